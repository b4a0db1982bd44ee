/*
 * Builder-style dialog whose title, message, input rows and one or two buttons are collected
 * through chained setters before it is shown. onCreate then inflates the layout, binds its views
 * with ButterKnife and applies what was collected, once. Setters other than setCancelableCustom
 * therefore take no visible effect after the first show. Input rows come from InputFieldBuilder,
 * whose create returns a label-plus-CustomHideHintEditText row for addInputField.
 * hasInputTextError and getInputText read the rows back by finding the edit text inside each added
 * view. ButtonInformation carries text, background and click listener for each button.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;

import java.util.ArrayList;

public class CustomInputDialog extends Dialog {

    /**
     * Used by InputFieldBuilder for inflation and by getButtonInformation for drawables.
     */
    private Context context = null;
    /**
     * Row views in the order added; their positions are the indexes in getInputText's result.
     */
    private ArrayList<View> aInputField = null;
    private ArrayList<CustomHideHintEditText> aEditText = null;
    /**
     * onCreate renders only sizes 1 and 2. Since setButtonOne and setButtonTwo both append,
     * calling both gives three entries, and no button is configured.
     */
    private ArrayList<ButtonInformation> aButtonInformation = null;

    @BindView(R.id.imageButtonCancelForCustomInputDialog) ImageButton imageButtonCancel;
    /**
     * Read only in onCreate, so setImageButtonCancelGone must come before the first show.
     */
    private boolean bImageButtonCancelGone = false;
    @BindView(R.id.textViewTitleForCustomInputDialog) TextView textViewTitle;
    @BindView(R.id.textViewMessageForCustomInputDialog) TextView textViewMessage;
    @BindView(R.id.viewDividerForCustomInputDialog) View viewDivider;
    @BindView(R.id.linearLayoutInputFieldForCustomInputDialog) LinearLayout linearLayoutInputField;
    @BindView(R.id.linearLayoutTwoButtonForCustomInputDialog) LinearLayout linearLayoutTwoButton;
    @BindView(R.id.buttonLeftForCustomInputDialog) Button buttonLeft;
    @BindView(R.id.buttonRightForCustomInputDialog) Button buttonRight;
    @BindView(R.id.linearLayoutOneButtonForCustomInputDialog) LinearLayout linearLayoutOneButton;
    @BindView(R.id.buttonOneForCustomInputDialog) Button buttonOne;

    private View.OnClickListener onClickListenerImageButtonCancel;
    private String strTitle = null;
    private String strMessage = null;

    public CustomInputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        aInputField = new ArrayList<>();
        aEditText = new ArrayList<>();
        aButtonInformation = new ArrayList<>();
        onClickListenerImageButtonCancel = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before content is set, hence its place ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.item_custom_input_dialog);
        // Binding needs the content view in place; every bound field used below depends on this
        // order.
        ButterKnife.bind(this);

        if (bImageButtonCancelGone) {
            imageButtonCancel.setVisibility(View.GONE);
        }
        // Without a custom listener the cancel button just dismisses the dialog.
        if (onClickListenerImageButtonCancel != null) {
            imageButtonCancel.setOnClickListener(onClickListenerImageButtonCancel);
        } else {
            imageButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The divider shows if either a title or a message is set.
        if (strTitle != null) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(strTitle);
            viewDivider.setVisibility(View.VISIBLE);
        }
        if (strMessage != null) {
            textViewMessage.setVisibility(View.VISIBLE);
            textViewMessage.setText(strMessage);
            viewDivider.setVisibility(View.VISIBLE);
        }

        // Each row gets its parent here; a view already having a parent makes addView throw, so
        // the same row must not be added twice.
        if (aInputField.size() > 0) {
            linearLayoutInputField.setVisibility(View.VISIBLE);
            for (View v : aInputField) {
                linearLayoutInputField.addView(v);
            }
        }

        // With one entry only the single-button row shows; with two, entry 0 goes to the left
        // button and entry 1 to the right.
        if (aButtonInformation.size() == 1) {
            linearLayoutTwoButton.setVisibility(View.GONE);
            linearLayoutOneButton.setVisibility(View.VISIBLE);
            buttonOne.setText(aButtonInformation.get(0).strText);
            buttonOne.setBackground(aButtonInformation.get(0).drawable);
            buttonOne.setOnClickListener(aButtonInformation.get(0).onClickListener);
        } else if (aButtonInformation.size() == 2) {
            linearLayoutOneButton.setVisibility(View.GONE);
            linearLayoutTwoButton.setVisibility(View.VISIBLE);
            buttonLeft.setText(aButtonInformation.get(0).strText);
            buttonLeft.setBackground(aButtonInformation.get(0).drawable);
            buttonLeft.setOnClickListener(aButtonInformation.get(0).onClickListener);
            buttonRight.setText(aButtonInformation.get(1).strText);
            buttonRight.setBackground(aButtonInformation.get(1).drawable);
            buttonRight.setOnClickListener(aButtonInformation.get(1).onClickListener);
        }
    }

    public CustomInputDialog setOnClickListenerImageButtonCancel(View.OnClickListener onClickListener) {
        this.onClickListenerImageButtonCancel = onClickListener;
        return this;
    }

    /**
     * Wraps setCancelable so it can be chained; it takes effect immediately, unlike the stored
     * settings.
     */
    public CustomInputDialog setCancelableCustom(boolean bCancel) {
        setCancelable(bCancel);
        return this;
    }

    public CustomInputDialog setImageButtonCancelGone() {
        bImageButtonCancelGone = true;
        return this;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence). A String argument picks this
     * method, which only stores the text for the custom title view, while a CharSequence-typed
     * argument goes to Dialog's own version.
     */
    public CustomInputDialog setTitle(String title) {
        strTitle = title;
        return this;
    }

    public CustomInputDialog setMessage(String message) {
        strMessage = message;
        return this;
    }

    public CustomInputDialog addInputField(View view) {
        aInputField.add(view);
        return this;
    }

    /**
     * Appends both entries. A second call, or one after setButtonOne, pushes the list past two.
     */
    public CustomInputDialog setButtonTwo(ButtonInformation buttonInformationLeft, ButtonInformation buttonInformationRight) {
        aButtonInformation.add(buttonInformationLeft);
        aButtonInformation.add(buttonInformationRight);
        return this;
    }

    public CustomInputDialog setButtonOne(ButtonInformation buttonInformationLeft) {
        aButtonInformation.add(buttonInformationLeft);
        return this;
    }

    /**
     * Factory bound to this dialog's context.
     */
    public CustomInputDialog.ButtonInformation getButtonInformation() {
        return new CustomInputDialog.ButtonInformation(context);
    }

    public static class ButtonInformation {

        private final Context context;
        public String strText = null;
        public Drawable drawable = null;
        public View.OnClickListener onClickListener = null;

        /**
         * Defaults to the text "Button" and the light gray background. Context.getDrawable exists
         * from API 21, and older releases fall back to Resources.getDrawable.
         */
        public ButtonInformation(Context context) {
            this.context = context;
            strText = "Button";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getDrawable(R.drawable.button_light_gray_less_round);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.button_light_gray_less_round);
            }
        }
        public ButtonInformation setText(String strText) {
            this.strText = strText;
            return this;
        }
        public ButtonInformation setDrawable(int resourceId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getDrawable(resourceId);
            } else {
                drawable = context.getResources().getDrawable(resourceId);
            }
            return this;
        }
        public ButtonInformation setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }
    }

    /**
     * True if any row's edit text has a non-null error; all rows are visited. A row lacking that
     * id yields null from findViewById and throws here.
     */
    public boolean hasInputTextError() {
        boolean bHasError = false;
        for (View v : aInputField) {
            EditText editText = (EditText) v.findViewById(R.id.editTextForCustomInputDialogInputField);
            if (editText.getError() != null) bHasError = true;
        }
        return bHasError;
    }

    /**
     * Slot i holds the text of the i-th added row, found with indexOf; for example, two rows give
     * a two-element array in add order.
     */
    public String[] getInputText() {
        String[] s = new String[aInputField.size()];
        for (View v : aInputField) {
            EditText editText = (EditText) v.findViewById(R.id.editTextForCustomInputDialogInputField);
            s[aInputField.indexOf(v)] = editText.getText().toString();
        }
        return s;
    }

    public CustomInputDialog.InputFieldBuilder getInputFieldBuilder() {
        return new CustomInputDialog.InputFieldBuilder();
    }

    /**
     * Non-static so it can reach the dialog's context and edit text list; obtain instances through
     * getInputFieldBuilder.
     */
    public class InputFieldBuilder {

        private View view;
        private TextView textView;
        public CustomHideHintEditText customHideHintEditText;

        public InputFieldBuilder() {
            // Inflated with a null parent, so the row stays parentless until onCreate adds it, and
            // the root's layout_ attributes are not applied at inflation.
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_input_dialog_input_field, null);
            textView = (TextView) view.findViewById(R.id.textViewForCustomInputDialogInputField);
            customHideHintEditText = (CustomHideHintEditText) view.findViewById(R.id.editTextForCustomInputDialogInputField);
        }
        /**
         * Appends instead of replacing: a label holding "A" reads "AB" after setText("B").
         */
        public CustomInputDialog.InputFieldBuilder setText(String text) {
            String s = textView.getText().toString();
            s += text;
            textView.setText(s);
            return this;
        }
        public CustomInputDialog.InputFieldBuilder setEditText(String text) {
            customHideHintEditText.setText(text);
            return this;
        }
        /**
         * Goes through setHideHint so the hint is restored after focus changes.
         */
        public CustomInputDialog.InputFieldBuilder setHint(String text) {
            customHideHintEditText.setHideHint(text);
            return this;
        }
        public CustomInputDialog.InputFieldBuilder setInputType(int inputType) {
            // Also updates the key listener and transformation method to match the input type.
            customHideHintEditText.setInputType(inputType);
            return this;
        }
        /**
         * Replaces every existing input filter with one length filter; with n = 10 the field keeps
         * at most 10 characters.
         */
        public CustomInputDialog.InputFieldBuilder setMaxLength(int n) {
            customHideHintEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(n) });
            return this;
        }
        /**
         * Adds rather than replaces, so several watchers can be attached.
         */
        public CustomInputDialog.InputFieldBuilder setTextWatcher(TextWatcher textWatcher) {
            customHideHintEditText.addTextChangedListener(textWatcher);
            return this;
        }
        /**
         * Does not attach the row to the dialog; pass the returned view to addInputField.
         */
        public View create() {
            aEditText.add(customHideHintEditText);
            return view;
        }
    }
}
