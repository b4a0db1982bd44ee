/*
 * Selects between the two supported distance units, miles and kilometers.
 */
package com.calrovia.library.ui.bean;

public enum DistanceUnitType {

    /**
     * 单位：英里
     */
    MILE,

    /**
     * 单位：千米
     */
    KILOMETER;

}
