/*
 * Pairs a large-category label with the ReportItem list under it, keeping the caller's list
 * reference itself.
 */
package com.zaldetia.mycheckup.objects;

import java.util.ArrayList;

public class ReportItemGroup {
    public String strCategoryLarge;
    public ArrayList<ReportItem> aReportItem;

    public ReportItemGroup(String strCategoryLarge, ArrayList<ReportItem> aReportItem) {
        this.strCategoryLarge = strCategoryLarge;
        this.aReportItem = aReportItem;
    }
}
