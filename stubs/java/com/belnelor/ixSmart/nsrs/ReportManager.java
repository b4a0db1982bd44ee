// Stand-in for the keypad SDK's usage report manager (the SDK's own class is not in the tree); IxSecureManager
// calls getInstance(context).init() once a licence key and code are stored. The report service behind it is
// not part of this project, so init only keeps the application context and marks the manager ready; nothing
// is sent anywhere.
package com.belnelor.ixSmart.nsrs;

import android.content.Context;

public class ReportManager {
    private static ReportManager instance;

    private final Context context;
    private boolean initialized;

    private ReportManager(Context context) {
        this.context = context;
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }
}
