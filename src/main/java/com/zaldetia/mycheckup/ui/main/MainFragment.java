/*
 * Builds the home screen from two child fragments, a card area and a service area, and handles its
 * two text links. onCreateView inflates the layout, attaches the click handlers, fills both frame
 * layouts and then checks the stored customer gender. The "more" link opens the more-menu
 * fragment. The health-news link opens a web page inside the drawer activity's fragment flow.
 */
package com.zaldetia.mycheckup.ui.main;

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
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.dialog.CheckGenderDialog;
import com.zaldetia.mycheckup.ui.more.MoreFragment;
import com.zaldetia.mycheckup.ui.more.web.WebFragment;

public class MainFragment extends MCFragment {

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, v);
        // Each child fragment gets its own frame layout, so the card and service sections are
        // created and replaced on their own.
        setFragment(R.id.frameLayoutCardForMainFragment, new MainCardFragment());
        setFragment(R.id.frameLayoutServiceForMainFragment, new MainServiceFragment());
        checkGender();
        return v;
    }

    @OnClick(R.id.textViewMoreForMainFragment) public void onMoreClick() {
        moveFragment(new MoreFragment(), true);
    }

    @OnClick(R.id.textViewHealthNewsForMainFragment) public void onHealthNewsClick() {
        // Wraps a WebFragment, loaded with the health-news title and URL, in the activity's
        // FragmentAdapter with backward tag 100, then moves to the fragment that adapter holds.
        fragmentAdapter = (new DrawerNavigationActivity.FragmentAdapter())
            .setFragment((new WebFragment()).setInformation("건강뉴스", UserDefine.URL_MORE_HEALTH_NEWS))
            .setBackwardTag(100);
        moveFragment(fragmentAdapter.getFragment(), true);
        // Called after the move, so the handling set up for the new page is what responds to the
        // back key.
        removeOnBackPressed();
    }

    private void checkGender() {
        // An empty gender string means the profile is incomplete, so the gender dialog activity
        // opens over the home screen each time this view is created until a gender is stored.
        if (application.customer.strCustomerGender.equals("")) {
            Intent i = new Intent(context, CheckGenderDialog.class);
            startActivity(i);
        }
    }

}
