// Stand-in for the BLE scale SDK's connector (the SDK is not in the tree). Only a parameter type of
// ProtocolHandleCenterible; no member of it is used, so it has none.
package com.calrovia.library.ble.connector;

public class BleConnectors {
}
