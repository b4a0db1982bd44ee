// Stand-in for the BLE scale SDK's search callback (the SDK is not in the tree); PairScaleDialog subclasses it.
package com.calrovia.library.ble;

import com.calrovia.library.ble.bean.LsDeviceInfo;

public abstract class SearchCallback {
    /** One call per device found, on the main thread. */
    public abstract void onSearchResults(LsDeviceInfo lsDeviceInfo);
}
