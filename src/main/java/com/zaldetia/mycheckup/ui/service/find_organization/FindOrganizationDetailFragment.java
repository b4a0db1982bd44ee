/*
 * Shows the full detail page for one checkup organization. setBaseFragment stores the organization
 * identifier and the fragment to return to, and must be called before the fragment is shown.
 * onCreateView binds the views and posts a request. The response handler flattens the reply into
 * aBasic, an index-addressed string list, and, for organizations whose type is above zero, into
 * aProduct. updateView then fills or hides each section from those lists. The click handlers read
 * the same aBasic indices to dial, open the map dialog, submit a rating or open the reservation
 * screen, so the order of aKeys is shared by every method here.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.filters.ImageFilter;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Every response value lives in aBasic at a fixed position taken from the aKeys order in
 * selectOrganization, for example 6 is the telephone number and 37 is the type.
 */
public class FindOrganizationDetailFragment extends MCFragment {

    //전송 인자
    private MCFragment mcFragment;
    /**
     * Sent as organization_identifier in both the detail request and the rating request, and
     * passed on to the reservation fragment.
     */
    private String strOrganizationIdentifier;
    /**
     * One string per key in aKeys, in the same order, 39 entries in all; the layout code treats an
     * empty string as "no data" and hides the matching view.
     */
    private ArrayList<String> aBasic;                //기본 정보
    /**
     * Each row holds identifier, name, price and description in that order; the list stays null
     * when the organization type is zero or less.
     */
    private ArrayList<ArrayList<String>> aProduct;   //제품 정보

    //뷰
    @BindView(R.id.imageViewIntroduceForFindOrganizationDetailFragment)         ImageView imageViewIntroduce;
    @BindView(R.id.textViewTitleForFindOrganizationDetailFragment)              TextView textViewTitle;
    @BindView(R.id.textViewDetailIntroduceForFindOrganizationDetailFragment)    TextView textViewDetailIntroduce;
    @BindView(R.id.textViewDetailFeatureForFindOrganizationDetailFragment)      TextView textViewDetailFeature;
    @BindView(R.id.textViewAddressForFindOrganizationDetailFragment)            TextView textViewAddress;
    @BindView(R.id.textViewZipCodeForFindOrganizationDetailFragment)            TextView textViewZipCode;
    @BindView(R.id.textViewTelephoneNumberForFindOrganizationDetailFragment)    TextView textViewTelephoneNumber;
    @BindView(R.id.textViewDoctorCountForFindOrganizationDetailFragment)        TextView textViewDoctorCount;
    @BindView(R.id.ratingBarTotalForFindOrganizationDetailFragment)             SimpleRatingBar ratingBarTotal;
    @BindView(R.id.textViewRatingScoreAndCountForFindOrganizationDetailFragment)TextView textViewRatingScoreAndCount;
    @BindView(R.id.ratingBarMyForFindOrganizationDetailFragment)                SimpleRatingBar ratingBarMy;
    @BindView(R.id.textViewRatingMyForFindOrganizationDetailFragment)           TextView textViewRatingMy;
    @BindView(R.id.textViewCheckupGeneralForFindOrganizationDetailFragment)     TextView textViewCheckupGeneral;
    @BindView(R.id.textViewCheckupStomachCancerForFindOrganizationDetailFragment)   TextView textViewCheckupStomachCancer;
    @BindView(R.id.textViewCheckupColorectalCancerForFindOrganizationDetailFragment)TextView textViewCheckupColorectalCancer;
    @BindView(R.id.textViewCheckupLiverCancerForFindOrganizationDetailFragment)     TextView textViewCheckupLiverCancer;
    @BindView(R.id.textViewCheckupBreastCancerForFindOrganizationDetailFragment)    TextView textViewCheckupBreastCancer;
    @BindView(R.id.textViewCheckupCervicalCancerForFindOrganizationDetailFragment)  TextView textViewCheckupCervicalCancer;
    @BindView(R.id.textViewCheckupInfantForFindOrganizationDetailFragment)          TextView textViewCheckupInfant;
    @BindView(R.id.textViewCheckupOralForFindOrganizationDetailFragment)            TextView textViewCheckupOral;
    @BindView(R.id.textViewHolidayWeekdayForFindOrganizationDetailFragment)     TextView textViewHolidayWeekday;
    @BindView(R.id.textViewHolidaySundayForFindOrganizationDetailFragment)      TextView textViewHolidaySunday;
    @BindView(R.id.textViewTransportSubwayForFindOrganizationDetailFragment)    TextView textViewTransportSubway;
    @BindView(R.id.textViewTransportInCityBusForFindOrganizationDetailFragment) TextView textViewTransportInCityBus;
    @BindView(R.id.textViewTransportOutCityBusForFindOrganizationDetailFragment)    TextView textViewTransportOutCityBus;
    @BindView(R.id.textViewTransportVillageCityBusForFindOrganizationDetailFragment)TextView textViewTransportVillageCityBus;
    @BindView(R.id.textViewTransportAirportBusForFindOrganizationDetailFragment)    TextView textViewTransportAirportBus;
    @BindView(R.id.textViewParkingPossibleCountForFindOrganizationDetailFragment)   TextView textViewParkingPossibleCount;
    @BindView(R.id.textViewParkingCostForFindOrganizationDetailFragment)            TextView textViewParkingCost;
    @BindView(R.id.textViewParkingCommentForFindOrganizationDetailFragment)         TextView textViewParkingComment;
    @BindView(R.id.textViewTimeCareWeekdayForFindOrganizationDetailFragment)        TextView textViewTimeCareWeekday;
    @BindView(R.id.textViewTimeCareSaturdayForFindOrganizationDetailFragment)       TextView textViewTimeCareSaturday;
    @BindView(R.id.textViewTimeLunchWeekdayForFindOrganizationDetailFragment)       TextView textViewTimeLunchWeekday;
    @BindView(R.id.textViewTimeReceiptWeekdayForFindOrganizationDetailFragment)     TextView textViewTimeReceiptWeekday;
    @BindView(R.id.textViewTimeReceiptSaturdayForFindOrganizationDetailFragment)    TextView textViewTimeReceiptSaturday;
    @BindView(R.id.linearLayoutButtonForFindOrganizationDetailFragment)         LinearLayout linearLayoutButton;
    @BindView(R.id.linearLayoutDetailForFindOrganizationDetailFragment)         LinearLayout linearLayoutDetail;
    @BindView(R.id.linearLayoutDetailIntroduceForFindOrganizationDetailFragment)LinearLayout linearLayoutDetailIntroduce;
    @BindView(R.id.linearLayoutProductForFindOrganizationDetailFragment)        LinearLayout linearLayoutProduct;
    @BindView(R.id.linearLayoutDetailFeatureForFindOrganizationDetailFragment)  LinearLayout linearLayoutDetailFeature;
    @BindView(R.id.buttonCallForFindOrganizationDetailFragment)                 Button buttonCall;
    @BindView(R.id.buttonConsultForFindOrganizationDetailFragment)              Button buttonConsult;
    @BindView(R.id.linearLayoutHolidayCheckupForFindOrganizationFragment)                   LinearLayout linearLayoutHolidayCheckup;
    @BindView(R.id.linearLayoutTransportForFindOrganizationDetailFragment)                  LinearLayout linearLayoutTransport;
    @BindView(R.id.linearLayoutTransportParkingForFindOrganizationDetailFragment)           LinearLayout linearLayoutTransportParking;
    @BindView(R.id.linearLayoutParkingForFindOrganizationDetailFragment)                    LinearLayout linearLayoutParking;
    @BindView(R.id.linearLayoutTimeCareForFindOrganizationDetailFragment)                   LinearLayout linearLayoutTimeCare;
    @BindView(R.id.linearLayoutTimeLunchForFindOrganizationDetailFragment)                  LinearLayout linearLayoutTimeLunch;
    @BindView(R.id.linearLayoutTimeReceiptForFindOrganizationDetailFragment)                LinearLayout linearLayoutTimeReceipt;
    @BindView(R.id.linearLayoutTimeForFindOrganizationDetailFragment)                       LinearLayout linearLayoutTime;

    /**
     * Returns this so it can be chained when the fragment is created; both values must be set
     * before onCreateView, which sends the identifier straight away, and before a back press,
     * which returns to mcFragment.
     */
    public FindOrganizationDetailFragment setBaseFragment(MCFragment mcFragment, String strOrganizationIdentifier) {
        this.mcFragment = mcFragment;
        this.strOrganizationIdentifier = strOrganizationIdentifier;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment for back handling so the system back key reaches onBackPressed
        // below.
        super.onCreateView(inflater, container, savedInstanceState);
        setOnBackPressed();
        ((DrawerNavigationActivity)getActivity()).setDrawerButtonVisible(0);

        View view = inflater.inflate(R.layout.fragment_service_find_organization_detail, container, false);
        // Views are bound before the request is sent because the response handler calls
        // updateView, which writes into these bound fields.
        ButterKnife.bind(this, view);

        // The detail request is sent on every onCreateView, so returning to this fragment reloads
        // the data from the server.
        selectOrganization(strOrganizationIdentifier);

        return view;
    }

    /**
     * Builds the key list, installs a response handler and posts the detail request; the handler
     * runs later, after the reply arrives.
     */
    @SuppressLint("HandlerLeak")
    private void selectOrganization(final String strOrganizationIdentifier) {

        // The progress dialog opened here is closed only at the end of updateView, so it stays up
        // until the whole page has been filled.
        application.showCustomProgressDialog(context);

        // The position of each key here is the index that updateView, onCallClick, onMapClick,
        // onConsultClick and registRate use on aBasic; inserting or removing a key shifts every
        // later index, for example adding one before "type" would move it from 37 to 38.
        final ArrayList<String> aKeys = new ArrayList<>();
        aKeys.add("name");                          //기본 정보 시작
        aKeys.add("image_introduce");
        aKeys.add("introduce");
        aKeys.add("feature");
        aKeys.add("address");
        aKeys.add("zipcode_new");
        aKeys.add("telephone_number");
        aKeys.add("doctor_count");
        aKeys.add("average_rate");
        aKeys.add("rate_count");

        aKeys.add("checkup_general");
        aKeys.add("checkup_stomach_cancer");
        aKeys.add("checkup_colorectal_cancer");
        aKeys.add("checkup_liver_cancer");
        aKeys.add("checkup_breast_cancer");
        aKeys.add("checkup_cervical_cancer");
        aKeys.add("checkup_infant");
        aKeys.add("checkup_oral");
        aKeys.add("checkup_holiday_weekday");
        aKeys.add("checkup_holiday_sunday");

        aKeys.add("subway");
        aKeys.add("bus_in_city");
        aKeys.add("bus_out_city");
        aKeys.add("bus_village");
        aKeys.add("bus_airport");

        aKeys.add("parking_possible_count");
        aKeys.add("parking_cost");
        aKeys.add("parking_comment");

        aKeys.add("care_time_weekday");
        aKeys.add("care_time_saturday");
        aKeys.add("lunch_time_weekday");
        aKeys.add("receipt_time_weekday");
        aKeys.add("receipt_time_saturday");

        // Index 33 is the rating status and 34 the user's own score; the rating code treats a
        // status of "1" as already rated.
        aKeys.add("rate_status");                   //-- 33
        aKeys.add("rate_score");

        aKeys.add("latitude");                      //위치 정보
        aKeys.add("longitude");

        aKeys.add("type");
        aKeys.add("code");

        // A Handler built with no Looper is tied to the Looper of the creating thread, here the UI
        // thread from onCreateView, so handleMessage can touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                //기본 정보 & 제품 정보
                aBasic = new ArrayList<>();
                // Reads each key from the response map in aKeys order, so aBasic.get(i) always
                // matches aKeys.get(i).
                for(String strKey : aKeys)
                    aBasic.add(formatAdapter.getStringFromObject(hashMapBundle.get(strKey)));

                // Index 37 is "type"; products are parsed only when it converts to a number above
                // zero, and the "product" entry is then expected to be a list of maps.
                if(formatAdapter.stringToInteger(aBasic.get(37)) > 0) {

                    //type 값이 0보다 클 경우만 제품 정보 분석
                    aProduct = new ArrayList<>();

                    ArrayList<String> aKeysProduct = new ArrayList<>();
                    aKeysProduct.add("identifier");
                    aKeysProduct.add("name");
                    aKeysProduct.add("price");
                    aKeysProduct.add("description");

                    // Each map becomes a four-string row in the aKeysProduct order, so a row's
                    // index 1 is the name and index 3 the description.
                    ArrayList<HashMap<String, Object>> aList = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("product");
                    for(HashMap<String, Object> hashMap : aList) {
                        ArrayList<String> aItemList = new ArrayList<>();
                        for(String strKeyProduct : aKeysProduct)
                            aItemList.add(formatAdapter.getStringFromObject(hashMap.get(strKeyProduct)));

                        aProduct.add(aItemList);
                    }
                }

                // Called only after aBasic and aProduct are built, since updateView reads both.
                updateView();
            }
        };

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("organization_identifier", strOrganizationIdentifier);
        builder.add("customer_identifier", application.customer.strCustomerIdentifier);
        // Posts the organization and the signed-in customer as form fields; the customer is sent
        // so the reply can include this user's rating status and score.
        Request request = new Request.Builder().url(UserDefine.SERVER_URL() + "select_organization.v2").post(builder.build()).build();
        // A fresh map is created per request and shared with HttpAsyncAdapter; the handler above
        // reads the reply keys from this same field.
        hashMapBundle = new HashMap<>();
        // The handler is passed along with the map so the adapter can signal it when the reply is
        // in.
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * Many labels are built by appending the value to the text already in the layout, for example
     * a zip code label followed by the number, so this must run only once per set of bound views
     * or the values would be appended twice.
     */
    @SuppressLint("SetTextI18n")
    private void updateView() {
        //View 적용
        textViewTitle.setText(aBasic.get(0));

        // The button row stays visible only when the type string is exactly "2"; any other value,
        // including other positive types that still load products, hides it.
        if(!aBasic.get(37).equals("2"))
            linearLayoutButton.setVisibility(View.GONE);

        // Index 1 is the intro image URL; with no URL the image view is hidden instead of being
        // left blank.
        if(aBasic.get(1).length() > 0) {

            //이미지 표시
            ImageRequest
                    .create(imageViewIntroduce)
                    .setTargetUrl(aBasic.get(1))
                    .addImageFilter(new ImageFilter<Bitmap>(context) {
                        @Override
                        public Bitmap filter(Bitmap original) {
                            int intWidth = original.getWidth();
                            int intHeight = original.getHeight();

                            // Target width comes from the utility adapter; the height is scaled
                            // from it to keep the original aspect ratio.
                            int intTargetWidth = utilAdapter.getWindowSize(true);
                            // The cast to float before dividing keeps the fraction, for example an
                            // 800x600 image with a target width of 1080 gives 1080 / 800 = 1.35,
                            // times 600 = 810; in integer math 1080 / 800 would be 1 and the
                            // height 600.
                            int intTargetHeight = (int)((float)intTargetWidth / intWidth * intHeight);

                            // The final true asks for filtering while scaling, which gives a
                            // smoother result.
                            Bitmap result = Bitmap.createScaledBitmap(original, intTargetWidth, intTargetHeight, true);
                            // The original is recycled when a separate scaled copy is returned
                            // and displayed.
                            if(result != original)
                                original.recycle();
                            return result;
                        }
                    }).execute();
        } else
            imageViewIntroduce.setVisibility(View.GONE);

        //기관 소개 사항
        if(aBasic.get(2).length() > 0 || aBasic.get(3).length() > 0)
            linearLayoutDetail.setVisibility(View.VISIBLE);
        else
            linearLayoutDetail.setVisibility(View.GONE);

        // Spaces become non-breaking spaces before HTML parsing, because HTML rendering would
        // otherwise merge runs of spaces into one; as a side effect, the text also no longer wraps
        // at those spaces.
        if(aBasic.get(2).length() > 0)
            textViewDetailIntroduce.setText(Html.fromHtml(aBasic.get(2).replaceAll(" ", "\u00a0")));
        else
            linearLayoutDetailIntroduce.setVisibility(View.GONE);

        if(aBasic.get(3).length() > 0)
            textViewDetailFeature.setText(Html.fromHtml(aBasic.get(3).replaceAll(" ", "\u00a0")));
        else
            linearLayoutDetailFeature.setVisibility(View.GONE);

        // The consult button is always hidden here, whatever the type, so onConsultClick cannot be
        // reached from this layout as it stands.
        buttonConsult.setVisibility(View.GONE);

        //기관 제품 정보
        if(aProduct != null && aProduct.size() > 0) {
            // One inflated row per product, added in the order the server returned them.
            for(ArrayList<String> aItemList : aProduct)
                linearLayoutProduct.addView(getProduct(aItemList));
        } else
            linearLayoutProduct.setVisibility(View.GONE);

        //주소 정보
        if(aBasic.get(4).length() > 0)
            textViewAddress.setText(aBasic.get(4));
        else
            textViewAddress.setVisibility(View.GONE);

        // The zip code, telephone and doctor count follow the same pattern: append the value to
        // the label text when it is present, otherwise hide the label.
        if(aBasic.get(5).length() > 0)
            textViewZipCode.setText(textViewZipCode.getText() + aBasic.get(5));
        else
            textViewZipCode.setVisibility(View.GONE);

        if(aBasic.get(6).length() > 0)
            textViewTelephoneNumber.setText(textViewTelephoneNumber.getText() + aBasic.get(6));
        else {
            // With no telephone number the call button is hidden too, because onCallClick builds
            // the dial URI from this same value.
            textViewTelephoneNumber.setVisibility(View.GONE);
            buttonCall.setVisibility(View.GONE);
        }

        if(aBasic.get(7).length() > 0)
            textViewDoctorCount.setText(textViewDoctorCount.getText() + aBasic.get(7));
        else
            textViewDoctorCount.setVisibility(View.GONE);

        //평점
        float fltAverageRate = aBasic.get(8).length() > 0
                ? formatAdapter.stringToFloat(aBasic.get(8))
                : 0f;

        // An empty average rate gives an empty bar (0); a non-empty value is converted by the
        // format adapter.
        ratingBarTotal.setRating(fltAverageRate);

        int intRateCount = aBasic.get(9).length() > 0
                ? formatAdapter.stringToInteger(aBasic.get(9))
                : 0;

        // Only the number of raters is shown as text, followed by the counting suffix; the average
        // appears only on the rating bar above.
        textViewRatingScoreAndCount.setText(formatAdapter.intToString(intRateCount) + "명");

        //상세 검진
        if (aBasic.get(10).equals("1"))
            textViewCheckupGeneral.setText(textViewCheckupGeneral.getText() + "O");
        else
            textViewCheckupGeneral.setText(textViewCheckupGeneral.getText() + "X");

        // Each checkup flag is shown as "O" only when its value is exactly "1"; any other value,
        // including an empty string, shows "X" rather than hiding the line.
        if (aBasic.get(11).equals("1"))
            textViewCheckupStomachCancer.setText(textViewCheckupStomachCancer.getText() + "O");
        else
            textViewCheckupStomachCancer.setText(textViewCheckupStomachCancer.getText() + "X");

        if (aBasic.get(12).equals("1"))
            textViewCheckupColorectalCancer.setText(textViewCheckupColorectalCancer.getText() + "O");
        else
            textViewCheckupColorectalCancer.setText(textViewCheckupColorectalCancer.getText() + "X");

        if (aBasic.get(13).equals("1"))
            textViewCheckupLiverCancer.setText(textViewCheckupLiverCancer.getText() + "O");
        else
            textViewCheckupLiverCancer.setText(textViewCheckupLiverCancer.getText() + "X");

        if (aBasic.get(14).equals("1"))
            textViewCheckupBreastCancer.setText(textViewCheckupBreastCancer.getText() + "O");
        else
            textViewCheckupBreastCancer.setText(textViewCheckupBreastCancer.getText() + "X");

        if (aBasic.get(15).equals("1"))
            textViewCheckupCervicalCancer.setText(textViewCheckupCervicalCancer.getText() + "O");
        else
            textViewCheckupCervicalCancer.setText(textViewCheckupCervicalCancer.getText() + "X");

        if (aBasic.get(16).equals("1"))
            textViewCheckupInfant.setText(textViewCheckupInfant.getText() + "O");
        else
            textViewCheckupInfant.setText(textViewCheckupInfant.getText() + "X");

        if (aBasic.get(17).equals("1"))
            textViewCheckupOral.setText(textViewCheckupOral.getText() + "O");
        else
            textViewCheckupOral.setText(textViewCheckupOral.getText() + "X");

        // The holiday flags differ from the checkup flags: an empty value hides the line, and only
        // a non-empty value is shown as "O" or "X".
        if(aBasic.get(18).length() > 0)
            textViewHolidayWeekday.setText(textViewHolidayWeekday.getText() + (aBasic.get(18).equals("1")? "O" : "X"));
        else
            textViewHolidayWeekday.setVisibility(View.GONE);

        if(aBasic.get(19).length() > 0)
            textViewHolidaySunday.setText(textViewHolidaySunday.getText() + (aBasic.get(19).equals("1")? "O" : "X"));
        else
            textViewHolidaySunday.setVisibility(View.GONE);

        // Sum of lengths is zero only when both holiday values are empty, and only then is the
        // whole holiday block hidden.
        if(aBasic.get(18).length() + aBasic.get(19).length() == 0)
            linearLayoutHolidayCheckup.setVisibility(View.GONE);

        //대중 교통 안내
        if(aBasic.get(20).length() > 0)
            textViewTransportSubway.setText(textViewTransportSubway.getText() + aBasic.get(20));
        else
            textViewTransportSubway.setVisibility(View.GONE);

        if(aBasic.get(21).length() > 0)
            textViewTransportInCityBus.setText(textViewTransportInCityBus.getText() + aBasic.get(21));
        else
            textViewTransportInCityBus.setVisibility(View.GONE);

        if(aBasic.get(22).length() > 0)
            textViewTransportOutCityBus.setText(textViewTransportOutCityBus.getText() + aBasic.get(22));
        else
            textViewTransportOutCityBus.setVisibility(View.GONE);

        if(aBasic.get(23).length() > 0)
            textViewTransportVillageCityBus.setText(textViewTransportVillageCityBus.getText() + aBasic.get(23));
        else
            textViewTransportVillageCityBus.setVisibility(View.GONE);

        if(aBasic.get(24).length() > 0)
            textViewTransportAirportBus.setText(textViewTransportAirportBus.getText() + aBasic.get(24));
        else
            textViewTransportAirportBus.setVisibility(View.GONE);

        // Sum of the string lengths of the five transit fields; the name aside, it is zero only
        // when every field is empty, and it is used as the "section is empty" test.
        int intErrorCount = aBasic.get(20).length() + aBasic.get(21).length() + aBasic.get(22).length() + aBasic.get(23).length() + aBasic.get(24).length();

        // The transit block is hidden only when all five fields are empty; a single non-empty one
        // keeps it.
        if(intErrorCount == 0) {
            linearLayoutTransport.setVisibility(View.GONE);
        }

        //주차 안내
        if(aBasic.get(25).length() > 0)
            textViewParkingPossibleCount.setText(textViewParkingPossibleCount.getText() + aBasic.get(25) + "대");
        else
            textViewParkingPossibleCount.setVisibility(View.GONE);

        // Parking cost is a flag like the holiday values: "1" shows "O", any other non-empty value
        // shows "X", and empty hides the line.
        if(aBasic.get(26).length() > 0)
            textViewParkingCost.setText(textViewParkingCost.getText() + (aBasic.get(26).equals("1")? "O" : "X"));
        else
            textViewParkingCost.setVisibility(View.GONE);

        if(aBasic.get(27).length() > 0)
            textViewParkingComment.setText(textViewParkingComment.getText() + aBasic.get(27));
        else
            textViewParkingComment.setVisibility(View.GONE);

        // Same empty-section test for the three parking fields; this total and the transit total
        // together decide whether the combined transport and parking area is hidden.
        int intErrorCount2 = aBasic.get(25).length() + aBasic.get(26).length() + aBasic.get(27).length();
        if(intErrorCount2 == 0)
            linearLayoutParking.setVisibility(View.GONE);

        //교통 및 주차 구역 숨김
        if(intErrorCount + intErrorCount2 == 0)
            linearLayoutTransportParking.setVisibility(View.GONE);

        //진료 시간
        if(aBasic.get(28).length() > 0)
            textViewTimeCareWeekday.setText(textViewTimeCareWeekday.getText() + aBasic.get(28));
        else
            textViewTimeCareWeekday.setVisibility(View.GONE);

        if(aBasic.get(29).length() > 0)
            textViewTimeCareSaturday.setText(textViewTimeCareSaturday.getText() + aBasic.get(29));
        else
            textViewTimeCareSaturday.setVisibility(View.GONE);

        // Care-hours block hides only when both weekday and Saturday hours are empty.
        int intErrorCount3 = aBasic.get(28).length() + aBasic.get(29).length();
        if(intErrorCount3 == 0)
            linearLayoutTimeCare.setVisibility(View.GONE);

        // Lunch has one field, so when it is empty the whole lunch block is hidden rather than
        // just the label.
        if(aBasic.get(30).length() > 0)
            textViewTimeLunchWeekday.setText(textViewTimeLunchWeekday.getText() + aBasic.get(30));
        else
            linearLayoutTimeLunch.setVisibility(View.GONE);

        if(aBasic.get(31).length() > 0)
            textViewTimeReceiptWeekday.setText(textViewTimeReceiptWeekday.getText() + aBasic.get(31));
        else
            textViewTimeReceiptWeekday.setVisibility(View.GONE);

        if(aBasic.get(32).length() > 0)
            textViewTimeReceiptSaturday.setText(textViewTimeReceiptSaturday.getText() + aBasic.get(32));
        else
            textViewTimeReceiptSaturday.setVisibility(View.GONE);

        // Same test for the two reception-time fields; the outer time area is hidden below only
        // when care, lunch and reception are all empty.
        int intErrorCount4 = aBasic.get(31).length() + aBasic.get(32).length();
        if(intErrorCount4 == 0)
            linearLayoutTimeReceipt.setVisibility(View.GONE);

        //시간 구역 숨김
        if(intErrorCount3 + aBasic.get(30).length() + intErrorCount4 == 0)
            linearLayoutTime.setVisibility(View.GONE);

        //선호도 등록
        if(aBasic.get(33).equals("1")) {
            // Status "1" means this user has already rated; their stored score fills the personal
            // bar and is appended to its label with the point suffix.
            ratingBarMy.setRating(formatAdapter.stringToFloat(aBasic.get(34)));
            textViewRatingMy.setText(textViewRatingMy.getText() + aBasic.get(34) + "점");
        } else {
            // With no earlier rating the personal bar starts at 0, which onRatingClick treats as
            // "nothing chosen yet".
            ratingBarMy.setRating(0f);
            textViewRatingMy.setVisibility(View.GONE);
        }

        // Page filling is complete here, so the dialog opened in selectOrganization is closed.
        application.dismissCustomProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Returns to the fragment set in setBaseFragment; if it was never set, mcFragment is null
        // when passed here.
        moveFragment(mcFragment, false);
    }

    @OnClick(R.id.buttonBackForFindOrganizationDetailFragment)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.buttonRatingForFindOrganizationDetailFragment)
    public void onRatingClick() {
        // The checks run in order: an earlier rating (status "1") blocks the request, then a zero
        // rating asks the user to choose one, and only a positive rating is sent.
        if(aBasic.get(33).equals("1"))
            application.showToast("이미 등록 하셨습니다.", true);
        else if(ratingBarMy.getRating() > 0)
            registRate(ratingBarMy.getRating());
        else
            application.showToast("선호도를 선택하여 주세요.", true);
    }

    /**
     * Posts the chosen score and, on a positive "result", marks index 33 as "1" so later taps on
     * the rating button are refused without another request.
     */
    public void registRate(final float fltRating) {

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                //결과 처리
                if(formatAdapter.getIntFromObject(hashMapBundle.get("result")) > 0) {
                    // Only the local status changes; the personal bar and its label are not
                    // redrawn until the page is loaded again.
                    aBasic.set(33, "1");
                    application.showToast("선호도가 등록되었습니다.", true);
                }
            }
        };

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("organization_identifier", strOrganizationIdentifier);
        builder.add("customer_identifier", application.customer.strCustomerIdentifier);
        builder.add("rate_score", formatAdapter.floatToString(fltRating));
        // The same organization and customer fields as the detail request, plus the score
        // converted to text by the format adapter.
        Request request = new Request.Builder().url(UserDefine.SERVER_URL() + "regist_rate.jsp").post(builder.build()).build();
        // The existing hashMapBundle is passed again instead of a new map, so the handler reads
        // "result" from the same map that held the detail reply.
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    @OnClick(R.id.buttonCallForFindOrganizationDetailFragment)
    public void onCallClick() {
        // Builds a tel: URI from the stored number with its dashes removed.
        StringBuilder strTelephoneNumber = new StringBuilder();
        strTelephoneNumber.append("tel:");

        // Splitting on "-" and joining the pieces drops the dashes, for example "02-123-4567"
        // becomes "tel:021234567".
        String[] aTelephoneNumber = aBasic.get(6).split("-");
        for(String strNumber : aTelephoneNumber)
            strTelephoneNumber.append(strNumber);

        // The DIAL action opens the dialer with the number filled in; the user still has to place
        // the call.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse(strTelephoneNumber.toString())));
    }

    @OnClick(R.id.buttonMapForFindOrganizationDetailFragment)
    public void onMapClick() {
        //지도 이미지 클릭 시 팝업 표시
        String strData = aBasic.get(35)     //latitude
                + "_" + aBasic.get(36)      //longitude
                + "_" + aBasic.get(4);      //address

        // The map dialog gets one "Marker" string of latitude, longitude and address joined by
        // underscores, for example "37.5_127.0_" followed by the address.
        Intent intent = new Intent(context, FindOrganizationMapDialog.class);
        intent.putExtra("Marker", strData);
        startActivity(intent);
    }

    @OnClick(R.id.buttonConsultForFindOrganizationDetailFragment)
    public void onConsultClick() {
        // Sends the organization code (index 38) and name (index 0) as a two-element array to the
        // reservation screen.
        String[] aOrganization = new String[2];
        aOrganization[0] = aBasic.get(38);   //code
        aOrganization[1] = aBasic.get(0);    //name
        // aProduct is passed as it is, so it is null when the type was zero or less; passing this
        // as the base fragment lets the reservation screen return here.
        moveFragment(new FindOrganizationDetailReserveFragment().setBaseFragment(this, strOrganizationIdentifier, aOrganization, aProduct), true);
    }

    /**
     * Builds one product row view; the parameter is a single four-string product row and shadows
     * the aProduct field of the same name.
     */
    public View getProduct(ArrayList<String> aProduct) {

        View viewItem = getActivity().getLayoutInflater().inflate(R.layout.item_product, null, true);
        TextView textViewProductName = viewItem.findViewById(R.id.textViewProductNameForProductItem);
        TextView textViewDescription = viewItem.findViewById(R.id.textViewDescriptionForProductItem);

        // Only the name (index 1) and the HTML description (index 3) are shown; the identifier and
        // price stay in the row for the reservation screen.
        textViewProductName.setText(aProduct.get(1));
        textViewDescription.setText(Html.fromHtml(aProduct.get(3)));
        return viewItem;
    }
}
