// Stand-in for the NHIS scraping SDK's converter (the SDK's own class is not in the tree); HttpManager sends
// hex POST bodies as bytes with it.
package kr.co.solledor.sasapi.util;

public final class Convertor {
    private Convertor() {
    }

    /** "0aFF" gives {0x0a, (byte) 0xff}. Spaces are skipped; an odd count or a non-hex digit throws. */
    public static byte[] hexToByteArray(String hex) {
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
