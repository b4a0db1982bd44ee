/*
 * Serves as the app-wide Application object: it builds shared helpers, loads saved settings,
 * watches foreground changes and location, sets up push topics, and parses blood-pressure readings
 * into history lists. onCreate fixes the order: preferences are read first because release mode,
 * push setup and the assets check depend on them, then the adapters and database are created, and
 * last the history lists are loaded from the "History" preference file. Screens reach this single
 * instance through the static getter and read or write its public fields directly. Settings are
 * written back by onCommit, and history by save, which writes only lists marked changed.
 */
package com.zaldetia.mycheckup.components;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.fcm.MCFirebaseMessagingService;
import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.Customer;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.ui.Cert;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.core.MCFragmentActivity;
import com.zaldetia.mycheckup.ui.custom.CustomProgressDialog;
import com.zaldetia.mycheckup.ui.main.MainCardFragment;
import com.zaldetia.mycheckup.ui.password.PasswordDialog;
import com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor.AppLog;
import com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor.Utils;
import com.zaldetia.mycheckup.ui.service.cloud.CloudManageFragment;
import com.zaldetia.mycheckup.ui.service.event.object.BannerItem;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapFragment;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationSearchLocalInnerFragment;
import com.zaldetia.mycheckup.ui.service.report.ReportNoDataFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.DirectInsertPickerDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gun0912.tedpermission.PermissionListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Request;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads this annotation when it is set up in attachBaseContext: in DIALOG mode it shows a
 * dialog built from these string and icon resources and sends the report by mail only if the user
 * agrees.
 */
@ReportsCrashes(mailTo = "crash-report@app.example",
                resDialogText = R.string.arca_dialog_text,
                resDialogIcon = R.drawable.icon,
                resDialogTitle = R.string.arca_dialog_title,
                resDialogOkToast = R.string.arca_ok_toast_text,
                mode = ReportingInteractionMode.DIALOG)
public class Application extends MultiDexApplication {

    /**
     * Index of the history list that onReceiveBloodPressureData appends to; it also picks the
     * matching KEY entry and changed flag.
     */
    public static final int SERV_BLS = 0;
    /**
     * Second history slot; load, save, get, del and clear handle it the same way as SERV_BLS.
     */
    public static final int SERV_WSS = 1;
    /**
     * Number of history slots, used to size historysList and changed and to bound the loops in
     * load and save, so KEY needs at least this many entries.
     */
    public static final int SERV_MAX = 2;
    /**
     * Upper bound for each history list. load() splits stored text into at most this many pieces,
     * and add() drops the oldest entry once a list grows past it.
     */
    public static final int HISTORY_MAX = 500;
    /**
     * Preference keys in the "History" file, in slot order, so KEY[SERV_BLS] is "HistoryBls";
     * reordering the SERV_ constants without this array would swap the stored lists.
     */
    public static final String KEY[] = { "HistoryBls", "HistoryWss" };

    /**
     * Set in the constructor, so it is available from the first moment the framework creates the
     * object, before attachBaseContext and onCreate; onTerminate sets it back to null.
     */
    private static Application application;

    /**
     * Returns the instance stored by the constructor, or null once onTerminate has run.
     */
    public static Application getEnableMultiDexApp() {
        return application;
    }

    public Application() {
        application = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super.attachBaseContext has to run first so the base context exists before MultiDex and
        // ACRA use it.
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from the secondary dex files
        // load during the rest of startup.
        MultiDex.install(this);
        // ACRA is set up before onCreate runs, so a crash during onCreate can already be reported.
        ACRA.init(this);
    }

    /**
     * Static and true by default, then overwritten by checkReleaseMode during onCreate; the
     * push-topic branch in onCreate reads it after that.
     */
    public static boolean bReleaseMode = true;

    /**
     * Application context stored in onCreate and used by toasts, getUUID and getIMEI; it stays
     * null until onCreate runs.
     */
    private Context context;
    public TelephonyManager telephonyManager;
    public FormatAdapter formatAdapter;
    public UtilAdapter utilAdapter;
    public AnimationAdapter animationAdapter;
    public AssetsCopyAdapter assetsCopyAdapter;
    public DatabaseAdapter databaseAdapter;

    /**
     * aReport, aCard and aEventCardUrl start empty in initCustomData; refreshReport replaces
     * aReport and aCard with fresh lists from the database.
     */
    public ArrayList<Report> aReport;
    public ArrayList<Card> aCard;
    public ArrayList<BannerItem> aEventCardUrl;

    /**
     * Created empty in onCreate, after which the activity list gets one false entry.
     */
    public List<Boolean> aCheckActivityList;
    public List<Boolean> aCheckFragmentList;

    /**
     * finishAllActivity walks these two lists; this class only creates them, and entries are added
     * from outside.
     */
    public ArrayList<MCActivity> aMCActivityList;
    public ArrayList<MCFragmentActivity> aMCFragmentActivityList;

    public String strVersionName = "";
    /**
     * Loaded from preferences at startup, sent as "device_token" by loginCustomer and written back
     * by onCommit.
     */
    public String strDeviceToken;
    public String strPhoneNumber;
    public String strName;
    public String strBirthDate;
    public String strIMEI;
    public String strUUID;                      //앱삭제시 날라갈수 있는 UUID
    public String strUrl = "";                  //사용자가 봤던 url
    public String strLastLatitude = "37.5666659";       //가장 최근 시멘틱 좌표
    public String strLastLongitude = "126.9784275";
    public String strShinhanPhoneNumber = "00000000000";
    /**
     * The PIN and its four variant strings are read and written as a group by getSharedPreferences
     * and onCommit; each defaults to an empty string.
     */
    public String strFirstCustomer, strPin, strTempPinUpper,
            strTempPinLower, strTempPinUpperLower, strTempPinLowerUpper;
    public String strLastCloudBackupDate;       //클라우드백업된 날짜
    public String strFileSeparatorDestination;
    public String strSelectedCertType;          //선택된 인증서종류
    public String strSelectedCertName;          //선택된 인증서이름
    public String strSelectedCertRND;           //선택된 인증서RND
    public String strSelectedCertExpiryDate;    //선택된 인증서 만료일

    public boolean bAssetsCopy = false;         //assets파일 카피
    /**
     * When true, every return to the foreground opens PasswordDialog through the foreground
     * listener.
     */
    public boolean bCheckable = false;
    public boolean bAlreadyPassword = false;    //현재 화면 켜졌을때 패스워드 입력했는지 여부
    public boolean bForeground = false;
    public boolean bFirstCustomer = true;
    public boolean bHasPairedBloodPressureDevice;
    /**
     * One dirty flag per history slot: load clears it, add, del and clear set it, and save(type)
     * writes that slot only when it is set.
     */
    public boolean[] changed;

    public int nFirstCustomer = 1;
    public static int CONNECTSTATUS;
    public boolean bChoiceGender = false;
    public boolean bIntroAll,
            bIntroMain,
            bIntroReportResult,         //실제 건강검진 결과 화면 들어가기 전
            bIntroManageReport,         //건강검진 목록 들어가기 전
            bIntroDirectInsertData,     //수기입력 들어가기 전
            bIntroDirectInsertPhoto,    //사진으로 수기 들어가기 전
            bIntroServiceGraph,         //서비스 그래프 들어가기
            bEventCardShow;             //이벤트카드 보여주기

    public ArrayList<HashMap<String, Object>> aCertList = null;
    public ArrayList<Cert> aCertificate = null;
    public Customer customer;
    /**
     * Created in onCreate with SERV_MAX empty slots that load fills; add, del, get and clear
     * assume load has already run.
     */
    public ArrayList<String>[] historysList;
    public HashMap<String, Object> hashMapBundle;
    public int nCustomerIdentifier;
    public final static int CERTIFICATE_STATUS_DEFAULT = 10;
    public final static int CERTIFICATE_STATUS_SELECTED = 11;
    /**
     * Instance field that starts at CERTIFICATE_STATUS_DEFAULT; the two constants above are its
     * intended values.
     */
    public int CERTIFICATE_STATUS = CERTIFICATE_STATUS_DEFAULT;
    public int nCardSelected = -1;
    public int nServiceCardSelected = 1;

    public DrawerNavigationActivity drawerNavigationActivity;
    public FindOrganizationMapFragment findOrganizationMapFragment;
    public FindOrganizationSearchLocalInnerFragment findOrganizationSearchLocalInnerFragment;

    public CustomProgressDialog customProgressDialog;
    public CloudManageFragment cloudManageFragment = null;
    public ReportNoDataFragment reportNoDataFragment = null;

    public byte[] bytesSelected = null;

    /**
     * Both are static and point at the "mc_shared_preferense" file; one editor is shared by every
     * writer here, so values put by one method are saved by whichever commit or apply runs next.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    public int nMoveToProtocol = 0;
    public int nMoveToPush = 0;
    /**
     * Stays null until the location listener gets its first fix; each later fix from either
     * provider replaces it.
     */
    public LatLng latLng;
    private LocationManager locationManager;

    public MainCardFragment mainCardFragment = null;
    /**
     * Registered for both GPS and network updates in requestLocationUpdates, so latLng holds
     * whichever provider reported last.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(location != null) {
                // Only latLng is updated here; strLastLatitude and strLastLongitude keep their
                // saved or default values.
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    };

    @SuppressLint({"HardwareIds", "CommitPrefEdits"})
    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored before anything else because the later steps pass it
        // around.
        context = this.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getLargeMemoryClass();

        // UserDefine gets this instance before the other setup steps, so UserDefine.LOG calls from
        // the listeners can reach it.
        UserDefine.application = this;
        // Path of the app's private files folder with a trailing separator, so callers can append
        // a file name directly.
        strFileSeparatorDestination = context.getFilesDir().getAbsolutePath() + File.separator;
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Must come before checkReleaseMode, initPushSetting and the bAssetsCopy check, since all
        // of them use the static preferences, the editor or values loaded here.
        getSharedPreferences();
        // Sets bReleaseMode, which the topic subscription step further down depends on.
        checkReleaseMode();
        // From here on the foreground listener fires on every foreground or background change for
        // the life of the process.
        ForegroundListener.get(this).addListener(listener);
        // locationManager has to exist before requestLocationUpdates runs below.
        initLocationManager();


        aCheckActivityList = new ArrayList<>();
        aCheckFragmentList = new ArrayList<>();
        aMCActivityList = new ArrayList<>();
        aMCFragmentActivityList = new ArrayList<>();
        if(aCheckActivityList.size() == 0) {
            aCheckActivityList.add(false);
        }

        formatAdapter = new FormatAdapter();
        utilAdapter = new UtilAdapter(context);
        animationAdapter = new AnimationAdapter();
        hashMapBundle = new HashMap<>();

        // Slots are left null here and filled by load() at the end of onCreate; SERV_MAX is 2, so
        // each array has two entries.
        historysList = new ArrayList[SERV_MAX];
        changed = new boolean[SERV_MAX];

        // The database adapter has to exist before initCustomData, which reads the customer from
        // it.
        databaseAdapter = new DatabaseAdapter(context, this);

        initCustomData();
        // Runs after getSharedPreferences so the static preferences and editor it uses are set.
        initPushSetting();

        // bAssetsCopy comes from preferences, so the copy adapter is built only while that stored
        // flag is still false.
        if(!bAssetsCopy) {
            assetsCopyAdapter = new AssetsCopyAdapter(getApplicationContext(), this);
        }

        //앱실행시 로케이션 업데이트 요청
        requestLocationUpdates();

        //푸시토픽 설정하기
        if(bReleaseMode) {
            // Release builds leave the test topic and other builds join it, so a device that
            // switches build type changes its subscription at the next start.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("test_android");
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("test_android");
        }

        // Must follow the allocation of historysList and changed above, since load fills every
        // slot of both arrays.
        load();

        // Notification channels exist only from Android O (API 26) on, so older versions skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MCFirebaseMessagingService.createChannel(this);
        }
    }

    public void initCustomData() {
        aReport = new ArrayList<>();
        aCard = new ArrayList<>();
        aEventCardUrl = new ArrayList<>();
        // loginCustomer reads the customer's fields directly, so the value picked here must be set
        // before a login request is built.
        customer = databaseAdapter.selectCustomer();
    }

    public void initPushSetting() {
        // pushFirst defaults to true, so this block runs on the first start only, until the flag
        // is saved as false below.
        if(sharedPreferences.getBoolean("pushFirst", true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("all_android");
            FirebaseMessaging.getInstance().subscribeToTopic("notice_android");
            FirebaseMessaging.getInstance().subscribeToTopic("h_news_android");
            FirebaseMessaging.getInstance().subscribeToTopic("health_news_all_android");
            FirebaseMessaging.getInstance().subscribeToTopic("event_news_android");
            FirebaseMessaging.getInstance().subscribeToTopic("url_android");
            FirebaseMessaging.getInstance().subscribeToTopic("image_android");

            ArrayList<String> aTopicList = new ArrayList<>();
            aTopicList.add("all");
            aTopicList.add("notice");
            aTopicList.add("h_news");
            aTopicList.add("health_news_all");
            aTopicList.add("event_news");
            aTopicList.add("url");
            aTopicList.add("image");

            // Saves pushSetting_<topic> = true for each topic just subscribed; the stored names
            // lack the "_android" suffix, matching what subscribeTopic and unsubscribeTopic add
            // back.
            for(String strTopic: aTopicList) {
                applyPushSetting(strTopic, true);
            }
            // The flag is cleared after the per-topic settings are saved, and all of these values
            // go out together through the shared editor's apply.
            editor.putBoolean("pushFirst", false);
            editor.apply();
        }
    }

    public void initLocationManager() {
        // Only fetches the system service; nothing is registered until requestLocationUpdates
        // runs.
        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
    }

    public void getSharedPreferences() {
        // Sets the static preferences and the one shared editor that onCommit, applyPushSetting,
        // initBadgeCount and getIMEI all write through.
        sharedPreferences = getSharedPreferences("mc_shared_preferense", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Missing keys fall back to the defaults given here, such as empty strings, false for most
        // flags, true for bEventCardShow and 1 for nServiceCardSelected.
        strPin = sharedPreferences.getString("strPin", "");
        strTempPinUpper = sharedPreferences.getString("strTempPinUpper", "");
        strTempPinLower = sharedPreferences.getString("strTempPinLower", "");
        strTempPinUpperLower = sharedPreferences.getString("strTempPinUpperLower", "");
        strTempPinLowerUpper = sharedPreferences.getString("strTempPinLowerUpper", "");
        strUUID = sharedPreferences.getString("strUUID", "");
        strDeviceToken = sharedPreferences.getString("strDeviceToken", "");
        strLastCloudBackupDate = sharedPreferences.getString("strLastCloudBackupDate", "");
        bChoiceGender = sharedPreferences.getBoolean("bChoiceGender", false);
        bAssetsCopy = sharedPreferences.getBoolean("bAssetsCopy", false);

        bIntroAll = sharedPreferences.getBoolean("bIntroAll", false);
        bIntroReportResult = sharedPreferences.getBoolean("bIntroReportResult", false);
        bIntroManageReport = sharedPreferences.getBoolean("bIntroManageReport", false);
        bIntroDirectInsertData = sharedPreferences.getBoolean("bIntroDirectInsertData", false);
        bIntroDirectInsertPhoto = sharedPreferences.getBoolean("bIntroDirectInsertPhoto", false);
        bIntroServiceGraph = sharedPreferences.getBoolean("bIntroServiceGraph", false);

        bHasPairedBloodPressureDevice = sharedPreferences.getBoolean("hasPairedBloodPressureDevice", false);

        nServiceCardSelected = sharedPreferences.getInt("nServiceCardSelected", 1);

        // Passing the field's current value as the default keeps the built-in coordinates when
        // nothing has been saved yet.
        strLastLatitude = sharedPreferences.getString("strLastLatitude", strLastLatitude);
        strLastLongitude = sharedPreferences.getString("strLastLongitude", strLastLongitude);

        bEventCardShow = sharedPreferences.getBoolean("bEventCardShow", true);

        strName = sharedPreferences.getString("strName", "");
        strBirthDate = sharedPreferences.getString("strBirthDate", "");
        strPhoneNumber = sharedPreferences.getString("strPhoneNumber", "");
        // nCustomerIdentifier is read here, but onCommit does not write it back, nor
        // hasPairedBloodPressureDevice.
        nCustomerIdentifier = sharedPreferences.getInt("nCustomerIdentifier", -1);
        strShinhanPhoneNumber = sharedPreferences.getString("strShinhanPhoneNumber", strShinhanPhoneNumber);
    }

    public boolean getBooleanFromSharedPreference(String strKey) {
        // Re-reads the same "mc_shared_preferense" file into the static field, then returns the
        // stored flag, or false if the key is absent.
        sharedPreferences = getSharedPreferences("mc_shared_preferense", MODE_PRIVATE);
        return sharedPreferences.getBoolean(strKey, false);
    }

    /**
     * Copies the in-memory fields back into the same keys getSharedPreferences reads, so a change
     * to a field is kept only after this runs.
     */
    public void onCommit() {
        editor.putString("strPin", strPin);
        editor.putString("strTempPinUpper", strTempPinUpper);
        editor.putString("strTempPinLower", strTempPinLower);
        editor.putString("strTempPinUpperLower", strTempPinUpperLower);
        editor.putString("strTempPinLowerUpper", strTempPinLowerUpper);
        editor.putString("strUUID", strUUID);
        editor.putString("strDeviceToken", strDeviceToken);
        editor.putString("strLastCloudBackupDate", strLastCloudBackupDate);
        editor.putBoolean("bChoiceGender", bChoiceGender);
        editor.putBoolean("bAssetsCopy", bAssetsCopy);

        editor.putBoolean("bIntroAll", bIntroAll);
        editor.putBoolean("bIntroReportResult", bIntroReportResult);
        editor.putBoolean("bIntroManageReport", bIntroManageReport);
        editor.putBoolean("bIntroDirectInsertData", bIntroDirectInsertData);
        editor.putBoolean("bIntroDirectInsertPhoto", bIntroDirectInsertPhoto);
        editor.putBoolean("bIntroServiceGraph", bIntroServiceGraph);

        editor.putInt("nServiceCardSelected", nServiceCardSelected);

        editor.putString("strLastLatitude", strLastLatitude);
        editor.putString("strLastLongitude", strLastLongitude);

        editor.putBoolean("bEventCardShow", bEventCardShow);

        editor.putString("strName", strName);
        editor.putString("strBirthDate", strBirthDate);
        editor.putString("strPhoneNumber", strPhoneNumber);

        editor.putString("strShinhanPhoneNumber", strShinhanPhoneNumber);
        // commit() writes synchronously on the calling thread and also saves anything other
        // methods have put into the shared editor but not yet applied.
        editor.commit();
    }

    public void initBadgeCount() {
        // The stored badge count is reset in preferences before the broadcast, so both agree on
        // zero.
        editor.putInt("badge_count", 0);
        editor.apply();

        // Launchers that listen for this broadcast find the app by package and launcher class name
        // and show its badge count as 0; the class name may be null if no launcher activity
        // matches.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName());
        sendBroadcast(intent);
    }

    private String getLauncherClassName() {
        // Lists every MAIN/LAUNCHER activity on the device, then keeps the first that belongs to
        // this package.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);

        // Package names are compared ignoring case; the first matching activity's class name is
        // returned.
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        // Returned when no launcher activity of this package is found.
        return null;
    }

    /**
     * Adds the "_android" suffix, so subscribeTopic("notice") joins "notice_android", the same
     * topic initPushSetting subscribes to.
     */
    public void subscribeTopic(String strTopic) {
        FirebaseMessaging.getInstance().subscribeToTopic(strTopic + "_android");
    }

    /**
     * Uses the same suffix rule as subscribeTopic, so the two undo each other for the same topic
     * name.
     */
    public void unsubscribeTopic(String strTopic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(strTopic + "_android");
    }

    //토픽별 푸시 설정값을 저장
    public void applyPushSetting(String strTopic, boolean bSubscribe) {
        // The key uses the bare topic name without "_android", for example pushSetting_notice;
        // only the stored choice changes here, not the subscription itself.
        editor.putBoolean("pushSetting_" + strTopic, bSubscribe);
        editor.apply();
    }

    public boolean getPushSetting(String strTopic) {
        // A topic never saved reads as true, the same value initPushSetting stores for every
        // default topic.
        return sharedPreferences.getBoolean("pushSetting_" + strTopic, true);
    }

    public void requestLocationUpdates() {
        // Both fine and coarse location permission are required; without them no updates are
        // registered, and the method can be called again after permission is granted.
        if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) &&
                PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Requests updates at least 1000 ms and 10 m apart from GPS, then from the network
            // provider, both into the same listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);
        }
    }

    /**
     * Called by ForegroundListener when the app as a whole moves to or from the foreground, not
     * for each activity.
     */
    private ForegroundListener.Listener listener = new ForegroundListener.Listener() {
        @Override
        public void onBecameForeground() {
            //화면켜졌을때 호출되는 부분
            bForeground = true;
            // The password screen is started as a new task because it is launched from the
            // application context, which has no activity task of its own.
            if(bCheckable) {
                Intent intentPassword = new Intent(getApplicationContext(), PasswordDialog.class);
                intentPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPassword);
            }
            UserDefine.LOG("[Foreground]");
        }

        @Override
        public void onBecameBackground() {
            //화면 꺼졌을때 호출되는 부분
            bForeground = false;
            // Going to the background resets bAlreadyPassword, so that flag only covers the
            // current foreground session.
            bAlreadyPassword = false;
            UserDefine.LOG("[Background]");
        }
    };

    //버전명 마지막 자리가 짝수이면 릴리스 모드
    private void checkReleaseMode() {
        try {
            strVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // The last character of versionName is parsed as a digit, e.g. "2.1.4" gives 4 (even,
        // release mode) and "2.1.5" gives 5 (odd).
        int iLastDot = strVersionName.length();
        String s = strVersionName.substring(iLastDot - 1, iLastDot);
        int iVersionNumberInt = Integer.parseInt(s);

        if(iVersionNumberInt % 2 == 0) {
            bReleaseMode = true;
        } else {
            bReleaseMode = false;
        }
    }

    public void showToast(String strMessage, boolean bLongTime) {
        // When bLongTime is set the device also vibrates for 30 ms before the toast is shown.
        if(bLongTime) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
            Toast.makeText(context, strMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, strMessage, Toast.LENGTH_LONG).show();
        }
    }

    public void showToast(int nMessageResourceID, boolean bLongTime) {
        if(bLongTime) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
            Toast.makeText(context, getLocalizedString(nMessageResourceID), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, getLocalizedString(nMessageResourceID), Toast.LENGTH_LONG).show();
        }
    }

    public String getLocalizedString(int nMessageResourceID) {
        // Resolves the resource through the application context, so it uses the app's current
        // locale.
        return getApplicationContext().getResources().getString(nMessageResourceID);
    }

    public void showPopupDialog(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void finishAllActivity() {
        // Calls finish on every registered activity, then on every fragment activity; the lists
        // themselves are left as they are.
        for(MCActivity mcActivity: aMCActivityList) {
            mcActivity.finish();
        }
        for(MCFragmentActivity mcFragmentActivity: aMCFragmentActivityList) {
            mcFragmentActivity.finish();
        }
        System.gc();
    }

    public void loginCustomer(final ViewGroup view_group, final Handler _handler, HashMap<String, Object> map) {
        UserDefine.LOG2("loginCustomer");
        // A UUID is created and saved with onCommit before the request is built, so later logins
        // send the same value.
        if(strUUID.equals("")) {
            strUUID = getUUID();
            onCommit();
        }
        // The number of locally stored reports goes to the server as a string along with the
        // identity fields.
        String strReportCount = formatAdapter.intToString(databaseAdapter.selectReportCount());
        // Identity fields come from the customer loaded in initCustomData; "os" is always 0 and
        // device_model joins manufacturer and model with an underscore.
        FormBody requestBody = new FormBody.Builder()
                .add("phone_number", customer.strCustomerPhoneNumber)
                .add("birth_date", customer.strCustomerBirthDate)
                .add("name", customer.strCustomerName)
                .add("customer_identifier", customer.strCustomerIdentifier)
                .add("os", formatAdapter.intToString(0))
                .add("os_version", Build.VERSION.RELEASE)
                .add("device_model", Build.MANUFACTURER + "_" + Build.MODEL)
                .add("uuid", strUUID)
                .add("device_token", strDeviceToken)
                .add("app_version", strVersionName)
                .add("report_count", strReportCount)
                .build();

        // The endpoint is UserDefine.SERVER_URL() followed by login_customer.jsp, sent as a form
        // POST.
        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "login_customer.jsp")
                .post(requestBody)
                .build();

        // No reference is kept here; the adapter gets the request together with the map, view
        // group and handler to use for the response.
        new HttpAsyncAdapter(request, map, view_group, _handler);
    }

    public void showCustomProgressDialog(Context context) {
        showCustomProgressDialog(context, false);
    }

    /**
     * Only the latest dialog is kept in customProgressDialog, and dismissCustomProgressDialog()
     * closes that one; an earlier one is closed first so none is left spinning.
     */
    public void showCustomProgressDialog(Context context, boolean bCancelable) {
        dismissCustomProgressDialog();
        customProgressDialog = new CustomProgressDialog(context, this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customProgressDialog.setCancelable(bCancelable);
        customProgressDialog.show();
    }

    /**
     * The reference is kept after dismiss, so a later call dismisses the same dialog again.
     */
    public void dismissCustomProgressDialog() {
        if(customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    public String getUUID() {
        // The ANDROID_ID string is preferred; nameUUIDFromBytes hashes it, so the same ID always
        // gives the same UUID.
        String strID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = null;
        try {
            // An empty ANDROID_ID falls back to strIMEI, which is hashed the same way.
            if (!strID.equals("")) {
                uuid = UUID.nameUUIDFromBytes(strID.getBytes("utf8"));
            } else {
                if (strIMEI != null) {
                    uuid = UUID.nameUUIDFromBytes(strIMEI.getBytes("utf8"));
                } else {
                    // Only when both IDs are missing is a random UUID used, and that value differs
                    // on each call.
                    uuid = UUID.randomUUID();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return uuid.toString();
    }

    public void getIMEI(final Handler _handler) {
        // Either branch sets strIMEI and then sends message 0 to the handler, so the caller waits
        // for that message either way.
        PermissionListener permissionListener = new PermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionGranted() {
                // getDeviceId needs the phone state permission this listener has just been told is
                // granted.
                strIMEI = telephonyManager.getDeviceId();
                _handler.sendEmptyMessage(0);
            }
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // A random value saved earlier is reused, so denying the permission again gives
                // the same strIMEI.
                String strRandomIMEI = sharedPreferences.getString("KEY_RANDOM_IMEI", "");
                if (strRandomIMEI.equals("") || strRandomIMEI.length() == 0) {
                    //15글자 자리수 제한을 위해서 랜덤한 값을 만듬
                    int nRandomNumber = 0;
                    for (int i = 0; i < 15; i++) {
                        if (i == 0) {
                            // The first digit comes from 1 + nextInt(8), which gives 1 to 8, so
                            // the value never starts with 0; the other fourteen digits come from
                            // nextInt(8), giving 0 to 7.
                            nRandomNumber = 1 + (new Random()).nextInt(8);
                        } else {
                            nRandomNumber = (new Random()).nextInt(8);
                        }

                        // Fifteen single digits are appended, giving a 15-character string.
                        strRandomIMEI += formatAdapter.intToString(nRandomNumber);
                    }
                    strIMEI = strRandomIMEI;
                    // Saved with commit so later denials read the same value back.
                    editor.putString("KEY_RANDOM_IMEI", strIMEI);
                    editor.commit();
                } else {
                    strIMEI = strRandomIMEI;
                }
                _handler.sendEmptyMessage(0);
            }
        };

        PermissionAdapter permissionAdapter = new PermissionAdapter();
        // PermissionAdapter decides which callback on permissionListener is called.
        permissionAdapter.checkPhoneStatePermission(context, permissionListener);
    }

    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();
        // A new View stands in when nothing has focus, so getWindowToken has a view to call.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showNumberPickerDialog(float nFirstValue, int nCurrentValue, int nMin, int nMax) {
        String strFirstValue = formatAdapter.floatToString(nFirstValue);
        String strCurrentValue = formatAdapter.intToString(nCurrentValue);
        String strMin = formatAdapter.intToString(nMin);
        String strMax = formatAdapter.intToString(nMax);
        Intent intent = new Intent(context, DirectInsertPickerDialog.class);
        // The four values travel in one "DATA" extra joined by underscores in the order first,
        // current, min, max, so a reader of DATA has to split on "_" in that same order.
        intent.putExtra("DATA", strFirstValue + "_" + strCurrentValue + "_" + strMin + "_" + strMax);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void setClipBoardLink(Context context, String strLinkInfo) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // The clip label is "lable", as written, and a long toast with a short vibration confirms
        // the copy.
        ClipData clipData = ClipData.newPlainText("lable", strLinkInfo);
        clipboardManager.setPrimaryClip(clipData);
        showToast("클립보드에 복사되었습니다.", true);
    }

    public List<List<String>> getCountryCode() {
        // Builds a new fixed-size list of [country name, dial code] pairs on each call; a few
        // entries come before the alphabetical run, and several countries share a code such as +1
        // or +44, so the code alone cannot identify a country.
        return Arrays.asList(
                Arrays.asList("China", "+86"), Arrays.asList("Hong Kong", "+852"), Arrays.asList("Japan", "+81"),
                Arrays.asList("Mongolia", "+976"), Arrays.asList("Russia", "+7"), Arrays.asList("Taiwan", "+886"),
                Arrays.asList("United States", "+1"), Arrays.asList("Afghanistan", "+93"), Arrays.asList("Albania", "+355"),
                Arrays.asList("Algeria", "+213"), Arrays.asList("American Samoa", "+1-684"), Arrays.asList("Andorra", "+376"),
                Arrays.asList("Angola", "+244"), Arrays.asList("Anguilla", "+1-264"), Arrays.asList("Antarctica", "+672"),
                Arrays.asList("Antigua and Barbuda", "+1-268"), Arrays.asList("Argentina", "+54"), Arrays.asList("Armenia", "+374"),
                Arrays.asList("Aruba", "+297"), Arrays.asList("Australia", "+61"), Arrays.asList("Austria", "+43"),
                Arrays.asList("Azerbaijan", "+994"), Arrays.asList("Bahamas", "+1-242"), Arrays.asList("Bahrain", "+973"),
                Arrays.asList("Bangladesh", "+880"), Arrays.asList("Barbados", "+1-246"), Arrays.asList("Belarus", "+375"),
                Arrays.asList("Belgium", "+32"), Arrays.asList("Belize", "+501"), Arrays.asList("Benin", "+229"),
                Arrays.asList("Bermuda", "+1-441"), Arrays.asList("Bhutan", "+975"), Arrays.asList("Bolivia", "+591"),
                Arrays.asList("Bosnia and Herzegovina", "+387"), Arrays.asList("Botswana", "+267"), Arrays.asList("Brazil", "+55"),
                Arrays.asList("British Indian Ocean Territory", "+246"), Arrays.asList("British Virgin Islands", "+1-284"), Arrays.asList("Brunei", "+673"),
                Arrays.asList("Bulgaria", "+359"), Arrays.asList("Burkina Faso", "+226"), Arrays.asList("Burma (Myanmar)", "+95"),
                Arrays.asList("Burundi", "+257"), Arrays.asList("Cambodia", "+855"), Arrays.asList("Cameroon", "+237"),
                Arrays.asList("Canada", "+1"), Arrays.asList("Cape Verde", "+238"), Arrays.asList("Cayman Islands", "+1-345"),
                Arrays.asList("Central African Republic", "+236"), Arrays.asList("Chad", "+235"), Arrays.asList("Chile", "+56"),
                Arrays.asList("Christmas Island", "+61"), Arrays.asList("Cocos (Keeling) Islands", "+61"), Arrays.asList("Colombia", "+57"),
                Arrays.asList("Comoros", "+269"), Arrays.asList("Cook Islands", "+682"), Arrays.asList("Costa Rica", "+506"),
                Arrays.asList("Croatia", "+385"), Arrays.asList("Cuba", "+53"), Arrays.asList("Curacao", "+599"),
                Arrays.asList("Cyprus", "+357"), Arrays.asList("Czech Republic", "+420"), Arrays.asList("Democratic Republic of the Congo", "+243"),
                Arrays.asList("Denmark", "+45"), Arrays.asList("Djibouti", "+253"), Arrays.asList("Dominica", "+1-767"),
                Arrays.asList("Dominican Republic", "+1-809"), Arrays.asList("Dominican Republic 2", "+1-829"), Arrays.asList("Dominican Republic 3", "+1-849"),
                Arrays.asList("East Timor", "+670"), Arrays.asList("Ecuador", "+593"), Arrays.asList("Egypt", "+20"),
                Arrays.asList("El Salvador", "+503"), Arrays.asList("Equatorial Guinea", "+240"), Arrays.asList("Eritrea", "+291"),
                Arrays.asList("Estonia", "+372"), Arrays.asList("Ethiopia", "+251"), Arrays.asList("Falkland Islands", "+500"),
                Arrays.asList("Faroe Islands", "+298"), Arrays.asList("Fiji", "+679"), Arrays.asList("Finland", "+358"),
                Arrays.asList("France", "+33"), Arrays.asList("French Polynesia", "+689"), Arrays.asList("Gabon", "+241"),
                Arrays.asList("Gambia", "+220"), Arrays.asList("Georgia", "+995"), Arrays.asList("Germany", "+49"),
                Arrays.asList("Ghana", "+233"), Arrays.asList("Gibraltar", "+350"), Arrays.asList("Greece", "+30"),
                Arrays.asList("Greenland", "+299"), Arrays.asList("Grenada", "+1-473"), Arrays.asList("Guadeloupe", "+590"),
                Arrays.asList("Guam", "+1-671"), Arrays.asList("Guatemala", "+502"), Arrays.asList("Guernsey", "+44"),
                Arrays.asList("Guinea", "+224"), Arrays.asList("Guinea-Bissau", "+245"), Arrays.asList("Guyana", "+592"),
                Arrays.asList("Haiti", "+509"), Arrays.asList("Holy see (Vatican City)", "+39"), Arrays.asList("Honduras", "+504"),
                Arrays.asList("Hungary", "+36"), Arrays.asList("Iceland", "+354"), Arrays.asList("India", "+91"),
                Arrays.asList("Indonesia", "+62"), Arrays.asList("Iran", "+98"), Arrays.asList("Iraq", "+964"),
                Arrays.asList("Ireland", "+353"), Arrays.asList("Isle of Man", "+44"), Arrays.asList("Israel", "+972"),
                Arrays.asList("Italy", "+39"), Arrays.asList("Ivory Coast", "+225"), Arrays.asList("Jamaica", "+1-876"),
                Arrays.asList("Jersey", "+44"), Arrays.asList("Jordan", "+962"), Arrays.asList("Kazakhstan", "+7"),
                Arrays.asList("Kenya", "+254"), Arrays.asList("Kiribati", "+686"), Arrays.asList("Kosovo", "+383"),
                Arrays.asList("Kuwait", "+965"), Arrays.asList("Kyrgyzstan", "+996"), Arrays.asList("Laos", "+856"),
                Arrays.asList("Latvia", "+371"), Arrays.asList("Lebanon", "+961"), Arrays.asList("Lesotho", "+266"),
                Arrays.asList("Liberia", "+231"), Arrays.asList("Libya", "+218"), Arrays.asList("Liechtenstein", "+423"),
                Arrays.asList("Lithuania", "+370"), Arrays.asList("Luxembourg", "+352"), Arrays.asList("Macau", "+853"),
                Arrays.asList("Macedonia", "+389"), Arrays.asList("Madagascar", "+261"), Arrays.asList("Malawi", "+265"),
                Arrays.asList("Malaysia", "+60"), Arrays.asList("Maldives", "+960"), Arrays.asList("Mali", "+223"),
                Arrays.asList("Malta", "+356"), Arrays.asList("Marshall Islands", "+692"), Arrays.asList("Mauritania", "+222"),
                Arrays.asList("Mauritius", "+230"), Arrays.asList("Mayotte", "+262"), Arrays.asList("Mexico", "+52"),
                Arrays.asList("Micronesia", "+691"), Arrays.asList("Moldova", "+373"), Arrays.asList("Monaco", "+377"),
                Arrays.asList("Montenegro", "+382"), Arrays.asList("Montserrat", "+1-664"), Arrays.asList("Morocco", "+212"),
                Arrays.asList("Mozambique", "+258"), Arrays.asList("Namibia", "+264"), Arrays.asList("Nauru", "+674"),
                Arrays.asList("Nepal", "+977"), Arrays.asList("Netherlands", "+31"), Arrays.asList("Netherlands Antilles", "+599"),
                Arrays.asList("New Caledonia", "+687"), Arrays.asList("New Zealand", "+64"), Arrays.asList("Nicaragua", "+505"),
                Arrays.asList("Niger", "+227"), Arrays.asList("Nigeria", "+234"), Arrays.asList("Niue", "+683"),
                Arrays.asList("Norfolk Island", "+672"), Arrays.asList("Northern Mariana Islands", "+1-670"), Arrays.asList("Norway", "+47"),
                Arrays.asList("Oman", "+968"), Arrays.asList("Pakistan", "+92"), Arrays.asList("Palau", "+680"),
                Arrays.asList("Palestine", "+970"), Arrays.asList("Panama", "+507"), Arrays.asList("Papua New Guinea", "+675"),
                Arrays.asList("Paraguay", "+595"), Arrays.asList("Peru", "+51"), Arrays.asList("Philippines", "+63"),
                Arrays.asList("Pitcairn Islands", "+64"), Arrays.asList("Poland", "+48"), Arrays.asList("Portugal", "+351"),
                Arrays.asList("Puerto Rico", "+1"), Arrays.asList("Qatar", "+974"), Arrays.asList("Republic of the Congo", "+242"),
                Arrays.asList("Reunion", "+262"), Arrays.asList("Romania", "+40"), Arrays.asList("Rwanda", "+250"),
                Arrays.asList("Saint Barthelemy", "+590"), Arrays.asList("Saint Helena", "+290"), Arrays.asList("Saint Kitts and Nevis", "+1-869"),
                Arrays.asList("Saint Lucia", "+1-758"), Arrays.asList("Saint Martin", "+1-599"), Arrays.asList("Saint Pierre and Miquelon", "+508"),
                Arrays.asList("Saint Vincent and the Grenadines", "+1-784"), Arrays.asList("Samoa", "+685"), Arrays.asList("San Marino", "+378"),
                Arrays.asList("Sao Tome and Principe", "+239"), Arrays.asList("Saudi Arabia", "+966"), Arrays.asList("Senegal", "+221"),
                Arrays.asList("Serbia", "+381"), Arrays.asList("Seychelles", "+248"), Arrays.asList("Sierra Leone", "+232"),
                Arrays.asList("Singapore", "+65"), Arrays.asList("Sint Maarten", "+1-721"), Arrays.asList("Slovakia", "+421"),
                Arrays.asList("Slovenia", "+386"), Arrays.asList("Solomon Islands", "+677"), Arrays.asList("Somalia", "+252"),
                Arrays.asList("South Africa", "+27"), Arrays.asList("South Sudan", "+211"), Arrays.asList("Spain", "+34"),
                Arrays.asList("Sri Lanka", "+94"), Arrays.asList("Sudan", "+249"), Arrays.asList("Suriname", "+597"),
                Arrays.asList("Svalbard and Jan Mayen", "+47"), Arrays.asList("Swaziland", "+268"), Arrays.asList("Sweden", "+46"),
                Arrays.asList("Switzerland", "+41"), Arrays.asList("Syria", "+963"), Arrays.asList("Tajikistan", "+992"),
                Arrays.asList("Tanzania", "+255"), Arrays.asList("Thailand", "+66"), Arrays.asList("Togo", "+228"),
                Arrays.asList("Tokelau", "+690"), Arrays.asList("Tonga", "+676"), Arrays.asList("Trinidad and Tobago", "+1-868"),
                Arrays.asList("Tunisia", "+216"), Arrays.asList("Turkey", "+90"), Arrays.asList("Turkmenistan", "+993"),
                Arrays.asList("Turks and Caicos Islands", "+1-649"), Arrays.asList("Tuvalu", "+688"), Arrays.asList("US Virgin Islands", "+1-340"),
                Arrays.asList("Uganda", "+256"), Arrays.asList("Ukraine", "+380"), Arrays.asList("United Arab Emirates", "+971"),
                Arrays.asList("United Kingdom", "+44"), Arrays.asList("United States Minor Outlying Islands", "+699"), Arrays.asList("Uruguay", "+598"),
                Arrays.asList("Uzbekistan", "+998"), Arrays.asList("Vanuatu", "+678"), Arrays.asList("Venezuela", "+58"),
                Arrays.asList("Vietnam", "+84"), Arrays.asList("Wallis and Futuna", "+681"), Arrays.asList("Western Sahara", "+212"),
                Arrays.asList("Yemen", "+967"), Arrays.asList("Zambia", "+260"), Arrays.asList("Zimbabwe", "+263")
        );
    }

    public void deleteSharedPreferences() {
        // Clears every key in "mc_shared_preferense" through the shared editor and saves at once;
        // in-memory fields and the "History" file are left unchanged.
        editor.clear();
        editor.commit();
    }

    public void refreshReport() {
        // The report list is reloaded first because getCardList builds the cards from it.
        aReport = databaseAdapter.selectReportList();
        aCard = databaseAdapter.getCardList(aReport);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The static instance is cleared before the history lists are read back from the "History"
        // file.
        application = null;
        load();
    }

    public void onReceiveBloodPressureData(Message msg) {
        // One two-byte buffer is reused for each 16-bit field; each value is read out of it before
        // the next copy overwrites it.
        byte extractedBytesFromRawData[] = new byte[2];
        byte flag = 0x00;

        int systolicValue;
        int diastolicValue;
        int meanApValue;
        int pulseRateValue;

        String strTemp = "";
        String strDate = "--";
        String strTime = "--";
        String strTimestamp = "----";
        String strPulseRate = "----";
        String strMeasurementStatus = "----";

        boolean timestampFlagBit = false;                       // Flag for timestamp
        boolean pulseRateFlagBit = false;                       // Flag for pulse rate
        boolean userIDFlagBit = false;                          // Flag for user id
        boolean measurementStatusFlagBit = false;               // Flag for measurement status

        byte[] rawData = (byte[]) msg.obj;

        AppLog.bleInfo("Blood Pressure Measurement Raw Data:" + Utils.byteDataToHexString(rawData));

        // Byte 0 holds the flags, and each set bit adds an optional field after the three fixed
        // values.
        flag = rawData[0];    // Flags

        // Shift binds tighter than &, so these test bits 1 to 4 (masks 0x02, 0x04, 0x08, 0x10);
        // e.g. flag 0x06 sets timestamp and pulse rate, and bit 0 picks the unit.
        timestampFlagBit = (flag & 0x01 << 1) > 0;
        pulseRateFlagBit = (flag & 0x01 << 2) > 0;
        userIDFlagBit = (flag & 0x01 << 3) > 0;
        measurementStatusFlagBit = (flag & 0x01 << 4) > 0;

        // Check measurement unit Flag (mmHg / kPa)
        if ((flag & 0x01) > 0) {
            // strTemp holds the unit only until the pulse or status parsing reuses it for other
            // text.
            strTemp = "kPa";
        } else {
            strTemp = "mmHg";
        }

        // Systolic Measurement Value
        System.arraycopy(rawData, 1, extractedBytesFromRawData, 0, 2);
        // Bytes 1 and 2 form the systolic value, low byte first, so bytes 0x78 0x00 read as 120.
        ByteBuffer systolicBffer = ByteBuffer.wrap(extractedBytesFromRawData);
        systolicBffer.order(ByteOrder.LITTLE_ENDIAN);
        // getShort returns a signed 16-bit value, widened to int here; 0xFF 0xFF would read as -1.
        systolicValue = systolicBffer.getShort();

        // Diastolic Measurement Value
        System.arraycopy(rawData, 3, extractedBytesFromRawData, 0, 2);
        ByteBuffer diastolicBffer = ByteBuffer.wrap(extractedBytesFromRawData);
        diastolicBffer.order(ByteOrder.LITTLE_ENDIAN);
        diastolicValue = diastolicBffer.getShort();

        // Mean AP Measurement Value
        System.arraycopy(rawData, 5, extractedBytesFromRawData, 0, 2);
        ByteBuffer meanApBffer = ByteBuffer.wrap(extractedBytesFromRawData);
        meanApBffer.order(ByteOrder.LITTLE_ENDIAN);
        meanApValue = meanApBffer.getShort();

        // Result
        AppLog.bleInfo("systolicValue:" + systolicValue + " " + strTemp);
        AppLog.bleInfo("diastolicValue:" + diastolicValue + " " + strTemp);
        AppLog.bleInfo("meanApValue:" + meanApValue + " " + strTemp);

        // The optional fields start at byte 7: one flag byte plus three two-byte values.
        int nOffset = 7;
        // Parse Timestamp Flag - 7 Bytes
        if (timestampFlagBit) {
            // Year
            System.arraycopy(rawData, nOffset, extractedBytesFromRawData, 0, 2);
            ByteBuffer timestampBffer = ByteBuffer.wrap(extractedBytesFromRawData);
            timestampBffer.order(ByteOrder.LITTLE_ENDIAN);
            // Year is bytes 7 and 8; month to second come from bytes 9 to 13, which equal nOffset
            // + 2 to + 6 because nOffset is still 7 at this point.
            int year = timestampBffer.getShort();
            // Month
            int month = rawData[7 + 2];
            // Day
            int day = rawData[7 + 3];
            // Hour
            int hour = rawData[7 + 4];
            // Minute
            int minute = rawData[7 + 5];
            // Second
            int second = rawData[7 + 6];

            // Date becomes yyyyMMdd and time HHmmss with zero padding, so strTimestamp is 14
            // digits when the fields are in range.
            strDate = String.format(Locale.US, "%1$04d%2$02d%3$02d", year, month, day);
            strTime = String.format(Locale.US, "%1$02d%2$02d%3$02d", hour, minute, second);
            strTimestamp = strDate + strTime;

            // The timestamp takes 7 bytes (2 for the year, then 5 single bytes), so the next field
            // starts at byte 14.
            nOffset += 7;
            AppLog.bleInfo("Timestamp Data:" + strTimestamp);
        }

        // Read from the current offset, so it lands at byte 7 without a timestamp and at byte 14
        // with one.
        if (pulseRateFlagBit) {
            System.arraycopy(rawData, nOffset, extractedBytesFromRawData, 0, 2);
            nOffset += 2;

            ByteBuffer pulseRateBffer = ByteBuffer.wrap(extractedBytesFromRawData);
            pulseRateBffer.order(ByteOrder.LITTLE_ENDIAN);
            pulseRateValue = pulseRateBffer.getShort();
            // From here strTemp holds the pulse rate instead of the unit text.
            strTemp = Integer.toString(pulseRateValue);
            strPulseRate = strTemp;
            AppLog.bleInfo("PulseRate Data:" + strTemp);
        }

        if (userIDFlagBit) {
            // The user ID is a single byte; it is only logged, but it still moves the offset for
            // the status field.
            int userID = rawData[nOffset];
            nOffset += 1;
            AppLog.bleInfo("UserID Data:" + userID);
        }

        if (measurementStatusFlagBit) {
            // The status field is read from wherever the offset ends up after the earlier optional
            // fields.
            System.arraycopy(rawData, nOffset, extractedBytesFromRawData, 0, 2);

            ByteBuffer meaStatusBffer = ByteBuffer.wrap(extractedBytesFromRawData);
            meaStatusBffer.order(ByteOrder.LITTLE_ENDIAN);
            int measurementStatus = meaStatusBffer.getShort();

            // Formats the 16-bit status as four lowercase hex digits, e.g. 0x0012 becomes "0012".
            strTemp = String.format(Locale.US, "%1$04x", (short) measurementStatus);
            strMeasurementStatus = strTemp;

            AppLog.bleInfo("MeasurementStatus Data:" + strTemp);
        }

        // Add history
        AppLog.d("Add history");

        // Seven comma-separated fields; e.g. flag 0x04 with 120/80/93 and pulse 72 gives
        // "----,120,80,93,72,04,----", since missing fields keep their dash defaults.
        String strValue = strTimestamp + ','
                + systolicValue + ','
                + diastolicValue + ','
                + meanApValue + ','
                + strPulseRate + ','
                + String.format(Locale.US, "%1$02x", flag) + ','
                + strMeasurementStatus;

        Log.i("HistoryTest", "" + 1);
        // Adds the record to the SERV_BLS list in memory only; it reaches storage once save runs.
        add(Application.SERV_BLS, strValue);
        Log.i("HistoryTest", "" + 10);
        Calendar cal = Calendar.getInstance();
        // The local clock time when the reading was received, appended to the aggregation log
        // line.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        String strTemp2 = "";
        strTemp = "";

        // strDate and strTime stay "--" when the timestamp flag is clear, so the log line then
        // begins "## For aggregation ## --,--".
        strTemp2 = "## For aggregation ## " + strDate + ',' + strTime;
        strTemp2 += "," + systolicValue + "," + diastolicValue + "," + meanApValue;

        // The receive time goes after the device-side date, time and the three pressure values;
        // this line only goes to the log and is not stored.
        strTemp = String.format(Locale.US, "%1$s,%2$s", strTemp2, sdf.format(cal.getTime()));
        AppLog.i(strTemp);
    }

    public void load() {
        // Reads from the "History" preference file, which is separate from the settings file used
        // by getSharedPreferences.
        SharedPreferences pref = getSharedPreferences("History", MODE_PRIVATE);
        String strTemp;

        for (int i = 0; i < SERV_MAX; i++) {
            strTemp = pref.getString(KEY[i], "");
            // The limit keeps at most HISTORY_MAX pieces, with any rest joined into the last one;
            // an empty stored value yields one empty string, so a new list has size 1.
            String[] strTemp1 = strTemp.split("\n", HISTORY_MAX);
            // The list is copied into an ArrayList because the one from Arrays.asList cannot grow,
            // and add and del change its size.
            historysList[i] = new ArrayList<>(Arrays.asList(strTemp1));
            // A freshly loaded slot counts as unchanged, so save skips it until add, del or clear
            // marks it.
            changed[i] = false;
        }
    }

    public void save() {
        // save(i) writes only slots marked changed, so calling this repeatedly rewrites nothing
        // that was not touched.
        for (int i = 0; i < SERV_MAX; i++)
            save(i);
    }

    public void save(int type) {
        // Type values at or above SERV_MAX are ignored, matching the bounds checks in del, get and
        // clear.
        if (type >= SERV_MAX) return;
        // An unchanged slot is not rewritten.
        if (changed[type] == false) return;

        SharedPreferences sp = getSharedPreferences("History", MODE_PRIVATE);
        StringBuilder items = new StringBuilder("");

        for (int i = 0; i < historysList[type].size(); i++) {
            items.append(historysList[type].get(i)).append("\n");
        }
        // trim removes the final newline, so load's split does not produce an extra empty entry at
        // the end.
        String strTemp = items.toString().trim();

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY[type], strTemp);
        // commit writes synchronously, so the history is stored once this returns.
        edit.commit();
    }

    public void add(int type, String entry) {
        Log.i("HistoryTest", "" + 2);
        Log.i("HistoryTest", "size = " + historysList[type].size());
        if (historysList[type] == null) {
            historysList[type].add(entry);
            Log.i("HistoryTest", "" + 3 + "  insert!" + entry);
        } else {
            Log.i("HistoryTest", "" + 4);
            // An entry already in the list is not added again; the scan adds it only after
            // reaching the last index without a match.
            if (historysList[type].size() > 0) {
                Log.i("HistoryTest", "" + 5);
                for (int i = 0; i < historysList[type].size(); i++) {
                    Log.i("HistoryTest", "" + 6);
                    String tmp = historysList[type].get(i);
                    if (tmp.equals(entry)) {
                        Log.i("HistoryTest", "" + 7);
                        break;
                    } else {
                        // The entry is appended only on the final pass, after every earlier
                        // element has been compared without a match.
                        if (i == historysList[type].size() - 1) {
                            Log.i("HistoryTest", "" + 8 + "  insert!" + entry);
                            historysList[type].add(entry);
                        }
                    }
                }
            } else {
                Log.i("HistoryTest", "" + 9 + "  insert!" + entry);
                historysList[type].add(entry);
            }
        }

        // Once the list grows past HISTORY_MAX, its first (oldest) element is removed.
        if (historysList[type].size() > HISTORY_MAX) {
            historysList[type].remove(0);
        }
        // Marked changed even when a duplicate was skipped, so the next save rewrites the slot.
        changed[type] = true;
    }

    public void del(int type) {
        if (type >= SERV_MAX) return;
        // Removes the last, newest element; on an empty list nothing is removed, but the slot is
        // still marked changed.
        int index = historysList[type].size();

        if (index > 0)
            historysList[type].remove(index - 1);

        changed[type] = true;
    }

    public String get(int type, int index) {
        if (type >= SERV_MAX)
            return null;

        String strTemp = null;
        // An index at or past the end returns null instead of throwing.
        if (index < historysList[type].size()) {
            strTemp = historysList[type].get(index);
            // Empty entries, such as the single "" load creates for an empty store, are returned
            // as null, so callers see them the same as missing ones.
            if ("".equals(strTemp) || null == strTemp)
                strTemp = null;
        }

        return strTemp;
    }

    public void clear(int type) {
        if (type >= SERV_MAX)
            return;

        // Clears the list in memory only; the stored text is replaced with an empty string at the
        // next save.
        historysList[type].clear();
        changed[type] = true;
    }
}
