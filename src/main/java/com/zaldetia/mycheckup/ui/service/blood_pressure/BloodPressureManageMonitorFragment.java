/*
 * Shows blood pressure readings in one of three states: an information panel, an empty result
 * panel, or a result panel that steps through the records in aService. The owner must call init
 * and setOnCreateListener before the view is created, because onCreateView reads both. The connect
 * and manage buttons start BloodPressureConnectActivity with request 1937. onActivityResult turns
 * the comma-separated readings stored in application slot 0 into Service records, inserts the new
 * ones through databaseAdapter, and then forwards the result to the parent fragment.
 * updateDataView draws one record and its change from the previous record, and checkMoreResult
 * dims the step buttons at either end of the list.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor.BloodPressureConnectActivity;
import com.zaldetia.mycheckup.ui.service.weight.dialog.BluetoothDeviceListDialog;

import java.util.ArrayList;
import java.util.Locale;

public class BloodPressureManageMonitorFragment extends MCFragment {
    /**
     * Values passed to showView to pick which of the three panels is visible; onPageShow chooses
     * among them.
     */
    public static final int SHOW_TYPE_INFORMATION = 210;
    public static final int SHOW_TYPE_NO_RESULT = 211;
    public static final int SHOW_TYPE_RESULT = 212;
    /**
     * Called once from each onCreateView, after the views are bound and the first page state may
     * have been drawn.
     */
    public interface OnCreateListener {
        void afterCreated();
    }

    @BindView(R.id.buttonSupportDeviceForBloodPressureManageMonitorFragment)
    Button buttonSupportDevice;
    @BindView(R.id.relativeLayoutInformationForBloodPressureManageMonitorFrgment)
    RelativeLayout relativeLayoutInformation;
    @BindView(R.id.buttonRegistForBloodPressureManageMonitorFrgment)
    Button buttonRegist;
    @BindView(R.id.relativeLayoutResultForBloodPressureManageMonitorFrgment)
    RelativeLayout relativeLayoutResult;
    @BindView(R.id.linearLayoutDateForBloodPressureManageMonitorFrgment)
    LinearLayout linearLayoutDate;
    @BindView(R.id.textViewDateTimeForBloodPressureManageMonitorFrgment)
    TextView textViewDateTime;
    @BindView(R.id.textViewBloodPressureTitleForBloodPressureManageMonitorFrgment)
    TextView textViewBloodPressureTitle;
    @BindView(R.id.textViewBloodPressureForBloodPressureManageMonitorFrgment)
    TextView textViewBloodPressure;
    @BindView(R.id.linearLayoutResultForBloodPressureManageMonitorFrgment)
    LinearLayout linearLayoutResult;
    @BindView(R.id.textViewSystolicForBloodPressureManageMonitorFrgment)
    TextView textViewSystolic;
    @BindView(R.id.textViewSystolicEvaluationForBloodPressureManageMonitorFrgment)
    TextView textViewSystolicEvaluation;
    @BindView(R.id.textViewDiastolicForBloodPressureManageMonitorFrgment)
    TextView textViewDiastolic;
    @BindView(R.id.textViewDiastolicEvaluationForBloodPressureManageMonitorFrgment)
    TextView textViewDiastolicEvaluation;
    @BindView(R.id.textViewPulseRateForBloodPressureManageMonitorFrgment)
    TextView textViewPulseRate;
    @BindView(R.id.textViewMeanArteterialForBloodPressureManageMonitorFrgment)
    TextView textViewMeanArterial;
    @BindView(R.id.textViewMeanArterialEvaluationForBloodPressureManageMonitorFrgment)
    TextView textViewMeanArterialEvaluation;
    @BindView(R.id.imageButtonBeforeForBloodPressureManageMonitorFrgment)
    ImageButton imageButtonBefore;
    @BindView(R.id.imageButtonForwardForBloodPressureManageMonitorFrgment)
    ImageButton imageButtonForward;
    @BindView(R.id.linearLayoutNoResultForBloodPressureManageMonitorFrgment)
    LinearLayout linearLayoutNoResult;
    Unbinder unbinder;
    @BindView(R.id.buttonManageMonitorForBloodPressureManageMonitorFrgment)
    Button buttonManage;
    /**
     * Position of the displayed record in aService; updateDataView sets it, and the step buttons
     * and checkMoreResult read it.
     */
    private int nCurrentIndex = 0;
    /**
     * Holds a color resource id, not a resolved color; getEvaluationTextColor returns it when
     * nothing changed, and getSpannableStringBuilderEvaluation compares against it to blank the
     * text.
     */
    private int nTextColor = R.color.colorText;
    /**
     * Parent fragment, whose viewPager position is checked in onCreateView and which receives
     * every onActivityResult call from here.
     */
    private BloodPressureManageFragment bloodPressureManageFragment;
    private ArrayList<Service> aService;
    private OnCreateListener onCreateListener;

    /**
     * Static, so it is shared by all instances in the process; only the first view creation clears
     * the application slots.
     */
    private static boolean mAppLaunched;

    public BloodPressureManageMonitorFragment() {
        // Required empty public constructor
    }

    /**
     * aService must not be null, since its size is logged right away; returns this so the call can
     * be chained after construction.
     */
    public BloodPressureManageMonitorFragment init(BloodPressureManageFragment bloodPressureManageFragment, ArrayList<Service> aService) {
        this.bloodPressureManageFragment = bloodPressureManageFragment;
        this.aService = aService;

        UserDefine.LOG2("aService.size()" + this.aService.size());
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view =  inflater.inflate(R.layout.fragment_blood_pressure_manage_monitor, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Draws the page state at once only when the parent pager is already on item 2; otherwise
        // onPageShow is left to be called later.
        if(bloodPressureManageFragment.viewPager.getCurrentItem() == 2) {
            onPageShow();
        }

        // Throws if setOnCreateListener was not called before the view is created.
        onCreateListener.afterCreated();

        // Clears application slots 0 and 1 and saves them once per process, so readings left over
        // from an earlier launch are not imported again by onActivityResult.
        if(!mAppLaunched) {
            for (int i = 0; i < 2; i++) {
                application.clear(i);
            }
            application.save();
        }

        mAppLaunched = true;
        return view;
    }

    /**
     * Uses request code 1937, which onActivityResult matches to import readings.
     */
    @OnClick(R.id.buttonRegistForBloodPressureManageMonitorFrgment)
    public void onRegistClicked() {
        Intent intent = new Intent(context, BloodPressureConnectActivity.class);
        intent.putExtra("ShowList", "connect");
        startActivityForResult(intent, 1937);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.buttonSupportDeviceForBloodPressureManageMonitorFragment)
    public void onSupportDeviceClicked() {
        Intent intent = new Intent(context, BluetoothDeviceListDialog.class);
        intent.putExtra("BLE_URL", 1);    //1이면 혈압계
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Does exactly the same as onRegistClicked and uses the same request code.
     */
    @OnClick(R.id.buttonManageMonitorForBloodPressureManageMonitorFrgment)
    public void onManageScaleClicked() {
        Intent intent = new Intent(context, BloodPressureConnectActivity.class);
        intent.putExtra("ShowList", "connect");
        startActivityForResult(intent, 1937);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.imageButtonBeforeForBloodPressureManageMonitorFrgment)
    public void onBeforeClicked(View v) {
        // Alpha works as the enabled flag: checkMoreResult sets 1.0 when a step is possible and
        // 0.3 at the end of the list.
        if(v.getAlpha() == 1.0f) {
            updateDataView(aService.get(nCurrentIndex - 1));
        }
    }

    @OnClick(R.id.imageButtonForwardForBloodPressureManageMonitorFrgment)
    public void onForwardClicked(View v) {
        if(v.getAlpha() == 1.0f) {
            updateDataView(aService.get(nCurrentIndex + 1));
        }
    }

    /**
     * Picks the state: records present gives the result view; no records but a device paired
     * before gives the empty result view; otherwise the information view.
     */
    public void onPageShow() {
        if(aService != null && aService.size() > 0) {
            showView(SHOW_TYPE_RESULT);
            UserDefine.LOG("onPageShow", "aService is not null and size upper zero");
        } else {
            UserDefine.LOG("onPageShow", "aService is null or size is zero");
            boolean hasPairedDevice = application.bHasPairedBloodPressureDevice;

            if(hasPairedDevice) {
                UserDefine.LOG("onPageShow", "hasPairedDevice");
                showView(SHOW_TYPE_NO_RESULT);
            } else {
                UserDefine.LOG("onPageShow", "dont hasPairedDevice");
                showView(SHOW_TYPE_INFORMATION);
            }
        }
    }

    /**
     * Imports only when the request is 1937 and the result code is 1000; in every case the call is
     * then passed on to the parent fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1937 && resultCode == 1000)
        {
            // Fetched once before the loop, so records inserted in this pass are not in the list
            // that later readings are checked against.
            ArrayList<Service> serviceArrayList = databaseAdapter.selectService(6, true);

            int index=0;
            String result;
            // Reads slot 0 at rising indexes until get returns null; each entry produces its own
            // toast.
            while((result = application.get(0, index))!=null)
            {
                // Fields are comma separated, and field 3 is skipped: for "t,120,80,x,70" the
                // service gets date "t", systolic "120", diastolic "80" and pulse "70".
                String result_array[] = result.split(",");
                String result_time = result_array[0];
                String result_Systolic = result_array[1];
                String result_diastolic = result_array[2];
                String result_heart_beat = result_array[4];

                Service service = new Service();
                service.strServiceRegistDate = result_time;
                service.strServiceValue1 = result_Systolic;
                service.strServiceValue2 = result_diastolic;
                service.strServiceValue3 = result_heart_beat;
                service.strServiceKind = formatAdapter.intToString(6);

                String strsdjf = "";

                // With stored records, a reading is inserted only when none has the same date and
                // its time is not "0".
                if (serviceArrayList.size() > 0) {
                    for (int j = 0; j < serviceArrayList.size(); j++) {
                        // On a date match the loop stops, and the message keeps whatever an
                        // earlier j set: an empty message when the match is at j = 0, or the text
                        // set in the else branch when the match comes later.
                        if (serviceArrayList.get(j).strServiceRegistDate.equals(result_time)) {
                            break;
                        }

                        // Every j before the last sets the message from the else branch; with
                        // three stored records and no match, j = 0 and 1 set it and j = 2 inserts
                        // and replaces it.
                        if (j == serviceArrayList.size()-1 && !result_time.equals("0")) {
                            databaseAdapter.insertService(service);
                            strsdjf = "혈압측정 기록 입력이 완료되었습니다.";
                        } else {
                            strsdjf = "데이터 입력에 실패했습니다. 혈압을 재측정 후 다시 시도해주세요.";
                            UserDefine.LOG("TEST", "fail");
                        }
                    }
                    // An empty message means the very first stored record matched, so nothing was
                    // inserted.
                    if(strsdjf.equals("")) {
                        Toast.makeText(context, "혈압계에 저장된 혈압측정 기록이 없습니다. 혈압 측정 후 연결하시면 혈압측정 기록이 기기에 저장됩니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, strsdjf, Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // With no stored records, a time of "0" is the only case that is not inserted.
                    if (!result_time.equals("0")) {
                        databaseAdapter.insertService(service);
                        Toast.makeText(context, "혈압측정 기록 입력이 완료되었습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "데이터 입력에 실패했습니다. 혈압을 재측정 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        UserDefine.LOG("[TEST]", "fail");
                    }
                }
                index++;
            }

            // Marks a device as paired in the shared preferences and in memory, so onPageShow
            // shows the empty result view instead of the information panel from then on.
            Application.editor.putBoolean("hasPairedBloodPressureDevice", true);
            Application.editor.commit();
            application.bHasPairedBloodPressureDevice = true;
        }

        bloodPressureManageFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both buttons are reset to enabled first and then dimmed at the ends: with 3 records, index 0
     * dims only "before", and index 2 dims only "forward"; a single record dims both.
     */
    public void checkMoreResult() {
        if(aService.size() > 0 ) {
            imageButtonBefore.setAlpha(1.0f);
            imageButtonForward.setAlpha(1.0f);
        }

        if(nCurrentIndex == 0) {
            imageButtonBefore.setAlpha(0.3f);
        }

        if(nCurrentIndex == aService.size() - 1) {
            imageButtonForward.setAlpha(0.3f);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread while the fragment is attached
     * to an activity.
     */
    public void showView(final int showType) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (showType) {
                    case SHOW_TYPE_INFORMATION:
                        relativeLayoutInformation.setVisibility(View.VISIBLE);
                        relativeLayoutResult.setVisibility(View.GONE);

                        linearLayoutResult.setVisibility(View.GONE);
                        linearLayoutDate.setVisibility(View.GONE);
                        linearLayoutNoResult.setVisibility(View.GONE);
                        break;
                    case SHOW_TYPE_NO_RESULT:
                        relativeLayoutInformation.setVisibility(View.GONE);
                        relativeLayoutResult.setVisibility(View.VISIBLE);

                        linearLayoutResult.setVisibility(View.GONE);
                        linearLayoutDate.setVisibility(View.GONE);
                        linearLayoutNoResult.setVisibility(View.VISIBLE);
                        break;
                    case SHOW_TYPE_RESULT:
                        relativeLayoutInformation.setVisibility(View.GONE);
                        relativeLayoutResult.setVisibility(View.VISIBLE);

                        linearLayoutResult.setVisibility(View.VISIBLE);
                        linearLayoutDate.setVisibility(View.VISIBLE);
                        linearLayoutNoResult.setVisibility(View.GONE);

                        // Opens on the last element of aService; aService must not be empty here.
                        updateDataView(aService.get(aService.size() - 1));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Works out all values on the calling thread and sets the views on the UI thread, then
     * refreshes the step buttons.
     */
    private void updateDataView(final Service service) {
        // Finds the index with indexOf, so it relies on Service equality and takes the first
        // matching entry.
        nCurrentIndex = aService.indexOf(service);
        final float fSystolic = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service.strServiceValue1), 1);
        final float fDiastolic = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service.strServiceValue2), 1);
        final float fPulseRate = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(service.strServiceValue3), 1);
        // Mean arterial pressure is (S + 2D) / 3, rounded to one decimal through a US-locale
        // format and a parse: 120 and 80 give 280 / 3 = 93.33, which is stored as 93.3.
        final float fMeanArterial = Float.parseFloat(String.format(Locale.US, "%.1f", (fSystolic + (2 * fDiastolic)) / 3));

        final SpannableStringBuilder finalSspSystolicEvaluation;
        final SpannableStringBuilder finalSspDiastolicEvaluation;
        final SpannableStringBuilder finalSspMeanArterialEvaluation;

        SpannableStringBuilder sspSystolicEvaluation = new SpannableStringBuilder("");
        SpannableStringBuilder sspDiastolicEvaluation = new SpannableStringBuilder("");
        SpannableStringBuilder sspMeanArterialEvaluation = new SpannableStringBuilder("");

        // The first record has no previous record, so its three evaluation texts stay empty.
        if(nCurrentIndex > 0) {
            Service preService = aService.get(nCurrentIndex - 1);
            float fPreSystolic = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(preService.strServiceValue1), 1);
            float fPreDiastolic = formatAdapter.formatFloatPosition(formatAdapter.stringToFloat(preService.strServiceValue2), 1);
            float fPreMeanArterial = Float.parseFloat(String.format(Locale.US, "%.1f", (fPreSystolic + (2 * fPreDiastolic)) / 3));

            float fDiffSystolic = fSystolic - fPreSystolic;
            float fDiffDiastolic = fDiastolic - fPreDiastolic;
            // The mean difference is rounded again so that float subtraction leftovers do not
            // reach the label.
            float fDiffMeanArterial = Float.parseFloat(String.format(Locale.US, "%.1f", fMeanArterial - fPreMeanArterial));

            // A rise is colored red, a fall blue, and no change gets nTextColor; for example 118
            // to 120 gives +2.0 mmHg in red.
            int nColorSystolic = getEvaluationTextColor(fPreSystolic, fSystolic);
            int nColorDiastolic = getEvaluationTextColor(fPreDiastolic, fDiastolic);
            int nColorMeanArterial = getEvaluationTextColor(fPreMeanArterial, fMeanArterial);

            sspSystolicEvaluation = getSpannableStringBuilderEvaluation(fDiffSystolic, "mmHg", nColorSystolic);
            sspDiastolicEvaluation = getSpannableStringBuilderEvaluation(fDiffDiastolic, "mmHg", nColorDiastolic);
            sspMeanArterialEvaluation = getSpannableStringBuilderEvaluation(fDiffMeanArterial, "mmHg", nColorMeanArterial);
        }


        // The builders above are reassigned, so the Runnable can only capture these final copies.
        finalSspSystolicEvaluation = sspSystolicEvaluation;
        finalSspDiastolicEvaluation = sspDiastolicEvaluation;
        finalSspMeanArterialEvaluation = sspMeanArterialEvaluation;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Forces the result rows on and the empty panel off, so stepping works whichever
                // state showView left.
                if(linearLayoutResult.getVisibility() == View.GONE) {
                    linearLayoutResult.setVisibility(View.VISIBLE);
                }

                if(linearLayoutDate.getVisibility() == View.GONE) {
                    linearLayoutDate.setVisibility(View.VISIBLE);
                }

                if(linearLayoutNoResult.getVisibility() == View.VISIBLE) {
                    linearLayoutNoResult.setVisibility(View.GONE);
                }

                textViewDateTime.setText(formatAdapter.getServiceListDateTimeFormat(service.strServiceRegistDate));
                textViewBloodPressureTitle.setText(getSpannableStringBuilder("혈압\n(mmHg)"));
                textViewSystolic.setText(getSpannableStringBuilder(fSystolic, "mmHg"));
                textViewDiastolic.setText(getSpannableStringBuilder(fDiastolic, "mmHg"));
                textViewPulseRate.setText(getSpannableStringBuilder(fPulseRate, "/min"));
                textViewMeanArterial.setText(getSpannableStringBuilder(fMeanArterial, "mmHg"));

                textViewSystolicEvaluation.setText(finalSspSystolicEvaluation);
                textViewDiastolicEvaluation.setText(finalSspDiastolicEvaluation);
                textViewMeanArterialEvaluation.setText(finalSspMeanArterialEvaluation);

                // Runs after nCurrentIndex was updated, so the button dimming matches the record
                // now shown.
                checkMoreResult();
            }
        });
    }

    /**
     * 비교 데이터의 색을 얻기 위한 함수
     * */
    private int getEvaluationTextColor(float entityPrev, float entityCur) {
        // Returns resolved colors for a change, but the raw nTextColor resource id when the values
        // are equal.
        if(entityPrev < entityCur) {
            return getResources().getColor(R.color.colorRed);
        } else if (entityPrev > entityCur) {
            return getResources().getColor(R.color.colorBlue);
        } else {
            return nTextColor;
        }
    }

    /**
     * Float 데이터에 붙일 단위를 얻기위한 함수
     * */
    private SpannableStringBuilder getSpannableStringBuilder(float value, String strUnit) {
        // Formats the value with formatAdapter.floatToString and adds the unit with no space
        // between them.
        return getSpannableStringBuilder(formatAdapter.floatToString(value) + strUnit);
    }

    /**
     * String 데이터를 SpannableStringBuilder로 만들기 위한 함수
     * */
    private SpannableStringBuilder getSpannableStringBuilder(String str) {
        return new SpannableStringBuilder(str);
    }

    /**
     * Float 데이터에 붙일 비교 데이터의 단위를 얻기위한 함수
     * */
    private SpannableStringBuilder getSpannableStringBuilderEvaluation(float value, String unit, int nColor) {
        // Only positive values get a "+"; negative ones keep the minus sign from the formatter,
        // and zero gets no sign.
        String str = "";
        if(value > 0) {
            str += "+";
        }
        str += formatAdapter.floatToString(value, 1);
        str += unit;

        // When the color shows no change the text is cleared, so an unchanged value shows an empty
        // label.
        if(nColor == nTextColor) {
            str = "";
        }

        SpannableStringBuilder strResult = getSpannableStringBuilder(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(nColor);
        // The span covers the whole string, or zero characters when the text was cleared above.
        strResult.setSpan(foregroundColorSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strResult;
    }

    /**
     * Must be called before the view is created, because onCreateView calls the listener without a
     * null check.
     */
    public void setOnCreateListener(OnCreateListener onCreateListener) {
        this.onCreateListener = onCreateListener;
    }
}
