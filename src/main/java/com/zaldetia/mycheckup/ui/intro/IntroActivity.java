/*
 * Runs the app intro as a ViewPager of four full-screen images with a StepperIndicator tied to it.
 * Opening it resets the Application's bIntroAll flag to false and commits. Only a tap on the last
 * page sets the flag true again. That tap then opens TermsAgreeActivity when the INTRO_AFTER extra
 * is "TERMS", and finishes otherwise. The adapter builds each page as a plain ImageView from
 * aDrawableId, so the page count and order follow that list.
 */
package com.zaldetia.mycheckup.ui.intro;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoualy.stepperindicator.StepperIndicator;
import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IntroActivity extends MCActivity
{
    @BindView(R.id.viewPagerForIntroActivity) ViewPager viewPager;
    @BindView(R.id.stepperIndicatorForIntroActivity) StepperIndicator stepperIndicator;

    /**
     * Read from the INTRO_AFTER extra in onCreate and checked only when the last page is tapped.
     */
    private String strAfter = null;

    private ArrayList<Integer> aDrawableId;
    private ArrayList<ImageView> aImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        // Cleared and committed before anything is shown, so leaving the intro without tapping the
        // last page keeps it marked as not completed.
        application.bIntroAll = false;
        application.onCommit();

        strAfter = getIntent().getStringExtra("INTRO_AFTER");

        aDrawableId = new ArrayList<>();
        aDrawableId.add(R.drawable.intro_information_application);
        aDrawableId.add(R.drawable.intro_main);
        aDrawableId.add(R.drawable.intro_service);
        aDrawableId.add(R.drawable.intro_start);

        aImageView = new ArrayList<>();

        IntroViewPagerAdapter introViewPagerAdapter = new IntroViewPagerAdapter();
        viewPager.setAdapter(introViewPagerAdapter);
        // A limit equal to the page count, 4, keeps every page alive once created, so pages are
        // not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(introViewPagerAdapter.getCount());

        stepperIndicator.setViewPager(viewPager);
        // The step count is one less than the page count: 4 pages give 3.
        stepperIndicator.setStepCount(aDrawableId.size() - 1);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private class IntroViewPagerAdapter extends PagerAdapter
    {
        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            imageViewWeakReference.get().setImageResource(aDrawableId.get(position));

            // Tapping the last page ends the intro
            if (position == aDrawableId.size() - 1)
            {
                // Only the page at index size minus 1 (index 3 here) gets a listener; taps on the
                // other pages do nothing.
                imageViewWeakReference.get().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        application.bIntroAll = true;
                        application.onCommit();

                        if (strAfter.equals("TERMS"))
                        {
                            IntroActivity.this.moveActivity(TermsAgreeActivity.class, true);
                        }
                        else
                        {
                            finish();
                        }

                    }
                });
            }

            container.addView(imageViewWeakReference.get());

            aImageView.add(imageViewWeakReference.get());

            return imageViewWeakReference.get();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // instantiateItem returns the ImageView itself as the page key. That is why the key
            // can be removed directly as a view and why isViewFromObject below compares by
            // identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            return aDrawableId.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return view == o;
        }
    }
}
