/*
 * Holds one hospital's contact details, messages, image references and report-layout settings as
 * plain strings. It can be built empty, with only an identifier and name, or with all eighteen
 * fields, and getAll turns the whole object into one delimited string.
 */
package com.zaldetia.mycheckup.objects;

public class Hospital
{
    /**
     * Each field starts as "" so that a partly built object never holds null unless a caller
     * assigns null directly.
     */
    public String   strHospitalIdentifier                   = "";
    public String   strHospitalName                         = "";
    public String   strHospitalPhoneMain                    = "";
    public String   strHospitalPhoneReserve                 = "";
    public String   strHospitalPhoneResult                  = "";
    public String   strHospitalCounselReserve               = "";
    public String   strHospitalCounselResult                = "";
    public String   strHospitalInformationMessage           = "";
    public String   strHospitalAddress                      = "";
    public String   strHospitalAddressDetail                = "";
    public String   strHospitalCenterImageIntroduce         = "";
    public String   strHospitalCenterImageMap               = "";
    public String   strHospitalCenterImageContacts          = "";
    public String   strHospitalPDFEnable                    = "";
    public String   strHospitalPDFImageTitle                = "";
    public String   strHospitalPDFImageHeader               = "";
    public String   strHospitalPDFImageFooter               = "";
    public String   strHospitalLastUpdateDate               = "";

    public  Hospital()
    {}

    /**
     * Sets only identifier and name; the other sixteen fields keep their "" initial values.
     */
    public Hospital(String strHospitalIdentifier, String strHospitalName)
    {
        this.strHospitalIdentifier  = strHospitalIdentifier;
        this.strHospitalName        = strHospitalName;
    }

    /**
     * Arguments are assigned to the fields in declaration order, which is also the order getAll
     * writes them.
     */
    public Hospital(String strHospitalIdentifier,
                    String strHospitalName, String strHospitalPhoneMain, String strHospitalPhoneReserve,
                    String strHospitalPhoneResult, String strHospitalCounselReserve, String strHospitalCounselResult,
                    String strHospitalInformationMessage, String strHospitalAddress, String strHospitalAddressDetail,
                    String strHospitalCenterImageIntroduce, String strHospitalCenterImageMap,
                    String strHospitalCenterImageContacts, String strHospitalPDFEnable, String strHospitalPDFImageTitle,
                    String strHospitalPDFImageHeader, String strHospitalPDFImageFooter, String strHospitalLastUpdateDate)
    {
        this.strHospitalIdentifier          = strHospitalIdentifier;
        this.strHospitalName                = strHospitalName;
        this.strHospitalPhoneMain           = strHospitalPhoneMain;
        this.strHospitalPhoneReserve        = strHospitalPhoneReserve;
        this.strHospitalPhoneResult         = strHospitalPhoneResult;
        this.strHospitalCounselReserve      = strHospitalCounselReserve;

        this.strHospitalCounselResult               = strHospitalCounselResult;
        this.strHospitalInformationMessage          = strHospitalInformationMessage;
        this.strHospitalAddress                     = strHospitalAddress;
        this.strHospitalAddressDetail               = strHospitalAddressDetail;
        this.strHospitalCenterImageIntroduce        = strHospitalCenterImageIntroduce;

        this.strHospitalCenterImageMap              = strHospitalCenterImageMap;
        this.strHospitalCenterImageContacts         = strHospitalCenterImageContacts;
        this.strHospitalPDFEnable                   = strHospitalPDFEnable;
        this.strHospitalPDFImageTitle               = strHospitalPDFImageTitle;
        this.strHospitalPDFImageHeader              = strHospitalPDFImageHeader;

        this.strHospitalPDFImageFooter              = strHospitalPDFImageFooter;
        this.strHospitalLastUpdateDate              = strHospitalLastUpdateDate;
    }

    // All fields joined with "_-"
    public String       getAll()
    {
        // Joins the eighteen fields with seventeen separators. An object from the two-argument
        // constructor with "H1" and "Name" yields "H1_-Name" followed by sixteen "_-" with nothing
        // between them. A field that itself contains "_-" would make the result split into more
        // than eighteen parts, and a null field appears as the text "null".
        return strHospitalIdentifier + "_-" + strHospitalName + "_-" + strHospitalPhoneMain + "_-" + strHospitalPhoneReserve
                + "_-" + strHospitalPhoneResult
                + "_-" + strHospitalCounselReserve + "_-" + strHospitalCounselResult + "_-" + strHospitalInformationMessage
                + "_-" + strHospitalAddress + "_-" + strHospitalAddressDetail + "_-" + strHospitalCenterImageIntroduce
                + "_-" + strHospitalCenterImageMap + "_-" + strHospitalCenterImageContacts + "_-" + strHospitalPDFEnable
                + "_-" + strHospitalPDFImageTitle + "_-" + strHospitalPDFImageHeader + "_-" + strHospitalPDFImageFooter
                + "_-" + strHospitalLastUpdateDate;
    }
}
