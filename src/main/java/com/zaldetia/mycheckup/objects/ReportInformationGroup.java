/*
 * Holds a title and a list of ReportInformation entries, and keeps callers from hitting a null
 * list. Adding an entry creates the list if needed. The size reads 0 when the list is null, and an
 * index past the end yields a fresh, empty ReportInformation instead of throwing. The two-argument
 * constructor and the list setter keep the caller's list reference itself, so later edits through
 * either side show up in both.
 */
package com.zaldetia.mycheckup.objects;

import java.util.ArrayList;

public class ReportInformationGroup {

    public String strTitle = null;
    public ArrayList<ReportInformation> aReportInformation = null;

    public ReportInformationGroup() {
        aReportInformation = new ArrayList<>();
    }

    /**
     * A null list passed here is allowed, because addReportInformation and the getters all check
     * for null first.
     */
    public ReportInformationGroup(String strTitle, ArrayList<ReportInformation> aReportInformation) {
        this.strTitle  = strTitle ;
        this.aReportInformation = aReportInformation;
    }

    public void setTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void addReportInformation(ReportInformation oReportInformation) {
        if(aReportInformation != null) {
            aReportInformation.add(oReportInformation);
        } else {
            aReportInformation = new ArrayList<>();
            aReportInformation.add(oReportInformation);
        }
    }

    public void setArrayReportInformation(ArrayList<ReportInformation> aReportInformation) {
        this.aReportInformation = aReportInformation;
    }

    public String getTitle(){
        return strTitle;
    }

    public ReportInformation getReportInformationAtPosition(int position) {
        // With three entries, position 3 fails the size check and a new ReportInformation is
        // returned; it is not stored in the list.
        if(aReportInformation != null && aReportInformation.size() > position) {
            return aReportInformation.get(position);
        } else {
            return new ReportInformation();
        }
    }

    public int getReportInformationSize() {
        if(aReportInformation != null) {
            return aReportInformation.size();
        } else {
            return 0;
        }
    }
}
