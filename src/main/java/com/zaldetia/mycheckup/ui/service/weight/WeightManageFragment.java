/*
 * Hosts a three-tab weight screen whose tabs show a graph, an entry list and a scale page.
 * selectService loads three lists from the database in an AsyncTask, then posts to a Handler whose
 * callback, setViewPager, rebuilds the tabs and adapter from aServiceArray. Tab index 2 is the
 * scale page: moving to it or away from it starts or stops its auto sync and Bluetooth state
 * receiver, and hides or shows the add button. Dialog results come back through onActivityResult,
 * which reloads through selectService.
 */
package com.zaldetia.mycheckup.ui.service.weight;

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
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.objects.ViewPagerTap;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.zaldetia.mycheckup.ui.service.weight.dialog.InsertWeightDialog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class WeightManageFragment extends MCFragment {
	Unbinder unbinder;
	@BindView(R.id.slidingTabLayoutForWeightManageFragment) SlidingTabLayout slidingTabLayout;
	@BindView(R.id.viewPagerForWeightManageFragment) ViewPager viewPager;
	@BindView(R.id.imageButtonAddForWeightManageFragment) ImageButton imageButtonAdd;
	/**
	 * Filled by SelectServiceAsync in a fixed order: index 0 holds graph group data, 1 the entry
	 * list and 2 the scale list, and setViewPager reads them by those indexes.
	 */
	private ArrayList<ArrayList<Service>> aServiceArray;

	private WeightManageScaleFragment weightManageScaleFragment = null;
	private int nCurrentPage = 0;
	/**
	 * Read from the database only while null, so the first loaded value stays for later reloads.
	 */
	private String strScaleHeight = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setOnBackPressed();
		((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.GONE);

		View view = inflater.inflate(R.layout.fragment_service_weight_manage, container, false);
		unbinder = ButterKnife.bind(this, view);

		selectService();

		if(!application.bIntroServiceGraph) { //초회 접속시
			showIntro(5);
		}

		return view;
	}


	private void setViewPager() {
		//페이징 탭 설정
		ArrayList<ViewPagerTap> aViewPagerTap = new ArrayList<>();
		aViewPagerTap.add(new ViewPagerTap("평균 그래프", new WeightManageGraphFragment().setService(aServiceArray.get(0))));
		aViewPagerTap.add(new ViewPagerTap("입력 항목", new WeightManageListFragment().setService(aServiceArray.get(1))));

		// Same lazy load as in doInBackground, which normally sets it already, so this queries
		// only if that load gave null.
		if(strScaleHeight == null)
			strScaleHeight = application.databaseAdapter.selectLastHeight();

		// Kept in a field so onPageSelected and onBackPressed can start and stop the scale page's
		// sync directly.
		weightManageScaleFragment = new WeightManageScaleFragment().init(this, aServiceArray.get(2));
		weightManageScaleFragment.setOnCreateListener(new WeightManageScaleFragment.OnCreateListener() {
			@Override
			public void afterCreated() {
				// Runs onPageShow when the scale fragment reports through this listener that its
				// creation has finished.
				weightManageScaleFragment.onPageShow();
			}
		});
		aViewPagerTap.add(new ViewPagerTap("체중계", weightManageScaleFragment));

		ManageFragmentAdapter viewPagerFragmentAdapter = new ManageFragmentAdapter(getChildFragmentManager(), aViewPagerTap);
		viewPager.setAdapter(viewPagerFragmentAdapter);
		viewPager.addOnPageChangeListener(onPageChangeListener);

		OverScrollDecoratorHelper.setUpOverScroll(viewPager);

		slidingTabLayout.setViewPager(viewPager);
		// Restores the page saved in onPreExecute, so a reload keeps the user on the same tab; the
		// first load uses 0.
		viewPager.setCurrentItem(nCurrentPage);

		application.dismissCustomProgressDialog();
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			UserDefine.LOG("onPageSelected", "Position : " + position);
			// Index 2 matches the third tab added in setViewPager.
			if(position == 2) { //체중계
				changeVisibleImageButtonAdd(View.GONE);
				weightManageScaleFragment.startAutoSync();
				weightManageScaleFragment.registBluetoothStateReceiver();
			}
			else {
				changeVisibleImageButtonAdd(View.VISIBLE);
				weightManageScaleFragment.stopAutoSync();
				weightManageScaleFragment.unregistBluetoothStateReceiver();
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	//추가 버튼 표시 여부 변경
	public void changeVisibleImageButtonAdd(final int _nVisibility) {
		// Posting to the UI thread lets callers on other threads change the button; getActivity
		// must not be null at that time.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				imageButtonAdd.setVisibility(_nVisibility);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Leaving from the scale tab stops its sync and receiver, which onPageSelected otherwise
		// stops only on a page change.
		if(viewPager.getCurrentItem() == 2 && weightManageScaleFragment != null) {
			weightManageScaleFragment.stopAutoSync();
			weightManageScaleFragment.unregistBluetoothStateReceiver();
		}
		((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.VISIBLE);

		// The destination depends on the fragment tag; for any tag other than 100 or 200 nothing
		// moves.
		if(getFragmentTag() == 100) {
			moveFragment(new MainFragment(), false);
		}
		else if(getFragmentTag() == 200) {
			moveFragment(new ServiceFragment(), false);
		}
	}

	@OnClick(R.id.buttonBackForWeightManageFragment)
	public void onBackClick() {
		onBackPressed();
	}

	@OnClick(R.id.imageButtonAddForWeightManageFragment)
	public void onAddClick() {
		showPopupDialog(InsertWeightDialog.class, 1937);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1937 is the request code passed by onAddClick; only result 1000 from that dialog
		// reloads.
		if(requestCode == 1937) { //체중 입력 다이얼로그
			if(resultCode == 1000) {
				selectService();
			}
		}
		else if(requestCode == 9854) {
			selectService();
		}
		else {
			// Other request codes reload only when the result is 9998.
			if(resultCode == 9998) {
				selectService();
			}
		}
	}


	public void selectService() {
		// Created on the calling thread, so setViewPager runs on that thread's looper; both
		// callers in this class run on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				setViewPager();
			}
		};

		SelectServiceAsync selectServiceAsync = new SelectServiceAsync();
		selectServiceAsync.execute();
	}

	private class SelectServiceAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			application.showCustomProgressDialog(context);

			// The saved index is what setViewPager restores after the reload.
			if(viewPager != null)
				nCurrentPage = viewPager.getCurrentItem();

			// A new list on each load, so the three adds in doInBackground start at index 0.
			aServiceArray = new ArrayList<>();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(strScaleHeight == null)
				strScaleHeight = databaseAdapter.selectLastHeight();

			ArrayList<Service> aService0 = databaseAdapter.selectServiceGroup(1); //그래프 데이터
			ArrayList<Service> aService1 = databaseAdapter.selectService(1, true); //기록 리스트 데이터
			ArrayList<Service> aService2 = databaseAdapter.selectService(5, false); //체중계 리스트 데이터

			aServiceArray.add(aService0);
			aServiceArray.add(aService1);
			aServiceArray.add(aService2);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Hands control back to the Handler from selectService, which builds the pager.
			handler.sendEmptyMessage(0);
			super.onPostExecute(aVoid);
		}
	}

	private class ManageFragmentAdapter extends FragmentStatePagerAdapter {
		/**
		 * Replaced by the constructor argument; the adapter serves the same fragment instances
		 * built in setViewPager.
		 */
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
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding twice throws, since the binding clears its target on the first call.
		unbinder.unbind();
	}
}
