/*
 * Binds ReportDirectInsertItemFragment to its layout. The constructor finds two
 * CustomHideHintEditText fields, nineteen ReportDirectInsertTextView entries, two
 * ReportDirectInsertCheckTwoView entries, two ReportDirectInsertCheckThreeView entries and the
 * ScrollView. It hooks the back, search and insert buttons to onBackClick, onSearchClick and
 * onInsertClick. unbind runs once, nulling each of those twenty-six fields and detaching the three
 * listeners.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.service.report.direct.object.ReportDirectInsertCheckThreeView;
import com.zaldetia.mycheckup.ui.service.report.direct.object.ReportDirectInsertCheckTwoView;
import com.zaldetia.mycheckup.ui.service.report.direct.object.ReportDirectInsertTextView;

public class ReportDirectInsertItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to reach the fragment's fields and to
   * reject a second call.
   */
  private ReportDirectInsertItemFragment target;

  /**
   * Held only for unbind, which must clear the listener it attached.
   */
  private View view2131821441;

  private View view2131821415;

  private View view2131821440;

  @UiThread
  public ReportDirectInsertItemFragment_ViewBinding(final ReportDirectInsertItemFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has a different class. The
    // layout must therefore contain all twenty-six of these views with exactly the types named
    // here.
    target.editTextHospital = Utils.findRequiredViewAsType(source, R.id.editTextHospitalForReportDirectInsertItemFragment, "field 'editTextHospital'", CustomHideHintEditText.class);
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDateForReportDirectInsertItemFragment, "field 'editTextDate'", CustomHideHintEditText.class);
    // Height through right-eye vision are all bound as ReportDirectInsertTextView.
    target.directInsertHeight = Utils.findRequiredViewAsType(source, R.id.directInsertHeightForReportDirectInsertItemFragment, "field 'directInsertHeight'", ReportDirectInsertTextView.class);
    target.directInsertWeight = Utils.findRequiredViewAsType(source, R.id.directInsertWeightForReportDirectInsertItemFragment, "field 'directInsertWeight'", ReportDirectInsertTextView.class);
    target.directInsertWaist = Utils.findRequiredViewAsType(source, R.id.directInsertWaistForReportDirectInsertItemFragment, "field 'directInsertWaist'", ReportDirectInsertTextView.class);
    target.directInsertBMI = Utils.findRequiredViewAsType(source, R.id.directInsertBMIForReportDirectInsertItemFragment, "field 'directInsertBMI'", ReportDirectInsertTextView.class);
    target.directInsertSystolicBP = Utils.findRequiredViewAsType(source, R.id.directInsertSystolicBPForReportDirectInsertItemFragment, "field 'directInsertSystolicBP'", ReportDirectInsertTextView.class);
    target.directInsertDiastolicBP = Utils.findRequiredViewAsType(source, R.id.directInsertDiastolicBPForReportDirectInsertItemFragment, "field 'directInsertDiastolicBP'", ReportDirectInsertTextView.class);
    target.directInsertVisionLeft = Utils.findRequiredViewAsType(source, R.id.directInsertVisionLeftForReportDirectInsertItemFragment, "field 'directInsertVisionLeft'", ReportDirectInsertTextView.class);
    target.directInsertVisionRight = Utils.findRequiredViewAsType(source, R.id.directInsertVisionRightForReportDirectInsertItemFragment, "field 'directInsertVisionRight'", ReportDirectInsertTextView.class);
    // The hearing entries are bound as ReportDirectInsertCheckTwoView, unlike the TextView entries
    // around them, so the layout views must be of that class.
    target.directInsertHearingLeft = Utils.findRequiredViewAsType(source, R.id.directInsertHearingLeftForReportDirectInsertItemFragment, "field 'directInsertHearingLeft'", ReportDirectInsertCheckTwoView.class);
    target.directInsertHearingRight = Utils.findRequiredViewAsType(source, R.id.directInsertHearingRightForReportDirectInsertItemFragment, "field 'directInsertHearingRight'", ReportDirectInsertCheckTwoView.class);
    // Hemoglobin through VGTP go back to ReportDirectInsertTextView.
    target.directInsertHemoglobin = Utils.findRequiredViewAsType(source, R.id.directInsertHemoglobinForReportDirectInsertItemFragment, "field 'directInsertHemoglobin'", ReportDirectInsertTextView.class);
    target.directInsertFastingBloodGlucose = Utils.findRequiredViewAsType(source, R.id.directInsertFastingBloodGlucoseForReportDirectInsertItemFragment, "field 'directInsertFastingBloodGlucose'", ReportDirectInsertTextView.class);
    target.directInsertTotalCholesterol = Utils.findRequiredViewAsType(source, R.id.directInsertTotalCholesterolForReportDirectInsertItemFragment, "field 'directInsertTotalCholesterol'", ReportDirectInsertTextView.class);
    target.directInsertHDLCholesterol = Utils.findRequiredViewAsType(source, R.id.directInsertHDLCholesterolForReportDirectInsertItemFragment, "field 'directInsertHDLCholesterol'", ReportDirectInsertTextView.class);
    target.directInsertNeutralFats = Utils.findRequiredViewAsType(source, R.id.directInsertNeutralFatsForReportDirectInsertItemFragment, "field 'directInsertNeutralFats'", ReportDirectInsertTextView.class);
    target.directInsertLDLCholesterol = Utils.findRequiredViewAsType(source, R.id.directInsertLDLCholesterolForReportDirectInsertItemFragment, "field 'directInsertLDLCholesterol'", ReportDirectInsertTextView.class);
    target.directInsertSerumCreatinine = Utils.findRequiredViewAsType(source, R.id.directInsertSerumCreatinineForReportDirectInsertItemFragment, "field 'directInsertSerumCreatinine'", ReportDirectInsertTextView.class);
    target.directInsertEGFR = Utils.findRequiredViewAsType(source, R.id.directInsertEGFRForReportDirectInsertItemFragment, "field 'directInsertEGFR'", ReportDirectInsertTextView.class);
    target.directInsertSGOT = Utils.findRequiredViewAsType(source, R.id.directInsertSGOTForReportDirectInsertItemFragment, "field 'directInsertSGOT'", ReportDirectInsertTextView.class);
    target.directInsertSGPT = Utils.findRequiredViewAsType(source, R.id.directInsertSGPTForReportDirectInsertItemFragment, "field 'directInsertSGPT'", ReportDirectInsertTextView.class);
    target.directInsertVGTP = Utils.findRequiredViewAsType(source, R.id.directInsertVGTPForReportDirectInsertItemFragment, "field 'directInsertVGTP'", ReportDirectInsertTextView.class);
    // The field and the layout view must both be ReportDirectInsertCheckThreeView; a layout that
    // changes either view's class makes this lookup throw.
    target.directInsertProteinInUrine = Utils.findRequiredViewAsType(source, R.id.directInsertProteinInUrineForReportDirectInsertItemFragment, "field 'directInsertProteinInUrine'", ReportDirectInsertCheckThreeView.class);
    target.directInsertBreastRadiography = Utils.findRequiredViewAsType(source, R.id.directInsertBreastRadiographyForReportDirectInsertItemFragment, "field 'directInsertBreastRadiography'", ReportDirectInsertCheckThreeView.class);
    // The ScrollView is bound as a field only; no listener is attached to it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForReportDirectInsertItemFragment, "field 'scrollView'", ScrollView.class);
    // Only these three views get listeners; none of the form entries above receives one here.
    view = Utils.findRequiredView(source, R.id.buttonBackForReportDirectInsertItemFragment, "method 'onBackClick'");
    view2131821441 = view;
    // Debounced, so rapid repeat taps are dropped before they reach onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The search view is looked up as a plain View with no cast, so any view class in the layout
    // passes this lookup.
    view = Utils.findRequiredView(source, R.id.imageButtonSearchForReportDirectInsertItemFragment, "method 'onSearchClick'");
    view2131821415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // This id is buttonInsertForDirectInsertItemFragment, without the Report prefix the other ids
    // carry; the layout must use this exact id or construction throws.
    view = Utils.findRequiredView(source, R.id.buttonInsertForDirectInsertItemFragment, "method 'onInsertClick'");
    view2131821440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tapping insert hands control to the fragment's onInsertClick.
        target.onInsertClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDirectInsertItemFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's bound fields are null, so fragment code that runs after
    // unbind must not dereference them.
    target.editTextHospital = null;
    target.editTextDate = null;
    target.directInsertHeight = null;
    target.directInsertWeight = null;
    target.directInsertWaist = null;
    target.directInsertBMI = null;
    target.directInsertSystolicBP = null;
    target.directInsertDiastolicBP = null;
    target.directInsertVisionLeft = null;
    target.directInsertVisionRight = null;
    target.directInsertHearingLeft = null;
    target.directInsertHearingRight = null;
    target.directInsertHemoglobin = null;
    target.directInsertFastingBloodGlucose = null;
    target.directInsertTotalCholesterol = null;
    target.directInsertHDLCholesterol = null;
    target.directInsertNeutralFats = null;
    target.directInsertLDLCholesterol = null;
    target.directInsertSerumCreatinine = null;
    target.directInsertEGFR = null;
    target.directInsertSGOT = null;
    target.directInsertSGPT = null;
    target.directInsertVGTP = null;
    target.directInsertProteinInUrine = null;
    target.directInsertBreastRadiography = null;
    target.scrollView = null;

    // Listeners are cleared on the same three views they were set on. The order differs from the
    // constructor, which does not matter because each step is independent.
    view2131821441.setOnClickListener(null);
    view2131821441 = null;
    view2131821415.setOnClickListener(null);
    view2131821415 = null;
    view2131821440.setOnClickListener(null);
    view2131821440 = null;
  }
}
