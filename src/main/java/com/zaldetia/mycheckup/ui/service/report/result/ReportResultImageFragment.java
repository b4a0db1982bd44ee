/*
 * Shows a report's images as a horizontally paged gallery, where tapping a page opens a zoom
 * dialog activity. setReportResult decodes every item's bytes into bitmaps in advance and keeps
 * the raw bytes at the same index. The pager adapter reads those lists, so setReportResult must
 * run before onCreateView.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.objects.ReportItemGroup;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.report.result.dialog.ReportResultImageZoomableDialog;

import java.util.ArrayList;

public class ReportResultImageFragment extends MCFragment {
    @BindView(R.id.viewPagerForReportResultImageFragment) ViewPager viewPager;

    private ReportResult reportResult;
    private ArrayList<Bitmap> aBitmap;
    private ArrayList<byte[]> aByteArray;

    /**
     * Flattens groups in order: groups of 2 and 1 items give pages 0, 1 and 2. BitmapFactory
     * returns null for undecodable bytes, which leaves that page empty.
     */
    public ReportResultImageFragment setReportResult(ReportResult reportResult){
        aBitmap = new ArrayList<>();
        aByteArray = new ArrayList<>();
        this.reportResult = reportResult;

        for(ReportItemGroup reportItemGroup : reportResult.aReportItemGroup) {
            for(ReportItem reportItem : reportItemGroup.aReportItem) {
                byte[] aByte = reportItem.aByteImageData;
                UserDefine.LOG_TEST("!!"+aByte.length);
                aByteArray.add(aByte);
                aBitmap.add(BitmapFactory.decodeByteArray(aByte,0, aByte.length));
            }
        }
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_service_report_result_image, container, false);
        ButterKnife.bind(this, view);

        MyPagerAdapter adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays attached and none is destroyed and
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // With clipping off, pages that extend into the padding stay visible, separated by the
        // 10dp margin.
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(utilAdapter.dpToPx(10));
        viewPager.setClipToPadding(false);

        return view;
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundDrawable(null);
            imageView.setImageBitmap(aBitmap.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ReportResultImageZoomableDialog.class);
                    // The raw bytes for the same index as the shown bitmap go through
                    // application.bytesSelected, not through the intent.
                    application.bytesSelected = aByteArray.get(position);
                    startActivity(intent);
                }
            });

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removes the ImageView that instantiateItem added.
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return aBitmap.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }
}
