/*
 * Loads a multi-page report file in the background, downloading it first when it is not cached,
 * and merges its pages into one bitmap. onCreate checks the extra and starts a worker thread. The
 * worker runs downloadReportImage if needed, then decodePages, and hands the result to showBitmap
 * on the main thread. showBitmap attaches pinch zoom or closes with a toast. strImageUrl and
 * strImagePath are set before the thread starts and only read afterwards.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a report page file (.tiff or .pdf) as one pinch-zoomable bitmap, its pages stacked top to
 * bottom. The "image" extra is the report_image_url; the file is the one DownloadActivity saved
 * under utilAdapter.getReportImageFilePath, and it is fetched the same way if it is not there yet.
 * TIFF pages are decoded by utilAdapter.tiffToBitmapFromFile, PDF pages by Android's PdfRenderer.
 * Uses the layout of ReportResultImageZoomableDialog.
 */
public class ReportResultTiffZoomableDialog extends MCActivity {

    //resources.
    ImageView imageView;

    /**
     * This is the server-relative name; the download URL prepends SERVER_REPORT_IMAGE_URL to it.
     */
    private String strImageUrl;
    /**
     * The local cache file used both as the download target and as the decode source.
     */
    private String strImagePath;

    //initialize.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_result_image_zoomable);

        imageView = (ImageView) findViewById(R.id.imageViewForReportResultImageZoomable);
        findViewById(R.id.imageButtonCancelForReportResultImageZoomable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        strImageUrl = getIntent().getStringExtra("image");
        // Null values and anything of five characters or fewer are rejected before any file work
        // begins, e.g. "a.pdf" at exactly five characters.
        if (strImageUrl == null || strImageUrl.length() <= 5) {
            onBackPressed();
            return;
        }
        strImagePath = utilAdapter.getReportImageFilePath(strImageUrl);

        //show progress dialog.
        application.showCustomProgressDialog(context);

        // Reading, downloading and decoding run off the main thread; only the result is shown on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An existing file is reused without being checked, which is why a failed download
                // deletes what it wrote.
                if (!utilAdapter.fileExistsAtPath(strImagePath))
                    downloadReportImage();

                // This runs even after a failed download; decodePages then finds no file and
                // returns null.
                final Bitmap bitmap = decodePages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    //back.
    @Override
    public void onBackPressed() {
        // Dismissed here too because back can be pressed while loading. The worker still finishes,
        // but showBitmap sees isFinishing and does nothing.
        application.dismissCustomProgressDialog();
        finish();
    }

    private void showBitmap(Bitmap bitmap) {
        // A result that arrives after the screen closed is dropped, progress dialog included,
        // since back already dismissed it.
        if (isFinishing())
            return;

        application.dismissCustomProgressDialog();
        if (bitmap == null) {
            application.showToast("검진결과 이미지를 열 수 없습니다.", true);
            finish();
            return;
        }

        //set bitmap.
        imageView.setImageBitmap(bitmap);
        // The attacher adds pinch zoom and panning to the view; update makes it recompute after
        // the new bitmap was set.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.update();
    }

    // Same source and target as DownloadActivity.DownloadReportImage.
    private void downloadReportImage() {
        try {
            utilAdapter.checkFolderAndMakeDirectory(strImagePath, true);

            // The download URL is the server base followed by the same relative name the cache
            // path was built from.
            URL url = new URL(UserDefine.SERVER_REPORT_IMAGE_URL + strImageUrl);
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            OutputStream output = new FileOutputStream(strImagePath);

            // The file is copied in 1 KB chunks through an 8 KB buffered stream until read returns
            // -1 at the end of the stream.
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1)
                output.write(data, 0, count);

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            UserDefine.LOG("ReportResultTiffZoomableDialog", "Download Error " + e.toString());
            // A partly written file would be taken for a complete one next time.
            new File(strImagePath).delete();
        }
    }

    /**
     * Returns null when the file is missing or no page could be decoded.
     */
    private Bitmap decodePages() {
        // A missing file means the download failed or was never attempted successfully.
        if (!utilAdapter.fileExistsAtPath(strImagePath))
            return null;

        // Every page is scaled to this one width, so the pages line up in a single column of the
        // combined bitmap.
        int nWidth = utilAdapter.getWindowSize(true);
        ArrayList<Bitmap> aPage = new ArrayList<>();
        try {
            // Only a "pdf" extension, in any case, goes to PdfRenderer; every other extension is
            // treated as TIFF.
            if (utilAdapter.getFileExtension(strImagePath).toLowerCase().equals("pdf")) {
                PdfRenderer pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(new File(strImagePath), ParcelFileDescriptor.MODE_READ_ONLY));
                for (int nLoop = 0; nLoop < pdfRenderer.getPageCount(); nLoop++) {
                    PdfRenderer.Page page = pdfRenderer.openPage(nLoop);
                    // A page is rendered at screen width, keeping its aspect ratio, on white.
                    Bitmap bitmap = Bitmap.createBitmap(nWidth, nWidth * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // A 612x792 page on a 1080-wide screen gives 1080 * 792 / 612 = 1397 rows,
                    // with the fraction dropped by integer division.
                    bitmap.eraseColor(Color.WHITE);
                    // With a null clip and a null transform, the page is scaled to fill the whole
                    // bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    aPage.add(bitmap);
                }
                pdfRenderer.close();
            } else {
                // The TIFF decoder is given the same target width; a null list means nothing was
                // decoded.
                ArrayList<Bitmap> aTiffPage = utilAdapter.tiffToBitmapFromFile(strImagePath, nWidth);
                if (aTiffPage != null)
                    aPage.addAll(aTiffPage);
            }
        } catch (Throwable e) {
            UserDefine.LOG("ReportResultTiffZoomableDialog", "Decode Error " + e.toString());
        }

        // Pages that failed to decode are null in the TIFF list and are left out.
        int nHeight = 0;
        for (Bitmap page : aPage)
            if (page != null)
                nHeight += page.getHeight();
        // No decoded page, or pages of zero height, give the same null result as a missing file.
        if (nHeight == 0)
            return null;

        // The combined height is the sum of the page heights, e.g. two 1397-row pages give a
        // 1080x2794 bitmap.
        Bitmap bitmapAll = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapAll);
        canvas.drawColor(Color.WHITE);
        int nTop = 0;
        for (Bitmap page : aPage) {
            if (page == null)
                continue;
            canvas.drawBitmap(page, 0, nTop, null);
            nTop += page.getHeight();
            // Each page is recycled as soon as it is drawn; only the combined bitmap is kept, so
            // the peak memory stays close to one full copy.
            page.recycle();
        }
        return bitmapAll;
    }
}
