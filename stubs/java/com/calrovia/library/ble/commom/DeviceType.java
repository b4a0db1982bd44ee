// Stand-in for the BLE scale SDK's device kinds (the SDK is not in the tree); PairScaleDialog searches FAT_SCALE.
package com.calrovia.library.ble.commom;

public enum DeviceType {
    FAT_SCALE
}
