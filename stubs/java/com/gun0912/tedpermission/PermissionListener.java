// Small working replacement for the TedPermission library (com.gun0912.tedpermission), which no
// registry here serves: the callback told whether the asked permissions are held.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    /** Every asked permission is granted. */
    void onPermissionGranted();

    /** Some asked permissions are missing; they are listed here. */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
