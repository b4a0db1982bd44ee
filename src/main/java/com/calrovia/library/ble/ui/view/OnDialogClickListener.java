package com.calrovia.library.ble.ui.view;

import com.calrovia.library.ui.bean.ActionType;

/**
 * <p>
 * 对话框监听
 * </p>
 */
public interface OnDialogClickListener {

    /**
     * 取消按钮点击事件监听
     */
    void onDialogCancel(ActionType actionType);
}
