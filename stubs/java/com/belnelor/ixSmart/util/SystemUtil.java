// Stand-in for the keypad SDK's system checks (the SDK's own class is not in the tree); IxSecureManager
// calls checkRooting.
package com.belnelor.ixSmart.util;

import android.os.Build;

import java.io.File;

public final class SystemUtil {
    private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/system/app/Superuser.apk" };

    private SystemUtil() {
    }

    /** True when an su binary or a superuser app is found, or the system was built with test keys. */
    public static boolean checkRooting() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }
}
