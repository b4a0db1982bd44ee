package com.calrovia.library.ui.bean;

/**
 * week start day
 * @see #MONDAY
 * @see #SUNDAY
 */
public enum WeekStartType {

    /**
     * from Monday
     */
    MONDAY,

    /**
     * from Sunday
     */
    SUNDAY

}
