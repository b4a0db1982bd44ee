// Stand-in for TedPermission 1.x's PermissionListener: the served tedpermission 3.x has another API and its core is
// not served. Told the outcome of TedPermission.check().
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
