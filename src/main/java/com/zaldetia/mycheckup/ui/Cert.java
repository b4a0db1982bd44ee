/*
 * Holds one certificate's details as plain strings set once by the constructor; the list screen
 * reads the user, type, expiry date and RDN fields for display and selection.
 */
package com.zaldetia.mycheckup.ui;

public class Cert {
    public String strSerialNo;
    public String strType;
    public String strExpiryDate;
    public String strUser;
    String strIssure;
    public String strRDN;

    public Cert(String strSerialNo, String strType, String strExpiryDate, String strUser, String strIssure, String strRDN) {
        this.strSerialNo = strSerialNo;
        this.strType = strType;
        this.strExpiryDate = strExpiryDate;
        this.strUser = strUser;
        this.strIssure = strIssure;
        this.strRDN = strRDN;
    }
}
