/*
 * Shows a vertical number picker made of an up arrow, a value text and a down arrow, inflated from
 * a layout into this LinearLayout. The settings come either from XML attributes or from the
 * programmatic constructor, and initializeView applies them once. The current value is kept only
 * as the TextView's text, which the arrow listeners parse, step and write back through
 * FormatAdapter.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.FormatAdapter;

/**
 * The field defaults are a value of 0, a text size of 100 and a range from 0 to 9, with the
 * buttons visible. The XML constructor may override these from attributes.
 */
public class CustomNumberPicker extends LinearLayout {
    private FormatAdapter formatAdapter;
    private int nDefaultValue = 0;
    private int nTextSize = 100;
    private int nMinValue = 0;
    private int nMaxValue = 9;
    private boolean bButtonVisible = true;
    private TextView textView = null;
    private CustomNumberPickerTotal customNumberPickerTotal;

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(attrs);
    }

    /**
     * Stores the settings before initializeView runs, and passes null for attrs so that nothing is
     * read from XML. The text size is therefore treated as sp.
     */
    public CustomNumberPicker(Context context, CustomNumberPickerTotal customNumberPickerTotal, int defaultValue, int textSize, int minValue, int maxValue, boolean buttonVisible) {
        super(context, null, 0);

        this.customNumberPickerTotal = customNumberPickerTotal;
        nDefaultValue = defaultValue;
        nTextSize = textSize;
        nMinValue = minValue;
        nMaxValue = maxValue;
        bButtonVisible = buttonVisible;

        initializeView(null);
    }

    public CustomNumberPicker(Context context) {
        this(context, null);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initializeView(AttributeSet attrs) {
        formatAdapter = new FormatAdapter();

        // The attributes are read by index within the number_picker styleable: 0 is the default
        // value, 1 the text size in pixels, 2 the minimum and 3 the maximum. A missing attribute
        // keeps the same defaults as the fields.
        TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.number_picker);
        if (null != a) {
            nDefaultValue = a.getInteger(0, 0);
            nTextSize = a.getDimensionPixelSize(1, 100);
            nMinValue = a.getInt(2, 0);
            nMaxValue = a.getInt(3, 9);
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attachToRoot set to false and then added explicitly, so the
        // layout params come from this LinearLayout.
        View view = inflater.inflate(R.layout.item_custom_number_picker, this, false);
        addView(view);

        textView = (TextView)this.findViewById(R.id.textViewValueForCustomNumberPickerItem);
        final ImageButton imageButtonUp = (ImageButton)this.findViewById(R.id.imageButtonUpForCustomNumberPickerItem);
        final ImageButton imageButtonDown = (ImageButton)this.findViewById(R.id.imageButtonDownForCustomNumberPickerItem);;

        // The text size is in sp without attrs and in pixels when read from XML. The same number
        // is also used as the arrow buttons' width and height in pixels below.
        textView.setTextSize(attrs == null ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, nTextSize);
        textView.setText(formatAdapter.intToString(nDefaultValue));
        textView.setTextColor(getResources().getColor(R.color.colorDeepGray));

        // The padding is a twentieth of the size, so a size of 100 gives 5 pixels on each side of
        // both arrows.
        int nPadding = nTextSize / 20;

        LinearLayout.LayoutParams layoutParamsUp = (LayoutParams) imageButtonUp.getLayoutParams();
        layoutParamsUp.width = nTextSize;
        layoutParamsUp.height = nTextSize;
        imageButtonUp.setLayoutParams(layoutParamsUp);
        imageButtonUp.setPadding(nPadding, nPadding, nPadding, nPadding);

        LinearLayout.LayoutParams layoutParamsDown = (LayoutParams) imageButtonDown.getLayoutParams();
        layoutParamsDown.width = nTextSize;
        layoutParamsDown.height = nTextSize;
        imageButtonDown.setLayoutParams(layoutParamsDown);
        imageButtonDown.setPadding(nPadding, nPadding, nPadding, nPadding);

        // Values wrap around between the minimum and the maximum
        imageButtonUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is always read back from the displayed text, so a value set with
                // setValue is the starting point for the next step.
                int nValue = formatAdapter.stringToInteger(textView.getText().toString());

                // The check is for equality only. A value above the maximum, such as 12 with a
                // maximum of 9, keeps counting up to 13 instead of wrapping.
                if(nValue == nMaxValue) {
                    textView.setText(formatAdapter.intToString(nMinValue));
                }
                else {
                    textView.setText(formatAdapter.intToString(nValue + 1));
                }
            }
        });

        imageButtonDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int nValue = formatAdapter.stringToInteger(textView.getText().toString());

                // Likewise, only a value exactly at the minimum wraps to the maximum; a value
                // below the minimum keeps going down.
                if(nValue == nMinValue) {
                    textView.setText(formatAdapter.intToString(nMaxValue));
                }
                else {
                    textView.setText(formatAdapter.intToString(nValue - 1));
                }
            }
        });

        // INVISIBLE rather than GONE keeps the arrows' space, so the value text stays in the same
        // position.
        if(bButtonVisible == false) {
            imageButtonUp.setVisibility(View.INVISIBLE);
            imageButtonDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the raw displayed text, not a parsed number.
     */
    public String getValue() {
        return textView.getText().toString();
    }

    public void setValue(String strValue) {
        // The text is written as given, without being checked against the minimum and maximum.
        textView.setText(strValue);
    }
}
