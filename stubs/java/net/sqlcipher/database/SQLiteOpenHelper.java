// Stand-in for SQLCipher's SQLiteOpenHelper (the served AAR's native library cannot load on the JVM): opens the file
// through the SQLiteDatabase stand-in (plain android.database.sqlite; the passphrase is accepted and ignored, nothing
// is encrypted) and runs onCreate/onUpgrade in a transaction when the stored user_version differs from the helper's.
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int newVersion;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (version < 1)
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.newVersion = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        // A null name throws NullPointerException when the path is built below. SQLCipher's helper
        // opens an in-memory database for a null name.
        if (database != null && database.isOpen())
            return database;

        // An absolute name is used as the path, as the app passes; a bare name goes to the app's databases folder.
        String path = name.startsWith(File.separator) ? name : context.getDatabasePath(name).getPath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, password, factory, null);
        int version = db.getVersion();
        if (version != newVersion) {
            db.beginTransaction();
            try {
                if (version == 0)
                    onCreate(db);
                else
                    onUpgrade(db, version, newVersion);
                db.setVersion(newVersion);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        onOpen(db);
        database = db;
        return db;
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        // This always opens the database for writing. SQLCipher's helper tries that first and, if
        // it fails, opens the file read-only.
        return getWritableDatabase(password);
    }

    public synchronized void close() {
        if (database != null && database.isOpen())
            database.close();
        database = null;
    }
}
