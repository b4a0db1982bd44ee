/*
 * Wraps TedPermission in a builder that stores a context, a permission list, two dialog messages
 * and a listener, then checks them all in one call. Each setter returns the same instance so calls
 * chain, and check() reads whatever the fields hold at that moment, so every setter must run
 * before it. Each checkXxxPermission helper overwrites all five fields with a fixed permission set
 * and Korean messages, then calls check() at once, so a shared instance keeps the last helper's
 * settings.
 */
package com.zaldetia.mycheckup.components;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class PermissionAdapter {
    /**
     * Needed by check() for checkSelfPermission and to build TedPermission; the no-argument
     * constructor leaves it null until a setter or helper fills it.
     */
    private Context context = null;

    private String strArrayPermissions[] = null;

    private String strRationaleMessage = null;
    private String strDeniedMessage = null;

    private PermissionListener permissionListener = null;

    public PermissionAdapter() {
    }

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Varargs, so the caller's array itself is kept; check() iterates it, so it must be set before
     * check() runs.
     */
    public PermissionAdapter setPermissions(String ... strArrayPermissions) {
        this.strArrayPermissions = strArrayPermissions;
        return this;
    }

    public PermissionAdapter setRationaleMessage(String strRationaleMessage) {
        this.strRationaleMessage = strRationaleMessage;
        return this;
    }

    public PermissionAdapter setDeniedMessage(String strDeniedMessage) {
        this.strDeniedMessage = strDeniedMessage;
        return this;
    }

    public PermissionAdapter setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    /**
     * Collects only the permissions not yet granted and passes just those to TedPermission, so the
     * user is not asked again for one already held. Example: with READ_EXTERNAL_STORAGE granted
     * and WRITE_EXTERNAL_STORAGE not, only WRITE is requested.
     */
    public void check() {
        // Created on the first missing permission only, so it stays null when everything is
        // already granted.
        ArrayList<String> listPermissions = null;

        for(String strPermission : this.strArrayPermissions) {
            if(ActivityCompat.checkSelfPermission(this.context, strPermission) != PackageManager.PERMISSION_GRANTED) {
                if(listPermissions == null)
                    listPermissions = new ArrayList<String>();
                listPermissions.add(strPermission);
            }
        }

        // When nothing is missing, no dialog is shown and the listener's onPermissionGranted runs
        // right here, so a listener must be set even then; otherwise the outcome reaches the
        // listener through TedPermission instead.
        if(listPermissions != null && listPermissions.size() > 0){
            //권한이 없는 항목이 하나라도 존재.
            new TedPermission(this.context)
                    .setPermissions(listPermissions.toArray(new String[listPermissions.size()]))
                    .setPermissionListener(this.permissionListener)
                    .setRationaleMessage(this.strRationaleMessage)
                    .setDeniedMessage(this.strDeniedMessage)
                    .check();
        }
        else {
            //권한이 충분
            this.permissionListener.onPermissionGranted();
        }
    }

    public void checkPhoneStatePermission(Context context, PermissionListener permissionListener) {
        this.context = context;
        this.strArrayPermissions = new String[] {Manifest.permission.READ_PHONE_STATE};
        this.strRationaleMessage = "권한 승인이 필요합니다.\n요청하는 권한은 어플리케이션의 부정사용 방지를 위하여 'IMEI(단말기 고유 일련번호)'를 획득하기 위해 필요합니다.\n권한 승인을 거부 할 시에는 임의의 난수가 사용됩니다. 이 때 어플리케이션 부정사용 방지에문제가 발생할 수도 있습니다.";
        this.strDeniedMessage = "'IMEI(단말기 고유 일련번호)' 획득이 불가능합니다. 이 기능을 사용하시려면\n\n[설정] > [권한] 메뉴에서 권한을 승인해주세요.";
        this.permissionListener = permissionListener;
        this.check();
    }

    /**
     * Asks for both storage permissions together; if one is already granted, only the other is
     * requested.
     */
    public void checkStoragePermission(Context context, PermissionListener permissionListener) {
        this.context = context;
        this.strArrayPermissions = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        this.strRationaleMessage = "권한 승인이 필요합니다.\n요청하는 권한은 \'저장소 파일 읽기, 쓰기\' 를 위하여 필요합니다.\n권한 승인을 거부 할 시에는 'PDF 내보내기' 및 '이미지 검진결과의 사진 촬영, 사진 가져오기, 국민건강보험공단 데이터 추가' 기능이 실행 불가능 합니다.";
        this.strDeniedMessage = "\'저장소 파일 읽기, 쓰기\'가 불가능합니다. 이 기능을 사용하시려면\n\n[설정] > [권한] 메뉴에서 권한을 승인해주세요.";
        this.permissionListener = permissionListener;
        this.check();
    }

    public void checkLocationPermission(Context context, PermissionListener permissionListener) {
        this.context = context;
        this.strArrayPermissions = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        this.strRationaleMessage = "권한 승인이 필요합니다.\n요청하는 권한은 마이체크업 \'검진기관찾기\' 서비스와 \'이벤트\'에서 \'현재 위치\'를 찾는 기능과 \'체중계\' 서비스에서 \'Bluetooth LE\'기기를 연동하기 위해 사용됩니다.";
        this.strDeniedMessage = "\'현재 위치\' 찾기와 \'체중계\' 서비스 사용이 불가능합니다. 이 기능을 사용하시려면\n\n[설정] > [권한] 메뉴에서 권한을 승인해주세요.";
        this.permissionListener = permissionListener;
        this.check();
    }

    public void checkCameraPermission(Context context, PermissionListener permissionListener) {
        this.context = context;
        this.strArrayPermissions = new String[] {Manifest.permission.CAMERA};
        this.strRationaleMessage = "권한 승인이 필요합니다.\n요청하는 권한은 마이체크업 \'검진결과 이미지 등록\' 서비스에서 \'사진 촬영\'을 위해 사용됩니다.";
        this.strDeniedMessage = "\'사진 촬영\'이  불가능합니다. 이 기능을 사용하시려면\n\n[설정] > [권한] 메뉴에서 권한을 승인해주세요.";
        this.permissionListener = permissionListener;
        this.check();
    }
}
