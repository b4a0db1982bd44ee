/*
 * Sets application.bCheckable to true on each resume and to false once the activity is destroyed.
 */
package com.zaldetia.mycheckup.ui.core;

public class MCPasswordActivity extends MCActivity {
  //LIFE CYCLE
  @Override
  protected void onResume() {
    super.onResume();
    application.bCheckable = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    application.bCheckable = false;
  }
}
