/*
 * Holds the local search tab as a frame whose content is swapped through the child fragment
 * manager. Every onCreateView replaces the frame with a new
 * FindOrganizationSearchLocalInnerFragment of TYPE_SI_DO, so the tab opens at that level each time
 * its view is created. moveFragment replaces the frame's content with a slide animation. The TYPE
 * constants tag which level an inner fragment shows.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCFragment;

public class FindOrganizationSearchLocalFragment extends MCFragment {
    @BindView(R.id.frameLayoutForFindOrganizationSearchLocalFragment) FrameLayout frameLayout;
    
    protected FindOrganizationSearchLocalInnerFragment findOrganizationSearchLocalInnerFragmentSiDo;
    protected FindOrganizationSearchLocalInnerFragment findOrganizationSearchLocalInnerFragmentSiGunGu;

    protected MCFragment mcFragment;
    
    /**
     * Level tags passed to the inner fragment; 1 is the level that setDefaultFragment starts with.
     */
    public static final int TYPE_SI_DO = 1, TYPE_SI_GUN_GU = 2, TYPE_ORGANIZATION = 3;

    private View view;
    
    public FindOrganizationSearchLocalFragment setBaseFragment(MCFragment mcFragment) {
        this.mcFragment = mcFragment;
        return this;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        // The layout is inflated once and reused, but binding and the default fragment still run
        // on every call.
        if(view == null) view = inflater.inflate(R.layout.fragment_service_find_organization_search_local, container, false);
    
        ButterKnife.bind(this, view);
        
        setDefaultFragment();
        
        return view;
    }
    
    private void setDefaultFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Each call builds a fresh inner fragment, so any level reached earlier inside this tab is
        // replaced.
        fragmentTransaction.replace(frameLayout.getId(), new FindOrganizationSearchLocalInnerFragment().setBaseFragment(getThis(), TYPE_SI_DO));
        fragmentTransaction.commit();
    }
    
    @Override
    protected void moveFragment(Fragment fragment, boolean isForward) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if(isForward) fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        else fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(frameLayout.getId(), fragment);
        fragmentTransaction.commit();
    }
    
    protected FindOrganizationSearchLocalFragment getThis() {
        return this;
    }
}
