// Stand-in for the NHIS scraping SDK's gzip helper (the SDK's own class is not in the tree); the JDK does the work.
package kr.co.solledor.sasapi.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GZip {
    private GZip() {
    }

    public static byte[] unzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int n;
            while ((n = in.read(buff)) >= 0) {
                out.write(buff, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
