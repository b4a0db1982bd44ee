// Stand-in for MPAndroidChart 2.2.x's Legend (not served): when enabled, LineChart draws each data set's colour and label.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
