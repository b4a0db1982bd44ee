// Stand-in for MPAndroidChart 2.2.x's LineData (not served): the x labels (one slot each) and the line data sets,
// with the y range of all their entries.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private List<String> xVals;
    private final List<ILineDataSet> dataSets;
    private float yMin, yMax;
    private int entryCount;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() { return dataSets == null ? 0 : dataSets.size(); }
    public ILineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public List<ILineDataSet> getDataSets() { return dataSets; }
    public void setXVals(List<String> xVals) { this.xVals = xVals; }
    public List<String> getXVals() { return xVals; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
    public int getEntryCount() { return entryCount; }

    /** Recomputes the y range and entry count after the entries changed. */
    public void notifyDataChanged() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        entryCount = 0;
        for (int i = 0; i < getDataSetCount(); i++) {
            List<Entry> entries = ((LineDataSet) dataSets.get(i)).getYVals();
            if (entries == null) continue;
            for (Entry e : entries) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
                entryCount++;
            }
        }
        if (entryCount == 0) yMin = yMax = 0;
    }
}
