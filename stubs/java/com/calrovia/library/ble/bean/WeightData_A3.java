// Stand-in for the BLE scale SDK's measurement of an A3 fat scale (the SDK is not in the tree). A run or test fills
// one with the setters and hands it to LsBleManager.stepOnScale; WeightManageScaleFragment reads it.
package com.calrovia.library.ble.bean;

public class WeightData_A3 {
    private String broadcastId;
    private String deviceId;
    private int userNo;
    private double weight;
    private double bodyFatRatio;
    private double bodyWaterRatio;
    private double muscleMassRatio;
    private double boneDensity;
    private float basalMetabolism;
    private String date;

    public String getBroadcastId() { return broadcastId; }
    public void setBroadcastId(String broadcastId) { this.broadcastId = broadcastId; }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    /** The user slot of the scale the measurement belongs to. */
    public int getUserNo() { return userNo; }
    public void setUserNo(int userNo) { this.userNo = userNo; }

    /** kg */
    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }

    /** % */
    public double getBodyFatRatio() { return bodyFatRatio; }
    public void setBodyFatRatio(double bodyFatRatio) { this.bodyFatRatio = bodyFatRatio; }

    /** % */
    public double getBodyWaterRatio() { return bodyWaterRatio; }
    public void setBodyWaterRatio(double bodyWaterRatio) { this.bodyWaterRatio = bodyWaterRatio; }

    /** % */
    public double getMuscleMassRatio() { return muscleMassRatio; }
    public void setMuscleMassRatio(double muscleMassRatio) { this.muscleMassRatio = muscleMassRatio; }

    /** kg */
    public double getBoneDensity() { return boneDensity; }
    public void setBoneDensity(double boneDensity) { this.boneDensity = boneDensity; }

    /** kcal/day */
    public float getBasalMetabolism() { return basalMetabolism; }
    public void setBasalMetabolism(float basalMetabolism) { this.basalMetabolism = basalMetabolism; }

    /** Time of the measurement as "yyyy-MM-dd HH:mm:ss" (the form FormatAdapter.getServiceDateTimeFromScaleFormat reads). */
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    @Override
    public String toString() {
        return "WeightData_A3[" + broadcastId + ", user=" + userNo + ", " + weight + "kg, fat=" + bodyFatRatio
                + ", water=" + bodyWaterRatio + ", muscle=" + muscleMassRatio + ", bone=" + boneDensity
                + ", bmr=" + basalMetabolism + ", " + date + "]";
    }
}
