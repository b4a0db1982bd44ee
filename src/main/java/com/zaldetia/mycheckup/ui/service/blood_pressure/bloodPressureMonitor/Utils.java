/*
 * Turns a byte array into one "0x"-prefixed lowercase hex string; null gives null, an empty array
 * gives "0x".
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor;

import java.util.Locale;

public class Utils {
    public static String byteDataToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("0x");
        for (byte i : data) {
            // Negative bytes print as two digits: {1, -1} gives "0x01ff".
            buffer.append(String.format(Locale.US, "%02x", i));
        }
        return buffer.toString();
    }
}
