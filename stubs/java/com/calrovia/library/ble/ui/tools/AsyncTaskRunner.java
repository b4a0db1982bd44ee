// Stand-in for the BLE scale SDK's background task (the SDK is not in the tree). WeightManageScaleFragment hands it the
// device info a scale reports when it sends data; if that scale is paired, the saved record is brought up to date
// with what the scale reported (fields it left empty, and the bound user slot, stay as saved).
package com.calrovia.library.ble.ui.tools;

import android.content.Context;
import android.os.AsyncTask;

import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ui.bean.PairedDeviceInfo;

public class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final LsDeviceInfo deviceInfo;

    public AsyncTaskRunner(Context context, LsDeviceInfo deviceInfo) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (deviceInfo == null || deviceInfo.getBroadcastID() == null) {
            return null;
        }
        // Read and write under the store's lock, so a delete in between is not undone.
        synchronized (SettingInfoManager.class) {
            update();
        }
        return null;
    }

    private void update() {
        LsDeviceInfo saved = SettingInfoManager.getPairedDeviceInfoByBroadcastID(context, deviceInfo.getBroadcastID());
        if (saved == null) {
            return;
        }
        LsDeviceInfo d = deviceInfo;
        if (d.getDeviceName() != null) saved.setDeviceName(d.getDeviceName());
        if (d.getDeviceType() != null) saved.setDeviceType(d.getDeviceType());
        if (d.getDeviceId() != null) saved.setDeviceId(d.getDeviceId());
        if (d.getDeviceSn() != null) saved.setDeviceSn(d.getDeviceSn());
        if (d.getModelNumber() != null) saved.setModelNumber(d.getModelNumber());
        if (d.getManufactureName() != null) saved.setManufactureName(d.getManufactureName());
        if (d.getFirmwareVersion() != null) saved.setFirmwareVersion(d.getFirmwareVersion());
        if (d.getHardwareVersion() != null) saved.setHardwareVersion(d.getHardwareVersion());
        if (d.getSoftwareVersion() != null) saved.setSoftwareVersion(d.getSoftwareVersion());
        if (d.getProtocolType() != null) saved.setProtocolType(d.getProtocolType());
        if (d.getMaxUserQuantity() > 0) saved.setMaxUserQuantity(d.getMaxUserQuantity());
        SettingInfoManager.savePairedDeviceInfoToFile(context, PairedDeviceInfo.class.getName(), saved);
    }
}
