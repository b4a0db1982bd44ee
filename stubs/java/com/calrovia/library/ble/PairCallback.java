// Stand-in for the BLE scale SDK's pairing callback (the SDK is not in the tree); PairScaleDialog subclasses it.
package com.calrovia.library.ble;

import com.calrovia.library.ble.bean.DeviceUserInfo;
import com.calrovia.library.ble.bean.LsDeviceInfo;

import java.util.List;

public abstract class PairCallback {
    /** status 0 means the device is paired. */
    public abstract void onPairResults(LsDeviceInfo lsDeviceInfo, int status);

    /** The user slots of the scale; the app answers with LsBleManager.bindDeviceUser. */
    public abstract void onDiscoverUserInfo(List<DeviceUserInfo> userInfoList);
}
