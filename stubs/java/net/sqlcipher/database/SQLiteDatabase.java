// Stand-in for SQLCipher's SQLiteDatabase. The served SQLCipher AAR loads a native library built only for Android
// ABIs, which cannot load on the JVM, so this class hands every call on to android.database.sqlite.SQLiteDatabase
// (Robolectric's SQLite). The passphrase is accepted and ignored: the file is a plain, unencrypted SQLite database.
// No encryption is claimed.
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

import java.io.File;

public class SQLiteDatabase {
    /** Cursor factory type of the open calls; only null is passed by the app. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** Loads nothing: android.database.sqlite needs no extra native library. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory, SQLiteDatabaseHook hook) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        SQLiteDatabase db = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
        if (hook != null)
            hook.preKey(db);
        // The password would be the key here; plain SQLite has none, so it is ignored.
        if (hook != null)
            hook.postKey(db);
        return db;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return openOrCreateDatabase(path, password, factory, null);
    }

    /** The wrapped plain database, for the other stand-in classes of this library. */
    public android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return database;
    }

    /** Runs a statement that may return rows (for example a PRAGMA) and drops them. */
    public void rawExecSQL(String sql) {
        android.database.Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        cursor.close();
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CipherCursor(database.rawQuery(sql, selectionArgs));
    }

    /**
     * Each argument is bound as its String.valueOf text, so numbers go in as text and a byte[]
     * goes in as its object text. SQLCipher's own rawQuery(String, Object[]) binds each argument
     * by its Java type instead.
     */
    public net.sqlcipher.Cursor rawQuery(String sql, Object[] selectionArgs) {
        String[] args = null;
        if (selectionArgs != null) {
            args = new String[selectionArgs.length];
            for (int i = 0; i < selectionArgs.length; i++)
                args[i] = selectionArgs[i] == null ? null : String.valueOf(selectionArgs[i]);
        }
        return rawQuery(sql, args);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(database.compileStatement(sql));
    }

    public int getVersion() {
        return database.getVersion();
    }

    public void setVersion(int version) {
        database.setVersion(version);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public String getPath() {
        return database.getPath();
    }

    public void close() {
        database.close();
    }

    private static class CipherCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        CipherCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
