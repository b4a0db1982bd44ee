/*
 * Shows a full-screen gender prompt that cannot be dismissed with Back. On confirm it stores the
 * choice on the shared customer record, saves it with InsertCustomer, and closes.
 */
package com.zaldetia.mycheckup.ui.main.dialog;

import android.os.Bundle;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCActivity;

public class CheckGenderDialog extends MCActivity {
   @BindView(R.id.radioButtonFemaleForSelectGenderDialog) RadioButton radioButtonFemale;
   @BindView(R.id.radioButtonMaleForSelectGenderDialog)   RadioButton radioButtonMale;

   /**
    * Starts at 2. Female also writes 2 and male writes 1. If neither radio button is checked, the
    * value stays 2.
    */
   int nGender = 2;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.dialog_check_gender);

      ButterKnife.bind(this);
   }

   @Override
   public void onBackPressed() {

   }

   @OnClick(R.id.buttonConfirmForSelectGenderDialog)
   public void onClick() {
      if(radioButtonFemale.isChecked()) {
         nGender = 2;
      }
      else if(radioButtonMale.isChecked()) {
         nGender = 1;
      }

      // application, formatAdapter and databaseAdapter are inherited from MCActivity. The int is
      // converted to a string before it is stored on the customer.
      application.customer.strCustomerGender = formatAdapter.intToString(nGender);

      databaseAdapter.InsertCustomer(application.customer);

      finish();
   }
}
