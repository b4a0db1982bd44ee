/*
 * Composite layout that stacks an image view and a circular progress indicator, both taken from
 * one inflated layout resource that becomes the single child of this RelativeLayout. Callers set
 * the picture through setImageBitmap or the public imageView field. hideCircleProgress removes the
 * indicator from layout with GONE, and nothing here makes it visible again.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldetia.mycheckup.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class CustomCircleProgressImageView extends RelativeLayout {

    public ImageView imageView;
    private CircularProgressView circularProgressView;

    public CustomCircleProgressImageView(Context context) {
        this(context, null);
    }

    public CustomCircleProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // a child of this layout instead of being merged into it.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_custom_circle_progress_image_view, this, false);
        addView(view);
        imageView = (ImageView) view.findViewById(R.id.imageViewForCustomCircleProgressImageView);
        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressViewForCustomCircleProgressImageView);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void hideCircleProgress() {
        circularProgressView.setVisibility(View.GONE);
    }
}
