/*
 * Shows nine service shortcuts in a horizontal scroller that always settles with one item
 * selected. As the scroller moves, onScroll maps the offset to an item index (nItemPosition),
 * brightens that item, dims the others and the arrow buttons at either end, and tags each text
 * view. When scrolling stops, the view snaps to that index times the 102 dp item width. A tap on
 * the selected item, tagged TAG_MOVE_ABLE, opens its screen. A tap on any other item, tagged
 * TAG_SCROLL_ABLE, only scrolls it into the selected slot. The chosen index is stored in
 * application.nServiceCardSelected, and the view scrolls back to that index when it is recreated.
 */
package com.zaldetia.mycheckup.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHorizontalScrollView;
import com.zaldetia.mycheckup.ui.custom.CustomInputDialog;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.zaldetia.mycheckup.ui.service.cloud.CloudManageFragment;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapFragment;
import com.zaldetia.mycheckup.ui.service.metabolic.MetabolicManageFragment;
import com.zaldetia.mycheckup.ui.service.report.ReportManageFragment;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

@SuppressLint("ValidFragment")
public class MainServiceItemFragment extends MCFragment implements CustomHorizontalScrollView.OnScrollChangedCallback {

    /**
     * Width of one item slot. Every snap target is this width, in pixels, times an item index.
     */
    private final float DEFAULT_POSITION_DP = 102;
    /**
     * Tag values set on each text view by setTagToTextView and read back in onClick to choose
     * between navigating and scrolling.
     */
    private final int TAG_SCROLL_ABLE = 1, TAG_MOVE_ABLE = 2;
    private ImageButton imageButtonPrevious, imageButtonNext;
    @BindView(R.id.horizontalScrollViewForMainServiceItemFragment) CustomHorizontalScrollView horizontalScrollView;
    @BindView(R.id.textViewServiceForMainServiceItemFragment) TextView textViewService;
    @BindView(R.id.textViewEventForMainServiceItemFragment) TextView textViewEvnet;
    @BindView(R.id.textViewReportForMainServiceItemFragment) TextView textViewReport;
    @BindView(R.id.textViewFindOrganizationForMainServiceItemFragment) TextView textViewFindOrganization;
    @BindView(R.id.textViewMetabolicForMainServiceItemFragment) TextView textViewMetabolic;
    @BindView(R.id.textViewCloudForMainServiceItemFragment) TextView textViewCloud;
    @BindView(R.id.textViewWeightForMainServiceItemFragment) TextView textViewWeight;
    @BindView(R.id.textViewBloodPressureForMainServiceItemFragment) TextView textViewBloodPressure;
    @BindView(R.id.textViewBloodSugarForMainServiceItemFragment) TextView textViewBloodSugar;

    /**
     * nItemPosition is the index into aTextView of the selected item. nDefaultPositionPx is
     * DEFAULT_POSITION_DP in pixels, set in onCreateView before any scroll callback can use it.
     */
    private int nItemPosition = 0, nDefaultPositionPx;
    private ArrayList<TextView> aTextView;

    public MainServiceItemFragment() {
    }

    /**
     * Stores the parent's arrow buttons. onScroll dereferences them, so this constructor is the
     * one that must be used when the fragment is shown.
     */
    public MainServiceItemFragment(ImageButton imageButtonPrevious, ImageButton imageButtonNext) {
        this.imageButtonPrevious = imageButtonPrevious;
        this.imageButtonNext = imageButtonNext;
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_service_item, container, false);
        ButterKnife.bind(this, v);
        nDefaultPositionPx = dpToPx(DEFAULT_POSITION_DP);
        OverScrollDecoratorHelper.setUpOverScroll(horizontalScrollView);
        horizontalScrollView.setOnScrollChangedCallback(this);
        // After a fling or drag ends, the scroller snaps so the selected item's left edge lands at
        // nItemPosition * nDefaultPositionPx.
        horizontalScrollView.setOnScrollStoppedCallback(new CustomHorizontalScrollView.OnScrollStoppedCallback() {
            @Override public void onScrollStopped() {
                scrollItem(nDefaultPositionPx * nItemPosition);
            }

            @Override public void onScrollStopped(int scrollX, int scrollY) {}
        });
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(final View v, MotionEvent event) {
                // On finger lift the custom scroll view is told through touchUp. Returning false
                // lets the scroller still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    horizontalScrollView.touchUp();
                }
                return false;
            }
        });
        // The order of this list sets each item's index. It must match the case numbers 0 to 8
        // written to nServiceCardSelected in onClick and the offsets onScroll maps to them.
        aTextView = new ArrayList<TextView>();
        aTextView.add(textViewService);
        aTextView.add(textViewEvnet);
        aTextView.add(textViewReport);
        aTextView.add(textViewFindOrganization);
        aTextView.add(textViewMetabolic);
        aTextView.add(textViewCloud);
        aTextView.add(textViewWeight);
        aTextView.add(textViewBloodPressure);
        aTextView.add(textViewBloodSugar);
        // Sets the starting state for index 0 before any scroll event arrives.
        setAlphaToTextView();
        setTagToTextView();
        return v;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Handler handler = new Handler();
        // Posted with a 100 ms delay, so the scroll back to the stored card runs after this method
        // returns and not during view creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
            }
        }, 100);
    }

    @Override public void onScroll(int l, int t) {
        // An offset belongs to an item when it lies within half a slot of that item's snap point.
        int tmpDefaultPositionPx = nDefaultPositionPx / 2;
        // The previous arrow dims only at exact offset 0.
        if (l == 0) imageButtonPrevious.setAlpha(0.6f);
        else imageButtonPrevious.setAlpha(1);
        // The next arrow dims only at exactly 612 dp, which is six slots of 102 dp.
        if (l == dpToPx(612)) imageButtonNext.setAlpha(0.6f);
        else imageButtonNext.setAlpha(1);
        // With a 306 px slot and half 153: offset 100 gives index 0, offset 400 falls in (153,
        // 459] and gives 1, and offset 800 falls in (765, 1071] and gives 3.
        for (int i = 0; i < aTextView.size(); i++) {
            if (l <= tmpDefaultPositionPx) nItemPosition = 0;
            else if ((nDefaultPositionPx * i) + tmpDefaultPositionPx < l
                && l <= (nDefaultPositionPx * (i + 1)) + tmpDefaultPositionPx) nItemPosition = i + 1;
        }
        setAlphaToTextView();
        setTagToTextView();
    }

    private int dpToPx(float fDp) {
        return utilAdapter.dpToPx(fDp);
    }

    /**
     * Exactly one view, the selected one, gets TAG_MOVE_ABLE, so a tap on it navigates while a tap
     * on any other view scrolls.
     */
    private void setTagToTextView() {
        for (int i = 0; i < aTextView.size(); i++) {
            if (i == nItemPosition) aTextView.get(i).setTag(TAG_MOVE_ABLE);
            else aTextView.get(i).setTag(TAG_SCROLL_ABLE);
        }
    }

    /**
     * The selected item is fully opaque and the rest are at 0.6, the same dim value used for the
     * arrows.
     */
    private void setAlphaToTextView() {
        for (int i = 0; i < aTextView.size(); i++) {
            if (i == nItemPosition) aTextView.get(i).setAlpha(1);
            else aTextView.get(i).setAlpha(0.6f);
        }
    }

    /**
     * Smooth-scrolls so the given left offset lands at the start. When the fragment is not
     * attached, getActivity is null and the call does nothing. Callers pass index * slot width,
     * such as 3 * 306 = 918 for the fourth item.
     */
    public void scrollItem(final int _nLeft) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    horizontalScrollView.smoothScrollTo(_nLeft, 0);
                }
            });
        }
    }

    /**
     * Current offset of the scroller, which the parent uses as the base for an arrow step.
     */
    public int getScrollX() {
        return horizontalScrollView.getScrollX();
    }

    @OnClick({ R.id.textViewServiceForMainServiceItemFragment, R.id.textViewEventForMainServiceItemFragment,
        R.id.textViewReportForMainServiceItemFragment, R.id.textViewFindOrganizationForMainServiceItemFragment,
        R.id.textViewMetabolicForMainServiceItemFragment, R.id.textViewCloudForMainServiceItemFragment,
        R.id.textViewWeightForMainServiceItemFragment, R.id.textViewBloodPressureForMainServiceItemFragment,
        R.id.textViewBloodSugarForMainServiceItemFragment }) public void onClick(View v) {
        // The tag was set by setTagToTextView at the last scroll update, so it reflects which item
        // was selected at that moment.
        int nTag = formatAdapter.getIntFromObject(v.getTag());
        switch (v.getId()) {
            case R.id.textViewServiceForMainServiceItemFragment:
                // The index is stored before branching, so a scroll-only tap also records this
                // item. Both scrolling and the restore in onViewCreated use the stored value.
                application.nServiceCardSelected = 0;
                if (nTag == TAG_MOVE_ABLE) moveFragment(new ServiceFragment(), true);
                else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewEventForMainServiceItemFragment:
                application.nServiceCardSelected = 1;
                if (nTag == TAG_MOVE_ABLE) {
                    // The event screen opens directly only when the event card flag is set.
                    // Otherwise a dialog asks to turn it on.
                    if (application.bEventCardShow) ((DrawerNavigationActivity) getActivity()).moveEventFragment();
                    else {
                        final CustomInputDialog customInputDialog = new CustomInputDialog(context);
                        CustomInputDialog.ButtonInformation buttonInformationCancel = customInputDialog.getButtonInformation();
                        buttonInformationCancel.setText("취소")
                            .setDrawable(R.drawable.button_light_gray_less_round).setOnClickListener(new View.OnClickListener() {
                            // Cancel only closes the dialog. The same listener is reused below for
                            // the dialog's close image button.
                            @Override public void onClick(View v) { customInputDialog.dismiss(); }
                        });
                        CustomInputDialog.ButtonInformation buttonInformationActivate = customInputDialog.getButtonInformation();
                        buttonInformationActivate.setText("활성화").setDrawable(R.drawable.button_red_less_round)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    // Activating sets the flag and commits it before leaving, so
                                    // later taps on this item open the event screen directly.
                                    application.bEventCardShow = true;
                                    application.onCommit();
                                    customInputDialog.dismiss();
                                    ((DrawerNavigationActivity) getActivity()).moveEventFragment();
                                }
                            });
                        customInputDialog.setTitle("이벤트 메뉴 활성화").setMessage("이벤트 메뉴가 비활성화 되어있습니다.\n활성화 하시겠습니까?")
                            .setButtonTwo(buttonInformationCancel, buttonInformationActivate)
                            .setOnClickListenerImageButtonCancel(buttonInformationCancel.onClickListener).show();
                    }
                } else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewReportForMainServiceItemFragment:
                application.nServiceCardSelected = 2;
                if (nTag == TAG_MOVE_ABLE) moveFragment(new ReportManageFragment(), true);
                else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewFindOrganizationForMainServiceItemFragment:
                application.nServiceCardSelected = 3;
                if (nTag == TAG_MOVE_ABLE) {
                    // A progress dialog is shown before moving to the map screen. This fragment
                    // does not dismiss it here.
                    application.showCustomProgressDialog(context);
                    moveFragment(new FindOrganizationMapFragment(), true);
                } else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewMetabolicForMainServiceItemFragment:
                application.nServiceCardSelected = 4;
                if (nTag == TAG_MOVE_ABLE) moveFragment(new MetabolicManageFragment(), true);
                else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewCloudForMainServiceItemFragment:
                application.nServiceCardSelected = 5;
                if (nTag == TAG_MOVE_ABLE) moveFragment(new CloudManageFragment(), true);
                else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewWeightForMainServiceItemFragment:
                application.nServiceCardSelected = 6;
                if (nTag == TAG_MOVE_ABLE) ((DrawerNavigationActivity) getActivity()).moveWeightManageFragment();
                else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewBloodPressureForMainServiceItemFragment:
                application.nServiceCardSelected = 7;
                if (nTag == TAG_MOVE_ABLE) ((DrawerNavigationActivity) getActivity()).moveBloodPressureManageFragment();
                else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            case R.id.textViewBloodSugarForMainServiceItemFragment:
                application.nServiceCardSelected = 8;
                if (nTag == TAG_MOVE_ABLE) ((DrawerNavigationActivity) getActivity()).moveBloodSugarManageFragment();
                else if  (nTag == TAG_SCROLL_ABLE) scrollItem(nDefaultPositionPx * application.nServiceCardSelected);
                break;
            default:
                break;
        }
        // Runs after every tap, so the selected index written above is committed whether the tap
        // navigated, scrolled or opened the dialog.
        application.onCommit();
    }

}
