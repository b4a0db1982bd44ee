// Stand-in for the BLE scale SDK's broadcast filter (the SDK is not in the tree); PairScaleDialog searches ALL.
package com.calrovia.library.ble.commom;

public enum BroadcastType {
    ALL
}
