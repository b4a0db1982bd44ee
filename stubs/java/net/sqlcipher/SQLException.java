// Stand-in for SQLCipher's net.sqlcipher.SQLException (the served AAR's native library cannot load on the JVM).
package net.sqlcipher;

public class SQLException extends android.database.SQLException {
    public SQLException() {
    }

    public SQLException(String error) {
        super(error);
    }
}
