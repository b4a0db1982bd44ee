/*
 * Shows two sets of event terms fetched from the server, each in its own scroll area with its own
 * checkbox, plus an "all" checkbox kept in step with them. Only once everything is agreed does it
 * move on to the reservation screen. onCreate reads the EventItem extra, sets up both scroll views
 * and starts gettingTerms; a Handler message then runs settingTerms, which fills the texts from
 * the shared hashMapBundle. onClick keeps the three checkboxes consistent, and onConfirmClicked
 * passes the same EventItem to EventDetailReserveDialog, whose result in onActivityResult can
 * close this screen too.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.service.event.object.EventItem;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

public class EventDetailTermsDialog extends MCActivity {

    @BindView(R.id.checkBoxAllForEventDetailTermsDialog)
    CheckBox checkBoxAll;

    @BindView(R.id.textViewTerms1ForEventDetailTermsDialog)
    TextView textViewTerms1;

    @BindView(R.id.scrollViewTerms1ForEventDetailTermsDialog)
    ScrollView scrollViewTerms1;

    @BindView(R.id.checkBoxTerms1ForEventDetailTermsDialog)
    CheckBox checkBoxTerms1;

    @BindView(R.id.textViewTerms2ForEventDetailTermsDialog)
    TextView textViewTerms2;

    @BindView(R.id.scrollViewTerms2ForEventDetailTermsDialog)
    ScrollView scrollViewTerms2;

    @BindView(R.id.checkBoxTerms2ForEventDetailTermsDialog)
    CheckBox checkBoxTerms2;


    /**
     * Event received through the "EventItem" extra and forwarded unchanged to the reservation
     * screen; stays null only when that extra was missing.
     */
    private EventItem eventItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_event_detail_terms);
        ButterKnife.bind(this);

        // Without the EventItem extra the screen shows an error toast and closes through
        // onBackPressed.
        if (getIntent() == null || getIntent().getSerializableExtra("EventItem") == null) {
            application.showToast("잘못된 접근 입니다.", true);
            onBackPressed();
        } else {
            eventItem = (EventItem) getIntent().getSerializableExtra("EventItem");
        }

        OverScrollDecoratorHelper.setUpOverScroll(scrollViewTerms1);
        OverScrollDecoratorHelper.setUpOverScroll(scrollViewTerms2);

        // Starts both terms panes scrolled to the top.
        scrollViewTerms1.smoothScrollTo(0, 0);
        scrollViewTerms2.smoothScrollTo(0, 0);

        gettingTerms();
    } // end onCreate

    private void gettingTerms() {
        // The Handler is created on the UI thread in onCreate, so handleMessage runs there and
        // settingTerms may touch the TextViews directly.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                settingTerms();
            }
        };

        Request request = new Request.Builder()
                .url(UserDefine.SERVER_EVENT_URL() + "event_terms.do")
                .build();

        // A fresh map is assigned to the inherited hashMapBundle before the request, and
        // settingTerms reads the response keys from this same map once the handler fires.
        hashMapBundle = new HashMap<String, Object>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    } // end gettingTerms

    private void settingTerms() {
        // Only a result of 1 fills the texts; any other value leaves both TextViews as the layout
        // set them.
        if ((Integer) hashMapBundle.get("result") == 1) {
            textViewTerms1.setText((String) hashMapBundle.get("terms1"));
            textViewTerms2.setText((String) hashMapBundle.get("terms2"));
        }
    } // end settingTerms

    @OnClick({R.id.checkBoxAllForEventDetailTermsDialog, R.id.checkBoxTerms1ForEventDetailTermsDialog, R.id.checkBoxTerms2ForEventDetailTermsDialog})
    void onClick(View view) {
        // A CheckBox toggles before its click listener runs, so isChecked already shows the new
        // state. setChecked from code raises no click, so these updates do not call onClick again.
        if (view == checkBoxAll) {
            if (checkBoxAll.isChecked()) {
                checkBoxTerms1.setChecked(true);
                checkBoxTerms2.setChecked(true);
            } else {
                checkBoxTerms1.setChecked(false);
                checkBoxTerms2.setChecked(false);
            }
        } else {
            // For example, with all three checked, unchecking terms 1 leaves terms 2 checked but
            // clears the all box; checking terms 1 again rechecks it.
            if (checkBoxTerms1.isChecked() && checkBoxTerms2.isChecked()) {
                checkBoxAll.setChecked(true);
            } else {
                checkBoxAll.setChecked(false);
            }
        } // end if

    } // end onClick

    @OnClick(R.id.buttonAgreeForEventDetailTermsDialog)
    void onConfirmClicked() {
        // onClick keeps the all box checked only while both term boxes are checked, so this gate
        // requires both agreements.
        if (checkBoxAll.isChecked()) {
            Intent _intent = new Intent(context, EventDetailReserveDialog.class);
            _intent.putExtra("EventItem", eventItem);
            // Request code 11001 must match the one tested in onActivityResult.
            startActivityForResult(_intent, 11001);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            application.showToast("모든 약관에 동의해 주시기 바랍니다.", true);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes without calling super and plays the reverse of the slide used when opening the
        // next screen.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.buttonBackForEventDetailTermsDialog)
    void onBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 예약 성공 리턴을 받을 경우 Event List 까지 돌아감
        if (requestCode == 11001 && resultCode == 9090)
           finish();
    } // end onActivityResult

} // end class
