/*
 * Drives one monitor session from search to hand-off. scanDevice asks for permissions and then
 * calls startScan. startScan checks the adapter, may ask the system to switch Bluetooth on and
 * resume in onActivityResult, and arms a 15 s timeout. The first scan result goes to
 * connectDevice. The GATT callbacks then discover services, enable the measurement characteristic
 * and pass each value to onMeasurement. Callbacks on other threads reach the UI only through
 * handlerBle or runOnUiThread. bScanning and bluetoothGatt together keep at most one scan or one
 * connection alive, and bConnected alone decides the result code.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.service.weight.dialog.BluetoothDeviceListDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Connects to a Bluetooth LE blood-pressure monitor through Android's Bluetooth API: it scans for
 * the standard Blood Pressure service (0x1810), connects, and turns on indications of the Blood
 * Pressure Measurement characteristic (0x2A35). Every measurement the monitor sends is handed on
 * the main thread to Application.onReceiveBloodPressureData, which keeps it in history slot
 * SERV_BLS. Closing saves that history and returns 1000 once a monitor has been connected;
 * BloodPressureManageMonitorFragment then stores the kept readings. Without a connection it
 * returns RESULT_CANCELED.
 * The "ShowList" extra "connect" starts the search at once; otherwise the screen waits for the
 * add button.
 */
@SuppressLint("MissingPermission")
public class BloodPressureConnectActivity extends MCActivity {

    /**
     * This is a custom code, not RESULT_OK, so callers must compare against this constant.
     */
    public static final int RESULT_CODE_CONNECTED = 1000;
    /**
     * Matched in onActivityResult to resume after the system's enable-Bluetooth prompt.
     */
    private static final int REQUEST_CODE_ENABLE_BLUETOOTH = 10001;
    /**
     * 15000 ms is 15 s. runnableScanTimeout fires this long after a successful startScan unless
     * stopScan removes it first.
     */
    private static final long SCAN_PERIOD = 15000L;

    /**
     * These are 16-bit assigned numbers placed in the Bluetooth base UUID, e.g. 0x1810 becomes
     * 00001810-0000-1000-8000-00805f9b34fb. The third one, 0x2902, is the Client Characteristic
     * Configuration descriptor that enableIndication writes.
     */
    public static final UUID UUID_BLOOD_PRESSURE_SERVICE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_BLOOD_PRESSURE_MEASUREMENT = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * These are the what codes of handlerBle; the GATT callback and onMeasurement send them and
     * only handleMessage reads them.
     */
    private static final int MESSAGE_CONNECTED = 1;
    private static final int MESSAGE_MEASUREMENT = 2;
    private static final int MESSAGE_DISCONNECTED = 3;

    @BindView(R.id.buttonBackforBleConnectActivity) Button buttonBack;
    @BindView(R.id.imageButtonAddforBleConnectActivity) ImageButton imageButtonAdd;
    @BindView(R.id.circularProgressViewforBleConnectActivity) CircularProgressView circularProgressView;
    @BindView(R.id.linearLayoutProgressforBleConnectActivity) LinearLayout linearLayoutProgress;
    @BindView(R.id.relativeLayoutListforBleConnectActivity) RelativeLayout relativeLayoutList;
    @BindView(R.id.textViewMessageforBleConnectActivity) TextView progressMessage;

    /**
     * Kept so that stopScan stops the same scanner startScan started; it is replaced on each
     * startScan.
     */
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * Non-null from a successful connectGatt until closeGatt. While it is set, startScan and
     * connectDevice return at once, so only one connection exists at a time.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * True only between a successful bluetoothLeScanner.startScan and stopScan. connectDevice and
     * the timeout check it, so late results or a late timeout do nothing.
     */
    private boolean bScanning = false;
    /**
     * Nothing here sets it back to false. Once a connection or a measurement has happened, back
     * returns 1000 even if the link later dropped.
     */
    private boolean bConnected = false;
    /**
     * Counts the measurements Application accepted in this screen. It feeds the progress text and
     * the disconnect toast and is never reset, so a second session keeps adding to it.
     */
    private int nReceivedCount = 0;

    /**
     * Scan and GATT callbacks arrive on other threads; they only post here. Application's history
     * is touched on the main thread alone.
     */
    private final Handler handlerBle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // After closing, late callbacks (such as the disconnect that closing causes) are ignored.
            if (isFinishing())
                return;

            // Every case runs on the main thread, so the view updates and Application calls here
            // need no locking.
            switch (msg.what) {
                case MESSAGE_CONNECTED:
                    bConnected = true;
                    progressMessage.setText("혈압계 연결 완료... 측정 기록 수신중");
                    break;
                case MESSAGE_MEASUREMENT:
                    // msg.obj is the raw Blood Pressure Measurement value.
                    try {
                        // The whole Message is passed on. If it throws, the count and bConnected
                        // stay unchanged and only the raw bytes are logged in hex.
                        application.onReceiveBloodPressureData(msg);
                        bConnected = true;
                        nReceivedCount++;
                        progressMessage.setText("측정 기록 " + nReceivedCount + "건 수신");
                    } catch (RuntimeException e) {
                        AppLog.bleInfo("Invalid Blood Pressure Measurement: " + Utils.byteDataToHexString((byte[]) msg.obj));
                    }
                    break;
                case MESSAGE_DISCONNECTED:
                    // Monitors end the connection once their stored readings are sent.
                    closeGatt();
                    changeView(true);
                    // The count tells a delivered batch from a link that dropped with nothing
                    // sent; either way closeGatt has cleared bluetoothGatt, so the add button can
                    // start a new search.
                    if (nReceivedCount > 0)
                        application.showToast("혈압계에서 측정 기록 " + nReceivedCount + "건을 받았습니다.", true);
                    else
                        application.showToast("혈압계와의 연결이 끊어졌습니다.", true);
                    break;
            }
        }
    };

    private final Runnable runnableScanTimeout = new Runnable() {
        @Override
        public void run() {
            // The check stops a timeout that runs after the scan already ended from tearing down
            // the connection view.
            if (bScanning) {
                stopScan();
                changeView(true);
                application.showToast("연동 가능한 기기가 검색되지 않았습니다.", true);
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            // Scan results arrive off the main thread. connectDevice is moved to the UI thread so
            // that its checks of bScanning and bluetoothGatt do not race with the handler. Several
            // results may arrive with low-latency scanning, and the guard in connectDevice keeps
            // only the first.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectDevice(result.getDevice());
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            AppLog.bleInfo("Scan failed: " + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                    changeView(true);
                    application.showToast("기기 검색에 실패했습니다.", true);
                }
            });
        }
    };

    private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            AppLog.bleInfo("Connection state: " + newState + " status: " + status);
            // The connected message only changes the progress text. discoverServices is started
            // from the callback itself, and onServicesDiscovered carries the setup on.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                handlerBle.sendEmptyMessage(MESSAGE_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handlerBle.sendEmptyMessage(MESSAGE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The discovery status is not checked. A missing service or characteristic leads to
            // disconnect, which comes back through onConnectionStateChange as
            // MESSAGE_DISCONNECTED.
            BluetoothGattService service = gatt.getService(UUID_BLOOD_PRESSURE_SERVICE);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID_BLOOD_PRESSURE_MEASUREMENT);
            if (characteristic == null) {
                AppLog.bleInfo("No Blood Pressure Measurement characteristic");
                gatt.disconnect();
                return;
            }
            enableIndication(gatt, characteristic);
        }

        // Android 13 and later deliver the value with the call.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Both overloads funnel into onMeasurement, so filtering and copying happen in one
            // place.
            onMeasurement(characteristic, value);
        }

        // Earlier versions leave it in the characteristic.
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onMeasurement(characteristic, characteristic.getValue());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_connect);
        ButterKnife.bind(this);

        if ("connect".equals(getIntent().getStringExtra("ShowList")))
            scanDevice();
        else
            changeView(true);
    }

    @Override
    protected void onDestroy() {
        // This covers the screen being destroyed without onBackPressed. Both calls do nothing when
        // the scan or connection has already ended.
        stopScan();
        closeGatt();
        super.onDestroy();
    }

    /**
     * Ends any search or connection, saves the kept readings and returns 1000 when a monitor was
     * connected, RESULT_CANCELED otherwise.
     */
    @Override
    public void onBackPressed() {
        stopScan();
        closeGatt();
        // This tests bConnected, not nReceivedCount, so a connection that delivered no readings
        // still saves and returns 1000 with the launching intent.
        if (bConnected) {
            application.save();
            setResult(RESULT_CODE_CONNECTED, getIntent());
        } else
            setResult(Activity.RESULT_CANCELED);
        finish();
        // Called after finish to set the slide-out exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.buttonBackforBleConnectActivity)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.imageButtonAddforBleConnectActivity)
    public void onAddClicked() {
        scanDevice();
    }

    @OnClick(R.id.buttonSupportDeviceforBleConnectActivity)
    public void onSupportDeviceClicked() {
        Intent intent = new Intent(context, BluetoothDeviceListDialog.class);
        intent.putExtra("BLE_URL", 1);    //1이면 혈압계
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the enable-Bluetooth request is handled. The retry goes back through scanDevice, so
        // permissions and the adapter state are checked again.
        if (requestCode == REQUEST_CODE_ENABLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK)
                scanDevice();
            else
                changeView(true);
        }
    }

    /**
     * Switches between the idle view (true) and the search / connection progress view (false).
     */
    private void changeView(boolean bShowList) {
        if (bShowList) {
            circularProgressView.stopAnimation();
            linearLayoutProgress.setVisibility(View.GONE);
            relativeLayoutList.setVisibility(View.VISIBLE);
            imageButtonAdd.setVisibility(View.VISIBLE);
        } else {
            circularProgressView.startAnimation();
            linearLayoutProgress.setVisibility(View.VISIBLE);
            relativeLayoutList.setVisibility(View.GONE);
            imageButtonAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Scanning needs the Bluetooth permissions from Android 12 on and location before that. If
     * they are denied the idle view stays.
     */
    private void scanDevice() {
        String[] strArrayPermissions;
        // On Android 12 and later fine location is requested alongside the new Bluetooth
        // permissions; before that, both location permissions are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            strArrayPermissions = new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION};
        else
            strArrayPermissions = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // startScan runs only from onPermissionGranted. A denial restores the idle view so the add
        // button can try again.
        new PermissionAdapter(context)
                .setPermissions(strArrayPermissions)
                .setRationaleMessage("권한 승인이 필요합니다.\n요청하는 권한은 \'혈압계\' 서비스에서 \'Bluetooth LE\'기기를 연동하기 위해 사용됩니다.")
                .setDeniedMessage("\'혈압계\' 연동이 불가능합니다. 이 기능을 사용하시려면\n\n[설정] > [권한] 메뉴에서 권한을 승인해주세요.")
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startScan();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        changeView(true);
                    }
                })
                .check();
    }

    private void startScan() {
        // This drops a second start while one is already running or a monitor is connected, such
        // as a double tap on add.
        if (bScanning || bluetoothGatt != null)
            return;

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        // A missing BluetoothManager or adapter means the device has no Bluetooth. Both cases show
        // the same toast as a missing LE scanner.
        if (bluetoothAdapter == null) {
            application.showToast("Bluetooth Low Energy 기능을 지원하지 않는 기기 입니다.", true);
            changeView(true);
            return;
        }

        // This returns without showing progress or arming the timeout; onActivityResult picks up
        // again with REQUEST_CODE_ENABLE_BLUETOOTH.
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_CODE_ENABLE_BLUETOOTH);
            return;
        }

        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            application.showToast("Bluetooth Low Energy 기능을 지원하지 않는 기기 입니다.", true);
            changeView(true);
            return;
        }

        changeView(false);
        progressMessage.setText("혈압계 검색중... 혈압계의 전송 버튼을 눌러 주세요.");

        // Filtering on the service UUID means only monitors that advertise 0x1810 are reported, so
        // any scan result can go straight to connectDevice.
        List<ScanFilter> listScanFilter = Collections.singletonList(
                new ScanFilter.Builder().setServiceUuid(new ParcelUuid(UUID_BLOOD_PRESSURE_SERVICE)).build());
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // A SecurityException here means a runtime permission was missing when the scan was due to
        // start; the screen returns to idle with bScanning still false.
        try {
            bluetoothLeScanner.startScan(listScanFilter, scanSettings, scanCallback);
        } catch (SecurityException e) {
            AppLog.bleInfo(e.toString());
            changeView(true);
            return;
        }
        // Set only after the scan really started, so stopScan never calls stopScan on a scanner
        // that was not started.
        bScanning = true;
        handlerBle.postDelayed(runnableScanTimeout, SCAN_PERIOD);
    }

    private void stopScan() {
        // The pending timeout is removed first on every stop, so it cannot fire after a scan
        // failure, a connection or closing.
        handlerBle.removeCallbacks(runnableScanTimeout);
        if (bScanning && bluetoothLeScanner != null) {
            try {
                bluetoothLeScanner.stopScan(scanCallback);
            } catch (RuntimeException e) {
                // The adapter may have been turned off meanwhile.
                AppLog.bleInfo(e.toString());
            }
        }
        // Reset even when no scan was running, so the flag is always false afterwards.
        bScanning = false;
    }

    /**
     * Connects to the first monitor found; later scan results are ignored.
     */
    private void connectDevice(BluetoothDevice device) {
        // Results that arrive after stopScan, or while a connection already exists, are dropped.
        if (!bScanning || bluetoothGatt != null)
            return;

        // The scan is stopped before connecting, which also cancels the timeout; its results are
        // no longer needed.
        stopScan();
        AppLog.bleInfo("Connect: " + device.getAddress());
        progressMessage.setText("혈압계 연결중...");
        try {
            // On Android 6 and later TRANSPORT_LE forces an LE connection to dual-mode devices.
            // autoConnect false makes a direct, one-time attempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            else
                bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback);
        } catch (SecurityException e) {
            AppLog.bleInfo(e.toString());
        }

        // bluetoothGatt is null here if connectGatt returned null or threw. A returned object only
        // means the attempt began; a later failure arrives as a disconnect.
        if (bluetoothGatt == null) {
            changeView(true);
            application.showToast("혈압계 연결에 실패했습니다.", true);
        }
    }

    /**
     * disconnect ends the link, close releases the client, and clearing the field reopens
     * startScan and connectDevice.
     */
    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Turns on indications (or notifications, if that is all the monitor offers) through the
     * characteristic's Client Characteristic Configuration descriptor.
     */
    @SuppressWarnings("deprecation")
    private void enableIndication(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // This only enables delivery on the phone side; the monitor sends nothing until the
        // descriptor write below reaches it.
        gatt.setCharacteristicNotification(characteristic, true);

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
        // Without the descriptor only the local flag is set and nothing is written.
        if (descriptor == null)
            return;

        // Indications are chosen whenever the characteristic supports them; notifications are the
        // fallback.
        byte[] value = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        // Android 13 added writeDescriptor with the value as an argument. Older versions need the
        // value stored on the descriptor first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            gatt.writeDescriptor(descriptor, value);
        else {
            descriptor.setValue(value);
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Passes a Blood Pressure Measurement value to the main thread. Values shorter than the 7
     * fixed bytes (flags, systolic, diastolic, mean AP) are dropped.
     */
    private void onMeasurement(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Changes of any other characteristic are ignored, as are null or short values.
        if (!UUID_BLOOD_PRESSURE_MEASUREMENT.equals(characteristic.getUuid()) || value == null || value.length < 7)
            return;

        // Copied, because the stack may reuse its buffer for the next value.
        handlerBle.obtainMessage(MESSAGE_MEASUREMENT, value.clone()).sendToTarget();
    }
}
