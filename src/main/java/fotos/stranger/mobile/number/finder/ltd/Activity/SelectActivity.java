/*
 * Wires the two buttons of activity_select. Search opens SearchNumberActivity at once. My location
 * first runs a TedPermission check for fine and coarse location, and only the granted callback
 * opens LocationDetails, so the user stays on this screen when permission is refused.
 */
package fotos.stranger.mobile.number.finder.ltd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import fotos.stranger.mobile.number.finder.ltd.R;

import java.util.ArrayList;

/**
 * Opened by Start on HomeActivity: picks between searching a number and showing the device's
 * location. LocationDetails never asks for the location permission itself, so it is asked here.
 */
public class SelectActivity extends AppCompatActivity {

    /**
     * This method starts nothing itself; the listener's two callbacks decide the outcome, and the
     * builder chain only sets the texts and the two permissions to request.
     */
    public void requestLocationPermission() {
        TedPermission.with(SelectActivity.this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startActivity(new Intent(SelectActivity.this, LocationDetails.class));
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // The list's toString is appended after a line break, so the toast names every
                // refused permission, for example both location permissions in brackets.
                Toast.makeText(SelectActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        }).a("Permission required").c("Permission denied").b("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").d("Setting").setPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        findViewById(R.id.btn_search_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectActivity.this, SearchNumberActivity.class));
            }
        });

        // This button's only route to LocationDetails is the granted callback, so nothing here can
        // open that screen without the location permissions.
        findViewById(R.id.btn_my_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
            }
        });
    }
}
