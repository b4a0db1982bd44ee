/*
 * Holds one report row's name, date, status and identifier as strings, each null until the
 * constructor assigns it.
 */
package com.zaldetia.mycheckup.objects;

public class ListReport
{
    public String     strName                     = null;
    public String     strDate                     = null;
    public String     strStatus                   = null;

    public String     strIdentifier               = null;

    public ListReport(String strName, String strDate, String strStatus, String strIdentifier)
    {
        this.strName    = strName;
        this.strDate    = strDate;
        this.strStatus  = strStatus;

        this.strIdentifier = strIdentifier;
    }
}
