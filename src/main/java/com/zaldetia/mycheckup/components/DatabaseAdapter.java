/*
 * Stores and reads checkup data in an encrypted SQLCipher database with six tables: REPORT,
 * REPORT_ITEM, HOSPITAL, MAPPING_CODE, CUSTOMER and SERVICE. Construction opens the database in
 * two steps. A nested SQLiteOpenHelper loads the native libraries and runs createDatabase when the
 * file is new or its version changes, then a second handle is opened on the same path and serves
 * the queries. Column names come from descriptor arrays inherited from UserDefine, cut down by
 * getColumnName. Text values pass through encodeString on the way in and decodeString on the way
 * out. Most writes build SQL by concatenation and signal failure with a false return plus a log
 * line; most reads return an empty object or list when nothing matches or the query throws.
 */
package com.zaldetia.mycheckup.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.Customer;
import com.zaldetia.mycheckup.objects.Hospital;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.objects.ReportItemGroup;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.objects.Service;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Extends UserDefine, which supplies the LOG helpers and the CREATE_* descriptor arrays used here
 * by their unqualified names.
 */
public class DatabaseAdapter extends UserDefine {
    /**
     * Kept so close() can release it; constructing it is what triggers table creation and
     * upgrades.
     */
    DatabaseHelper databaseHelper;
    /**
     * The connection used by every insert, select and delete here, opened by open() apart from the
     * helper's own connection.
     */
    SQLiteDatabase sqLiteDatabase;

    /**
     * Both adapters are taken from the application in the constructor: utilAdapter supplies the
     * file path and the encoding of stored text, and formatAdapter converts numbers to the strings
     * placed in queries.
     */
    UtilAdapter utilAdapter;
    FormatAdapter formatAdapter;
    Application application;
    Context context;

    /**
     * The adapters must be assigned before open() runs, because open() resolves the file path
     * through utilAdapter; calling open() first would dereference a null field.
     */
    public DatabaseAdapter(Context context, Application application) {
        this.context = context;
        this.application = application;

        this.formatAdapter = this.application.formatAdapter;
        this.utilAdapter = this.application.utilAdapter;
        this.open();
    }

    /**
     * Opens the database and returns this so calls can be chained; throws SQLException rather than
     * returning a status.
     */
    @SuppressLint("HardwareIds")
    public DatabaseAdapter open() throws SQLException {

        SQLiteDatabaseHook mSQLiteDatabaseHook = new SQLiteDatabaseHook() {

            @Override
            public void preKey(SQLiteDatabase database) {
            }

            @Override
            public void postKey(SQLiteDatabase database) {
                database.rawExecSQL("PRAGMA cipher_migrate;");
            }
        };

        // The helper is created first because its constructor loads the SQLCipher native libraries
        // and runs onCreate or onUpgrade, so the file exists with the current schema before the
        // direct handle below opens it.
        databaseHelper = new DatabaseHelper(context);
        // Opens a second connection on the same path with the same key string the helper uses; a
        // different key here would fail to read the file the helper created.
        sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(context), "DATABASE_PASSPHRASE", null, mSQLiteDatabaseHook);
        return this;
    }

    /**
     * Closes the direct handle, then the helper's connection; to use the object again open() must
     * run, which also builds a new helper.
     */
    public void close() {
        sqLiteDatabase.close();
        databaseHelper.close();
    }

    /**
     * Builds or extends the schema on the database passed in by the helper callbacks, not on the
     * class field. It creates each table if missing, adds any column from the descriptor arrays
     * that an existing table lacks, then creates the unique indexes that INSERT OR REPLACE
     * conflicts rely on. It can be rerun on a finished schema without changing it.
     */
    @SuppressLint("HardwareIds")
    public void createDatabase(SQLiteDatabase sqLiteDatabase) {
        StringBuilder mStringBuilder;
        StringBuilder tableReport;
        StringBuilder tableReportItem;
        StringBuilder tableHospital;
        StringBuilder tableMappingCode;
        StringBuilder tableCustomer;
        StringBuilder tableService;

        LOG("[START] CREATE DATABASE  " + sqLiteDatabase.getVersion());

        // Inside onCreate and onUpgrade the database still reports its old version, so a fresh
        // file (version 0) or an older one (below 6) takes the build path below; the early return
        // applies only when the file exists and already reports version 6 or higher.
        boolean isDefaultDBFile = utilAdapter.fileExistsAtPath(getDatabasePath(context));

        if (sqLiteDatabase.getVersion() < 6)
            isDefaultDBFile = false;

        LOG("" + isDefaultDBFile);

        if (isDefaultDBFile) {
            return;
        }

        // Each CREATE statement is assembled from a descriptor array whose entries are full column
        // definitions such as "REPORT_DATE VARCHAR", each followed by ", ".
        mStringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS").append(" REPORT (");

        for (String mString : CREATE_REPORT) {
            mStringBuilder.append(mString);
            mStringBuilder.append(", ");
        }

        // The last two characters are the trailing ", " left by the loop; cutting them and adding
        // ");" turns two descriptors into "CREATE TABLE IF NOT EXISTS REPORT (A INTEGER, B
        // VARCHAR);".
        tableReport = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(");");

        mStringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS").append(" REPORT_ITEM (");

        for (String mString : CREATE_REPORT_ITEM) {
            mStringBuilder.append(mString);
            mStringBuilder.append(", ");
        }

        tableReportItem = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(");");

        mStringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS").append(" HOSPITAL (");

        for (String mString : CREATE_HOSPITAL) {
            mStringBuilder.append(mString);
            mStringBuilder.append(", ");
        }

        tableHospital = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(");");

        mStringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS").append(" MAPPING_CODE (");

        for (String mString : CREATE_MAPPING_CODE) {
            mStringBuilder.append(mString);
            mStringBuilder.append(", ");
        }

        tableMappingCode = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(");");

        mStringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS").append(" CUSTOMER (");

        for (String mString : CREATE_CUSTOMER) {
            mStringBuilder.append(mString);
            mStringBuilder.append(", ");
        }

        tableCustomer = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(");");

        mStringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS").append(" SERVICE (");

        for (String mString : CREATE_SERVICE) {
            mStringBuilder.append(mString);
            mStringBuilder.append(", ");
        }

        tableService = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(");");

        // All six CREATE statements share one try, so a failure skips the ones after it. Those
        // tables then stay missing, and the ALTER loops below log a failure for each of their
        // columns.
        try {
            sqLiteDatabase.execSQL(tableReport.toString());
            sqLiteDatabase.execSQL(tableReportItem.toString());
            sqLiteDatabase.execSQL(tableHospital.toString());
            sqLiteDatabase.execSQL(tableMappingCode.toString());
            sqLiteDatabase.execSQL(tableCustomer.toString());
            sqLiteDatabase.execSQL(tableService.toString());
        } catch (Exception mException) {
            LOG("[FAIL] Create Table");
            LOG("[Exception] " + mException.toString());
        }

        // Adds every column listed in CREATE_REPORT that an existing REPORT table lacks, which is
        // how an older file gains new columns; CREATE TABLE IF NOT EXISTS alone leaves an existing
        // table as it is. The name comes from getColumnName for the lookup, while the full
        // descriptor goes into ADD COLUMN so the type carries over.
        for (String mString : CREATE_REPORT) {
            if (!checkColumnFromTable(sqLiteDatabase, "REPORT", getColumnName(mString))) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE REPORT ADD COLUMN " + mString + ";");
                    LOG("[Success] Alter Table TABLE_REPORT / " + mString);
                } catch (Exception mException) {
                    LOG("[FAIL] Alter Table TABLE_REPORT / " + mString);
                    LOG("[Exception] " + mException.toString());
                }
            }
        }

        // The same check-and-ALTER pattern repeats for the other five tables. A failed ALTER is
        // only logged, and the loop moves on to the next column.
        for (String mString : CREATE_REPORT_ITEM) {
            if (!checkColumnFromTable(sqLiteDatabase, "REPORT_ITEM", getColumnName(mString))) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE REPORT_ITEM ADD COLUMN " + mString + ";");
                    LOG("[Success] Alter Table TABLE_REPORT_ITEM / " + mString);
                } catch (Exception mException) {
                    LOG("[FAIL] Alter Table TABLE_REPORT_ITEM / " + mString);
                    LOG("[Exception] " + mException.toString());
                }
            }
        }

        for (String mString : CREATE_HOSPITAL) {
            if (!checkColumnFromTable(sqLiteDatabase, "HOSPITAL", getColumnName(mString))) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE HOSPITAL ADD COLUMN " + mString + ";");
                    LOG("[Success] Alter Table TABLE_HOSPITAL / " + mString);
                } catch (Exception mException) {
                    LOG("[FAIL] Alter Table TABLE_HOSPITAL / " + mString);
                    LOG("[Exception] " + mException.toString());
                }
            }
        }

        for (String mString : CREATE_MAPPING_CODE) {
            if (!checkColumnFromTable(sqLiteDatabase, "MAPPING_CODE", getColumnName(mString))) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE MAPPING_CODE ADD COLUMN " + mString + ";");
                    LOG("[Success] Alter Table TABLE_HOSPITAL / " + mString);
                } catch (Exception mException) {
                    LOG("[FAIL] Alter Table TABLE_HOSPITAL / " + mString);
                    LOG("[Exception] " + mException.toString());
                }
            }
        }

        for (String mString : CREATE_CUSTOMER) {
            if (!checkColumnFromTable(sqLiteDatabase, "CUSTOMER", getColumnName(mString))) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE CUSTOMER ADD COLUMN " + mString + ";");
                    LOG("[Success] Alter Table TABLE_CUSTOMER / " + mString);
                } catch (Exception mException) {
                    LOG("[FAIL] Alter Table TABLE_CUSTOMER / " + mString);
                    LOG("[Exception] " + mException.toString());
                }
            }
        }

        for (String mString : CREATE_SERVICE) {
            if (!checkColumnFromTable(sqLiteDatabase, "SERVICE", getColumnName(mString))) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE SERVICE ADD COLUMN " + mString + ";");
                    LOG("[Success] Alter Table TABLE_SERVICE / " + mString);
                } catch (Exception mException) {
                    LOG("[FAIL] Alter Table TABLE_SERVICE / " + mString);
                    LOG("[Exception] " + mException.toString());
                }
            }
        }

        // These unique indexes define what counts as a duplicate for INSERT OR REPLACE: a REPORT
        // row per regist identifier and report date, a REPORT_ITEM row per regist identifier and
        // report identifier, and one row per identifier in the other tables. On conflict SQLite
        // deletes the old row and inserts the new one, so columns the insert does not name take
        // their defaults. A failure here skips the remaining indexes.
        try {
            sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MERGE_TABLE_REPORT ON REPORT(" + getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY") + ", " + getColumnName("REPORT_DATE VARCHAR") + ");");
            sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MERGE_TABLE_REPORT_ITEM ON REPORT_ITEM(" + getColumnName("REGIST_IDENTIFIER INTEGER") + ", " + getColumnName("REPORT_IDENTIFIER INTEGER") + ");");
            sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MERGE_TABLE_HOSPITAL ON HOSPITAL(" + getColumnName("HOSPITAL_IDENTIFIER PRIMARY KEY") + ");");
            sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MERGE_TABLE_MAPPING_CODE ON MAPPING_CODE(" + getColumnName("CODE_IDENTIFIER INTEGER PRIMARY KEY") + ");");
            sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MERGE_TABLE_CUSTOMER ON CUSTOMER(" + getColumnName("CUSTOMER_IDENTIFIER INTEGER PRIMARY KEY") + ");");
            sqLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MERGE_TABLE_SERVICE ON SERVICE(" + getColumnName("SERVICE_IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT") + ");");
        } catch (Exception mException) {
            LOG("[FAIL] Create Unique Index");
            LOG("[Exception] " + mException.toString());
        }

        LOG("[SUCCESS] CREATE DATABASE");
    }

    /**
     * Keeps CUSTOMER at one row by deleting all rows and then inserting the given customer. The
     * two statements run separately, so a failed insert leaves the table empty; a failure in
     * either makes the result false.
     */
    public boolean InsertCustomer(Customer mCustomer) {
        boolean isSuccess = true;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("DELETE FROM ").append("CUSTOMER");

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
        } catch (Exception mException) {
            isSuccess = false;
            LOG("[FAIL] Delete Customer Table");
            LOG("[Exception] " + mException.toString());
        }

        // The column list comes from CREATE_CUSTOMER, so the five values below must follow that
        // array's order; selectCustomer reads them back by position in the same order.
        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("CUSTOMER").append(" (");

        for (String mString : CREATE_CUSTOMER) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES ");
        // Every value is encoded and written as a single-quoted literal, whatever type the
        // descriptor declares.
        mStringBuilder.append("('").append(encodeString(mCustomer.strCustomerIdentifier)).append("', ");
        mStringBuilder.append("'").append(encodeString(mCustomer.strCustomerBirthDate)).append("', ");
        mStringBuilder.append("'").append(encodeString(mCustomer.strCustomerPhoneNumber)).append("', ");
        mStringBuilder.append("'").append(encodeString(mCustomer.strCustomerName)).append("', ");
        mStringBuilder.append("'").append(encodeString(mCustomer.strCustomerGender)).append("');");

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
        } catch (Exception mException) {
            isSuccess = false;
            LOG("[FAIL] Insert Customer Table");
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    /**
     * Appends one SERVICE row and lets SQLite assign the autoincrement identifier, which is why
     * that descriptor is left out of the column list. The nine values must line up with
     * CREATE_SERVICE minus the identifier: seven values, the registration date, then the kind.
     * Returns true only when execSQL completes.
     */
    public boolean insertService(Service mService) {
        boolean isSuccess = false;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("SERVICE").append(" (");

        for (String mString : CREATE_SERVICE) {
            // The exclusion matches the exact descriptor text. If the identifier's definition in
            // CREATE_SERVICE changes, the column is no longer skipped and the column count stops
            // matching the nine values.
            if (!mString.equals("SERVICE_IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT")) {
                mStringBuilder.append(getColumnName(mString));
                mStringBuilder.append(", ");
            }
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES ");
        mStringBuilder.append("('").append(encodeString(mService.strServiceValue1)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceValue2)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceValue3)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceValue4)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceValue5)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceValue6)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceValue7)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceRegistDate)).append("', ");
        mStringBuilder.append("'").append(encodeString(mService.strServiceKind)).append("');");

        LOG_TEST(mStringBuilder.toString());

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
            LOG("[SUCCESS] Insert Service Table");
            isSuccess = true;
        } catch (Exception mException) {
            LOG("[FAIL] Insert Service Table");
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    /**
     * Stores a height as its own SERVICE row. The height goes into the first value column, the
     * other six get empty strings, the date is the current local time, and the kind is 999, which
     * selectLastHeight also searches for.
     */
    public boolean insertHeight(float nHeight) {
        boolean isSuccess = true;
        StringBuilder mStringBuilder;

        long now = System.currentTimeMillis();
        Date mDate = new Date(now);
        // The pattern yyyyMMddHHmmss gives a 14-digit stamp whose first eight characters are the
        // day, the part that selectServiceGroup groups by.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        // floatToString is called with 1 as its digit argument, and the resulting text is stored
        // without further change.
        String strHeight = formatAdapter.floatToString(nHeight, 1);
        String strToday = mSimpleDateFormat.format(mDate);

        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("SERVICE").append(" (");

        for (String mString : CREATE_SERVICE) {
            if (!mString.equals("SERVICE_IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT")) {
                mStringBuilder.append(getColumnName(mString));
                mStringBuilder.append(", ");
            }
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES ");
        mStringBuilder.append("('").append(encodeString(strHeight)).append("', ");
        mStringBuilder.append("'").append(encodeString("")).append("', ");
        mStringBuilder.append("'").append(encodeString("")).append("', ");
        mStringBuilder.append("'").append(encodeString("")).append("', ");
        mStringBuilder.append("'").append(encodeString("")).append("', ");
        mStringBuilder.append("'").append(encodeString("")).append("', ");
        mStringBuilder.append("'").append(encodeString("")).append("', ");
        mStringBuilder.append("'").append(encodeString(strToday)).append("', ");
        mStringBuilder.append("'").append(encodeString(formatAdapter.intToString(999))).append("');");

        LOG_TEST(mStringBuilder.toString());

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
            LOG("[SUCCESS] Insert Service Table");
        } catch (Exception mException) {
            isSuccess = false;
            LOG("[FAIL] Insert Service Table");
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    /**
     * Inserts or replaces a REPORT row while keeping its download-complete flag: the stored flag
     * is read first and written back unless the incoming report says "1". Stored "1" with incoming
     * "0" writes "1"; no stored row with incoming "0" writes "0". This keeps a flag set by
     * updateReportDownloadComplete from being cleared when the report list is stored again.
     */
    public boolean insertReport(Report mReport) {
        boolean isSuccess = false;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ").append(getColumnName("REPORT_DOWNLOAD_COMPLETE INTEGER")).append(" FROM ").append("REPORT");
        mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY")).append(" = '").append(encodeString(mReport.strRegistIdentifier)).append("';");

        // Stays "0" when no row exists for the identifier or the lookup throws.
        String isSaveComplete = "0";
        Cursor mCursor = null;

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                isSaveComplete = mCursor.getString(0);
            }
        } catch (Exception mException) {
            LOG("[FAIL] Select Report Download Complete Table");
            LOG("[Exception] " + mException.toString());
        }

        if (mReport.strReportDownloadComplete.equals("1"))
            isSaveComplete = "1";

        if (mCursor != null)
            mCursor.close();

        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("REPORT").append(" (");

        // The eight values follow CREATE_REPORT's order, and selectReportList reads positions 0 to
        // 7 back in that order.
        for (String mString : CREATE_REPORT) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES ");
        mStringBuilder.append("('").append(encodeString(mReport.strRegistIdentifier)).append("', ");
        mStringBuilder.append("'").append(encodeString(mReport.strReportKind)).append("', ");
        mStringBuilder.append("'").append(encodeString(mReport.strReportDate)).append("', ");
        mStringBuilder.append("'").append(encodeString(mReport.strReportURL)).append("', ");
        mStringBuilder.append("'").append(encodeString(mReport.strHospitalIdentifier)).append("', ");
        mStringBuilder.append("'").append(encodeString(isSaveComplete)).append("', ");
        mStringBuilder.append("'").append(encodeString(mReport.strReportStatus)).append("', ");
        mStringBuilder.append("'").append(encodeString(mReport.strHospitalLastUpdateDate)).append("');");


        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
            LOG("[Success] Insert Report");
            isSuccess = true;
        } catch (Exception mException) {
            LOG("[FAIL] Insert REPORT Table");
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    /**
     * Inserts or replaces the HOSPITAL row keyed by the hospital identifier. The 18 values must
     * follow CREATE_HOSPITAL's order, because selectHospital passes columns 0 to 17 by position to
     * the Hospital constructor.
     */
    public boolean insertHospital(Hospital mHospital) {
        boolean isSuccess = false;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("HOSPITAL").append(" (");

        for (String mString : CREATE_HOSPITAL) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES ");
        mStringBuilder.append("('").append(encodeString(mHospital.strHospitalIdentifier)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalName)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalPhoneMain)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalPhoneReserve)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalPhoneResult)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalCounselReserve)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalCounselResult)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalInformationMessage)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalAddress)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalAddressDetail)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalCenterImageIntroduce)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalCenterImageMap)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalCenterImageContacts)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalPDFEnable)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalPDFImageTitle)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalPDFImageHeader)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalPDFImageFooter)).append("', ");
        mStringBuilder.append("'").append(encodeString(mHospital.strHospitalLastUpdateDate)).append("');");

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
            LOG("[Success] Insert Hospital");
            isSuccess = true;
        } catch (Exception mException) {
            LOG("[FAIL] Insert Hospital");
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    /**
     * Writes each item as its own INSERT OR REPLACE and goes on after a failed row. It then counts
     * all REPORT_ITEM rows stored under the regist identifier and returns true only if every
     * statement and the count query succeeded and the count equals nCount. For example, nCount 12
     * with 11 stored rows gives false. Rows stored under that identifier before the call are
     * counted too.
     */
    public boolean insertReportItem(String strRegistIdentifier, ArrayList<ReportItem> aReportItem, int nCount) {
        boolean isSuccess = true;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("REPORT_ITEM").append(" (");

        for (String mString : CREATE_REPORT_ITEM) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        // The VALUES order here fixes the positions that selectReportItemGroup reads: 1 report
        // identifier, 3 to 5 categories, 6 measure, 8 quantity, 9 to 11 reference and bounds, 12
        // decision, 13 image URL, 14 mapping code.
        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES ");

        for (ReportItem mReportItem : aReportItem) {
            mStringBuilder.append("('").append(encodeString(strRegistIdentifier)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportIdentifier)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportLevelCD)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportCategoryLarge)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportCategoryMedium)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportCategorySmall)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportMeasure)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportMeasureOldCount)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportQuantity)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportReference)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportReferenceMin)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportReferenceMax)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strResultDecision)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportImageURL)).append("', ");
            mStringBuilder.append("'").append(encodeString(mReportItem.strReportMappingCode)).append("', ");
            mStringBuilder.append(mReportItem.aByteImageData).append(");");

            try {
                sqLiteDatabase.execSQL(mStringBuilder.toString());
            } catch (Exception mException) {
                isSuccess = false;
                LOG("[FAIL] Insert Report Item Table (ReportIdentifier : " + mReportItem.strReportIdentifier + ")");
                LOG("[Exception] " + mException.toString());
            }

            // The column header is rebuilt after each item because the builder already holds the
            // previous row; each statement carries exactly one VALUES tuple.
            mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("REPORT_ITEM").append(" (");

            for (String mString : CREATE_REPORT_ITEM) {
                mStringBuilder.append(getColumnName(mString));
                mStringBuilder.append(", ");
            }

            mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES ");
        }

        Cursor mCursor = null;

        mStringBuilder = new StringBuilder("SELECT * FROM ").append("REPORT_ITEM");
        mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER")).append(" = '").append(encodeString(strRegistIdentifier)).append("';");
        int nInsertDataCount = 0;

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);
            mCursor.moveToFirst();
            nInsertDataCount = mCursor.getCount();
        } catch (Exception mException) {
            isSuccess = false;
            LOG("[FAIL] Select Report Item Count");
            LOG("[Exception] " + mException.toString());
        }

        LOG("Download Data Row " + nCount);
        LOG("Insert Data Row " + nInsertDataCount);

        if (nInsertDataCount == nCount) {
            LOG("[Success] Insert ReportItem");
        } else {
            isSuccess = false;
            LOG("[Fail] Insert ReportItem");
        }

        if (mCursor != null)
            mCursor.close();

        return isSuccess;
    }

    /**
     * Stores image bytes for each item through a compiled statement, so the blob is bound as
     * binary data instead of being concatenated into text. Only the regist identifier, report
     * identifier and image columns are given, so through the REPORT_ITEM unique index an existing
     * row for the same pair is replaced. Success follows the same row-count rule as
     * insertReportItem.
     */
    public boolean insertReportItemImage(String strRegistIdentifier, ArrayList<ReportItem> aReportItem, int nCount) {
        boolean isSuccess = true;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("REPORT_ITEM").append(" (");
        mStringBuilder.append(getColumnName("REGIST_IDENTIFIER INTEGER")).append(", ");
        mStringBuilder.append(getColumnName("REPORT_IDENTIFIER INTEGER")).append(", ");
        mStringBuilder.append(getColumnName("REPORT_IMAGE_DATA BLOB")).append(")");
        mStringBuilder.append(" VALUES ");

        for (ReportItem mReportItem : aReportItem) {
            // One placeholder tuple per statement; the builder is rebuilt after each item, so the
            // compiled SQL never holds more than one VALUES group.
            mStringBuilder.append("(?, ?, ?)");

            try {
                // A fresh statement is compiled for every item and bound at positions 1 to 3 in
                // column order.
                SQLiteStatement mSQLiteStatement = sqLiteDatabase.compileStatement(mStringBuilder.toString());
                mSQLiteStatement.clearBindings();
                mSQLiteStatement.bindString(1, strRegistIdentifier);
                mSQLiteStatement.bindString(2, mReportItem.strReportIdentifier);
                mSQLiteStatement.bindBlob(3, mReportItem.aByteImageData);
                mSQLiteStatement.execute();
                mSQLiteStatement.close();
            } catch (Exception mException) {
                isSuccess = false;
                LOG("[FAIL] Insert Report Item Table (ReportIdentifier : " + mReportItem.strReportIdentifier + ")");
                LOG("[Exception] " + mException.toString());
            }

            mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("REPORT_ITEM").append(" (");
            mStringBuilder.append(getColumnName("REGIST_IDENTIFIER INTEGER")).append(", ");
            mStringBuilder.append(getColumnName("REPORT_IDENTIFIER INTEGER")).append(", ");
            mStringBuilder.append(getColumnName("REPORT_IMAGE_DATA BLOB")).append(")");
            mStringBuilder.append(" VALUES ");
        }

        Cursor mCursor = null;

        mStringBuilder = new StringBuilder("SELECT * FROM ").append("REPORT_ITEM");
        mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER")).append(" = '").append(encodeString(strRegistIdentifier)).append("';");
        int nInsertDataCount = 0;

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);
            mCursor.moveToFirst();
            nInsertDataCount = mCursor.getCount();
        } catch (Exception mException) {
            isSuccess = false;
            LOG("[FAIL] Select Report Item Count");
            LOG("[Exception] " + mException.toString());
        }

        LOG("Download Data Row " + nCount);
        LOG("Insert Data Row " + nInsertDataCount);

        if (nInsertDataCount == nCount) {
            LOG("[Success] Insert ReportItem");
        } else {
            isSuccess = false;
            LOG("[Fail] Insert ReportItem");
        }

        if (mCursor != null)
            mCursor.close();

        return isSuccess;
    }

    /**
     * Writes one item through a compiled statement with one placeholder per entry of aValue,
     * binding each entry as text via String.valueOf. Any exception is swallowed and shows only as
     * a false result.
     */
    public boolean insertNhisReportItem(ReportItem mReportItem) {
        boolean isSuccess = false;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ").append(getColumnName("REPORT_IDENTIFIER INTEGER")).append(" FROM ").append("REPORT_ITEM");
        mStringBuilder.append(" WHERE ").append(getColumnName("REPORT_IDENTIFIER INTEGER")).append(" = '");
        mStringBuilder.append(mReportItem.strReportIdentifier + mReportItem.strReportLevelCD).append("';");

        mStringBuilder = new StringBuilder("INSERT OR REPLACE INTO ").append("REPORT_ITEM").append(" (");

        for (String mString : CREATE_REPORT_ITEM) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(") VALUES (");

        // Entries bind by position to the columns listed from CREATE_REPORT_ITEM, so the array's
        // length and order must match that list.
        Object[] aValue = {
                mReportItem.strReportIdentifier,
                mReportItem.strReportLevelCD,
                mReportItem.strReportLevelCD,
                mReportItem.strReportCategoryLarge,
                mReportItem.strReportCategoryMedium,
                mReportItem.strReportCategorySmall,
                mReportItem.strReportMeasure,
                mReportItem.strReportMeasureOldCount,
                mReportItem.strReportQuantity,
                mReportItem.strReportReference,
                mReportItem.strReportReferenceMin,
                mReportItem.strReportReferenceMax,
                mReportItem.strResultDecision,
                mReportItem.strReportImageURL,
                mReportItem.strReportMappingCode,
                mReportItem.aByteImageData
        };

        // The number of placeholders follows aValue.length: 16 entries give "?, " sixteen times,
        // and the trailing ", " is cut before ");".
        for (int i = 0; i < aValue.length; i++) {
            mStringBuilder.append("?, ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(");");

        try {
            SQLiteStatement mSQLiteStatement = sqLiteDatabase.compileStatement(mStringBuilder.toString());
            mSQLiteStatement.clearBindings();

            for (int i = 0; i < aValue.length; i++) {
                mSQLiteStatement.bindString(i + 1, String.valueOf(aValue[i]));
            }

            mSQLiteStatement.execute();
            mSQLiteStatement.close();
            isSuccess = true;
        } catch (Exception mException) {

        }

        return isSuccess;
    }

    /**
     * Sets the download-complete column to the encoded "1" for one report; insertReport keeps this
     * flag when the same report is stored again. An identifier with no row still returns true,
     * because an UPDATE that changes nothing is not an error.
     */
    public boolean updateReportDownloadComplete(String strRegistIdentifier) {
        boolean isSuccess;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("UPDATE ").append("REPORT");
        mStringBuilder.append(" SET ").append(getColumnName("REPORT_DOWNLOAD_COMPLETE INTEGER")).append(" = '").append(encodeString("1")).append("'");
        mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY")).append(" = '").append(encodeString(strRegistIdentifier)).append("';");

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
            LOG("[Success] Update Report Download Complete For " + strRegistIdentifier);
            isSuccess = true;
        } catch (Exception mException) {
            isSuccess = false;
            LOG("[Fail] Update Report Download Complete For " + strRegistIdentifier);
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    /**
     * Returns the first CUSTOMER row decoded into a Customer, or a default Customer when the table
     * is empty or the query throws. Columns are read by position 0 to 4 in CREATE_CUSTOMER order,
     * matching InsertCustomer.
     */
    public Customer selectCustomer() {
        Customer mCustomer = new Customer();
        Cursor mCursor;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_CUSTOMER) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2)).append(" FROM ").append("CUSTOMER").append(";");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                mCustomer = new Customer(decodeString(mCursor.getString(0)), decodeString(mCursor.getString(1)), decodeString(mCursor.getString(2)), decodeString(mCursor.getString(3)), decodeString(mCursor.getString(4)));

                for (int i = 0; i < mCursor.getColumnCount(); i++) {
                    LOG(decodeString(mCursor.getString(i)));
                }
            }

            mCursor.close();
            LOG("[Success] Select Customer");
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Customer");
            LOG("[Exception] " + mException.toString());
        }

        return mCustomer;
    }

    /**
     * Lists SERVICE rows of one kind sorted by registration date, newest first when isDESC is
     * true; kind 1 also pulls rows of kind 5. Each row becomes a Service from columns 0 to 9 in
     * CREATE_SERVICE order. An empty list comes back when nothing matches or the query throws.
     */
    public ArrayList<Service> selectService(int nKind, boolean isDESC) {
        Cursor mCursor;
        ArrayList<Service> aService = new ArrayList<>();
        Service mService;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_SERVICE) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
        mStringBuilder.append(" FROM ").append("SERVICE");
        // The kind literal is opened here and left unclosed so the optional OR clause can follow,
        // and "' ORDER BY" below closes it. For nKind 1 the clause compares SERVICE_KIND with the
        // strings intToString gives for 1 and for 5.
        mStringBuilder.append(" WHERE ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(nKind));

        if (nKind == 1) {
            mStringBuilder.append("' OR ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(5));
        }

        // getColumnName cuts this long descriptor at its first space, so the sort column is just
        // SERVICE_REGIST_DATE. For the fixed-width 14-digit stamps that insertHeight writes, this
        // order follows time order.
        mStringBuilder.append("' ORDER BY ").append(getColumnName("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))"));

        if (isDESC) {
            mStringBuilder.append(" DESC;");
        } else {
            mStringBuilder.append(" ASC;");
        }

        LOG_TEST(mStringBuilder.toString());

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    mService = new Service(decodeString(mCursor.getString(0)), decodeString(mCursor.getString(1)), decodeString(mCursor.getString(2)), decodeString(mCursor.getString(3)), decodeString(mCursor.getString(4)), decodeString(mCursor.getString(5)), decodeString(mCursor.getString(6)), decodeString(mCursor.getString(7)), decodeString(mCursor.getString(8)), decodeString(mCursor.getString(9)));
                    aService.add(mService);
                } while (mCursor.moveToNext());
            }

            mCursor.close();
            LOG("[Success] Select Service For " + nKind);
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Service  For " + nKind);
            LOG("[Exception] " + mException.toString());
        }

        return aService;
    }

    /**
     * Same mapping as selectService, fixed to kinds 3 and 4 and always newest first.
     */
    public ArrayList<Service> selectServiceBloodSugar() {
        Cursor mCursor;
        ArrayList<Service> aService = new ArrayList<>();
        Service mService;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_SERVICE) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
        mStringBuilder.append(" FROM ").append("SERVICE");
        mStringBuilder.append(" WHERE ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(3));
        mStringBuilder.append("' OR ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(4));
        mStringBuilder.append("' ORDER BY ").append(getColumnName("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))")).append(" DESC;");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    mService = new Service(decodeString(mCursor.getString(0)), decodeString(mCursor.getString(1)), decodeString(mCursor.getString(2)), decodeString(mCursor.getString(3)), decodeString(mCursor.getString(4)), decodeString(mCursor.getString(5)), decodeString(mCursor.getString(6)), decodeString(mCursor.getString(7)), decodeString(mCursor.getString(8)), decodeString(mCursor.getString(9)));
                    aService.add(mService);
                } while (mCursor.moveToNext());
            }

            mCursor.close();
            LOG("[Success] Select Service Blood Sugar");
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Service Blood Sugar");
            LOG("[Exception] " + mException.toString());
        }

        return aService;
    }

    /**
     * Returns one Service per day. The seven value columns are averaged, and the registration date
     * is cut to its day part, with rows grouped and sorted by that day, newest first. Columns that
     * are not aggregated, such as the identifier and kind, come from whichever row of each group
     * SQLite picks.
     */
    public ArrayList<Service> selectServiceGroup(int nKind) {
        Cursor mCursor;
        ArrayList<Service> aService = new ArrayList<>();
        Service mService;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_SERVICE) {
            if (mString.equals("SERVICE_VALUE1 REAL") || mString.equals("SERVICE_VALUE2 REAL") || mString.equals("SERVICE_VALUE3 REAL") ||
                    mString.equals("SERVICE_VALUE4 REAL") || mString.equals("SERVICE_VALUE5 REAL") || mString.equals("SERVICE_VALUE6 REAL") ||
                    mString.equals("SERVICE_VALUE7 REAL"))
            {
                mStringBuilder.append("AVG(").append(getColumnName(mString)).append("), ");
            }
            else if(mString.equals("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))"))
            {
                // SQLite's substr with start 0 and length 9 yields the first eight characters,
                // because position 0 lies before the first character; for a yyyyMMddHHmmss stamp
                // that is the yyyyMMdd day.
                mStringBuilder.append("substr(").append(getColumnName(mString)).append(", 0, 9), ");
            }
            else
            {
                mStringBuilder.append(getColumnName(mString));
                mStringBuilder.append(", ");
            }
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
        mStringBuilder.append(" FROM ").append("SERVICE");
        mStringBuilder.append(" WHERE ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(nKind));

        if (nKind == 1) {
            mStringBuilder.append("' OR ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(5));
        }

        mStringBuilder.append("' GROUP BY ").append("substr(").append(getColumnName("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))")).append(", 0, 9)");
        mStringBuilder.append(" ORDER BY ").append("substr(").append(getColumnName("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))")).append(", 0, 9)").append(" DESC;");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    mService = new Service(decodeString(mCursor.getString(0)), decodeString(mCursor.getString(1)), decodeString(mCursor.getString(2)), decodeString(mCursor.getString(3)), decodeString(mCursor.getString(4)), decodeString(mCursor.getString(5)), decodeString(mCursor.getString(6)), decodeString(mCursor.getString(7)), decodeString(mCursor.getString(8)), decodeString(mCursor.getString(9)));
                    aService.add(mService);
                } while (mCursor.moveToNext());
            }

            mCursor.close();
            LOG("[Success] Select Service Group For " + nKind);
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Service Group For " + nKind);
            LOG("[Exception] " + mException.toString());
        }

        return aService;
    }

    /**
     * Averages each of the seven value columns, rounded to one decimal place, over rows of the
     * given kind registered after a cutoff nDate days back. Because there is no GROUP BY, the
     * query yields exactly one row even when no row qualifies (the averages are then NULL), and
     * moveToLast lands on it. The identifier, date and kind come from a row SQLite picks.
     */
    public Service selectServiceAverage(int nKind, int nDate) {
        Cursor mCursor = null;
        Service mService = new Service();
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_SERVICE) {
            if (mString.equals("SERVICE_VALUE1 REAL") || mString.equals("SERVICE_VALUE2 REAL") || mString.equals("SERVICE_VALUE3 REAL") ||
                    mString.equals("SERVICE_VALUE4 REAL") || mString.equals("SERVICE_VALUE5 REAL") || mString.equals("SERVICE_VALUE6 REAL") ||
                    mString.equals("SERVICE_VALUE7 REAL")) {
                mStringBuilder.append("ROUND(AVG(").append(getColumnName(mString)).append("), 1), ");
            }
            else if(mString.equals("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))"))
            {
                mStringBuilder.append("substr(").append(getColumnName(mString)).append(", 0, 9), ");
            }
            else
            {
                mStringBuilder.append(getColumnName(mString));
                mStringBuilder.append(", ");
            }
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
        mStringBuilder.append(" FROM ").append("SERVICE");
        mStringBuilder.append(" WHERE ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(nKind));

        if (nKind == 1) {
            mStringBuilder.append("' OR ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(5));
        }

        // For nDate 7 this appends strftime('%Y%m%d', 'now', '-7 day'), an eight-digit day string;
        // SQLite evaluates 'now' in UTC unless a modifier such as 'localtime' is added.
        mStringBuilder.append("' AND ").append(getColumnName("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))")).append(" > (strftime('%Y%m%d', 'now', '-").append(formatAdapter.intToString(nDate)).append(" day'));");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToLast();
                mService.strServiceIdentifier = decodeString(mCursor.getString(0));
                mService.strServiceValue1 = decodeString(mCursor.getString(1));
                mService.strServiceValue2 = decodeString(mCursor.getString(2));
                mService.strServiceValue3 = decodeString(mCursor.getString(3));
                mService.strServiceValue4 = decodeString(mCursor.getString(4));
                mService.strServiceValue5 = decodeString(mCursor.getString(5));
                mService.strServiceValue6 = decodeString(mCursor.getString(6));
                mService.strServiceValue7 = decodeString(mCursor.getString(7));
                mService.strServiceRegistDate = decodeString(mCursor.getString(8));
                mService.strServiceKind = decodeString(mCursor.getString(9));
            }

            LOG("[Success] Select Service Average Value For " + nKind + " / " + nDate);
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Service Average Value For " + nKind + " / " + nDate);
            LOG("[Exception] " + mException.toString());
        }

        if (mCursor != null)
            mCursor.close();

        return mService;
    }

    /**
     * Same filter and single-row shape as selectServiceAverage, but takes the unrounded maximum of
     * each value column; the non-aggregate columns come from a row SQLite chooses.
     */
    public Service selectServiceMaxValue(int nKind, int nDate) {
        Cursor mCursor = null;
        Service mService = new Service();
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_SERVICE) {
            if (mString.equals("SERVICE_VALUE1 REAL") || mString.equals("SERVICE_VALUE2 REAL") || mString.equals("SERVICE_VALUE3 REAL") ||
                    mString.equals("SERVICE_VALUE4 REAL") || mString.equals("SERVICE_VALUE5 REAL") || mString.equals("SERVICE_VALUE6 REAL") ||
                    mString.equals("SERVICE_VALUE7 REAL")) {
                mStringBuilder.append("MAX(").append(getColumnName(mString)).append("), ");
            } else {
                mStringBuilder.append(getColumnName(mString));
                mStringBuilder.append(", ");
            }
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
        mStringBuilder.append(" FROM ").append("SERVICE");
        mStringBuilder.append(" WHERE ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(nKind));

        if (nKind == 1) {
            mStringBuilder.append("' OR ").append(getColumnName("SERVICE_KIND INTEGER")).append(" = '").append(formatAdapter.intToString(5));
        }

        mStringBuilder.append("' AND ").append(getColumnName("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))")).append(" > (strftime('%Y%m%d', 'now', '-").append(formatAdapter.intToString(nDate)).append(" day'));");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToLast();
                mService.strServiceIdentifier = decodeString(mCursor.getString(0));
                mService.strServiceValue1 = decodeString(mCursor.getString(1));
                mService.strServiceValue2 = decodeString(mCursor.getString(2));
                mService.strServiceValue3 = decodeString(mCursor.getString(3));
                mService.strServiceValue4 = decodeString(mCursor.getString(4));
                mService.strServiceValue5 = decodeString(mCursor.getString(5));
                mService.strServiceValue6 = decodeString(mCursor.getString(6));
                mService.strServiceValue7 = decodeString(mCursor.getString(7));
                mService.strServiceRegistDate = decodeString(mCursor.getString(8));
                mService.strServiceKind = decodeString(mCursor.getString(9));
            }

            mCursor.close();
            LOG("[Success] Select Service Max Value For " + nKind + " / " + nDate);
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Service Max Value For " + nKind + " / " + nDate);
            LOG("[Exception] " + mException.toString());
        }

        if (mCursor != null)
            mCursor.close();

        return mService;
    }

    /**
     * Reads every REPORT row, newest report date first and, within one date, by ascending regist
     * identifier. Each Report gets the literal "1" as its download-complete argument instead of
     * stored column 5; its other seven values come from positions 0 to 4, 6 and 7.
     */
    public ArrayList<Report> selectReportList() {
        Cursor mCursor;
        ArrayList<Report> aReport = new ArrayList<>();
        Report mReport;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_REPORT) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
        mStringBuilder.append(" FROM ").append("REPORT");
        mStringBuilder.append(" ORDER BY ").append(getColumnName("REPORT_DATE VARCHAR")).append(" DESC, ").append(getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY")).append(" ASC;");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    mReport = new Report(decodeString(mCursor.getString(0)), decodeString(mCursor.getString(1)), decodeString(mCursor.getString(2)), decodeString(mCursor.getString(3)), decodeString(mCursor.getString(4)), "1", decodeString(mCursor.getString(6)), decodeString(mCursor.getString(7)));
                    aReport.add(mReport);
                } while (mCursor.moveToNext());
            }

            mCursor.close();
            LOG("[Success] Select Report");
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Report");
            LOG("[Exception] " + mException.toString());
        }

        return aReport;
    }

    /**
     * Gives a default Hospital for a null report instead of running a lookup.
     */
    public Hospital selectHospital(Report mReport) {
        Hospital mHospital = new Hospital();

        if (mReport != null)
            mHospital = selectHospital(mReport.strHospitalIdentifier);

        return mHospital;
    }

    /**
     * Looks up one hospital by its encoded identifier and maps columns 0 to 17 by position. A
     * default Hospital comes back when none matches or the query throws.
     */
    public Hospital selectHospital(String strHospitalIdentifier) {
        Cursor mCursor;
        Hospital mHospital = new Hospital();
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("SELECT ");

        for (String mString : CREATE_HOSPITAL) {
            mStringBuilder.append(getColumnName(mString));
            mStringBuilder.append(", ");
        }

        mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
        mStringBuilder.append(" FROM ").append("HOSPITAL");
        // getColumnName reduces "HOSPITAL_IDENTIFIER PRIMARY KEY" to HOSPITAL_IDENTIFIER, the same
        // name the unique index uses.
        mStringBuilder.append(" WHERE ").append(getColumnName("HOSPITAL_IDENTIFIER PRIMARY KEY")).append(" = '").append(encodeString(strHospitalIdentifier)).append("';");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                mHospital = new Hospital(decodeString(mCursor.getString(0)), decodeString(mCursor.getString(1)), decodeString(mCursor.getString(2)), decodeString(mCursor.getString(3)), decodeString(mCursor.getString(4)), decodeString(mCursor.getString(5)), decodeString(mCursor.getString(6)), decodeString(mCursor.getString(7)), decodeString(mCursor.getString(8)), decodeString(mCursor.getString(9)), decodeString(mCursor.getString(10)), decodeString(mCursor.getString(11)), decodeString(mCursor.getString(12)), decodeString(mCursor.getString(13)), decodeString(mCursor.getString(14)), decodeString(mCursor.getString(15)), decodeString(mCursor.getString(16)), decodeString(mCursor.getString(17)));
            }

            mCursor.close();
            LOG("[Success] Select Hospital For " + strHospitalIdentifier);
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Hospital For " + strHospitalIdentifier);
            LOG("[Exception] " + mException.toString());
        }

        return mHospital;
    }

    /**
     * Collects every stored measurement for one mapping code across all reports, joined to the
     * report date through the shared regist identifier, newest date first. Each entry is a decoded
     * {measure, report date, quantity}; the list is empty when nothing matches or the query
     * throws.
     */
    public ArrayList<String[]> selectMeasureFromMappingCode(String strMappingCode) {
        Cursor mCursor;
        StringBuilder mStringBuilder;
        ArrayList<String[]> aMeasureDate = new ArrayList<>();

        mStringBuilder = new StringBuilder("SELECT ").append("REPORT_ITEM").append(".").append(getColumnName("REPORT_MEASURE VARCHAR")).append(", ");
        mStringBuilder.append("REPORT").append(".").append(getColumnName("REPORT_DATE VARCHAR")).append(", ");
        mStringBuilder.append("REPORT_ITEM").append(".").append(getColumnName("REPORT_QUANTITY VARCHAR"));
        mStringBuilder.append(" FROM ").append("REPORT_ITEM");
        mStringBuilder.append(" INNER JOIN ").append("REPORT").append(" ON ").append("REPORT_ITEM").append(".").append(getColumnName("REGIST_IDENTIFIER INTEGER"));
        mStringBuilder.append(" = ").append("REPORT").append(".").append(getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY"));
        mStringBuilder.append(" WHERE ").append("REPORT_ITEM").append(".").append(getColumnName("REPORT_MAPPING_CODE VARCHAR")).append(" = ").append("'");
        mStringBuilder.append(encodeString(strMappingCode)).append("'");
        mStringBuilder.append(" ORDER BY ").append("REPORT").append(".").append(getColumnName("REPORT_DATE VARCHAR")).append(" DESC;");

        try {
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    aMeasureDate.add(new String[]{decodeString(mCursor.getString(0)), decodeString(mCursor.getString(1)), decodeString(mCursor.getString(2))});
                }
                while (mCursor.moveToNext());
            }

            mCursor.close();
            LOG("[Success] Select Measure For " + strMappingCode);
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Measure For " + strMappingCode);
            LOG("[Exception] " + mException.toString());
        }

        return aMeasureDate;
    }

    /**
     * Assembles one report's result for a card: identifier, date, kind, hospital and item groups.
     * Kind "3" is read as images only, giving one image group and an empty summary; any other kind
     * gets summary text from selectTotalReport and category groups from selectReportItemGroup.
     */
    public ReportResult selectReportResult(Card mCard) {
        ReportResult mReportResult = new ReportResult();

        mReportResult.strReportIdentifier = mCard.strRegistIdentifier;
        mReportResult.strReportDate = mCard.strReportDate;
        mReportResult.strReportKind = mCard.strReportKind;
        mReportResult.hospital = selectHospital(mCard.strHospitalIdentifier);

        if (mReportResult.strReportKind.equals("3")) {
            mReportResult.strTotalReport = "";
            mReportResult.aReportItemGroup = selectReportItemGroupImage(mCard);
        } else {
            mReportResult.strTotalReport = selectTotalReport(mCard);
            mReportResult.aReportItemGroup = selectReportItemGroup(mCard);
        }

        return mReportResult;
    }

    /**
     * Returns a list with a single group titled with the literal below. The group holds each item
     * of the card's report as its report identifier plus image bytes, ordered by report
     * identifier. The group is added even when no item exists. Unlike most queries here, failures
     * are not caught and reach the caller.
     */
    private ArrayList<ReportItemGroup> selectReportItemGroupImage(Card mCard) {
        Cursor mCursor;
        ArrayList<ReportItem> aReportItem;
        ArrayList<ReportItemGroup> aReportItemGroup = new ArrayList<>();

        aReportItem = new ArrayList<>();
        String strReportIdentifier;
        String strReportImage;
        String strRegistIdentifier, strRegistIdentifierColumn, strOrderByColumn;

        strReportIdentifier = getColumnName("REPORT_IDENTIFIER INTEGER");
        strReportImage = getColumnName("REPORT_IMAGE_DATA BLOB");
        // Image rows are stored with the raw regist identifier
        strRegistIdentifier = mCard.strRegistIdentifier;
        strRegistIdentifierColumn = getColumnName("REGIST_IDENTIFIER INTEGER");
        strOrderByColumn = getColumnName("REPORT_IDENTIFIER INTEGER");

        mCursor = sqLiteDatabase.rawQuery("SELECT " + strReportIdentifier + ", " + strReportImage + " FROM REPORT_ITEM WHERE " + strRegistIdentifierColumn + " = ?" + " ORDER BY " + strOrderByColumn + " ASC;", new String[]{strRegistIdentifier});

        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();

            do {
                aReportItem.add(new ReportItem(decodeString(mCursor.getString(0)), mCursor.getBlob(1)));
            } while (mCursor.moveToNext());
        }

        mCursor.close();

        aReportItemGroup.add(new ReportItemGroup("사진", aReportItem));

        return aReportItemGroup;
    }

    /**
     * Builds one group per distinct large category of the report, skipping the "0" category and
     * the literal summary category that selectTotalReport reads. Categories are ordered by level
     * code, and a category whose item query returns no rows is left out. Each item gets its
     * reference text and decision from getReferenceAndDecision and, for mapping codes starting
     * with MC, a count of stored measurements sharing that code.
     */
    private ArrayList<ReportItemGroup> selectReportItemGroup(Card mCard) {
        Cursor mCursor, mItemCursor, mUsingMappingCodeCursor;
        ArrayList<ReportItem> aReportItem;
        ArrayList<ReportItemGroup> aReportItemGroup = new ArrayList<>();

        try {
            String strGroupLargeCategoryIdentifier;

            strGroupLargeCategoryIdentifier = getColumnName("REPORT_CATEGORY_LARGE VARCHAR");

            mCursor = sqLiteDatabase.rawQuery("SELECT DISTINCT " + strGroupLargeCategoryIdentifier + " FROM REPORT_ITEM WHERE " + getColumnName("REGIST_IDENTIFIER INTEGER") + " = '" + encodeString(mCard.strRegistIdentifier) + "' AND " + getColumnName("REPORT_CATEGORY_LARGE VARCHAR") + " != '" + encodeString("0") + "' AND " + getColumnName("REPORT_CATEGORY_LARGE VARCHAR") + " != '" + encodeString("일검출력") + "' ORDER BY " + getColumnName("REPORT_LEVEL_CD INTEGER") + " ASC;", null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    String strCategory = mCursor.getString(0);

                    StringBuilder mStringBuilder = new StringBuilder("SELECT ");

                    for (String mString : CREATE_REPORT_ITEM) {
                        mStringBuilder.append(getColumnName(mString));
                        mStringBuilder.append(", ");
                    }

                    mStringBuilder = new StringBuilder(mStringBuilder.substring(0, mStringBuilder.length() - 2));
                    mStringBuilder.append(" FROM ").append("REPORT_ITEM");
                    mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER"));
                    mStringBuilder.append(" = '").append(encodeString(mCard.strRegistIdentifier)).append("'");
                    mStringBuilder.append(" AND ").append(getColumnName("REPORT_CATEGORY_LARGE VARCHAR"));
                    mStringBuilder.append(" != '").append(encodeString("0")).append("'");
                    mStringBuilder.append(" AND ").append(getColumnName("REPORT_CATEGORY_LARGE VARCHAR"));
                    mStringBuilder.append(" = ?;");

                    // The category read from the first cursor is bound as a parameter, so it is
                    // matched exactly in its stored form.
                    mItemCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), new String[]{strCategory});

                    if (mItemCursor.getCount() > 0) {
                        mItemCursor.moveToFirst();
                        aReportItem = new ArrayList<>();

                        do {
                            String strMeasureCount = "0";

                            // For a mapping code the count spans REPORT_ITEM rows of every report,
                            // so strMeasureCount tells how many stored measurements share this
                            // code; otherwise it stays "0".
                            if (decodeString(mItemCursor.getString(14)).startsWith("MC")) {
                                mUsingMappingCodeCursor = sqLiteDatabase.rawQuery("SELECT COUNT(" + getColumnName("REPORT_MEASURE VARCHAR") + ") FROM REPORT_ITEM WHERE " + getColumnName("REPORT_MAPPING_CODE VARCHAR") + " = ?;", new String[]{mItemCursor.getString(14)});

                                if (mUsingMappingCodeCursor.getCount() > 0) {
                                    mUsingMappingCodeCursor.moveToFirst();
                                    strMeasureCount = formatAdapter.intToString(mUsingMappingCodeCursor.getInt(0));
                                }

                                mUsingMappingCodeCursor.close();
                            }

                            List<String> aReferenceAndDecision;

                            String strReference = "";
                            // The default decision is the string intToString gives for 3, the same
                            // fallback getResultDecision returns for anything but H or L.
                            String strResultDecision = formatAdapter.intToString(3);

                            if (!mCard.strReportKind.equals("2") || !mCard.strReportKind.equals("3")) {
                                // Arguments by column position: 12 stored decision, 9 reference
                                // text, 10 and 11 lower and upper bounds, 6 measured value, plus
                                // the card's kind.
                                aReferenceAndDecision = getReferenceAndDecision(decodeString(mItemCursor.getString(12)), decodeString(mItemCursor.getString(9)), decodeString(mItemCursor.getString(10)), decodeString(mItemCursor.getString(11)), decodeString(mItemCursor.getString(6)), mCard.strReportKind);
                                strReference = aReferenceAndDecision.get(0);
                                strResultDecision = getResultDecision(aReferenceAndDecision.get(1));
                            }

                            if (!decodeString(mItemCursor.getString(6)).equals("") || !decodeString(mItemCursor.getString(6)).equals(" ") || !decodeString(mItemCursor.getString(6)).equals("null")) {
                                aReportItem.add(new ReportItem(decodeString(mItemCursor.getString(1)), decodeString(mItemCursor.getString(3)), decodeString(mItemCursor.getString(4)), decodeString(mItemCursor.getString(5)), decodeString(mItemCursor.getString(6)), strMeasureCount, decodeString(mItemCursor.getString(8)), strReference, strResultDecision, decodeString(mItemCursor.getString(13)), decodeString(mItemCursor.getString(14))));
                            }
                        } while (mItemCursor.moveToNext());

                        if (aReportItem.size() > 0) {
                            // The group title is the decoded category from the outer cursor, while
                            // the item query above bound the raw stored value.
                            aReportItemGroup.add(new ReportItemGroup(decodeString(mCursor.getString(0)), aReportItem));
                        }
                    }

                    mItemCursor.close();
                } while (mCursor.moveToNext());
                mCursor.close();
            }

            mCursor.close();
            LOG("[Success] Select Report Item Group For " + mCard.strRegistIdentifier);
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Report Item Group For " + mCard.strRegistIdentifier);
            LOG("[Exception] " + mException.toString());
        }

        return aReportItemGroup;
    }

    /**
     * Builds a report's summary text. Kind "0" concatenates the measures of every item in category
     * "0". Kinds "1" and "5" read small-category and measure pairs from the literal summary
     * category and turn three keys into labelled segments joined by "_-" and "/-". Any other kind
     * gives an empty string.
     */
    private String selectTotalReport(Card mCard) {
        Cursor mCursor = null;
        StringBuilder mStringBuilder;
        StringBuilder mTotalReport = new StringBuilder("");

        mStringBuilder = new StringBuilder("SELECT ");

        if (mCard.strReportKind.equals("0")) {
            mStringBuilder.append(getColumnName("REPORT_MEASURE VARCHAR")).append(" FROM ").append("REPORT_ITEM");
            mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER")).append(" = '").append(encodeString(mCard.strRegistIdentifier)).append("' AND ").append(getColumnName("REPORT_CATEGORY_LARGE VARCHAR")).append(" = '").append(encodeString("0")).append("';");
            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    mTotalReport.append(decodeString(mCursor.getString(0)));
                } while (mCursor.moveToNext());
            }
        } else if (mCard.strReportKind.equals("1") || mCard.strReportKind.equals("5")) {
            mStringBuilder.append("DISTINCT ").append(getColumnName("REPORT_CATEGORY_SMALL VARCHAR")).append(", ").append(getColumnName("REPORT_MEASURE VARCHAR")).append(" FROM ").append("REPORT_ITEM");
            mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER")).append(" = '").append(encodeString(mCard.strRegistIdentifier)).append("' AND ").append(getColumnName("REPORT_CATEGORY_LARGE VARCHAR")).append(" = '").append(encodeString("일검출력")).append("';");

            Log.i("TEST_YS", mStringBuilder.toString());

            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    LOG("[DEBUG]" + decodeString(mCursor.getString(0)) + " = " + decodeString(mCursor.getString(1)));
                    if (decodeString(mCursor.getString(0)).equals("판정1")) {
                        mTotalReport.append("판정");
                        // The measure holds underscore-separated counts, and each positive count
                        // at position i appends "_-" plus the i-th title. For example, "0_1_0_0_2"
                        // appends titles 1 and 4 after the leading label. Empty parts are skipped
                        // before stringToInteger is called.
                        String[] aTotal = decodeString(mCursor.getString(1)).split("_");

                        String[] aAppendTitle = {"정상A", "정상B", "일반질환 의심", "고혈압 또는 당뇨병 질환 의심(2차검진 대상)", "유질환자"};

                        for (int i = 0; i < aTotal.length; i++) {
                            if (aTotal[i].length() > 0 && formatAdapter.stringToInteger(aTotal[i]) > 0) {
                                mTotalReport.append("_-").append(aAppendTitle[i]);
                            }
                        }
                    } else if ((decodeString(mCursor.getString(0)).equals("판정2") || decodeString(mCursor.getString(0)).equals("판정3")) && decodeString(mCursor.getString(1)).length() > 4) {
                        // The other two keys add a segment only when the measure is longer than
                        // four characters: a "/-" separator, a label chosen by the key, then "_-"
                        // and the measure itself.
                        mTotalReport.append("/-");

                        if (decodeString(mCursor.getString(0)).equals("판정2")) {
                            mTotalReport.append("바로조치");
                        } else {
                            mTotalReport.append("적극적인 관리");
                        }

                        mTotalReport.append("_-").append(decodeString(mCursor.getString(1)));
                    }
                } while (mCursor.moveToNext());
            }
        }

        if (mCursor != null)
            mCursor.close();

        return mTotalReport.toString();
    }

    /**
     * Looks up a report's items by small category and builds the result from the last matching
     * row, since each row overwrites aNormalReport. Null means no row matched, the query threw,
     * or, in measuring mode, the measure was empty.
     */
    public String[] selectNormalReportItem(String strRegistIdentifier, String strCategorySmall, boolean isMeasuring) {
        StringBuilder mStringBuilder;
        String[] aNormalReport = null;
        Cursor mCursor = null;

        try {
            String strRegistID = getColumnName("REGIST_IDENTIFIER INTEGER");
            String strReportMeasureOld = getColumnName("REPORT_MEASURE_OLD VARCHAR");

            String strGroupSmallCategoryIdentifier = getColumnName("REPORT_CATEGORY_SMALL VARCHAR");
            String strReportMeasureCD = getColumnName("REPORT_MEASURE VARCHAR");

            mStringBuilder = new StringBuilder("SELECT " + strReportMeasureCD + ", " + strReportMeasureOld + " FROM REPORT_ITEM WHERE " + strRegistID + " = '" + encodeString(strRegistIdentifier) + "' AND " + strGroupSmallCategoryIdentifier + " = '" + encodeString(strCategorySmall) + "';");

            mCursor = sqLiteDatabase.rawQuery(mStringBuilder.toString(), null);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();

                do {
                    if (!isMeasuring) {
                        List<String> mList = new ArrayList<>();

                        String strReportMeasure = decodeString(mCursor.getString(0));
                        String strReportMeasureOldCount = decodeString(mCursor.getString(1));

                        // Without measuring, the result is {measure} or {measure, old count}, with
                        // an empty first entry when the measure is empty. For example, measure
                        // "120" with old count "3" gives {"120", "3"}.
                        if (strReportMeasure.equals(""))
                            mList.add("");
                        else
                            mList.add(strReportMeasure);

                        if (!strReportMeasureOldCount.equals(""))
                            mList.add(strReportMeasureOldCount);

                        aNormalReport = mList.toArray(new String[mList.size()]);
                    } else {
                        String strReportMeasure = decodeString(mCursor.getString(0));

                        if (strReportMeasure.length() > 0) {
                            // String.split drops trailing empty fields, so a measure ending in "_"
                            // gets a space appended to keep its last slot: "12_34_" becomes
                            // "12_34_ " and splits into {"12", "34", " "} instead of {"12", "34"}.
                            if (strReportMeasure.substring(strReportMeasure.length() - 1, strReportMeasure.length()).equals("_"))
                                strReportMeasure += " ";

                            aNormalReport = strReportMeasure.split("_");
                        }
                    }
                } while (mCursor.moveToNext());
            }
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Select Normal Report Item");
            LOG("[Exception] " + mException.toString());
        }

        if (mCursor != null)
            mCursor.close();

        return aNormalReport;
    }

    /**
     * Returns the first value column of the newest SERVICE row whose kind is 1, 5 or 999 (the kind
     * insertHeight writes), or "" when there is none. Query errors are not caught here.
     */
    public String selectLastHeight() {
        String strLastHeight = "";

        String strIndexString = getColumnName("SERVICE_VALUE1 REAL");

        String strKindIdentifier = getColumnName("SERVICE_KIND INTEGER");
        String strOrderByColumn = getColumnName("SERVICE_REGIST_DATE DATETIME DEFAULT (DATETIME('NOW', 'LOCALTIME'))");

        String strHeightIsEnabledKind = formatAdapter.intToString(5);
        String strHeightKind = formatAdapter.intToString(999);

        Cursor mCursor = sqLiteDatabase.rawQuery("SELECT " + strIndexString + " FROM SERVICE WHERE " + strKindIdentifier + " = '1' OR " + strKindIdentifier + " = '" + strHeightIsEnabledKind + "' OR " + strKindIdentifier + " = '" + strHeightKind + "' ORDER BY " + strOrderByColumn + " DESC LIMIT 1;", null);

        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            strLastHeight = mCursor.getString(0);
        }

        mCursor.close();

        return strLastHeight;
    }

    /**
     * Counts the distinct report dates on which any item carries one of the six mapping codes
     * below and returns {count, newest such date}. With no match it returns {"0", ""}. The count
     * is the number of result rows, so two reports on the same date count once.
     */
    public String[] selectMetabolicCountAndLastReportDate() {
        String[] strCountAndLastReportDate = {"0", ""};

        String strReportDateIdentifier = getColumnName("REPORT_DATE VARCHAR");

        String strRegistIdentifier = getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY");
        String strReportRegistIdentifier = getColumnName("REGIST_IDENTIFIER INTEGER");

        String strMappingCode = getColumnName("REPORT_MAPPING_CODE VARCHAR");

        String strNormalWaistMappingCode = "MC0054";
        String strOverWaistMappingCode = "MC0055";
        String strHypertensionMappingCode = "MC0061";
        String strDiabetesMappingCode = "MC0007";
        String strHDLCholesterolMappingCode = "MC0100";
        String strTriglyceridesMappingCode = "MC0098";

        String strOrderByColumn = getColumnName("REPORT_DATE VARCHAR");

        Cursor mCursor = sqLiteDatabase.rawQuery("SELECT DISTINCT REPORT." + strReportDateIdentifier + " FROM REPORT"
                + " INNER JOIN REPORT_ITEM ON REPORT." + strRegistIdentifier + " = REPORT_ITEM." + strReportRegistIdentifier
                + " WHERE REPORT_ITEM." + strMappingCode + " = '" + strNormalWaistMappingCode + "' OR REPORT_ITEM." + strMappingCode + " = '" + strOverWaistMappingCode + "' OR "
                + "REPORT_ITEM." + strMappingCode + " = '" + strHypertensionMappingCode + "' OR REPORT_ITEM." + strMappingCode + " = '" + strDiabetesMappingCode + "' OR "
                + "REPORT_ITEM." + strMappingCode + " = '" + strHDLCholesterolMappingCode + "' OR REPORT_ITEM." + strMappingCode + " = '" + strTriglyceridesMappingCode + "' ORDER BY "
                + "REPORT." + strOrderByColumn + " DESC;", null);

        if (mCursor.getCount() > 0) {
            strCountAndLastReportDate[0] = formatAdapter.intToString(mCursor.getCount());
            mCursor.moveToFirst();
            strCountAndLastReportDate[1] = mCursor.getString(0);
        }

        mCursor.close();

        return strCountAndLastReportDate;
    }

    /**
     * Counts REPORT rows with DatabaseUtils.queryNumEntries and narrows the long result to int.
     */
    public int selectReportCount() {
        long numRows = DatabaseUtils.queryNumEntries(sqLiteDatabase, "REPORT");
        return Long.valueOf(numRows).intValue();
    }

    /**
     * Clears REPORT only; REPORT_ITEM rows are left in place.
     */
    public void deleteReportList() {
        sqLiteDatabase.execSQL("DELETE FROM REPORT");
    }

    public void deleteService() {
        sqLiteDatabase.execSQL("DELETE FROM SERVICE");
    }

    /**
     * Deletes one REPORT row by its encoded regist identifier; the items are removed separately by
     * deleteReportItem. True means the statement ran, even if no row matched.
     */
    public boolean deleteReport(String strRegistIdentifier) {
        boolean isSuccess = false;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("DELETE ").append("FROM ").append("REPORT");
        mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY")).append(" = '").append(encodeString(strRegistIdentifier)).append("';");

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
            LOG("[Success] Delete Report For " + strRegistIdentifier);
            isSuccess = true;
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Delete Report For " + strRegistIdentifier);
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    public boolean deleteReportItem(String strRegistIdentifier) {
        boolean isSuccess = false;
        StringBuilder mStringBuilder;

        mStringBuilder = new StringBuilder("DELETE ").append("FROM ").append("REPORT_ITEM");
        // The descriptor is REPORT's, but getColumnName reduces it to REGIST_IDENTIFIER, which is
        // also REPORT_ITEM's column name, so the filter applies to the item table.
        mStringBuilder.append(" WHERE ").append(getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY")).append(" = '").append(encodeString(strRegistIdentifier)).append("';");

        try {
            sqLiteDatabase.execSQL(mStringBuilder.toString());
            LOG("[Success] Delete Report Item For " + strRegistIdentifier);
            isSuccess = true;
        } catch (Exception mException) {
            mException.printStackTrace();
            LOG("[Fail] Delete Report Item For " + strRegistIdentifier);
            LOG("[Exception] " + mException.toString());
        }

        return isSuccess;
    }

    /**
     * The helper and the direct handle both get their path here, so they open the same file.
     */
    private String getDatabasePath(Context mContext) {
        return utilAdapter.getDatabasePath(mContext);
    }

    public String getString(Object obj) {
        return utilAdapter.getString(obj);
    }

    /**
     * Text written by this class passes through encodeString and is read back through
     * decodeString, and WHERE clauses encode their literals as well, so comparisons are made
     * against the stored form.
     */
    private String encodeString(String mString) {
        return utilAdapter.encodeString(mString);
    }

    private String decodeString(String strEncodeString) {
        return utilAdapter.decodeString(strEncodeString);
    }

    public boolean checkColumnFromTable(String strTableName) {
        Cursor mCursor;

        LOG("-----------Check Table---------------");
        mCursor = sqLiteDatabase.rawQuery("PRAGMA table_info(" + strTableName + ");", null);

        if (mCursor.getCount() == 0) {
            mCursor.close();
            return false;
        }

        mCursor.moveToFirst();

        do {
            LOG(strTableName, mCursor.getString(1));
        } while (mCursor.moveToNext());

        mCursor.close();

        return false;
    }

    private boolean checkColumnFromTable(SQLiteDatabase mSqLiteDatabase, String strTableName, String strColumnName) {
        Cursor mCursor;

        LOG("-----------Check Table---------------");
        mCursor = mSqLiteDatabase.rawQuery("PRAGMA table_info(" + strTableName + ");", null);

        if (mCursor.getCount() == 0) {
            mCursor.close();
            return false;
        }

        mCursor.moveToFirst();

        do {
            if (mCursor.getString(1).equals(strColumnName)) {
                mCursor.close();
                return true;
            }
        } while (mCursor.moveToNext());

        mCursor.close();

        return false;
    }

    /**
     * Removes every occurrence of "null", including inside longer text: "nullable" becomes "able".
     */
    private String getNull(String str) {
        return str.replace("null", "");
    }

    /**
     * Maps a decision letter to a code via intToString. Spaces are removed first, then "H" gives
     * 1, "L" gives 2, and anything else, including "", gives 3.
     */
    private String getResultDecision(String str) {
        String strResultDecision;

        str = str.replaceAll(" ", "");

        if (str.equals("H")) {
            strResultDecision = formatAdapter.intToString(1);
        } else if (str.equals("L")) {
            strResultDecision = formatAdapter.intToString(2);
        } else {
            strResultDecision = formatAdapter.intToString(3);
        }

        return strResultDecision;
    }

    /**
     * Returns {reference text to show, decision}, where the decision is "H", "L" or "". A stored
     * decision of H, L, + or - wins. Otherwise the decision comes from comparing the numeric value
     * with bounds taken from the reference text, or from the separate min and max fields when that
     * text is empty.
     */
    private List<String> getReferenceAndDecision(String strDecision, String strReference, String strReferenceMin, String strReferenceMax, String strValue, String strReportKind) {
        List<String> aReferenceAndDecision = new ArrayList<>();

        String strDecisionInput, strReferenceInput;

        // Spaces are removed from the decision, and the reference is collapsed so that "3.5 ~ 5.5"
        // becomes "3.5~5.5" before it is split.
        strDecisionInput = strDecision.replaceAll(" ", "");
        strReferenceInput = strReference.replaceAll(" ~ ", "~").replaceAll(" ", "");

        float nMin;
        float nMax;
        float nValue = 0;

        String strDecisionResult = "";
        String strReferenceResult = strReferenceInput;

        // For kind "5" the bound fields define the range, with a missing lower bound read as "0"
        // and a missing upper bound as "999"; min "" with max "140" gives "0~140". The text shown
        // for this kind is still the original strReference, chosen at the end.
        if (strReportKind.equals("5")) {
            if ("".equals(strReferenceMin))
                strReferenceMin = "0";

            if ("".equals(strReferenceMax))
                strReferenceMax = "999";

            strReferenceResult = strReferenceMin + "~" + strReferenceMax;
        }

        // 결과값이 숫자인지 아닌지 판단.
        boolean isValueFromNumber = formatAdapter.isFloat(strValue);

        // nValue stays 0 for a non-numeric value and is read only in branches that first check
        // isValueFromNumber.
        if (isValueFromNumber)
            nValue = Float.parseFloat(strValue);

        // "+" and "-" count as "H" and "L". When the reference text is empty, the bound fields
        // fill it: min "10" and max "40" give "10~40".
        if (strDecisionInput.equals("H") || strDecisionInput.equals("L") || strDecisionInput.equals("+") || strDecisionInput.equals("-")) {
            // 소견 +, -
            if (strDecisionInput.equals("+")) {
                strDecisionInput = "H";
            } else if (strDecisionInput.equals("-")) {
                strDecisionInput = "L";
            }

            strDecisionResult = strDecisionInput;

            if (strReferenceResult.length() == 0)
                strReferenceResult = strReferenceMin + "~" + strReferenceMax;
        } else {
            // 판정이 아닌 참고치일 경우
            if (strReferenceResult.replaceAll("~", "").length() > 0) {
                // String.split drops trailing empty parts: "~5" gives {"", "5"}, but "5~" gives
                // {"5"}, which is too short to reach the comparisons below.
                String[] aReferenceInput = strReferenceResult.split("~");

                boolean isFromNumber = true;
                for (String str : aReferenceInput)
                {
                    if(!formatAdapter.isFloat(str))
                        isFromNumber = false;
                }

                // Requires every part to be numeric and at least two parts. For example, "3.5~5.5"
                // with value 6 reaches getDecision and yields "H".
                if (isFromNumber && aReferenceInput.length > 1)
                {
                    if(!aReferenceInput[0].equals(aReferenceInput[1]))
                    {
                        if (isValueFromNumber) {
                            if (!strReferenceResult.contains("~")) {
                                if (formatAdapter.isFloat(strReferenceResult)) {
                                    strDecisionResult = (nValue < Float.parseFloat(strReferenceResult)) ? "L" : "H";
                                }
                            } else {
                                if (aReferenceInput[0].length() == 0 && aReferenceInput[1].length() == 0) {
                                    // Min, Max 값 구분
                                    if (aReferenceInput[0].length() == 0) {
                                        nMax = Float.parseFloat(aReferenceInput[1]);
                                        if (nMax < nValue)
                                            strDecisionResult = "H";
                                    } else if (aReferenceInput[1].length() == 0) {
                                        nMin = Float.parseFloat(aReferenceInput[0]);
                                        if (nValue < nMin)
                                            strDecisionResult = "L";
                                    }
                                } else {
                                    nMin = Float.parseFloat(aReferenceInput[0]);
                                    nMax = Float.parseFloat(aReferenceInput[1]);
                                    strDecisionResult = getDecision(nValue, nMin, nMax);
                                }
                            }
                        }
                    }
                    else
                    {
                        // Equal bounds are shown as one number, and a number whose ceiling is 0 is
                        // shown as empty: "0~0" gives "" and "2~2" gives "2". No decision is made
                        // in this case.
                        int flag = -1;
                        try {
                            flag = (int)Math.ceil(Float.parseFloat(aReferenceInput[0]));
                        }catch (Exception e) {

                        }

                        strReferenceResult = (flag == 0) ? "" : aReferenceInput[0];
                    }
                }
            } else {
                // Here the reference text is empty or only "~", so the separate bound fields are
                // parsed instead. -999 marks a bound that did not parse, so a real bound of
                // exactly -999 is treated as missing.
                nMin = -999;

                // Min 값 파싱
                try {
                    nMin = Float.parseFloat(strReferenceMin);
                } catch (Exception e) {
                }

                nMax = -999;

                // Max 값 파싱
                try {
                    nMax = Float.parseFloat(strReferenceMax);
                } catch (Exception e) {

                }

                // 결과값이 숫자일 경우
                if (isValueFromNumber) {
                    // Equal bounds, including two unparsed ones. A single parsed bound is shown
                    // through String.valueOf, so "5" becomes "5.0", and a ceiling of 0 shows
                    // nothing; two unparsed bounds are shown as typed.
                    if (nMin == nMax) {
                        if (nMin != -999) {
                            int flag = (int)Math.ceil(nMin);
                            strReferenceResult = (flag == 0) ? "" : String.valueOf(nMin);
                        } else if (!strReferenceMin.equals(strReferenceMax)) {
                            strReferenceResult = strReferenceMin + "~" + strReferenceMax;
                        } else {
                            strReferenceResult = strReferenceMin;
                        }
                    } else {
                        // With both bounds parsed, the decision comes from getDecision; for
                        // example, 7 against 3 and 6 gives "H". With only one bound parsed, only
                        // the reference text is rewritten, and only when the value lies beyond
                        // that bound; the decision stays empty.
                        if (nMin != -999 && nMax != -999) {
                            strDecisionResult = getDecision(nValue, nMin, nMax);
                            strReferenceResult = strReferenceMin + "~" + strReferenceMax;
                        } else if (nMin == -999 && nMax != -999) {
                            if (nMax < nValue) {
                                if (strReferenceMin.length() == 0) {
                                    strReferenceResult = "~" + strReferenceMax;
                                } else {
                                    strReferenceResult = strReferenceMin + "~" + strReferenceMax;
                                }
                            }
                        } else if (nMin != -999 && nMax == -999) {
                            if (nValue < nMin) {
                                if (strReferenceMax.length() == 0) {
                                    strReferenceResult = strReferenceMin + "~";
                                } else {
                                    strReferenceResult = strReferenceMin + "~" + strReferenceMax;
                                }
                            }
                        }
                    }
                }
                // 결과값이 숫자가 아닐 경우
                else {
                    // A non-numeric value gets reference text only, built from the same bound
                    // cases without any comparison.
                    if (nMin == nMax) {
                        if (nMin != -999) {
                            int flag = (int)Math.ceil(nMin);
                            strReferenceResult = (flag == 0) ? "" : String.valueOf(nMin);
                        } else if (!strReferenceMin.equals(strReferenceMax)) {
                            strReferenceResult = strReferenceMin + "~" + strReferenceMax;
                        } else {
                            strReferenceResult = strReferenceMin;
                        }
                    } else {
                        if (nMin != -999 && nMax != -999) {
                            strReferenceResult = strReferenceMin + "~" + strReferenceMax;
                        } else if (nMin == -999 && nMax != -999) {
                            strReferenceResult = "~" + strReferenceMax;
                        } else if (nMin != -999 && nMax == -999) {
                            strReferenceResult = strReferenceMin + "~";
                        } else {
                            strReferenceResult = "";
                        }
                    }
                }
            }
        }

        // Kind "5" returns the original, unnormalized reference; its computed range served only
        // for the comparison.
        aReferenceAndDecision.add((strReportKind.equals("5")) ? strReference : strReferenceResult);
        aReferenceAndDecision.add(strDecisionResult);

        return aReferenceAndDecision;
    }

    /**
     * Returns the text before the first space of a column descriptor, so "SERVICE_REGIST_DATE
     * DATETIME DEFAULT (...)" gives "SERVICE_REGIST_DATE". A descriptor without a space comes back
     * whole.
     */
    public String getColumnName(String strColumn) {
        return strColumn.split(" ")[0];
    }

    /**
     * Builds one Card per report, looking up its hospital and taking the customer name from the
     * application. Each card is inserted at index 0, so the result is in reverse input order;
     * selectReportList's newest-first list comes out oldest-first.
     */
    public ArrayList<Card> getCardList(ArrayList<Report> aReport) {
        ArrayList<Card> aCard = new ArrayList<>();
        Hospital mHospital;

        for (Report mReport : aReport) {
            mHospital = selectHospital(mReport);

            aCard.add(0, new Card(mReport.strRegistIdentifier, mHospital.strHospitalIdentifier, application.customer.strCustomerName, mHospital.strHospitalName, mReport.strReportDate, mReport.strReportKind, mHospital.strHospitalPDFEnable, mReport.strReportDownloadComplete, mReport.strReportStatus));
        }

        return aCard;
    }

    /**
     * Clears all six tables with separate statements and no transaction; an exception on one table
     * stops the rest and reaches the caller.
     */
    public void DeleteAllData() {
        sqLiteDatabase.execSQL("DELETE FROM REPORT");
        sqLiteDatabase.execSQL("DELETE FROM REPORT_ITEM");
        sqLiteDatabase.execSQL("DELETE FROM HOSPITAL");
        sqLiteDatabase.execSQL("DELETE FROM MAPPING_CODE");
        sqLiteDatabase.execSQL("DELETE FROM CUSTOMER");
        sqLiteDatabase.execSQL("DELETE FROM SERVICE");
    }

    /**
     * Acts only when Application.bReleaseMode is false. It removes the report and its items with
     * bound parameters, matching the identifier as given, without encodeString.
     */
    public void DeleteDirectInsert(String strRegistIdentifier) {
        if (!Application.bReleaseMode) {
            LOG("[TEST] Start Delete Direct Insert " + strRegistIdentifier);
            sqLiteDatabase.execSQL("DELETE FROM REPORT WHERE " + getColumnName("REGIST_IDENTIFIER INTEGER PRIMARY KEY") + " = ?", new Object[]{String.valueOf(strRegistIdentifier)});
            sqLiteDatabase.execSQL("DELETE FROM REPORT_ITEM WHERE " + getColumnName("REGIST_IDENTIFIER INTEGER") + " = ?", new Object[]{String.valueOf(strRegistIdentifier)});
            LOG("[TEST] Success Delete Direct Insert " + strRegistIdentifier);
        }
    }

    /**
     * Classifies n against an inclusive range: below min gives "L", from min to max gives "",
     * above max gives "H". For example, 5.5 with bounds 3.5 and 5.5 gives "". A NaN fails every
     * comparison and also gives "".
     */
    public String getDecision(float n, float min, float max) {
        String res = "";

        if (n < min)
            res = "L";
        else if (min <= n && n <= max)
            res = "";
        else if (max < n)
            res = "H";

        return res;
    }

    /**
     * SQLiteOpenHelper fixed at schema version 6; onCreate and onUpgrade both delegate to
     * createDatabase, which can be rerun on existing tables.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        @SuppressLint("HardwareIds")
        private DatabaseHelper(Context mContext) {
            super(mContext, getDatabasePath(mContext), null, 6);
            // loadLibs must run before any SQLCipher database call, so it comes before
            // getWritableDatabase.
            SQLiteDatabase.loadLibs(mContext);

            // Opening here triggers onCreate or onUpgrade; the helper keeps the returned
            // connection, and close() on the helper releases it.
            getWritableDatabase("DATABASE_PASSPHRASE");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LOG("[START] CREATE DATABASE");
            createDatabase(db);
            LOG("[FINISH] CREATE DATABASE");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LOG("[START] UPDATE DATABASE");
            // Upgrades reuse the creation routine: IF NOT EXISTS and the column checks make it add
            // only what the older file lacks.
            createDatabase(db);
            LOG("[FINISH] UPDATE DATABASE");
        }
    }
}
