/*
 * A form row with a title, unit label, editable numeric field and optional checkbox, which flags
 * input above a maximum as it is typed. initializeView reads the title, unit and maximum from
 * attributes or from a DirectInsertDefault entry, builds the over-limit message once from that
 * maximum, inflates the row and attaches a text watcher. Every text change, including one made
 * through setValue, runs checkValue, which sets or clears the error on both the field and the unit
 * label. hasError later reports that state, and getValue returns the typed text with a zero
 * fraction trimmed.
 */
package com.zaldetia.mycheckup.ui.service.report.direct.object;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.objects.DirectInsertDefault;

public class ReportDirectInsertTextView extends RelativeLayout {

    private EditText editTextValue;
    private TextView textViewQuantity;

    private CheckBox checkBox;

    /**
     * -1 selects setup from the row's attributes. Any other value selects a DirectInsertDefault
     * entry for the title, unit and maximum.
     */
    private int nDefaultIndex = -1;

    /**
     * Only fMaxValue is enforced. fMinValue matters only in the swap when the maximum attribute is
     * negative.
     */
    private float fMinValue = 0.0f;
    private float fMaxValue = 100.0f;

    private int nTextValueColor = 0xff111111;

    private String strTitle = "";
    private String strQuantity = "";
    private String strCheckBox = "";
    /**
     * The message shown for over-limit input. It embeds fMaxValue as text and is built once, after
     * the maximum is settled.
     */
    private String strError;
    private boolean bCheckBoxShow = false;

    private Context context;
    private FormatAdapter formatAdapter;

    public ReportDirectInsertTextView(Context context) {
        this(context, null);
    }

    public ReportDirectInsertTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportDirectInsertTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initializeView(attrs);
    }

    private void initializeView(AttributeSet attrs) {
        formatAdapter = new FormatAdapter();

        TypedArray typedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.direct_insert_text_view);
        if (typedArray != null) {
            nDefaultIndex = typedArray.getInteger(0, nDefaultIndex);
            if (nDefaultIndex == -1) {
                fMaxValue = typedArray.getFloat(2, fMaxValue);
                // A negative maximum is swapped with 0. For example, -5 makes 0 the allowed
                // maximum.
                if (fMaxValue < fMinValue) {
                    float fTemp = fMaxValue;
                    fMaxValue = fMinValue;
                    fMinValue = fTemp;
                }

                strTitle = typedArray.getString(3);
                strQuantity = typedArray.getString(5);
                if (strQuantity == null) strQuantity = "";
            } else {
                // This branch takes only the title, unit and maximum from the entry; no
                // gender-specific average is read for this row.
                DirectInsertDefault defaultValue = new DirectInsertDefault().getDefault(nDefaultIndex);
                strTitle = defaultValue.strCategorySmall;
                strQuantity = defaultValue.strQuantity;
                fMaxValue = formatAdapter.stringToFloat(defaultValue.strValueMax);
            }

            nTextValueColor = typedArray.getColor(4, nTextValueColor);

            strCheckBox = typedArray.getString(6);
            bCheckBoxShow = typedArray.getBoolean(7, bCheckBoxShow);
        }

        // Built after both branches, so the message quotes the final maximum, which is 100 when
        // nothing overrides it.
        strError = "입력가능한 최대치는 '" + formatAdapter.floatToString(fMaxValue) + "' 입니다.";

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_direct_insert_text, this, false);
        addView(view);

        TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitleForDirectInsertTextItem);
        textViewTitle.setText(strTitle);

        TextView textViewQuantityTitle = (TextView) view.findViewById(R.id.textViewQuantityTitleForDirectInsertTextItem);
        if (strQuantity.length() > 0) {
            textViewQuantityTitle.setText("(" + strQuantity + ")");
        } else {
            textViewQuantityTitle.setVisibility(GONE);
        }

        textViewQuantity = (TextView) findViewById(R.id.textViewQuantityForDirectInsertTextItem);

        // The EditText is found under a textView id, and the unit label beside it is what carries
        // the error alongside the field.
        editTextValue = (EditText) findViewById(R.id.textViewValueForDirectInsertTextItem);
        editTextValue.setTextColor(nTextValueColor);

        checkBox = (CheckBox) findViewById(R.id.checkBoxForDirectInsertTextItem);
        checkBox.setText(strCheckBox);
        if (bCheckBoxShow) {
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
        }

        // onTextChanged fires on each edit and on setValue, so the error state follows the current
        // text.
        editTextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setValue(String value) {
        editTextValue.setText(value);
    }

    public void setCheckBox(boolean bCheck) {
        checkBox.setChecked(bCheck);
    }

    /**
     * Drops a zero fraction, so 7.0 becomes 7. Text like 7.5, an empty field and text with several
     * dots are returned unchanged.
     */
    public String getValue() {
        String strValue = editTextValue.getText().toString();
        if (strValue.contains(".")) {
            String[] strValues = strValue.split("\\.");
            if (strValues.length == 2) {
                if (formatAdapter.stringToInteger(strValues[1]) == 0) {
                    strValue = strValues[0];
                }
            }
        }

        return strValue;
    }

    public boolean getChecked() {
        return checkBox.isChecked();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public String getTitle() {
        return strTitle;
    }

    public String getQuantity() {
        return strQuantity;
    }

    public void setFocus() {
        editTextValue.requestFocus();
    }

    /**
     * True while checkValue has left an error on the field, that is, while the last checked text
     * exceeded fMaxValue.
     */
    public boolean hasError() {
        return editTextValue.getError() != null;
    }

    /**
     * Parses the text with FormatAdapter and compares it only against the maximum; a value equal
     * to the maximum passes. With a maximum of 100, entering 100 clears the error, while 100.1
     * sets it on both the field and the unit label.
     */
    private void checkValue(String strValue) {
        float fValue = formatAdapter.stringToFloat(strValue);
        if (fValue > fMaxValue) {
            editTextValue.setError(strError,null);
            textViewQuantity.setError(strError);
        } else {
            editTextValue.setError(null);
            textViewQuantity.setError(null);
        }
    }

    /**
     * Re-runs the check on the current text on demand, going through getValue. Trimming a zero
     * fraction does not change the parsed number, so the outcome matches the watcher's check.
     */
    public void checkValue() {
        checkValue(getValue());
    }


}
