// Stand-in for the secure keypad SDK's helper (the SDK's own class is not in the tree), written from
// ReportDirectInsertNhisActivity. A tap on a configured box opens IxCustomInputActivity for a result with
// the helper's request code; processResults keeps the typed text (getRealText) and shows only a mask in
// the box.
package com.belnelor.keycryptm;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.IdentityHashMap;
import java.util.Map;

public class IxKeypadManageHelper {

    public interface SecureKeypadEventListener {
        /** The keypad opened for this box. */
        void onChangeEditText(EditText editText);

        /** The box at this index of configureInputBoxs was given a key it refuses, or too few characters. */
        void onInputViolationOccured(int varIndex);

        /** The keypad's key area is laid out with this height in pixels. */
        void onKeypadChangeHeight(int height);
    }

    private static final char MASK = '\u25CF';

    /** The helper whose keypad is open; IxCustomInputActivity reports to it. */
    static IxKeypadManageHelper active;

    private final Activity activity;
    private final int requestCode;
    private int uiVisibility = View.VISIBLE;
    private SecureKeypadEventListener listener;
    private IxConfigureInputItem[] items = new IxConfigureInputItem[0];
    private final Map<EditText, String> realTexts = new IdentityHashMap<EditText, String>();
    private EditText focused;
    private boolean keypadOpen;
    private boolean masking;

    public IxKeypadManageHelper(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Visibility of the typed-text mask shown above the keys (View.VISIBLE, INVISIBLE or GONE). */
    public void setUiVisibility(int visibility) {
        uiVisibility = visibility;
    }

    public void setSecureKeypadEventListener(SecureKeypadEventListener listener) {
        this.listener = listener;
    }

    /**
     * The boxes no longer take the system keyboard; a tap opens the secure keypad. Text set on a box from
     * outside (for example setText("")) drops what was typed for it.
     */
    public void configureInputBoxs(IxConfigureInputItem[] configs) {
        items = configs;
        for (int i = 0; i < configs.length; i++) {
            final int index = i;
            final EditText box = configs[i].getEditText();
            box.setShowSoftInputOnFocus(false);
            box.setFocusable(false);
            box.setLongClickable(false);
            box.setCursorVisible(false);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSecureKeypad(index);
                }
            });
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!masking) {
                        realTexts.remove(box);
                    }
                }
            });
        }
    }

    /** Opens the keypad for the box at this index of configureInputBoxs; nothing while one is open. */
    public void showSecureKeypad(int index) {
        if (keypadOpen || index < 0 || index >= items.length) {
            return;
        }
        IxConfigureInputItem item = items[index];
        keypadOpen = true;
        focused = item.getEditText();
        active = this;
        Intent intent = new Intent(activity, IxCustomInputActivity.class);
        intent.putExtra(IxCustomInputActivity.EXTRA_INPUT_INDEX, index);
        intent.putExtra(IxCustomInputActivity.EXTRA_KEYPAD_TYPE, item.getKeypadType());
        intent.putExtra(IxCustomInputActivity.EXTRA_INPUT_TYPE, item.getInputType());
        intent.putExtra(IxCustomInputActivity.EXTRA_MIN_LENGTH, item.getMinLength());
        intent.putExtra(IxCustomInputActivity.EXTRA_MAX_LENGTH, item.getMaxLength());
        intent.putExtra(IxCustomInputActivity.EXTRA_UI_VISIBILITY, uiVisibility);
        activity.startActivityForResult(intent, requestCode);
        if (listener != null) {
            listener.onChangeEditText(focused);
        }
    }

    /** Closes an open keypad without changing the box; the result arrives as RESULT_CANCELED. */
    public void hideSecureKeypad() {
        if (keypadOpen) {
            activity.finishActivity(requestCode);
        }
    }

    /** What was typed on the keypad into this box, or "" when nothing was. */
    public String getRealText(EditText editText) {
        String text = realTexts.get(editText);
        return text == null ? "" : text;
    }

    /** The box the keypad is open for, or null. */
    public EditText getFocusedInputBox() {
        return focused;
    }

    /** Handles the keypad's result; false when requestCode is not this helper's. */
    public boolean processResults(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        EditText box = focused;
        keypadOpen = false;
        focused = null;
        if (active == this) {
            active = null;
        }
        if (resultCode == Activity.RESULT_OK && data != null && box != null) {
            String text = data.getStringExtra(IxCustomInputActivity.EXTRA_RESULT_TEXT);
            if (text == null) {
                text = "";
            }
            StringBuilder mask = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                mask.append(MASK);
            }
            masking = true;
            box.setText(mask);
            masking = false;
            realTexts.put(box, text);
        }
        return true;
    }

    void inputViolation(int index) {
        if (listener != null) {
            listener.onInputViolationOccured(index);
        }
    }

    void keypadHeight(int height) {
        if (listener != null) {
            listener.onKeypadChangeHeight(height);
        }
    }
}
