// Stand-in for MPAndroidChart 2.2.x's YAxis (not served): range, labels, grid and limit lines of a value axis.
// A range bound that is not set follows the data. Text size is in dp. Labels are drawn outside the chart only.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends ComponentBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private boolean drawLabels = true, drawAxisLine = true, drawGridLines = true, drawZeroLine = false;
    private boolean limitLinesBehindData = false;
    /**
     * The grid default differs from MPAndroidChart's Color.GRAY.
     */
    private int textColor = 0xFF000000, gridColor = 0xFFDDDDDD;
    private float textSize = 10f, granularity = 0f;
    private Float axisMin, axisMax;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    /**
     * The size is kept as given, with no 6–24 clamp as in MPAndroidChart.
     */
    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
    public void setPosition(YAxisLabelPosition position) { this.position = position; }
    public YAxisLabelPosition getLabelPosition() { return position; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public void setDrawLimitLinesBehindData(boolean enabled) { limitLinesBehindData = enabled; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return limitLinesBehindData; }
    /** The smallest step between two labels. */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setAxisMinValue(float min) { axisMin = min; }
    public void setAxisMaxValue(float max) { axisMax = max; }
    /** The set minimum, or null when the data decides. */
    public Float getAxisMinValue() { return axisMin; }
    public Float getAxisMaxValue() { return axisMax; }
    public void removeAllLimitLines() { limitLines.clear(); }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public List<LimitLine> getLimitLines() { return limitLines; }
}
