// Stand-in for the BLE scale SDK's profile of a scale user (the SDK is not in the tree): what the app hands the
// scale through LsBleManager.setProductUserInfo.
package com.calrovia.library.ble.bean;

public class WeightUserInfo {
    private int age;
    private float height;
    private int athleteActivityLevel;
    private boolean athlete;
    private float goalWeight;
    private UnitType unit = UnitType.UNIT_KG;
    private SexType sex = SexType.MALE;
    private int productUserNumber;
    private String deviceId;

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }

    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }

    public int getAthleteActivityLevel() { return athleteActivityLevel; }
    public void setAthleteActivityLevel(int athleteActivityLevel) { this.athleteActivityLevel = athleteActivityLevel; }

    public boolean isAthlete() { return athlete; }
    public void setAthlete(boolean athlete) { this.athlete = athlete; }

    public float getGoalWeight() { return goalWeight; }
    public void setGoalWeight(float goalWeight) { this.goalWeight = goalWeight; }

    public UnitType getUnit() { return unit; }
    public void setUnit(UnitType unit) { this.unit = unit; }

    public SexType getSex() { return sex; }
    public void setSex(SexType sex) { this.sex = sex; }

    public int getProductUserNumber() { return productUserNumber; }
    public void setProductUserNumber(int productUserNumber) { this.productUserNumber = productUserNumber; }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
