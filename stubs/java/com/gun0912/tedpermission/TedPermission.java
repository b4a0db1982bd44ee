// Stand-in for TedPermission 1.x's TedPermission builder (the served 3.x has another API and its core is not served).
// check() tells the listener at once when every permission is held; otherwise it starts PermissionRequestActivity,
// which shows the rationale message, asks Android for the missing permissions, shows the denied message when some
// are refused, and reports back here.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private String[] permissions = new String[0];
    private PermissionListener listener;
    private String rationaleMessage;
    private String deniedMessage;

    /** Listeners waiting for a PermissionRequestActivity, by the request id passed in its Intent. */
    private static final java.util.Map<Integer, PermissionListener> pending = new java.util.HashMap<>();
    private static int nextRequestId = 1;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setRationaleMessage(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public void check() {
        if (listener == null)
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        int requestId;
        synchronized (pending) {
            requestId = nextRequestId++;
            pending.put(requestId, listener);
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(PermissionRequestActivity.EXTRA_REQUEST_ID, requestId);
        intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.putExtra(PermissionRequestActivity.EXTRA_RATIONALE, rationaleMessage);
        intent.putExtra(PermissionRequestActivity.EXTRA_DENIED, deniedMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /** Hands the result of a request to its listener (called once by PermissionRequestActivity). */
    static void deliver(int requestId, ArrayList<String> denied) {
        PermissionListener listener;
        synchronized (pending) {
            listener = pending.remove(requestId);
        }
        if (listener == null)
            return;
        if (denied.isEmpty())
            listener.onPermissionGranted();
        else
            listener.onPermissionDenied(denied);
    }
}
