/*
 * Shows one event passed in through the launching Intent: a title, a header image and a zoomable
 * content image, with a button bar for reserving or calling. The event type extra decides both
 * which buttons are shown and which number the call button dials. When the scroll view is dragged,
 * the button bar slides down out of view, and it slides back when the finger lifts. A shared flag
 * makes each slide run only once per change. Back, reserve and call each start their own slide
 * transition.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomImageView;
import com.zaldetia.mycheckup.ui.service.event.object.EventItem;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class EventDetailDialog extends MCActivity {
    @BindView(R.id.scrollViewForEventDetailDialog)
    ScrollView scrollView;
    /**
     * True while the button bar is slid down; it guards both slides so repeated touch events don't
     * restart the animation.
     */
    private boolean bButtonHide = false;

    @BindView(R.id.imageViewTitleForEventDetailDialog)
    CustomImageView imageViewTitle;

    @BindView(R.id.imageViewContentForEventDetailDialog)
    CustomImageView imageViewContent;

    @BindView(R.id.linearLayoutButtonForEventDetailDialog)
    LinearLayout linearLayoutButton;

    @BindView(R.id.textViewTitleForEventDetailDialog)
    TextView textViewTitle;

    @BindView(R.id.buttonReserveForEventDetailDialog)
    Button buttonReserve;

    @BindView(R.id.buttonCallForEventDetailDialog)
    Button buttonCall;

    private EventItem eventItem = null;

    /**
     * Event type read from the Intent. 1 is the default; any other value hides the reserve button.
     */
    private int nEventType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_event_detail);

        ButterKnife.bind(this);

        // Without an EventItem extra there is nothing to show, so a toast is shown and the screen
        // closes. The return stops the view setup below, which would otherwise dereference the
        // null item.
        if (getIntent() != null && getIntent().getSerializableExtra("EventItem") != null) {
            eventItem = (EventItem) getIntent().getSerializableExtra("EventItem");
            nEventType = getIntent().getIntExtra("EventType", 1);
        } else {
            application.showToast("잘못된 접근 입니다.", true);
            onBackPressed();
            return;
        }

        textViewTitle.setText(eventItem.strTitle);
        UserDefine.LOG_TEST(eventItem.getMainImageUrl());
        UserDefine.LOG_TEST(eventItem.getEventImageUrl());

        Picasso.with(context).load(eventItem.getMainImageUrl()).into(imageViewTitle);
        Picasso.with(context).load(eventItem.getEventImageUrl()).into(imageViewContent);

        // Adds pinch-zoom and pan to the content image.
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageViewContent);
        attacher.update();

        // The bar's height is only known after layout, so the margin is set in a global layout
        // callback. The callback removes itself first, so it runs once.
        linearLayoutButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                linearLayoutButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Keep the content image clear of the button bar
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageViewContent.getLayoutParams();
                params.setMargins(0, 0, 0, linearLayoutButton.getHeight());
            }
        });

        // For a non-reserve event the reserve button is removed and the call button's weight is
        // raised to 2 so it fills the bar.
        if (nEventType != 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonCall.getLayoutParams();
            params.weight = 2;
            buttonCall.setLayoutParams(params);
            buttonReserve.setVisibility(View.GONE);
        }

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                UserDefine.LOG_TEST(motionEvent.toString());
                // Dragging hides the bar, and lifting the finger shows it again; a cancelled
                // gesture changes nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    hideButton();
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showButton();
                }

                // Returning false leaves the event unconsumed, so the scroll view still scrolls.
                return false;
            }
        });
    }

    @OnClick(R.id.buttonBackForEventDetailDialog)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Closing always plays the slide-out-to-the-right transition, including when onCreate aborts.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.buttonReserveForEventDetailDialog)
    public void onReserveClicked() {
        // The same EventItem is passed on to the terms screen under the same extra key.
        Intent intent = new Intent(context, EventDetailTermsDialog.class);
        intent.putExtra("EventItem", eventItem);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.buttonCallForEventDetailDialog)
    public void onCallClicked() {
        String phoneNumber;

        // Type 1 dials one number and every other type dials the second one.
        if (nEventType == 1) {
            phoneNumber = "tel:" + "020000001";
        }
        else {
            phoneNumber = "tel:" + "020000002";
        }

        // The dial action only opens the dialer with the number filled in; the user still has to
        // place the call.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse(phoneNumber)));

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void hideButton() {
        if(!bButtonHide) {
            bButtonHide = true;
            // The bar moves down by its own height, e.g. a 150 px bar ends 150 px lower and fully
            // off its place. The accelerating curve makes it speed up as it leaves.
            linearLayoutButton.animate().translationY(linearLayoutButton.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }
    }

    private void showButton() {
        if (bButtonHide) {
            bButtonHide = false;
            // Returns the bar to its laid-out position with a decelerating curve.
            linearLayoutButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }
    }
}
