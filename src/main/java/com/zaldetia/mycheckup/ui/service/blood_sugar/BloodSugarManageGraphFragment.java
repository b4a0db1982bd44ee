/*
 * Draws two line charts of blood sugar values with their averages over a chosen period. The parent
 * passes in a two-element list through setService before the view is created: index 0 feeds the
 * before chart and index 1 the after chart. Four period buttons carry their day counts as tags. A
 * click highlights the pressed button, resets the others, stores its tag in nPeriod and redraws
 * both charts, and setAverage then copies each chart's average into the text views.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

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

public class BloodSugarManageGraphFragment extends MCFragment {

    @BindView(R.id.buttonAllDaysForBloodSugarManageGraphFragment)
    Button buttonAllDays;

    @BindView(R.id.button7DaysForBloodSugarManageGraphFragment)
    Button button7Days;

    @BindView(R.id.button30DaysForBloodSugarManageGraphFragment)
    Button button30Days;

    @BindView(R.id.button90DaysForBloodSugarManageGraphFragment)
    Button button90Days;

    @BindView(R.id.lineChartDirectViewBeforeForBloodSugarManageGraphFragment)
    LineChartDirectView lineChartDirectViewBefore;

    @BindView(R.id.lineChartDirectViewAfterForBloodSugarManageGraphFragment)
    LineChartDirectView lineChartDirectViewAfter;

    @BindView(R.id.textViewBeforeAverageForBloodSugarManageGraphFragment)
    TextView textViewBeforeAverage;

    @BindView(R.id.textViewAfterAverageForBloodSugarManageGraphFragment)
    TextView textViewAfterAverage;

    @BindView(R.id.scrollViewForBloodSugarManageGraphFragment)
    ScrollView scrollView;

    private ArrayList<ArrayList<Service>> aServiceArray;

    private int nPeriod;
    private ArrayList<Button> aButton;

    public BloodSugarManageGraphFragment() {
    }

    /**
     * Returns this so the call can be chained when the fragment is created. It must run before
     * onCreateView, because initChart indexes the list directly.
     */
    public BloodSugarManageGraphFragment setService(ArrayList<ArrayList<Service>> aServiceArray) {
        this.aServiceArray = aServiceArray;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //xml -> view
        View view = inflater.inflate(R.layout.fragment_service_blood_sugar_manage_graph, container, false);
        ButterKnife.bind(this, view);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // Each tag holds the period passed to the charts; the all-days button carries 0 instead of
        // a day count.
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

        // The first draw uses 7, but no button is restyled here, so which button looks selected at
        // first depends on the layout alone.
        nPeriod = 7;
        initChart();
        return view;
    }

    private void initChart() {
        // Only the before chart gets a setValueThreshold call; the after chart gets none.
        lineChartDirectViewBefore.setValueThreshold(100f, true, false);
        lineChartDirectViewBefore.setData(nPeriod, aServiceArray.get(0), 1);
        lineChartDirectViewAfter.setData(nPeriod, aServiceArray.get(1), 1);
        setAverage();
    }

    private View.OnClickListener DaysButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            for (Button button : aButton) {
                if (button == view) {
                    button.setBackgroundResource(R.drawable.background_days_button);
                    button.setTextColor(getResources().getColor(R.color.colorBlue));
                    // The tag was set as an Integer in onCreateView, so the cast unboxes it. For
                    // example, pressing the 30-day button sets nPeriod to 30 before initChart
                    // redraws.
                    nPeriod = (int) button.getTag();
                } else {
                    button.setBackgroundResource(0);
                    button.setTextColor(Color.parseColor("#333333"));
                }
            }

            // Redraws both charts and the averages even when the button that is already selected
            // is pressed again.
            initChart();
        }
    };

    private void setAverage() {
        // The averages are read after setData, so they follow the latest period, and they are
        // formatted to one decimal place.
        textViewBeforeAverage.setText(formatAdapter.floatToString(lineChartDirectViewBefore.getAverageValue(), 1));
        textViewAfterAverage.setText(formatAdapter.floatToString(lineChartDirectViewAfter.getAverageValue(), 1));
    }
}
