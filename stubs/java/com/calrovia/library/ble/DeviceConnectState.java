// Stand-in for the BLE scale SDK's connect state (the SDK is not in the tree). Only a parameter type of the
// protocol interfaces in the tree; no member of it is used, so it has none.
package com.calrovia.library.ble;

public enum DeviceConnectState {
}
