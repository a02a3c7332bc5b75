// Small working replacement for the TedPermission library (com.gun0912.tedpermission), which no
// registry here serves: checks the asked permissions, reports a grant, or shows a dialog that
// leads to this app's settings page and reports the missing permissions.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Checks only whether the listed permissions are already held and, if any are missing, shows a
 * dialog that leads to this app's settings page; unlike TedPermission, which asks the user for the
 * permissions, it never requests them from the system.
 */
public class TedPermission {

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String rationaleTitle;
        private String deniedMessage;
        private String deniedTitle;
        private String settingsText = "Setting";
        private String[] permissions = new String[0];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /** Rationale title. */
        public Builder a(String title) {
            this.rationaleTitle = title;
            return this;
        }

        /** Message shown when permissions are denied. */
        public Builder b(String message) {
            this.deniedMessage = message;
            return this;
        }

        /** Title shown when permissions are denied. */
        public Builder c(String title) {
            this.deniedTitle = title;
            return this;
        }

        /** Text of the button that opens this app's settings page. */
        public Builder d(String text) {
            this.settingsText = text;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Runs the check and reports to the listener. */
        public void b() {
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
                return;
            }
            // The denied callback runs at once, while the dialog is still showing, not after the
            // user answers it.
            showDeniedDialog();
            if (listener != null) {
                listener.onPermissionDenied(denied);
            }
        }

        private void showDeniedDialog() {
            String title = deniedTitle != null ? deniedTitle : rationaleTitle;
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(deniedMessage)
                    .setCancelable(false)
                    .setPositiveButton(settingsText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openSettings();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        private void openSettings() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }
}
