/*
 * Activity shown as a picker dialog. It builds a CustomNumberPickerTotal from a five-part DATA
 * extra, or from fixed fallback values, and adds it to the bound LinearLayout. Both cancel views
 * and the back key simply finish. Confirm logs the picker's total value and nDefaultIndex and then
 * finishes without calling setResult.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomNumberPickerTotal;

public class DirectInsertPickerDialog extends MCActivity {

    CustomNumberPickerTotal customNumberPickerTotal;

    @BindView(R.id.linearLayoutForDirectInsertPickerDialog) LinearLayout linearLayout;

    /**
     * Stays -1 unless DATA has exactly five parts; in that case it holds the integer parsed from
     * the fifth part.
     */
    private int nDefaultIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_direct_insert_picker);
        ButterKnife.bind(this);

        if (getIntent().getStringExtra("DATA") != null) {
            String strTmp = getIntent().getStringExtra("DATA");

            // Example: DATA "1000_4_1_60_2" splits into five parts, giving the float 1000 and the
            // ints 4, 1 and 60 for the picker, and nDefaultIndex 2. A string with any other number
            // of parts falls back to the defaults below.
            String[] strTmpSplit = strTmp.split("_");
            if (strTmpSplit.length == 5) {
                nDefaultIndex = formatAdapter.stringToInteger(strTmpSplit[4]);
                customNumberPickerTotal = new CustomNumberPickerTotal(
                        context,
                        formatAdapter.stringToFloat(strTmpSplit[0]),
                        formatAdapter.stringToInteger(strTmpSplit[1]),
                        formatAdapter.stringToInteger(strTmpSplit[2]),
                        formatAdapter.stringToInteger(strTmpSplit[3])
                );
            } else {
                //  DEFAULT DATA 가 옳바르지 않음
                //  default define data
                customNumberPickerTotal = new CustomNumberPickerTotal(
                        context,
                        1000,
                        4,
                        1,
                        utilAdapter.dpToPx(20)
                );
            }
        } else {
            //  default define data
            customNumberPickerTotal = new CustomNumberPickerTotal(
                    context,
                    1000,
                    4,
                    1,
                    utilAdapter.dpToPx(20)
            );
        }

        // The picker is created only in code, so it has to be added here to appear; every branch
        // above assigns it before this line.
        linearLayout.addView(customNumberPickerTotal);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.imageButtonCancelForDirectInsertPickerDialog, R.id.buttonCancelForDirectInsertPickerDialog})
    public void onClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.buttonConfirmForDirectInsertPickerDialog)
    public void onClick() {
        UserDefine.LOG("DirectInsertPickerDialog", "totalValue = " + customNumberPickerTotal.getTotalValue());
        UserDefine.LOG("DirectInsertPickerDialog", "nDefaultIndex = " + nDefaultIndex);

        finish();
    }
}
