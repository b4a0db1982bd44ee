/*
 * Builds a scrollable, expandable list from a report result: one header per item group and, under
 * each header, a hidden table of that group's items with category and measure columns and an
 * optional reference column. setReportResult must be called before the view is created, because
 * onCreateView builds the list from that result. setSearch later rebuilds the list from a filtered
 * copy. Each header toggles only its own table, using a tag on the table container. The top expand
 * button opens or closes every group at once. Both handlers share the parallel lists aGroupView
 * and aChildView, which are indexed in group order, and a set of scratch style fields.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.objects.ReportItemGroup;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;
import com.zaldetia.mycheckup.ui.service.report.result.dialog.ReportResultCategoryInformationDialog;
import com.zaldetia.mycheckup.ui.service.report.result.dialog.ReportResultMeasureDialog;
import com.zaldetia.mycheckup.ui.service.report.result.dialog.ReportResultTiffZoomableDialog;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

@SuppressLint("ValidFragment")
public class ReportResultItemFragment extends MCFragment
{
    //----------------------------------------------------------------------------------------------
    // BIND VIEWS
    //----------------------------------------------------------------------------------------------
    @BindView(R.id.scrollViewForReportResultItemFragment) CustomVerticalScrollView scrollView;
    /**
     * Container inside the scroll view. For each group it receives a header view followed by that
     * group's table container, so its children alternate header, table, header, table.
     */
    @BindView(R.id.linearLayoutForReportResultItemFragment) LinearLayout linearLayoutScroll;
    /**
     * Expand-all button. It is fully opaque only while the list is scrolled to the top.
     */
    @BindView(R.id.imageButtonExpandForReportResultItemFragment) ImageButton imageButtonExpand;

    //----------------------------------------------------------------------------------------------
    // BIND RESOURCES
    //----------------------------------------------------------------------------------------------
    @BindDrawable(R.drawable.button_report_result_open) Drawable drawableOpen;
    /**
     * drawableOpen and drawableClose are the two faces of the expand-all button. drawableExpand
     * and drawableCollapse are the per-group arrow images.
     */
    @BindDrawable(R.drawable.button_report_result_close) Drawable drawableClose;
    @BindDrawable(R.drawable.button_report_result_expand) Drawable drawableExpand;
    @BindDrawable(R.drawable.button_report_result_collapse) Drawable drawableCollapse;
    /**
     * Moves between a header's LinearLayout when the group is expanded and its RelativeLayout when
     * it is collapsed.
     */
    @BindDrawable(R.drawable.background_report_result_list_group) Drawable drawableBackgroundGroup;

    /**
     * Row text colours are chosen by strResultDecision: nColorHigh for "1", nColorLow for "2", and
     * nColorNormal for anything else or whenever strReportKind is "2".
     */
    @BindColor(R.color.colorText) int nColorNormal;
    @BindColor(R.color.colorResultPointHigh) int nColorHigh;
    @BindColor(R.color.colorResultPointRow) int nColorLow;
    /**
     * Header category text colours. The collapsed colour uses the same resource as nColorNormal.
     */
    @BindColor(R.color.colorText) int nColorListCollapsed;
    @BindColor(R.color.colorListExpended) int nColorListExpended;

    //----------------------------------------------------------------------------------------------
    // VARIABLES
    //----------------------------------------------------------------------------------------------
    private ReportResult reportResult;
    /**
     * Copy of reportResult whose group list setSearch replaces with the matching groups. Filtering
     * writes only to this copy.
     */
    private ReportResult reportResultSearch;

    /**
     * One entry per built group, in the same order as aChildView: [0] the header LinearLayout, [1]
     * its RelativeLayout, [2] the category TextView, [3] the arrow ImageView. Each
     * makeExpandableScrollView call rebuilds it from scratch.
     */
    private ArrayList<Object[]> aGroupView;
    /**
     * Table container for each group. Its tag holds nCollapse or nExpand and is the only record of
     * whether that group is open.
     */
    private ArrayList<LinearLayout> aChildView;

    /**
     * True after the expand-all button has opened every group. Only onSpreadClick flips it;
     * individual header clicks leave it unchanged.
     */
    private boolean bSpread = false;
    /**
     * Tag values stored on the table containers. They are compared as ints after formatAdapter
     * converts the tag back.
     */
    private int nCollapse = 0;
    private int nExpand = 1;

    /**
     * Scratch style fields. The group click listener and onSpreadClick each write them and then
     * apply them right away, so no value carries meaning between clicks.
     */
    private Drawable drawableGroupLinearLayout;
    private Drawable drawableGroupRelativeLayout;
    private Drawable drawableButton;
    private int nColor;
    private int nVisible;

    //----------------------------------------------------------------------------------------------
    // SETTER
    //----------------------------------------------------------------------------------------------
    public ReportResultItemFragment setReportResult(ReportResult reportResult)
    {
        this.reportResult = reportResult;
        // A separate object holds search results, so that setSearch can replace its group list
        // without touching reportResult.
        this.reportResultSearch = new ReportResult(this.reportResult);

        // Returns this so the call can be chained onto construction.
        return this;
    }

    //----------------------------------------------------------------------------------------------
    // FRAGMENT LIFECYCLE
    //----------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_service_report_result_item, container, false);
        // Fills the annotated view, colour and drawable fields. This must happen before scrollView
        // or imageButtonExpand is used below.
        ButterKnife.bind(this, view);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        scrollView.setOnScrollChangedCallback(new CustomVerticalScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // t is the vertical scroll offset. At the top the button is fully visible;
                // anywhere else it is dimmed to 20%.
                if(t == 0)
                    imageButtonExpand.setAlpha(1.f);
                else
                    imageButtonExpand.setAlpha(0.2f);
            }
        });

        // Reads reportResult, which setReportResult must already have set; a null result throws
        // here.
        makeExpandableScrollView(reportResult);

        // The progress dialog is closed only after the whole list has been built.
        application.dismissCustomProgressDialog();
        return view;
    }

    //----------------------------------------------------------------------------------------------
    // METHOD
    //----------------------------------------------------------------------------------------------
    private void makeExpandableScrollView(final ReportResult reportResult)
    {
        // Fresh lists make the indexes match only the views built in this call. The method only
        // appends to linearLayoutScroll, so callers clear it first, as setSearch does.
        aGroupView = new ArrayList<>();
        aChildView = new ArrayList<>();

        for(int nGroupCount=0; nGroupCount < reportResult.aReportItemGroup.size(); nGroupCount++)
        {
            final ReportItemGroup reportItemGroup = reportResult.aReportItemGroup.get(nGroupCount);

            // With a null root the attach flag is ignored and the view is returned unattached. It
            // is added to linearLayoutScroll at the end of this iteration.
            View viewInflate = getActivity().getLayoutInflater().inflate(R.layout.item_report_result_list, null, true);

            LinearLayout linearLayoutForResult = (LinearLayout) viewInflate.findViewById(R.id.linearLayoutForResultForReportResultListItem);
            RelativeLayout relativeLayoutForResult = (RelativeLayout) viewInflate.findViewById(R.id.relativeLayoutForResultForReportResultListItem);
            TextView textViewCategory = (TextView) viewInflate.findViewById(R.id.textViewCategoryForReportResultListItem);
            ImageView imageViewPoint = (ImageView) viewInflate.findViewById(R.id.imageViewPointForReportResultListItem);
            ImageView imageViewExpand = (ImageView) viewInflate.findViewById(R.id.imageViewExpandForReportResultListItem);

            textViewCategory.setText(reportItemGroup.strCategoryLarge);
            // The point icon is hidden when strReportKind is "2". Otherwise it is shown only when
            // getMeasureWarning finds an item whose decision is not "3".
            if(reportResult.strReportKind.equals("2"))
                imageViewPoint.setVisibility(View.GONE);
            else
            {
                if(!getMeasureWarning(reportItemGroup))
                    imageViewPoint.setVisibility(View.GONE);
            }

            LinearLayout linearLayoutForReportResultListChild = new LinearLayout(context);
            linearLayoutForReportResultListChild.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayoutForReportResultListChild.setPadding(utilAdapter.dpToPx(18), 0, utilAdapter.dpToPx(18), 0);
            linearLayoutForReportResultListChild.setOrientation(LinearLayout.VERTICAL);
            linearLayoutForReportResultListChild.setBackgroundColor(Color.parseColor("#F2F2F2"));

            // The table starts hidden and tagged collapsed, which matches the header's default
            // look, so the first header click expands it.
            linearLayoutForReportResultListChild.setVisibility(View.GONE);
            linearLayoutForReportResultListChild.setTag(nCollapse);

            // Returns three weights when any item has reference text, otherwise two. The array's
            // length decides whether the reference column is shown, both in the index row and in
            // every data row.
            float[] aColumnRatio = getColumnRatioOne(reportItemGroup.aReportItem);

            // The sum is usually close to 1 already; its reciprocal below rescales the weights so
            // they sum to exactly 1.
            float nRatioSum = 0;
            for(int i=0; i < aColumnRatio.length; i++)
                nRatioSum += aColumnRatio[i];

            float nCategory;
            float nMeasure;
            float nReference;

            // Normalize the column weights, then clamp each column's share and redistribute the excess
            nRatioSum = 1.f / nRatioSum;

            // Worked example: {0.5, 0.25, 0.25} passes the two 0.5 caps and the 0.3 reference cap.
            // The measure floor then raises measure to 0.3 and lowers category to 0.45, giving
            // 0.45 / 0.3 / 0.25.
            nCategory = nRatioSum * aColumnRatio[0];
            nMeasure = nRatioSum * aColumnRatio[1];
            if(aColumnRatio.length == 3)
                nReference = nRatioSum * aColumnRatio[2];
            else
                nReference = 0.0f;

            // Category is capped at 0.5. The excess is split equally between measure and
            // reference, or goes wholly to measure when there are two columns. For example, {0.7,
            // 0.2, 0.1} becomes {0.5, 0.3, 0.2}.
            if(nCategory > 0.5f)
            {
                if(aColumnRatio.length == 3)
                {
                    nMeasure += (nCategory - 0.5f) / 2f;
                    nReference += (nCategory - 0.5f) / 2f;
                }
                else
                    nMeasure += nCategory - 0.5f;

                nCategory = 0.5f;
            }
            // Measure gets the same 0.5 cap, and its excess goes back to the other columns in the
            // same way.
            if(nMeasure > 0.5f)
            {
                if(aColumnRatio.length == 3)
                {
                    nCategory += (nMeasure - 0.5f) / 2f;
                    nReference += (nMeasure - 0.5f) / 2f;
                }
                else
                    nCategory += nMeasure - 0.5f;

                nMeasure = 0.5f;
            }
            // Reference is capped at 0.3 and its excess is shared equally by category and measure.
            // This never applies with two columns, where nReference is 0.
            if(nReference > 0.3f)
            {
                nCategory += (nReference - 0.3f) / 2f;
                nMeasure += (nReference - 0.3f) / 2f;

                nReference = 0.3f;
            }

            // Measure is kept at 0.3 or more by taking the shortfall from category. Each
            // adjustment only moves weight between columns, so the total stays unchanged.
            if(nMeasure < 0.3f)
            {
                nCategory -= 0.3f - nMeasure;
                nMeasure = 0.3f;
            }

            // Only items with a non-empty measure get a row; other items are skipped entirely.
            for(int nCount=0; nCount<reportItemGroup.aReportItem.size(); nCount++)
            {
                final ReportItem reportItem = reportItemGroup.aReportItem.get(nCount);

                if(reportItem.strReportMeasure.length() > 0)
                {
                    // The index row is added only when the group's first item has a measure. It
                    // uses the same weights as the data rows, so its columns line up with them.
                    if(nCount == 0)
                    {
                        View viewInflateChildIndex = getActivity().getLayoutInflater().inflate(R.layout.item_report_result_list_child_index, null, false);

                        TextView textViewIndexCategory = (TextView) viewInflateChildIndex.findViewById(R.id.textViewIndexCategoryForReportResultListChildIndex);
                        TextView textViewIndexMeasure = (TextView) viewInflateChildIndex.findViewById(R.id.textViewIndexMeasureForReportResultListChildIndex);
                        TextView textViewIndexReference = (TextView) viewInflateChildIndex.findViewById(R.id.textViewIndexReferenceForReportResultListChildIndex);

                        // These casts need the three views to sit directly inside a LinearLayout
                        // in the inflated layout. The weights set here replace those from the
                        // layout.
                        LinearLayout.LayoutParams layoutParamsCategory = (LinearLayout.LayoutParams) textViewIndexCategory.getLayoutParams();
                        LinearLayout.LayoutParams layoutParamsMeasure = (LinearLayout.LayoutParams) textViewIndexMeasure.getLayoutParams();
                        LinearLayout.LayoutParams layoutParamsReference = (LinearLayout.LayoutParams) textViewIndexReference.getLayoutParams();

                        layoutParamsCategory.weight = nCategory;
                        layoutParamsMeasure.weight = nMeasure;
                        layoutParamsReference.weight = nReference;

                        if(aColumnRatio.length != 3)
                            textViewIndexReference.setVisibility(View.GONE);

                        linearLayoutForReportResultListChild.addView(viewInflateChildIndex);
                    }

                    View viewInflateChildRow = getActivity().getLayoutInflater().inflate(R.layout.item_report_result_list_child_row, null, false);

                    LinearLayout linearLayoutForReportResultListChildRow = (LinearLayout) viewInflateChildRow.findViewById(R.id.linearLayoutForReportResultListChildRow);
                    RelativeLayout relativeLayoutCategoryForReportResultListChildRow = (RelativeLayout) viewInflateChildRow.findViewById(R.id.RelativeLayoutCategoryForReportResultListChildRow);
                    TextView textViewCategoryForReportResultListChildRow = (TextView) viewInflateChildRow.findViewById(R.id.textViewCategoryForReportResultListChildRow);
                    ImageButton imageButtonQuestionForReportResultListChildRow = (ImageButton) viewInflateChildRow.findViewById(R.id.imageButtonQuestionForReportResultListChildRow);
                    RelativeLayout relativeLayoutMeasureForReportResultListChildRow = (RelativeLayout) viewInflateChildRow.findViewById(R.id.RelativeLayoutMeasureForReportResultListChildRow);
                    TextView textViewMeasureForReportResultListChildRow = (TextView) viewInflateChildRow.findViewById(R.id.textViewMeasureForReportResultListChildRow);
                    ImageButton imageButtonListForReportResultListChildRow = (ImageButton) viewInflateChildRow.findViewById(R.id.imageButtonListForReportResultListChildRow);
                    TextView textViewReferenceForReportResultListChildRow = (TextView) viewInflateChildRow.findViewById(R.id.textViewReferenceForReportResultListChildRow);

                    if(aColumnRatio.length != 3)
                        textViewReferenceForReportResultListChildRow.setVisibility(View.GONE);

                    // Only the first data row has its background drawable removed.
                    if(nCount == 0)
                        linearLayoutForReportResultListChildRow.setBackgroundDrawable(null);

                    LinearLayout.LayoutParams layoutParamsCategory = (LinearLayout.LayoutParams) relativeLayoutCategoryForReportResultListChildRow.getLayoutParams();
                    LinearLayout.LayoutParams layoutParamsMeasure = (LinearLayout.LayoutParams) relativeLayoutMeasureForReportResultListChildRow.getLayoutParams();
                    LinearLayout.LayoutParams layoutParamsReference = (LinearLayout.LayoutParams) textViewReferenceForReportResultListChildRow.getLayoutParams();

                    layoutParamsCategory.weight = nCategory;
                    layoutParamsMeasure.weight = nMeasure;
                    layoutParamsReference.weight = nReference;

                    SpannableString formattedText;
                    // A quantity goes on a second line at 80% size. For example, "AB" with
                    // quantity "3x" gives "AB\n3x", which has length 5, so the span covers indexes
                    // 3 to 5.
                    if(reportItem.strReportQuantity.length() > 0)
                    {
                        formattedText = new SpannableString(reportItem.strReportCategorySmall + "\n" + reportItem.strReportQuantity);
                        formattedText.setSpan(new RelativeSizeSpan(0.8f), formattedText.length() - reportItem.strReportQuantity.length(), formattedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    else
                    {
                        formattedText = new SpannableString(reportItem.strReportCategorySmall);
                    }

                    textViewCategoryForReportResultListChildRow.setText(formattedText);
                    textViewMeasureForReportResultListChildRow.setText(reportItem.strReportMeasure);
                    // Measures longer than 10 characters are left-aligned; shorter ones keep the
                    // layout's gravity.
                    if(textViewMeasureForReportResultListChildRow.getText().length() > 10)
                        textViewMeasureForReportResultListChildRow.setGravity(Gravity.LEFT);
                    textViewReferenceForReportResultListChildRow.setText(reportItem.strReportReference);

                    // For mapping codes starting with "MC", tapping the category cell opens the
                    // information dialog with {mapping code, small category} under "MAPPING_CODE".
                    // Other rows get no listener and their question icon is hidden.
                    if(reportItem.strReportMappingCode.startsWith("MC"))
                    {
                        relativeLayoutCategoryForReportResultListChildRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String[] aMappingCode = {reportItem.strReportMappingCode, reportItem.strReportCategorySmall};

                                Intent intent = new Intent(context, ReportResultCategoryInformationDialog.class);
                                intent.putExtra("MAPPING_CODE", aMappingCode);
                                startActivity(intent);
                            }
                        });
                    }
                    else
                        imageButtonQuestionForReportResultListChildRow.setVisibility(View.GONE);

                    // When formatAdapter reads more than one old measure, tapping the measure cell
                    // opens the measure dialog with the same extra. Otherwise the list icon is
                    // hidden.
                    if(formatAdapter.stringToInteger(reportItem.strReportMeasureOldCount) > 1)
                    {
                        relativeLayoutMeasureForReportResultListChildRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String[] aMappingCode = {reportItem.strReportMappingCode, reportItem.strReportCategorySmall};

                                Intent intent = new Intent(context, ReportResultMeasureDialog.class);
                                intent.putExtra("MAPPING_CODE", aMappingCode);
                                startActivity(intent);
                            }
                        });
                    }
                    else
                        imageButtonListForReportResultListChildRow.setVisibility(View.GONE);

                    // Local colour for this row. It shadows the nColor field that the click
                    // handlers use.
                    int nColor;
                    if(this.reportResult.strReportKind.equals("2"))
                        nColor = nColorNormal;
                    else
                    {
                        if(reportItem.strResultDecision.equals(intToString(1)))
                            nColor = nColorHigh;
                        else if(reportItem.strResultDecision.equals(intToString(2)))
                            nColor = nColorLow;
                        else
                            nColor = nColorNormal;
                    }

                    textViewCategoryForReportResultListChildRow.setTextColor(nColor);
                    textViewMeasureForReportResultListChildRow.setTextColor(nColor);
                    textViewReferenceForReportResultListChildRow.setTextColor(nColor);

                    // The row is added before its optional image listener and the trailing margin
                    // view.
                    linearLayoutForReportResultListChild.addView(viewInflateChildRow);

                    // For URLs longer than 5 characters, tapping the measure cell opens the
                    // zoomable dialog. This happens only when the file extension, lowercased, is
                    // tiff or pdf; any other extension does nothing.
                    if(reportItem.strReportImageURL.length() > 5)
                    {
                        relativeLayoutMeasureForReportResultListChildRow.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v) {
                                if(utilAdapter.getFileExtension(reportItem.strReportImageURL).toLowerCase().equals("tiff") || utilAdapter.getFileExtension(reportItem.strReportImageURL).toLowerCase().equals("pdf"))
                                {
                                    Intent intent = new Intent(context, ReportResultTiffZoomableDialog.class);
                                    intent.putExtra("image", reportItem.strReportImageURL);
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    // 하단 마진
                    if(nCount == reportItemGroup.aReportItem.size()-1)
                    {
                        // The 17dp spacer follows the last item only when that item has a measure,
                        // because the loop skips items without one.
                        View viewMargin = new View(context);
                        LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, utilAdapter.dpToPx(17));
                        viewMargin.setBackgroundDrawable(null);
                        viewMargin.setLayoutParams(layoutParamsView);

                        linearLayoutForReportResultListChild.addView(viewMargin);
                    }
                }
            }

            // Copy of the loop index, so this listener finds its own group's entries in aGroupView
            // and aChildView.
            final int nGroupPosition = nGroupCount;
            linearLayoutForResult.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UserDefine.LOG_TEST("clicked!!");

                    int nTag;
                    // A collapsed table is expanded: the background moves to the LinearLayout, the
                    // text takes the expanded colour, the arrow shows collapse and the table
                    // becomes visible. An expanded table gets the reverse.
                    if(getIntFromObject(aChildView.get(nGroupPosition).getTag()) == nCollapse)
                    {
                        UserDefine.LOG_TEST("expand!!");
                        drawableGroupLinearLayout = drawableBackgroundGroup;
                        drawableGroupRelativeLayout = null;
                        nColor = nColorListExpended;
                        drawableButton = drawableCollapse;
                        nVisible = View.VISIBLE;
                        nTag = nExpand;
                    }
                    else
                    {
                        UserDefine.LOG_TEST("collapse!!");
                        drawableGroupLinearLayout = null;
                        drawableGroupRelativeLayout = drawableBackgroundGroup;
                        nColor = nColorListCollapsed;
                        drawableButton = drawableExpand;
                        nVisible = View.GONE;
                        nTag = nCollapse;
                    }

                    ((LinearLayout)aGroupView.get(nGroupPosition)[0]).setBackgroundDrawable(drawableGroupLinearLayout);
                    ((RelativeLayout)aGroupView.get(nGroupPosition)[1]).setBackgroundDrawable(drawableGroupRelativeLayout);
                    ((TextView)aGroupView.get(nGroupPosition)[2]).setTextColor(nColor);
                    ((ImageView)aGroupView.get(nGroupPosition)[3]).setImageDrawable(drawableButton);
                    // Visibility and tag change together, so the next click sees the new state.
                    // bSpread is not touched, so the expand-all button keeps its own state.
                    aChildView.get(nGroupPosition).setVisibility(nVisible);
                    aChildView.get(nGroupPosition).setTag(nTag);
                }
            });

            // Header first, then table, so the table appears directly below its header.
            linearLayoutScroll.addView(viewInflate);
            linearLayoutScroll.addView(linearLayoutForReportResultListChild);

            // The slot order here must match the casts in the group click listener and in
            // onSpreadClick.
            Object[] aObject = new Object[4];

            aObject[0] = linearLayoutForResult;
            aObject[1] = relativeLayoutForResult;
            aObject[2] = textViewCategory;
            aObject[3] = imageViewExpand;

            aGroupView.add(aObject);
            aChildView.add(linearLayoutForReportResultListChild);
        }
    }

    /**
     * Returns true as soon as any item's decision differs from "3". A group with no items returns
     * false, so its point icon is hidden.
     */
    private boolean getMeasureWarning(ReportItemGroup reportItemGroup)
    {
        for(ReportItem reportItem : reportItemGroup.aReportItem)
        {
            if(!reportItem.strResultDecision.equals(intToString(3)))
                return true;
        }

        return false;
    }

    private int getIntFromObject(Object object)
    {
        return formatAdapter.getIntFromObject(object);
    }

    private String intToString(int n)
    {
        return formatAdapter.intToString(n);
    }

    private float[] getColumnRatioOne(ArrayList<ReportItem> aReportItem)
    {
        // Each column's weight comes from its longest text. The category length counts the small
        // category, the newline and the quantity. For example, maxima of 10, 5 and 5 give {0.5,
        // 0.25, 0.25}; with no reference text, 10 and 5 give the two-element array {0.667, 0.333}.
        int[] aReportRatio = new int[3];
        float[] aColumnRatio = {0.33333f, 0.33333f, 0.33333f};

        for(ReportItem reportItem : aReportItem)
        {
            if(reportItem.strReportCategorySmall.length()+1+reportItem.strReportQuantity.length() > aReportRatio[0])
                aReportRatio[0] = reportItem.strReportCategorySmall.length()+1+reportItem.strReportQuantity.length();

            if(reportItem.strReportMeasure.length() > aReportRatio[1])
                aReportRatio[1] = reportItem.strReportMeasure.length();

            if(reportItem.strReportReference.length() > aReportRatio[2])
                aReportRatio[2] = reportItem.strReportReference.length();
        }

        // Reciprocal of the total, so that multiplying each maximum by it yields shares that sum
        // to 1.
        float nSum = 1.f / (aReportRatio[0] + aReportRatio[1] + aReportRatio[2]);

        // Any non-empty reference keeps three entries. Otherwise the array shrinks to two, which
        // makeExpandableScrollView reads as having no reference column.
        if(aReportRatio[2] > 0)
            aColumnRatio[2] = nSum * aReportRatio[2];
        else
            aColumnRatio = new float [2];

        aColumnRatio[0] = nSum * aReportRatio[0];
        aColumnRatio[1] = nSum * aReportRatio[1];

        return aColumnRatio;
    }

    //----------------------------------------------------------------------------------------------
    // PUBLIC METHOD
    //----------------------------------------------------------------------------------------------
    public void setSearch(String strSearch)
    {
        // An empty search rebuilds the list from the unfiltered reportResult.
        if(strSearch.length() == 0)
        {
            if(linearLayoutScroll != null)
                linearLayoutScroll.removeAllViewsInLayout();
            makeExpandableScrollView(reportResult);
        }
        else
        {
            // A new list each time drops the matches from the previous search.
            reportResultSearch.aReportItemGroup = new ArrayList<>();

            for(int nGroupCount=0; nGroupCount < reportResult.aReportItemGroup.size(); nGroupCount++)
            {
                ReportItemGroup reportItemGroup = reportResult.aReportItemGroup.get(nGroupCount);
                ArrayList<ReportItem> aReportItem = new ArrayList<>();

                boolean bContains = false;
                String strCategoryLarge = "";

                for(int nItemCount=0; nItemCount<reportItemGroup.aReportItem.size(); nItemCount++)
                {
                    // Matching is a case-sensitive substring test. If the group's large category
                    // matches, every item is kept; otherwise only items whose small category
                    // matches are kept. A group with no items is never added, even if its name
                    // matches.
                    if(reportItemGroup.strCategoryLarge.contains(strSearch) || reportItemGroup.aReportItem.get(nItemCount).strReportCategorySmall.contains(strSearch))
                    {
                        bContains = true;
                        strCategoryLarge = reportItemGroup.strCategoryLarge;
                        aReportItem.add(reportItemGroup.aReportItem.get(nItemCount));
                    }
                }

                // The new group holds only the matching items. The other fields of
                // reportResultSearch come from the copy made in setReportResult.
                if(bContains)
                    reportResultSearch.aReportItemGroup.add(new ReportItemGroup(strCategoryLarge, aReportItem));
            }

            // Old views must be removed first, because makeExpandableScrollView only appends.
            linearLayoutScroll.removeAllViewsInLayout();
            makeExpandableScrollView(reportResultSearch);
        }
    }

    //----------------------------------------------------------------------------------------------
    // SET UI
    //----------------------------------------------------------------------------------------------
    @OnClick(R.id.imageButtonExpandForReportResultItemFragment)
    public void onSpreadClick()
    {
        int nExpandTag;

        // When bSpread is true, every group is collapsed and the button shows drawableOpen.
        // Otherwise every group is expanded and the button shows drawableClose. This applies to
        // all groups, whatever their individual state.
        if(bSpread)
        {
            drawableGroupLinearLayout = null;
            drawableGroupRelativeLayout = drawableBackgroundGroup;
            nColor = nColorListCollapsed;
            drawableButton = drawableExpand;
            nVisible = View.GONE;

            imageButtonExpand.setImageDrawable(drawableOpen);
            nExpandTag = nCollapse;
        }
        else
        {
            drawableGroupLinearLayout = drawableBackgroundGroup;
            drawableGroupRelativeLayout = null;
            nColor = nColorListExpended;
            drawableButton = drawableCollapse;
            nVisible = View.VISIBLE;

            imageButtonExpand.setImageDrawable(drawableClose);
            nExpandTag = nExpand;
        }

        // Applies the same styling the header listener uses and sets each tag, so later header
        // clicks toggle from the new state.
        for(int i=0; i<aGroupView.size(); i++)
        {
            ((LinearLayout)aGroupView.get(i)[0]).setBackgroundDrawable(drawableGroupLinearLayout);
            ((RelativeLayout)aGroupView.get(i)[1]).setBackgroundDrawable(drawableGroupRelativeLayout);
            ((TextView)aGroupView.get(i)[2]).setTextColor(nColor);
            ((ImageView)aGroupView.get(i)[3]).setImageDrawable(drawableButton);
            aChildView.get(i).setVisibility(nVisible);
            aChildView.get(i).setTag(nExpandTag);
        }

        // Flipped last, so the next press does the opposite.
        bSpread = !bSpread;
    }
}
