/*
 * Callbacks from a scan-results view: device chosen, search stopped, or dialog cancelled.
 */
package com.calrovia.library.ble.ui.view.scanresults;

import com.calrovia.library.ble.bean.LsDeviceInfo;

/**
 * <p>
 * 设备选择监听
 * </p>
 */
public interface OnDeviceSelectedListener {

    void onDeviceSelected(LsDeviceInfo deviceInfo);

    void onStopSearch();

    void onDialogCanceled();
}
