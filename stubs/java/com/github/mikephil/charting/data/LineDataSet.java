// Stand-in for MPAndroidChart 2.2.x's LineDataSet (not served): the entries of one line and how LineChart draws them.
// Sizes are in dp, as the app gives them. Highlighting and dashes are not drawn (the app turns both off).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> yVals;
    private final String label;
    private int color = 0xFF5DADE2;
    private int circleColor = 0xFF5DADE2;
    private int circleColorHole = 0xFFFFFFFF;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private float valueTextSize = 10f;
    private int valueTextColor = 0xFF000000;
    private boolean drawValues = true;
    private boolean drawFilled = false;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private ValueFormatter valueFormatter = new ValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("0.#");

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return format.format(value);
        }
    };

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setYVals(List<Entry> yVals) { this.yVals = yVals; }
    public List<Entry> getYVals() { return yVals; }
    public String getLabel() { return label; }

    /**
     * These five calls change nothing here; in MPAndroidChart they clear the dash effect and
     * switch the highlight indicators.
     */
    public void disableDashedLine() { }
    public void disableDashedHighlightLine() { }
    public void setDrawHighlightIndicators(boolean enabled) { }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }

    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setValueFormatter(ValueFormatter formatter) { if (formatter != null) valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public float getCircleRadius() { return circleRadius; }
    public void setCircleHoleRadius(float radius) { circleHoleRadius = radius; }
    public float getCircleHoleRadius() { return circleHoleRadius; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }
    public void setCircleColorHole(int color) { circleColorHole = color; }
    public int getCircleHoleColor() { return circleColorHole; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
}
