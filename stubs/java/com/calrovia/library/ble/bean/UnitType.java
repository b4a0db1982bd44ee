// Stand-in for the BLE scale SDK's weight unit of a scale user (the SDK is not in the tree).
package com.calrovia.library.ble.bean;

public enum UnitType {
    UNIT_KG,
    UNIT_LB
}
