/*
 * Hosts the organization search screen: a ViewPager with three tabs (reservable, name and local
 * search) fed by a FragmentStatePagerAdapter and labeled by a SlidingTabLayout. The root view is
 * inflated once and reused across onCreateView calls, so the pager and its adapter are built only
 * on the first call. The three tab fragments are created once, given this fragment as their base,
 * and kept in public fields that other code can reach. Back navigation returns to the fragment
 * passed to setBaseFragment.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class FindOrganizationSearchFragment extends MCFragment {
    @BindView(R.id.slidingTabLayoutForFindOrganizationSearchFragment) SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPagerForFindOrganizationSearchFragment) ViewPager viewPager;
    
    public FindOrganizationSearchFragmentAdapter findOrganizationSearchFragmentAdapter;
    public FindOrganizationSearchReservableFragment findOrganizationSearchReservableFragment;
    public FindOrganizationSearchNameFragment findOrganizationSearchNameFragment;
    public FindOrganizationSearchLocalFragment findOrganizationSearchLocalFragment;
    
    /**
     * Set through setBaseFragment before back navigation is used; onBackPressed moves to this
     * fragment.
     */
    private MCFragment mcFragment;
    
    private View view;
    
    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public FindOrganizationSearchFragment setBaseFragment(MCFragment mcFragment) {
        this.mcFragment = mcFragment;
        return this;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        // set on back pressed
        setOnBackPressed();
    
        // show drawer button
        ((DrawerNavigationActivity)getActivity()).setDrawerButtonVisible(View.VISIBLE);

        // True only on the pass that inflates the layout, so setViewPager runs once per cached
        // view.
        boolean isCreated = false;
        
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_service_find_organization_search, container, false);
            isCreated = true;
        }
    
        // Binding runs on every call, including when the cached view is reused, so the fields
        // point at that view each time.
        ButterKnife.bind(this, view);
        
        if(isCreated) setViewPager();

        return view;
    }
    
    @Override
    public void onBackPressed() {
        moveFragment(mcFragment, false);
    }
    
    @OnClick(R.id.buttonBackForFindOrganizationSearchFragment) public void onBackClick() {
        onBackPressed();
    }
    
    /**
     * Creates each tab fragment only if its field is still null, so a rebuilt pager gets the same
     * instances. The tab order here fixes the page index: 0 reservable, 1 name, 2 local.
     */
    private void setViewPager() {
        if(findOrganizationSearchReservableFragment == null) findOrganizationSearchReservableFragment = new FindOrganizationSearchReservableFragment()
                .setBaseFragment(this);
        if(findOrganizationSearchNameFragment == null) findOrganizationSearchNameFragment = new FindOrganizationSearchNameFragment()
                .setBaseFragment(this);
        if(findOrganizationSearchLocalFragment == null) findOrganizationSearchLocalFragment = new FindOrganizationSearchLocalFragment()
                .setBaseFragment(this);
        
        ArrayList<Tab> aTab = new ArrayList<>();
        aTab.add(new Tab("예약 가능 병원", findOrganizationSearchReservableFragment));
        aTab.add(new Tab("이름 검색", findOrganizationSearchNameFragment));
        aTab.add(new Tab("지역 검색", findOrganizationSearchLocalFragment));
        
        // The pages are held by getFragmentManager, not the child fragment manager.
        findOrganizationSearchFragmentAdapter = new FindOrganizationSearchFragmentAdapter(getFragmentManager(), aTab);
        
        viewPager.setAdapter(findOrganizationSearchFragmentAdapter);
    
        OverScrollDecoratorHelper.setUpOverScroll(viewPager);
        
        // SlidingTabLayout needs the pager to already have an adapter, because it reads page
        // titles and the page count from it. That is why this call comes after setAdapter.
        slidingTabLayout.setViewPager(viewPager);
    }
    
    /**
     * Serves pages straight from the Tab list: position n gives the nth fragment and its title,
     * and the count is the list size.
     */
    public class FindOrganizationSearchFragmentAdapter extends FragmentStatePagerAdapter {
        ArrayList<Tab> aTab = new ArrayList<>();
        
        private FindOrganizationSearchFragmentAdapter(FragmentManager fragmentManager, ArrayList<Tab> aTab) {
            super(fragmentManager);
            
            this.aTab = aTab;
        }
        
        @Override
        public Fragment getItem(int nIndex) {
            return aTab.get(nIndex).fragment;
        }
        
        @Override
        public CharSequence getPageTitle(int nIndex) {
            return aTab.get(nIndex).strTitle;
        }
        
        @Override
        public int getCount() {
            return aTab.size();
        }
        
        @Override
        public int getItemPosition(Object object) {
            return aTab.size();
        }
    }
    
    /**
     * Pairs a page title with the fragment shown on that page.
     */
    private class Tab {
        String strTitle;
        Fragment fragment;
        
        public Tab(String strTitle, Fragment fragment) {
            this.strTitle = strTitle;
            this.fragment = fragment;
        }
    }
}
