// Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils (the served AAR's native library cannot load on the JVM): hands
// on to android.database.DatabaseUtils over the wrapped plain SQLite database.
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static long queryNumEntries(SQLiteDatabase db, String table) {
        return android.database.DatabaseUtils.queryNumEntries(db.getAndroidDatabase(), table);
    }
}
