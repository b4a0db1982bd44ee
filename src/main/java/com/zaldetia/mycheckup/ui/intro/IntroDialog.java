/*
 * Shows one feature-help image picked by the integer INTRO_INDEX extra, 1 to 5, and sets the
 * matching Application flag to true before committing. Tapping the image goes through
 * onBackPressed, so the tap and the back key close the screen the same way.
 */
package com.zaldetia.mycheckup.ui.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.lang.ref.WeakReference;

public class IntroDialog extends MCActivity
{
    @BindView(R.id.imageViewForIntroDialog) ImageView imageView;

    private WeakReference<ImageView> imageViewWeakReference;

    int nDrawableIdReportResult = R.drawable.intro_report_result;
    int nDrawableIdManageReport = R.drawable.intro_manage_report;
    int nDrawableIdInsertData = R.drawable.intro_direct_insert_data;
    int nDrawableIdServiceGraph = R.drawable.intro_service_graph;
    int nDrawableIdInsertPhoto = R.drawable.intro_direct_insert_photo;
    int nDrawableIdMain = R.drawable.intro_main;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intro);
        ButterKnife.bind(this);

        // Stays 0 when INTRO_INDEX is not 1 to 5. In that case no flag is set, but onCommit still
        // runs.
        int nDrawableId = 0;
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 for a missing key, which matches no case.
        switch (bundle.getInt("INTRO_INDEX"))
        {
            case 1:
                nDrawableId = nDrawableIdReportResult;
                application.bIntroReportResult = true;
                break;

            case 2:
                nDrawableId = nDrawableIdManageReport;
                application.bIntroManageReport = true;
                break;

            case 3:
                nDrawableId = nDrawableIdInsertData;
                application.bIntroDirectInsertData = true;
                break;

            case 4:
                nDrawableId = nDrawableIdInsertPhoto;
                application.bIntroDirectInsertPhoto = true;
                break;

            case 5:
                // Index 5 maps to the service graph image and 4 to the photo entry image, so the
                // drawable fields above are not in index order.
                nDrawableId = nDrawableIdServiceGraph;
                application.bIntroServiceGraph = true;
                break;
        }
        application.onCommit();

        imageViewWeakReference = new WeakReference<>(imageView);
        imageViewWeakReference.get().setImageResource(nDrawableId);
        imageViewWeakReference.get().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Requests a collection before closing. super.onBackPressed() is not called; finish()
        // alone closes the screen.
        System.gc();
        finish();
    }
}
