// Stand-in for the BLE scale SDK's byte/hex helpers (the SDK is not in the tree), written from their callers beside
// it: CRC32 (readData2) and CmdPedometerC4/C9/CA (getByteHexCode, parseUTCCode), whose comments give worked examples.
package com.calrovia.library.ble.protocol.a4.buffer;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class DataTools {

    /** The bytes of the text (UTF-8), each as 0..255: "ab" gives {0x61, 0x62}. */
    public static int[] readData2(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int[] values = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            values[i] = bytes[i] & 0xff;
        }
        return values;
    }

    /**
     * Bytes fromByte..toByte (both counted from 0, toByte included) of a hex string, as hex:
     * ("C4000797", 1, 3) gives "000797". A range past the end throws, which the callers catch.
     */
    public static String getByteHexCode(String hex, int fromByte, int toByte) {
        return hex.substring(fromByte * 2, (toByte + 1) * 2);
    }

    /**
     * Four bytes of hex as seconds since 1970-01-01 00:00 UTC: "53D78400" gives 2014-07-29 11:22:40 UTC.
     * With littleEndian the first byte is the lowest ("0084D753" gives the same time); the callers pass false.
     */
    public static Date parseUTCCode(String hex8, boolean littleEndian) {
        String code = hex8;
        if (littleEndian) {
            StringBuilder reversed = new StringBuilder();
            for (int i = code.length() - 2; i >= 0; i -= 2) {
                reversed.append(code, i, i + 2);
            }
            code = reversed.toString();
        }
        long seconds = Long.parseLong(code, 16);
        return new Date(seconds * 1000L);
    }
}
