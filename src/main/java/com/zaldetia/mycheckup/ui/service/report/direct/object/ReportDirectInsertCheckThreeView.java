/*
 * A form row that shows a title and three checkboxes and keeps exactly one of them selected, like
 * a radio group. Each constructor funnels into initializeView, which reads the labels and checked
 * colour from XML attributes, inflates the row layout and wires one shared click listener to all
 * three boxes. That listener is the single place where the selection changes. User taps and
 * setCheck both go through it, so each path sets all three checked states and text colours
 * together. getValue then reads back the label of the selected box.
 */
package com.zaldetia.mycheckup.ui.service.report.direct.object;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;

import java.util.ArrayList;

public class ReportDirectInsertCheckThreeView extends RelativeLayout {

    private String strTitle = "Title";
    private String strFirst = "First";
    private String strSecond = "Second";
    private String strThird = "Third";

    private int nColorChecked = 0xff111111;
    private int nColorUnchecked = 0xff111111;

    /**
     * The three boxes in display order. Only getValue iterates this list, to find the checked one.
     */
    private ArrayList<CheckBox> aCheckBox;

    private CheckBox checkBoxFirst, checkBoxSecond, checkBoxThird;

    /**
     * Handles a click on any of the three boxes by forcing the clicked one on and the other two
     * off. It sets each state outright rather than toggling, so tapping the box that is already
     * selected leaves it selected after the tap's own toggle.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == checkBoxFirst) {
                checkBoxFirst.setChecked(true);
                checkBoxFirst.setTextColor(nColorChecked);
                checkBoxSecond.setChecked(false);
                checkBoxSecond.setTextColor(nColorUnchecked);
                checkBoxThird.setChecked(false);
                checkBoxThird.setTextColor(nColorUnchecked);
            } else if (v == checkBoxSecond) {
                checkBoxFirst.setChecked(false);
                checkBoxFirst.setTextColor(nColorUnchecked);
                checkBoxSecond.setChecked(true);
                checkBoxSecond.setTextColor(nColorChecked);
                checkBoxThird.setChecked(false);
                checkBoxThird.setTextColor(nColorUnchecked);
            } else if (v == checkBoxThird) {
                checkBoxFirst.setChecked(false);
                checkBoxFirst.setTextColor(nColorUnchecked);
                checkBoxSecond.setChecked(false);
                checkBoxSecond.setTextColor(nColorUnchecked);
                checkBoxThird.setChecked(true);
                checkBoxThird.setTextColor(nColorChecked);
            }
        }
    };

    public ReportDirectInsertCheckThreeView(Context context) {
        this(context, null);
    }

    public ReportDirectInsertCheckThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportDirectInsertCheckThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(attrs);
    }

    private void initializeView(AttributeSet attrs) {
        // With no attributes, as in code-only construction, the default labels and colour stay.
        // Indices 0 to 4 follow the order of the direct_insert_check_three styleable. A string
        // attribute that is not set comes back as null, which shows as empty text.
        TypedArray typedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.direct_insert_check_three);
        if (typedArray != null) {
            strTitle = typedArray.getString(0);
            strFirst = typedArray.getString(1);
            strSecond = typedArray.getString(2);
            strThird = typedArray.getString(3);
            nColorChecked = typedArray.getColor(4, nColorChecked);
        }
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated with attachToRoot false and then added, so the id lookups below find
        // its widgets as children of this view.
        View view = layoutInflater.inflate(R.layout.item_direct_insert_check_three, this, false);
        addView(view);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitleForDirectInsertCheckThreeItem);
        checkBoxFirst = (CheckBox) findViewById(R.id.checkBoxFirstForDirectInsertCheckThreeItem);
        checkBoxSecond = (CheckBox) findViewById(R.id.checkBoxSecondForDirectInsertCheckThreeItem);
        checkBoxThird = (CheckBox) findViewById(R.id.checkBoxThirdForDirectInsertCheckThreeItem);

        textViewTitle.setText(strTitle);
        checkBoxFirst.setText(strFirst);
        checkBoxSecond.setText(strSecond);
        checkBoxThird.setText(strThird);

        checkBoxFirst.setOnClickListener(onClickListener);
        checkBoxSecond.setOnClickListener(onClickListener);
        checkBoxThird.setOnClickListener(onClickListener);

        aCheckBox = new ArrayList<>();
        aCheckBox.add(checkBoxFirst);
        aCheckBox.add(checkBoxSecond);
        aCheckBox.add(checkBoxThird);

        // The first option starts selected, so a fresh row already reports the first label from
        // getValue.
        checkBoxFirst.setChecked(true);
        checkBoxFirst.setTextColor(nColorChecked);
    }

    /**
     * Returns the label of the last checked box in list order. The click listener keeps at most
     * one box checked, and the result is an empty string if none is.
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
     * Selects by index through callOnClick, which runs the shared listener without a tap's toggle.
     * 0 and 1 pick the first and second boxes, and any other value, such as -1 or 5, picks the
     * third.
     */
    public void setCheck(final int nIndex) {
        if (nIndex == 0) {
            checkBoxFirst.callOnClick();
        } else if (nIndex ==1) {
            checkBoxSecond.callOnClick();
        } else {
            checkBoxThird.callOnClick();
        }
    }

}
