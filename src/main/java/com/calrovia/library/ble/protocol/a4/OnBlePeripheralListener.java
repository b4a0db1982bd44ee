package com.calrovia.library.ble.protocol.a4;

import com.calrovia.library.ble.DeviceConnectState;
import com.calrovia.library.ble.bean.LsDeviceInfo;

import java.util.UUID;

/**
 * <p>
 * 监听外围BLE设备的相应事件<br>
 * </p>
 * 
 * @exclude
 */
public interface OnBlePeripheralListener
{
    /**
     * <p>
     * 连接状态.
     * </p>
     * 
     * @param connState
     *            参考{@link DeviceConnectState}
     * @param macAddress
     *            蓝牙Mac地址
     */
    void onDeviceConnectStateChange(DeviceConnectState connState, String macAddress);

    /**
     * <p>
     * 已经查找到广播包信息.
     * </p>
     * 
     * @param deviceInfo
     *            {@link LsDeviceInfo}.
     */
    void onReceivedDeviceInfo(LsDeviceInfo deviceInfo);

    /**
     * <p>
     * 收到A4设备的测量数据
     * </p>
     */
    void onReceiveedMeasuredDataFromDeviceA4(LsDeviceInfo lsDeviceA4, String filterAble, UUID validHandle,
            String errorMsg);
}
