package com.calrovia.library.ble.ui.view.paireddevice;

/**
 * <p>
 * 布局大小改变监听
 * </p>
 */
public interface OnSizeChangedListener {

    /**
     * callback when layout's height changed
     * @param layoutHeight layout's height
     */
    void onSizeChanged(int layoutHeight);





}
