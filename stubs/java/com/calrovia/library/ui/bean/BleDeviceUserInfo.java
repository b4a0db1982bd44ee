// Stand-in for the BLE scale SDK's saved scale-user profile (the SDK is not in the tree). LsBleManager.setProductUserInfo
// saves the profile the app hands it; SettingInfoManager.getSettingInfo gives it back in one of these.
package com.calrovia.library.ui.bean;

public class BleDeviceUserInfo {
    private int userAge;
    private float userHeight;
    private int athleteLevel;
    private float weightTarget;
    private WeightUnitType weightUnit = WeightUnitType.KG;
    private GenderType userGender = GenderType.MALE;

    public int getUserAge() { return userAge; }
    public void setUserAge(int userAge) { this.userAge = userAge; }

    /** cm */
    public float getUserHeight() { return userHeight; }
    public void setUserHeight(float userHeight) { this.userHeight = userHeight; }

    public int getAthleteLevel() { return athleteLevel; }
    public void setAthleteLevel(int athleteLevel) { this.athleteLevel = athleteLevel; }

    public float getWeightTarget() { return weightTarget; }
    public void setWeightTarget(float weightTarget) { this.weightTarget = weightTarget; }

    public WeightUnitType getWeightUnit() { return weightUnit; }
    public void setWeightUnit(WeightUnitType weightUnit) { this.weightUnit = weightUnit; }

    public GenderType getUserGender() { return userGender; }
    public void setUserGender(GenderType userGender) { this.userGender = userGender; }
}
