/*
 * Connects FindOrganizationDetailFragment to its inflated layout. The constructor looks up each
 * required view by ID inside source, casts it to the declared type and stores it in the fragment's
 * field. It also attaches click listeners that forward five buttons to the fragment's handler
 * methods, and keeps those button views here so unbind can later detach the listeners. The
 * constructor must run on the UI thread once the layout exists. unbind may be called only once: a
 * second call throws, and after the first the fragment's view fields are null.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * Implements Unbinder so whoever holds this object can release every binding through a single
 * unbind call.
 */
public class FindOrganizationDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private FindOrganizationDetailFragment target;

  /**
   * Views that have listeners attached, kept so unbind can clear them. The back, rating and map
   * buttons have no fragment field, so these are the only references to them here.
   */
  private View buttonCallView;
  private View buttonConsultView;
  private View buttonBackView;
  private View buttonRatingView;
  private View buttonMapView;

  /**
   * Any required ID missing from source makes the lookup throw. A layout change that drops one of
   * these IDs therefore fails at bind time instead of leaving a null field.
   */
  @UiThread
  public FindOrganizationDetailFragment_ViewBinding(final FindOrganizationDetailFragment target,
      View source) {
    // Recorded first; unbind relies on this field being non-null to know the bindings are still
    // live.
    this.target = target;

    // Reused for each clickable view, holding the raw View before it is cast or given a listener.
    View view;
    // The quoted description only feeds the error message raised when the view is missing or has
    // the wrong type; the class argument sets the type the view is cast to.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForFindOrganizationDetailFragment, "field 'textViewTitle'", TextView.class);
    target.imageViewIntroduce = Utils.findRequiredViewAsType(source, R.id.imageViewIntroduceForFindOrganizationDetailFragment, "field 'imageViewIntroduce'", ImageView.class);
    target.linearLayoutDetail = Utils.findRequiredViewAsType(source, R.id.linearLayoutDetailForFindOrganizationDetailFragment, "field 'linearLayoutDetail'", LinearLayout.class);
    target.linearLayoutDetailIntroduce = Utils.findRequiredViewAsType(source, R.id.linearLayoutDetailIntroduceForFindOrganizationDetailFragment, "field 'linearLayoutDetailIntroduce'", LinearLayout.class);
    target.textViewDetailIntroduce = Utils.findRequiredViewAsType(source, R.id.textViewDetailIntroduceForFindOrganizationDetailFragment, "field 'textViewDetailIntroduce'", TextView.class);
    target.linearLayoutDetailFeature = Utils.findRequiredViewAsType(source, R.id.linearLayoutDetailFeatureForFindOrganizationDetailFragment, "field 'linearLayoutDetailFeature'", LinearLayout.class);
    target.textViewDetailFeature = Utils.findRequiredViewAsType(source, R.id.textViewDetailFeatureForFindOrganizationDetailFragment, "field 'textViewDetailFeature'", TextView.class);
    target.linearLayoutProduct = Utils.findRequiredViewAsType(source, R.id.linearLayoutProductForFindOrganizationDetailFragment, "field 'linearLayoutProduct'", LinearLayout.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textViewAddressForFindOrganizationDetailFragment, "field 'textViewAddress'", TextView.class);
    target.textViewZipCode = Utils.findRequiredViewAsType(source, R.id.textViewZipCodeForFindOrganizationDetailFragment, "field 'textViewZipCode'", TextView.class);
    target.textViewTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.textViewTelephoneNumberForFindOrganizationDetailFragment, "field 'textViewTelephoneNumber'", TextView.class);
    target.textViewDoctorCount = Utils.findRequiredViewAsType(source, R.id.textViewDoctorCountForFindOrganizationDetailFragment, "field 'textViewDoctorCount'", TextView.class);
    // Both rating bars are cast to the SimpleRatingBar library widget, so the layout must declare
    // that widget class at these IDs for the cast to succeed.
    target.ratingBarTotal = Utils.findRequiredViewAsType(source, R.id.ratingBarTotalForFindOrganizationDetailFragment, "field 'ratingBarTotal'", SimpleRatingBar.class);
    target.textViewRatingScoreAndCount = Utils.findRequiredViewAsType(source, R.id.textViewRatingScoreAndCountForFindOrganizationDetailFragment, "field 'textViewRatingScoreAndCount'", TextView.class);
    target.textViewCheckupGeneral = Utils.findRequiredViewAsType(source, R.id.textViewCheckupGeneralForFindOrganizationDetailFragment, "field 'textViewCheckupGeneral'", TextView.class);
    target.textViewCheckupStomachCancer = Utils.findRequiredViewAsType(source, R.id.textViewCheckupStomachCancerForFindOrganizationDetailFragment, "field 'textViewCheckupStomachCancer'", TextView.class);
    target.textViewCheckupColorectalCancer = Utils.findRequiredViewAsType(source, R.id.textViewCheckupColorectalCancerForFindOrganizationDetailFragment, "field 'textViewCheckupColorectalCancer'", TextView.class);
    target.textViewCheckupLiverCancer = Utils.findRequiredViewAsType(source, R.id.textViewCheckupLiverCancerForFindOrganizationDetailFragment, "field 'textViewCheckupLiverCancer'", TextView.class);
    target.textViewCheckupBreastCancer = Utils.findRequiredViewAsType(source, R.id.textViewCheckupBreastCancerForFindOrganizationDetailFragment, "field 'textViewCheckupBreastCancer'", TextView.class);
    target.textViewCheckupCervicalCancer = Utils.findRequiredViewAsType(source, R.id.textViewCheckupCervicalCancerForFindOrganizationDetailFragment, "field 'textViewCheckupCervicalCancer'", TextView.class);
    target.textViewCheckupInfant = Utils.findRequiredViewAsType(source, R.id.textViewCheckupInfantForFindOrganizationDetailFragment, "field 'textViewCheckupInfant'", TextView.class);
    target.textViewCheckupOral = Utils.findRequiredViewAsType(source, R.id.textViewCheckupOralForFindOrganizationDetailFragment, "field 'textViewCheckupOral'", TextView.class);
    target.linearLayoutHolidayCheckup = Utils.findRequiredViewAsType(source, R.id.linearLayoutHolidayCheckupForFindOrganizationFragment, "field 'linearLayoutHolidayCheckup'", LinearLayout.class);
    target.textViewHolidayWeekday = Utils.findRequiredViewAsType(source, R.id.textViewHolidayWeekdayForFindOrganizationDetailFragment, "field 'textViewHolidayWeekday'", TextView.class);
    target.textViewHolidaySunday = Utils.findRequiredViewAsType(source, R.id.textViewHolidaySundayForFindOrganizationDetailFragment, "field 'textViewHolidaySunday'", TextView.class);
    target.linearLayoutTransportParking = Utils.findRequiredViewAsType(source, R.id.linearLayoutTransportParkingForFindOrganizationDetailFragment, "field 'linearLayoutTransportParking'", LinearLayout.class);
    target.linearLayoutTransport = Utils.findRequiredViewAsType(source, R.id.linearLayoutTransportForFindOrganizationDetailFragment, "field 'linearLayoutTransport'", LinearLayout.class);
    target.textViewTransportSubway = Utils.findRequiredViewAsType(source, R.id.textViewTransportSubwayForFindOrganizationDetailFragment, "field 'textViewTransportSubway'", TextView.class);
    target.textViewTransportInCityBus = Utils.findRequiredViewAsType(source, R.id.textViewTransportInCityBusForFindOrganizationDetailFragment, "field 'textViewTransportInCityBus'", TextView.class);
    target.textViewTransportOutCityBus = Utils.findRequiredViewAsType(source, R.id.textViewTransportOutCityBusForFindOrganizationDetailFragment, "field 'textViewTransportOutCityBus'", TextView.class);
    target.textViewTransportVillageCityBus = Utils.findRequiredViewAsType(source, R.id.textViewTransportVillageCityBusForFindOrganizationDetailFragment, "field 'textViewTransportVillageCityBus'", TextView.class);
    target.textViewTransportAirportBus = Utils.findRequiredViewAsType(source, R.id.textViewTransportAirportBusForFindOrganizationDetailFragment, "field 'textViewTransportAirportBus'", TextView.class);
    target.linearLayoutParking = Utils.findRequiredViewAsType(source, R.id.linearLayoutParkingForFindOrganizationDetailFragment, "field 'linearLayoutParking'", LinearLayout.class);
    target.textViewParkingPossibleCount = Utils.findRequiredViewAsType(source, R.id.textViewParkingPossibleCountForFindOrganizationDetailFragment, "field 'textViewParkingPossibleCount'", TextView.class);
    target.textViewParkingCost = Utils.findRequiredViewAsType(source, R.id.textViewParkingCostForFindOrganizationDetailFragment, "field 'textViewParkingCost'", TextView.class);
    target.textViewParkingComment = Utils.findRequiredViewAsType(source, R.id.textViewParkingCommentForFindOrganizationDetailFragment, "field 'textViewParkingComment'", TextView.class);
    target.linearLayoutTime = Utils.findRequiredViewAsType(source, R.id.linearLayoutTimeForFindOrganizationDetailFragment, "field 'linearLayoutTime'", LinearLayout.class);
    target.linearLayoutTimeCare = Utils.findRequiredViewAsType(source, R.id.linearLayoutTimeCareForFindOrganizationDetailFragment, "field 'linearLayoutTimeCare'", LinearLayout.class);
    target.textViewTimeCareWeekday = Utils.findRequiredViewAsType(source, R.id.textViewTimeCareWeekdayForFindOrganizationDetailFragment, "field 'textViewTimeCareWeekday'", TextView.class);
    target.textViewTimeCareSaturday = Utils.findRequiredViewAsType(source, R.id.textViewTimeCareSaturdayForFindOrganizationDetailFragment, "field 'textViewTimeCareSaturday'", TextView.class);
    target.linearLayoutTimeLunch = Utils.findRequiredViewAsType(source, R.id.linearLayoutTimeLunchForFindOrganizationDetailFragment, "field 'linearLayoutTimeLunch'", LinearLayout.class);
    target.textViewTimeLunchWeekday = Utils.findRequiredViewAsType(source, R.id.textViewTimeLunchWeekdayForFindOrganizationDetailFragment, "field 'textViewTimeLunchWeekday'", TextView.class);
    target.linearLayoutTimeReceipt = Utils.findRequiredViewAsType(source, R.id.linearLayoutTimeReceiptForFindOrganizationDetailFragment, "field 'linearLayoutTimeReceipt'", LinearLayout.class);
    target.textViewTimeReceiptWeekday = Utils.findRequiredViewAsType(source, R.id.textViewTimeReceiptWeekdayForFindOrganizationDetailFragment, "field 'textViewTimeReceiptWeekday'", TextView.class);
    target.textViewTimeReceiptSaturday = Utils.findRequiredViewAsType(source, R.id.textViewTimeReceiptSaturdayForFindOrganizationDetailFragment, "field 'textViewTimeReceiptSaturday'", TextView.class);
    target.ratingBarMy = Utils.findRequiredViewAsType(source, R.id.ratingBarMyForFindOrganizationDetailFragment, "field 'ratingBarMy'", SimpleRatingBar.class);
    target.textViewRatingMy = Utils.findRequiredViewAsType(source, R.id.textViewRatingMyForFindOrganizationDetailFragment, "field 'textViewRatingMy'", TextView.class);
    target.linearLayoutButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutButtonForFindOrganizationDetailFragment, "field 'linearLayoutButton'", LinearLayout.class);
    // The call and consult buttons need both a field and a click handler. Each view is found once
    // as a plain View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.buttonCallForFindOrganizationDetailFragment, "field 'buttonCall' and method 'onCallClick'");
    // castView throws if the view at this ID is not a Button, naming buttonCall in the message.
    target.buttonCall = Utils.castView(view, R.id.buttonCallForFindOrganizationDetailFragment, "field 'buttonCall'", Button.class);
    // Stored so unbind can remove the listener from this exact view later.
    buttonCallView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks, so a rapid double tap on this or another debounced button runs a handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the anonymous listener, so
        // each listener holds a reference to the fragment until unbind removes it.
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonConsultForFindOrganizationDetailFragment, "field 'buttonConsult' and method 'onConsultClick'");
    target.buttonConsult = Utils.castView(view, R.id.buttonConsultForFindOrganizationDetailFragment, "field 'buttonConsult'", Button.class);
    buttonConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultClick();
      }
    });
    // The back, rating and map buttons only need click handlers, so no cast is done and the
    // fragment receives no field for them.
    view = Utils.findRequiredView(source, R.id.buttonBackForFindOrganizationDetailFragment, "method 'onBackClick'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRatingForFindOrganizationDetailFragment, "method 'onRatingClick'");
    buttonRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatingClick();
      }
    });
    // The map button is the last binding. Adding another clickable view means adding a private
    // field here plus a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.buttonMapForFindOrganizationDetailFragment, "method 'onMapClick'");
    buttonMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared while the fragment's fields are still reachable.
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of touching cleared references.
    FindOrganizationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy; fragment
    // code that reads these fields after unbind gets null.
    target.textViewTitle = null;
    target.imageViewIntroduce = null;
    target.linearLayoutDetail = null;
    target.linearLayoutDetailIntroduce = null;
    target.textViewDetailIntroduce = null;
    target.linearLayoutDetailFeature = null;
    target.textViewDetailFeature = null;
    target.linearLayoutProduct = null;
    target.textViewAddress = null;
    target.textViewZipCode = null;
    target.textViewTelephoneNumber = null;
    target.textViewDoctorCount = null;
    target.ratingBarTotal = null;
    target.textViewRatingScoreAndCount = null;
    target.textViewCheckupGeneral = null;
    target.textViewCheckupStomachCancer = null;
    target.textViewCheckupColorectalCancer = null;
    target.textViewCheckupLiverCancer = null;
    target.textViewCheckupBreastCancer = null;
    target.textViewCheckupCervicalCancer = null;
    target.textViewCheckupInfant = null;
    target.textViewCheckupOral = null;
    target.linearLayoutHolidayCheckup = null;
    target.textViewHolidayWeekday = null;
    target.textViewHolidaySunday = null;
    target.linearLayoutTransportParking = null;
    target.linearLayoutTransport = null;
    target.textViewTransportSubway = null;
    target.textViewTransportInCityBus = null;
    target.textViewTransportOutCityBus = null;
    target.textViewTransportVillageCityBus = null;
    target.textViewTransportAirportBus = null;
    target.linearLayoutParking = null;
    target.textViewParkingPossibleCount = null;
    target.textViewParkingCost = null;
    target.textViewParkingComment = null;
    target.linearLayoutTime = null;
    target.linearLayoutTimeCare = null;
    target.textViewTimeCareWeekday = null;
    target.textViewTimeCareSaturday = null;
    target.linearLayoutTimeLunch = null;
    target.textViewTimeLunchWeekday = null;
    target.linearLayoutTimeReceipt = null;
    target.textViewTimeReceiptWeekday = null;
    target.textViewTimeReceiptSaturday = null;
    target.ratingBarMy = null;
    target.textViewRatingMy = null;
    target.linearLayoutButton = null;
    // Only call and consult have fragment fields; the other three buttons are released below
    // through this object's own fields.
    target.buttonCall = null;
    target.buttonConsult = null;

    // Removing the listeners breaks the references back to the fragment held by the anonymous
    // listeners. Each stored view must be non-null here, which holds after one completed
    // construction.
    buttonCallView.setOnClickListener(null);
    buttonCallView = null;
    buttonConsultView.setOnClickListener(null);
    buttonConsultView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonRatingView.setOnClickListener(null);
    buttonRatingView = null;
    buttonMapView.setOnClickListener(null);
    // Afterwards this object holds no views and no fragment, so binding again requires a new
    // instance built from a fresh source view.
    buttonMapView = null;
  }
}
