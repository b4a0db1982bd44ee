/*
 * Builds the blood sugar management screen. On creation it hides the drawer button, inflates the
 * layout and calls selectService, which reads service groups 3 and 4 and the blood sugar list from
 * databaseAdapter on a background task. When that task ends, it posts to a Handler that runs
 * setViewPager, which rebuilds a two-tab pager of graph and list fragments from the new lists and
 * closes the progress dialog. Adding an entry opens a dialog, and a matching result runs
 * selectService again so both tabs show the new data. Back navigation shows the drawer button
 * again and moves to the screen that getFragmentTag selects.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.objects.ViewPagerTap;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BloodSugarManageFragment extends MCFragment {

    @BindView(R.id.slidingTabLayoutForBloodSugarManageFragment)
    SlidingTabLayout slidingTabLayout;

    @BindView(R.id.viewPagerForBloodSugarManageFragment)
    ViewPager viewPager;

    /**
     * The outer list holds one inner list per queried group: index 0 for group 3 and index 1 for
     * group 4. The graph tab reads them by those indices.
     */
    private ArrayList<ArrayList<Service>> aServiceArray;
    private ArrayList<Service> aService;

    /**
     * Page to return to after a reload. It is captured in onPreExecute before the adapter is
     * replaced, so adding an entry from the list tab keeps that tab open.
     */
    private int nCurrentPage = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setOnBackPressed();
        ((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.GONE);

        //xml -> view
        View view = inflater.inflate(R.layout.fragment_service_blood_sugar_manage, container, false);
        ButterKnife.bind(this, view);

        // Starts the load only; the pager is filled later, when the background task completes.
        selectService();

//        INTRO
        if (!application.bIntroServiceGraph) {
            showIntro(5);
        }
        return view;
    }

    /**
     * Runs on the main thread through the Handler. A new adapter and new child fragments are built
     * on every call, so the tabs always get the lists from the latest load.
     */
    private void setViewPager() {

        ArrayList<ViewPagerTap> aViewPagerTap = new ArrayList<>();
        aViewPagerTap.add(new ViewPagerTap("평균 그래프", new BloodSugarManageGraphFragment().setService(aServiceArray)));
        aViewPagerTap.add(new ViewPagerTap("입력 항목", new BloodSugarManageListFragment().setService(aService)));

        ManageFragmentAdapter manageFragmentAdapter = new ManageFragmentAdapter(getChildFragmentManager(), aViewPagerTap);

        viewPager.setAdapter(manageFragmentAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(viewPager);
        slidingTabLayout.setViewPager(viewPager);
        // Restores the tab saved before the reload; this is 0 on the first load.
        viewPager.setCurrentItem(nCurrentPage);

        application.dismissCustomProgressDialog();
    }

    /**
     * Serves pages from a fixed list of title and fragment pairs. Position indexes straight into
     * that list, so the count and order follow the order in which setViewPager added the tabs.
     */
    private class ManageFragmentAdapter extends FragmentStatePagerAdapter {

        ArrayList<ViewPagerTap> aViewPagerTap = new ArrayList<>();

        private ManageFragmentAdapter(FragmentManager fm, ArrayList<ViewPagerTap> aViewPagerTap) {
            super(fm);
            this.aViewPagerTap = aViewPagerTap;
        }

        @Override
        public Fragment getItem(int position) {
            return aViewPagerTap.get(position).fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return aViewPagerTap.get(position).strTitle;
        }

        @Override
        public int getCount() {
            return aViewPagerTap.size();
        }
    }

    @Override
    public void onBackPressed() {
        ((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.VISIBLE);
        // Only tags 100 and 200 navigate. Any other tag leaves this fragment in place, although
        // the drawer button has already been made visible.
        if (getFragmentTag() == 100) {
            moveFragment(new MainFragment(), false);
        } else if (getFragmentTag() == 200) {
            moveFragment(new ServiceFragment(), false);
        }
    }

    @OnClick(R.id.buttonBackForBloodSugarManageFragment)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.imageButtonAddForBloodSugarManageFragment)
    public void onAddClick() {
        // This request code must match the one checked in onActivityResult, or no reload happens
        // after an entry is added.
        showPopupDialog(InsertBloodSugarDialog.class, 1937);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when this request returns result 1000; any other result leaves the current
        // data as it is.
        if (requestCode == 1937 && resultCode == 1000) {
            selectService();
        }
    }

    //    데이터 조회
    public void selectService() {
        // The handler is replaced on every call, so each load sends its completion to a fresh
        // handler that rebuilds the pager.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setViewPager();
            }
        };
        new SelectServiceAsync().execute();
    }

    class SelectServiceAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            application.showCustomProgressDialog(context);

            if (viewPager != null) {
                // Saves the visible tab before the adapter is swapped out.
                nCurrentPage = viewPager.getCurrentItem();
            }
            // A new outer list is allocated, so the list already held by the previous graph
            // fragment is not appended to.
            aServiceArray = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The order matters: group 3 must come first and group 4 second, because the graph
            // fragment draws index 0 on the before chart and index 1 on the after chart.
            aServiceArray.add(databaseAdapter.selectServiceGroup(3));
            aServiceArray.add(databaseAdapter.selectServiceGroup(4));
            aService = databaseAdapter.selectServiceBloodSugar();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Hands off to the handler set in selectService; setViewPager then dismisses the
            // progress dialog shown in onPreExecute.
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
}
