/*
 * Shows a report result's total text in a scrolling TextView. The caller must pass a ReportResult
 * through setReportResult before the view is created, because onCreateView reads it right away.
 * When strReportKind is "0" the text is shown unchanged. Otherwise the text is split into sections
 * on "/-" and each section into pieces on "_". The first piece of a section becomes an enlarged
 * bold colored heading, and the other pieces are plain text in which every "-" starts a new dashed
 * line.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.core.MCFragment;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * The fragment gets its data through setReportResult rather than through a Bundle of arguments,
 * and it keeps a public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ReportResultTotalFragment extends MCFragment {

    //report result.
    private ReportResult reportResult = null;

    //resources.
    @BindView(R.id.textViewTotalReportForReportResultTotalFragment) TextView textViewTotalReport;
    /**
     * ButterKnife.bind in onCreateView assigns both fields, so they are null before inflation.
     */
    @BindView(R.id.scrollViewForReportResultTotalFragment) ScrollView scrollView;

    //initialize.
    public ReportResultTotalFragment() {
    }

    //draw view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //fragment implement.
        super.onCreateView(inflater, container, savedInstanceState);

        //create view.
        View rootView = inflater.inflate(R.layout.fragment_service_report_result_total, container, false);
        // Binding has to come before the over-scroll setup and the text writes below, because both
        // use the bound fields.
        ButterKnife.bind(this, rootView);

        //set over scroll.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        //set total report.
        if (reportResult.strReportKind.equals("0")) {
            // Kind "0" reports are plain text with no parsing or spans.
            textViewTotalReport.setText(reportResult.strTotalReport);
        }
        else {
            // getTextSize gives pixels, and AbsoluteSizeSpan(int) also takes pixels, so headings
            // come out 10 px larger than the body text.
            int intDefaultFontSize = (int)textViewTotalReport.getTextSize();
            // Example: "A_x-y/-B_z" splits into the sections "A_x-y" and "B_z".
            String[] reportResultParts = reportResult.strTotalReport.split("/-");
            if (reportResultParts.length > 0) {
                for (int indexPart=0; indexPart<reportResultParts.length; indexPart++) {
                    // Example: "A_x-y" splits into the heading "A" and the body piece "x-y".
                    String[] reportResultSubParts = reportResultParts[indexPart].split("_");
                    if (reportResultSubParts.length > 0) {
                        for (int indexSubPart=0; indexSubPart<reportResultSubParts.length; indexSubPart++) {
                            if (indexSubPart == 0) {
                                //first sub part is a highlighted title.
                                String strTemp = reportResultSubParts[indexSubPart];
                                String strTextColor = "";
                                // Only the first heading goes without a leading break and uses the
                                // first color. Each later heading is prefixed with two newlines
                                // and uses the second color, so sections are separated by a blank
                                // line.
                                if (indexPart == 0) {
                                    strTextColor = "#5b78e7";
                                }
                                else {
                                    strTemp = "\n\n" + strTemp;
                                    strTextColor = "#DF5656";
                                }
                                SpannableStringBuilder spannable = new SpannableStringBuilder(strTemp);
                                // The spans cover the whole builder, including any leading
                                // newlines. EXCLUSIVE_EXCLUSIVE keeps later appended text from
                                // picking up the styling.
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(strTextColor)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new AbsoluteSizeSpan(intDefaultFontSize + 10), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Pieces are appended in order, so the TextView builds up the
                                // whole report piece by piece.
                                textViewTotalReport.append(spannable);
                            }
                            else {
                                String strTemp = reportResultSubParts[indexSubPart];
                                // The "-" pattern is a literal character in the regex, so "x-y"
                                // becomes "x\n - y". Body pieces are appended with no separator,
                                // so "A_b_c" shows the heading "A" followed directly by "bc".
                                String strApply = strTemp.replaceAll("-", "\n - ");
                                textViewTotalReport.append(strApply);
                            }
                        }
                    }
                }
            }
        }
        //return.
        return rootView;
    }

    //setter access methods.
    public ReportResultTotalFragment setReportResult(ReportResult reportResult) {
        this.reportResult = reportResult;
        // Returning this allows chaining, as in new
        // ReportResultTotalFragment().setReportResult(result).
        return this;
    }

}
