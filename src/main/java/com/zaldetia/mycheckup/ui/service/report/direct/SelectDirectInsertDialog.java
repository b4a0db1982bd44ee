/*
 * Shows two check boxes that act as one choice between item entry and photo entry, and returns
 * that choice to the caller. A shared click listener leaves the tapped box checked, unchecks the
 * other and recolours both labels. The insert button sets result 3000 for the item box or 4000 for
 * the photo box and finishes. Back and both cancel controls finish without setting a result.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import kr.co.solledor.sasapi.cert.CertImplements;

public class SelectDirectInsertDialog extends MCActivity { /** solledor SAS **/
    @BindView(R.id.checkBoxItemForSelectDirectInsertDialog) CheckBox checkBoxItem;
    @BindView(R.id.checkBoxPhotoForSelectDirectInsertDialog) CheckBox checkBoxPhoto;

    public CertImplements certImplements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_direct_insert_select);
        ButterKnife.bind(this);

        // Both boxes share one listener, which switches on the clicked view's id.
        checkBoxItem.setOnClickListener(CheckBoxClickListener);
        checkBoxPhoto.setOnClickListener(CheckBoxClickListener);

        certImplements = new CertImplements();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @OnClick({R.id.imageButtonCancelForSelectDirectInsertDialog,R.id.buttonCancelForSelectDirectInsertDialog})
    public void onBackClick(View view) { onBackPressed(); }

    @OnClick(R.id.buttonInsertForSelectDirectInsertDialog)
    public void onInsertClick() {
        // If neither box is checked, insert does nothing. After any tap on a box the listener
        // leaves only one box checked, so only one branch then runs.
        if (checkBoxItem.isChecked()) {
            this.setResult(3000);
            onBackPressed();
        }
        if (checkBoxPhoto.isChecked()) {
            this.setResult(4000);
            onBackPressed();
        }
    }

    private View.OnClickListener CheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View _view) {
            switch (_view.getId()) {
                case R.id.checkBoxItemForSelectDirectInsertDialog:
                    // Setting the state explicitly overrides the toggle the check box has just
                    // made. Tapping an already checked box therefore keeps it checked instead of
                    // clearing the choice.
                    checkBoxItem.setChecked(true);
                    checkBoxPhoto.setChecked(false);
                    // The chosen label gets one ARGB colour literal and the other label a second
                    // one. The case below swaps them.
                    checkBoxItem.setTextColor(0xFF48ADF9);
                    checkBoxPhoto.setTextColor(0xFF111111);
                    break;
                case R.id.checkBoxPhotoForSelectDirectInsertDialog:
                    checkBoxItem.setChecked(false);
                    checkBoxPhoto.setChecked(true);
                    checkBoxItem.setTextColor(0xFF111111);
                    checkBoxPhoto.setTextColor(0xFF48ADF9);
                    break;
                default:
                    break;
            }
        }
    };
}
