// Stand-in for the secure keypad SDK's input box settings (the SDK's own class is not in the tree), written
// from ReportDirectInsertNhisActivity, which calls new IxConfigureInputItem(box, 1, 1) for the resident
// number and (box, 0, 1) for the certificate password.
package com.belnelor.keycryptm;

import android.widget.EditText;

public class IxConfigureInputItem {
    /** inputType: any character the keypad types. */
    public static final int INPUT_TEXT = 0;
    /** inputType: digits only; other keys are refused. */
    public static final int INPUT_DIGITS = 1;
    /** keypadType: QwertyKeypad with a hide key. */
    public static final int KEYPAD_QWERTY_HIDE = 0;
    /** keypadType: QwertyKeypad with cancel and confirm keys. */
    public static final int KEYPAD_QWERTY_CONFIRM = 1;
    /** keypadType: QwertyKeypad2 (hide key, half-key offsets). */
    public static final int KEYPAD_QWERTY2 = 2;

    private final EditText editText;
    private final int inputType;
    private final int keypadType;
    private int minLength = 0;
    /** 0 means no limit. */
    private int maxLength = 0;

    public IxConfigureInputItem(EditText editText, int inputType, int keypadType) {
        this.editText = editText;
        this.inputType = inputType;
        this.keypadType = keypadType;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public EditText getEditText() {
        return editText;
    }

    public int getInputType() {
        return inputType;
    }

    public int getKeypadType() {
        return keypadType;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
