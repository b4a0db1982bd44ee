package com.zaldetia.mycheckup.ui.more.intro;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoualy.stepperindicator.StepperIndicator;
import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.more.MoreFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tutorial screen that pages through the images in aDrawableId, with a StepperIndicator tracking
 * the current page.
 */
public class IntroFragment extends MCFragment
{
    // 페이지 위치를 표시하는 StepperIndicator
    @BindView(R.id.stepperIndicatorForIntroFragment)
    StepperIndicator stepperIndicator;
    // 이미지를 넘겨주기 위한 ViewPager
    @BindView(R.id.viewPagerForIntroFragment)
    ViewPager viewPager;
    // 이미지를 담은 ArrayList
    private ArrayList<ImageView> aImageView;
    // 이미지 리소스를 담은 ArrayList
    private ArrayList<Integer> aDrawableId;

    // 뷰를 묶는 함수
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // onBackPress 함수 활성화
        setOnBackPressed();

        // XML View를 불러와서 바인딩 처리함.
        final View viewRoot = inflater.inflate(R.layout.fragment_more_intro, container, false);
        ButterKnife.bind(this, viewRoot);

        // 튜토리얼 이미지 파일의 리소스 아이디를 삽입하는 부분
        aDrawableId = new ArrayList<>();
        // Insertion order is page order, and the number of entries is the page count (eight here),
        // because getCount returns aDrawableId.size().
        aDrawableId.add(R.drawable.intro_information_application);
        aDrawableId.add(R.drawable.intro_main);
        aDrawableId.add(R.drawable.intro_service);
        aDrawableId.add(R.drawable.intro_report_result);
        aDrawableId.add(R.drawable.intro_manage_report);
        aDrawableId.add(R.drawable.intro_direct_insert_data);
        aDrawableId.add(R.drawable.intro_service_graph);
        aDrawableId.add(R.drawable.intro_direct_insert_photo);
        // 생성된 이미지뷰를 담는 ArrayList 생성
        aImageView = new ArrayList<>();
        // IntroViewPagerAdapter를 이용해 viewPager 세팅
        IntroViewPagerAdapter introViewPagerAdapter = new IntroViewPagerAdapter();
        viewPager.setAdapter(introViewPagerAdapter);
        // The limit equals the page count, so every page is kept once created instead of being
        // destroyed and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(introViewPagerAdapter.getCount());
        stepperIndicator.setViewPager(viewPager);
        // With eight drawables this passes 7.
        stepperIndicator.setStepCount(aDrawableId.size() - 1);

        // 종료
        return viewRoot;
    }

    // 뒤로가기 버튼을 눌렀을 때 작동하는 함수
    @Override
    public void onBackPressed()
    {
        // This only asks the VM to collect; it may not run before the fragment changes.
        System.gc();

        // 이전 프래그먼트로 이동
        moveFragment(new MoreFragment(), false);
    }

    // 이미지 페이지를 넘기기 위한 뷰페이저 어댑터 내부 클래스
    private class IntroViewPagerAdapter extends PagerAdapter
    {
        /**
         * Returns the ImageView itself as the page key, which isViewFromObject compares by
         * identity. Each created view is appended to aImageView, and destroyItem does not remove
         * it from that list.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // 이미지뷰를 weakReference로 생성
            WeakReference<ImageView> imageView = new WeakReference<>(new ImageView(context));

            // 이미지뷰에 이미지 삽입
            imageView.get().setImageResource(aDrawableId.get(position));
            // 컨테이너에 추가
            container.addView(imageView.get());
            // aImageView에 추가
            aImageView.add(imageView.get());
            // 생성한 이미지뷰 반환
            return imageView.get();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Adding a drawable id above adds a page.
            return aDrawableId.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because the page key is the view itself.
            return view == object;
        }
    }
}
