package com.calrovia.library.ui.bean;

/**
 * 小时格式化
 * @see #HOUR_12
 * @see #HOUR_24
 */
public enum HourFormatType {

    /**
     * 12小时格式化
     */
    HOUR_12,

    /**
     * 24小时格式化
     */
    HOUR_24
}
