// Stand-in for MPAndroidChart 2.2.x's LimitLine (not served): a horizontal line at a y value; width in dp.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float limit;
    private int lineColor = 0xFFED5B5B;
    private float lineWidth = 1f;

    public LimitLine(float limit) { this.limit = limit; }

    public float getLimit() { return limit; }
    public void setLineColor(int color) { lineColor = color; }
    public int getLineColor() { return lineColor; }
    /**
     * Stores the width unclamped, unlike MPAndroidChart, which clamps it to 0.2–12.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
}
