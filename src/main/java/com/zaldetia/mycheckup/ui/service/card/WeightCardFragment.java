/*
 * Shows two weight figures, an average and a maximum, read from the database in the background. It
 * also lets the user add a weight or open the weight management screen. setAverage installs a
 * Handler and starts SelectServiceAsync, which loads serviceAverage and serviceMax and then
 * signals the Handler to write their strServiceValue2 into the two text views. Adding goes through
 * a dialog under request code 1937, and onActivityResult reruns setAverage when that dialog
 * returns result 1000.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.content.Intent;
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
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.weight.WeightManageFragment;
import com.zaldetia.mycheckup.ui.service.weight.dialog.InsertWeightDialog;

import java.util.ArrayList;

public class WeightCardFragment extends MCFragment {
    private Service serviceAverage;
    private Service serviceMax;
    @BindView(R.id.textViewFirstForServiceCardWeightFragment) TextView textViewFirst;
    @BindView(R.id.textViewSecondForServiceCardWeightFragment) TextView textViewSecond;
    private ArrayList<ArrayList<Service>> aServiceArray = new ArrayList<>();

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_card_weight, container, false);
        ButterKnife.bind(this, view);
        setAverage();
        return view;
    }

    @OnClick(R.id.buttonAddForServiceCardWeightFragment)
    public void onAddClick(){
        // This request code must match the one checked in onActivityResult, or the figures will
        // not refresh after an insert.
        showPopupDialog(InsertWeightDialog.class, 1937);
    }
    @OnClick(R.id.buttonMoreForServiceCardWeightFragment)
    public void onMoreClick(){
        fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new WeightManageFragment()).setBackwardTag(200).setBackwardBaseTag(200);
        // Any custom progress dialog is dismissed before leaving this screen.
        application.dismissCustomProgressDialog();
        moveFragment(fragmentAdapter.getFragment(), true);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result code leaves the displayed figures unchanged.
        if(requestCode == 1937 && resultCode == 1000){
            setAverage();
        }
    }

    private void setAverage(){
        handler = new Handler(){
            @Override public void handleMessage(Message msg) {
                textViewFirst.setText(checkValue(serviceAverage.strServiceValue2));
                textViewSecond.setText(checkValue(serviceMax.strServiceValue2));
            }
        };
        new SelectServiceAsync().execute();
    }
    /**
     * An empty value is shown as "--", so a missing average reads "--" rather than a blank field.
     * value must not be null, since equals is called on it.
     */
    private String checkValue(String value){
        return value.equals("") ? "--" : value;
    }

    class SelectServiceAsync extends AsyncTask<Void, Void, Void> {
        @Override protected Void doInBackground(Void... voids) {
            // Both queries run here on the background thread with identical arguments. The text
            // views are touched only later, through the handler on the main thread.
            serviceAverage = databaseAdapter.selectServiceAverage(1, 7);
            serviceMax = databaseAdapter.selectServiceMaxValue(1, 7);
            return null;
        }
        @Override protected void onPostExecute(Void result) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(result);
        }
    }
}
