/*
 * Shows a decimal number as a horizontal row of one-digit pickers: the integer digits, then a "."
 * label, then the decimal digits. The digit counts, the default value and the text size come from
 * styled attributes or from the value constructor. initializeView splits the default value at its
 * point, pads each part with zeros and creates one picker per digit. It stores the pickers in the
 * two ordered lists of totalValue. getTotalValue reads those lists back into one number string,
 * and setValue writes a string's digits into the same pickers, so both depend on the lists' order
 * and sizes set at construction.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.FormatAdapter;

import java.util.ArrayList;

public class CustomNumberPickerTotal extends LinearLayout {
    private FormatAdapter formatAdapter;

    public TotalValue totalValue = new TotalValue();

    /**
     * Defaults used when neither attributes nor constructor arguments supply a value: one integer
     * digit, no decimal digits, default 1.0 and text size 100.
     */
    private int nPickerIntegerCount = 1;
    private int nPickerDecimalCount = 0;
    private float fDefaultValue = 1.0f;
    private float fMinValue = 0.0f;
    private float fMaxValue = 1.0f;
    private int nTextSize = 100;

    public CustomNumberPickerTotal(Context context) {
        this(context, null);
    }

    public CustomNumberPickerTotal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNumberPickerTotal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializeView(attrs);
    }

    /**
     * These fields are assigned before initializeView(null) runs, so no styled attribute can
     * overwrite them, and the min and max keep their defaults.
     */
    public CustomNumberPickerTotal(Context context, float fDefaultValue, int nPickerIntegerCount, int nPickerDecimalCount, int nTextSize) {
        super(context, null, 0);

        this.fDefaultValue = fDefaultValue;
        this.nPickerIntegerCount = nPickerIntegerCount;
        this.nPickerDecimalCount = nPickerDecimalCount;
        this.nTextSize = nTextSize;

        initializeView(null);
    }

    private void initializeView(AttributeSet attrs) {
        formatAdapter = new FormatAdapter();

        TypedArray typedArray = null;
        if (attrs != null)
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.number_picker_total);

        if (typedArray != null) {
            // Attributes are read by index 0 to 5, which must match the declaration order of the
            // number_picker_total styleable. Each read falls back to the field's current value.
            nPickerIntegerCount = typedArray.getInteger(0, nPickerIntegerCount);
            nPickerDecimalCount = typedArray.getInteger(1, nPickerDecimalCount);
            fDefaultValue = typedArray.getFloat(2, fDefaultValue);
            fMinValue = typedArray.getFloat(3, fMinValue);
            fMaxValue = typedArray.getFloat(4, fMaxValue);
            nTextSize = typedArray.getDimensionPixelSize(5, nTextSize);
        }

        LinearLayout mainLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams mainLayoutLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutLayoutParams);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);

        // String.valueOf gives at least one digit on each side of the point, e.g. 1.0f becomes
        // "1.0" and splits into "1" and "0".
        SplitValue splitValue = getSplitValue(fDefaultValue);

        if (nPickerIntegerCount > 0) {
            int tempPickerIntegerCount = nPickerIntegerCount;
            int nIntegerLength = splitValue.strInteger.length();
            // Left-pads the integer part to the picker count. For a count of 3 and default 1.0,
            // "1" becomes "001" and three pickers start at 0, 0 and 1. If the value has more
            // digits than the count, no padding happens and one picker per actual digit is
            // created, so the row can be wider than the count.
            if (nPickerIntegerCount > nIntegerLength) {
                for (int i = 0; i < tempPickerIntegerCount - nIntegerLength; i++) {
                    splitValue.strInteger = "0" + splitValue.strInteger;
                }

                nIntegerLength = tempPickerIntegerCount;
            }

            for (int i = 0; i < nIntegerLength; i++) {
                CustomNumberPicker aCustomNumberPicker = new CustomNumberPicker(getContext(), this, formatAdapter.stringToInteger(splitValue.strInteger.substring(i, i + 1)), nTextSize, 0, 9, true);
                totalValue.aCustomNumberPickerInteger.add(aCustomNumberPicker);
            }
        } else {
            // With a count of 0, one placeholder picker holding 0 is still added, so getTotalValue
            // always has a digit before the point.
            CustomNumberPicker aCustomNumberPicker = new CustomNumberPicker(getContext(), this, 0, nTextSize, 0, 0, false);
            totalValue.aCustomNumberPickerInteger.add(aCustomNumberPicker);
        }

        if (nPickerDecimalCount > 0) {
            int tempPickerDecimalCount = nPickerDecimalCount;
            int nDecimalLength = splitValue.strDecimal.length();

            // Decimal digits are padded on the right so the value does not change: "5" with a
            // count of 2 becomes "50".
            if (nPickerDecimalCount > nDecimalLength) {
                for (int i = 0; i < tempPickerDecimalCount - nDecimalLength; i++) {
                    splitValue.strDecimal = splitValue.strDecimal + "0";
                }

                nDecimalLength = tempPickerDecimalCount;
            }

            for (int i = 0; i < nDecimalLength; i++) {
                CustomNumberPicker aCustomNumberPicker = new CustomNumberPicker(getContext(), this, formatAdapter.stringToInteger(splitValue.strDecimal.substring(i, i + 1)), nTextSize, 0, 9, true);
                totalValue.aCustomNumberPickerDecimal.add(aCustomNumberPicker);
            }
        } else {
            CustomNumberPicker aCustomNumberPicker = new CustomNumberPicker(getContext(), this, 0, nTextSize, 0, 0, false);
            totalValue.aCustomNumberPickerDecimal.add(aCustomNumberPicker);
        }

        // Children are added in reading order (integer pickers, dot, decimal pickers), matching
        // the list order that getTotalValue and setValue index into.
        for (CustomNumberPicker aCustomNumberPicker : totalValue.aCustomNumberPickerInteger) {
            mainLayout.addView(aCustomNumberPicker);
        }

        TextView dotTextView = new TextView(getContext());
        dotTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dotTextView.setGravity(Gravity.CENTER);
        dotTextView.setText(".");
        dotTextView.setTextSize(nTextSize);
        dotTextView.setTextColor(getResources().getColor(R.color.colorDeepGray));
        mainLayout.addView(dotTextView);

        for (CustomNumberPicker aCustomNumberPicker : totalValue.aCustomNumberPickerDecimal) {
            mainLayout.addView(aCustomNumberPicker);
        }

        addView(mainLayout);
    }

    /**
     * Concatenates each picker's value around a literal dot. For pickers 0,0,1 and 5,0 this builds
     * "001.50", which is then parsed and reformatted through FormatAdapter.
     */
    public String getTotalValue() {
        String strTotal = "";
        for (CustomNumberPicker aCustomNumberPicker : totalValue.aCustomNumberPickerInteger) {
            strTotal += aCustomNumberPicker.getValue();
        }

        strTotal += ".";

        for (CustomNumberPicker aCustomNumberPicker : totalValue.aCustomNumberPickerDecimal) {
            strTotal += aCustomNumberPicker.getValue();
        }

        return formatAdapter.floatToString(formatAdapter.stringToFloat(strTotal));
    }

    private SplitValue getSplitValue(float fValue) {
        String strValue = floatToString(fValue);
        // The dot is escaped because split takes a regular expression, where an unescaped "."
        // would match every character.
        return new SplitValue(strValue.split("\\.")[0], strValue.split("\\.")[1]);
    }

    private String floatToString(float fValue) {
        return String.valueOf(fValue);
    }

    /**
     * Both length checks run before any picker is touched, so a value that is too long on either
     * side leaves every picker unchanged. With three integer and two decimal pickers, "7.25" sets
     * 0,0,7 and 2,5. With only one decimal picker, the same input returns without changes.
     */
    public void setValue(String strValue) {
        SplitValue splitValue = getSplitValue(formatAdapter.stringToFloat(strValue));
        if (splitValue.strInteger.length() > totalValue.aCustomNumberPickerInteger.size()) return;

        int nIntegerLength = splitValue.strInteger.length();
        for (int i = 0; i < totalValue.aCustomNumberPickerInteger.size() - nIntegerLength; i++) {
            splitValue.strInteger = "0" + splitValue.strInteger;
        }

        if (splitValue.strDecimal.length() > totalValue.aCustomNumberPickerDecimal.size()) return;

        int nDecimalLength = splitValue.strDecimal.length();
        for (int i = 0; i < totalValue.aCustomNumberPickerDecimal.size() - nDecimalLength; i++) {
            splitValue.strDecimal = splitValue.strDecimal + "0";
        }

        for (int i = 0; i < splitValue.strInteger.length(); i++) {
            totalValue.aCustomNumberPickerInteger.get(i).setValue(splitValue.strInteger.substring(i, i + 1));
        }

        for (int i = 0; i < splitValue.strDecimal.length(); i++) {
            totalValue.aCustomNumberPickerDecimal.get(i).setValue(splitValue.strDecimal.substring(i, i + 1));
        }
    }

    /**
     * Holds the integer and decimal pickers in left-to-right order; index 0 is the leftmost digit
     * of each part.
     */
    private class TotalValue {
        ArrayList<CustomNumberPicker> aCustomNumberPickerInteger = new ArrayList<>();
        ArrayList<CustomNumberPicker> aCustomNumberPickerDecimal = new ArrayList<>();
    }

    /**
     * Mutable pair of digit strings, so the padding loops can rewrite each part in place.
     */
    private class SplitValue {
        String strInteger = "";
        String strDecimal = "";

        public SplitValue(String str1, String str2) {
            strInteger = str1;
            strDecimal = str2;
        }
    }
}
