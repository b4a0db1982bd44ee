/*
 * Holds one report's header (identifier, date, kind, hospital and total text) together with its
 * list of item groups. Every field starts null unless a constructor sets it.
 */
package com.zaldetia.mycheckup.objects;

import java.util.ArrayList;

public class ReportResult {
    public String strReportIdentifier;

    public String strReportDate;
    public String strReportKind;
    public Hospital hospital;
    public String strTotalReport;

    public ArrayList<ReportItemGroup> aReportItemGroup;

    public ReportResult() {

    }

    /**
     * This copy is shallow: the hospital and the group list are the same objects as in the source,
     * so changing a group or its items through the copy also changes the original. A null argument
     * throws NullPointerException.
     */
    public ReportResult(ReportResult oReportResult) {
        this.strReportIdentifier = oReportResult.strReportIdentifier;
        this.strReportDate = oReportResult.strReportDate;
        this.strReportKind = oReportResult.strReportKind;
        this.hospital = oReportResult.hospital;
        this.strTotalReport = oReportResult.strTotalReport;
        this.aReportItemGroup = oReportResult.aReportItemGroup;
    }

    /**
     * Every argument is stored as given, including nulls, and the group list is not copied.
     */
    public ReportResult(String strReportIdentifier,
                        String strReportDate,
                        String strReportKind,
                        Hospital hospital,
                        String strTotalReport, ArrayList<ReportItemGroup> aReportItemGroup) {
        this.strReportIdentifier = strReportIdentifier;
        this.strReportDate = strReportDate;
        this.strReportKind = strReportKind;
        this.hospital = hospital;
        this.strTotalReport = strTotalReport;
        this.aReportItemGroup = aReportItemGroup;
    }
}
