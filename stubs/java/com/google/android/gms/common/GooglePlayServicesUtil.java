// Stand-in for Google Play services' GooglePlayServicesUtil: the host app is not on these
// machines; the stand-in classes are the service, so they are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** Availability code for the services: always SUCCESS, since the stand-in is the service. */
    public static int a(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * A plain dialog telling the given code; the caller shows it. The request code is unused,
     * as there is nothing to install or update.
     */
    public static Dialog a(int code, Activity activity, int requestCode) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Google Play services");
        TextView message = new TextView(activity);
        message.setText("Google Play services are not available (code " + code + ").");
        dialog.setContentView(message);
        return dialog;
    }
}
