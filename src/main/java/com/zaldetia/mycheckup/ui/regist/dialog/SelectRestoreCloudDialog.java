/*
 * Offers Cancel and Restore buttons for restoring the database from the cloud through
 * DriveAdapter. Restore shows a progress dialog and then either restores at once with an existing
 * GoogleApiClient or builds a client with the restore callbacks and connects it. Back presses are
 * ignored, so the buttons are the way out.
 */
package com.zaldetia.mycheckup.ui.regist.dialog;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.drive_adapter.DriveAdapter;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public class SelectRestoreCloudDialog extends MCActivity {
  private GoogleApiClient googleApiClient;
  private DriveAdapter driveAdapter = new DriveAdapter();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_select_restore_cloud);
    ButterKnife.bind(this);
  }


  @OnClick(R.id.buttonCancelForSelectRestoreCloudDialog)
  public void onCancelClick() {
    finish();
  }

  @OnClick(R.id.buttonRestoreForSelectRestoreCloudDialog)
  public void onRestoreClick() {
    application.showCustomProgressDialog(context);
    if(googleApiClient != null) {
      driveAdapter.restoreDatabase(this, googleApiClient, true);
    } else {
      // The client is kept in the field, so a later Restore tap takes the direct restore path.
      googleApiClient = driveAdapter.buildGoogleApiClient(this, driveAdapter.connectionCallbacksRestore, true);
      googleApiClient.connect();
    }
  }


  @Override
  public void onBackPressed() {
    /* 아무것도 하지 않음. */
  }


  @Override
  protected void onActivityResult(int _nRequestCode, int _nResultCode, Intent _Data) {
    // On request 1124 with RESULT_OK the existing client reconnects; otherwise a toast says Google
    // sign-in is required.
    if(_nRequestCode == 1124) {
      if(_nResultCode == RESULT_OK) {
        application.showCustomProgressDialog(context);
        googleApiClient.connect();
      } else {
        application.showToast("클라우드 백업 복원 기능을 사용하시려면 구글 로그인이 필요합니다.", true);
        onBackPressed();
      }
    } else if(_nRequestCode == 1125) {
      UserDefine.LOG("_nResultCode = " + _nResultCode);
    }
  }
}
