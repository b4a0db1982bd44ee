/*
 * Blood pressure screen with three tabbed pages: graph, entry list and monitor. selectService
 * starts SelectServiceAsync, which loads three service lists through databaseAdapter and then
 * signals a handler. The handler runs setViewPager, which rebuilds every page fragment from
 * aServiceArray and returns to the page that was showing. The add button opens
 * InsertBloodPressureDialog with request code 1937, and onActivityResult reloads the data for that
 * code. Back shows the drawer button again and navigates according to getFragmentTag.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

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

public class BloodPressureManageFragment extends MCFragment {
	@BindView(R.id.slidingTabLayoutForBloodPressureManageFragment)
	SlidingTabLayout slidingTabLayout;
	@BindView(R.id.viewPagerForBloodPressureManageFragment)
	ViewPager viewPager;

	/**
	 * Index 0 feeds the graph tab, index 1 the list tab and index 2 the monitor tab;
	 * SelectServiceAsync appends the lists in exactly that order.
	 */
	private ArrayList<ArrayList<Service>> aServiceArray;
	private BloodPressureManageMonitorFragment bloodPressureManageMonitorFragment = null;
	/**
	 * Page saved before each reload, so the user stays on the same tab after adding an entry; it
	 * starts at 0.
	 */
	private int nCurrentPage = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setOnBackPressed();
		((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.GONE);

		View view = inflater.inflate(R.layout.fragment_service_blood_pressure_manage, container, false);
		ButterKnife.bind(this, view);

		selectService();
		// The intro is shown only while the application flag is false.
		if (application.bIntroServiceGraph == false) {
			showIntro(5);
		}

		return view;
	}

	@OnClick(R.id.buttonBackForBloodPressureManageFragment)
	public void onBackClick() {
		onBackPressed();
	}

	@OnClick(R.id.imageButtonAddForBloodPressureManageFragment)
	public void onAddClick() {
		// The request code 1937 must match the check in onActivityResult, or the list will not
		// refresh after the dialog closes.
		showPopupDialog(InsertBloodPressureDialog.class, 1937);
	}

	@Override
	public void onBackPressed() {
		((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.VISIBLE);

		// Tag 100 returns to MainFragment and tag 200 to ServiceFragment; any other tag leaves
		// this screen in place, with the drawer button visible again.
		if (getFragmentTag() == 100) {
			moveFragment(new MainFragment(), false);
		} else if (getFragmentTag() == 200) {
			moveFragment(new ServiceFragment(), false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any return with code 1937 triggers a reload, even a
		// cancelled one.
		if (requestCode == 1937) {
			selectService();
		}
	}

	private void setViewPager() {
		ArrayList<ViewPagerTap> aViewPagerTap = new ArrayList<>();

		// setViewPager requires aServiceArray to hold all three lists; indexes 0 to 2 are read
		// here.
		aViewPagerTap.add(new ViewPagerTap("평균 그래프", new BloodPressureManageGraphFragment().setService(aServiceArray.get(0))));
		aViewPagerTap.add(new ViewPagerTap("입력 항목", new BloodPressureManageListFragment().setService(aServiceArray.get(1))));
		// The monitor page is kept in a field so that its create listener can call onPageShow once
		// the page exists.
		bloodPressureManageMonitorFragment = new BloodPressureManageMonitorFragment().init(BloodPressureManageFragment.this, aServiceArray.get(2));
		aViewPagerTap.add(new ViewPagerTap("혈압계", bloodPressureManageMonitorFragment));
		bloodPressureManageMonitorFragment.setOnCreateListener(new BloodPressureManageMonitorFragment.OnCreateListener() {
			@Override
			public void afterCreated() {
				bloodPressureManageMonitorFragment.onPageShow();
			}
		});

		// The child fragment manager is used because the pages are nested inside this fragment.
		ManageFragmentAdapter manageFragmentAdapter = new ManageFragmentAdapter(getChildFragmentManager(), aViewPagerTap);
		viewPager.setAdapter(manageFragmentAdapter);

		OverScrollDecoratorHelper.setUpOverScroll(viewPager);
		slidingTabLayout.setViewPager(viewPager);

		// The page saved in onPreExecute is restored; on the first load it is 0.
		viewPager.setCurrentItem(nCurrentPage);

		// Closes the progress dialog opened in onPreExecute, once the pages are in place.
		application.dismissCustomProgressDialog();
	}

	public void selectService() {
		// A new handler is installed on each call, bound to the calling thread's looper; its
		// message always leads to setViewPager.
		handler = new Handler() {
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
			// The current page is read before the adapter is replaced. On the first load the pager
			// has no adapter yet and reports 0.
			if (viewPager != null) nCurrentPage = viewPager.getCurrentItem();
			// A new list is created for each load, and doInBackground appends to it off the main
			// thread.
			aServiceArray = new ArrayList<>();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Three queries are appended in the index order that setViewPager reads.
			aServiceArray.add(databaseAdapter.selectServiceGroup(2));
			aServiceArray.add(databaseAdapter.selectService(2, true));
			aServiceArray.add(databaseAdapter.selectService(6, false));
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Empty message 0 makes the handler run setViewPager on the main thread.
			handler.sendEmptyMessage(0);
			super.onPostExecute(aVoid);
		}
	}

	/**
	 * Serves a fixed list of tabs. getItem returns the stored fragment instance for a position,
	 * getPageTitle supplies the tab titles to SlidingTabLayout, and getCount is the list size.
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
}
