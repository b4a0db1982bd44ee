/*
 * Thin wrappers that send blood-pressure monitor messages through UserDefine.LOG with a fixed tag
 * per method. Callers pass only the message text.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor;

import com.zaldetia.mycheckup.components.UserDefine;

/**
 * Log lines of the blood-pressure monitor. Like UserDefine.LOG, nothing is written in release
 * builds; each kind of line carries its own tag inside the message.
 */
public class AppLog {

    /**
     * Used for scan, connection and error events.
     */
    public static void bleInfo(String message) {
        UserDefine.LOG("BLE", message);
    }

    public static void d(String message) {
        UserDefine.LOG("BLE_DEBUG", message);
    }

    public static void i(String message) {
        UserDefine.LOG("BLE_INFO", message);
    }
}
