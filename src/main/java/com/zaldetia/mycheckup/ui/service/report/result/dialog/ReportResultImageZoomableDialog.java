/*
 * Shows, in a pinch-to-zoom image view, a bitmap decoded from the bytes left in
 * application.bytesSelected. Whatever opens this dialog must put the bytes there first. Leaving
 * the dialog clears them and closes the progress dialog.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ReportResultImageZoomableDialog extends MCActivity {

    //resources.
    @BindView(R.id.imageViewForReportResultImageZoomable) ImageView imageView;

    //initialize.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //activity implement.
        super.onCreate(savedInstanceState);

        //define content view.
        setContentView(R.layout.dialog_report_result_image_zoomable);
        // The bind has to run before imageView is used below.
        ButterKnife.bind(this);

        //show progress dialog.
        application.showCustomProgressDialog(context);

        //check byte array.
        if (application.bytesSelected == null) {
            //finish.
            onBackPressed();
        }
        else {
            //get bytes.
            byte[] bytesFromFile = application.bytesSelected;
            //make bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytesFromFile, 0, bytesFromFile.length);
            //dismiss progress dialog.
            application.dismissCustomProgressDialog();
            //set bitmap.
            imageView.setImageBitmap(bitmap);
            // PhotoViewAttacher adds zoom and pan gestures to the image view. update is called
            // after the bitmap is set so the attacher picks up the new image.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
            photoViewAttacher.update();
            //log test.
            UserDefine.LOG_TEST(bytesFromFile.length + "!");
        }

    }

    //back.
    @Override
    public void onBackPressed() {
        // Clearing the shared bytes keeps a later opening from showing this image. System.gc is
        // only a request to the runtime.
        System.gc(); application.bytesSelected = null;
        // Dismissing the progress dialog here also covers the empty-bytes path, where onCreate
        // shows it and then comes straight to this method.
        application.dismissCustomProgressDialog();
        finish();
    }
    /**
     * The cancel button takes the same path as the back key.
     */
    @OnClick(R.id.imageButtonCancelForReportResultImageZoomable) public void onCancelClick() { onBackPressed(); }

}
