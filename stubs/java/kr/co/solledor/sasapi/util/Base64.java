// Stand-in for the NHIS scraping SDK's Base64 (the SDK's own class is not in the tree); the JDK does the work.
package kr.co.solledor.sasapi.util;

public final class Base64 {
    private Base64() {
    }

    /** Standard Base64; line breaks and spaces in the text are ignored. */
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    /** Standard Base64 text as ASCII bytes, without line breaks. */
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
