// Stand-in for MPAndroidChart 2.2.x's Chart base (not served here): the data, legend, x axis, description and the
// text shown without data. Touch gestures are not offered (the app turns drag, zoom and highlight off).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;

public abstract class Chart extends View {
    /** For setPaint: the paint of the text shown when there is no data. */
    public static final int PAINT_INFO = 7;

    protected LineData data;
    protected Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String noDataText = "No chart data available.";
    protected String description = "Description";
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setPaint(Paint paint, int which) {
        // Only PAINT_INFO is taken here. Other kinds that the library swaps in, such as
        // PAINT_DESCRIPTION for the description text, are silently ignored.
        if (which == PAINT_INFO) infoPaint = paint;
    }

    public void setNoDataText(String text) { noDataText = text; }
    public void setDescription(String text) { description = text; }
    /**
     * These three setters are empty, so the stub never answers touch. In the library they switch
     * touch handling, fling deceleration and tap highlighting.
     */
    public void setTouchEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setHighlightPerTapEnabled(boolean enabled) { }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Takes in changed entries; the next draw uses them. */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
    }
}
