/*
 * Describes a checkup organization that can be placed on a Google Map as a cluster item. Its
 * fields hold identity, contact data, one flag string per checkup type and coordinates as text.
 * getCheckupText turns the flags into a short label, and getPosition parses the coordinates
 * through the application's shared format adapter.
 */
package com.zaldetia.mycheckup.objects;

import com.zaldetia.mycheckup.components.UserDefine;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;

/**
 * Implementing ClusterItem lets the maps clustering utility group these objects by the point
 * getPosition returns.
 */
public class Organization implements ClusterItem
{
    public String   strIdentifier                   = "";
    public String   strName                         = "";
    public String   strAddress                      = "";
    public String   strTelephoneNumber              = "";

    /**
     * One flag per checkup type; getCheckupText treats "1" and "9" as offered and any other value
     * as not offered.
     */
    public String   strCheckupGeneral               = "";
    public String   strCheckupStomachCancer         = "";
    public String   strCheckupColorectalCancer      = "";
    public String   strCheckupLiverCancer           = "";
    public String   strCheckupBreastCancer          = "";
    public String   strCheckupCervicalCancer        = "";
    public String   strCheckupInfant                = "";

    public String   strCheckupOral                  = "";
    /**
     * Latitude and longitude are kept as text and parsed only when getPosition is called.
     */
    public String   strLatitude                     = "";

    public String   strLongitude                    = "";
    public int      nType                           = 0;

    /**
     * Starts with a fixed default grade label that stays until a caller replaces it.
     */
    public String   strGrade                        = "병원";

    public int      nShowDetail                     = 1;

    public boolean  bSelected                       = false;

    // Names of the offered checkups ("1" or "9"), joined with "/"
    public String   getCheckupText()
    {
        StringBuilder stringBuilderText = new StringBuilder("");
        ArrayList<String> arrayString = new ArrayList<>();

        // Each flag is checked separately in a fixed order, so the label order never depends on
        // input. The flags must be non-null, since equals is called on them.
        if(strCheckupGeneral.equals("1") || strCheckupGeneral.equals("9"))                      arrayString.add("일반");
        if(strCheckupStomachCancer.equals("1") || strCheckupStomachCancer.equals("9"))          arrayString.add("위암");
        if(strCheckupColorectalCancer.equals("1") || strCheckupColorectalCancer.equals("9"))    arrayString.add("대장암");
        if(strCheckupLiverCancer.equals("1") || strCheckupLiverCancer.equals("9"))              arrayString.add("간암");
        if(strCheckupBreastCancer.equals("1") || strCheckupBreastCancer.equals("9"))            arrayString.add("유방암");
        if(strCheckupCervicalCancer.equals("1") || strCheckupCervicalCancer.equals("9"))        arrayString.add("자궁경부암");
        if(strCheckupInfant.equals("1") || strCheckupInfant.equals("9"))                        arrayString.add("영유아");
        if(strCheckupOral.equals("1") || strCheckupOral.equals("9"))                            arrayString.add("구강");

        // Adds "/" after every entry except the last, so there is no trailing separator. For
        // example, general "1", stomach "9" and every other flag "0" give "일반/위암"; with no flag
        // set the result is "".
        for(int nIndex = 0; nIndex < arrayString.size(); nIndex ++)
        {
            stringBuilderText.append(arrayString.get(nIndex));
            if(nIndex != arrayString.size() - 1)    stringBuilderText.append("/");
        }

        return stringBuilderText.toString();
    }

    @Override
    public LatLng getPosition()
    {
        // Each coordinate goes through stringToFloat and is widened to double for LatLng, so the
        // position carries only float precision.
        return new LatLng(UserDefine.application.formatAdapter.stringToFloat(strLatitude), UserDefine.application.formatAdapter.stringToFloat(strLongitude));
    }
}
