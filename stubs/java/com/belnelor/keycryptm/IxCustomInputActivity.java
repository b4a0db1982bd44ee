// Stand-in for the secure keypad SDK's input screen (the SDK's own class is not in the tree), written from
// QwertyKeypad (commitText), QwertyKeypad2 (appendInput) and IxKeypadManageHelper. It hosts the keypad the
// helper asks for, keeps what is typed, shows only a mask of it above the keys, and returns the text to
// the helper's activity as the result (RESULT_OK with EXTRA_RESULT_TEXT, or RESULT_CANCELED).
package com.belnelor.keycryptm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelor.keycryptm.keypad.KeypadBase;
import com.belnelor.keycryptm.keypad.QwertyKeypad;
import com.belnelor.keycryptm.keypad.QwertyKeypad2;

public class IxCustomInputActivity extends Activity {
    public static final String EXTRA_INPUT_INDEX = "ix_input_index";
    public static final String EXTRA_KEYPAD_TYPE = "ix_keypad_type";
    public static final String EXTRA_INPUT_TYPE = "ix_input_type";
    public static final String EXTRA_MIN_LENGTH = "ix_min_length";
    public static final String EXTRA_MAX_LENGTH = "ix_max_length";
    public static final String EXTRA_UI_VISIBILITY = "ix_ui_visibility";
    public static final String EXTRA_RESULT_TEXT = "ix_result_text";

    private final StringBuilder input = new StringBuilder();
    private int inputIndex;
    private int keypadType;
    private boolean digitsOnly;
    private int minLength;
    private int maxLength;
    private KeypadBase keypad;
    private TextView maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        inputIndex = intent.getIntExtra(EXTRA_INPUT_INDEX, 0);
        keypadType = intent.getIntExtra(EXTRA_KEYPAD_TYPE, IxConfigureInputItem.KEYPAD_QWERTY_CONFIRM);
        digitsOnly = intent.getIntExtra(EXTRA_INPUT_TYPE, IxConfigureInputItem.INPUT_TEXT) == IxConfigureInputItem.INPUT_DIGITS;
        minLength = intent.getIntExtra(EXTRA_MIN_LENGTH, 0);
        maxLength = intent.getIntExtra(EXTRA_MAX_LENGTH, 0);

        if (keypadType == IxConfigureInputItem.KEYPAD_QWERTY2) {
            keypad = new QwertyKeypad2(this);
        } else {
            keypad = new QwertyKeypad(this, keypadType == IxConfigureInputItem.KEYPAD_QWERTY_CONFIRM ? 6 : 0);
        }
        setContentView(keypad);

        maskView = new TextView(this);
        maskView.setTextColor(Color.WHITE);
        maskView.setBackgroundColor(Color.parseColor("#99000000"));
        maskView.setGravity(Gravity.CENTER);
        maskView.setTextSize(20);
        maskView.setPadding(0, 16, 0, 16);
        maskView.setVisibility(intent.getIntExtra(EXTRA_UI_VISIBILITY, View.VISIBLE));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keypad.getTopPanel().addView(maskView, params);
        // A tap above the keys closes the keypad like its hide key.
        keypad.getTopPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeypad(false);
            }
        });
        updateMask();
    }

    /** Text typed on QwertyKeypad. */
    public void commitText(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((digitsOnly && !Character.isDigit(c)) || (maxLength > 0 && input.length() >= maxLength)) {
                violation();
                continue;
            }
            input.append(c);
        }
        updateMask();
    }

    /** Text typed on QwertyKeypad2. */
    public void appendInput(String text) {
        commitText(text);
    }

    /** The delete key: removes the last character. */
    public void deleteInput() {
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
            updateMask();
        }
    }

    /**
     * confirm is the confirm key; otherwise the hide or cancel key. A keypad with a confirm key takes its
     * cancel key as discarding the input; on the others, hide finishes the input (or just closes the keypad
     * when nothing was typed). Text shorter than the
     * box's minimum is not returned: the keypad stays open and a violation is reported.
     */
    public void closeKeypad(boolean confirm) {
        if (!confirm && (keypadType == IxConfigureInputItem.KEYPAD_QWERTY_CONFIRM || input.length() == 0)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (input.length() < minLength) {
            violation();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_INPUT_INDEX, inputIndex);
        data.putExtra(EXTRA_RESULT_TEXT, input.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Called by the keypad each time it lays out its keys. */
    public void onKeypadHeightChanged(int height) {
        IxKeypadManageHelper helper = IxKeypadManageHelper.active;
        if (helper != null) {
            helper.keypadHeight(height);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < input.length(); i++) {
            input.setCharAt(i, '\0');
        }
        input.setLength(0);
        super.onDestroy();
    }

    private void violation() {
        IxKeypadManageHelper helper = IxKeypadManageHelper.active;
        if (helper != null) {
            helper.inputViolation(inputIndex);
        }
    }

    private void updateMask() {
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            mask.append('\u25CF');
        }
        maskView.setText(mask);
    }
}
