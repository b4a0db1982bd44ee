/*
 * Holds text shown for a report item, namely a title, detail text and related disease, plus
 * optional product link data and a code, all behind setters and getters. Two getters turn missing
 * text into "" or add a header, while the rest return what was stored, which may be null.
 */
package com.zaldetia.mycheckup.objects;

public class ReportInformation
{
    private String  strTitle                = null;
    private String  strDetail               = null;
    private String  strDisease              = null;

    private String  strProductUrl           = null;
    private String  strProductName          = null;
    private String  strProductImageUrl      = null;

    /**
     * No constructor sets this; it stays null until setMCCode is called.
     */
    private String  strMCCode               = null;

    public ReportInformation()
    {}

    public ReportInformation(String strTitle, String strDetail, String strDisease)
    {
        this.strTitle = strTitle;
        this.strDetail = strDetail;
        this.strDisease = strDisease;
    }

    public ReportInformation(String strTitle, String strDetail, String strDisease, String strProductUrl, String strProductName, String strProductImageUrl)
    {
        this.strTitle = strTitle;
        this.strDetail = strDetail;
        this.strDisease = strDisease;

        this.strProductUrl = strProductUrl;
        this.strProductName = strProductName;
        this.strProductImageUrl = strProductImageUrl;
    }

    public void setTitle(String strTitle)                       { this.strTitle = strTitle; }

    public void setDetail(String strDetail)                     { this.strDetail = strDetail; }

    public void setDisease(String strDisease)                   { this.strDisease = strDisease; }

    public void setProductUrl(String strProductUrl)             { this.strProductUrl = strProductUrl; }

    public void setProductName(String strProductName)           { this.strProductName = strProductName; }

    public void setProductImageUrl(String strProductImageUrl)   { this.strProductImageUrl = strProductImageUrl; }

    public void setMCCode(String strMCCode)                     { this.strMCCode = strMCCode; }

    /**
     * Returns the stored value unchanged, which is null if it was never set.
     */
    public String getTitle() { return strTitle; }

    public String getDetail()
    {
        // Null and "" are both returned as "", so callers can display the result without a null
        // check.
        if(strDetail != null && strDetail.length() > 0)
            return strDetail;
        else
            return "";
    }

    public String getDisease()
    {
        // A non-empty disease gets a header line before it, for example "X" becomes "- 관련질병\nX";
        // null or "" gives "".
        if(strDisease != null && strDisease.length() > 0)
            return "- 관련질병\n" + strDisease;
        else
            return "";
    }

    public String getMCCode() { return strMCCode; }

    public String getProductUrl() { return strProductUrl; }

    public String getProductName() { return strProductName; }

    public String getProductImageUrl() { return strProductImageUrl; }
}
