// Stand-in for the BLE scale SDK's manager (the SDK is not in the tree). The radio and the scales are a device, not
// rebuilt: BLE support and the Bluetooth state come from Android (PackageManager, BluetoothAdapter), while the scales
// "in the air" and what is weighed on them are handed in by a run or test through the static device methods
// (putDeviceInRange, removeDeviceFromRange, stepOnScale, reset). Search, pairing and the data-receive service then
// behave as the app expects and call back on the main thread. newInstance() gives one shared manager, so every screen
// sees the same scales, added devices and running service.
package com.calrovia.library.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calrovia.library.ble.bean.DeviceUserInfo;
import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ble.bean.SexType;
import com.calrovia.library.ble.bean.UnitType;
import com.calrovia.library.ble.bean.WeightData_A3;
import com.calrovia.library.ble.bean.WeightUserInfo;
import com.calrovia.library.ble.commom.BroadcastType;
import com.calrovia.library.ble.commom.DeviceType;
import com.calrovia.library.ble.ui.tools.SettingInfoManager;
import com.calrovia.library.ui.bean.BleDeviceUserInfo;
import com.calrovia.library.ui.bean.GenderType;
import com.calrovia.library.ui.bean.SettingInfo;
import com.calrovia.library.ui.bean.WeightUnitType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LsBleManager {
    private static final String TAG = "LsBleManager";

    /** startPairing's result when the scale is not in range or Bluetooth is off (0 is success). */
    public static final int PAIR_FAILED = 1;

    private static final LsBleManager instance = new LsBleManager();

    // The air: scales in range by broadcast id, their user slots, and measurements each scale holds until sent.
    private static final Map<String, LsDeviceInfo> devicesInRange = new LinkedHashMap<>();
    private static final Map<String, List<DeviceUserInfo>> deviceUsers = new HashMap<>();
    private static final Map<String, List<WeightData_A3>> measurements = new LinkedHashMap<>();

    // The manager's state.
    private static Context context;
    private static BroadcastReceiver stateReceiver;
    private static SearchCallback searchCallback;
    private static PairCallback pairCallback;
    private static LsDeviceInfo pairingDevice;
    private static boolean waitingForUser;
    private static ReceiveDataCallback receiveCallback;
    private static final Map<String, LsDeviceInfo> measureDevices = new LinkedHashMap<>();

    private LsBleManager() {
    }

    public static LsBleManager newInstance() {
        return instance;
    }

    // ---------------------------------------------------------------------------------------------
    // Device side: called by a run or test to stand for scales and people.
    // ---------------------------------------------------------------------------------------------

    /**
     * A scale comes into range, described by the run (name, type "01"/"02", broadcast id, device id, model, pair status
     * 1 while in pairing mode, max user quantity...). It gets maxUserQuantity empty user slots numbered from 1. A
     * search that is running finds it.
     */
    public static void putDeviceInRange(LsDeviceInfo deviceInfo) {
        putDeviceInRange(deviceInfo, null);
    }

    /** As putDeviceInRange(LsDeviceInfo), with the scale's user slots as given (numbers, names). */
    public static void putDeviceInRange(LsDeviceInfo deviceInfo, List<DeviceUserInfo> users) {
        SearchCallback callback;
        synchronized (LsBleManager.class) {
            String id = deviceInfo.getBroadcastID();
            devicesInRange.put(id, new LsDeviceInfo(deviceInfo));
            if (users != null) {
                List<DeviceUserInfo> slots = new ArrayList<>();
                for (DeviceUserInfo u : users) {
                    slots.add(new DeviceUserInfo(u.getDeviceId(), u.getUserNumber(), u.getUserName()));
                }
                deviceUsers.put(id, slots);
            } else if (!deviceUsers.containsKey(id)) {
                List<DeviceUserInfo> slots = new ArrayList<>();
                for (int i = 1; i <= deviceInfo.getMaxUserQuantity(); i++) {
                    slots.add(new DeviceUserInfo(deviceInfo.getDeviceId(), i, ""));
                }
                deviceUsers.put(id, slots);
            }
            callback = searchCallback;
        }
        if (callback != null) {
            postFound(callback, deviceInfo.getBroadcastID());
        }
    }

    /** The scale goes out of range (or is switched off). Measurements it holds stay on it. */
    public static synchronized void removeDeviceFromRange(String broadcastId) {
        devicesInRange.remove(broadcastId);
    }

    /**
     * Someone is weighed on the scale with this broadcast id. The scale keeps the measurement until the data-receive
     * service runs with that scale added (at once if it runs now). A missing date becomes the time of this call, a
     * missing broadcast id the given one.
     */
    public static void stepOnScale(String broadcastId, WeightData_A3 data) {
        synchronized (LsBleManager.class) {
            if (data.getBroadcastId() == null) {
                data.setBroadcastId(broadcastId);
            }
            if (data.getDate() == null) {
                data.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            }
            List<WeightData_A3> list = measurements.get(broadcastId);
            if (list == null) {
                list = new ArrayList<>();
                measurements.put(broadcastId, list);
            }
            list.add(data);
        }
        postDeliver();
    }

    /** Measurements still held by the scales (not yet received by the app). */
    public static synchronized int getPendingMeasureCount(String broadcastId) {
        List<WeightData_A3> list = measurements.get(broadcastId);
        return list == null ? 0 : list.size();
    }

    /** No scales in range, nothing held, and the manager idle with no added devices (for tests). */
    public static synchronized void reset() {
        devicesInRange.clear();
        deviceUsers.clear();
        measurements.clear();
        searchCallback = null;
        pairCallback = null;
        pairingDevice = null;
        waitingForUser = false;
        receiveCallback = null;
        measureDevices.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // App side.
    // ---------------------------------------------------------------------------------------------

    /** Keeps the application context and follows the Bluetooth state until unregisterBleStateChangeReceiver. */
    public void initialize(Context ctx) {
        synchronized (LsBleManager.class) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            if (stateReceiver != null) {
                return;
            }
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        stopSearch();
                    } else if (state == BluetoothAdapter.STATE_ON) {
                        postDeliver();
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(stateReceiver, filter);
        }
    }

    public void unregisterBleStateChangeReceiver() {
        BroadcastReceiver receiver;
        synchronized (LsBleManager.class) {
            receiver = stateReceiver;
            stateReceiver = null;
        }
        if (receiver != null && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "receiver was not registered");
            }
        }
    }

    public boolean isSupportLowEnergy() {
        Context c = context;
        return c != null && c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isOpenBluetooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Reports each scale in range (and each that comes into range) to the callback until stopSearch. Every scale in
     * range is reported; the caller decides by the scale's type and pair status. Nothing is found while Bluetooth is off.
     */
    public void searchLsDevice(SearchCallback callback, List<DeviceType> deviceTypes, BroadcastType broadcastType) {
        List<String> ids;
        synchronized (LsBleManager.class) {
            searchCallback = callback;
            ids = new ArrayList<>(devicesInRange.keySet());
        }
        for (String id : ids) {
            postFound(callback, id);
        }
    }

    public void stopSearch() {
        synchronized (LsBleManager.class) {
            searchCallback = null;
        }
    }

    /** The profile the app hands the scale; the manager also saves it as the settings' device user info. */
    public void setProductUserInfo(WeightUserInfo userInfo) {
        Context c = context;
        if (c == null) {
            return;
        }
        BleDeviceUserInfo user = new BleDeviceUserInfo();
        user.setUserAge(userInfo.getAge());
        user.setUserHeight(userInfo.getHeight());
        user.setAthleteLevel(userInfo.getAthleteActivityLevel());
        user.setWeightTarget(userInfo.getGoalWeight());
        user.setWeightUnit(userInfo.getUnit() == UnitType.UNIT_LB ? WeightUnitType.LB : WeightUnitType.KG);
        user.setUserGender(userInfo.getSex() == SexType.FEMALE ? GenderType.FEMALE : GenderType.MALE);
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setDeviceUserInfo(user);
        SettingInfoManager.saveSettingInfo(c, SettingInfo.class.getName(), settingInfo);
    }

    /**
     * Pairs with the scale: if it has user slots, onDiscoverUserInfo gives them and bindDeviceUser finishes the pairing;
     * otherwise onPairResults(device, 0) follows at once. A scale out of range (or Bluetooth off) gives PAIR_FAILED.
     */
    public void startPairing(final LsDeviceInfo deviceInfo, final PairCallback callback) {
        synchronized (LsBleManager.class) {
            pairCallback = callback;
            pairingDevice = null;
            waitingForUser = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                LsDeviceInfo paired = null;
                List<DeviceUserInfo> users = null;
                synchronized (LsBleManager.class) {
                    if (pairCallback != callback) {
                        return;
                    }
                    LsDeviceInfo inRange = devicesInRange.get(deviceInfo.getBroadcastID());
                    if (inRange != null && isOpenBluetooth()) {
                        paired = new LsDeviceInfo(inRange);
                        List<DeviceUserInfo> slots = deviceUsers.get(inRange.getBroadcastID());
                        if (slots != null && !slots.isEmpty()) {
                            users = new ArrayList<>();
                            for (DeviceUserInfo u : slots) {
                                users.add(new DeviceUserInfo(u.getDeviceId(), u.getUserNumber(), u.getUserName()));
                            }
                            pairingDevice = paired;
                            waitingForUser = true;
                        }
                    }
                    if (users == null) {
                        pairCallback = null;
                    }
                }
                if (paired == null) {
                    callback.onPairResults(deviceInfo, PAIR_FAILED);
                } else if (users != null) {
                    callback.onDiscoverUserInfo(users);
                } else {
                    callback.onPairResults(paired, 0);
                }
            }
        });
    }

    /** Binds the chosen user slot of the scale being paired to the name, and ends the pairing with onPairResults(device, 0). */
    public void bindDeviceUser(int userNumber, String name) {
        final PairCallback callback;
        final LsDeviceInfo paired;
        final int status;
        synchronized (LsBleManager.class) {
            if (pairCallback == null || !waitingForUser) {
                Log.w(TAG, "bindDeviceUser without a pairing in progress");
                return;
            }
            callback = pairCallback;
            paired = pairingDevice;
            pairCallback = null;
            pairingDevice = null;
            waitingForUser = false;
            DeviceUserInfo slot = null;
            List<DeviceUserInfo> slots = deviceUsers.get(paired.getBroadcastID());
            for (int i = 0; slots != null && i < slots.size(); i++) {
                if (slots.get(i).getUserNumber() == userNumber) {
                    slot = slots.get(i);
                }
            }
            if (slot != null) {
                slot.setUserName(name);
                paired.setDeviceUserNumber(userNumber);
                status = 0;
            } else {
                status = PAIR_FAILED;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onPairResults(paired, status);
            }
        });
    }

    /** Data from this (paired) scale is received while the data-receive service runs. */
    public void addMeasureDevice(LsDeviceInfo deviceInfo) {
        synchronized (LsBleManager.class) {
            measureDevices.put(deviceInfo.getBroadcastID(), new LsDeviceInfo(deviceInfo));
        }
        postDeliver();
    }

    public void deleteMeasureDevice(String broadcastId) {
        synchronized (LsBleManager.class) {
            measureDevices.remove(broadcastId);
        }
    }

    /**
     * Until stopDataReceiveService, each added scale that holds measurements sends them: onReceiveDeviceInfo with the
     * scale's info, then onReceiveWeightData_A3 for each measurement of the bound user slot (or of any slot when none
     * is bound or the measurement names none).
     */
    public void startDataReceiveService(ReceiveDataCallback callback) {
        synchronized (LsBleManager.class) {
            receiveCallback = callback;
        }
        postDeliver();
    }

    public void stopDataReceiveService() {
        synchronized (LsBleManager.class) {
            receiveCallback = null;
        }
    }

    /** FREE when idle; DEVICE_PAIRING, DEVICE_SEARCH or DATA_RECEIVE while one runs (in that order of precedence). */
    public ManagerStatus getLsBleManagerStatus() {
        synchronized (LsBleManager.class) {
            if (pairCallback != null) return ManagerStatus.DEVICE_PAIRING;
            if (searchCallback != null) return ManagerStatus.DEVICE_SEARCH;
            if (receiveCallback != null) return ManagerStatus.DATA_RECEIVE;
            return ManagerStatus.FREE;
        }
    }

    // ---------------------------------------------------------------------------------------------

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Reports the scale on the main thread if that search still runs and the scale is still in range. */
    private static void postFound(final SearchCallback callback, final String broadcastId) {
        post(new Runnable() {
            @Override
            public void run() {
                LsDeviceInfo found;
                synchronized (LsBleManager.class) {
                    found = devicesInRange.get(broadcastId);
                    if (searchCallback != callback || found == null || !instance.isOpenBluetooth()) {
                        return;
                    }
                    found = new LsDeviceInfo(found);
                }
                callback.onSearchResults(found);
            }
        });
    }

    /** On the main thread, hands the running service what the added scales hold. */
    private static void postDeliver() {
        post(new Runnable() {
            @Override
            public void run() {
                ReceiveDataCallback callback;
                Map<LsDeviceInfo, List<WeightData_A3>> sent = new LinkedHashMap<>();
                synchronized (LsBleManager.class) {
                    callback = receiveCallback;
                    if (callback == null || !instance.isOpenBluetooth()) {
                        return;
                    }
                    for (LsDeviceInfo device : measureDevices.values()) {
                        List<WeightData_A3> held = measurements.get(device.getBroadcastID());
                        if (held == null) {
                            continue;
                        }
                        List<WeightData_A3> taken = new ArrayList<>();
                        for (WeightData_A3 data : new ArrayList<>(held)) {
                            int user = device.getDeviceUserNumber();
                            if (user == 0 || data.getUserNo() == 0 || data.getUserNo() == user) {
                                taken.add(data);
                                held.remove(data);
                            }
                        }
                        if (!taken.isEmpty()) {
                            LsDeviceInfo inRange = devicesInRange.get(device.getBroadcastID());
                            LsDeviceInfo info = new LsDeviceInfo(inRange != null ? inRange : device);
                            info.setDeviceUserNumber(device.getDeviceUserNumber());
                            sent.put(info, taken);
                        }
                    }
                }
                for (Map.Entry<LsDeviceInfo, List<WeightData_A3>> entry : sent.entrySet()) {
                    callback.onReceiveDeviceInfo(entry.getKey());
                    for (WeightData_A3 data : entry.getValue()) {
                        callback.onReceiveWeightData_A3(data);
                    }
                }
            }
        });
    }
}
