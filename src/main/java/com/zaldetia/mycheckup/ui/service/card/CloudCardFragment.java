/*
 * Shows a card with the last cloud backup date and, when its button is tapped, opens a cloud
 * management screen. onCreateView inflates the card layout, binds views with ButterKnife, and
 * writes the formatted date string into the text view. onMoveClick builds a fragment adapter and
 * passes its fragment to moveFragment.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.cloud.CloudManageFragment;

public class CloudCardFragment extends MCFragment {
    @BindView(R.id.textViewDateForServiceCardCloudFragment) TextView textViewDate;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_card_cloud, container,false);
        ButterKnife.bind(this, view);
        // textViewDate is assigned only by ButterKnife.bind above, so this line must stay after
        // that call.
        textViewDate.setText(formatAdapter.getDateFormat(application.strLastCloudBackupDate));
        return view;
    }

    @OnClick(R.id.buttonMoveForServiceCardCloudFragment)
    public void onMoveClick(){
        fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new CloudManageFragment()).setBackwardTag(200).setBackwardBaseTag(200);
        moveFragment(fragmentAdapter.getFragment(), true);
    }
}
