// Stand-in for the BLE scale SDK's saved settings (the SDK is not in the tree); see SettingInfoManager.
package com.calrovia.library.ui.bean;

public class SettingInfo {
    private BleDeviceUserInfo deviceUserInfo;

    /** The saved scale-user profile, null until the app has handed one to LsBleManager.setProductUserInfo. */
    public BleDeviceUserInfo getDeviceUserInfo() { return deviceUserInfo; }
    public void setDeviceUserInfo(BleDeviceUserInfo deviceUserInfo) { this.deviceUserInfo = deviceUserInfo; }
}
