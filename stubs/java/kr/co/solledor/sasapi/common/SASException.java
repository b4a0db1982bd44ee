// Stand-in for the NHIS scraping SDK's exception (the SDK's own class is not in the tree); a checked
// exception, as its callers catch it around SASManager's setup and getInstance.
package kr.co.solledor.sasapi.common;

public class SASException extends Exception {
    private final String errorCode;

    public SASException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
