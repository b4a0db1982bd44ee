// Stand-in for SQLCipher's SQLiteDatabaseHook (the served AAR's native library cannot load on the JVM). Called around
// the (ignored) key step of SQLiteDatabase.openOrCreateDatabase.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
