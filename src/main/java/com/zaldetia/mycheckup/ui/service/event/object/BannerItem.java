/*
 * Holds one banner record from a server response map: the constructor copies each keyed value into
 * a public field through the FormatAdapter converters, and getBannerItemUrl turns the stored
 * relative image path into a full address.
 */
package com.zaldetia.mycheckup.ui.service.event.object;

import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;

import java.util.HashMap;

// 배너 한개
public class BannerItem extends FormatAdapter {

    /**
     * These defaults are always overwritten, because the only constructor assigns every field from
     * the map.
     */
    public String strIdentifier = "";
    public String strOrderInformation = "";
    public String strBannerImageUrl = "";
    public String strLinkUrl = "";
    public String strPrice = "";
    public String strRegistDate = "";
    public String strPublishDate = "";
    public String strEndDate = "";
    public int nType = 0;
    public int nStatus = 1;

    /**
     * Joins the two parts with no separator, so strBannerImageUrl must be relative to the event
     * image base; an empty path yields the base alone.
     */
    public String getBannerItemUrl() { return UserDefine.SERVER_EVENT_IMAGE_URL() + strBannerImageUrl; }

    public BannerItem(HashMap<String, Object> params) {
        strIdentifier = getStringFromObject(params.get("identifier"));
        strOrderInformation = getStringFromObject(params.get("order_information"));
        strBannerImageUrl = getStringFromObject(params.get("banner_image_url"));
        strLinkUrl = getStringFromObject(params.get("link_url"));
        strPrice = getStringFromObject(params.get("price"));
        strRegistDate = getStringFromObject(params.get("regist_date"));
        strPublishDate = getStringFromObject(params.get("publish_date"));
        strEndDate = getStringFromObject(params.get("end_date"));
        nType = getIntFromObject(params.get("type"));
        nStatus = getIntFromObject(params.get("status"));
    }
}
