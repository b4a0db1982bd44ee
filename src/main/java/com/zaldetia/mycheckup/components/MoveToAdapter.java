/*
 * Converts string keys into integer codes, one table for in-app move targets and one for push
 * types. Anything unrecognized gives 0.
 */
package com.zaldetia.mycheckup.components;

public class MoveToAdapter extends UserDefine {
    /**
     * Matching is exact and case-sensitive, so "Weight" gives 0; a null argument throws a
     * NullPointerException.
     */
    public static int getMoveToProtocol(String str) {
        if(str.equals("healthNews"    )) return 1;
        if(str.equals("more"          )) return 2;
        if(str.equals("resultList"    )) return 3;
        if(str.equals("metabolic"     )) return 4;
        if(str.equals("cloud"         )) return 5;
        if(str.equals("weight"        )) return 6;
        if(str.equals("bloodPressure" )) return 7;
        if(str.equals("bloodSugar"    )) return 8;
        if(str.equals("findHospital"  )) return 9;
        return 0;
    }

    /**
     * The four health_news variants all give 4. A switch on a null string throws a
     * NullPointerException rather than reaching default.
     */
    public static int getMoveToPush(String str) {
        LOG("TTEST", str);
        switch(str) {

            case "all"                  : return 1;
            case "notice"               : return 2;
            case "h_news"               : return 3;
            case "health_news_all"      :
            case "health_news_ob"       :
            case "health_news_press"    :
            case "health_news_dia"      : return 4;
            case "event_news"           : return 5;
            case "image"                : return 6;
            case "url"                  : return 7;
            default                     : return 0;
        }
    }
}
