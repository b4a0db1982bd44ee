/*
 * Shows the customer's phone number, formatted birth date and name, and offers four actions: go
 * back to the main fragment, restore from the cloud through DriveAdapter, re-register, or enter
 * data by hand. Manual entry starts SelectDirectInsertDialog for a result with request code 100,
 * and onActivityResult turns result code 3000 or 4000 into the item-entry or photo-entry fragment.
 * The GoogleApiClient field is shared by the backup click, the 1124 branch of onActivityResult and
 * onDestroy. It is created lazily on the first backup click.
 */
package com.zaldetia.mycheckup.ui.service.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.drive_adapter.DriveAdapter;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;
import com.zaldetia.mycheckup.ui.service.report.direct.ReportDirectInsertItemFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.ReportDirectInsertPhotoFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.SelectDirectInsertDialog;
import com.google.android.gms.common.api.GoogleApiClient;

public class ReportNoDataFragment extends MCFragment {

    @BindView(R.id.textViewPhoneForReportNoDataFragment) TextView textViewPhone;
    @BindView(R.id.textViewBirthDateForReportNoDataFragment) TextView textViewBirthDate;
    @BindView(R.id.textViewNameForReportNoDataFragment) TextView textViewName;

    /**
     * Null until the first backup click builds it; onDestroy disconnects it only if it was built.
     */
    private GoogleApiClient googleApiClient;
    private DriveAdapter driveAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setOnBackPressed();
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_report_no_data, container, false);
        // Binding must come after inflation and before the setText calls below, because the three
        // TextView fields stay null until ButterKnife fills them from rootView.
        ButterKnife.bind(this, rootView);

        // Publishes this instance on the shared application object inherited from MCFragment,
        // replacing whatever instance was stored there before.
        application.reportNoDataFragment = this;

        driveAdapter = new DriveAdapter();

        {
            // Values come straight from application.customer; only the birth date passes through
            // formatAdapter.getDateFormat before it is shown.
            textViewPhone.setText(application.customer.strCustomerPhoneNumber);
            textViewBirthDate.setText(formatAdapter.getDateFormat(application.customer.strCustomerBirthDate));
            textViewName.setText(application.customer.strCustomerName);
        }

        return rootView;
    }

    @Override
    public void onBackPressed() {
        // Both the system back press and the on-screen back button end here, replacing this screen
        // with a new MainFragment.
        moveFragment(new MainFragment(), false);
    }

    @OnClick(R.id.buttonBackForReportNoDataFragment)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.buttonBackupForReportNoDataFragment)
    public void onBackupClick() {
        // On the first click there is no client yet, so one is built with
        // driveAdapter.connectionCallbacksRestore and connected, and restoreDatabase is not called
        // here. Later clicks reuse that client and call restoreDatabase directly.
        if(googleApiClient != null) {
            driveAdapter.restoreDatabase(getActivity(), googleApiClient, true);
        } else {
            googleApiClient = driveAdapter.buildGoogleApiClient(getActivity(), driveAdapter.connectionCallbacksRestore, true);
            googleApiClient.connect();
        }
    }

    @OnClick(R.id.buttonReRegistForReportNoDataFragment)
    public void onReRegistClick() {
        Intent intent = new Intent(context, RegistVersion2Activity.class);
        // Marks this launch with the boolean extra ReRegist set to true for
        // RegistVersion2Activity.
        intent.putExtra("ReRegist", true);
        startActivity(intent);
    }

    @OnClick(R.id.buttonRegistForReportNoDataFragment)
    public void onRegistClick() {
        // Request code 100 routes the dialog's reply to the first branch of onActivityResult.
        startActivityForResult(new Intent(context, SelectDirectInsertDialog.class), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: if the dialog finishes with 3000, ReportDirectInsertItemFragment opens; with
        // 4000, ReportDirectInsertPhotoFragment opens. Any other result under request code 100
        // leaves this screen unchanged.
        if(requestCode == 100) {
            if(resultCode == 3000) {
                fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new ReportDirectInsertItemFragment()).setBackwardTag(100).setBackwardBaseTag(100);
                moveFragment(fragmentAdapter.getFragment(), true);
            } else if(resultCode == 4000) {
                fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new ReportDirectInsertPhotoFragment()).setBackwardTag(100).setBackwardBaseTag(100);
                moveFragment(fragmentAdapter.getFragment(), true);
            }
        } else if(requestCode == 1124) {
            // On RESULT_OK a progress dialog is shown and the stored client connects again.
            // Otherwise a toast says that Google sign-in is needed for cloud backup restore, and
            // the screen returns to MainFragment.
            if(resultCode == Activity.RESULT_OK) {
                application.showCustomProgressDialog(context);
                googleApiClient.connect();
            } else {
                application.showToast("클라우드 백업 복원 기능을 사용하시려면 구글 로그인이 필요합니다.", true);
                onBackPressed();
            }
        } else if(requestCode == 1125) {
            // Request code 1125 only logs the result code.
            UserDefine.LOG("_nResultCode = " + resultCode);
        }
    }
}
