// Part of the TedPermission 1.x stand-in: a transparent Activity (no layout) that shows the rationale message, asks
// Android for the permissions it was given, shows the denied message (with a way to the app's settings) when some are
// refused, then reports granted/denied to TedPermission's listener and finishes. Needs a manifest entry with a
// translucent theme.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;

public class PermissionRequestActivity extends Activity {
    static final String EXTRA_REQUEST_ID = "tedpermission.request_id";
    static final String EXTRA_PERMISSIONS = "tedpermission.permissions";
    static final String EXTRA_RATIONALE = "tedpermission.rationale";
    static final String EXTRA_DENIED = "tedpermission.denied";
    private static final int REQUEST_CODE = 10;

    private int requestId;
    private String[] permissions;
    private String deniedMessage;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestId = intent.getIntExtra(EXTRA_REQUEST_ID, 0);
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        deniedMessage = intent.getStringExtra(EXTRA_DENIED);
        String rationale = intent.getStringExtra(EXTRA_RATIONALE);
        if (savedInstanceState != null)
            return;
        if (permissions == null || permissions.length == 0) {
            finishWith(new ArrayList<String>());
            return;
        }
        if (rationale != null && rationale.length() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(permissions, REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode != REQUEST_CODE)
            return;
        final ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        if (denied.isEmpty() || deniedMessage == null || deniedMessage.length() == 0) {
            finishWith(denied);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(deniedMessage)
                .setCancelable(false)
                .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWith(denied);
                    }
                })
                .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        try {
                            startActivity(settings);
                        } catch (Exception ignored) {
                        }
                        // Reports the denial at once instead of waiting for the settings screen,
                        // unlike TedPermission, which checks again when the person comes back.
                        finishWith(denied);
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        finishWith(denied);
    }

    private void finishWith(ArrayList<String> denied) {
        if (delivered)
            return;
        delivered = true;
        finish();
        overridePendingTransition(0, 0);
        TedPermission.deliver(requestId, denied);
    }
}
