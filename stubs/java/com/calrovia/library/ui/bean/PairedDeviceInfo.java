// Stand-in for the BLE scale SDK's saved list of paired scales (the SDK is not in the tree); see SettingInfoManager.
package com.calrovia.library.ui.bean;

import com.calrovia.library.ble.bean.LsDeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class PairedDeviceInfo {
    private Map<String, LsDeviceInfo> pairedDeviceMap = new LinkedHashMap<>();

    /** Paired scales by broadcast id, in the order they were paired. */
    public Map<String, LsDeviceInfo> getPairedDeviceMap() { return pairedDeviceMap; }
    public void setPairedDeviceMap(Map<String, LsDeviceInfo> pairedDeviceMap) { this.pairedDeviceMap = pairedDeviceMap; }
}
