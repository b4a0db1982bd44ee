/*
 * Kinds of dialog step, passed to onDialogCancel so listeners know which one was cancelled.
 */
package com.calrovia.library.ui.bean;

public enum ActionType {
    /**
     * 说明信息
     */
    PROMPT_INFO,
    /**
     * 扫描结果
     */
    SCAN_RESULTS,
    /**
     * 停止搜索
     */
    STOP_SEARCH,
    /**
     * 已配对的设备
     */
    PAIRED_RESULTS,
    /**
     * 配对过程
     */
    PAIRING_PROCESS
    , ADD_DEVICE
}
