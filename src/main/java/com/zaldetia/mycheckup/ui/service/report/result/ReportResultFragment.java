/*
 * Shows one checkup report as a tabbed pager, with a search bar that swaps in over the header.
 * setReportResult must run before onCreateView, which reads card and reportResult to fill the
 * header and build the tabs. Report kind "3" gets a single image tab. Any other kind gets an item
 * tab, plus a second tab when strTotalReport is non-empty. Typed search text goes through the
 * TextWatcher to reportResultItemFragment.setSearch, and onCloseClick resets it. Back navigation
 * picks its target screen from the fragment tag.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.objects.ViewPagerTap;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCPasswordFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.report.ReportManageFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ReportResultFragment extends MCPasswordFragment {
    /**
     * Header views for normal mode; onSearchClick and onCloseClick toggle relativeLayoutNormal and
     * relativeLayoutSearch so that only one is visible at a time.
     */
    @BindView(R.id.relativeLayoutNormalForReportResultFragment) RelativeLayout relativeLayoutNormal;
    @BindView(R.id.textViewHospitalNameForReportResultFragment) TextView textViewHospitalName;
    @BindView(R.id.textViewReportDateForReportResultFragment) TextView textViewReportDate;
    @BindView(R.id.slidingTabLayoutForReportResultFragment) SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPagerForReportResultFragment) ViewPager viewPager;

    @BindView(R.id.relativeLayoutSearchForReportResultFragment) RelativeLayout relativeLayoutSearch;
    @BindView(R.id.editTextSearchForReportResultFragment) CustomHideHintEditText editTextSearch;
    @BindView(R.id.imageButtonSearchForReportResultFragment) ImageButton imageButtonSearch;

    private ReportResult reportResult;
    private Card card;
    private ReportFragmentAdapter reportFragmentAdapter;
    /**
     * Stays null when the report kind is "3", so every search callback checks it before forwarding
     * the query.
     */
    private ReportResultItemFragment reportResultItemFragment = null;

    /**
     * Chainable setter that returns this, so it can be called on a new instance; it must precede
     * onCreateView, which dereferences both fields.
     */
    public ReportResultFragment setReportResult(ReportResult reportResult, Card card){
        this.reportResult = reportResult;
        this.card = card;

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setOnBackPressed();

        View view = inflater.inflate(R.layout.fragment_service_report_result, container, false);
        ButterKnife.bind(this, view);

        ((DrawerNavigationActivity)getActivity()).setDrawerButtonVisible(View.GONE);

        // The header is filled from card, not reportResult, so a null card fails here.
        textViewHospitalName.setText(card.strHospitalName);
        textViewReportDate.setText(formatAdapter.getDateFormat(card.strReportDate));

        // While scrolling on page 0 the search button is shown, and scrolling on any later page
        // closes search mode. For kind "3" the hide runs after the show, so the button ends hidden
        // even on page 0.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(position == 0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageButtonSearch.setVisibility(View.VISIBLE);
                        }
                    });
                }else{
                    onCloseClick();
                }
                if(reportResult.strReportKind.equals("3")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageButtonSearch.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change forwards the whole current text, so the item fragment filters by the
                // full query rather than by the edit.
                if(reportResultItemFragment != null)
                    reportResultItemFragment.setSearch(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Example: kind "1" with an empty strTotalReport yields one tab, and the tab strip is
        // never made visible here. A non-empty summary adds the second tab and shows the strip.
        ArrayList<ViewPagerTap> aViewPagerTap = new ArrayList<>();

        if(reportResult.strReportKind.equals("3")){
            aViewPagerTap.add(new ViewPagerTap("검진결과", new ReportResultImageFragment().setReportResult(reportResult)));
        }else {
            reportResultItemFragment = new ReportResultItemFragment().setReportResult(reportResult);
            aViewPagerTap.add(new ViewPagerTap("검진결과", reportResultItemFragment));
            if (reportResult.strTotalReport.length() > 0) {
                slidingTabLayout.setVisibility(View.VISIBLE);
                aViewPagerTap.add(new ViewPagerTap("종합소견", new ReportResultTotalFragment().setReportResult(reportResult)));
            }
        }
        // Uses the child fragment manager so the tab fragments are nested inside this fragment.
        reportFragmentAdapter = new ReportFragmentAdapter(getChildFragmentManager(), aViewPagerTap);

        application.dismissCustomProgressDialog();

        viewPager.setAdapter(reportFragmentAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(viewPager);

        // The tab strip takes its titles from the pager's adapter, so the adapter is set first.
        slidingTabLayout.setViewPager(viewPager);

        // The intro runs only for non-"3" reports and only while application.bIntroReportResult is
        // false.
        if(!reportResult.strReportKind.equals("3") && !application.bIntroReportResult)
            showIntro(1);

        return view;
    }
    @OnClick(R.id.buttonBackForReportResultFragment)
    public void onBackClick(){
        onBackPressed();
    }
    /**
     * Restores the drawer button hidden in onCreateView. Tag 100 goes to MainFragment, tag 210
     * goes to ReportManageFragment carrying the current tags, and any other tag only restores the
     * button.
     */
    @Override
    public void onBackPressed() {
        ((DrawerNavigationActivity)getActivity()).setDrawerButtonVisible(View.VISIBLE);
        if(getFragmentTag() == 100){
            /* MAIN 화면으로 이동 */
            moveFragment(new MainFragment(), false);
        }else if(getFragmentTag() == 210){
            /* 검진정보 관리 화면으로 이동 */
            fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
                    .setFragment(new ReportManageFragment())
                    .setBackwardTag(getFragmentTag())
                    .setBackwardBaseTag(getFragmentTagBase());
            moveFragment(fragmentAdapter.getFragment(), false);
        }
    }

    /**
     * Clearing the text first fires the TextWatcher with "", so an earlier filter is reset before
     * search mode opens.
     */
    @OnClick(R.id.imageButtonSearchForReportResultFragment)
    public void onSearchClick(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                editTextSearch.setText("");
                relativeLayoutNormal.setVisibility(View.GONE);
                relativeLayoutSearch.setVisibility(View.VISIBLE);

            }
        });

    }
    /**
     * Also called from onPageScrolled whenever the pager is off page 0. It returns to the header,
     * clears the filter and hides the soft keyboard.
     */
    @OnClick(R.id.imageButtonCloseForReportResultFragment)
    public void onCloseClick(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                relativeLayoutNormal.setVisibility(View.VISIBLE);
                relativeLayoutSearch.setVisibility(View.GONE);
                if(reportResultItemFragment != null)
                    reportResultItemFragment.setSearch("");

                ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);


            }
        });

    }

    /**
     * The fragments are built up front and stored in the list, so getItem returns the same
     * instance for a position each time it is asked.
     */
    private class ReportFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * This empty list is replaced by the constructor argument.
         */
        ArrayList<ViewPagerTap> aViewPagerTap = new ArrayList<>();

        private ReportFragmentAdapter(FragmentManager fm, ArrayList<ViewPagerTap> aViewPagerTap) {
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
