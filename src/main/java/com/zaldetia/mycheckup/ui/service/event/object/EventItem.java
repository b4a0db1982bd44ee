/*
 * Holds one event record, either copied field by field from a server response map or, through the
 * no-argument constructor, as an empty placeholder flagged by bNoData. The getters build display
 * values from the stored strings: image paths are prefixed with the event image base, the rate
 * string is split into digits, the two address parts are joined, and a positive price is formatted
 * with a currency suffix.
 */
package com.zaldetia.mycheckup.ui.service.event.object;

import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;

import java.io.Serializable;
import java.util.HashMap;

// 이벤트 한개
public class EventItem extends FormatAdapter implements Serializable {

    public String strIdentifier = "";
    public String strTitle = "";
    public String strOrganizationIdentifier = "";
    public String strOrganizationName = "";
    public String strAddressSiDo = "";
    public String strAddressSiGunGu = "";
    public String strLatitude = "";
    public String strLongitude = "";
    public String strMainImageUrl = "";
    public String strEventImageUrl = "";
    public String strBannerImageUrl = "";
    public String strPrice = "";
    public String strRegistDate = "";
    public String strPublishDate = "";
    public String strEndDate = "";
    public String strRate = "";
    public int nExamType = 0;
    public int nType = 1;
    public int nStatus = 1;

    /**
     * Only the no-argument constructor sets this flag; the map constructor leaves it false, and
     * only getBannerImageUrl reads it.
     */
    public boolean bNoData = false;

    /**
     * Every other field keeps its initializer value, so an empty item reports nType 1 and nStatus
     * 1.
     */
    public EventItem() {
        bNoData = true;
    }

    public String getMainImageUrl() { return UserDefine.SERVER_EVENT_IMAGE_URL() + strMainImageUrl; }
    public String getEventImageUrl() { return UserDefine.SERVER_EVENT_IMAGE_URL() + strEventImageUrl; }
    public String getBannerImageUrl() {
        if (bNoData)     return UserDefine.SERVER_EVENT_IMAGE_URL() + "noevent.png";
        else             return UserDefine.SERVER_EVENT_IMAGE_URL() + strBannerImageUrl;
    }

    /**
     * Each character of strRate goes through stringToInteger into the next slot of a three-slot
     * array. Slots past the end of the string stay 0, so an empty rate gives {0, 0, 0}.
     */
    public int [] getRate() {
        int [] result = new int[3];
        UserDefine.LOG_TEST(strRate);
        for (int i=0; i<strRate.length(); i++) {
            result[i] = stringToInteger(Character.toString(strRate.charAt(i)));
        }
        return result;
    }

    /**
     * The parts are joined with one space, so the space is there even when a part is empty.
     */
    public String getAddress() {
        return strAddressSiDo + " " + strAddressSiGunGu;
    }

    public String getPrice() {
        // Commas are stripped first, so "12,000" reaches stringToInteger as "12000". A positive
        // result is reformatted with getMoneyFormat plus the "원" suffix; zero or less returns the
        // stored text unchanged.
        int price = stringToInteger(strPrice.replaceAll(",", ""));
        if (price > 0)  {
            return getMoneyFormat(price) + "원";
        }
        else return strPrice;
    }

    public EventItem(HashMap<String, Object> params) {


        strIdentifier = getStringFromObject(params.get("identifier"));
        strTitle = getStringFromObject(params.get("title"));
        strOrganizationIdentifier = getStringFromObject(params.get("organization_identifier"));
        strOrganizationName = getStringFromObject(params.get("organization_name"));
        strAddressSiDo = getStringFromObject(params.get("address_si_do"));
        strAddressSiGunGu = getStringFromObject(params.get("address_si_gun_gu"));
        strLatitude = getStringFromObject(params.get("latitude"));
        strLongitude = getStringFromObject(params.get("longitude"));
        strMainImageUrl = getStringFromObject(params.get("main_image_url"));
        strEventImageUrl = getStringFromObject(params.get("event_image_url"));
        strBannerImageUrl = getStringFromObject(params.get("banner_image_url"));
        strPrice = getStringFromObject(params.get("price"));
        strRegistDate = getStringFromObject(params.get("regist_date"));
        strPublishDate = getStringFromObject(params.get("publish_date"));
        strEndDate = getStringFromObject(params.get("end_date"));
        strRate = getStringFromObject(params.get("rate"));
        nExamType = getIntFromObject(params.get("exam_type"));
        nType = getIntFromObject(params.get("type"));
        nStatus = getIntFromObject(params.get("status"));
    }
}
