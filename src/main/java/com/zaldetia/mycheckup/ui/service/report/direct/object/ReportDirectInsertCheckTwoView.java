/*
 * A two-option single-choice row: a title plus two checkboxes, where a shared click listener keeps
 * exactly one of them selected. Construction reads the labels and checked colour from attributes,
 * inflates the row, wires both boxes and selects the first. setCheck and user taps both route
 * through the same listener, and getValue returns the label of the selected box.
 */
package com.zaldetia.mycheckup.ui.service.report.direct.object;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;

import java.util.ArrayList;

public class ReportDirectInsertCheckTwoView extends RelativeLayout {

    private String strTitle = "Title";
    private String strFirst = "First";
    private String strSecond = "Second";

    private int nColorChecked = 0xff111111;
    private int nColorUnchecked = 0xff111111;

    /**
     * Both boxes in display order, used only by getValue to find the checked one.
     */
    private ArrayList<CheckBox> aCheckBox;

    private CheckBox checkBoxFirst, checkBoxSecond;

    /**
     * Sets both boxes outright on every click. The clicked box therefore ends up checked even if
     * the tap's own toggle had just turned it off.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == checkBoxFirst) {
                checkBoxFirst.setChecked(true);
                checkBoxFirst.setTextColor(nColorChecked);
                checkBoxSecond.setChecked(false);
                checkBoxSecond.setTextColor(nColorUnchecked);
            } else if (v == checkBoxSecond) {
                checkBoxFirst.setChecked(false);
                checkBoxFirst.setTextColor(nColorUnchecked);
                checkBoxSecond.setChecked(true);
                checkBoxSecond.setTextColor(nColorChecked);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };

    public ReportDirectInsertCheckTwoView(Context context) {
        this(context, null);
    }

    public ReportDirectInsertCheckTwoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportDirectInsertCheckTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(attrs);
    }

    private void initializeView(AttributeSet attrs) {
        // Reads indices 0 to 3 of direct_insert_check_two: the title, the two labels, then the
        // checked colour. The colour falls back to the current field value when the attribute is
        // absent.
        TypedArray typedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.direct_insert_check_two);
        if (typedArray != null) {
            strTitle = typedArray.getString(0);
            strFirst = typedArray.getString(1);
            strSecond = typedArray.getString(2);
            nColorChecked = typedArray.getColor(3, nColorChecked);
        }
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated detached and then added, so the id lookups below resolve inside it.
        View view = layoutInflater.inflate(R.layout.item_direct_insert_check_two, this, false);
        addView(view);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitleForDirectInsertCheckTwoItem);
        checkBoxFirst = (CheckBox) findViewById(R.id.checkBoxFirstForDirectInsertCheckTwoItem);
        checkBoxSecond = (CheckBox) findViewById(R.id.checkBoxSecondForDirectInsertCheckTwoItem);

        textViewTitle.setText(strTitle);
        checkBoxFirst.setText(strFirst);
        checkBoxSecond.setText(strSecond);

        checkBoxFirst.setOnClickListener(onClickListener);
        checkBoxSecond.setOnClickListener(onClickListener);

        checkBoxFirst.setOnCheckedChangeListener(onCheckedChangeListener);
        checkBoxSecond.setOnCheckedChangeListener(onCheckedChangeListener);

        aCheckBox = new ArrayList<>();
        aCheckBox.add(checkBoxFirst);
        aCheckBox.add(checkBoxSecond);

        // The first box starts selected and coloured as checked. The second keeps its layout text
        // colour until the first click recolours it.
        checkBoxFirst.setChecked(true);
        checkBoxFirst.setTextColor(nColorChecked);
    }

    /**
     * Returns the text of the last checked box in list order, or an empty string when neither is
     * checked. The listener allows only one to be checked.
     */
    public String getValue() {
        String strValue = "";
        for (CheckBox checkBox : aCheckBox) {
            if (checkBox.isChecked()) {
                strValue = checkBox.getText().toString();
            }
        }
        return strValue;
    }

    /**
     * Any index other than 0 selects the second box, so 1, 2 or -1 all give the same result. The
     * call runs the listener directly, without a tap's toggle.
     */
    public void setCheck(final int nIndex) {
        if (nIndex == 0) {
            checkBoxFirst.callOnClick();
        } else {
            checkBoxSecond.callOnClick();
        }
    }

}
