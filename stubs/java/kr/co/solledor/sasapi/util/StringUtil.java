// Stand-in for the NHIS scraping SDK's string helpers (the SDK's own class is not in the tree).
package kr.co.solledor.sasapi.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Java strings cannot be wiped in place, so this gives the cleared value, "", for the caller to store
     * in place of the old one.
     */
    public static String clearString(String text) {
        return "";
    }
}
