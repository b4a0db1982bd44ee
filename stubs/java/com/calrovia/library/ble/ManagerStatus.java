// Stand-in for the BLE scale SDK's manager state (the SDK is not in the tree). Callers compare toString() with "FREE".
package com.calrovia.library.ble;

public enum ManagerStatus {
    FREE,
    DEVICE_SEARCH,
    DEVICE_PAIRING,
    DATA_RECEIVE
}
