// Stand-in for the BLE scale SDK's user slot of a scale (the SDK is not in the tree); PairScaleDialog lists them.
package com.calrovia.library.ble.bean;

public class DeviceUserInfo {
    private String deviceId;
    private int userNumber;
    private String userName = "";

    public DeviceUserInfo() {
    }

    public DeviceUserInfo(String deviceId, int userNumber, String userName) {
        this.deviceId = deviceId;
        this.userNumber = userNumber;
        setUserName(userName);
    }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public int getUserNumber() { return userNumber; }
    public void setUserNumber(int userNumber) { this.userNumber = userNumber; }

    /** Never null: "" for a slot with no name. */
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName == null ? "" : userName; }
}
