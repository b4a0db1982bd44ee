/*
 * Extends ConstraintLayout to show the hearing coupon layout once init is called. init inflates
 * the layout into this view and wires its image button to open the phone dialer with a fixed
 * number. The Context kept from the constructor is the one that starts the dialer.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.zaldetia.mycheckup.R;

public class ObjectGNHearingCoupon extends ConstraintLayout {
    private Context context;
    private Activity activity = null;

    public ObjectGNHearingCoupon(Context context) {
        this(context, null);
    }

    public ObjectGNHearingCoupon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObjectGNHearingCoupon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call inflates and adds another copy of the layout, so it should be called only once per
     * instance.
     */
    public void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false and then added explicitly, which takes
        // its layout parameters from this parent.
        View view = layoutInflater.inflate(R.layout.object_gn_hearing, this, false);

        addView(view);

        ((ImageButton) view.findViewById(R.id.imageButtonForGNHearingObject)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
                context.startActivity(intent);
            }
        });
    }
}
