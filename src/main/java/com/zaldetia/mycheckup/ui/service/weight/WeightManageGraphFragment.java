/*
 * Draws a weight line chart over a selectable period and shows the average weight and average BMI
 * for it. The four period buttons carry their day counts as tags. A click restyles the buttons,
 * stores the chosen period and calls initChart. initChart sets a normal-weight band from the
 * average height, loads the chart, then refreshes both averages from the chart's own average
 * value. The service list must be set with setService before the view is created.
 */
package com.zaldetia.mycheckup.ui.service.weight;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class WeightManageGraphFragment extends MCFragment {
	@BindView(R.id.buttonAllDaysForWeightManageGraphFragment) Button buttonAllDays;
	@BindView(R.id.button7DaysForWeightManageGraphFragment) Button button7Days;
	@BindView(R.id.button30DaysForWeightManageGraphFragment) Button button30Days;
	@BindView(R.id.button90DaysForWeightManageGraphFragment) Button button90Days;
	@BindView(R.id.lineChartDirectViewForWeightManageGraphFragment) LineChartDirectView lineChartDirectView;
	@BindView(R.id.textViewWeightAverageForWeightManageGraphFragment) TextView textViewWeightAverage;
	@BindView(R.id.textViewBMIAverageForWeightManageGraphFragment) TextView textViewBMIAverage;
	@BindView(R.id.scrollViewForWeightManageGraphFragment) ScrollView scrollView;

	private ArrayList<Service> aService;
	private ArrayList<Button> aButton;
	/**
	 * Day count for the chart: 0 means all days, otherwise 7, 30 or 90; it starts at 7.
	 */
	private int nPeriod;

	public WeightManageGraphFragment setService(ArrayList<Service> aService) {
		this.aService = aService;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_service_weight_manage_graph, container, false);
		ButterKnife.bind(this, view);

		OverScrollDecoratorHelper.setUpOverScroll(scrollView);

		buttonAllDays.setTag(0);
		button7Days.setTag(7);
		button30Days.setTag(30);
		button90Days.setTag(90);

		aButton = new ArrayList<>();
		aButton.add(buttonAllDays);
		aButton.add(button7Days);
		aButton.add(button30Days);
		aButton.add(button90Days);

		for(Button button : aButton) {
			button.setOnClickListener(DaysButtonClickListener);
		}

		nPeriod = 7;
		initChart();

		return view;
	}


	//해당기간 버튼 리스너
	private View.OnClickListener DaysButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//모든 버튼 기본화 후 해당 기간 버튼만 활성화 및 차트 갱신
			for(Button button : aButton) {
				if(button == v) {
					button.setBackgroundResource(R.drawable.background_days_button);
					button.setTextColor(getResources().getColor(R.color.colorRed));

					// The tag was set as an int and comes back boxed; the cast unboxes it.
					nPeriod = (int) button.getTag();
				}
				else {
					button.setBackgroundResource(0);
					button.setTextColor(Color.parseColor("#333333"));
				}
			}

			initChart();
		}
	};

	/**
	 * Averages strServiceValue1 as a height in cm, rounded to one decimal. An empty list gives 0.
	 */
	private float getAverageHeight() {
		if(aService.isEmpty())
			return 0;

		float fHeightSum = 0;
		for(Service service : aService) {
			fHeightSum += formatAdapter.stringToFloat(service.strServiceValue1);
		}
		return formatAdapter.formatFloatPosition(fHeightSum / aService.size(), 1);
	}

	/**
	 * Returns the weights at BMI 18.5 and 24.9 for a height in cm; for 170 cm, 1.7 m squared is
	 * 2.89, giving about 53.5 and 72.0.
	 */
	private float[] getNormalWeight(float _fHeight) {
		float fHeightMeter = _fHeight / 100;
		float[] aNormalWeight = new float[2];

		aNormalWeight[0] = 18.5f * fHeightMeter * fHeightMeter;
		aNormalWeight[1] = 24.9f * fHeightMeter * fHeightMeter;

		return aNormalWeight;
	}

	private float getAverageBMI(float _fHeight) {
		// A zero height, as from an empty list, yields 0 instead of dividing by zero.
		if(_fHeight == 0)
			return 0;

		float fWeightAverage = lineChartDirectView.getAverageValue();

		float fHeightMeter = _fHeight / 100;

		// For an average of 65 kg at 170 cm this is 65 / 2.89, about 22.5.
		return fWeightAverage / (fHeightMeter * fHeightMeter);
	}


	private void initChart() {
		float[] aNormalWeight = getNormalWeight(getAverageHeight());
		// The band comes from the mean of all stored heights, not only those in the chosen period.
		lineChartDirectView.setValueThreshold(aNormalWeight[0], aNormalWeight[1], true);
		lineChartDirectView.setData(nPeriod, aService, 2);

		// Runs after setData because both averages read the chart's value for the chosen period.
		setAverage();
	}

	private void setAverage() {
		textViewWeightAverage.setText(formatAdapter.floatToString(lineChartDirectView.getAverageValue(), 1));
		textViewBMIAverage.setText(formatAdapter.floatToString(getAverageBMI(getAverageHeight()), 1));
	}
}
