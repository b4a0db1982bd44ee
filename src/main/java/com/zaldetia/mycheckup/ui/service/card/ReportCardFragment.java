/*
 * Summarizes the reports already held in the application object: the count with a "개" suffix and
 * the formatted date of the first report. The text is computed once in onCreateView, and the
 * button opens the report management screen.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.os.Bundle;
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
import com.zaldetia.mycheckup.ui.service.report.ReportManageFragment;

public class ReportCardFragment extends MCFragment {
    @BindView(R.id.textViewCountForServiceCardReportFragment) TextView textViewCount;
    @BindView(R.id.textViewDateForServiceCardReportFragment) TextView textViewDate;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_card_report,container,false);
        ButterKnife.bind(this, view);

        // With three reports this shows "3개" and the date of element 0. With none it shows "0개"
        // and clears the date, and the size check keeps get(0) from running on an empty list.
        textViewCount.setText(application.aReport.size() + "개");
        if(application.aReport.size() != 0){
            textViewDate.setText(formatAdapter.getDateFormat(application.aReport.get(0).strReportDate));
        }else{
            textViewDate.setText("");
        }

        return view;
    }

    @OnClick(R.id.buttonMoveForServiceCardReportFragment)
    public void onMoveClick(){
        // Each tap pushes a new ReportManageFragment with the same backward tags as the other
        // cards.
        fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new ReportManageFragment()).setBackwardTag(200).setBackwardBaseTag(200);
        moveFragment(fragmentAdapter.getFragment(), true);
    }
}
