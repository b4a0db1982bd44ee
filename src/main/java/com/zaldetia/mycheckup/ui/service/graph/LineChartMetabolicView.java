/*
 * A custom RelativeLayout that inflates a card holding a title, a quantity label, a legend text, a
 * static MPAndroidChart line chart and a row of hand-built x-axis date labels. Callers may set a
 * normal range with setValueThreshold before setData, because setData reads those fields when it
 * shades the band. setData turns raw [value, date] string pairs into ChartData, plots them in
 * reverse x order, rounds the y-axis to multiples of ten and fills the label row with month and
 * year text. getAverageValue reads the entries kept from the last setData call.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.UtilAdapter;
import com.zaldetia.mycheckup.objects.ChartData;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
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

public class LineChartMetabolicView extends RelativeLayout {

    private Context context;
    private UtilAdapter utilAdapter;
    private TextView textViewLegend;
    private LinearLayout linearLayoutXLabel;
    private LineChart lineChartGraph;
    private YAxis yAxis;
    private FormatAdapter formatAdapter;

    /**
     * Defaults to a dark grey unless the styled color attribute overrides it; it colours the
     * no-data text, the line and the circles.
     */
    private int nColor = 0xff111111;
    /**
     * Created by setData, even for empty input, so getAverageValue must be called after setData.
     */
    private ArrayList<Entry> aEntryValue;
    /**
     * bLimit turns on the shaded range; bOneLimit means only fLimit is set, and bUpper then
     * decides whether fLimit is the lower bound (band runs up to the axis maximum) or the upper
     * bound (band runs down from the axis minimum).
     */
    private boolean bLimit = false;
    private boolean bOneLimit = false;
    private float fMinLimit = 0;
    private float fMaxLimit = 0;
    private float fLimit = 0;
    private boolean bUpper = false;

    public LineChartMetabolicView(Context context) {
        this(context, null);
    }

    public LineChartMetabolicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartMetabolicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        utilAdapter = new UtilAdapter(this.context);
        formatAdapter = new FormatAdapter();

        initializeView(attrs);
    }

    public void initializeView(AttributeSet attrs) {
        TypedArray a;
        String strTitle = "Title";
        String strQuantity = "(Quantity)";
        // attrs is null when the view is built from code, and the default title, quantity and
        // colour are then kept.
        if (attrs == null) a = null;
        else
            a = this.getContext().obtainStyledAttributes(attrs, R.styleable.line_chart_card);
        if (a != null) {
            // styleable indices: 0 = title, 1 = quantity, 2 = color
            strTitle = a.getString(0);
            strQuantity = "(" + a.getString(1) + ")";
            nColor = a.getColor(2, nColor);
        }

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added explicitly with addView.
        View v = inflater.inflate(R.layout.item_line_chart_card, this, false);
        addView(v);
        ((TextView)v.findViewById(R.id.textViewTitleForLineChartView)).setText(strTitle);
        ((TextView)v.findViewById(R.id.textViewQuantityForLineChartVIew)).setText(strQuantity);
        textViewLegend = (TextView)v.findViewById(R.id.textViewLegendForLineChartView);
        linearLayoutXLabel = (LinearLayout)v.findViewById(R.id.linearLayoutXLabelForLineChartView);

        // Set as the chart's info paint, which draws the no-data message.
        Paint paint1 = new Paint();
        paint1.setColor(nColor);
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setTextSize(utilAdapter.dpToPx(20));

        lineChartGraph = (LineChart)v.findViewById(R.id.lineChartForLineChartView);
        lineChartGraph.setDrawBorders(false);
        // Touch stays enabled, but every drag, scale, zoom and highlight gesture is switched off
        // below, so the chart does not respond to input.
        lineChartGraph.setTouchEnabled(true);
        lineChartGraph.setDragEnabled(false);
        lineChartGraph.setScaleEnabled(false);
        lineChartGraph.setScaleXEnabled(false);
        lineChartGraph.setScaleYEnabled(false);
        lineChartGraph.setAutoScaleMinMaxEnabled(false);
        lineChartGraph.setPinchZoom(false);
        lineChartGraph.setDoubleTapToZoomEnabled(false);
        lineChartGraph.setHighlightPerDragEnabled(false);
        lineChartGraph.setHighlightPerTapEnabled(false);
        lineChartGraph.setDragDecelerationEnabled(false);
        lineChartGraph.setPaint(paint1, Chart.PAINT_INFO);
        lineChartGraph.setNoDataText("데이터가 존재하지 않습니다");

        lineChartGraph.setDescription("");

        YAxis rYAxis = lineChartGraph.getAxisRight();
        rYAxis.setEnabled(false);

        Legend legend = lineChartGraph.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = lineChartGraph.getXAxis();
        // The chart's own x-axis is hidden; dates are shown by linearLayoutXLabel instead.
        xAxis.setEnabled(false);

        yAxis = lineChartGraph.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setEnabled(true);
        yAxis.setDrawLabels(true);
        yAxis.setTextColor(getResources().getColor(R.color.colorAxisText));
        yAxis.setTextSize(13);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(Color.parseColor("#111111"));
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawLimitLinesBehindData(true);
        // A granularity of 2 keeps y-axis label steps at least two units apart.
        yAxis.setGranularity(2f);
    }

    /**
     * Two-bound range from fMin to fMax; bNuance only sets the legend text, and the flags stay set
     * for every later setData call.
     */
    public void setValueThreshold(float fMin, float fMax, boolean bNuance) {
        bLimit = true;
        fMinLimit = fMin;
        fMaxLimit = fMax;
        if (bNuance) textViewLegend.setText("정상범위");
    }

    /**
     * Single bound: bSmallOrBig true makes fLimit the lower edge of the range, false makes it the
     * upper edge.
     */
    public void setValueThreshold(float fLimit, boolean bSmallOrBig, boolean bNuance) {
        bLimit = true;
        bOneLimit = true;
        this.fLimit = fLimit;
        this.bUpper = bSmallOrBig;
        if (bNuance) textViewLegend.setText("정상범위");
    }

    public void setData(ArrayList<String[]> aArrayList) {
        // Reset before the empty check, so after null or empty input getAverageValue returns 0 and
        // the chart keeps its previous data.
        aEntryValue = new ArrayList<>();

        ArrayList<String> aString = new ArrayList<>();

        if ( aArrayList == null || aArrayList.size() == 0 ) return;

        ArrayList<ChartData> aList = getChartData(aArrayList);
        for (int i = 0; i < aList.size(); i++) {
            // The x index counts down, so with three items the first sits at x=3 and the last at
            // x=1; reversing aString afterwards lines the labels up left to right with x=1, 2, 3.
            aEntryValue.add(new Entry(aList.get(i).fValue, aList.size() - i));
            aString.add(aList.get(i).strDate);
        }
        Collections.reverse(aString);

        // Seeded with the first float value, then compared against truncated int values, so the
        // extremes end up whole numbers unless the first value stays the extreme.
        float fMinValue = aEntryValue.get(0).getVal();
        float fMaxValue = aEntryValue.get(0).getVal();
        for (Entry i : aEntryValue) {
            if ((int)i.getVal() < fMinValue) fMinValue = (int)i.getVal();
            if ((int)i.getVal() > fMaxValue) fMaxValue = (int)i.getVal();
        }
        // Rounds the minimum down to a multiple of ten, e.g. 87 becomes 80.
        fMinValue = (int)Math.floor( fMinValue / 10.0d ) * 10;
        // Rounds the maximum up to the next multiple of ten and adds a full step when it already
        // is one: 123 becomes 130, and 120 becomes 121 and then 130.
        fMaxValue = (int)Math.ceil( (fMaxValue == (int)Math.ceil( fMaxValue / 10.0d ) * 10 ? fMaxValue + 1 : fMaxValue) / 10.0d ) * 10;
        yAxis.setAxisMinValue((int)fMinValue);
        yAxis.setAxisMaxValue((int)fMaxValue);

        ArrayList<String> aDummyXLabel = new ArrayList<>();
        // Entries sit at x=1..size, so size+2 empty labels give slots 0..size+1 and leave one
        // blank slot on each side of the line.
        for ( int i = 0; i < aEntryValue.size() + 2; i++) {
            aDummyXLabel.add("");
        }

        LineDataSet dataSet = new LineDataSet(aEntryValue, "");
        dataSet.disableDashedLine();
        dataSet.disableDashedHighlightLine();
        dataSet.setValueTextSize(10);
        dataSet.setValueTextColor(Color.parseColor("#666666"));
        dataSet.setDrawFilled(false);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);

        dataSet.setColor(nColor);
        dataSet.setCircleRadius(5f);
        dataSet.setCircleHoleRadius(3f);
        dataSet.setCircleColor(nColor);
        dataSet.setCircleColorHole(Color.parseColor("#ffffff"));

        dataSet.setDrawValues(true);
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(true);

        // Point values are drawn with one decimal through formatAdapter.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry e, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return formatAdapter.floatToString( value , 1);
            }
        });

        // Cleared on every call so repeated setData calls do not stack old bands.
        yAxis.removeAllLimitLines();
        if ( bLimit ) {
            if ( bOneLimit ) {
                if ( bUpper ) {
                    // With a single bound the other edge comes from the rounded axis limits, e.g.
                    // fLimit 100 with bUpper and an axis maximum of 130 gives a band from 100 to
                    // 130.
                    fMinLimit = fLimit;
                    fMaxLimit = fMaxValue;
                }
                else {
                    fMinLimit = fMinValue;
                    fMaxLimit = fLimit;
                }
            }

            // Shade the normal range with one thick limit line per unit step
            for ( int n = (int)fMinLimit; n <= fMaxLimit; n++ ) {
                // One line per integer n; limits 70 and 100 add 31 lines whose 12-wide strokes
                // overlap into a solid band, drawn behind the data as set in initializeView.
                LimitLine line = new LimitLine( n );
                line.setEnabled(true);
                line.setLineColor(Color.argb(120, 238, 238, 238));
                line.setLineWidth(12f);
                yAxis.addLimitLine(line);
            }
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        // The dummy labels supply the x-value count the LineData constructor needs; the real dates
        // are drawn outside the chart.
        LineData lineData = new LineData(aDummyXLabel, dataSets);
        lineChartGraph.setData(lineData);
        // notifyDataSetChanged recalculates the chart from the new data, and invalidate then
        // redraws it.
        lineChartGraph.notifyDataSetChanged();
        lineChartGraph.invalidate();

        // The label row gets the dates in the reversed order built above.
        setXLabel(aString);
    }

    private void setXLabel(ArrayList<String> aString) {
        String[] aaString_Month = new String[] {"1월", "2월", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // Old labels from a previous setData are removed before the new ones are added.
        linearLayoutXLabel.removeAllViewsInLayout();
        float fLeftPadding, fRightPadding;
        // Exactly ten labels get slightly smaller side padding (37/27 dp) than any other count
        // (41/30 dp).
        if ( aString.size() == 10 ) {
            fLeftPadding = 37;
            fRightPadding = 27;
        } else {
            fLeftPadding = 41;
            fRightPadding = 30;
        }

        linearLayoutXLabel.setPadding(utilAdapter.dpToPx(fLeftPadding), 0, utilAdapter.dpToPx(fRightPadding), 0);
        for ( int i = 0; i < aString.size(); i++) {
            // Dates arrive as "M-yyyy" from getChartData, so "3-2016" splits into month "3" and
            // year "2016".
            String[] aRawData = aString.get(i).split("-");

            aRawData[0] += "월";


            TextView textView = new TextView(context);
            // Weight 1 makes every label take an equal share of the row width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1
            );
            textView.setLayoutParams(params);
            // The year is shown above the suffixed month.
            textView.setText(aRawData[1] + "\n" + aRawData[0]);
            textView.setMinWidth(utilAdapter.dpToPx(21.0f));
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayoutXLabel.addView(textView);
        }
    }

    private String getMiddleDate(List<String> aString) {
        if ( aString.isEmpty() ) return "";
        // Picks the lower middle for even sizes: four items give index 1, five give index 2.
        int nIndex = (int)Math.ceil( aString.size() / (float)2 ) - 1;
        return aString.get(nIndex);
    }

    /**
     * Sums the values, divides by the count and rounds to one decimal via formatAdapter; an empty
     * list returns 0.
     */
    private float getAverageValue(List<Float> aFloat) {
        Float fAverage = 0f;
        if ( aFloat.isEmpty() ) return fAverage;
        for (Float f : aFloat)
            fAverage += f;
        fAverage = formatAdapter.formatFloatPosition(fAverage / (double)aFloat.size(), 1);
        return fAverage;
    }

    /**
     * Averages the y values of the entries plotted by the last setData call.
     */
    public float getAverageValue() {
        if ( aEntryValue.size() > 0 ) {
            List<Float> aFloat = new ArrayList<>();
            for ( int i = 0; i < aEntryValue.size(); i++)
                aFloat.add(aEntryValue.get(i).getVal());
            return getAverageValue(aFloat);
        }
        return 0.0f;
    }


    /**
     * aData[0] is the value text and aData[1] the date text, which getDateFormat turns into a
     * yyyy-MM-dd string before parsing; output keeps input order.
     */
    public ArrayList<ChartData> getChartData(ArrayList<String[]> aDatas) {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatResult = new SimpleDateFormat("M-yyyy");

        ArrayList<ChartData> aDataList = new ArrayList<>();

        for ( String[] aData : aDatas) {
            float fValue = formatAdapter.stringToFloat(aData[0]);
            UserDefine.LOG(aData[0]);
            Date date;
            try {
                date = formatDate.parse(formatAdapter.getDateFormat(aData[1]));
            } catch (ParseException e) {
                // A date that fails to parse falls back to the current date instead of dropping
                // the row.
                date = new Date();
            }
            // Reformats to month-year without padding, e.g. 2016-03-05 becomes "3-2016".
            String strDate = formatResult.format(date);
            aDataList.add(new ChartData(strDate, fValue));
        }
        return aDataList;
    }

    /**
     * Builds five random groups; even i places the value above fAverage and odd i below it, offset
     * by a random 0 to 2 times i plus a random fraction.
     */
    public ArrayList<ArrayList<ChartData>> getTestData(float fAverage) {
        ArrayList<ArrayList<ChartData>> aResult = new ArrayList<>();
        ArrayList<ChartData> aData;
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
        Date date = new Date();
        Random random = new Random();
        float fValue = 0;

        for ( int i = 0; i < 5; i++ ) {
            if ( i % 2 == 0 )
                fValue = fAverage + (random.nextInt(3) * i + random.nextFloat());
            else
                fValue = fAverage - (random.nextInt(3) * i + random.nextFloat());

            aData = new ArrayList<>();
            // Each group gets a random number of entries labelled with the year 2016 minus i, with
            // values rising by j from the group's base value.
            for ( int j = 0; j < random.nextInt(5) + 1; j++ ) {
                try {
                    date = format2.parse(formatAdapter.intToString(2016 - i));
                    String strDate = format2.format(date);
                    aData.add(new ChartData(strDate, fValue + j));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            aResult.add(aData);
        }

        return aResult;
    }

}
