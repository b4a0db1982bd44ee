// Stand-in for the NHIS scraping SDK's logger (the SDK's own class is not in the tree). It prints only while
// debug mode is on (SASManager.setDebugMode), to standard output so it works with or without Android.
package kr.co.solledor.sasapi.common;

public final class Logger {
    private static volatile boolean enabled;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String message) {
        if (enabled) {
            System.out.println("[SAS] " + message);
        }
    }
}
