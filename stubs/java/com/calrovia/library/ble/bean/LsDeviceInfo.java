// Stand-in for the BLE scale SDK's description of a scale (the SDK is not in the tree). It holds what a scale reports
// and what pairing adds; a run or test describes a scale with the setters and hands it to LsBleManager.putDeviceInRange.
// Two infos are equal when their broadcast ids are (PairScaleDialog uses List.contains).
package com.calrovia.library.ble.bean;

public class LsDeviceInfo {
    private String deviceName;
    private String broadcastID;
    private String deviceType;
    private String deviceId;
    private String deviceSn;
    private String modelNumber;
    private String manufactureName;
    private String firmwareVersion;
    private String hardwareVersion;
    private String softwareVersion;
    private String protocolType;
    private int pairStatus;
    private int deviceUserNumber;
    private int maxUserQuantity;

    public LsDeviceInfo() {
    }

    /** A copy with the same values. */
    public LsDeviceInfo(LsDeviceInfo o) {
        deviceName = o.deviceName;
        broadcastID = o.broadcastID;
        deviceType = o.deviceType;
        deviceId = o.deviceId;
        deviceSn = o.deviceSn;
        modelNumber = o.modelNumber;
        manufactureName = o.manufactureName;
        firmwareVersion = o.firmwareVersion;
        hardwareVersion = o.hardwareVersion;
        softwareVersion = o.softwareVersion;
        protocolType = o.protocolType;
        pairStatus = o.pairStatus;
        deviceUserNumber = o.deviceUserNumber;
        maxUserQuantity = o.maxUserQuantity;
    }

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public String getBroadcastID() { return broadcastID; }
    public void setBroadcastID(String broadcastID) { this.broadcastID = broadcastID; }

    /** "01" or "02" for the scales PairScaleDialog pairs. */
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getDeviceSn() { return deviceSn; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }

    public String getModelNumber() { return modelNumber; }
    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }

    public String getManufactureName() { return manufactureName; }
    public void setManufactureName(String manufactureName) { this.manufactureName = manufactureName; }

    public String getFirmwareVersion() { return firmwareVersion; }
    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }

    public String getHardwareVersion() { return hardwareVersion; }
    public void setHardwareVersion(String hardwareVersion) { this.hardwareVersion = hardwareVersion; }

    public String getSoftwareVersion() { return softwareVersion; }
    public void setSoftwareVersion(String softwareVersion) { this.softwareVersion = softwareVersion; }

    public String getProtocolType() { return protocolType; }
    public void setProtocolType(String protocolType) { this.protocolType = protocolType; }

    /** 1 while the scale is in pairing mode. */
    public int getPairStatus() { return pairStatus; }
    public void setPairStatus(int pairStatus) { this.pairStatus = pairStatus; }

    /** The user slot of the scale bound at pairing (1..maxUserQuantity), 0 if none. */
    public int getDeviceUserNumber() { return deviceUserNumber; }
    public void setDeviceUserNumber(int deviceUserNumber) { this.deviceUserNumber = deviceUserNumber; }

    public int getMaxUserQuantity() { return maxUserQuantity; }
    public void setMaxUserQuantity(int maxUserQuantity) { this.maxUserQuantity = maxUserQuantity; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LsDeviceInfo)) return false;
        String other = ((LsDeviceInfo) o).broadcastID;
        return broadcastID == null ? other == null : broadcastID.equals(other);
    }

    @Override
    public int hashCode() {
        return broadcastID == null ? 0 : broadcastID.hashCode();
    }

    @Override
    public String toString() {
        return "LsDeviceInfo[" + deviceName + ", broadcastID=" + broadcastID + ", type=" + deviceType
                + ", deviceId=" + deviceId + ", model=" + modelNumber + ", user=" + deviceUserNumber + "]";
    }
}
