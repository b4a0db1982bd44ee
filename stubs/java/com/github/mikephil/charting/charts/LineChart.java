// Stand-in for MPAndroidChart 2.2.x's LineChart (not served here): draws the lines, circles and value labels of
// each data set, the left axis (range, labels, grid, limit lines) and the x labels in one onDraw. Sizes set by the
// app are in dp. The right axis is kept for its setters only; it is not drawn (the app disables it).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends Chart {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBorders = false;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    /**
     * These setters are empty. In the library they switch drag, zoom, pinch, double-tap zoom and
     * drag highlighting. setAutoScaleMinMaxEnabled there also refits the y range to the visible
     * entries, which never happens here.
     */
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setHighlightPerDragEnabled(boolean enabled) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && noDataText.length() > 0)
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        YAxis y = axisLeft;

        // Y range: the set bounds, else the data's range with some room
        float min = data.getYMin(), max = data.getYMax(), room = Math.max((max - min) * 0.1f, 1f);
        min = y.getAxisMinValue() != null ? y.getAxisMinValue() : min - room;
        max = y.getAxisMaxValue() != null ? y.getAxisMaxValue() : max + room;
        if (max <= min) max = min + 1;

        // Label step: a round fifth of the range, at least the granularity
        double raw = (max - min) / 5.0, mag = Math.pow(10, Math.floor(Math.log10(raw))), n = raw / mag;
        double step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * mag;
        if (step < y.getGranularity()) step = y.getGranularity();
        DecimalFormat labelFormat = new DecimalFormat(step >= 1 ? "0" : "0.##");

        // Content area: room for the y labels, the x labels, the value labels and the description
        paint.setTextSize(y.getTextSize() * dp);
        float yLabelWidth = 0;
        boolean yLabels = y.isEnabled() && y.isDrawLabelsEnabled();
        if (yLabels) {
            yLabelWidth = Math.max(paint.measureText(labelFormat.format(min)), paint.measureText(labelFormat.format(max))) + 6 * dp;
        }
        float textHeight = 12 * dp;
        boolean hasDescription = description != null && description.length() > 0;
        RectF c = viewPortHandler.getContentRect();
        c.set(getPaddingLeft() + 10 * dp + yLabelWidth, getPaddingTop() + 15 * dp,
                getWidth() - getPaddingRight() - 10 * dp,
                getHeight() - getPaddingBottom() - 10 * dp - (xAxis.isEnabled() ? textHeight : 0)
                        - (legend.isEnabled() || hasDescription ? textHeight : 0));
        final float fMin = min, fMax = max;
        List<String> xVals = data.getXVals();
        float span = Math.max(1, (xVals == null ? 0 : xVals.size()) - 1);

        // Y labels, grid lines and zero line
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (double v = Math.ceil(min / step) * step; y.isEnabled() && v <= max + step * 1e-4; v += step) {
            float py = c.bottom - (float) ((v - fMin) / (fMax - fMin)) * c.height();
            if (y.isDrawGridLinesEnabled()) {
                paint.setColor(y.getGridColor());
                paint.setStrokeWidth(dp * 0.5f);
                canvas.drawLine(c.left, py, c.right, py, paint);
            }
            if (yLabels) {
                paint.setColor(y.getTextColor());
                canvas.drawText(labelFormat.format(v), c.left - 6 * dp, py + paint.getTextSize() / 3, paint);
            }
        }
        if (y.isEnabled() && y.isDrawAxisLineEnabled()) {
            paint.setColor(y.getGridColor());
            canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }
        if (y.isEnabled() && y.isDrawZeroLineEnabled() && min <= 0 && max >= 0) {
            paint.setColor(0xFF000000);
            float py = c.bottom - (0 - fMin) / (fMax - fMin) * c.height();
            canvas.drawLine(c.left, py, c.right, py, paint);
        }

        // Limit lines behind (pass 0) or over (pass 1) the data, which is drawn in between
        for (int pass = 0; pass < 2; pass++) {
            if ((pass == 0) == y.isDrawLimitLinesBehindDataEnabled()) {
                canvas.save();
                canvas.clipRect(c);
                // Only the line itself is drawn. The label text and dash effect that the library
                // draws for a limit line are left out.
                for (LimitLine line : y.getLimitLines()) {
                    if (!line.isEnabled()) continue;
                    paint.setColor(line.getLineColor());
                    paint.setStrokeWidth(line.getLineWidth() * dp);
                    float py = c.bottom - (line.getLimit() - fMin) / (fMax - fMin) * c.height();
                    canvas.drawLine(c.left, py, c.right, py, paint);
                }
                canvas.restore();
            }
            if (pass == 1) break;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
                List<Entry> entries = set.getYVals();
                if (entries == null || entries.isEmpty()) continue;
                Path path = new Path();
                float[] px = new float[entries.size()], py = new float[entries.size()];
                for (int k = 0; k < entries.size(); k++) {
                    px[k] = c.left + entries.get(k).getXIndex() / span * c.width();
                    py[k] = c.bottom - (entries.get(k).getVal() - fMin) / (fMax - fMin) * c.height();
                    if (k == 0) path.moveTo(px[k], py[k]);
                    else path.lineTo(px[k], py[k]);
                }
                paint.setColor(set.getColor());
                if (set.isDrawFilledEnabled()) {
                    Path fill = new Path(path);
                    fill.lineTo(px[px.length - 1], c.bottom);
                    fill.lineTo(px[0], c.bottom);
                    fill.close();
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                    paint.setColor(set.getColor());
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp);
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(set.getValueTextSize() * dp);
                for (int k = 0; k < entries.size(); k++) {
                    if (set.isDrawCirclesEnabled()) {
                        paint.setColor(set.getCircleColor());
                        canvas.drawCircle(px[k], py[k], set.getCircleRadius() * dp, paint);
                        if (set.isDrawCircleHoleEnabled()) {
                            paint.setColor(set.getCircleHoleColor());
                            canvas.drawCircle(px[k], py[k], set.getCircleHoleRadius() * dp, paint);
                        }
                    }
                    if (set.isDrawValuesEnabled()) {
                        paint.setColor(set.getValueTextColor());
                        String text = set.getValueFormatter().getFormattedValue(entries.get(k).getVal(), entries.get(k), i, viewPortHandler);
                        float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() * dp : 0) + 4 * dp;
                        canvas.drawText(text, px[k], py[k] - lift, paint);
                    }
                }
            }
        }

        // X labels, borders, legend and description
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(y.getTextColor());
        paint.setTextSize(10 * dp);
        // X labels are always drawn under the content area, every one of them, and no vertical
        // grid lines are drawn. The library's x axis defaults to the top, skips labels that would
        // overlap and draws grid lines by default.
        if (xAxis.isEnabled() && xVals != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (int k = 0; k < xVals.size(); k++)
                canvas.drawText(xVals.get(k), c.left + k / span * c.width(), c.bottom + textHeight, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            canvas.drawRect(c, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        float bottomLine = getHeight() - getPaddingBottom() - 10 * dp;
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            float lx = c.left;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
                paint.setColor(set.getColor());
                canvas.drawRect(lx, bottomLine - 8 * dp, lx + 8 * dp, bottomLine, paint);
                paint.setColor(y.getTextColor());
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, lx + 12 * dp, bottomLine, paint);
                lx += 24 * dp + paint.measureText(label);
            }
        }
        if (hasDescription) {
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, c.right, bottomLine, paint);
        }
    }
}
