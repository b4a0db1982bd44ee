/*
 * Pairs Bluetooth LE fat scales and lists and deletes the ones already paired. On start the screen
 * either lists stored devices or scans at once. A scan checks location permission and Bluetooth,
 * then searches and arms a 15-second no-result timer. The first search result either starts
 * pairing or returns to the list. Pairing sets a user profile, asking for a height when no stored
 * one exists, and may ask the user to pick a device user slot and enter a name. On success the
 * device is saved in the background and the screen closes. The flags bScanning, bScanResult and
 * bCancelable are shared by the callbacks, the timer and onBackPressed, and they decide what the
 * back key does.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.CalroviaBluetoothAdapter;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.SupportBluetoothDevice;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomInputDialog;
import com.zaldetia.mycheckup.ui.custom.CustomListDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.gun0912.tedpermission.PermissionListener;
import com.calrovia.library.ble.LsBleManager;
import com.calrovia.library.ble.PairCallback;
import com.calrovia.library.ble.SearchCallback;
import com.calrovia.library.ble.bean.DeviceUserInfo;
import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ble.bean.SexType;
import com.calrovia.library.ble.bean.UnitType;
import com.calrovia.library.ble.bean.WeightUserInfo;
import com.calrovia.library.ble.commom.BroadcastType;
import com.calrovia.library.ble.commom.DeviceType;
import com.calrovia.library.ble.ui.tools.SettingInfoManager;
import com.calrovia.library.ui.bean.BleDeviceUserInfo;
import com.calrovia.library.ui.bean.GenderType;
import com.calrovia.library.ui.bean.PairedDeviceInfo;
import com.calrovia.library.ui.bean.SettingInfo;
import com.calrovia.library.ui.bean.WeightUnitType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for pairing a Calrovia fat scale and listing the paired ones. Closing returns result
 * 9999 with the launching intent. Cancelling an active scan returns 9998.
 */
public class PairScaleDialog extends MCActivity
{
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call, so nothing may
     * touch them before it.
     */
    @BindView(R.id.buttonBackForPairScaleDialog) Button buttonBack;
    @BindView(R.id.buttonSupportDeviceForPairScaleDialog) Button buttonSupportDevice;
    @BindView(R.id.circularProgressViewForPairScaleDialog) CircularProgressView circularProgressView;
    @BindView(R.id.imageButtonAddForPairScaleDialog) ImageButton imageButtonAdd;
    @BindView(R.id.linearLayoutProgressForPairScaleDialog) LinearLayout linearLayoutProgress;
    @BindView(R.id.listViewDeviceForPairScaleDialog) ListView listViewDevice;
    @BindView(R.id.relativeLayoutListForPairScaleDialog) RelativeLayout relativeLayoutList;
    @BindView(R.id.textViewMessageForPairScaleDialog) TextView textViewMessage;

    /**
     * Supplies the stored paired-device list that updateListViewDevice merges into
     * listLsDeviceInfo.
     */
    private CalroviaBluetoothAdapter calroviaBluetoothAdapter;
    private PairedDeviceListAdapter pairedDeviceListAdapter;
    /**
     * Device user slots last reported by onDiscoverUserInfo; kept so that cancelling the name
     * dialog can reopen the same slot chooser.
     */
    private List<DeviceUserInfo> listDeviceUserInfo;
    /**
     * Backing list shared by reference with pairedDeviceListAdapter: updateListViewDevice appends
     * to it and the row delete button removes from it, each followed by notifyDataSetChanged.
     */
    private List<LsDeviceInfo> listLsDeviceInfo;
    /**
     * Created and initialized in onCreate; drives search, pairing, user binding and device
     * deletion for the whole screen.
     */
    private LsBleManager lsBleManager;
    /**
     * The launching intent, handed back as result data when the screen closes through the normal
     * branch of onBackPressed.
     */
    private Intent intentReturn;
    /**
     * Loaded by readSettingInfo; its device user info decides whether pairing first prompts for a
     * height.
     */
    private SettingInfo settingInfo;
    /**
     * No-result timer from initScanResultsTimer; cancelled when a search result arrives or when a
     * newer timer replaces it.
     */
    private Timer timerScan;
    /**
     * True while the progress view is shown or the screen is closing; onBackPressed uses it to
     * choose between closing normally and cancelling a scan.
     */
    private boolean bScanning = false;
    /**
     * Set false when a search starts and true on a search result or on cancel; the timer shows its
     * no-result dialog only while this is still false.
     */
    private boolean bScanResult = false;
    /**
     * Cleared once a matching device enters pairing; while bScanning is then true, the back key
     * does nothing until the pairing outcome arrives.
     */
    private boolean bCancelable = true;

    /**
     * Search callback handed to searchLsDevice; it handles the result that ends a scan.
     */
    private SearchCallback searchCallback = new SearchCallback()
    {
        @Override
        public void onSearchResults(LsDeviceInfo lsDeviceInfo)
        {
            // A non-null result ends the scan. It sets bScanResult so the timer stays silent,
            // cancels that timer and stops the search before deciding what to do with the device.
            if(lsDeviceInfo != null)
            {
                // 결과 조건 확인 프로세스.
                bScanResult = true;

                if(timerScan != null)
                    timerScan.cancel();

                lsBleManager.stopSearch();

                // With pair status 1 and device type "02" or "01", pairing starts. With pair
                // status 1 and any other type, the no-result dialog appears. With any other pair
                // status, the device is logged and the list is shown again.
                if(lsDeviceInfo.getPairStatus() == 1)
                    if("02".equals(lsDeviceInfo.getDeviceType()) ||
                       "01".equals(lsDeviceInfo.getDeviceType()))
                    {
                        // View changes must happen on the UI thread, so the status text is posted
                        // through runOnUiThread.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                textViewMessage.setText("기기 검색 완료... 사용자 등록중");
                            }
                        });

                        // Builds the scale's user profile, possibly after a height prompt, and
                        // then starts pairing with pairCallback.
                        setWeightUserInfoOnPairingMode(lsDeviceInfo);
                        // From here the back key no longer cancels; the screen waits for
                        // pairCallback to report an outcome.
                        bCancelable = false;
                    }
                    else
                    {
                        // A pair-mode device of an unlisted type is reported the same way as an
                        // empty scan; confirming returns to the list view.
                        final CustomInputDialog customInputDialog = new CustomInputDialog(context);
                        CustomInputDialog.ButtonInformation buttonInformation = customInputDialog.getButtonInformation();
                        buttonInformation.setText("확인")
                                .setDrawable(R.drawable.button_red_less_round)
                                .setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        changeView(true);
                                        customInputDialog.dismiss();
                                    }
                                });

                        customInputDialog.setTitle("검색결과 없음")
                                .setMessage("연동 가능한 기기가 검색되지 않았습니다.")
                                .setCancelableCustom(false)
                                .setImageButtonCancelGone()
                                .setButtonOne(buttonInformation)
                                .setOnClickListenerImageButtonCancel(buttonInformation.onClickListener)
                                .show();
                    }
                else
                {
                    // Not in pair mode: checks whether this broadcast ID is already stored and
                    // logs the stored record if found, otherwise the scanned one, then returns to
                    // the list.
                    String strBroadcastId = lsDeviceInfo.getBroadcastID();
                    LsDeviceInfo pairedDeviceInfo = SettingInfoManager.getPairedDeviceInfoByBroadcastID(context, strBroadcastId);
                    if(pairedDeviceInfo != null)
                        UserDefine.LOG("12341234", "PariedResult\n" +
                                "------------------------------------" +
                                "DeviceName : " + pairedDeviceInfo.getDeviceName() + "\n" +
                                "BroadcastID : " + pairedDeviceInfo.getBroadcastID() + "\n" +
                                "DeviceType : " + pairedDeviceInfo.getDeviceType() + "\n" +
                                "DeviceId : " + pairedDeviceInfo.getDeviceId() + "\n" +
                                "DeviceSn : " + pairedDeviceInfo.getDeviceSn() + "\n" +
                                "ManufactureName : " + pairedDeviceInfo.getManufactureName() + "\n" +
                                "ModelNumber : " + pairedDeviceInfo.getModelNumber() + "\n" +
                                "FirmwareVersion : " + pairedDeviceInfo.getFirmwareVersion() + "\n" +
                                "HardwareVersion : " + pairedDeviceInfo.getHardwareVersion() + "\n" +
                                "SoftwareVersion : " + pairedDeviceInfo.getSoftwareVersion() + "\n" +
                                "DeviceUserNumber : " + pairedDeviceInfo.getDeviceUserNumber() + "\n" +
                                "MaxUserQuantity : " + pairedDeviceInfo.getMaxUserQuantity() + "\n" +
                                "ProtocolType : " + pairedDeviceInfo.getProtocolType() + "\n");
                    else
                        UserDefine.LOG("12341234", "scanResult\n" +
                                "------------------------------------" +
                                "DeviceName : " + lsDeviceInfo.getDeviceName() + "\n" +
                                "BroadcastID : " + lsDeviceInfo.getBroadcastID() + "\n" +
                                "DeviceType : " + lsDeviceInfo.getDeviceType() + "\n" +
                                "DeviceId : " + lsDeviceInfo.getDeviceId() + "\n" +
                                "DeviceSn : " + lsDeviceInfo.getDeviceSn() + "\n" +
                                "ManufactureName : " + lsDeviceInfo.getManufactureName() + "\n" +
                                "ModelNumber : " + lsDeviceInfo.getModelNumber() + "\n" +
                                "FirmwareVersion : " + lsDeviceInfo.getFirmwareVersion() + "\n" +
                                "HardwareVersion : " + lsDeviceInfo.getHardwareVersion() + "\n" +
                                "SoftwareVersion : " + lsDeviceInfo.getSoftwareVersion() + "\n" +
                                "DeviceUserNumber : " + lsDeviceInfo.getDeviceUserNumber() + "\n" +
                                "MaxUserQuantity : " + lsDeviceInfo.getMaxUserQuantity() + "\n" +
                                "ProtocolType : " + lsDeviceInfo.getProtocolType() + "\n");
                    lsBleManager.stopSearch();
                    // Returning to the list also clears bScanning and re-reads the paired devices.
                    changeView(true);
                }
            }
        }
    };

    /**
     * Receives the pairing outcome and the device's user slot list while startPairing runs.
     */
    private PairCallback pairCallback = new PairCallback()
    {
        @Override
        public void onPairResults(LsDeviceInfo lsDeviceInfo, int status)
        {
            // A device together with status 0 counts as success. A null device or any other status
            // shows a failure toast and returns to the list.
            if(lsDeviceInfo != null
                    && status == 0)
            {
                // Stored in the handler field and given to SavePairedDeviceInfo. On its message,
                // clearing bScanning makes onBackPressed take the normal branch and close with
                // result 9999.
                handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        bScanning = false;
                        onBackPressed();
                    }
                };

                application.showToast("기기 등록 성공!", false);
                // Saving runs off the UI thread; the screen closes after onPostExecute sends the
                // handler its message.
                new SavePairedDeviceInfo(context, lsDeviceInfo, handler).execute();
            }
            else
            {
                application.showToast("기기 등록 실패!", true);
                changeView(true);
            }
        }

        @Override
        public void onDiscoverUserInfo(List<DeviceUserInfo> userInfolist)
        {
            // A null list is ignored. A non-null list is kept for later re-display and shown as a
            // user slot chooser whose choice leads to bindDeviceUser.
            if(userInfolist != null)
            {
                listDeviceUserInfo = userInfolist;
                showDeviceUserInfo(listDeviceUserInfo);
            }
        }
    };

    @Override
    protected void onCreate(Bundle _savedInstanceState)
    {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.dialog_pair_scale);
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);

        // initialize
        intentReturn = getIntent();

        // One manager per screen; onBackPressed stops its search and unregisters its state
        // receiver when leaving.
        lsBleManager = LsBleManager.newInstance();
        lsBleManager.initialize(context);

        calroviaBluetoothAdapter = new CalroviaBluetoothAdapter();

        // The adapter gets this same list instance, so later additions and removals appear after
        // notifyDataSetChanged.
        listLsDeviceInfo = new ArrayList<>();
        pairedDeviceListAdapter = new PairedDeviceListAdapter(context, listLsDeviceInfo);
        listViewDevice.setAdapter(pairedDeviceListAdapter);
        listViewDevice.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int nPosition, long lID)
            {
                // The row's holder comes from the view tag set in getView. Each tap flips
                // bExpanded and shows or hides the row's button area, which holds the delete
                // button.
                PairedDeviceListAdapter.ItemHolderPairedDevice itemHolderPairedDevice =
                        (PairedDeviceListAdapter.ItemHolderPairedDevice)view.getTag();
                UserDefine.LOG_TEST("" + itemHolderPairedDevice.bExpanded);
                if(!itemHolderPairedDevice.bExpanded)
                {
                    itemHolderPairedDevice.bExpanded = true;
                    itemHolderPairedDevice.relativeLayoutButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    itemHolderPairedDevice.bExpanded = false;
                    itemHolderPairedDevice.relativeLayoutButton.setVisibility(View.GONE);
                }
                view.setTag(itemHolderPairedDevice);
            }
        });

        // Settings are read before any scan so that pairing already knows whether a height prompt
        // is needed.
        readSettingInfo();

        // The "ShowList" extra defaults to true. Passing false skips the list and scans
        // immediately; otherwise stored devices are listed.
        boolean bShowList = getIntent().getBooleanExtra("ShowList", true);
        if(!bShowList)
            scanDevice();
        else
            updateListViewDevice();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Stops any running search whenever the screen leaves the foreground.
        if(lsBleManager != null)
            lsBleManager.stopSearch();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Three outcomes. When not scanning, the screen closes with 9999. When scanning and still
        // cancelable, it closes with 9998 and no data. When scanning after pairing has begun, the
        // key is ignored.
        if(!bScanning)
        {
            bScanning = true;
            setResult(9999, intentReturn);
            if(lsBleManager != null)
            {
                lsBleManager.stopSearch();
                lsBleManager.unregisterBleStateChangeReceiver();
            }
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        else if(bCancelable)
        {
            // Cancelling also sets bScanResult so a pending timer shows no dialog, and drops
            // searchCallback before finishing.
            setResult(9998);
            if(lsBleManager != null)
            {
                lsBleManager.stopSearch();
                lsBleManager.unregisterBleStateChangeReceiver();
            }
            bScanning = false;
            bScanResult = true;
            searchCallback = null;
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * The on-screen back button follows the same three-way logic as the hardware key.
     */
    @OnClick(R.id.buttonBackForPairScaleDialog)
    public void onBackClicked()
    {
        onBackPressed();
    }

    @OnClick(R.id.imageButtonAddForPairScaleDialog)
    public void onAddClicked()
    {
        // Starts a new scan from the list screen; scanDevice checks the permission first.
        scanDevice();
    }

    @OnClick(R.id.buttonSupportDeviceForPairScaleDialog)
    public void onSupportDeviceClicked()
    {
        // Opens the supported-device list on top of this screen, which stays open beneath it.
        Intent intent = new Intent(context, BluetoothDeviceListDialog.class);
        intent.putExtra("BLE_URL", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Switches between the list view and the progress view. The work is posted through
     * runOnUiThread, so callbacks and timers can call it, and bScanning tracks which view is
     * shown.
     */
    private void changeView(final boolean _bShowList)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(_bShowList)
                {
                    bScanning = false;
                    circularProgressView.stopAnimation();
                    linearLayoutProgress.setVisibility(View.GONE);
                    relativeLayoutList.setVisibility(View.VISIBLE);
                    buttonBack.setVisibility(View.VISIBLE);
                    imageButtonAdd.setVisibility(View.VISIBLE);
                    // Reserves bottom padding equal to the support button's height; getHeight
                    // returns 0 if the button has not been laid out yet.
                    listViewDevice.setPadding(0, 0, 0, buttonSupportDevice.getHeight());
                    // The list view is refreshed every time the screen returns to it, which picks
                    // up a device saved or deleted in the meantime.
                    updateListViewDevice();
                }
                else
                {
                    // The progress view hides the back and add buttons, so during a scan the
                    // hardware back key is the way out.
                    bScanning = true;
                    circularProgressView.startAnimation();
                    linearLayoutProgress.setVisibility(View.VISIBLE);
                    relativeLayoutList.setVisibility(View.GONE);
                    buttonBack.setVisibility(View.GONE);
                    imageButtonAdd.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateListViewDevice()
    {
        // Merges stored paired devices into the shared list. contains relies on LsDeviceInfo
        // equality to skip devices already shown, and nothing is removed here.
        List<LsDeviceInfo> pairedDeviceInfo = calroviaBluetoothAdapter.getPairedDeviceInfo(context);
        if(pairedDeviceInfo != null)
        {
            for(LsDeviceInfo deviceInfo : pairedDeviceInfo)
                if(!listLsDeviceInfo.contains(deviceInfo))
                    listLsDeviceInfo.add(deviceInfo);
        }

        // The adapter refresh is posted to the UI thread so this method works from any caller.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                pairedDeviceListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks run in order: location permission, switch to the progress view, Bluetooth LE support,
     * then Bluetooth enabled. The fat-scale search starts once Bluetooth is on.
     */
    private void scanDevice()
    {
        PermissionAdapter permissionAdapter = new PermissionAdapter();
        permissionAdapter.checkLocationPermission(context, new PermissionListener()
        {
            @Override
            public void onPermissionGranted()
            {
                // Skips the switch when the progress view is already visible, as on the rescan
                // after the user enables Bluetooth.
                if(linearLayoutProgress.getVisibility() == View.GONE)
                    changeView(false);

                // Check Support Bluetooth LE.
                if(!lsBleManager.isSupportLowEnergy())
                {
                    // An unsupported device gets a toast and the list view back; the Bluetooth
                    // check below still runs afterwards.
                    application.showToast("Bluetooth Low Energy 기능을 지원하지 않는 기기 입니다.", true);
                    changeView(true);
                }

                // Check Bluetooth Enable State.
                if(!lsBleManager.isOpenBluetooth())
                {
                    // With Bluetooth off, a dialog offers two buttons. Cancel returns to the list.
                    // Settings asks the system to enable Bluetooth with request code 10001, which
                    // onActivityResult handles.
                    if(!lsBleManager.isOpenBluetooth())
                    {
                        final CustomInputDialog customInputDialog = new CustomInputDialog(context);
                        CustomInputDialog.ButtonInformation buttonInformation = customInputDialog.getButtonInformation();
                        buttonInformation.setText("취소")
                                .setDrawable(R.drawable.button_light_gray_less_round)
                                .setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        changeView(true);
                                        customInputDialog.dismiss();
                                    }
                                });

                        CustomInputDialog.ButtonInformation buttonInformation1 = customInputDialog.getButtonInformation();
                        buttonInformation1.setText("설정")
                                .setDrawable(R.drawable.button_red_less_round)
                                .setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        customInputDialog.dismiss();
                                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(intent, 10001);
                                    }
                                });

                        customInputDialog.setTitle("Bluetooth 비활성화 중")
                                .setMessage("Bluetooth 기능이 비활성화 되어있는 상태에서는 기기 검색 및 추가가 불가능 합니다.\nBluetooth 기능을 활성화 시켜 주세요.")
                                .setButtonTwo(buttonInformation, buttonInformation1)
                                .setOnClickListenerImageButtonCancel(buttonInformation.onClickListener)
                                .setCancelableCustom(false)
                                .show();
                    }
                }
                else
                {
                    // Search for fat scales.
                    bScanResult = false;
                    // bScanResult is reset just above so the new timer can report a scan that
                    // finds nothing; the search covers fat scales on all broadcast types.
                    List<DeviceType> listDeviceType = new ArrayList<>();
                    listDeviceType.add(DeviceType.FAT_SCALE);
                    lsBleManager.searchLsDevice(searchCallback, listDeviceType, BroadcastType.ALL);
                    // Arms the no-result check for 15 seconds (0 + 15000 ms).
                    initScanResultsTimer(0);
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions)
            {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UserDefine.LOG("onActivityResult");
        // Only the Bluetooth enable request is handled. If accepted, scanDevice runs again and now
        // finds Bluetooth on. If declined, the list comes back.
        if(requestCode == 10001)
        {
            if(resultCode == Activity.RESULT_OK)
                scanDevice();
            else
                changeView(true);
        }
    }

    private void initScanResultsTimer(int delay)
    {
        // The wait is delay plus 15000 ms: delay 0 gives 15000 ms and delay 5000 gives 20000 ms.
        int nScanResultDelay = delay + 15000;
        // Cancelling the previous timer discards its pending task, so at most one no-result check
        // is waiting at a time.
        if(timerScan != null)
            timerScan.cancel();

        timerScan = new Timer();
        timerScan.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // A TimerTask runs on the Timer's own thread, so the dialog is built through
                // runOnUiThread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Shown only when no result arrived and the activity is not finishing. Its
                        // button stops the search before returning to the list.
                        if(!bScanResult
                                && !isFinishing())
                        {
                            final CustomInputDialog customInputDialog = new CustomInputDialog(context);
                            CustomInputDialog.ButtonInformation buttonInformation = customInputDialog.getButtonInformation();
                            buttonInformation.setText("확인")
                                    .setDrawable(R.drawable.button_red_less_round)
                                    .setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            lsBleManager.stopSearch();
                                            changeView(true);
                                            customInputDialog.dismiss();
                                        }
                                    });

                            customInputDialog.setTitle("검색결과 없음")
                                    .setMessage("연동 가능한 기기가 검색되지 않았습니다.")
                                    .setCancelableCustom(false)
                                    .setImageButtonCancelGone()
                                    .setButtonOne(buttonInformation)
                                    .setOnClickListenerImageButtonCancel(buttonInformation.onClickListener)
                                    .show();
                        }
                    }
                });
            }
        }, nScanResultDelay);
    }

    private void readSettingInfo()
    {
        // 기기 추가하기전에 설정 정보를 먼저 읽는다. 설정 정보가 있다면, 입력 Dialog 가 Show 될 필요 없다.
        settingInfo = SettingInfoManager.getSettingInfo(context, SettingInfo.class.getName());
        // A missing record is replaced by a new SettingInfo, so settingInfo is non-null after this
        // call.
        if(settingInfo == null)
            settingInfo = new SettingInfo();
    }

    private void setWeightUserInfoOnPairingMode(final LsDeviceInfo _lsDeviceInfo)
    {
        // Without stored device user info, the height is asked first and pairing starts from the
        // dialog's button. With it, the profile is built from the settings and pairing starts at
        // once.
        if(settingInfo == null
                || settingInfo.getDeviceUserInfo() == null)
        {
            // The last saved height fills both the field and the hint; an empty string falls back
            // to the hint "170.5".
            String strLastHeight = databaseAdapter.selectLastHeight();
            UserDefine.LOG_TEST("last height is " + strLastHeight);
            final CustomInputDialog customInputDialog = new CustomInputDialog(context);
            CustomInputDialog.ButtonInformation buttonInformation =
                    customInputDialog.getButtonInformation();
            customInputDialog.setCancelableCustom(false);
            buttonInformation.setText("입력")
                    .setDrawable(R.drawable.button_red_less_round)
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Pairing starts only after the input passes the dialog's error check.
                            // Otherwise a toast asks the user to check the input, and the dialog
                            // stays open.
                            if(!customInputDialog.hasInputTextError())
                            {
                                String[] arrayInput = customInputDialog.getInputText();
                                String strInput = arrayInput[0];
                                float fHeight = formatAdapter.stringToFloat(strInput);
                                WeightUserInfo weightUserInfo = new WeightUserInfo();
                                // Age comes from the customer's birth date. Activity level,
                                // athlete flag and goal weight are fixed at 0, false and 0, and
                                // the unit is kilograms.
                                weightUserInfo.setAge(utilAdapter.getUserAge(application.customer.strCustomerBirthDate));
                                weightUserInfo.setHeight(fHeight);
                                weightUserInfo.setAthleteActivityLevel(0);
                                weightUserInfo.setAthlete(false);
                                weightUserInfo.setGoalWeight(0);
                                weightUserInfo.setUnit(UnitType.UNIT_KG);
                                // Gender is compared as a string with
                                // formatAdapter.intToString(2); a match gives FEMALE and anything
                                // else MALE.
                                if(application.customer.strCustomerGender.equals(formatAdapter.intToString(2)))
                                    weightUserInfo.setSex(SexType.FEMALE);
                                else
                                    weightUserInfo.setSex(SexType.MALE);

                                // In both branches of this method, the profile is set before
                                // startPairing is called.
                                lsBleManager.setProductUserInfo(weightUserInfo);

                                // Database에 입력값 저장
                                application.databaseAdapter.insertHeight(fHeight);
                                customInputDialog.dismiss();
                                lsBleManager.startPairing(_lsDeviceInfo, pairCallback);
                            }
                            else
                                application.showToast("입력값을 확인해 주세요.", true);
                        }
                    });

            // Kept final so the TextWatcher below can set errors on the builder's edit text.
            final CustomInputDialog.InputFieldBuilder inputFieldBuilder = customInputDialog.getInputFieldBuilder();
            if(strLastHeight.length() > 0)
            {
                inputFieldBuilder.setEditText(strLastHeight);
                inputFieldBuilder.setHint(strLastHeight);
            }
            else
                inputFieldBuilder.setHint("170.5");

            // The field takes decimal numbers up to 5 characters, enough for a value such as
            // "170.5".
            inputFieldBuilder.setText("신장(cm)")
                    .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .setMaxLength(5)
                    .setTextWatcher(new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {
                            // Live validation: a value parsing to 0 or above 220 puts an error on
                            // the field, and any other value clears it. For example, "230" gets
                            // the maximum message and "0" the zero message.
                            if (formatAdapter.stringToFloat(charSequence.toString()) == 0f)
                                inputFieldBuilder.customHideHintEditText.setError("0은 입력할수 없습니다.");
                            else if (formatAdapter.stringToFloat(charSequence.toString()) > 220f)
                                inputFieldBuilder.customHideHintEditText.setError("입력 가능한 최대치는 220 입니다.");
                            else
                                inputFieldBuilder.customHideHintEditText.setError(null);

                        }

                        @Override
                        public void afterTextChanged(Editable editable)
                        {

                        }
                    });

            // The dialog has no cancel icon and cannot be dismissed, so the input button is the
            // way forward.
            customInputDialog.setTitle("신장 입력")
                    .setImageButtonCancelGone()
                    .setCancelableCustom(false)
                    .setButtonOne(buttonInformation)
                    .addInputField(inputFieldBuilder.create())
                    .show();
        }
        else
        {
            // Stored path: height, activity level and goal weight come from the settings. LB maps
            // to pounds and any other unit to kilograms; FEMALE maps to female and any other
            // gender to male.
            BleDeviceUserInfo bleDeviceUserInfo = settingInfo.getDeviceUserInfo();
            WeightUserInfo weightUserInfo = new WeightUserInfo();
            weightUserInfo.setAge(utilAdapter.getUserAge(application.customer.strCustomerBirthDate));
            weightUserInfo.setHeight(bleDeviceUserInfo.getUserHeight());
            weightUserInfo.setAthleteActivityLevel(bleDeviceUserInfo.getAthleteLevel());
            weightUserInfo.setGoalWeight(bleDeviceUserInfo.getWeightTarget());
            if(bleDeviceUserInfo.getWeightUnit() == WeightUnitType.LB)
                weightUserInfo.setUnit(UnitType.UNIT_LB);
            else
                weightUserInfo.setUnit(UnitType.UNIT_KG);

            if(bleDeviceUserInfo.getUserGender() == GenderType.FEMALE)
                weightUserInfo.setSex(SexType.FEMALE);
            else
                weightUserInfo.setSex(SexType.MALE);

            // The athlete flag follows the level: 0 means not an athlete, and any other level
            // means athlete.
            if(bleDeviceUserInfo.getAthleteLevel() == 0){
                weightUserInfo.setAthlete(false);
            }else{
                weightUserInfo.setAthlete(true);
            }

            lsBleManager.setProductUserInfo(weightUserInfo);
            lsBleManager.startPairing(_lsDeviceInfo, pairCallback);
        }
    }

    private void showDeviceUserInfo(List<DeviceUserInfo> listUserInfo)
    {
        String[] arrayItems;
        // A null or empty list yields a two-entry array with null entries, so the chooser still
        // has two rows.
        if(listUserInfo == null
                || listUserInfo.size() <= 0)
        {
            arrayItems = new String[2];
        }
        else
        {
            arrayItems = new String[listUserInfo.size()];
            for(DeviceUserInfo deviceUserInfo : listUserInfo)
            {
                if(deviceUserInfo != null)
                {
                    deviceUserInfo.getDeviceId();
                    // indexOf finds the first equal entry, which places each label at its device
                    // user's position. For example, user number 3 with an empty name becomes "p3"
                    // followed by the unassigned label.
                    int nIndex = listUserInfo.indexOf(deviceUserInfo);
                    if(deviceUserInfo.getUserName().isEmpty())
                        arrayItems[nIndex] = "p" + deviceUserInfo.getUserNumber() + "   " + "사용자 미지정";
                    else
                        arrayItems[nIndex] = "p" + deviceUserInfo.getUserNumber() + "   " + deviceUserInfo.getUserName();
                }
            }
        }

        final CustomListDialog customListDialog = new CustomListDialog(context);
        customListDialog.setTitle("사용자 선택")
                .setImageButtonCancelGone()
                .setCancelableCustom(false)
                .setListItem(arrayItems)
                .setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        customListDialog.dismiss();
                        // The row position becomes a 1-based user number: the first row binds user
                        // 1 and the second binds user 2.
                        showInputDialog(position + 1);
                    }
                })
                .show();
    }

    private void showInputDialog(final int _nUserNumber)
    {
        final CustomInputDialog customInputDialog = new CustomInputDialog(context);
        CustomInputDialog.ButtonInformation buttonCancel =
                customInputDialog.getButtonInformation();
        buttonCancel.setText("취소").setDrawable(R.drawable.button_light_gray_less_round)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Cancel returns to the slot chooser, rebuilt from the last list reported
                        // by onDiscoverUserInfo.
                        customInputDialog.dismiss();
                        showDeviceUserInfo(listDeviceUserInfo);
                    }
                });

        CustomInputDialog.ButtonInformation buttonConfirm =
                customInputDialog.getButtonInformation();
        buttonConfirm.setText("입력").setDrawable(R.drawable.button_red_less_round)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String strName = customInputDialog.getInputText()[0];
                        // A null name or one of 16 or more characters is rejected with a toast,
                        // and the dialog stays open. A valid name is trimmed after this check and
                        // bound to the chosen user number.
                        if(strName == null
                                || strName.length() >= 16)
                        {
                            application.showToast("이름 입력 오류", true);
                        }
                        else
                        {
                            customInputDialog.dismiss();
                            lsBleManager.bindDeviceUser(_nUserNumber, strName.trim());
                        }
                    }
                });

        // The name field is prefilled with the customer's name and capped at 16 characters, which
        // is already the length the confirm check rejects.
        customInputDialog.setTitle("이름 입력")
                .setButtonTwo(buttonCancel, buttonConfirm)
                .setOnClickListenerImageButtonCancel(buttonCancel.onClickListener)
                .setCancelableCustom(false)
                .addInputField(customInputDialog.getInputFieldBuilder()
                                .setText("이름")
                                .setEditText(application.customer.strCustomerName)
                                .setInputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                                .setMaxLength(16)
                                .setHint("16자 미만")
                                .create()
                )
                .show();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Private Class : Save Paired Device Info
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private class SavePairedDeviceInfo extends AsyncTask<String, String, String>
    {
        private Context context;
        private LsDeviceInfo lsDeviceInfo;
        private Handler handler;

        /**
         * Captures the context, the paired device and the handler that pairCallback built for
         * closing the screen.
         */
        private SavePairedDeviceInfo(Context context, LsDeviceInfo _lsDeviceInfo, Handler _handler)
        {
            this.context = context;
            this.lsDeviceInfo = _lsDeviceInfo;
            this.handler = _handler;
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // Writes the device under the PairedDeviceInfo class name, off the UI thread. A null
            // device skips the write but still leads to the message.
            if(lsDeviceInfo != null)
            {
                String strPairedDevice = PairedDeviceInfo.class.getName();
                SettingInfoManager.savePairedDeviceInfoToFile(context, strPairedDevice, lsDeviceInfo);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Runs on the UI thread after the write and signals pairCallback's handler, which
            // closes the screen.
            handler.sendEmptyMessage(0);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Private Class : ListView Adapter
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private class PairedDeviceListAdapter extends BaseAdapter
    {
        private List<LsDeviceInfo> listLsDeviceInfo;
        /**
         * Holder of the row most recently bound; it is a field shared across getView calls and
         * reassigned on each one.
         */
        private ItemHolderPairedDevice itemHolderPairedDevice;
        private Context context;
        private SupportBluetoothDevice supportBluetoothDevice;

        PairedDeviceListAdapter(Context context, List<LsDeviceInfo> listLsDeviceInfo)
        {
            this.context = context;
            this.supportBluetoothDevice = new SupportBluetoothDevice();
            this.listLsDeviceInfo = listLsDeviceInfo;
        }

        @Override
        public int getCount()
        {
            // Count and items read straight from the list shared with the activity.
            return listLsDeviceInfo.size();
        }

        @Override
        public Object getItem(int i)
        {
            return listLsDeviceInfo.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Item IDs are simply positions.
            return i;
        }

        @Override
        public View getView(final int nPosition, View view, ViewGroup viewGroup)
        {
            final LsDeviceInfo lsDeviceInfo = listLsDeviceInfo.get(nPosition);
            // New rows are inflated and their child views looked up once into a holder stored as
            // the tag; recycled rows reuse the tag's holder.
            if(view == null)
            {
                view = LayoutInflater.from(context).inflate(R.layout.item_paired_device, null);
                itemHolderPairedDevice = new ItemHolderPairedDevice(lsDeviceInfo);
                itemHolderPairedDevice.imageViewDeviceImage = (ImageView)view.findViewById(R.id.imageViewForPairedDevice);
                itemHolderPairedDevice.textViewManufacture = (TextView)view.findViewById(R.id.textViewManufactureForPairedDevice);
                itemHolderPairedDevice.textViewModelNumber = (TextView)view.findViewById(R.id.textViewModelNumberForPairedDevice);
                itemHolderPairedDevice.relativeLayoutButton = (RelativeLayout)view.findViewById(R.id.relativeLayoutButtonForPairedDevice);
                itemHolderPairedDevice.buttonDelete = (Button)view.findViewById(R.id.buttonDeleteForPairedDevice);
                view.setTag(itemHolderPairedDevice);
            }
            else
            {
                itemHolderPairedDevice = (ItemHolderPairedDevice)view.getTag();
            }

            // Manufacturer, model and image all come from SupportBluetoothDevice's lookup for this
            // device.
            SupportBluetoothDevice.SupportDevice supportDevice = supportBluetoothDevice.getDeviceInformation(lsDeviceInfo);

            String strManufacture = "제조사 : " + supportDevice.getManufacture();
            String strModelNumber = "모델명 : " + supportDevice.getModelNumber();

            itemHolderPairedDevice.imageViewDeviceImage.setImageDrawable(context.getResources().getDrawable(supportDevice.getDeviceImageId()));
            itemHolderPairedDevice.textViewManufacture.setText(strManufacture);
            itemHolderPairedDevice.textViewModelNumber.setText(strModelNumber);

            // The delete listener is bound again on each getView, so a recycled row acts on the
            // device at its current position.
            itemHolderPairedDevice.buttonDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View viewDelete)
                {
                    final CustomInputDialog customInputDialog = new CustomInputDialog(context);
                    CustomInputDialog.ButtonInformation buttonInformation = customInputDialog.getButtonInformation();
                    buttonInformation.setText("취소")
                            .setDrawable(R.drawable.button_light_gray_less_round)
                            .setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View viewCancel)
                                {
                                    customInputDialog.dismiss();
                                }
                            });

                    CustomInputDialog.ButtonInformation buttonInformation1 = customInputDialog.getButtonInformation();
                    buttonInformation1.setText("삭제")
                            .setDrawable(R.drawable.button_red_less_round)
                            .setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View viewConfirm)
                                {
                                    // The stored record is deleted first. Only if that succeeds is
                                    // the device removed from the BLE manager and its position
                                    // removed from the list; otherwise a failure toast is shown.
                                    if(SettingInfoManager.deletePairedDeviceInfo(context, lsDeviceInfo.getBroadcastID()))
                                    {
                                        // 기기 삭제시 삭제한 기기의 broadcastID를 제공하여야만, 해당 기기만 리스트에서 삭제됨.
                                        lsBleManager.deleteMeasureDevice(lsDeviceInfo.getBroadcastID());
                                        listLsDeviceInfo.remove(nPosition);
                                        customInputDialog.dismiss();
                                        runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                // Refreshes through the activity's adapter field,
                                                // which refers to this adapter.
                                                pairedDeviceListAdapter.notifyDataSetChanged();
                                                application.showToast("기기 삭제에 성공 하였습니다.", false);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        application.showToast("기기 삭제에 실패 하였습니다.", true);
                                    }
                                }
                            });

                    customInputDialog.setTitle("체중계 삭제")
                            .setMessage("정말로 이 기기를 삭제 하시겠습니까?")
                            .setCancelableCustom(false)
                            .setButtonTwo(buttonInformation, buttonInformation1)
                            .setOnClickListenerImageButtonCancel(buttonInformation.onClickListener)
                            .show();
                }
            });

            return view;
        }

        /**
         * Per-row holder. bExpanded records whether the row's button area is showing, and the
         * activity's item click listener toggles it.
         */
        private class ItemHolderPairedDevice
        {
            ImageView imageViewDeviceImage;
            TextView textViewManufacture, textViewModelNumber;
            RelativeLayout relativeLayoutButton;
            Button buttonDelete;
            boolean bExpanded = false;
            LsDeviceInfo lsDeviceInfo;

            ItemHolderPairedDevice(LsDeviceInfo lsDeviceInfo)
            {
                this.lsDeviceInfo = lsDeviceInfo;
            }
        }
    }
}
