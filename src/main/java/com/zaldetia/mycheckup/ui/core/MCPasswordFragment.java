/*
 * Sets application.bCheckable to true on each resume and to false on destroy, including direct
 * onDestroy calls from MCFragment's move helpers.
 */
package com.zaldetia.mycheckup.ui.core;

public class MCPasswordFragment extends MCFragment {
  //LIFE CYCLE
  @Override
  public void onResume() {
    super.onResume();
    application.bCheckable = true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    application.bCheckable = false;
  }
}
