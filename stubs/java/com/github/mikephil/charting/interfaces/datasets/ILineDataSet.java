// Stand-in for MPAndroidChart 2.2.x's ILineDataSet (not served): the type LineData holds; LineDataSet is the one kind.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
