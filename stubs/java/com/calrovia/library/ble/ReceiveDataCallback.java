// Stand-in for the BLE scale SDK's data callback (the SDK is not in the tree); WeightManageScaleFragment subclasses it.
package com.calrovia.library.ble;

import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ble.bean.WeightData_A3;

public abstract class ReceiveDataCallback {
    public abstract void onReceiveWeightData_A3(WeightData_A3 weightData_A3);

    public abstract void onReceiveDeviceInfo(LsDeviceInfo deviceInfo);
}
