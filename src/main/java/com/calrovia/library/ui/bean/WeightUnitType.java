/*
 * Selects between the two supported weight units, kilograms and pounds.
 */
package com.calrovia.library.ui.bean;

public enum WeightUnitType {

    /**
     * 单位：公斤
     */
    KG,
    /**
     * 单位：磅
     */
    LB;

}
