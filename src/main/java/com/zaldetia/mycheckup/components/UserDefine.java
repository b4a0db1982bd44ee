/*
 * Gathers the app's shared constants in one static holder: preference keys, server base addresses
 * and endpoint file names, SQLite table names and column definitions, JSON and POST parameter
 * keys, activity request and result codes, and numeric codes for kinds, statuses and navigation
 * targets. Most members are compile-time constants. The server address fields, the URL_MORE_*
 * fields and the arrays are mutable statics, so a value changed at runtime is seen by every later
 * reader in the process. A few static methods wrap Log.i behind the Application.bReleaseMode flag
 * or return the current server addresses; they keep no state of their own.
 */
package com.zaldetia.mycheckup.components;

import android.util.Log;

/**
 * Every member is static and no constructor is declared, so Java supplies an implicit public one.
 * Callers reach everything through the class name, and any static field reassigned at runtime
 * changes for the whole process.
 */
public class UserDefine {

    /**
     * The type is the Application class from this package, since android.app.Application is not
     * imported. The field stays null until some other code assigns it, and no code in this class
     * reads it.
     */
    public static Application application;
    //pref. storage
    public static final String SHARED_PREFERENCE = "mc_shared_preferense";
    /**
     * Each SHARED_FIELD_* value below is a key inside the preference file named above, so each
     * string must stay unique: two constants with the same text would read and overwrite one
     * entry. Renaming a value leaves behind anything that existing installs already stored under
     * the old key.
     */
    public static final String SHARED_FIELD_INTRO_MAIN = "bIntroMain";
    public static final String SHARED_FIELD_INTRO_REPORT_RESULT = "bIntroReportResult";
    public static final String SHARED_FIELD_INTRO_MANAGE_REPORT = "bIntroManageReport";
    public static final String SHARED_FIELD_INTRO_DIRECT_INSERT_DATA = "bIntroDirectInsertData";
    public static final String SHARED_FIELD_INTRO_DIRECT_INSERT_PHOTO = "bIntroDirectInsertPhoto";
    public static final String SHARED_FIELD_INTRO_SERVICE_GRAPH = "bIntroServiceGraph";
    public static final String SHARED_FIELD_INTRO_ALL = "bIntroAll";
    public static final String SHARED_FIELD_NAME = "strName";
    public static final String SHARED_FIELD_PHONE_NUMBER = "strPhoneNumber";
    public static final String SHARED_FIELD_SHINHAN_PHONE_NUMBER = "strShinhanPhoneNumber";
    public static final String SHARED_FIELD_BIRTH_DATE = "strBirthDate";
    public static final String SHARED_FIELD_CUSTOMER_IDENTIFIER = "nCustomerIdentifier";
    public static final String SHARED_FIELD_CHOICE_GENDER = "bChoiceGender";
    public static final String SHARED_FIELD_DEVICE_TOKEN = "strDeviceToken";
    public static final String SHARED_FIELD_UUID = "strUUID";
    public static final String SHARED_FIELD_DATABASE_OLD_VERSION = "nDatabaseOldVersion";
    public static final String SHARED_FIELD_TEMP_PIN_LOWER_UPPER = "strTempPinLowerUpper";
    public static final String SHARED_FIELD_TEMP_PIN_UPPER_LOWER = "strTempPinUpperLower";
    public static final String SHARED_FIELD_TEMP_PIN_LOWER = "strTempPinLower";
    public static final String SHARED_FIELD_TEMP_PIN_UPPER = "strTempPinUpper";
    public static final String SHARED_FIELD_PIN = "strPin";
    public static final String SHARED_FIELD_BLOOD_PRESSURE_MONITOR = "bHasPairedBloodPressureMonitorDevice";
    public static final String SHARED_FIELD_SERVICE_CARD_SELECTED = "nServiceCardSelected";
    public static final String SHARED_FIELD_DATABASE_REKEY = "bDatabaseRekey";
    /**
     * Unlike its neighbours, this value ends in an underscore. If a caller appends a suffix, each
     * distinct suffix gets its own entry in the same preference file, and a suffix that happened
     * to recreate another key here would collide with it.
     */
    public static final String SHARED_FIELD_PUSH_SETTING = "pushSetting_";
    public static final String SHARED_FIELD_ASSETS_COPY = "bAssetsCopy";
    public static final String SHARED_FIELD_LAST_LATITUDE = "strLastLatitude";
    public static final String SHARED_FIELD_LAST_LONGITUDE = "strLastLongitude";
    public static final String SHARED_FIELD_LAST_CLOUD_BACKUP_DATE = "strLastCloudBackupDate";
    public static final String SHARED_FIELD_EVENT_CARD_SHOW = "bEventCardShow";
    
    //server
    public static String SERVER = "http://api.example:9090/app/";
    /**
     * These address fields are public static but not final, so any code can repoint them at
     * runtime, and they are not inlined as constants, so readers always see the current value.
     * Each one ends in a slash, so an endpoint file name from further down can be appended
     * directly without adding a separator.
     */
    public static String SERVER_URL = "https://api.example/app/";
    public static String SERVER_NEW = "https://api2.example/app/";
    public static String SERVER_REPORT_IMAGE = "http://api.example:9090/PDF/";
    public static String SERVER_REPORT_IMAGE_URL = "https://api.example/PDF/";
    public static String SERVER_NEW_REPORT_IMAGE = "https://api2.example/PDF/";
    public static String SERVER_O_ADMIN_IMAGE = "http://api.example:9090/admin/img/";
    public static String SERVER_O_EVENT = "http://api.example:9090/app/eventApp/";
    public static String SERVER_O_EVENT_IMAGE = "http://api.example:9090/eventimg/";
    public static String SERVER_NEW_O_ADMIN_IMAGE = "https://api2.example/admin/img/";
    public static String SERVER_NEW_O_EVENT = "https://api2.example/app/eventApp/";
    public static String SERVER_NEW_O_EVENT_IMAGE = "https://api2.example/eventimg/";
    public static String SERVER_EVENT_URL = "https://api.example/web/event/app/";
    public static String SERVER_EVENT_IMAGE_URL = "https://api.example/eventimg/";

    /**
     * Each element is a full column definition (name, type and constraints) with the same text as
     * the matching REPORT_* constant further down. The array is a separate set of references, and
     * it is not final, so its elements can be replaced at runtime. The first column is an INTEGER
     * PRIMARY KEY, which makes it an alias of the SQLite rowid, so inserting a second row with the
     * same REGIST_IDENTIFIER violates the key.
     */
    public static String[] CREATE_REPORT = {
            "REGIST_IDENTIFIER INTEGER PRIMARY KEY",
            "REPORT_KIND INTEGER",
            "REPORT_DATE VARCHAR",
            "REPORT_URL VARCHAR",
            "HOSPITAL_IDENTIFIER VARCHAR",
            "REPORT_DOWNLOAD_COMPLETE INTEGER",
            "REPORT_STATUS INTEGER",
            "HOSPITAL_LAST_UPDATE_DATE VARCHAR",
    };

    /**
     * None of these sixteen columns is a primary key, so the table accepts any number of rows with
     * the same REGIST_IDENTIFIER and REPORT_IDENTIFIER pair. The last three entries run IMAGE_URL,
     * MAPPING_CODE, IMAGE_DATA, while the REPORT_ITEM_* constants list IMAGE_DATA before
     * MAPPING_CODE. Because of that, the array and those constants cannot be matched up by
     * position.
     */
    public static String[] CREATE_REPORT_ITEM = {
            "REGIST_IDENTIFIER INTEGER",
            "REPORT_IDENTIFIER INTEGER",
            "REPORT_LEVEL_CD INTEGER",
            "REPORT_CATEGORY_LARGE VARCHAR",
            "REPORT_CATEGORY_MEDIUM VARCHAR",
            "REPORT_CATEGORY_SMALL VARCHAR",
            "REPORT_MEASURE VARCHAR",
            "REPORT_MEASURE_OLD VARCHAR",
            "REPORT_QUANTITY VARCHAR",
            "REPORT_REFERENCE VARCHAR",
            "REPORT_REFERENCE_MIN VARCHAR",
            "REPORT_REFERENCE_MAX VARCHAR",
            "REPORT_RESULT_DECISION VARCHAR",
            "REPORT_IMAGE_URL VARCHAR",
            "REPORT_MAPPING_CODE VARCHAR",
            "REPORT_IMAGE_DATA BLOB",
    };

    /**
     * The first column gives no type before PRIMARY KEY. SQLite therefore gives
     * HOSPITAL_IDENTIFIER no type affinity and stores each value as it is bound, and unlike
     * INTEGER PRIMARY KEY it is not a rowid alias. The REPORT table declares its own
     * HOSPITAL_IDENTIFIER as VARCHAR.
     */
    public static String[] CREATE_HOSPITAL = {
            "HOSPITAL_IDENTIFIER PRIMARY KEY",
            "HOSPITAL_NAME VARCHAR",
            "HOSPITAL_PHONE_MAIN VARCHAR",
            "HOSPITAL_PHONE_RESERVE VARCHAR",
            "HOSPITAL_PHONE_CONSULT VARCHAR",
            "HOSPITAL_COUNSEL_RESERVE VARCHAR",
            "HOSPITAL_COUNSEL_RESULT VARCHAR",
            "HOSPITAL_INFORMATION_MESSAGE VARCHAR",
            "HOSPITAL_ADDRESS VARCHAR",
            "HOSPITAL_ADDRESS_DETAIL VARCHAR",
            "HOSPITAL_CENTER_IMAGE_INTRODUCE VARCHAR",
            "HOSPITAL_CENTER_IMAGE_MAP VARCHAR",
            "HOSPITAL_CENTER_IMAGE_CONTACTS VARCHAR",
            "HOSPITAL_PDF_ENABLE INTEGER",
            "HOSPITAL_PDF_IMAGE_TITLE VARCHAR",
            "HOSPITAL_PDF_IMAGE_HEADER VARCHAR",
            "HOSPITAL_PDF_IMAGE_FOOTER VARCHAR",
            "HOSPITAL_LAST_UPDATE_DATE VARCHAR",
    };

    /**
     * CODE_DIVISION, CODE_TEXT and CODE_VALUE are VARCHAR, so SQLite gives them text affinity: a
     * number bound to any of them is stored as text, for example 12 as "12".
     */
    public static String[] CREATE_MAPPING_CODE = {
            "CODE_IDENTIFIER INTEGER PRIMARY KEY",
            "CODE_DIVISION VARCHAR",
            "CODE_TEXT VARCHAR",
            "CODE_VALUE VARCHAR",
    };

    /**
     * CUSTOMER_IDENTIFIER is an INTEGER PRIMARY KEY, so each customer row is keyed by that number,
     * and a second insert with the same number violates the key.
     */
    public static String[] CREATE_CUSTOMER = {
            "CUSTOMER_IDENTIFIER INTEGER PRIMARY KEY",
            "CUSTOMER_BIRTH_DATE VARCHAR",
            "CUSTOMER_PHONE_NUMBER VARCHAR",
            "CUSTOMER_NAME VARCHAR",
            "CUSTOMER_GENDER INTEGER",
    };

    /**
     * AUTOINCREMENT makes SQLite hand out ever-increasing SERVICE_IDENTIFIER values and never
     * reuse one from a deleted row. If an insert omits SERVICE_REGIST_DATE, SQLite fills it with
     * the device's local time as text in the form YYYY-MM-DD HH:MM:SS. For example, an insert that
     * supplies only SERVICE_VALUE1 = 72.5 and SERVICE_KIND = 1 gets the next identifier and the
     * current local timestamp, and VALUE2 to VALUE7 stay NULL.
     */
    public static String[] CREATE_SERVICE = {
            "SERVICE_IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT",
            "SERVICE_VALUE1 REAL",
            "SERVICE_VALUE2 REAL",
            "SERVICE_VALUE3 REAL",
            "SERVICE_VALUE4 REAL",
            "SERVICE_VALUE5 REAL",
            "SERVICE_VALUE6 REAL",
            "SERVICE_VALUE7 REAL",
            "SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))",
            "SERVICE_KIND INTEGER",
    };

    /**
     * This is a two-character marker, not a line-break character. Text split on or compared with
     * it must use exactly these two characters, and text that already contains them would be split
     * at that point too.
     */
    public static final String NEW_LINE = "_-";

    /**
     * The array holds a single entry, so only index 0 is valid. It is not final, so its contents
     * can be replaced at runtime.
     */
    public static String[] POPUP_INTRO = {
            "intro_nhis",
    };

    //ble
    public static final int BLE_WEIGHT_SCALE            = 0;
    /**
     * The BLE_* pair counts from 0 while SERVICE_KIND_* counts from 1, so BLE_BLOOD_PRESSURE and
     * SERVICE_KIND_WEIGHT share the value 1. A device index must not be stored where a service
     * kind is expected, or the two will be confused.
     */
    public static final int BLE_BLOOD_PRESSURE          = 1;

    //service kind(value)
    public static final int SERVICE_KIND_WEIGHT = 1;
    public static final int SERVICE_KIND_BLOOD_PRESSURE = 2;
    public static final int SERVICE_KIND_BLOOD_SUGAR_BEFORE = 3;
    public static final int SERVICE_KIND_BLOOD_SUGAR_AFTER = 4;
    public static final int SERVICE_KIND_WEIGHT_SCALE = 5;
    public static final int SERVICE_KIND_BLOOD_PRESSURE_MONITOR = 6;

    /**
     * 999 lies well outside the run 1 to 6 above, so adding further kinds in sequence will not
     * collide with it.
     */
    public static final int SERVICE_KIND_HEIGHT = 999;

    //single connect
    public static final String PROTOCOL_KEY_FROM = "from";
    /**
     * This value is the same string as PUSH_KEY_MOVE_TO, so one "moveTo" lookup works for both the
     * protocol and push extras.
     */
    public static final String PROTOCOL_KEY_MOVE_TO = "moveTo";
    public static final String PROTOCOL_KEY_CUSTOMER_IDENTIFIER = "customerIdentifier";

    public static final String PROTOCOL_FROM_SHINHANCARD = "SHINHANCARD";
    public static final String PROTOCOL_FROM_EWHA = "EWHA";

    /**
     * Every value is an exact, case-sensitive token such as "bloodPressure". A comparison made
     * with equals will not match a differently cased value.
     */
    public static final String PROTOCOL_MOVE_TO_HOME = "home";
    public static final String PROTOCOL_MOVE_TO_HEALTH_NEWS = "healthNews";
    public static final String PROTOCOL_MOVE_TO_MORE = "more";
    public static final String PROTOCOL_MOVE_TO_RESULT_LIST = "resultList";
    public static final String PROTOCOL_MOVE_TO_METABOLIC = "metabolic";
    public static final String PROTOCOL_MOVE_TO_CLOUD = "cloud";
    public static final String PROTOCOL_MOVE_TO_WEIGHT = "weight";
    public static final String PROTOCOL_MOVE_TO_BLOOD_PRESSURE = "bloodPressure";
    public static final String PROTOCOL_MOVE_TO_BLOOD_SUGAR = "bloodSugar";
    public static final String PROTOCOL_MOVE_TO_FIND_HOSPITAL = "findHospital";

    /**
     * The indices run 0 to 9 in the same order as the ten strings above, so the n-th string lines
     * up with index n. For example, "home" is 0 and "findHospital" is 9. Inserting a new target in
     * the middle means renumbering every index after it.
     */
    public static final int PROTOCOL_MOVE_TO_INDEX_MAIN = 0;
    public static final int PROTOCOL_MOVE_TO_INDEX_HEALTH_NEWS = 1;
    public static final int PROTOCOL_MOVE_TO_INDEX_MORE = 2;
    public static final int PROTOCOL_MOVE_TO_INDEX_RESULT_LIST = 3;
    public static final int PROTOCOL_MOVE_TO_INDEX_METABOLIC = 4;
    public static final int PROTOCOL_MOVE_TO_INDEX_CLOUD = 5;
    public static final int PROTOCOL_MOVE_TO_INDEX_WEIGHT = 6;
    public static final int PROTOCOL_MOVE_TO_INDEX_BLOOD_PRESSURE = 7;
    public static final int PROTOCOL_MOVE_TO_INDEX_BLOOD_SUGAR = 8;
    public static final int PROTOCOL_MOVE_TO_INDEX_FIND_HOSPITAL = 9;

    //push
    public static final String PUSH_KEY_MOVE_TO = "moveTo";
    public static final String PUSH_KEY_URL = "moveToUrl";

    /**
     * These are exact lowercase tokens. Four of them share the health_news_ prefix, and "h_news"
     * is a separate value from that group.
     */
    public static final String PUSH_MOVE_TO_ALL = "all";
    public static final String PUSH_MOVE_TO_NOTICE = "notice";
    public static final String PUSH_MOVE_TO_H_NEWS = "h_news";
    public static final String PUSH_MOVE_TO_HEALTH_NEWS_ALL = "health_news_all";
    public static final String PUSH_MOVE_TO_HEALTH_NEWS_PRESS = "health_news_press";
    public static final String PUSH_MOVE_TO_HEALTH_NEWS_DIA = "health_news_dia";
    public static final String PUSH_MOVE_TO_HEALTH_NEWS_OB = "health_news_ob";
    public static final String PUSH_MOVE_TO_EVENT_NEWS = "event_news";
    public static final String PUSH_MOVE_TO_IMAGE = "image";
    public static final String PUSH_MOVE_TO_URL = "url";

    /**
     * There are fewer indices than strings. The four health_news_* values have a single
     * HEALTH_NEWS index (4), and MAIN (0) has no string of its own. The mapping from string to
     * index is therefore many-to-one, not positional.
     */
    public static final int PUSH_MOVE_TO_INDEX_MAIN = 0;
    public static final int PUSH_MOVE_TO_INDEX_ALL = 1;
    public static final int PUSH_MOVE_TO_INDEX_NOTICE = 2;
    public static final int PUSH_MOVE_TO_INDEX_H_NEWS = 3;
    public static final int PUSH_MOVE_TO_INDEX_HEALTH_NEWS = 4;
    public static final int PUSH_MOVE_TO_INDEX_EVENT_NEWS = 5;
    public static final int PUSH_MOVE_TO_INDEX_IMAGE = 6;
    public static final int PUSH_MOVE_TO_INDEX_URL = 7;

    //database
    public static final String DATABASE_NAME = "MC_DATABASE";
    /**
     * When a number like this is passed to an Android SQLite open helper, raising it makes the
     * helper treat existing databases as older and run its upgrade path. Lowering it makes the
     * helper fail to open an existing newer database.
     */
    public static final int DATABASE_VERSION = 6;
    public static final String TABLE_REPORT = "REPORT";
    public static final String TABLE_REPORT_ITEM = "REPORT_ITEM";
    public static final String TABLE_HOSPITAL = "HOSPITAL";
    /**
     * These hold the full definition text, not bare column names. For example,
     * REPORT_REGIST_IDENTIFIER is "REGIST_IDENTIFIER INTEGER PRIMARY KEY", so code that needs only
     * the name for a query must take the part before the first space.
     */
    public static final String REPORT_REGIST_IDENTIFIER = "REGIST_IDENTIFIER INTEGER PRIMARY KEY";
    public static final String REPORT_REPORT_KIND = "REPORT_KIND INTEGER";
    public static final String REPORT_REPORT_DATE = "REPORT_DATE VARCHAR";
    public static final String REPORT_REPORT_URL = "REPORT_URL VARCHAR";
    public static final String REPORT_HOSPITAL_IDENTIFIER = "HOSPITAL_IDENTIFIER VARCHAR";
    public static final String REPORT_REPORT_DOWNLOAD_COMPLETE = "REPORT_DOWNLOAD_COMPLETE INTEGER";
    public static final String REPORT_REPORT_STATUS = "REPORT_STATUS INTEGER";
    public static final String REPORT_HOSPITAL_LAST_UPDATE_DATE = "HOSPITAL_LAST_UPDATE_DATE VARCHAR";

    //report api
    public static final String REPORT_KIND_TOTAL_CHECKUP = "0";
    /**
     * The kinds are strings "0" to "5", while the REPORT_KIND column is INTEGER. SQLite's integer
     * affinity stores a bound "3" as the number 3, and reading it back as a string yields "3"
     * again, so string comparisons still match.
     */
    public static final String REPORT_KIND_NORMAL_CHECKUP = "1";
    public static final String REPORT_KIND_DATA_CHECKUP = "2";
    public static final String REPORT_KIND_IMAGE_CHECKUP = "3";
    public static final String REPORT_KIND_PDF_CHECKUP = "4";
    public static final String REPORT_KIND_NHIS_CHECKUP = "5";

    /**
     * These are string flags for the INTEGER column REPORT_DOWNLOAD_COMPLETE, where affinity turns
     * "1" into 1. Note that REPORT_REPORT_DOWNLOAD_COMPLETE above is the column definition, not
     * this value.
     */
    public static final String REPORT_DOWNLOAD_COMPLETE = "1";
    public static final String REPORT_DOWNLOAD_INCOMPLETE = "0";

    /**
     * Status values skip from 1 to 7. The three deleted states (7, 8, 9) sit together, so a check
     * for "any deleted state" can test the range 7 to 9.
     */
    public static final int REPORT_STATUS_DEFAULT = 1;
    public static final int REPORT_STATUS_DELETE_UNDOWNLOAD = 7;
    public static final int REPORT_STATUS_DELETE_DOWNLOAD = 8;
    public static final int REPORT_STATUS_DELETE_WEB = 9;

    /**
     * This is the same name-plus-type text as the CREATE_REPORT_ITEM entries, but in a slightly
     * different order, so map these by name rather than by position.
     */
    public static final String REPORT_ITEM_REGIST_IDENTIFIER = "REGIST_IDENTIFIER INTEGER";
    public static final String REPORT_ITEM_REPORT_IDENTIFIER = "REPORT_IDENTIFIER INTEGER";
    public static final String REPORT_ITEM_REPORT_LEVEL_CD = "REPORT_LEVEL_CD INTEGER";
    public static final String REPORT_ITEM_REPORT_CATEGORY_LARGE = "REPORT_CATEGORY_LARGE VARCHAR";
    public static final String REPORT_ITEM_REPORT_CATEGORY_MEDIUM = "REPORT_CATEGORY_MEDIUM VARCHAR";
    public static final String REPORT_ITEM_REPORT_CATEGORY_SMALL = "REPORT_CATEGORY_SMALL VARCHAR";
    public static final String REPORT_ITEM_REPORT_MEASURE = "REPORT_MEASURE VARCHAR";
    public static final String REPORT_ITEM_REPORT_MEASURE_OLD = "REPORT_MEASURE_OLD VARCHAR";
    public static final String REPORT_ITEM_REPORT_QUANTITY = "REPORT_QUANTITY VARCHAR";
    public static final String REPORT_ITEM_REPORT_REFERENCE = "REPORT_REFERENCE VARCHAR";
    public static final String REPORT_ITEM_REPORT_REFERENCE_MIN = "REPORT_REFERENCE_MIN VARCHAR";
    public static final String REPORT_ITEM_REPORT_REFERENCE_MAX = "REPORT_REFERENCE_MAX VARCHAR";
    public static final String REPORT_ITEM_REPORT_RESULT_DECISION = "REPORT_RESULT_DECISION VARCHAR";
    public static final String REPORT_ITEM_REPORT_IMAGE_URL = "REPORT_IMAGE_URL VARCHAR";
    public static final String REPORT_ITEM_REPORT_IMAGE_DATA = "REPORT_IMAGE_DATA BLOB";
    public static final String REPORT_ITEM_REPORT_MAPPING_CODE = "REPORT_MAPPING_CODE VARCHAR";

    /**
     * "0" here is the same text as REPORT_KIND_TOTAL_CHECKUP. It is stored in the VARCHAR column
     * REPORT_CATEGORY_LARGE, where it stays text.
     */
    public static final String REPORT_ITEM_REPORT_LARGE_CATEGORY_TOTAL = "0";
    public static final String REPORT_ITEM_REPORT_LARGE_CATEGORY_NORMAL = "일검출력";

    /**
     * This definition repeats the untyped primary key from CREATE_HOSPITAL, so both places must be
     * changed together if the key ever gets a type.
     */
    public static final String HOSPITAL_HOSPITAL_IDENTIFIER = "HOSPITAL_IDENTIFIER PRIMARY KEY";
    public static final String HOSPITAL_HOSPITAL_NAME = "HOSPITAL_NAME VARCHAR";
    public static final String HOSPITAL_HOSPITAL_PHONE_MAIN = "HOSPITAL_PHONE_MAIN VARCHAR";
    public static final String HOSPITAL_HOSPITAL_PHONE_RESERVE = "HOSPITAL_PHONE_RESERVE VARCHAR";
    /**
     * Despite the RESULT in its name, the column this defines is HOSPITAL_PHONE_CONSULT.
     * JSON_KEY_HOSPITAL_PHONE_RESULT likewise holds "phone_consult".
     */
    public static final String HOSPITAL_HOSPITAL_PHONE_RESULT = "HOSPITAL_PHONE_CONSULT VARCHAR";
    public static final String HOSPITAL_HOSPITAL_COUNSEL_RESERVE = "HOSPITAL_COUNSEL_RESERVE VARCHAR";
    public static final String HOSPITAL_HOSPITAL_COUNSEL_RESULT = "HOSPITAL_COUNSEL_RESULT VARCHAR";
    public static final String HOSPITAL_HOSPITAL_INFORMATION_MESSAGE = "HOSPITAL_INFORMATION_MESSAGE VARCHAR";
    public static final String HOSPITAL_HOSPITAL_ADDRESS = "HOSPITAL_ADDRESS VARCHAR";
    public static final String HOSPITAL_HOSPITAL_ADDRESS_DETAIL = "HOSPITAL_ADDRESS_DETAIL VARCHAR";
    public static final String HOSPITAL_HOSPITAL_CENTER_IMAGE_INTRODUCE = "HOSPITAL_CENTER_IMAGE_INTRODUCE VARCHAR";
    public static final String HOSPITAL_HOSPITAL_CENTER_IMAGE_MAP = "HOSPITAL_CENTER_IMAGE_MAP VARCHAR";
    public static final String HOSPITAL_HOSPITAL_CENTER_IMAGE_CONTACTS = "HOSPITAL_CENTER_IMAGE_CONTACTS VARCHAR";
    public static final String HOSPITAL_HOSPITAL_PDF_ENABLE = "HOSPITAL_PDF_ENABLE INTEGER";
    public static final String HOSPITAL_HOSPITAL_PDF_IMAGE_TITLE = "HOSPITAL_PDF_IMAGE_TITLE VARCHAR";
    public static final String HOSPITAL_HOSPITAL_PDF_IMAGE_HEADER = "HOSPITAL_PDF_IMAGE_HEADER VARCHAR";
    public static final String HOSPITAL_HOSPITAL_PDF_IMAGE_FOOTER = "HOSPITAL_PDF_IMAGE_FOOTER VARCHAR";
    public static final String HOSPITAL_HOSPITAL_LAST_UPDATE_DATE = "HOSPITAL_LAST_UPDATE_DATE VARCHAR";

    public static final String TABLE_MAPPING_CODE = "MAPPING_CODE";
    public static final String TABLE_CUSTOMER = "CUSTOMER";
    /**
     * As with the other tables, these hold name-plus-type definitions. Only CODE_IDENTIFIER is a
     * key, and it is a rowid alias.
     */
    public static final String MAPPING_CODE_CODE_IDENTIFIER = "CODE_IDENTIFIER INTEGER PRIMARY KEY";
    public static final String MAPPING_CODE_CODE_DIVISION = "CODE_DIVISION VARCHAR";
    public static final String MAPPING_CODE_CODE_TEXT = "CODE_TEXT VARCHAR";
    public static final String MAPPING_CODE_CODE_VALUE = "CODE_VALUE VARCHAR";
    public static final String CUSTOMER_CUSTOMER_IDENTIFIER = "CUSTOMER_IDENTIFIER INTEGER PRIMARY KEY";
    public static final String CUSTOMER_CUSTOMER_BIRTH_DATE = "CUSTOMER_BIRTH_DATE VARCHAR";
    public static final String CUSTOMER_CUSTOMER_PHONE_NUMBER = "CUSTOMER_PHONE_NUMBER VARCHAR";
    public static final String CUSTOMER_CUSTOMER_NAME = "CUSTOMER_NAME VARCHAR";
    public static final String CUSTOMER_CUSTOMER_GENDER = "CUSTOMER_GENDER INTEGER";

    /**
     * Gender starts at 1, so an unset int field (0) or a NULL CUSTOMER_GENDER matches neither
     * constant and has to be handled on its own.
     */
    public static final int CUSTOMER_GENDER_MALE = 1;
    public static final int CUSTOMER_GENDER_FEMALE = 2;

    public static final String TABLE_SERVICE = "SERVICE";
    /**
     * SERVICE_SERVICE_REGIST_DATE carries its DEFAULT clause inside the definition text, so a
     * table built from it gets the local-time default without any extra code.
     */
    public static final String SERVICE_SERVICE_IDENTIFIER = "SERVICE_IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT";
    public static final String SERVICE_SERVICE_VALUE1 = "SERVICE_VALUE1 REAL";
    public static final String SERVICE_SERVICE_VALUE2 = "SERVICE_VALUE2 REAL";
    public static final String SERVICE_SERVICE_VALUE3 = "SERVICE_VALUE3 REAL";
    public static final String SERVICE_SERVICE_VALUE4 = "SERVICE_VALUE4 REAL";
    public static final String SERVICE_SERVICE_VALUE5 = "SERVICE_VALUE5 REAL";
    public static final String SERVICE_SERVICE_VALUE6 = "SERVICE_VALUE6 REAL";
    public static final String SERVICE_SERVICE_VALUE7 = "SERVICE_VALUE7 REAL";
    public static final String SERVICE_SERVICE_REGIST_DATE = "SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))";
    public static final String SERVICE_SERVICE_KIND = "SERVICE_KIND INTEGER";

    /**
     * The nonzero values equal the day counts in their names (7, 30, 90). ALL is 0, so any code
     * that treats the value as a number of days must handle 0 separately.
     */
    public static final int LINE_CHART_DIRECT_PERIOD_ALL = 0;
    public static final int LINE_CHART_DIRECT_PERIOD_7_DAYS = 7;
    public static final int LINE_CHART_DIRECT_PERIOD_30_DAYS = 30;
    public static final int LINE_CHART_DIRECT_PERIOD_90_DAYS = 90;

    /**
     * These run 1 to 6. The preference file has intro keys for the first five, plus separate MAIN
     * and ALL keys, but none for INTRO_NHIS_MAIN.
     */
    public static final int INTRO_REPORT_RESULT = 1;
    public static final int INTRO_MANAGE_REPORT = 2;
    public static final int INTRO_DIRECT_INSERT_DATA = 3;
    public static final int INTRO_DIRECT_INSERT_PHOTO = 4;
    public static final int INTRO_SERVICE_GRAPH = 5;
    public static final int INTRO_NHIS_MAIN = 6;

    /**
     * All request codes in this class are distinct and at most 11001. That keeps them within the
     * lower 16 bits that FragmentActivity accepts for startActivityForResult, and reusing a value
     * would route one activity's result to another's handler.
     */
    public static final int REQUEST_CODE_PASSWORD_RESULT = 4814;
    public static final int REQUEST_CODE_PASSWORD_MODIFY = 4815;
    public static final int REQUEST_CODE_PASSWORD_PDF = 4816;

    public static final int REQUEST_CODE_KEYPAD_PASSWORD = 500;
    public static final int REQUEST_CODE_KEYPAD_RRN = 501;

    public static final int REQUEST_CODE_LACATION = 2001;
    public static final int REQUEST_CODE_GPS = 2002;
    public static final int REQUEST_CODE_ENABLE_BLUETOOTH = 10001;
    public static final int REQUEST_CODE_MANAGE_SCALE = 9854;

    public static final int REQUEST_CODE_SELECT_DIRECT_INSERT_DIALOG = 100;
    public static final int REQUEST_CODE_INSERT_SERVICE = 1937;
    public static final int REQUEST_CODE_DIRECT_INSERT_TAKE_PHOTO = 284;
    public static final int REQUEST_CODE_DIRECT_INSERT_TAKE_ALBUM = 285;
    public static final int REQUEST_CODE_SEARCH_HOSPITAL_DIALOG = 124;
    public static final int REQUEST_CODE_MAIL_TO = 4853;
    public static final int REQUEST_CODE_CERT_MOBILE = 8911;
    public static final int REQUEST_CODE_SELECT_COUNTRY_CODE = 8912;
    public static final int REQUEST_CODE_REGIST_PASSWORD = 5986;
    public static final int REQUEST_CODE_DRIVE_LOGIN = 1124;
    public static final int REQUEST_CODE_DRIVE_SAVE = 1125;
    public static final int REQUEST_CODE_DRIVE_RESTORE = 1126;
    public static final int REQUEST_CODE_EVENT_RESERVE = 11001;

    /**
     * Result codes start at 1000. That keeps them apart from the platform's RESULT_OK (-1) and
     * RESULT_CANCELED (0), so a custom code cannot be mistaken for a standard one.
     */
    public static final int RESULT_CODE_DIRECT_PHOTO = 4000;
    public static final int RESULT_CODE_DIRECT_NHIS = 5000;
    public static final int RESULT_CODE_DIRECT_ITEM = 3000;
    public static final int RESULT_CODE_CANCEL = 2000;
    public static final int RESULT_CODE_CONFIRM = 1000;
    public static final int RESULT_CODE_PAIR_SUCCESS = 9999;
    public static final int RESULT_CODE_PAIR_CANCEL = 9998;
    public static final int RESULT_CODE_EVENT_RESERVE_SUCCESS = 9090;

    /**
     * RESULT_FAIL and RESULT_NOT_EXIST are both 0, so a result of 0 alone does not tell the two
     * cases apart.
     */
    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_NOT_EXIST = 0;

    /**
     * FRAGMENT_TAG and FRAGMENT_TAG_BASE are string keys, while the FRAGMENT_TAG_* values below
     * are int identifiers. A string key holds one of those ints.
     */
    public static final String FRAGMENT_TAG = "FRAGMENT_TAG";
    public static final String FRAGMENT_TAG_BASE = "FRAGMENT_TAG_BASE";
    /**
     * The values are spaced in hundreds, with 210 and 220 placed between SERVICE and MORE, which
     * leaves room for more SERVICE sub-screens.
     */
    public static final int FRAGMENT_TAG_MAIN = 100;
    public static final int FRAGMENT_TAG_SERVICE = 200;
    public static final int FRAGMENT_TAG_SERVICE_REPORT_MANAGE = 210;
    public static final int FRAGMENT_TAG_SERVICE_REPORT_NO_DATA = 220;
    public static final int FRAGMENT_TAG_MORE = 300;

    /**
     * These are string keys for intent extras. The sender and the receiver must use the same
     * constant, since any mismatch in spelling makes the lookup return nothing.
     */
    public static final String EXTRA_KEY_REPORT_RESULT = "REPORT_RESULT";
    public static final String EXTRA_KEY_REPORT_MODIFY = "REPORT_MODIFY";
    public static final String EXTRA_KEY_MAPPING_CODE = "MAPPING_CODE";
    public static final String EXTRA_KEY_SCAN_IMAGE_PATH = "SCAN_IMAGE_PATH";
    public static final String EXTRA_KEY_INTRO_INDEX = "INTRO_INDEX";
    public static final String EXTRA_KEY_INTRO_AFTER = "INTRO_AFTER";
    public static final String EXTRA_KEY_PRODUCT_URL = "PRODUCT_URL";

    /**
     * These are the two accepted values for EXTRA_KEY_INTRO_AFTER. Both are uppercase, and
     * comparisons are exact.
     */
    public static final String EXTRA_VALUE_INTRO_AFTER_MAIN = "MAIN";
    public static final String EXTRA_VALUE_INTRO_AFTER_TERMS = "TERMS";

    public static final String CARD_KEY_IDENTIFIER = "CardIdentifier";

    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * The decisions are ints 1 to 3, but REPORT_RESULT_DECISION is a VARCHAR column, so SQLite
     * stores 2 as the text "2". Reading it back as a string yields "2", so comparing it against
     * these ints needs a parse.
     */
    public static final int REPORT_RESULT_DECISION_HIGH = 1;
    public static final int REPORT_RESULT_DECISION_LOW = 2;
    public static final int REPORT_RESULT_DECISION_REFERENCE = 3;

    /**
     * These are string flags for the INTEGER column HOSPITAL_PDF_ENABLE, where affinity stores "1"
     * as 1.
     */
    public static final String PDF_ENABLE = "1";
    public static final String PDF_DISABLE = "0";

    /**
     * These are plain file names with no directory. The caller decides where they are loaded from.
     */
    public static final String PDF_IMAGE_MARKER = "marker.png";
    public static final String PDF_IMAGE_LOGO = "mycheckup_logo.png";

    public static final String PDF_DEFAULT_TITLE = "pdf_image_title.png";
    public static final String PDF_DEFAULT_HEADER = "pdf_image_header.png";
    public static final String PDF_DEFAULT_FOOTER = "pdf_image_footer.png";
    public static final String EMPTY_NORMAL_PDF = "empty_normal_report.pdf";

    public static final String FONT_CHEVY_MEDIUM = "ChevyM.TTF";
    public static final String FONT_CHEVY_BOLD = "ChevyB.TTF";

    /**
     * The number is kept as a String so that its leading zero survives; as an int, 01012345678
     * would lose it.
     */
    public static final String TEST_PHONE_NUMBER = "01012345678";

    /**
     * These table names are separate from TABLE_REPORT and the other main table names, so creating
     * a MERGE_TABLE_* table never clashes with a main table.
     */
    public static final String MERGE_TABLE_REPORT = "MERGE_TABLE_REPORT";
    public static final String MERGE_TABLE_REPORT_ITEM = "MERGE_TABLE_REPORT_ITEM";
    public static final String MERGE_TABLE_HOSPITAL = "MERGE_TABLE_HOSPITAL";
    public static final String MERGE_TABLE_MAPPING_CODE = "MERGE_TABLE_MAPPING_CODE";
    public static final String MERGE_TABLE_CUSTOMER = "MERGE_TABLE_CUSTOMER";
    public static final String MERGE_TABLE_SERVICE = "MERGE_TABLE_SERVICE";

    /**
     * Both folder paths start and end with a slash, so root + "/MyCheckUp/" + "a.pdf" yields
     * single separators when the root has no trailing slash. A root that already ends in a slash
     * gets a doubled one.
     */
    public static final String MYCHECKUP_FOLDER_DEFAULT = "/MyCheckUp/";

    public static final String MYCHECKUP_FOLDER_IMAGE_TEMP = "/DCIM/MyCheckUpTemp/";

    /**
     * These are bare endpoint file names with no host, so a request needs one of the base
     * addresses above in front, for example SERVER_URL() + CHECK_UPDATE. The suffixes (.jsp, .do,
     * .py, .v2) are part of each name and must be kept verbatim.
     */
    public static final String REQUEST_CERTIFICATE = "request_certificate.jsp";
    public static final String AUTHORIZE_CERTIFICATE = "authorize_certificate.jsp";
    public static final String AUTHORIZE_MOBILE = "authorize_mobile.jsp";
    public static final String CONFIRM_MOBILE = "confirm_mobile.jsp";
    public static final String DELETE_CUSTOMER = "delete_customer.jsp";
    public static final String REGIST_RATE = "regist_rate.jsp";
    public static final String LOGIN_CUSTOMER = "login_customer.jsp";
    public static final String INSERT_RESERVATION = "insertReservation.do";
    public static final String SELECT_REPORT_RESULT_LIST = "select_report_result_list.jsp";
    public static final String DOWNLOAD_REPORT_RESULT = "download_report_result.jsp";
    public static final String CONFIRM_REPORT_RESULT = "confirm_report_result.jsp";
    public static final String DELETE_REPORT_RESULT = "delete_report_result.jsp";
    public static final String SELECT_CATEGORY_INFORMATION = "select_stdcode.jsp";
    public static final String SELECT_REPORT_INFORMATION = "select_code_sample.jsp";
    public static final String SELECT_HOSPITAL = "select_hospital.jsp";
    public static final String SELECT_HOSPITAL_LIST = "select_hospital_list.jsp";
    public static final String SEARCH_HOSPITAL = "select_orginfo.jsp";
    public static final String CHECK_UPDATE = "check_update.jsp";
    public static final String GET_MISE_GRADE = "getMiseGrade.py";
    public static final String INSERT_QNA = "insert_qna.jsp";
    public static final String SELECT_FAQ = "select_faq.jsp";
    public static final String SELECT_NEWS = "select_news.jsp";
    public static final String TOKEN_SHINHAN = "token_shinhan.jsp";
    public static final String SELECT_TERMS_PRIVACY = "select_terms_privacy.jsp";
    public static final String SELECT_LOCAL_CODE = "select_local_code.jsp";
    public static final String SELECT_ORGANIZATION = "select_organization.v2";
    public static final String SELECT_ORGANIZATION_LIST = "select_organization_list.v2";
    public static final String REQUEST_EXAM = "request_exam.v2";
    public static final String SELECT_BANNER_LIST = "selectBannerList.do";
    public static final String SELECT_EVENT_LIST = "selectEventList.do";
    public static final String SELECT_EVENT_TERMS = "event_terms.do";
    public static final String SELECT_EVENT_APP_DETAIL = "event_app_detail.do";

    /**
     * Unlike the bare names above, this value already includes SERVER_NEW. Its initializer is not
     * a constant, so it is computed once during class initialization, and a later reassignment of
     * SERVER_NEW does not change it. SERVER_NEW is declared earlier, which Java requires for this
     * simple-name reference.
     */
    public static final String API_URL_SELECT_REPORT_RESULT_LIST = SERVER_NEW + "select_report_result_list.do";
    /**
     * This holds only the file name, with no base address, unlike the constant just above it.
     */
    public static final String API_URL_DOWNLOAD_REPORT_RESULT = "download_report_result.do";

    /**
     * These are full addresses kept as non-final statics, so, like the server fields, they can be
     * reassigned at runtime. They are independent of the base address fields above.
     */
    public static String URL_MORE_NOTICE = "https://api2.example/bbs/Notice.do";
    public static String URL_MORE_FAQ = "https://api2.example/bbs/Faq.do";
    public static String URL_MORE_NEWS = "https://api2.example/bbs/News.do";
    public static String URL_MORE_HEALTH_NEWS = "http://api2.example:9090/bbs/HealthNews.do";

    /**
     * Several JSON keys repeat the same string, for example "code", "name", "status",
     * "regist_date", "identifier" and "type". Constants that share a string can only be told apart
     * by which JSON object they are read from.
     */
    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_RESULT = "result";
    public static final String JSON_KEY_RESULT_REASON = "result_reason";
    public static final String JSON_KEY_REPORT_IDENTIFIER = "report_identifier";
    public static final String JSON_KEY_REPORT_DATE = "report_date";
    public static final String JSON_KEY_SEX = "sex";
    public static final String JSON_KEY_BIRTH_DATE = "birth_date";
    public static final String JSON_KEY_NAME = "name";
    public static final String JSON_KEY_REGIST_DATE = "regist_date";
    /**
     * The key string differs from the Java name here ("chk_kind"), as it does for
     * JSON_KEY_REPORT_MAPPING_CODE, so parsing has to use the string value.
     */
    public static final String JSON_KEY_REPORT_KIND = "chk_kind";
    public static final String JSON_KEY_REPORT_DETAIL = "report_detail";
    public static final String JSON_KEY_REPORT_CATEGORY_LARGE = "report_category_large";
    public static final String JSON_KEY_REPORT_CATEGORY_MEDIUM = "report_category_medium";
    public static final String JSON_KEY_REPORT_CATEGORY_SMALL = "report_category_small";
    public static final String JSON_KEY_REPORT_IMAGE_URL = "report_image_url";
    public static final String JSON_KEY_REPORT_MAPPING_CODE = "report_category_code";
    public static final String JSON_KEY_REPORT_LEVEL_CD = "report_level_cd";
    public static final String JSON_KEY_REPORT_MEASURE = "report_measure";
    public static final String JSON_KEY_REPORT_MEASURE_OLD = "report_measure_old";
    public static final String JSON_KEY_REPORT_QUANTITY = "report_quantity";
    public static final String JSON_KEY_REPORT_REFERENCE = "report_reference";
    public static final String JSON_KEY_REPORT_REFERENCE_MIN = "report_reference_min";
    public static final String JSON_KEY_REPORT_REFERENCE_MAX = "report_reference_max";
    public static final String JSON_KEY_REPORT_DISEASE = "report_disease";
    public static final String JSON_KEY_REPORT_RESULT_DECISION = "report_result_decision";
    /**
     * This is the same text as JSON_KEY_CODE. Reading it from the wrong object returns that
     * object's code instead.
     */
    public static final String JSON_KEY_HOSPITAL_CODE = "code";
    public static final String JSON_KEY_HOSPITAL_NAME = "name";
    public static final String JSON_KEY_HOSPITAL_TIME_RESERVE = "reserve_counsel";
    public static final String JSON_KEY_HOSPITAL_TIME_RESULT = "result_counsel";
    public static final String JSON_KEY_HOSPITAL_ORG_CD = "org_cd";
    public static final String JSON_KEY_HOSPITAL_ACT_GB = "act_gb";
    public static final String JSON_KEY_HOSPITAL_PHONE_MAIN = "phone_main";
    public static final String JSON_KEY_HOSPITAL_PHONE_RESERVE = "phone_reserve";
    public static final String JSON_KEY_HOSPITAL_PHONE_RESULT = "phone_consult";
    public static final String JSON_KEY_HOSPITAL_INFORMATION_MESSAGE = "info_msg";
    public static final String JSON_KEY_HOSPITAL_ADDRESS = "address";
    public static final String JSON_KEY_HOSPITAL_ADDRESS_DETAIL = "address_detail";
    public static final String JSON_KEY_HOSPITAL_CENTER_IMAGE_INTRODUCE = "center_image_introduce";
    public static final String JSON_KEY_HOSPITAL_CENTER_IMAGE_MAP = "center_image_map";
    public static final String JSON_KEY_HOSPITAL_CENTER_IMAGE_CONTACTS = "center_image_contacts";
    public static final String JSON_KEY_HOSPITAL_IMAGE_LOGO = "image_logo";
    public static final String JSON_KEY_HOSPITAL_PDF_ENABLE = "pdf_enable";
    public static final String JSON_KEY_HOSPITAL_PDF_IMAGE_TITLE = "pdf_image_title";
    public static final String JSON_KEY_HOSPITAL_PDF_IMAGE_HEADER = "pdf_image_header";
    public static final String JSON_KEY_HOSPITAL_PDF_IMAGE_FOOTER = "pdf_image_footer";
    public static final String JSON_KEY_TERMS_1 = "terms1";
    public static final String JSON_KEY_TERMS_2 = "terms2";
    public static final String JSON_KEY_PRIVACY = "privacy";
    public static final String JSON_KEY_LOCAL = "local";
    public static final String JSON_KEY_HOSPITAL = "hospital";
    public static final String JSON_KEY_REPORT = "report";
    public static final String JSON_KEY_NEWS = "news";
    public static final String JSON_KEY_FAQ = "faq";
    public static final String JSON_KEY_TERMS = "terms";
    public static final String JSON_KEY_CURRENT_VERSION = "current_version";
    public static final String JSON_KEY_LAST_UPDATE_DATE = "last_update_date";
    public static final String JSON_KEY_URL = "url";
    public static final String JSON_KEY_REPORT_STATUS = "report_status";
    /**
     * "status" is also the value of JSON_KEY_EVENT_STATUS. The two constants are interchangeable
     * as strings.
     */
    public static final String JSON_KEY_STATUS = "status";
    public static final String JSON_KEY_ORGANIZATION = "organization";
    public static final String JSON_KEY_EVENT_ORGANIZATION_IDENTIFIER = "organization_identifier";
    public static final String JSON_KEY_EVENT_ORGANIZATION_NAME = "organization_name";
    public static final String JSON_KEY_EVENT_IDENTIFIER = "identifier";
    public static final String JSON_KEY_EVENT_TITLE = "title";
    public static final String JSON_KEY_EVENT_MAIN_IMAGE_URL = "main_image_url";
    public static final String JSON_KEY_EVENT_EVENT_IMAGE_URL = "event_image_url";
    public static final String JSON_KEY_EVENT_BANNER_IMAGE_URL = "banner_image_url";
    public static final String JSON_KEY_EVENT_RATE = "rate";
    public static final String JSON_KEY_EVENT_PRICE = "price";
    public static final String JSON_KEY_EVENT_ADDRESS_SI_DO = "address_si_do";
    public static final String JSON_KEY_EVENT_ADDRESS_SI_GUN_GU = "address_si_gun_gu";
    public static final String JSON_KEY_EVENT_LATITUDE = "latitude";
    public static final String JSON_KEY_EVENT_LONGITUDE = "longitude";
    public static final String JSON_KEY_EVENT_END_DATE = "end_date";
    public static final String JSON_KEY_EVENT_PUBLISH_DATE = "publish_date";
    public static final String JSON_KEY_EVENT_STATUS = "status";
    public static final String JSON_KEY_EVENT_EXAM_TYPE = "exam_type";
    public static final String JSON_KEY_EVENT_TYPE = "type";
    public static final String JSON_KEY_EVENT_ORDER_INFORMATION = "order_information";
    public static final String JSON_KEY_EVENT_LINK_URL = "link_url";
    public static final String JSON_KEY_EVENT_REGIST_DATE = "regist_date";

    /**
     * These organization keys reuse generic strings such as "identifier", "name", "type",
     * "address", "latitude" and "longitude", which also appear under other prefixes.
     */
    public static final String JSON_KEY_ORGANIZATION_IDENTIFIER = "identifier";
    public static final String JSON_KEY_ORGANIZATION_NAME = "name";
    public static final String JSON_KEY_ORGANIZATION_TYPE = "type";
    public static final String JSON_KEY_ORGANIZATION_TYPE_0 = "type0";
    public static final String JSON_KEY_ORGANIZATION_TYPE_1 = "type1";
    public static final String JSON_KEY_ORGANIZATION_TYPE_2 = "type2";
    public static final String JSON_KEY_ORGANIZATION_ADDRESS = "address";
    public static final String JSON_KEY_ORGANIZATION_GRADE = "grade";
    public static final String JSON_KEY_ORGANIZATION_DOCTOR_COUNT = "doctor_count";
    public static final String JSON_KEY_ORGANIZATION_FEATURE = "feature";
    public static final String JSON_KEY_ORGANIZATION_TELEPHONE_NUMBER = "telephone_number";
    public static final String JSON_KEY_ORGANIZATION_TIME_RECEIPT_WEEKDAY = "receipt_time_weekday";
    public static final String JSON_KEY_ORGANIZATION_TIME_RECEIPT_SATURDAY = "receipt_time_saturday";
    public static final String JSON_KEY_ORGANIZATION_TIME_CARE_WEEKDAY = "care_time_weekday";
    public static final String JSON_KEY_ORGANIZATION_TIME_CARE_SATURDAY = "care_time_saturday";
    public static final String JSON_KEY_ORGANIZATION_TIME_LUNCH_WEEKDAY = "lunch_time_weekday";
    /**
     * The checkup_* strings match the POST_KEY_CHECKUP_* values, so the same names are both
     * received and sent. The two holiday keys exist only on the JSON side.
     */
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_GENERAL = "checkup_general";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_STOMACH_CANCER = "checkup_stomach_cancer";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_LIVER_CANCER = "checkup_liver_cancer";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_COLORECTAL_CANCER = "checkup_colorectal_cancer";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_HOLIDAY_WEEKDAY = "checkup_holiday_weekday";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_HOLIDAY_SUNDAY = "checkup_holiday_sunday";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_BREAST_CANCER = "checkup_breast_cancer";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_CERVICAL_CANCER = "checkup_cervical_cancer";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_ORAL = "checkup_oral";
    public static final String JSON_KEY_ORGANIZATION_CHECKUP_INFANT = "checkup_infant";
    public static final String JSON_KEY_ORGANIZATION_LATITUDE = "latitude";
    public static final String JSON_KEY_ORGANIZATION_LONGITUDE = "longitude";
    public static final String JSON_KEY_ORGANIZATION_PARKING_POSSIBLE_COUNT = "parking_possible_count";
    public static final String JSON_KEY_ORGANIZATION_PARKING_COST = "parking_cost";
    public static final String JSON_KEY_ORGANIZATION_PARKING_COMMENT = "parking_comment";
    public static final String JSON_KEY_ORGANIZATION_ZIPCODE_NEW = "zipcode_new";
    public static final String JSON_KEY_ORGANIZATION_SHOW_DETAIL = "show_detail";
    public static final String JSON_KEY_ORGANIZATION_TRANSPORT_SUBWAY = "subway";
    public static final String JSON_KEY_ORGANIZATION_TRANSPORT_IN_CITY_BUS = "bus_in_city";
    public static final String JSON_KEY_ORGANIZATION_TRANSPORT_OUT_CITY_BUS = "bus_out_city";
    public static final String JSON_KEY_ORGANIZATION_TRANSPORT_VILLAGE_BUS = "bus_village";
    public static final String JSON_KEY_ORGANIZATION_TRANSPORT_AIRPORT_BUS = "bus_airport";
    public static final String JSON_KEY_ORGANIZATION_RATE_STATUS = "rate_status";
    public static final String JSON_KEY_ORGANIZATION_RATE_SCORE = "rate_score";
    /**
     * The key string puts the words in the opposite order to the constant's name ("average_rate").
     */
    public static final String JSON_KEY_ORGANIZATION_RATE_AVERAGE = "average_rate";
    public static final String JSON_KEY_ORGANIZATION_RATE_COUNT = "rate_count";
    public static final String JSON_KEY_ORGANIZATION_INTRODUCE = "introduce";
    public static final String JSON_KEY_ORGANIZATION_INTRODUCE_IMAGE = "image_introduce";
    public static final String JSON_KEY_ORGANIZATION_PRODUCT = "product";

    public static final String JSON_KEY_ORGANIZATION_PRODUCT_IDENTIFIER = "identifier";
    public static final String JSON_KEY_ORGANIZATION_PRODUCT_NAME = "name";
    public static final String JSON_KEY_ORGANIZATION_PRODUCT_DESCRIPTION = "description";
    public static final String JSON_KEY_ORGANIZATION_PRODUCT_PRICE = "price";

    /**
     * STDCODE keys are read from responses to the SELECT_CATEGORY_INFORMATION endpoint name, whose
     * file is select_stdcode.jsp.
     */
    public static final String JSON_KEY_STDCODE_CATEGORY_LARGE = "category_large";
    public static final String JSON_KEY_STDCODE_CATEGORY_SMALL = "category_small";
    public static final String JSON_KEY_STDCODE_CODE_LIST = "code_list";
    public static final String JSON_KEY_STDCODE_CODE_NAME = "code_name";
    public static final String JSON_KEY_STDCODE_DETAIL = "detail";

    /**
     * The key string is camel-cased, unlike the snake_case keys around it, so it must be copied
     * exactly.
     */
    public static final String JSON_KEY_PM_25_GRADE_1H = "pm25Grade1h";

    public static final String JSON_KEY_CUSTOMER_IDENTIFIER = "customer_identifier";

    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_CONTENT = "content";

    public static final String JSON_KEY_PRODUCT_URL = "product_url";
    public static final String JSON_KEY_PRODUCT_IMAGE_URL = "product_image_url";
    public static final String JSON_KEY_PRODUCT_NAME = "product_name";
    public static final String JSON_KEY_PHONE_NUMBER = "phone_number";
    public static final String JSON_KEY_STORE_URL = "store_url";

    //post param api

    public static final String POST_KEY_OS = "os";
    /**
     * POST parameter names. Several match JSON keys by string, for example "customer_identifier",
     * "phone_number", "birth_date" and "exam_type".
     */
    public static final String POST_KEY_UUID = "uuid";
    public static final String POST_KEY_IMEI = "imei";
    public static final String POST_KEY_APP_VERSION = "app_version";
    public static final String POST_KEY_OS_VERSION = "os_version";
    public static final String POST_KEY_DEVICE_MODEL = "device_model";
    public static final String POST_KEY_DEVICE_TOKEN = "device_token";
    public static final String POST_KEY_PHONE_NUMBER = "phone_number";
    public static final String POST_KEY_NAME = "name";
    public static final String POST_KEY_BIRTH_DATE = "birth_date";
    public static final String POST_KEY_GENDER = "gender";
    public static final String POST_KEY_MODE = "mode";
    public static final String POST_KEY_CODE = "code";
    public static final String POST_KEY_IDENTIFIER = "identifier";
    public static final String POST_KEY_DIVISION = "division";
    public static final String POST_KEY_SI_DO_CODE = "si_do_code";
    public static final String POST_KEY_GU_GUN_CODE = "gu_gun_code";
    public static final String POST_KEY_PAGE = "page";
    public static final String POST_KEY_ROW = "row";
    public static final String POST_KEY_MAP = "map";
    public static final String POST_KEY_TYPE = "type";
    public static final String POST_KEY_REQUEST_DATE = "request_date";
    public static final String POST_KEY_REQUEST_TIME = "request_time";
    public static final String POST_KEY_HOSPITAL_IDENTIFIER = "hospital_identifier";
    public static final String POST_KEY_MEMO = "memo";
    public static final String POST_KEY_COUNT = "count";
    public static final String POST_KEY_RANGE = "range";
    public static final String POST_KEY_TOKEN = "token";
    public static final String POST_KEY_EMAIL = "email";
    public static final String POST_KEY_SORT_ORDER = "sort_order";
    public static final String POST_KEY_LATITUDE = "latitude";
    public static final String POST_KEY_LONGITUDE = "longitude";
    public static final String POST_KEY_RATE_SCORE = "rate_score";
    public static final String POST_KEY_CUSTOMER_IDENTIFIER = "customer_identifier";
    public static final String POST_KEY_QUESTION = "question";
    public static final String POST_KEY_CERTIFICATE_NUMBER = "certificate_number";
    public static final String POST_KEY_ORGANIZATION_IDENTIFIER = "organization_identifier";
    public static final String POST_KEY_PRODUCT_IDENTIFIER = "product_identifier";
    public static final String POST_KEY_REPORT_COUNT = "report_count";

    public static final String POST_KEY_CHECKUP_GENERAL = "checkup_general";
    public static final String POST_KEY_CHECKUP_STOMACH_CANCER = "checkup_stomach_cancer";
    public static final String POST_KEY_CHECKUP_LIVER_CANCER = "checkup_liver_cancer";
    public static final String POST_KEY_CHECKUP_COLORECTAL_CANCER = "checkup_colorectal_cancer";
    public static final String POST_KEY_CHECKUP_BREAST_CANCER = "checkup_breast_cancer";
    public static final String POST_KEY_CHECKUP_CERVICAL_CANCER = "checkup_cervical_cancer";
    public static final String POST_KEY_CHECKUP_ORAL = "checkup_oral";
    public static final String POST_KEY_CHECKUP_INFANT = "checkup_infant";
    public static final String POST_KEY_EXAM_TYPE = "exam_type";
    public static final String POST_KEY_EVENT_IDENTIFIER = "event_identifier";

    /**
     * Integer and string forms of the os value are defined separately, and neither is derived from
     * the other.
     */
    public static final int POST_VALUE_OS_INTEGER = 0;
    public static final String POST_VALUE_OS_STRING = "android";

    /**
     * The modes count from 0, where 0 stands for both kinds together rather than for nothing.
     */
    public static final int POST_VALUE_MODE_ALL = 0;
    public static final int POST_VALUE_MODE_TERMS = 1;
    public static final int POST_VALUE_MODE_PRIVACY = 2;

    /**
     * MAP is a 0/1 switch sent as an int, with 1 meaning on.
     */
    public static final int POST_VALUE_MAP_OFF = 0;
    public static final int POST_VALUE_MAP_ON = 1;

    /**
     * Banner types start at 0 while exam types below start at 1, so a zero exam type matches no
     * constant.
     */
    public static final int POST_VALUE_EVENT_BANNER_TYPE_CARD = 0;
    public static final int POST_VALUE_EVENT_BANNER_TYPE_BANNER = 1;

    public static final int POST_VALUE_EVENT_EXAM_TYPE_GENERAL_CHECKUP = 1;
    public static final int POST_VALUE_EVENT_EXAM_TYPE_DENTAL_CHECKUP = 2;
    public static final int POST_VALUE_EVENT_EXAM_TYPE_PLASTIC_CHECKUP = 3;

    // Logging is active only outside release builds
    public static void LOG(String message) {
        // The flag is read on every call rather than cached, so changing Application.bReleaseMode
        // at runtime takes effect on the next call. Any string concatenation in the caller's
        // argument still runs even when nothing is logged.
        if (!Application.bReleaseMode) {
            Log.i("MC2.0", message);
        }
    }

    /**
     * This uses the same release-mode gate as LOG but writes under MC_TAG instead of MC2.0, so its
     * lines can be filtered separately in logcat.
     */
    public static void LOG2(String message) {
        if (!Application.bReleaseMode) {
            Log.i("MC_TAG", message);
        }
    }

    /**
     * "[tag] message" is built only after the release check passes, so release builds skip the
     * concatenation. A null tag prints as the text null; for example, LOG(null, "x") logs "[null]
     * x".
     */
    public static void LOG(String tag, String message) {
        if (!Application.bReleaseMode) {
            Log.i("MC2.0", "[" + tag + "] " + message);
        }
    }

    /**
     * This writes under MC2.0 with a fixed [TEST] prefix, so LOG_TEST("a") produces exactly the
     * same line as LOG("TEST", "a").
     */
    public static void LOG_TEST(String message) {
        if (!Application.bReleaseMode) {
            Log.i("MC2.0", "[TEST] " + message);
        }
    }

    /**
     * Returns the field's value at call time, so a runtime reassignment of SERVER_URL is seen
     * here. Java keeps methods and fields in separate namespaces, so SERVER_URL() and SERVER_URL
     * do not clash.
     */
    public static String SERVER_URL() {
        return SERVER_URL;
    }

    /**
     * Like SERVER_URL(), this reads the field on each call and never caches it, so it reflects any
     * reassignment.
     */
    public static String SERVER_EVENT_URL() {
        return SERVER_EVENT_URL;
    }

    /**
     * On a static method, final only stops a subclass from hiding it. Like the two methods above,
     * it reads its field at call time.
     */
    public static final String SERVER_EVENT_IMAGE_URL() {
        return SERVER_EVENT_IMAGE_URL;
    }
}
