/*
 * Shows six line charts of stored measurements, each fetched by its own mapping code and drawn
 * against a fixed threshold. onCreateView binds views, resets the result list and calls initChart,
 * which installs a Handler and starts SelectMeasureAsync. The task shows a progress dialog,
 * queries one result per code off the UI thread, then messages the Handler, which configures and
 * fills the charts and dismisses the dialog.
 */
package com.zaldetia.mycheckup.ui.service.metabolic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.zaldetia.mycheckup.ui.service.graph.LineChartMetabolicView;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MetabolicManageFragment extends MCFragment {
    @BindView(R.id.lineChartMetabolicViewSystolicBPForMetabolicManageFragment)
    LineChartMetabolicView lineChartMetabolicViewSystolicBP;
    @BindView(R.id.lineChartMetabolicViewDiastolicBPForMetabolicManageFragment)
    LineChartMetabolicView lineChartMetabolicViewDiastolicBP;
    @BindView(R.id.lineChartMetabolicViewEmptyStomachBSForMetabolicManageFragment)
    LineChartMetabolicView lineChartMetabolicViewEmptyStomachBS;
    @BindView(R.id.lineChartMetabolicViewWaistForMetabolicManageFragment)
    LineChartMetabolicView lineChartMetabolicViewWaist;
    @BindView(R.id.lineChartMetabolicViewHDLCholesterolForMetabolicManageFragment)
    LineChartMetabolicView lineChartMetabolicViewHDLCholesterol;
    @BindView(R.id.lineChartMetabolicViewNeutralFatsForMetabolicManageFragment)
    LineChartMetabolicView lineChartMetabolicViewNeutralFats;
    @BindView(R.id.scrollViewForMetabolicManageFragment)
    ScrollView scrollView;

    /*** Variable ***/
    private ArrayList<ArrayList<String[]>> aMeasureArray;
    /**
     * Order matters: each query result's list index equals its code's index here, and
     * handleMessage gives index 0 to the systolic chart through index 5 to the neutral fats chart.
     */
    private final String[] aMcCode = {"MC0054", "MC0055", "MC0061", "MC0007", "MC0100", "MC0098"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setOnBackPressed();

        View view = inflater.inflate(R.layout.fragment_service_metabolic_manage, container, false);
        ButterKnife.bind(this, view);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // A fresh list per view creation keeps indices 0 to 5 pointing at this run's results
        // instead of entries appended earlier.
        aMeasureArray = new ArrayList<>();
        initChart();

        return view;
    }

    private void initChart() {
        // Created on the UI thread, so handleMessage runs there and may touch the chart views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                lineChartMetabolicViewSystolicBP.setValueThreshold(130f, true, false);
                lineChartMetabolicViewDiastolicBP.setValueThreshold(85f, true, false);
                lineChartMetabolicViewEmptyStomachBS.setValueThreshold(100f, true, false);

                lineChartMetabolicViewNeutralFats.setValueThreshold(150f, true, false);
                // If the stored gender string equals formatAdapter's conversion of 2, waist uses
                // 80 and HDL 50; otherwise 90 and 40. HDL is the only chart whose second flag is
                // false.
                if (application.customer.strCustomerGender.equals(formatAdapter.intToString(2))) {
                    lineChartMetabolicViewWaist.setValueThreshold(80f, true, false);
                    lineChartMetabolicViewHDLCholesterol.setValueThreshold(50f, false, false);
                } else {
                    lineChartMetabolicViewWaist.setValueThreshold(90f, true, false);
                    lineChartMetabolicViewHDLCholesterol.setValueThreshold(40f, false, false);
                }

                lineChartMetabolicViewSystolicBP.setData(aMeasureArray.get(0));
                lineChartMetabolicViewDiastolicBP.setData(aMeasureArray.get(1));
                lineChartMetabolicViewEmptyStomachBS.setData(aMeasureArray.get(2));
                lineChartMetabolicViewWaist.setData(aMeasureArray.get(3));
                lineChartMetabolicViewHDLCholesterol.setData(aMeasureArray.get(4));
                lineChartMetabolicViewNeutralFats.setData(aMeasureArray.get(5));
                // Closes the dialog opened in onPreExecute once all six charts have data.
                application.dismissCustomProgressDialog();

            }

        };
        new SelectMeasureAsync().execute();
    }

    @Override
    public void onBackPressed() {
        // Tag base 100 returns to MainFragment and 200 to ServiceFragment; any other value leaves
        // this screen showing.
        if (getFragmentTagBase() == 100) {
            moveFragment(new MainFragment(), false);
        } else if (getFragmentTagBase() == 200) {
            moveFragment(new ServiceFragment(), false);
        }
    }

    /*** ButterKnife Listener ***/
    @OnClick(R.id.buttonBackForMetabolicManageFragment)
    public void onBackClick() {
        onBackPressed();
    }

    /*** Async Task ***/
    class SelectMeasureAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            application.showCustomProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // One result is appended per code, six in all, in aMcCode order.
            for (String mcCode : aMcCode)
                aMeasureArray.add(databaseAdapter.selectMeasureFromMappingCode(mcCode));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
}
