/*
 * Graph tab of the blood pressure screen. It draws systolic, diastolic and pulse line charts from
 * the list passed to setService and shows their averages. Four period buttons carry day counts as
 * tags, with 0 on the all-days button. A click highlights that button, stores its tag in nPeriod
 * and redraws everything through initChart. setService has to run before onCreateView, because
 * initChart hands aService to the charts.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.graph.LineChartDirectView;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BloodPressureManageGraphFragment extends MCFragment {
	@BindView(R.id.scrollViewForBloodPressureManageGraphFragment)
	ScrollView scrollView;

	@BindView(R.id.lineChartDirectViewSystolicForBloodPressureManageGraphFragment)
	LineChartDirectView lineChartDirectViewSystolic;
	@BindView(R.id.lineChartDirectViewDiastolicForBloodPressureManageGraphFragment)
	LineChartDirectView lineChartDirectViewDiastolic;
	@BindView(R.id.lineChartDirectViewPulseForBloodPressureManageGraphFragment)
	LineChartDirectView lineChartDirectViewPulse;

	@BindView(R.id.linearLayoutBloodPressureAverageForBloodPressureManageGraphFragment)
	LinearLayout linearLayoutBloodPRessureAverage;
	@BindView(R.id.linearLayoutPulseRateAverageForBloodPressureManageGraphFragment)
	LinearLayout linearLayoutPusleRateAverage;
	@BindView(R.id.textViewBloodPressureAverageForBloodPressureManageGraphFragment)
	TextView textViewBloodPressureAverage;
	@BindView(R.id.textViewPulseRateAverageForBloodPressureManageGraphFragment)
	TextView textViewPulseRateAverage;

	@BindView(R.id.buttonAllDaysForBloodPressureManageGraphFragment)
	Button buttonAllDays;
	@BindView(R.id.button7DaysForBloodPressureManageGraphFragment)
	Button button7Days;
	@BindView(R.id.button30DaysForBloodPressureManageGraphFragment)
	Button button30Days;
	@BindView(R.id.button90DaysForBloodPressureManageGraphFragment)
	Button button90Days;

	private ArrayList<Button> aButton;
	private ArrayList<Service> aService;

	private int nPeriod;

	/**
	 * Returns this so the parent can create, fill and register the page in a single expression.
	 */
	public BloodPressureManageGraphFragment setService(ArrayList<Service> aService) {
		this.aService = aService;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_service_blood_pressure_manage_graph, container, false);
		ButterKnife.bind(this, view);

		OverScrollDecoratorHelper.setUpOverScroll(scrollView);

		// The tags hold Integer day counts, which the click listener casts back to int as the
		// period.
		buttonAllDays.setTag(0);
		button7Days.setTag(7);
		button30Days.setTag(30);
		button90Days.setTag(90);

		aButton = new ArrayList<>();
		aButton.add(buttonAllDays);
		aButton.add(button7Days);
		aButton.add(button30Days);
		aButton.add(button90Days);
		for (Button button : aButton) {
			button.setOnClickListener(DaysButtonClickListener);
		}

		// The first draw uses a 7-day period.
		nPeriod = 7;
		initChart();

		return view;
	}

	private void initChart() {
		// Systolic and diastolic charts get thresholds of 130 and 85; the pulse chart gets none.
		// All three charts use the same period and list and differ only in setData's last
		// argument.
		lineChartDirectViewSystolic.setValueThreshold(130, true, false);
		lineChartDirectViewSystolic.setData(nPeriod, aService, 1);
		lineChartDirectViewDiastolic.setValueThreshold(85, true, false);
		lineChartDirectViewDiastolic.setData(nPeriod, aService, 2);
		lineChartDirectViewPulse.setData(nPeriod, aService, 3);

		// Averages are read only after setData, because they come from the charts.
		setAverage();
	}

	private void setAverage() {
		// Both rows are made visible first and then hidden individually, so a later redraw can
		// bring back a row hidden earlier.
		linearLayoutBloodPRessureAverage.setVisibility(View.VISIBLE);
		linearLayoutPusleRateAverage.setVisibility(View.VISIBLE);
		// The blood pressure row is hidden if either the systolic or the diastolic average is zero
		// or formats as "0.0".
		if (lineChartDirectViewSystolic.getAverageValue() == 0.0f || "0.0".equals(formatAdapter.floatToString(lineChartDirectViewSystolic.getAverageValue())))
			linearLayoutBloodPRessureAverage.setVisibility(View.GONE);
		if (lineChartDirectViewDiastolic.getAverageValue() == 0.0f || "0.0".equals(formatAdapter.floatToString(lineChartDirectViewDiastolic.getAverageValue())))
			linearLayoutBloodPRessureAverage.setVisibility(View.GONE);
		if (lineChartDirectViewPulse.getAverageValue() == 0.0f || "0.0".equals(formatAdapter.floatToString(lineChartDirectViewPulse.getAverageValue())))
			linearLayoutPusleRateAverage.setVisibility(View.GONE);

		// The text is set even when its row is hidden, shown as systolic/diastolic.
		textViewBloodPressureAverage.setText(formatAdapter.floatToString(lineChartDirectViewSystolic.getAverageValue(), 1) + "/" + formatAdapter.floatToString(lineChartDirectViewDiastolic.getAverageValue(), 1));
		textViewPulseRateAverage.setText(formatAdapter.floatToString(lineChartDirectViewPulse.getAverageValue(), 1));
	}

	/**
	 * Loops over all four buttons, so exactly the clicked one is highlighted; the others lose
	 * their background and go back to #333333 text.
	 */
	private View.OnClickListener DaysButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (Button button : aButton) {
				if (button == v) {
					button.setBackgroundResource(R.drawable.background_days_button);
					button.setTextColor(getResources().getColor(R.color.colorGreen));
					// Unboxes the Integer tag, for example 30 from button30Days, into the period
					// used by initChart.
					nPeriod = (int) button.getTag();
				} else {
					button.setBackgroundResource(0);
					button.setTextColor(Color.parseColor("#333333"));
				}
			}
			// Redraws all three charts and the averages with the new period.
			initChart();
		}
	};
}
