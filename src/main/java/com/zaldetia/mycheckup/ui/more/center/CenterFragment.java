/*
 * Shows one hospital's pages as three swipeable web tabs under a title. onCreateView binds the
 * views, then starts a background task that reads the hospital for the first report into the
 * shared hospital field. When the task ends it messages a main-thread handler, which builds the
 * tabs from that record. The back button and system back go to the main or the more screen, chosen
 * by the fragment tag base.
 */
package com.zaldetia.mycheckup.ui.more.center;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Hospital;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.more.MoreFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CenterFragment extends MCFragment {

  @BindView(R.id.textViewTitleForCenterFragment) TextView textViewTitle;

  @BindView(R.id.slidingTabLayoutForCenterFragment) SlidingTabLayout slidingTab;
  @BindView(R.id.viewPagerForCenterFragment) ViewPager viewPager;

  private View view;

  private Hospital hospital;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    setOnBackPressed();
    view = inflater.inflate(R.layout.fragment_center, container, false);
    // Binding must come before selectHospital, because setViewPager later writes to the bound
    // title, pager and tab views.
    ButterKnife.bind(this, view);
    selectHospital();

    return view;
  }

  private void selectHospital() {
    // The pager is built once the hospital has been loaded in the background
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        setViewPager();
      }
    };
    new SelectHospitalAsync().execute();
  }

  private void setViewPager() {
    textViewTitle.setText(hospital.strHospitalName);

    // List order is tab order: introduction at position 0, map at 1, contacts at 2.
    ArrayList<Tab> aTab = new ArrayList<>();
    aTab.add(new Tab("병원소개", new CenterWebFragment().setURL(hospital.strHospitalCenterImageIntroduce)));
    aTab.add(new Tab("오시는길", new CenterWebFragment().setURL(hospital.strHospitalCenterImageMap)));
    aTab.add(new Tab("전화번호", new CenterWebFragment().setURL(hospital.strHospitalCenterImageContacts)));

    CenterFragmentAdapter adapter = new CenterFragmentAdapter(getChildFragmentManager(), aTab);
    viewPager.setAdapter(adapter);
    OverScrollDecoratorHelper.setUpOverScroll(viewPager);

    // Must follow setAdapter, since the tab strip takes its labels from the adapter's page titles.
    slidingTab.setViewPager(viewPager);
  }

  @OnClick(R.id.buttonBackForCenterFragment)
  public void onBackClick() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // A tag base of 100 goes back to MainFragment and 300 to MoreFragment; any other value makes
    // back do nothing.
    if(getFragmentTagBase() == 100) {
      moveFragment(new MainFragment(), false);
    } else if(getFragmentTagBase() == 300) {
      moveFragment(new MoreFragment(), false);
    }
  }

  private class CenterFragmentAdapter extends FragmentStatePagerAdapter {

    ArrayList<Tab> aTab = new ArrayList<>();

    private CenterFragmentAdapter(FragmentManager fm, ArrayList<Tab> aTab) {
      super(fm);
      this.aTab = aTab;
    }

    @Override
    public Fragment getItem(int position) {
      // Hands back the fragment built in setViewPager instead of making a new one.
      return aTab.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return aTab.get(position).strTitle;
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

  class SelectHospitalAsync extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      application.showCustomProgressDialog(context);
      super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
      // Runs off the UI thread and uses the first entry of aReport, so that list needs at least
      // one entry before this task starts.
      hospital = databaseAdapter.selectHospital(application.aReport.get(0));
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      // sendEmptyMessage only queues the message, so the dialog is dismissed before setViewPager
      // runs on a later turn of the main loop.
      handler.sendEmptyMessage(0);
      application.dismissCustomProgressDialog();
      super.onPostExecute(aVoid);
    }
  }

  private class Tab {
    String strTitle;
    Fragment fragment;

    public Tab(String title, Fragment fragment) {
      this.strTitle = title;
      this.fragment = fragment;
    }
  }
}
