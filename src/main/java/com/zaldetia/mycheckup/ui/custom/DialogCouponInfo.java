/*
 * Shows the nine coupon info images as swipeable pages in a ViewPager, with a StepperIndicator
 * tied to the pager. Pages are plain ImageViews created by the inner adapter from the drawable id
 * list built in onCreate. Both the cancel button and the back key finish the activity.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoualy.stepperindicator.StepperIndicator;
import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DialogCouponInfo extends MCActivity {
    @BindView(R.id.viewPagerForDialogCouponInfo)
    ViewPager viewPager;
    @BindView(R.id.stepperIndicatorForDialogCouponInfo)
    StepperIndicator stepperIndicator;

    private ArrayList<Integer> aDrawableId;
    private ArrayList<ImageView> aImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_info);
        // Binding runs after setContentView so the annotated views exist in the window when they
        // are looked up.
        ButterKnife.bind(this);

        aDrawableId = new ArrayList<>();
        aDrawableId.add(R.drawable.image_coupon_info_1);
        aDrawableId.add(R.drawable.image_coupon_info_2);
        aDrawableId.add(R.drawable.image_coupon_info_3);
        aDrawableId.add(R.drawable.image_coupon_info_4);
        aDrawableId.add(R.drawable.image_coupon_info_5);
        aDrawableId.add(R.drawable.image_coupon_info_6);
        aDrawableId.add(R.drawable.image_coupon_info_7);
        aDrawableId.add(R.drawable.image_coupon_info_8);
        aDrawableId.add(R.drawable.image_coupon_info_9);

        aImageView = new ArrayList<>();

        CouponInfoPagerAdapter couponNumberPagerAdapter = new CouponInfoPagerAdapter();
        viewPager.setAdapter(couponNumberPagerAdapter);

        // Keeps up to three pages on each side of the current one attached instead of destroying
        // and recreating them.
        viewPager.setOffscreenPageLimit(3);
        stepperIndicator.setViewPager(viewPager);
        stepperIndicator.setStepCount(aDrawableId.size() - 1);
    }

    @OnClick(R.id.imageButtonCancelForDialogCouponInfo)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than using the default back behaviour, so the cancel button and
        // the back key act the same.
        finish();
    }

    private class CouponInfoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeakReference<ImageView> imageView = new WeakReference<>(new ImageView(context));
            // The page index selects the drawable at the same position in aDrawableId.
            imageView.get().setImageResource(aDrawableId.get(position));

            container.addView(imageView.get());

            aImageView.add(imageView.get());

            // Returning the view itself as the page key is what lets isViewFromObject compare by
            // identity.
            return imageView.get();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return aDrawableId.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }
}
