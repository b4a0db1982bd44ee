/*
 * Shows the number of metabolic items and the date of the latest report, loaded off the main
 * thread. setMetabolicCountAndLastReportDate installs a Handler, then starts SelectMetabolicAsync.
 * The task's background step fills aStrMetabolicInformation from the database, and its completion
 * step signals the Handler to write both text views. onMoveClick reads the displayed count back
 * and navigates only when it is positive.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.metabolic.MetabolicManageFragment;

public class MetabolicCardFragment extends MCFragment {
    /**
     * Index 0 holds the count text and index 1 the raw date string. The array is written on the
     * background thread and read by the handler after the task completes.
     */
    private String[] aStrMetabolicInformation;
    @BindView(R.id.textViewCountForServiceCardMetabolicFragment) TextView textViewCount;
    @BindView(R.id.textViewDateForServiceCardMetabolicFragment) TextView textViewDate;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_card_metabolic, container, false);
        ButterKnife.bind(this, view);
        setMetabolicCountAndLastReportDate();
        return view;
    }

    @OnClick(R.id.buttonMoveForServiceCardMetabolicFragment)
    public void onMoveClick(){
        // The decision uses whatever count text is currently shown. For example, "3" opens the
        // manage screen, while "0" shows a toast saying no metabolic syndrome items exist.
        if(formatAdapter.stringToInteger(textViewCount.getText().toString()) > 0){
            fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new MetabolicManageFragment()).setBackwardTag(200).setBackwardBaseTag(200);
            moveFragment(fragmentAdapter.getFragment(), true);
        }else{
            application.showToast("대사증후군 항목이 존재하지 않습니다.",true);
        }
    }

    private void setMetabolicCountAndLastReportDate(){
        // The handler is assigned before execute so it is already set by the time onPostExecute
        // sends the message.
        handler = new Handler(){
            @Override public void handleMessage(Message msg) {
                textViewCount.setText(aStrMetabolicInformation[0]);
                textViewDate.setText(formatAdapter.getDateFormat(aStrMetabolicInformation[1]));
            }
        };
        new SelectMetabolicAsync().execute();
    }

    class SelectMetabolicAsync extends AsyncTask<Void, Void, Void> {
        @Override protected Void doInBackground(Void... voids) {
            aStrMetabolicInformation = databaseAdapter.selectMetabolicCountAndLastReportDate();
            return null;
        }
        @Override protected void onPostExecute(Void result) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(result);
        }
    }
}
