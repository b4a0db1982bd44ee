/*
 * Shows the service screen. onCreateView inflates and binds the layout, adds overscroll to the
 * scroll view, and places seven card fragments into their own frame containers through
 * MCFragment's setFragment. Both the on-screen back button and system back replace this screen
 * with a new MainFragment.
 */
package com.zaldetia.mycheckup.ui.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.card.BloodPressureCardFragment;
import com.zaldetia.mycheckup.ui.service.card.BloodSugarCardFragment;
import com.zaldetia.mycheckup.ui.service.card.CloudCardFragment;
import com.zaldetia.mycheckup.ui.service.card.FindOrganizationCardFragment;
import com.zaldetia.mycheckup.ui.service.card.MetabolicCardFragment;
import com.zaldetia.mycheckup.ui.service.card.ReportCardFragment;
import com.zaldetia.mycheckup.ui.service.card.WeightCardFragment;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ServiceFragment extends MCFragment {
	@BindView(R.id.scrollViewForServiceFragment)
	ScrollView scrollView;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setOnBackPressed();

		// attachToRoot is false because the returned view is attached by the fragment framework,
		// not by this call.
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_service, container, false);
		// Binding must come before setUpOverScroll, because scrollView is null until ButterKnife
		// fills it.
		ButterKnife.bind(this, view);

		OverScrollDecoratorHelper.setUpOverScroll(scrollView);

		// New card instances are created on every onCreateView, and each goes into a distinct
		// container id.
		setFragment(R.id.frameLayoutReportForServiceFragment, new ReportCardFragment());
		setFragment(R.id.frameLayoutFindOrganizationForServiceFragment, new FindOrganizationCardFragment());

		setFragment(R.id.frameLayoutMetabolicForServiceFragment, new MetabolicCardFragment());
		setFragment(R.id.frameLayoutCloudForServiceFragment, new CloudCardFragment());

		setFragment(R.id.frameLayoutBloodPressureForServiceFragment, new BloodPressureCardFragment());
		setFragment(R.id.frameLayoutBloodSugarForServiceFragment, new BloodSugarCardFragment());
		setFragment(R.id.frameLayoutWeightForServiceFragment, new WeightCardFragment());

		return view;
	}

	@OnClick(R.id.buttonBackForServiceFragment)
	public void onBackClick() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Replaces this screen with a fresh MainFragment instance rather than reusing an earlier
		// one.
		moveFragment(new MainFragment(), false);
	}
}
