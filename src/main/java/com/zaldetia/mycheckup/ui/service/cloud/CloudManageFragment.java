/*
 * Lets the user back up or restore the app database through Google Drive, using a DriveAdapter and
 * one GoogleApiClient kept for the life of the fragment. The first backup or restore click builds
 * the client with the matching connection callbacks and connects it. Later clicks reuse that
 * client and call the adapter directly. A sign-in result arriving through onActivityResult
 * reconnects the same client, onDestroy disconnects it, and back navigation returns to
 * MainFragment or ServiceFragment depending on the tag base.
 */
package com.zaldetia.mycheckup.ui.service.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.drive_adapter.DriveAdapter;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.google.android.gms.common.api.GoogleApiClient;

public class CloudManageFragment extends MCFragment {
    private DriveAdapter driveAdapter = new DriveAdapter();
    /**
     * Null until the first backup or restore click; whichever click builds it fixes which
     * connection callbacks run on connect, and later clicks of either kind reuse it.
     */
    private GoogleApiClient googleApiClient;
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        setOnBackPressed();
	
        View view = layoutInflater.inflate(R.layout.fragment_service_cloud_manage, viewGroup, false);
        ButterKnife.bind(this, view);
        // Publishes this instance on the shared application object so code outside the fragment
        // can reach it.
        application.cloudManageFragment = this;
        return view;
    }
    
    @Override
    public void onBackPressed() {
        // Tag base 100 returns to MainFragment and 200 to ServiceFragment; any other value leaves
        // the user on this screen.
        if (getFragmentTagBase() == 100)
            moveFragment(new MainFragment(), false);
        else if (getFragmentTagBase() == 200)
            moveFragment(new ServiceFragment(), false);
    }
    
    @OnClick(R.id.buttonBackForCloudManageFragment)
    public void onBackClick() {
        onBackPressed();
    }
    
    @OnClick(R.id.buttonBackupForCloudManageFragment)
    public void onBackupClick() {
        // With a client already built, the backup runs at once; otherwise the backup callbacks
        // start it once the new client connects.
        if (googleApiClient != null)
            driveAdapter.backupDatabase(getActivity(), googleApiClient);
        else {
            googleApiClient = driveAdapter.buildGoogleApiClient(getActivity(), driveAdapter.connectionCallbacksBackup, false);
            googleApiClient.connect();
        }
    }
    
    @OnClick(R.id.buttonRestoreForCloudManageFragment)
    public void onRestoreClick() {
        // The progress dialog is shown before either branch, while the backup path shows none
        // here.
        application.showCustomProgressDialog(context);
        if (googleApiClient != null)
            driveAdapter.restoreDatabase(getActivity(), googleApiClient, false);
        else {
            googleApiClient = driveAdapter.buildGoogleApiClient(getActivity(), driveAdapter.connectionCallbacksRestore, false);
            googleApiClient.connect();
        }
    }
    
    @Override
    public void onDestroy() {
        // Only a client built by a click exists to disconnect, so a screen left without clicking
        // skips this.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int nRequestCode, int nResultCode, Intent intentResult) {
        // Request code 1124: on success the existing client is connected again, so whichever
        // callbacks it was built with resume the pending backup or restore; this relies on a click
        // handler having already built googleApiClient.
        if (nRequestCode == 1124) {
            if (nResultCode == Activity.RESULT_OK) {
                application.showCustomProgressDialog(context);
                googleApiClient.connect();
            }
            else {
                // When sign-in is not completed, a toast is shown and the screen is left through
                // the normal back navigation.
                application.showToast("클라우드 백업 복원 기능을 사용하시려면 구글 로그인이 필요합니다.", true);
                onBackPressed();
            }
        }
        else if (nRequestCode == 1125) {
            // Request code 1125 only logs the result code.
            UserDefine.LOG("_nResultCode = " + nResultCode);
        }
    }
}
