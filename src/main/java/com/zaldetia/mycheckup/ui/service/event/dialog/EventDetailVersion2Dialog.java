/*
 * Shows one event's detail: its title and a server web page that displays the event's main and
 * event images, with a bottom bar of reserve and call buttons. onCreate reads the EventItem and an
 * EventType extra, hides the reserve button for types other than 1, configures the WebView and
 * loads the URL built by getImageUrl. Reserve opens EventDetailTermsDialog with the same
 * EventItem. Call opens the dialer with a number chosen by event type. The WebView is paused and
 * resumed along with the activity.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.service.event.object.EventItem;

public class EventDetailVersion2Dialog extends MCActivity {

    @BindView(R.id.textViewTitleForEventDetailVersion2Dialog)
    TextView textViewTitle;

    @BindView(R.id.webViewForEventDetailVersion2Dialog)
    WebView webView;

    @BindView(R.id.linearLayoutButtonForEventDetailVersion2Dialog)
    LinearLayout linearLayoutButton;

    @BindView(R.id.buttonReserveForEventDetailVersion2Dialog)
    Button buttonReserve;

    @BindView(R.id.buttonCallForEventDetailVersion2Dialog)
    Button buttonCall;

    private boolean bButtonHide = false;
    private EventItem eventItem = null;

    /**
     * Holds 100 until the layout listener below replaces it with the button bar's measured height.
     */
    int nPadding = 100;
    /**
     * Comes from the "EventType" extra and defaults to 1 when absent; 1 keeps both buttons, while
     * any other value leaves only the call button.
     */
    private int nEventType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_event_detail_version2);
        ButterKnife.bind(this);

        if (getIntent() == null || getIntent().getSerializableExtra("EventItem") == null) {
            application.showToast("잘못된 접근 입니다.", true);
            onBackPressed();
            // Returning here keeps the code below from reading the missing eventItem.
            return;
        } else {
            eventItem = (EventItem) getIntent().getSerializableExtra("EventItem");
            nEventType = getIntent().getIntExtra("EventType", 1);
        }

        textViewTitle.setText(eventItem.strTitle);

        final ViewTreeObserver observer = linearLayoutButton.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // 리스너 한 번만 실행 후 삭제
                linearLayoutButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 레이아웃 완료 후 버튼 영역 높이 저장
                nPadding = linearLayoutButton.getHeight();
            }
        });

        // Reserve is set GONE, so it takes no room in the bar, and the call button's weight is
        // raised to 2 for the freed space.
        if (nEventType != 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonCall.getLayoutParams();
            params.weight = 2;
            buttonCall.setLayoutParams(params);
            buttonReserve.setVisibility(View.GONE);
        }

        webView.setWebChromeClient(new WebChromeClient());
        // Starts at 25 percent scale; wide viewport and overview mode then fit the page's width to
        // the screen.
        webView.setInitialScale(25);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(getImageUrl());

    } // end onCreate

    @OnClick(R.id.buttonBackForEventDetailVersion2Dialog)
    public void onBackClicked() {
        onBackPressed();
    } // end onBackClicked

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the WebView's own pause state in step with the activity's lifecycle.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @OnClick(R.id.buttonReserveForEventDetailVersion2Dialog)
    public void onReserveClicked() {
        Intent _intent = new Intent(context, EventDetailTermsDialog.class);
        _intent.putExtra("EventItem", eventItem);
        // Started without a result request, so this screen stays under the terms screen in the
        // back stack.
        startActivity(_intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.buttonCallForEventDetailVersion2Dialog)
    public void onCallClicked() {
        // Type 1 and every other type map to different numbers. ACTION_DIAL only fills in the
        // dialer and leaves placing the call to the user.
        String strPhone = nEventType == 1 ? "tel:025550100" : "tel:025550101";
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(strPhone)));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void hideButton() {
        if (!bButtonHide) {
            bButtonHide = true;
            linearLayoutButton.animate().translationY(linearLayoutButton.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }
    } // end hideButton

    private void showButton() {
        if (bButtonHide) {
            bButtonHide = false;
            linearLayoutButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }
    }

    private String getImageUrl() {
        // Example: main image URL m and event image URL e give the detail page address with
        // "?main=m&event=e" appended. Both values go in as they are, and the full URL is logged
        // before it is loaded.
        StringBuilder builder = new StringBuilder(UserDefine.SERVER_EVENT_URL() + "event_app_detail.do");
        builder.append("?main=");
        builder.append(eventItem.getMainImageUrl());
        builder.append("&event=");
        builder.append(eventItem.getEventImageUrl());
        UserDefine.LOG_TEST(builder.toString());

        return builder.toString();
    }
}
