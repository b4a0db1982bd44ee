/*
 * Describes one checkup report: its registration identifier, kind, date, download URL, owning
 * hospital, download and status markers, and the hospital's last update date. The full constructor
 * logs a summary built by getAll each time an object is made.
 */
package com.zaldetia.mycheckup.objects;

import com.zaldetia.mycheckup.components.UserDefine;

public class Report
{
    public String       strRegistIdentifier             = "";
    public String       strReportKind                   = "";
    public String       strReportDate                   = "";
    public String       strReportURL                    = "";
    public String       strHospitalIdentifier           = "";

    public String       strReportDownloadComplete       = "";
    public String       strReportStatus                 = "";
    public String       strHospitalLastUpdateDate       = "";

    public  Report()
    {}

    /**
     * Leaves URL, status and the hospital update date at "".
     */
    public Report(String strRegistIdentifier,
                  String strReportKind, String strReportDate, String strHospitalIdentifier, String strReportDownloadComplete)
    {
        this.strRegistIdentifier        = strRegistIdentifier;
        this.strReportKind              = strReportKind;
        this.strReportDate              = strReportDate;
        this.strHospitalIdentifier      = strHospitalIdentifier;
        this.strReportDownloadComplete  = strReportDownloadComplete;
    }

    /**
     * Assigns all eight fields before logging, so the logged summary reflects the new values.
     */
    public Report(String strRegistIdentifier,
                  String strReportKind, String strReportDate, String strReportURL, String strHospitalIdentifier,
                  String strReportDownloadComplete, String strReportStatus, String strHospitalLastUpdateDate)
    {
        this.strRegistIdentifier        = strRegistIdentifier;
        this.strReportKind              = strReportKind;
        this.strReportDate              = strReportDate;
        this.strReportURL               = strReportURL;
        this.strHospitalIdentifier      = strHospitalIdentifier;

        this.strReportDownloadComplete  = strReportDownloadComplete;
        this.strReportStatus            = strReportStatus;
        this.strHospitalLastUpdateDate  = strHospitalLastUpdateDate;

        // Runs on every use of this constructor; the other constructors log nothing.
        UserDefine.LOG_TEST(getAll());
    }

    public String   getAll()
    {
        // Joins only the first five fields in declaration order; download flag, status and
        // hospital update date are not included.
        return strRegistIdentifier + "_-" + strReportKind + "_-" + strReportDate + "_-" + strReportURL + "_-" + strHospitalIdentifier;
    }
}
