/*
 * Reads the paired-device record saved by the Calrovia BLE library and removes the devices it
 * lists. getPairedDeviceInfo turns the stored map into a list. deleteAllPairedDevice initializes
 * the BLE manager, then passes each listed device's broadcast ID to the library's delete call.
 */
package com.zaldetia.mycheckup.components;

import android.content.Context;

import com.calrovia.library.ble.LsBleManager;
import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ble.ui.tools.SettingInfoManager;
import com.calrovia.library.ui.bean.PairedDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalroviaBluetoothAdapter {

    /**
     * Returns null, not an empty list, when no record was read or the record's map is null; a map
     * holding only null values gives an empty list.
     */
    public List<LsDeviceInfo> getPairedDeviceInfo(Context mContext){
        PairedDeviceInfo pieredInfo = SettingInfoManager.readPairedDeviceInfoFromFile(mContext, PairedDeviceInfo.class.getName());
        List<LsDeviceInfo> result = null;

        if(pieredInfo != null && pieredInfo.getPairedDeviceMap()!=null){

            result = new ArrayList<>();
            for(Map.Entry<String, LsDeviceInfo> deviceInfoMap : pieredInfo.getPairedDeviceMap().entrySet()){
                // Null map values are skipped, so callers can use every element without a null
                // check.
                if(deviceInfoMap.getValue() != null)
                    result.add(deviceInfoMap.getValue());
            }
        }

        return result;
    }

    public void deleteAllPairedDevice(Context mContext) {
        LsBleManager.newInstance().initialize(mContext);
        List<LsDeviceInfo> result = getPairedDeviceInfo( mContext );
        // A null result means nothing is stored and nothing is deleted; an empty list also skips
        // the loop.
        if( result != null ) {
            UserDefine.LOG_TEST("has paired Device");
            for (LsDeviceInfo info : result) {
                SettingInfoManager.deletePairedDeviceInfo(mContext, info.getBroadcastID());
            }
        }
    }
}
