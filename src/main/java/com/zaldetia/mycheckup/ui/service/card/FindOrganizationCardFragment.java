/*
 * Shows a static card that only opens the organization map screen when its button is tapped.
 * onCreateView inflates the layout and binds it so the @OnClick handler is wired. No data is
 * loaded or displayed.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapFragment;

public class FindOrganizationCardFragment extends MCFragment {
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_card_find_organization,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.buttonMoveForServiceCardFindOrganizationFragment)
    public void onMoveClick(){
        // Both backward tags are set to 200, the same values the other service cards in this
        // package use.
        fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new FindOrganizationMapFragment()).setBackwardTag(200).setBackwardBaseTag(200);
        moveFragment(fragmentAdapter.getFragment(), true);
    }
}
