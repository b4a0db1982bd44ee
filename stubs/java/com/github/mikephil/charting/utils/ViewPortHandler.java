// Stand-in for MPAndroidChart 2.2.x's ViewPortHandler (not served): the chart's content area, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        // This rectangle is never updated and stays empty, unlike MPAndroidChart's.
        return contentRect;
    }
}
