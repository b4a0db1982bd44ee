// Stand-in for the BLE scale SDK's sex of a scale user (the SDK is not in the tree).
package com.calrovia.library.ble.bean;

public enum SexType {
    MALE,
    FEMALE
}
