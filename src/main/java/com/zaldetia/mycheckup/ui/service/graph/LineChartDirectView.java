/*
 * A card view that inflates a title, a quantity caption, a legend, a line chart and a row of date
 * labels, then plots one chosen value column from a list of Service records. setValueThreshold
 * stores an optional normal range, which must be set before the first setData call because that
 * call is the only one that draws the band. setData drops blank records, turns the rest into dated
 * values with getChartData, and averages them in consecutive buckets of up to ten points. It then
 * fits the y-axis to tens, feeds the chart, and writes the bucket dates into the label row through
 * setXLabel. The bucket averages stay in aEntryValue, which the public getAverageValue reads.
 */
package com.zaldetia.mycheckup.ui.service.graph;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.UtilAdapter;
import com.zaldetia.mycheckup.objects.ChartData;
import com.zaldetia.mycheckup.objects.Service;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LineChartDirectView extends RelativeLayout {

    private Context context;
    private UtilAdapter cUtilAdapter;
    private FormatAdapter cFormatAdapter;
    private TextView textViewLegend;
    private LinearLayout linearLayoutXLabel;
    private LineChart lineChartGraph;
    private YAxis yAxis;
    /**
     * Bucket averages from the latest setData call. They are reset to an empty list at its start,
     * so early returns leave it empty rather than stale.
     */
    private ArrayList<Entry> aEntryValue;
    /**
     * Line and circle colour: opaque dark grey unless the styled attribute at index 2 overrides
     * it.
     */
    private int nColor = 0xff111111;
    /**
     * Threshold state written by setValueThreshold and read only when setData builds a new data
     * set; in one-sided mode setData also overwrites fMinLimit or fMaxLimit with an axis bound.
     */
    private boolean bLimit = false;
    private boolean bOneLimit = false;
    private float fMinLimit = 0, fMaxLimit = 0, fLimit = 0;
    private boolean bUpper = false;

    /**
     * Every constructor ends here, so the adapters exist before initializeView uses cUtilAdapter
     * for dp conversion.
     */
    public LineChartDirectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.cUtilAdapter = new UtilAdapter(this.context);
        this.cFormatAdapter = new FormatAdapter();
        initializeView(attrs);
    }

    /**
     * Passes null attributes, so initializeView keeps its default title and quantity strings.
     */
    public LineChartDirectView(Context context) {
        this(context, null);
    }

    public LineChartDirectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initializeView(AttributeSet attrs) {
        String strTitle = "Title", strQuantity = "(Quantity)";
        // Attribute indexes 0, 1 and 2 of the line_chart_card styleable give the title, the
        // quantity text (wrapped in brackets) and the colour.
        TypedArray typedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.line_chart_card);
        if(typedArray != null) {
            strTitle = typedArray.getString(0);
            strQuantity = "(" + typedArray.getString(1) + ")";
            nColor = typedArray.getColor(2, nColor);
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // card root and its children can be looked up on it.
        View view = layoutInflater.inflate(R.layout.item_line_chart_card, this, false);
        addView(view);

        ((TextView)view.findViewById(R.id.textViewTitleForLineChartView)).setText(strTitle);
        ((TextView)view.findViewById(R.id.textViewQuantityForLineChartVIew)).setText(strQuantity);

        this.textViewLegend = (TextView)view.findViewById(R.id.textViewLegendForLineChartView);
        this.linearLayoutXLabel = (LinearLayout)view.findViewById(R.id.linearLayoutXLabelForLineChartView);

        Paint cPaint = new Paint();
        cPaint.setColor(getResources().getColor(R.color.colorRed));
        cPaint.setTextAlign(Paint.Align.CENTER);
        cPaint.setTextSize(cUtilAdapter.dpToPx(20));

        this.lineChartGraph = (LineChart)view.findViewById(R.id.lineChartForLineChartView);
        this.lineChartGraph.setDrawBorders(false);
        // Touch stays on, but dragging, every kind of scaling and zooming, tap and drag
        // highlighting, and fling deceleration are all switched off, so the chart is static.
        this.lineChartGraph.setTouchEnabled(true);
        this.lineChartGraph.setDragEnabled(false);
        this.lineChartGraph.setScaleEnabled(false);
        this.lineChartGraph.setScaleXEnabled(false);
        this.lineChartGraph.setScaleYEnabled(false);
        this.lineChartGraph.setAutoScaleMinMaxEnabled(false);
        this.lineChartGraph.setPinchZoom(false);
        this.lineChartGraph.setDoubleTapToZoomEnabled(false);
        this.lineChartGraph.setHighlightPerDragEnabled(false);
        this.lineChartGraph.setHighlightPerTapEnabled(false);
        this.lineChartGraph.setDragDecelerationEnabled(false);
        this.lineChartGraph.setPaint(cPaint, 7);
        this.lineChartGraph.setNoDataText("데이터가 존재하지 않습니다");
        this.lineChartGraph.setDescription("");
        this.lineChartGraph.getAxisRight().setEnabled(false);
        this.lineChartGraph.getLegend().setEnabled(false);
        // The chart's own x-axis is hidden; dates are drawn instead as TextViews in
        // linearLayoutXLabel by setXLabel.
        this.lineChartGraph.getXAxis().setEnabled(false);

        this.yAxis = this.lineChartGraph.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setEnabled(true);
        yAxis.setDrawLabels(true);
        yAxis.setTextColor(getResources().getColor(R.color.colorAxisText));
        yAxis.setTextSize(13f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(Color.parseColor("#111111"));
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setGranularity(2);
    }

    /**
     * Two-sided range: the band later runs from fMinLimit up to fMaxLimit. Only flags and values
     * are stored here; nothing is drawn until setData.
     */
    public void setValueThreshold(float fMinLimit, float fMaxLimit, boolean bText) {
        this.bLimit = true;
        this.fMinLimit = fMinLimit;
        this.fMaxLimit = fMaxLimit;

        if(bText)
            textViewLegend.setText("정상범위");
    }

    /**
     * One-sided range: bUpper true makes the band run from fLimit up to the axis maximum, false
     * from the axis minimum up to fLimit.
     */
    public void setValueThreshold(float fLimit, boolean bUpper, boolean bText) {
        this.bLimit = true;
        this.bOneLimit = true;
        this.fLimit = fLimit;
        this.bUpper = bUpper;

        if(bText)
            textViewLegend.setText("정상범위");
    }

    /**
     * nPeriod limits how many records are read (0 for all, 7 for a weekly view); nValueNumber
     * picks strServiceValue1, 2 or 3.
     */
    public void setData(int nPeriod, ArrayList<Service> aService, int nValueNumber) {
        this.aEntryValue = new ArrayList<>();

        if(aService == null)
            return;

        if(aService.size() == 0)
            return;

        // Removes entries from the caller's own list; the index steps back after each removal so
        // the next element is not skipped.
        for(int nIndex = 0; nIndex < aService.size(); nIndex ++) {
            String strServiceValue = null;

            // Any nValueNumber other than 1 to 3 leaves the string null, so every record is
            // removed and the method returns with no points.
            switch(nValueNumber) {
                case 1:
                    strServiceValue = aService.get(nIndex).strServiceValue1;
                    break;
                case 2:
                    strServiceValue = aService.get(nIndex).strServiceValue2;
                    break;
                case 3:
                    strServiceValue = aService.get(nIndex).strServiceValue3;
                    break;
            }

            if(strServiceValue == null || strServiceValue.equals("") || strServiceValue.equals("0")) {
                aService.remove(nIndex);
                nIndex --;
            }
        }

        if(aService.size() == 0)
            return;

        ArrayList<String> aDate = new ArrayList<>();
        // Runs on the filtered list, so only records with a real value are read.
        ArrayList<ChartData> aPreprocessedData = this.getChartData(nPeriod, aService, nValueNumber);
        int nPointCount = 7;
        int nInterval = 1;

        // With nPeriod 7 each record is its own point, up to 7 of them, at interval 1.
        if(nPeriod == 7) {
            if(aService.size() < 7) nPointCount = aService.size();
            else nPointCount = 7;
        }
        else {
            nPointCount = 0;

            // Above ten records the interval is chosen so there are at most ten buckets; for
            // example 25 records give an interval of ceil(2.5)=3 and ceil(25/3)=9 points, eight of
            // 3 records and a last one of 1, while 20 records give 10 points of 2.
            if(aPreprocessedData.size() > 10) {
                if(aPreprocessedData.size() % 10 == 0) {
                    nPointCount = 10;
                    nInterval = aPreprocessedData.size() / 10;
                }
                else {
                    nInterval = (int)Math.ceil((float)aPreprocessedData.size() / (float)10);
                    nPointCount = (int)Math.ceil((float)aPreprocessedData.size() / (float)nInterval);
                }
            }
            else
                nPointCount = aPreprocessedData.size();
        }

        UserDefine.LOG("Service size : "+ aService.size());
        UserDefine.LOG("nPointCount : " + nPointCount);
        UserDefine.LOG("nInterval : " + nInterval);

        // Each point averages nInterval consecutive records
        for(int nCount = 0; nCount < nPointCount; nCount ++) {
            List<String> aDateList = new ArrayList<>();
            List<Float> aValueList = new ArrayList<>();

            // The last bucket takes whatever records remain.
            if(nInterval >= aPreprocessedData.size())
                nInterval = aPreprocessedData.size();

            if(aPreprocessedData.size() < nInterval)
                nInterval = aPreprocessedData.size();

            for(int nIndex = 0; nIndex < nInterval; nIndex ++) {
                aDateList.add(aPreprocessedData.get(0).strDate);
                aValueList.add(aPreprocessedData.get(0).fValue);
                aPreprocessedData.remove(0);
            }

            // X positions count down from nPointCount to 1, so the first records in the list plot
            // furthest right.
            aEntryValue.add(new Entry(getAverageValue(aValueList), nPointCount - nCount));
            aDate.add(getMiddleDate(aDateList));
        }

        // The dates were collected in the same order as the descending x positions; reversing them
        // makes the labels read left to right in ascending x.
        Collections.reverse(aDate);

        // Later values are truncated to int before comparing, but the starting value from the
        // first entry is not.
        float fMin = aEntryValue.get(0).getVal(), fMax = aEntryValue.get(0).getVal();

        for(Entry entry : aEntryValue) {
            if((int)entry.getVal() < fMin)
                fMin = (int)entry.getVal();

            if((int)entry.getVal() > fMax)
                fMax = (int)entry.getVal();
        }

        // Bounds snap outward to tens, and a maximum already on a ten moves up one step: a maximum
        // of 37 gives 40, a maximum of 40 gives 50; a minimum of 63 gives 60.
        int nMin = (int)Math.floor(fMin / 10.0) * 10;
        int nMax = (int)Math.ceil(fMax / 10.0), nMaxTemp = (int)Math.ceil(fMax / 10.0) * 10;
        if(fMax == nMaxTemp)
            nMax = (int)Math.ceil((fMax + 1) / 10.0);

        nMax *= 10;

        yAxis.setAxisMinValue(nMin);
        yAxis.setAxisMaxValue(nMax);

        // Points sit at x from 1 to n, so n+2 blank labels leave one empty slot at each end as
        // margin.
        ArrayList<String> aXAxis = new ArrayList<>();
        for(int nIndex = 0; nIndex < aEntryValue.size() + 2; nIndex ++)
            aXAxis.add("");

        // When data already exists, only the values and x slots are replaced; styling and limit
        // lines from the first call are kept as they are.
        if(lineChartGraph.getData() != null && lineChartGraph.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChartGraph.getData().getDataSetByIndex(0);
            lineDataSet.setYVals(aEntryValue);
            LineData lineData = lineChartGraph.getData();
            lineData.setXVals(aXAxis);
            lineData.notifyDataChanged();
            lineChartGraph.notifyDataSetChanged();
            lineChartGraph.invalidate();
            setXLabel(aDate);
        }
        else {
            // Runs only on the first call, while the chart has no data, so threshold settings must
            // be in place before that call.
            LineDataSet lineDataSet = new LineDataSet(aEntryValue, "");
            lineDataSet.disableDashedLine();
            lineDataSet.disableDashedHighlightLine();
            lineDataSet.setValueTextSize(10f);
            lineDataSet.setValueTextColor(Color.parseColor("#666666"));
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawHighlightIndicators(false);
            lineDataSet.setDrawVerticalHighlightIndicator(false);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setColor(nColor);
            lineDataSet.setCircleRadius(5f);
            lineDataSet.setCircleHoleRadius(3f);
            lineDataSet.setCircleColor(nColor);
            lineDataSet.setCircleColorHole(Color.parseColor("#ffffff"));
            lineDataSet.setDrawValues(true);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setDrawCircleHole(true);
            lineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    return cFormatAdapter.floatToString(v, 1);
                }
            });

            yAxis.removeAllLimitLines();
            if(bLimit) {
                if (bOneLimit) {
                    if (bUpper) {
                        // One-sided bands borrow the axis bounds just computed; for example limit
                        // 5 with bUpper and an axis maximum of 20 shades 5 to 20.
                        fMinLimit = fLimit;
                        fMaxLimit = nMax;
                    } else {
                        fMinLimit = nMin;
                        fMaxLimit = fLimit;
                    }
                }

                // Shade the normal range with thick translucent lines, one per unit
                for (int nIndex = (int)fMinLimit; (float) nIndex <= (float) fMaxLimit; nIndex++) {
                    // One thick translucent limit line per whole unit, which together read as a
                    // shaded band; a wide range therefore adds many lines.
                    LimitLine limitLine = new LimitLine(nIndex);
                    limitLine.setEnabled(true);
                    limitLine.setLineColor(Color.argb(120, 238, 238, 238));
                    limitLine.setLineWidth(12);
                    yAxis.addLimitLine(limitLine);
                }
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);
            LineData lineData = new LineData(aXAxis, dataSets);
            lineChartGraph.setData(lineData);
            lineChartGraph.notifyDataSetChanged();
            lineChartGraph.invalidate();
            setXLabel(aDate);
        }
    }

    /**
     * Rebuilds the date row from scratch on each call; each date must be in M-d-yyyy form because
     * the month and day parts are indexed directly.
     */
    private void setXLabel(ArrayList<String> aDate) {
        linearLayoutXLabel.removeAllViewsInLayout();

        float fLeft = 41, fRight = 30;
        // Side padding in dp lines the labels up with the plotted points; a full set of ten labels
        // gets slightly narrower padding.
        if(aDate.size() == 10) {
            fLeft = 37;
            fRight = 27;
        }
        linearLayoutXLabel.setPadding(cUtilAdapter.dpToPx(fLeft), 0, cUtilAdapter.dpToPx(fRight), 0);

        for (int nIndex = 0; nIndex < aDate.size(); nIndex++) {
            String strPreprocessedDate = aDate.get(nIndex);

            // "3-14-2024" splits into month, day and year; the month and day each get a suffix and
            // are stacked on two lines, and the year is left out.
            String[] strDate = strPreprocessedDate.split("-");
            strDate[0] = strDate[0] + "월";
            strDate[1] = strDate[1] + "일";

            TextView textView = new TextView(context);
            // Weight 1 on each label shares the row width evenly among all of them.
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            textView.setText(strDate[0] + "\n" + strDate[1]);
            textView.setMinWidth(cUtilAdapter.dpToPx(21));
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayoutXLabel.addView(textView);
        }
    }

    /**
     * Picks a representative date for a bucket: the middle one, or the earlier of the two middle
     * ones when the count is even; an empty list gives an empty string.
     */
    private String getMiddleDate(List<String> aDate) {
        UserDefine.LOG("aDate size : " + aDate.size());
        for(String date : aDate)
            UserDefine.LOG("Date : " + date);

        int nIndex = 0;

        if(!aDate.isEmpty()) {
            if(aDate.size() == 1)
                return aDate.get(0);

            // Size 3 gives index 1; size 4 gives ceil(2)-1=1; size 5 gives 2.
            nIndex = (int) Math.ceil((double) aDate.size() / 2) - 1;

            return aDate.get(nIndex);
        }

        return "";
    }

    /**
     * Sums the values and passes the mean through formatFloatPosition with precision 1; an empty
     * list gives 0.
     */
    private float getAverageValue(List<Float> aValue) {
        Float fValue = 0f;
        if(!aValue.isEmpty()) {
            for(Float fTempValue : aValue)
                fValue += fTempValue;

            return cFormatAdapter.formatFloatPosition(fValue / aValue.size(), 1);
        }

        return fValue;
    }

    /**
     * Averages the plotted bucket averages, not the raw records, so a bucket of 1 record counts as
     * much as a bucket of 3; before any data, or after an early return, it gives 0.
     */
    public float getAverageValue() {
        if(this.aEntryValue == null)
            return 0;

        if(this.aEntryValue.size() == 0)
            return 0;

        List<Float> aList = new ArrayList<>();

        for(int nIndex = 0; nIndex < aEntryValue.size(); nIndex ++)
            aList.add(aEntryValue.get(nIndex).getVal());

        return getAverageValue(aList);
    }

    /**
     * Converts the first nLength records into ChartData, reading the chosen value column and
     * reformatting each yyyyMMdd registration date as M-d-yyyy.
     */
    public ArrayList<ChartData> getChartData(int nPeriod, ArrayList<Service> aService, int nValueNumber) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("M-d-yyyy");

        ArrayList<ChartData> aChartData = new ArrayList<>();
        int nLength;
        // nPeriod 0 means all records; otherwise the count is capped at the list size, so nPeriod
        // 30 with 25 records reads 25.
        if(nPeriod == 0)
            nLength = aService.size();
        else {
            if (nPeriod >= aService.size()) nLength = aService.size();
            else nLength = nPeriod;
        }

        for(int nIndex = 0; nIndex < nLength; nIndex ++) {
            float fValue = 0f;
            if(nValueNumber == 1)
                fValue = cFormatAdapter.stringToFloat(aService.get(nIndex).strServiceValue1);
            else if(nValueNumber == 2)
                fValue = cFormatAdapter.stringToFloat(aService.get(nIndex).strServiceValue2);
            else if(nValueNumber == 3)
                fValue = cFormatAdapter.stringToFloat(aService.get(nIndex).strServiceValue3);

            Date date;
            try {
                // A date that cannot be parsed falls back to the current date, so the record still
                // gets a label instead of being dropped.
                date = originalFormat.parse(aService.get(nIndex).strServiceRegistDate);
            } catch (ParseException e) {
                date = new Date();
            }

            String strDate = targetFormat.format(date);
            aChartData.add(new ChartData(strDate, fValue));
        }

        return aChartData;
    }

    /**
     * Builds random sample data: one inner list per day going back from today, each holding one or
     * more points for that same day.
     */
    public ArrayList<ArrayList<ChartData>> getTestData(int nDays, float fDefaultValue) {
        SimpleDateFormat format = new SimpleDateFormat("M-d-yyyy");
        Date date = new Date();
        ArrayList<ArrayList<ChartData>> aChartData = new ArrayList<>();

        int nLength = 7;

        // nDays 0, 30 and 90 map to 120, 30 and 90 days; any other value gives 7.
        if(nDays == 0) nLength = 120;
        if(nDays == 30) nLength = 30;
        if(nDays == 90) nLength = 90;

        Random random = new Random();

        for(int nIndex = 0; nIndex < nLength; nIndex ++) {
            float fValue;
            // Even days land above fDefaultValue and odd days below it, by a random whole step
            // times the day index plus a fraction, so the spread grows with age.
            if(nIndex % 2 == 0)
                fValue = fDefaultValue + (random.nextInt(3) * nIndex + random.nextFloat());
            else
                fValue = fDefaultValue - (random.nextInt(3) * nIndex + random.nextFloat());

            ArrayList<ChartData> aTempChartData = new ArrayList<>();

            // The upper bound is drawn again on every pass, so the number of points per day
            // varies; the first pass always runs because the bound is at least 1.
            for(int nIndexA = 0; nIndexA < random.nextInt(5) + 1; nIndexA ++) {
                // 86400000 ms is one day, so index n is dated n days before now; points within one
                // day differ by +1 per extra entry.
                String strDate = format.format(new Date(date.getTime() - (nIndex * 86400000L)));
                ChartData cChartData = new ChartData(strDate, fValue + nIndexA);
                aTempChartData.add(cChartData);
            }

            aChartData.add(aTempChartData);
        }

        return aChartData;
    }
}
