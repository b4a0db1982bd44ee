// Stand-in for the BLE scale SDK's settings store (the SDK is not in the tree). It keeps the paired scales and the
// scale-user settings as JSON files in the app's files dir, one file per name the callers give (always a class
// name: PairedDeviceInfo's for the paired scales, SettingInfo's for the settings).
package com.calrovia.library.ble.ui.tools;

import android.content.Context;
import android.util.Log;

import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ui.bean.BleDeviceUserInfo;
import com.calrovia.library.ui.bean.GenderType;
import com.calrovia.library.ui.bean.PairedDeviceInfo;
import com.calrovia.library.ui.bean.SettingInfo;
import com.calrovia.library.ui.bean.WeightUnitType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SettingInfoManager {
    private static final String TAG = "SettingInfoManager";

    /** The file that holds the paired scales when a caller names none. */
    private static final String PAIRED_FILE = PairedDeviceInfo.class.getName();

    /** The paired scales saved under fileName, or null when none were ever saved. */
    public static synchronized PairedDeviceInfo readPairedDeviceInfoFromFile(Context context, String fileName) {
        JSONObject json = readJson(context, fileName);
        if (json == null) {
            return null;
        }
        PairedDeviceInfo info = new PairedDeviceInfo();
        JSONArray devices = json.optJSONArray("devices");
        for (int i = 0; devices != null && i < devices.length(); i++) {
            JSONObject d = devices.optJSONObject(i);
            if (d != null) {
                LsDeviceInfo device = deviceFromJson(d);
                info.getPairedDeviceMap().put(device.getBroadcastID(), device);
            }
        }
        return info;
    }

    /** Adds the scale to the paired scales under fileName, or replaces the one with its broadcast id. */
    public static synchronized void savePairedDeviceInfoToFile(Context context, String fileName, LsDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        PairedDeviceInfo info = readPairedDeviceInfoFromFile(context, fileName);
        if (info == null) {
            info = new PairedDeviceInfo();
        }
        info.getPairedDeviceMap().put(deviceInfo.getBroadcastID(), new LsDeviceInfo(deviceInfo));
        writePaired(context, fileName, info);
    }

    /** Removes the paired scale with this broadcast id; false when there was none or the file could not be written. */
    public static synchronized boolean deletePairedDeviceInfo(Context context, String broadcastId) {
        PairedDeviceInfo info = readPairedDeviceInfoFromFile(context, PAIRED_FILE);
        if (info == null || !info.getPairedDeviceMap().containsKey(broadcastId)) {
            return false;
        }
        info.getPairedDeviceMap().remove(broadcastId);
        return writePaired(context, PAIRED_FILE, info);
    }

    /** The paired scale with this broadcast id, or null. */
    public static synchronized LsDeviceInfo getPairedDeviceInfoByBroadcastID(Context context, String broadcastId) {
        PairedDeviceInfo info = readPairedDeviceInfoFromFile(context, PAIRED_FILE);
        return info == null ? null : info.getPairedDeviceMap().get(broadcastId);
    }

    /** The settings saved under fileName, or null when none were ever saved. */
    public static synchronized SettingInfo getSettingInfo(Context context, String fileName) {
        JSONObject json = readJson(context, fileName);
        if (json == null) {
            return null;
        }
        SettingInfo settingInfo = new SettingInfo();
        JSONObject u = json.optJSONObject("deviceUserInfo");
        if (u != null) {
            BleDeviceUserInfo user = new BleDeviceUserInfo();
            user.setUserAge(u.optInt("userAge"));
            user.setUserHeight((float) u.optDouble("userHeight", 0));
            user.setAthleteLevel(u.optInt("athleteLevel"));
            user.setWeightTarget((float) u.optDouble("weightTarget", 0));
            user.setWeightUnit(WeightUnitType.valueOf(u.optString("weightUnit", WeightUnitType.KG.name())));
            user.setUserGender(GenderType.valueOf(u.optString("userGender", GenderType.MALE.name())));
            settingInfo.setDeviceUserInfo(user);
        }
        return settingInfo;
    }

    /** Saves the settings under fileName (LsBleManager.setProductUserInfo does, with SettingInfo's class name). */
    public static synchronized boolean saveSettingInfo(Context context, String fileName, SettingInfo settingInfo) {
        try {
            JSONObject json = new JSONObject();
            BleDeviceUserInfo user = settingInfo.getDeviceUserInfo();
            if (user != null) {
                JSONObject u = new JSONObject();
                u.put("userAge", user.getUserAge());
                u.put("userHeight", (double) user.getUserHeight());
                u.put("athleteLevel", user.getAthleteLevel());
                u.put("weightTarget", (double) user.getWeightTarget());
                u.put("weightUnit", user.getWeightUnit().name());
                u.put("userGender", user.getUserGender().name());
                json.put("deviceUserInfo", u);
            }
            return writeJson(context, fileName, json);
        } catch (JSONException e) {
            Log.e(TAG, "saveSettingInfo", e);
            return false;
        }
    }

    private static boolean writePaired(Context context, String fileName, PairedDeviceInfo info) {
        try {
            JSONArray devices = new JSONArray();
            for (LsDeviceInfo device : info.getPairedDeviceMap().values()) {
                if (device != null) {
                    devices.put(deviceToJson(device));
                }
            }
            return writeJson(context, fileName, new JSONObject().put("devices", devices));
        } catch (JSONException e) {
            Log.e(TAG, "writePaired", e);
            return false;
        }
    }

    private static JSONObject deviceToJson(LsDeviceInfo d) throws JSONException {
        JSONObject j = new JSONObject();
        j.put("deviceName", d.getDeviceName());
        j.put("broadcastID", d.getBroadcastID());
        j.put("deviceType", d.getDeviceType());
        j.put("deviceId", d.getDeviceId());
        j.put("deviceSn", d.getDeviceSn());
        j.put("modelNumber", d.getModelNumber());
        j.put("manufactureName", d.getManufactureName());
        j.put("firmwareVersion", d.getFirmwareVersion());
        j.put("hardwareVersion", d.getHardwareVersion());
        j.put("softwareVersion", d.getSoftwareVersion());
        j.put("protocolType", d.getProtocolType());
        j.put("pairStatus", d.getPairStatus());
        j.put("deviceUserNumber", d.getDeviceUserNumber());
        j.put("maxUserQuantity", d.getMaxUserQuantity());
        return j;
    }

    private static LsDeviceInfo deviceFromJson(JSONObject j) {
        LsDeviceInfo d = new LsDeviceInfo();
        d.setDeviceName(text(j, "deviceName"));
        d.setBroadcastID(text(j, "broadcastID"));
        d.setDeviceType(text(j, "deviceType"));
        d.setDeviceId(text(j, "deviceId"));
        d.setDeviceSn(text(j, "deviceSn"));
        d.setModelNumber(text(j, "modelNumber"));
        d.setManufactureName(text(j, "manufactureName"));
        d.setFirmwareVersion(text(j, "firmwareVersion"));
        d.setHardwareVersion(text(j, "hardwareVersion"));
        d.setSoftwareVersion(text(j, "softwareVersion"));
        d.setProtocolType(text(j, "protocolType"));
        d.setPairStatus(j.optInt("pairStatus"));
        d.setDeviceUserNumber(j.optInt("deviceUserNumber"));
        d.setMaxUserQuantity(j.optInt("maxUserQuantity"));
        return d;
    }

    /** A missing (null) value stays null rather than becoming "null". */
    private static String text(JSONObject j, String key) {
        return j.isNull(key) ? null : j.optString(key);
    }

    private static JSONObject readJson(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "read " + fileName, e);
            return null;
        }
    }

    private static boolean writeJson(Context context, String fileName, JSONObject json) {
        File file = new File(context.getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + fileName, e);
            return false;
        }
    }
}
