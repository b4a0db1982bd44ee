/*
 * A form row that shows a measured value with its title and unit; tapping the value opens a
 * separate number-picker activity. initializeView takes the title, unit, maximum and starting
 * value either from XML attributes or, when a default index is given, from a DirectInsertDefault
 * entry, picking the gender-specific average as the start. The tap handler derives digit counts
 * and a text size from the maximum and passes them, with the current value, to
 * showNumberPickerDialog. That method encodes everything into one string extra. setValue replaces
 * the shown text, and getValue returns it with a zero fraction trimmed.
 */
package com.zaldetia.mycheckup.ui.service.report.direct.object;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.UtilAdapter;
import com.zaldetia.mycheckup.objects.DirectInsertDefault;
import com.zaldetia.mycheckup.ui.service.report.direct.DirectInsertPickerDialog;

public class ReportDirectInsertPickerView extends RelativeLayout {

    private TextView textViewValue;

    private CheckBox checkBox;

    /**
     * -1 means the row configures itself from its own attributes. Any other value selects a
     * DirectInsertDefault entry, is set as this view's tag and is sent to the picker.
     */
    private int nDefaultIndex = -1;

    private float fDefaultValue = 50.0f;
    private float fMinValue = 0.0f;
    private float fMaxValue = 100.0f;

    private int nTextValueColor = 0xff111111;

    private String strTitle = "";
    private String strQuantity = "";
    private String strCheckBox = "";
    private boolean bCheckBoxShow = false;

    private FormatAdapter formatAdapter;

    /**
     * Kept from the constructor because both the inflater lookup and startActivity use it.
     */
    private Context context;

    public ReportDirectInsertPickerView(Context context) {
        this(context, null);
    }

    public ReportDirectInsertPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportDirectInsertPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initializeView(attrs);
    }

    private void initializeView(AttributeSet attrs) {
        formatAdapter = new FormatAdapter();

        TypedArray typedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.direct_insert_picker_view);
        if (typedArray != null) {
            // Attribute 0 chooses the configuration source for the rest of this block.
            nDefaultIndex = typedArray.getInteger(0, nDefaultIndex);
            if (nDefaultIndex == -1) {
                fMaxValue = typedArray.getFloat(3, fMaxValue);
                // A negative maximum is swapped with the minimum of 0. For example, -10 gives a
                // range of -10 to 0.
                if (fMaxValue < fMinValue) {
                    float fTemp = fMaxValue;
                    fMaxValue = fMinValue;
                    fMinValue = fTemp;
                }

                // The midpoint of the range is the fallback start: a range of 0 to 100 gives 50.
                fDefaultValue = (fMinValue + fMaxValue) / 2f;
                float value = typedArray.getFloat(1, fDefaultValue);
                if (value >= fMinValue && value <= fMaxValue) {
                    fDefaultValue = value;
                }

                fDefaultValue = typedArray.getFloat(1, fDefaultValue);
                strTitle = typedArray.getString(5);
                strQuantity = typedArray.getString(6);
                if (strQuantity == null) {
                    strQuantity = "";
                }
            } else {
                // Compares the stored customer gender text with the text FormatAdapter gives for
                // 2, to decide which average becomes the starting value. This branch dereferences
                // UserDefine.application.customer while the view is being constructed.
                boolean isWoman = UserDefine.application.customer.strCustomerGender.equals(formatAdapter.intToString(2));
                DirectInsertDefault defaultValue = new DirectInsertDefault().getDefault(nDefaultIndex);
                strTitle = defaultValue.strCategorySmall;
                strQuantity = defaultValue.strQuantity;
                fMaxValue = formatAdapter.stringToFloat(defaultValue.strValueMax);
                if (isWoman) {
                    fDefaultValue = formatAdapter.stringToFloat(defaultValue.strAverageWoman);
                } else {
                    fDefaultValue = formatAdapter.stringToFloat(defaultValue.strAverageMan);
                }
            }

            // The colour, checkbox label and checkbox visibility are read the same way for both
            // sources.
            nTextValueColor = typedArray.getColor(4, nTextValueColor);

            strCheckBox = typedArray.getString(7);
            bCheckBoxShow = typedArray.getBoolean(8, bCheckBoxShow);

            // The starting value from either branch goes through formatFloatPosition with 1, in
            // line with the one-position floatToString used to display it.
            fDefaultValue = formatAdapter.formatFloatPosition(fDefaultValue, 1);
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_direct_insert_picker, this, false);
        addView(view);

        // A missing quantity attribute leaves strQuantity empty. An empty
        // unit hides the parenthesised label entirely.
        TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitleForDirectInsertPickerItem);
        textViewTitle.setText(strTitle);

        TextView textViewQuantityTitle = (TextView) view.findViewById(R.id.textViewQuantityTitleForDirectInsertPickerItem);
        if (strQuantity.length() > 0) {
            textViewQuantityTitle.setText("(" + strQuantity + ")");
        } else {
            textViewQuantityTitle.setVisibility(GONE);
        }

        // Looked up on this view rather than on view. Both searches reach the inflated row, since
        // it is the only child added.
        TextView textViewQuantity = (TextView) findViewById(R.id.textViewQuantityForDirectInsertPickerItem);
        textViewQuantity.setText(strQuantity);
        textViewQuantity.setTextColor(nTextValueColor);

        // The displayed text holds the current value. The tap handler and getValue both read it
        // back instead of keeping a float field.
        textViewValue = (TextView) findViewById(R.id.textViewValueForDirectInsertPickerItem);
        textViewValue.setText(formatAdapter.floatToString(fDefaultValue, 1));
        textViewValue.setTextColor(nTextValueColor);

        textViewValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilAdapter utilAdapter = new UtilAdapter(getContext());
                // smaller picker text for wider maximum values
                int nHeightDp = 20;
                // The picker text shrinks with the number of integer digits in the maximum's text.
                // For example, if the maximum renders as 250.0, the integer part has 3 digits and
                // gets 18dp; 4 digits get 16dp, and anything else gets 20dp.
                int nIntegerLength = formatAdapter.floatToString(fMaxValue).split("\\.")[0].length();
                if (nIntegerLength == 4) {
                    nHeightDp = 16;
                } else if (nIntegerLength == 3) {
                    nHeightDp = 18;
                }

                // Passes the shown value, the integer and fraction digit counts of the maximum's
                // text, and the size converted to pixels. The fraction is taken as element [1] of
                // the split, so the maximum's text must contain a dot here.
                showNumberPickerDialog(formatAdapter.stringToFloat(textViewValue.getText().toString()), formatAdapter.floatToString(fMaxValue).split("\\.")[0].length(), formatAdapter.floatToString(fMaxValue).split("\\.")[1].length(), utilAdapter.dpToPx(nHeightDp));
            }
        });

        checkBox = (CheckBox) findViewById(R.id.checkBoxForDirectInsertPickerItem);
        checkBox.setText(strCheckBox);
        if (bCheckBoxShow) {
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
        }
    }

    /**
     * Sets the displayed text exactly as given, with no range check or formatting. After
     * construction, this is the only shown code path that changes the value.
     */
    public void setValue(String value) {
        textViewValue.setText(value);
    }

    /**
     * Drops a zero fraction, so 12.0 becomes 12. Text like 12.5, text without a dot and text with
     * more than one dot come back unchanged.
     */
    public String getValue() {
        String strValue = textViewValue.getText().toString();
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

    public String getTitle() {
        return strTitle;
    }

    public String getQuantity() {
        return strQuantity;
    }

    /**
     * Sets this view's tag to nDefaultIndex before launching, so the tag identifies which default
     * entry this row uses.
     */
    public void showNumberPickerDialog(float fValue, int nIntegerLength, int nDecimalLength, int nDpSize) {
        setTag(nDefaultIndex);

        UserDefine.LOG("ReportDirectInsertPickerView", "nDefaultIndex = " + nDefaultIndex);
        UserDefine.LOG("ReportDirectInsertPickerView", "Tag = " + getTag());

        String strValue = formatAdapter.floatToString(fValue);

        String strIntegerLength = formatAdapter.intToString(nIntegerLength);
        String strDecimalLength = formatAdapter.intToString(nDecimalLength);

        String strSize = formatAdapter.intToString(nDpSize);

        String strDefaultIndex = formatAdapter.intToString(nDefaultIndex);

        // value_integerLength_decimalLength_size_defaultIndex
        String strData = strValue + "_" + strIntegerLength + "_" + strDecimalLength + "_" + strSize + "_" + strDefaultIndex;

        // Launches DirectInsertPickerDialog as an activity, with the encoded string under the key
        // DATA. For a shown value of 36.5 and a maximum rendered as 100.0, the string begins
        // 36.5_3_1_, followed by the pixel size and the default index.
        Intent intent = new Intent(context, DirectInsertPickerDialog.class);
        intent.putExtra("DATA", strData);
        context.startActivity(intent);
    }

}
