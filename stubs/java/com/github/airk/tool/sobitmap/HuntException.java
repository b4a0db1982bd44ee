// Stand-in for SoBitmap's HuntException (the library is not served by any registry here): why a hunt failed.
package com.github.airk.tool.sobitmap;

public class HuntException extends Exception {
    public HuntException(String message) {
        super(message);
    }

    public HuntException(String message, Throwable cause) {
        super(message, cause);
    }
}
