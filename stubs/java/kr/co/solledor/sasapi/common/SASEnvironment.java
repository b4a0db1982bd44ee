// Stand-in for the NHIS scraping SDK's settings (the SDK's own class is not in the tree). HttpTask reads
// _SAS_CONFIG_VERSION and writes _SAS_CONFIG_APPNAME; this stand-in engine also reads the keys below, which
// a run or test may set before the first job.
package kr.co.solledor.sasapi.common;

import java.util.concurrent.ConcurrentHashMap;

public final class SASEnvironment {
    public static final String VERSION = "_SAS_CONFIG_VERSION";
    public static final String APPNAME = "_SAS_CONFIG_APPNAME";
    /** Where SASManager.run posts its jobs. */
    public static final String SERVICE_URL = "_SAS_CONFIG_SERVICE_URL";
    /** Folder CertManager3 searches for certificates; empty means the device's NPKI folder. */
    public static final String CERT_PATH = "_SAS_CONFIG_CERT_PATH";
    /** Folder of extra CA certificates for SASManager.getTrustedCertificateAuthority; empty means none. */
    public static final String CA_PATH = "_SAS_CONFIG_CA_PATH";

    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

    static {
        values.put(VERSION, "1.0.0");
        values.put(SERVICE_URL, "http://nhis.example/sas");
    }

    private SASEnvironment() {
    }

    /** The value of key, or "" when it is not set. */
    public static String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** A null value removes the key. */
    public static void setString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
