// Stand-in for MPAndroidChart 2.2.x's XAxis (not served): when enabled, LineChart draws LineData's x labels below.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
