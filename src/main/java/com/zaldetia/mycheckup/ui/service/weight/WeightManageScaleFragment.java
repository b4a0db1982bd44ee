/*
 * Shows body-composition readings from a Bluetooth scale on one page of the parent weight pager,
 * and keeps a background scale sync running while that page is current. onPageShow picks one of
 * three layouts: an information layout, an empty-result layout, or the newest stored reading. When
 * paired devices are found in saved settings, it registers them with the BLE manager and starts
 * the receive service plus a one-second watchdog timer that restarts it. Each reading delivered to
 * the callback becomes a Service record, is appended to the shared list and is inserted into the
 * database in the background, after which the parent reloads. Sync and the Bluetooth state
 * receiver are stopped in onStop and before any pairing or device-list screen opens.
 */
package com.zaldetia.mycheckup.ui.service.weight;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomInputDialog;
import com.zaldetia.mycheckup.ui.service.weight.dialog.BluetoothDeviceListDialog;
import com.zaldetia.mycheckup.ui.service.weight.dialog.PairScaleDialog;
import com.calrovia.library.ble.LsBleManager;
import com.calrovia.library.ble.ReceiveDataCallback;
import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ble.bean.SexType;
import com.calrovia.library.ble.bean.UnitType;
import com.calrovia.library.ble.bean.WeightData_A3;
import com.calrovia.library.ble.bean.WeightUserInfo;
import com.calrovia.library.ble.ui.tools.AsyncTaskRunner;
import com.calrovia.library.ble.ui.tools.SettingInfoManager;
import com.calrovia.library.ui.bean.BleDeviceUserInfo;
import com.calrovia.library.ui.bean.GenderType;
import com.calrovia.library.ui.bean.PairedDeviceInfo;
import com.calrovia.library.ui.bean.SettingInfo;
import com.calrovia.library.ui.bean.WeightUnitType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The parent must call init and setOnCreateListener before the view is created, because
 * onCreateView dereferences both the parent fragment and the listener without null checks.
 */
public class WeightManageScaleFragment extends MCFragment {
    @BindView(R.id.relativeLayoutInformationForWeightManagerScaleFragment)
    RelativeLayout relativeLayoutInformation;
    @BindView(R.id.textViewInformationForWeightManageScaleFragment)
    TextView textViewInformation;
    @BindView(R.id.buttonRegistForWeightManagerScaleFragment)
    Button buttonRegist;
    @BindView(R.id.buttonManageScaleForWeightManagerScaleFragment)
    Button buttonManage;

    @BindView(R.id.relativeLayoutResultForWeightManagerScaleFragment)
    RelativeLayout relativeLayoutResult;
    @BindView(R.id.linearLayoutResultForWeightManageScaleFragment)
    LinearLayout linearLayoutResult;
    @BindView(R.id.linearLayoutDateForWeightManageScaleFragment)
    LinearLayout linearLayoutDate;
    @BindView(R.id.textViewDateTimeForWeightManageScaleFragment)
    TextView textViewDateTime;
    @BindView(R.id.textViewWeightTitleForWeightManageScaleFragment)
    TextView textViewWeightTitle;
    @BindView(R.id.textViewWeightForWeightManageScaleFragment)
    TextView textViewWeight;
    @BindView(R.id.textViewBodyFatForWeightManageScaleFragment)
    TextView textViewBodyFat;
    @BindView(R.id.textViewBodyWaterForWeightManageScaleFragment)
    TextView textViewBodyWater;
    @BindView(R.id.textViewMuscleMassForWeightManageScaleFragment)
    TextView textViewMuscleMass;
    @BindView(R.id.textViewBoneDensityForWeightManageScaleFragment)
    TextView textViewBoneDensity;
    @BindView(R.id.textViewWeightEvaluationForWeightManageScaleFragment)
    TextView textViewWeightEvaluation;
    @BindView(R.id.textViewBodyFatEvaluationForWeightManageScaleFragment)
    TextView textViewBodyFatEvaluation;
    @BindView(R.id.textViewBodyWaterEvaluationForWeightManageScaleFragment)
    TextView textViewBodyWaterEvaluation;
    @BindView(R.id.textViewMuscleMassEvaluationForWeightManageScaleFragment)
    TextView textViewMuscleMassEvaluation;
    @BindView(R.id.textViewBoneDensityEvaluationForWeightManageScaleFragment)
    TextView textViewBoneDensityEvaluation;
    @BindView(R.id.textViewBasalMetabolismForWeightManageScaleFragment)
    TextView textViewBasalMetabolism;
    @BindView(R.id.linearLayoutNoResultForWeightManageScaleFragment)
    LinearLayout linearLayoutNoResult;

    @BindView(R.id.imageButtonBeforeForWeightManageScaleFragment)
    ImageButton imageButtonBefore;
    @BindView(R.id.imageButtonForwardForWeightManageScaleFragment)
    ImageButton imageButtonForward;

    private OnCreateListener onCreateListener;
    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroyView.
     */
    Unbinder unbinder;

    private WeightManageFragment weightManageFragment;

    /**
     * Stores the parent, whose viewPager and selectService are used throughout, and the list of
     * stored readings. The list is kept by reference and appended to as new readings arrive.
     * Returns this so the call can be chained after construction.
     */
    public WeightManageScaleFragment init(WeightManageFragment _weightManageFragment, ArrayList<Service> _aService) {
        weightManageFragment = _weightManageFragment;
        aService = _aService;
        return this;
    }

    /**
     * Readings in display order. The last element is treated as the newest and is the one
     * SHOW_TYPE_RESULT shows first; nCurrentIndex points into this list.
     */
    private ArrayList<Service> aService;

    /**
     * Height attached to each synced reading. It starts from the last stored height and falls back
     * to the settings height when that parses negative. setWeightUserInfoOnSyncDataMode overwrites
     * it whenever paired devices are loaded.
     */
    private float fHeight;

    /**
     * Size and color used for the smaller second line and for the unchanged-value test. They keep
     * these defaults until onPageShow reads the weight view's current values, which it does only
     * when there are results.
     */
    private int nTextSize = 10;
    private int nTextColor = R.color.colorText;

    /**
     * Index of the record currently shown. updateDataView sets it, and the previous/next buttons
     * and checkMoreResult read it.
     */
    private int nCurrentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_weight_manage_scale, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The manager and settings must exist before onPageShow below, because hasPairedDevice,
        // setWeightUserInfoOnSyncDataMode and startAutoSync use them.
        lsBleManager = LsBleManager.newInstance();
        lsBleManager.initialize(context);

        // settingInfo may be null here; every later reader checks it before touching the user
        // profile.
        settingInfo = SettingInfoManager.getSettingInfo(context, SettingInfo.class.getName());
        fHeight = formatAdapter.stringToFloat(application.databaseAdapter.selectLastHeight());
        if (fHeight < 0 && settingInfo != null && settingInfo.getDeviceUserInfo() != null) {
            fHeight = settingInfo.getDeviceUserInfo().getUserHeight();
        }

        // If the pager is not on item 2 yet, nothing starts here; onPageShow is public and can be
        // called later.
        if (weightManageFragment.viewPager.getCurrentItem() == 2) {
            onPageShow();
        }
        // This call is unconditional, so a listener must already be set.
        onCreateListener.afterCreated();
        return view;
    }

    /**
     * Tracks whether bluetoothStateReceiver is registered, so that register and unregister each
     * run at most once per cycle.
     */
    private boolean bRegistReceiver = false;

    /**
     * With stored results it shows the newest one. If devices are paired it starts sync;
     * otherwise, while this page is current, a dialog either asks the user to register a scale or,
     * on devices without BLE support, hides the manage button and says syncing is impossible.
     * Without results it shows the empty-result layout and syncs when a device is paired, or shows
     * the information layout when none is.
     */
    public void onPageShow() {
        UserDefine.LOG("onPageShow", "Call");

        // Registration comes first so that a later Bluetooth switch-on can restart sync. It does
        // nothing unless this page is current.
        registBluetoothStateReceiver();

        if (aService != null && aService.size() > 0) {
            // Captured before any result text is built, so that getEvaluationTextColor and the
            // span sizes use the view's real values.
            nTextSize = (int) textViewWeight.getTextSize();
            nTextColor = textViewWeight.getCurrentTextColor();

            showView(SHOW_TYPE_RESULT);
            UserDefine.LOG("onPageShow", "aService is not null and size upper zero");

            // hasPairedDevice also registers each paired device and its user profile with the
            // manager, so it must run before startAutoSync.
            if (hasPairedDevice()) {
                UserDefine.LOG("onPageShow", "hasPairedDevice");

                // bNeedAutoSync gates startAutoSync, including restarts triggered by the Bluetooth
                // receiver.
                bNeedAutoSync = true;
                startAutoSync();
            } else {
                UserDefine.LOG("onPageShow", "dont hasPairedDevice");

                bNeedAutoSync = false;
                stopAutoSync();

                // The dialog appears only when this is the current pager page, so a page built
                // off-screen shows no prompt.
                if (weightManageFragment.viewPager.getCurrentItem() == 2) {
                    if (lsBleManager.isSupportLowEnergy()) {
                        final CustomInputDialog customInputDialog = new CustomInputDialog(context);
                        CustomInputDialog.ButtonInformation buttonInformation = customInputDialog.getButtonInformation();
                        buttonInformation.setText("확인")
                                .setDrawable(R.drawable.button_red_less_round)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customInputDialog.dismiss();
                                    }
                                });

                        customInputDialog.setMessage("페어링된 기기가 없습니다. '체중계 관리' 메뉴에서 체중계를 등록해 주세요.")
                                .setCancelableCustom(true)
                                .setButtonOne(buttonInformation)
                                .setOnClickListenerImageButtonCancel(buttonInformation.onClickListener).show();
                    } else {
                        // Without BLE support, scale management is hidden because registering or
                        // syncing a scale cannot work.
                        buttonManage.setVisibility(View.GONE);

                        final CustomInputDialog customInputDialog = new CustomInputDialog(context);
                        CustomInputDialog.ButtonInformation buttonInformation = customInputDialog.getButtonInformation();
                        buttonInformation.setText("확인")
                                .setDrawable(R.drawable.button_red_less_round)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customInputDialog.dismiss();
                                    }
                                });

                        customInputDialog.setMessage("Bluetooth Low Energy 기능을 지원하지 않는 기기 입니다.\n체중계 등록 및 체중 동기화가 불가능 합니다.")
                                .setCancelableCustom(true)
                                .setButtonOne(buttonInformation)
                                .setOnClickListenerImageButtonCancel(buttonInformation.onClickListener).show();
                    }
                }
            }
        } else {
            UserDefine.LOG("onPageShow", "aService is null or size is zero");

            // With a paired scale but no stored readings yet, sync still starts and the
            // empty-result layout waits for the first reading.
            if (hasPairedDevice()) {
                UserDefine.LOG("onPageShow", "hasPairedDevice");

                bNeedAutoSync = true;
                startAutoSync();

                showView(SHOW_TYPE_NO_RESULT);
            } else {
                UserDefine.LOG("onPageShow", "dont hasPairedDevice");

                bNeedAutoSync = false;
                stopAutoSync();
                showView(SHOW_TYPE_INFORMATION);
            }
        }
    }

    /**
     * Any result whose code is not 9998 is forwarded to the parent fragment, including results for
     * the 9854 pairing requests started here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserDefine.LOG("onActivityResult", "Call");

        if (resultCode != 9998) {
            weightManageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Leaving the screen stops the receive service and the watchdog timer and unregisters the
     * receiver; onPageShow registers and starts them again.
     */
    @Override
    public void onStop() {
        super.onStop();

        stopAutoSync();
        unregistBluetoothStateReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sync is stopped and the receiver released first, so no receive service or timer keeps
     * running while the pairing screen is open. ShowList false opens pairing without the device
     * list, and the result comes back with request code 9854.
     */
    @OnClick(R.id.buttonRegistForWeightManagerScaleFragment)
    public void onRegistClicked() {
        stopAutoSync();
        unregistBluetoothStateReceiver();

        Intent intent = new Intent(context, PairScaleDialog.class);
        intent.putExtra("ShowList", false);
        startActivityForResult(intent, 9854);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the supported-device list the same way, but without expecting a result.
     */
    @OnClick(R.id.buttonSupportDeviceForWeightManagerScaleFragment)
    public void onSupportDeviceClicked() {
        stopAutoSync();
        unregistBluetoothStateReceiver();

        Intent intent = new Intent(context, BluetoothDeviceListDialog.class);
        intent.putExtra("BLE_URL", 0);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same as onRegistClicked, except that ShowList true opens the screen with the device list.
     */
    @OnClick(R.id.buttonManageScaleForWeightManagerScaleFragment)
    public void onManageScaleClicked() {
        stopAutoSync();
        unregistBluetoothStateReceiver();

        Intent intent = new Intent(context, PairScaleDialog.class);
        intent.putExtra("ShowList", true);
        startActivityForResult(intent, 9854);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Alpha 1.0 doubles as the enabled flag. checkMoreResult dims this button to 0.3 when the
     * first record is shown, and a dimmed button does nothing.
     */
    @OnClick(R.id.imageButtonBeforeForWeightManageScaleFragment)
    public void onBeforeClicked(View view) {
        if (view.getAlpha() == 1.0f) {
            updateDataView(aService.get(nCurrentIndex - 1));
        }
    }

    /**
     * Mirrors onBeforeClicked: a dimmed forward button at the last record prevents stepping past
     * the end of the list.
     */
    @OnClick(R.id.imageButtonForwardForWeightManageScaleFragment)
    public void onForwardClicked(View view) {
        if (view.getAlpha() == 1.0f) {
            updateDataView(aService.get(nCurrentIndex + 1));
        }
    }

    /**
     * Resets both arrows to full alpha, then dims whichever one is at an end. With 3 records,
     * index 0 dims Before, index 2 dims Forward, and index 1 leaves both active; with a single
     * record both are dimmed.
     */
    public void checkMoreResult() {
        if (aService.size() > 0) {
            imageButtonBefore.setAlpha(1.0f);
            imageButtonForward.setAlpha(1.0f);
        }
        if (nCurrentIndex == 0) {
            imageButtonBefore.setAlpha(0.3f);
        }
        if (nCurrentIndex == aService.size() - 1) {
            imageButtonForward.setAlpha(0.3f);
        }
    }

    /**
     * Layout selectors passed to showView; only their distinctness matters.
     */
    private final int SHOW_TYPE_INFORMATION = 110;
    private final int SHOW_TYPE_NO_RESULT = 111;
    private final int SHOW_TYPE_RESULT = 112;

    /**
     * Posts to the UI thread so it can be called from any thread. The result case also draws the
     * last record of aService, so it needs a non-empty list.
     */
    private void showView(final int _nShowType) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (_nShowType) {
                    case SHOW_TYPE_INFORMATION:
                        relativeLayoutInformation.setVisibility(View.VISIBLE);

                        relativeLayoutResult.setVisibility(View.GONE);

                        linearLayoutResult.setVisibility(View.GONE);
                        linearLayoutDate.setVisibility(View.GONE);
                        linearLayoutNoResult.setVisibility(View.GONE);
                        break;
                    case SHOW_TYPE_NO_RESULT:
                        relativeLayoutInformation.setVisibility(View.GONE);

                        relativeLayoutResult.setVisibility(View.VISIBLE);

                        linearLayoutResult.setVisibility(View.GONE);
                        linearLayoutDate.setVisibility(View.GONE);
                        linearLayoutNoResult.setVisibility(View.VISIBLE);
                        break;
                    case SHOW_TYPE_RESULT:
                        relativeLayoutInformation.setVisibility(View.GONE);

                        relativeLayoutResult.setVisibility(View.VISIBLE);

                        linearLayoutResult.setVisibility(View.VISIBLE);
                        linearLayoutDate.setVisibility(View.VISIBLE);
                        linearLayoutNoResult.setVisibility(View.GONE);

                        updateDataView(aService.get(aService.size() - 1));
                        break;
                }
            }
        });
    }

    /**
     * Returns whether any paired device is saved. As a side effect it adds each one to the manager
     * and pushes the user profile for its user number. It is called again on every Bluetooth state
     * change, so the same devices are added again each time.
     */
    private boolean hasPairedDevice() {
        List<LsDeviceInfo> lsDeviceInfoList = getPairedDeviceInfo();

        if (lsDeviceInfoList != null && lsDeviceInfoList.size() > 0) {
            for (LsDeviceInfo deviceInfo : lsDeviceInfoList) {
                lsBleManager.addMeasureDevice(deviceInfo);
                setWeightUserInfoOnSyncDataMode(deviceInfo.getDeviceId(), deviceInfo.getDeviceUserNumber());
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the saved paired-device map, skipping null entries. It returns null when there is no
     * saved info or map, and an empty list when the map holds nothing usable; hasPairedDevice
     * treats both cases as "not paired".
     */
    private List<LsDeviceInfo> getPairedDeviceInfo() {
        String fileName = PairedDeviceInfo.class.getName();
        PairedDeviceInfo pairedDeviceInfo = SettingInfoManager.readPairedDeviceInfoFromFile(context, fileName);
        List<LsDeviceInfo> lsDeviceInfoList = null;
        if (pairedDeviceInfo != null && pairedDeviceInfo.getPairedDeviceMap() != null) {
            lsDeviceInfoList = new ArrayList<>();
            Set<Map.Entry<String, LsDeviceInfo>> sets = pairedDeviceInfo.getPairedDeviceMap().entrySet();
            for (Map.Entry<String, LsDeviceInfo> entry : sets) {
                if (entry.getValue() != null) {
                    lsDeviceInfoList.add(entry.getValue());
                }
            }
        }

        return lsDeviceInfoList;
    }

    /**
     * Builds the scale's user profile for one device from the saved settings, and does nothing
     * when there are none. Any unit other than LB maps to KG, any gender other than FEMALE maps to
     * MALE, and any non-zero athlete level marks the user as an athlete.
     */
    private void setWeightUserInfoOnSyncDataMode(String deviceId, int productUserNumberOneToEight) {
        if (settingInfo != null && settingInfo.getDeviceUserInfo() != null) {
            BleDeviceUserInfo deviceUserInfo = settingInfo.getDeviceUserInfo();
            WeightUserInfo weightUserInfo = new WeightUserInfo();
            weightUserInfo.setAge(deviceUserInfo.getUserAge());
            weightUserInfo.setProductUserNumber(productUserNumberOneToEight);
            weightUserInfo.setHeight(deviceUserInfo.getUserHeight());
            weightUserInfo.setAthleteActivityLevel(deviceUserInfo.getAthleteLevel());
            weightUserInfo.setGoalWeight(deviceUserInfo.getWeightTarget());

            if (deviceUserInfo.getWeightUnit() == WeightUnitType.LB) {
                weightUserInfo.setUnit(UnitType.UNIT_LB);
            } else {
                weightUserInfo.setUnit(UnitType.UNIT_KG);
            }
            if (deviceUserInfo.getUserGender() == GenderType.FEMALE) {
                weightUserInfo.setSex(SexType.FEMALE);
            } else {
                weightUserInfo.setSex(SexType.MALE);
            }
            if (deviceUserInfo.getAthleteLevel() == 0) {
                weightUserInfo.setAthlete(false);
            } else {
                weightUserInfo.setAthlete(true);
            }
            weightUserInfo.setDeviceId(deviceId);

            lsBleManager.setProductUserInfo(weightUserInfo);

            // The settings height replaces fHeight after formatFloatPosition with 1 decimal,
            // except when it is exactly 170.5, in which case the earlier value is kept.
            if (deviceUserInfo.getUserHeight() != 170.5f) {
                fHeight = formatAdapter.formatFloatPosition(deviceUserInfo.getUserHeight(), 1);
            }
        }
    }

    /**
     * Registers for Bluetooth on/off broadcasts only when the page is current and the manager
     * exists; the flag prevents a second registration.
     */
    public void registBluetoothStateReceiver() {
        UserDefine.LOG("registBluetoothStateReceiver", "Call");

        if (weightManageFragment.viewPager.getCurrentItem() == 2) {
            if (lsBleManager != null) {
                if (!bRegistReceiver) {
                    bRegistReceiver = true;

                    getActivity().registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

                    UserDefine.LOG("registBluetoothStateReceiver", "Regist Success");
                }
            }
        }
    }

    /**
     * The flag check matters because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public void unregistBluetoothStateReceiver() {
        UserDefine.LOG("unregistBluetoothStateReceiver", "Call");

        if (bRegistReceiver) {
            bRegistReceiver = false;

            getActivity().unregisterReceiver(bluetoothStateReceiver);

            UserDefine.LOG("registBluetoothStateReceiver", "Unregist Success");
        }
    }

    /**
     * Restarts sync when Bluetooth turns on and stops it when it turns off; intermediate states
     * such as turning on or turning off are ignored. hasPairedDevice runs only for state-change
     * actions, and startAutoSync still checks bNeedAutoSync and the current page.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) && hasPairedDevice()) {
                final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (btState) {
                    case BluetoothAdapter.STATE_ON:
                        startAutoSync();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        stopAutoSync();
                        break;
                }
            }
        }
    };

    /**
     * True while the data receive service started by startAutoSync is considered running.
     */
    private boolean bAutoSync = false;
    /**
     * True while the watchdog timer is scheduled.
     */
    private boolean bAutoSyncCheck = false;
    /**
     * Set by onPageShow from whether paired devices exist; startAutoSync does nothing while it is
     * false.
     */
    private boolean bNeedAutoSync = false;

    /**
     * Starts the receive service and the watchdog once each, guarded by their flags, so repeated
     * calls from onPageShow and the receiver do not stack services or timers. When Bluetooth is
     * off, it asks the user to enable it instead.
     */
    public void startAutoSync() {
        UserDefine.LOG("startAutoSync", "Call");

        if (bNeedAutoSync && weightManageFragment.viewPager.getCurrentItem() == 2 && lsBleManager != null) {
            if (lsBleManager.isOpenBluetooth()) {
                if (!bAutoSync) {
                    bAutoSync = true;
                    lsBleManager.startDataReceiveService(receiveWeightDataCallback);
                    UserDefine.LOG("AutoSync", "Start");
                }
                if (!bAutoSyncCheck) {
                    setAutoSyncChecker(true);
                }
            } else {
                // false launches the enable request without waiting for a result; sync resumes
                // through bluetoothStateReceiver when the STATE_ON broadcast arrives.
                showRequestBluetoothOpenDialog(false);
            }
        }
    }

    /**
     * Can be called repeatedly, because each part is stopped only when its flag says it is
     * running.
     */
    public void stopAutoSync() {
        UserDefine.LOG("stopAutoSync", "Call");

        if (bAutoSync) {
            bAutoSync = false;
            lsBleManager.stopDataReceiveService();
            UserDefine.LOG("AutoSync", "Stop");
        }
        if (bAutoSyncCheck) {
            setAutoSyncChecker(false);
        }
    }

    /**
     * Shows a two-button dialog. Cancel closes it and shows a toast saying auto-sync stopped.
     * Settings launches the system enable-Bluetooth request, using request code 10001 only when
     * _bNeedOnActivityResult is true.
     */
    private void showRequestBluetoothOpenDialog(final boolean _bNeedOnActivityResult) {
        final CustomInputDialog customInputDialog = new CustomInputDialog(context);

        CustomInputDialog.ButtonInformation buttonNo = customInputDialog.getButtonInformation();
        buttonNo.setText("취소")
                .setDrawable(R.drawable.button_light_gray_less_round)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customInputDialog.dismiss();

                        application.showToast("데이터 자동 동기화 중지", false);
                    }
                });

        CustomInputDialog.ButtonInformation buttonYes = customInputDialog.getButtonInformation();
        buttonYes.setText("설정")
                .setDrawable(R.drawable.button_red_less_round)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customInputDialog.dismiss();

                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        if (_bNeedOnActivityResult) {
                            startActivityForResult(intent, 10001);
                        } else {
                            startActivity(intent);
                        }
                    }
                });

        customInputDialog.setTitle("Bluetooth 비활성화 중")
                .setMessage("Bluetooth 기능이 비활성화 되어있는 상태에서는 데이터 자동 동기화가 불가능 합니다.\nBluetooth 기능을 활성화 시켜 주세요.")
                .setButtonTwo(buttonNo, buttonYes)
                .setOnClickListenerImageButtonCancel(buttonNo.onClickListener)
                .show();
    }

    /**
     * Shows one record and its change from the record just before it in the list. The index is
     * found with indexOf, so the first equal element wins. All numbers are computed on the calling
     * thread; only the view updates are posted to the UI thread.
     */
    private void updateDataView(final Service _service) {
        nCurrentIndex = aService.indexOf(_service);

        //현재 보는 값
        float fHeight = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(_service.strServiceValue1), 1);
        // The local fHeight above is this record's own stored height and shadows the fHeight
        // field.
        float fWeight = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(_service.strServiceValue2), 1);
        float fBodyFatRation = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(_service.strServiceValue3), 1);
        float fBodyWaterRatio = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(_service.strServiceValue4), 1);
        float fMuscleMassRatio = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(_service.strServiceValue5), 1);
        float fBoneDensity = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(_service.strServiceValue6), 1);
        float fBasalMetabolism = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(_service.strServiceValue7), 1);
        // BMI is weight divided by the square of height in metres: 70 kg at 175 cm gives 70 /
        // (1.75 * 1.75) = 22.86 before formatFloatPosition. A height of 0 yields an infinite or
        // NaN float.
        float fBMI = formatAdapter.formatFloatPosition(fWeight / ((fHeight / 100) * (fHeight / 100)), 1);
        // Stored ratios are percentages, converted here to kilograms of body weight: 20% fat at 70
        // kg gives 14 kg.
        float fBodyFatWeight = formatAdapter.formatFloatPosition((fBodyFatRation / 100) * fWeight, 1);
        float fBodyWaterWeight = formatAdapter.formatFloatPosition((fBodyWaterRatio / 100) * fWeight, 1);
        float fMuscleMassWeight = formatAdapter.formatFloatPosition((fMuscleMassRatio / 100) * fWeight, 1);
        // Bone density is stored in kilograms, so its share is computed the other way round: 3.0
        // kg at 70 kg gives 300 / 70 = 4.29%.
        float fBoneDensityRatio = formatAdapter.formatFloatPosition((fBoneDensity * 100) / fWeight, 1);

        SpannableStringBuilder sspWeightEvaluation = new SpannableStringBuilder("");
        SpannableStringBuilder sspBodyFatEvaluation = new SpannableStringBuilder("");
        SpannableStringBuilder sspBodyWaterEvaluation = new SpannableStringBuilder("");
        SpannableStringBuilder sspMuscleMassEvaluation = new SpannableStringBuilder("");
        SpannableStringBuilder sspBoneDensityEvaluation = new SpannableStringBuilder("");

        // Evaluations stay empty for the first record. For any later record, each metric is
        // compared with the previous list entry, using the same derivations.
        if (nCurrentIndex > 0) {
            //이전에 본 값
            Service service_B = aService.get(nCurrentIndex - 1);
            float fHeight_B = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service_B.strServiceValue1), 1);
            float fWeight_B = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service_B.strServiceValue2), 1);
            float fBodyFatRatio_B = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service_B.strServiceValue3), 1);
            float fBodyWaterRatio_B = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service_B.strServiceValue4), 1);
            float fMuscleMassRatio_B = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service_B.strServiceValue5), 1);
            float fBoneDensity_B = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service_B.strServiceValue6), 1);
            float fBMI_B = formatAdapter.formatFloatPosition(fWeight_B / ((fHeight_B / 100) * (fHeight_B / 100)), 1);
            float fBodyFatWeight_B = formatAdapter.formatFloatPosition((fBodyFatRatio_B / 100) * fWeight_B, 1);
            float fBodyWaterWeight_B = formatAdapter.formatFloatPosition((fBodyWaterRatio_B / 100) * fWeight_B, 1);
            float fMuscleMassWeight_B = formatAdapter.formatFloatPosition((fMuscleMassRatio_B / 100) * fWeight_B, 1);
            float fBoneDensityRatio_B = formatAdapter.formatFloatPosition((fBoneDensity_B * 100) / fWeight_B, 1);

            // Each delta is current minus previous. A rise from 70.0 to 71.5 kg becomes +1.5kg,
            // colored red by getEvaluationTextColor(70.0, 71.5); a fall is shown in blue, and an
            // unchanged value is blanked.
            sspWeightEvaluation = getSpannableStringBuilderEvaluation(fWeight - fWeight_B, "kg", getEvaluationTextColor(fWeight_B, fWeight)
                    , fBMI - fBMI_B, "", getEvaluationTextColor(fBMI_B, fBMI));
            sspBodyFatEvaluation = getSpannableStringBuilderEvaluation(fBodyFatRation - fBodyFatRatio_B, "%", getEvaluationTextColor(fBodyFatRatio_B, fBodyFatRation)
                    , fBodyFatWeight - fBodyFatWeight_B, "kg", getEvaluationTextColor(fBodyFatWeight_B, fBodyFatWeight));
            sspBodyWaterEvaluation = getSpannableStringBuilderEvaluation(fBodyWaterRatio - fBodyWaterRatio_B, "%", getEvaluationTextColor(fBodyWaterRatio_B, fBodyWaterRatio)
                    , fBodyWaterWeight - fBodyWaterWeight_B, "kg", getEvaluationTextColor(fBodyWaterWeight_B, fBodyWaterWeight));
            sspMuscleMassEvaluation = getSpannableStringBuilderEvaluation(fMuscleMassRatio - fMuscleMassRatio_B, "%", getEvaluationTextColor(fMuscleMassRatio_B, fMuscleMassRatio)
                    , fMuscleMassWeight - fMuscleMassWeight_B, "kg", getEvaluationTextColor(fMuscleMassWeight_B, fMuscleMassWeight));
            // For bone density the kilogram value comes first and the percentage second, matching
            // the order in textViewBoneDensity.
            sspBoneDensityEvaluation = getSpannableStringBuilderEvaluation(fBoneDensity - fBoneDensity_B, "kg", getEvaluationTextColor(fBoneDensity_B, fBoneDensity)
                    , fBoneDensityRatio - fBoneDensityRatio_B, "%", getEvaluationTextColor(fBoneDensityRatio_B, fBoneDensityRatio));
        }

        // Final copies let the Runnable below capture the builders.
        final SpannableStringBuilder finalSspWeightEvaluation = sspWeightEvaluation;
        final SpannableStringBuilder finalSspBodyFatEvaluation = sspBodyFatEvaluation;
        final SpannableStringBuilder finalSspBodyWaterEvaluation = sspBodyWaterEvaluation;
        final SpannableStringBuilder finalSspMuscleMassEvaluation = sspMuscleMassEvaluation;
        final SpannableStringBuilder finalSspBoneDensityEvaluation = sspBoneDensityEvaluation;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result layouts are forced visible here too, so navigation and direct calls
                // show data even if the empty-result layout was active.
                if (linearLayoutResult.getVisibility() == View.GONE) {
                    linearLayoutResult.setVisibility(View.VISIBLE);
                }
                if (linearLayoutDate.getVisibility() == View.GONE) {
                    linearLayoutDate.setVisibility(View.VISIBLE);
                }
                if (linearLayoutNoResult.getVisibility() == View.VISIBLE) {
                    linearLayoutNoResult.setVisibility(View.GONE);
                }

                textViewDateTime.setText(formatAdapter.getServiceListDateTimeFormat(_service.strServiceRegistDate));
                textViewWeightTitle.setText(getSpannableStringBuilder("체중", "BMI"));
                textViewWeight.setText(getSpannableStringBuilder(fWeight, "kg", fBMI, ""));
                textViewBodyFat.setText(getSpannableStringBuilder(fBodyFatRation, "%", fBodyFatWeight, "kg"));
                textViewBodyWater.setText(getSpannableStringBuilder(fBodyWaterRatio, "%", fBodyWaterWeight, "kg"));
                textViewMuscleMass.setText(getSpannableStringBuilder(fMuscleMassRatio, "%", fMuscleMassWeight, "kg"));
                textViewBoneDensity.setText(getSpannableStringBuilder(fBoneDensity, "kg", fBoneDensityRatio, "%"));
                textViewWeightEvaluation.setText(finalSspWeightEvaluation);
                textViewBodyFatEvaluation.setText(finalSspBodyFatEvaluation);
                textViewBodyWaterEvaluation.setText(finalSspBodyWaterEvaluation);
                textViewMuscleMassEvaluation.setText(finalSspMuscleMassEvaluation);
                textViewBoneDensityEvaluation.setText(finalSspBoneDensityEvaluation);
                // A basal metabolism of 0 or less shows the no-data text instead of a kcal/day
                // value.
                textViewBasalMetabolism.setText(fBasalMetabolism > 0 ? formatAdapter.floatToString(fBasalMetabolism) + "kcal/day" : "측정 데이터 없음");

                // Runs after nCurrentIndex has been updated, so the arrows reflect the record just
                // shown.
                checkMoreResult();
            }
        });
    }

    /**
     * Compares previous (_f1) with current (_f2): an increase returns red, a decrease returns
     * blue, and equality returns nTextColor. getSpannableStringBuilderEvaluation treats nTextColor
     * as the signal to blank that part.
     */
    private int getEvaluationTextColor(float _f1, float _f2) {
        if (_f1 < _f2) {
            return getResources().getColor(R.color.colorRed);
        } else if (_f1 > _f2) {
            return getResources().getColor(R.color.colorBlue);
        } else {
            return nTextColor;
        }
    }

    /**
     * Appends each unit suffix to its formatted number and delegates to the two-line string
     * builder.
     */
    private SpannableStringBuilder getSpannableStringBuilder(float _fValue1, String _strHint, float _fValue2, String _strHint2) {
        return getSpannableStringBuilder(formatAdapter.floatToString(_fValue1) + _strHint, formatAdapter.floatToString(_fValue2) + _strHint2);
    }

    /**
     * Produces "_str1\n(_str2)", or "_str1\n" when _str2 is empty. The smaller size, nTextSize
     * minus 2 dp in pixels, applies from the newline up to the last character, not including it.
     * Example: "70kg" and "22.9" give "70kg\n(22.9)", of length 11, and the span [4, 10) covers
     * the newline through "22.9".
     */
    private SpannableStringBuilder getSpannableStringBuilder(String _str1, String _str2) {
        String strMergeText = _str1 + "\n" + (_str2.equals("") ? _str2 : "(" + _str2 + ")");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strMergeText);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(nTextSize - utilAdapter.dpToPx(2)), _str1.length(), strMergeText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Builds a signed, colored change line. A positive delta gets a leading +, while negative
     * values carry their own sign from floatToString. A part whose color equals nTextColor (the
     * value did not change) becomes empty, so an unchanged weight with a changed BMI yields only
     * the BMI in parentheses on the second line.
     */
    private SpannableStringBuilder getSpannableStringBuilderEvaluation(float _f1, String _strHint1, int _nColor1, float f2, String _strHint2, int _nColor2) {
        String str1 = (_f1 > 0 ? "+" : "") + formatAdapter.floatToString(_f1, 1) + _strHint1;
        String str2 = (f2 > 0 ? "+" : "") + formatAdapter.floatToString(f2, 1) + _strHint2;

        if (_nColor1 == nTextColor) {
            str1 = "";
        }
        if (_nColor2 == nTextColor) {
            str2 = "";
        }

        SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(str1, str2);
        // The first color covers str1 only; the second covers everything after it, including the
        // newline and the parentheses.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(_nColor1), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(_nColor2), str1.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    private LsBleManager lsBleManager;
    private SettingInfo settingInfo;

    // 데이터 동기화 체크
    private Timer timer = null;

    /**
     * When started, it creates a daemon Timer that runs immediately and then every 1000 ms,
     * starting the receive service again whenever the manager's status string is "FREE". Stopping
     * cancels the timer and clears it. startAutoSync checks bAutoSyncCheck before starting, so
     * repeated calls do not create a second timer.
     */
    private void setAutoSyncChecker(boolean _bCheck) {
        bAutoSyncCheck = _bCheck;
        if (_bCheck) {
            timer = new Timer(true);

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    UserDefine.LOG("TimerTaskCheckAutoSync", lsBleManager.getLsBleManagerStatus().toString());
                    // Runs on the timer's background thread and compares the status by its string
                    // form.
                    if (lsBleManager.getLsBleManagerStatus().toString().equals("FREE")) {
                        lsBleManager.startDataReceiveService(receiveWeightDataCallback);
                    }
                }
            }, 0, 1000);

            UserDefine.LOG("setAutoSyncChecker", "Start");
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;

                UserDefine.LOG("setAutoSyncChecker", "Stop");
            } else {
                UserDefine.LOG("setAutoSyncChecker", "Timer is Null");
            }
        }
    }

    // 자동 동기화 수신
    private ReceiveDataCallback receiveWeightDataCallback = new ReceiveDataCallback() {
        // Receives readings and device info from the manager. Each non-null reading becomes a
        // Service record whose height is the current fHeight field. The record is appended to
        // aService, then inserted by a background task.
        @Override
        public void onReceiveWeightData_A3(WeightData_A3 weightData_A3) {
            UserDefine.LOG("onReceiveWeightData_A3", "Call");

            if (weightData_A3 != null) {
                Service service = new Service();
                service.strServiceValue1 = formatAdapter.floatToString(fHeight);
                service.strServiceValue2 = formatAdapter.doubleToString(weightData_A3.getWeight());
                service.strServiceValue3 = formatAdapter.doubleToString(weightData_A3.getBodyFatRatio());
                service.strServiceValue4 = formatAdapter.doubleToString(weightData_A3.getBodyWaterRatio());
                service.strServiceValue5 = formatAdapter.doubleToString(weightData_A3.getMuscleMassRatio());
                service.strServiceValue6 = formatAdapter.doubleToString(weightData_A3.getBoneDensity());
                // A negative basal metabolism is stored as its absolute value.
                float basalMetabolism = weightData_A3.getBasalMetabolism();
                if (basalMetabolism < 0) {
                    basalMetabolism = basalMetabolism * -1;
                }
                service.strServiceValue7 = formatAdapter.doubleToString(basalMetabolism);
                service.strServiceRegistDate = formatAdapter.getServiceDateTimeFromScaleFormat(weightData_A3.getDate());
                service.strServiceKind = formatAdapter.intToString(5);

                aService.add(service);

                new InsertServiceAsync(service).execute();
            }
        }

        @Override
        public void onReceiveDeviceInfo(LsDeviceInfo deviceInfo) {
            UserDefine.LOG("onReceiveDeviceInfo", "Call");

            // Device info is handed to the library's AsyncTaskRunner together with this fragment's
            // context.
            new AsyncTaskRunner(context, deviceInfo).execute();
        }
    };

    /**
     * Inserts one record off the main thread. Then, on the main thread, it asks the parent to
     * reload through selectService and shows a success toast.
     */
    private class InsertServiceAsync extends AsyncTask<Void, Void, Void> {
        Service service;

        private InsertServiceAsync(Service service) {
            this.service = service;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            databaseAdapter.insertService(service);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            weightManageFragment.selectService();

            application.showToast("체중계 데이터 동기화에 성공하였습니다.", false);
        }
    }

    /**
     * Must be called before onCreateView, which invokes the listener without a null check.
     */
    public void setOnCreateListener(OnCreateListener onCreateListener) {
        this.onCreateListener = onCreateListener;
    }

    /**
     * Notified at the end of onCreateView, after the views are bound and onPageShow may already
     * have run.
     */
    public interface OnCreateListener {
        void afterCreated();
    }
}
