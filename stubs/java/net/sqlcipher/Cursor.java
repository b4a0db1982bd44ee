// Stand-in for SQLCipher's net.sqlcipher.Cursor: the served SQLCipher AAR needs its native library, which cannot load
// on the JVM, so the database classes of this package hand on to android.database.sqlite. This is that Cursor type.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
