package com.calrovia.library.ui.bean;

/**
 * 性别
 *
 * @see #MALE
 * @see #FEMALE
 */
public enum GenderType {

    /**
     * 男
     */
    MALE,

    /**
     * 女
     */
    FEMALE


}
