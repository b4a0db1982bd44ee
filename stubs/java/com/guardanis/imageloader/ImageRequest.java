// Stand-in for guardanis imageloader's ImageRequest (not served by any registry here): downloads the target URL on a
// background thread, runs the filters in order, then shows the bitmap in the target ImageView (or as the background
// of any other view) on the main thread. A failed download leaves the view as it was.
package com.guardanis.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.guardanis.imageloader.filters.ImageFilter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageRequest {
    private final View targetView;
    private String targetUrl;
    private final List<ImageFilter<Bitmap>> filters = new ArrayList<>();

    private ImageRequest(View targetView) {
        this.targetView = targetView;
    }

    public static ImageRequest create(View targetView) {
        return new ImageRequest(targetView);
    }

    public ImageRequest setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ImageRequest addImageFilter(ImageFilter<Bitmap> filter) {
        filters.add(filter);
        return this;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Downloads again on every execute(), because this stub keeps no cache, unlike
                    // the library, which stores loaded images on disk.
                    HttpURLConnection connection = (HttpURLConnection) new URL(targetUrl).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    if (bitmap == null) throw new IllegalStateException("not an image");
                    for (ImageFilter<Bitmap> filter : filters) bitmap = filter.filter(bitmap);
                    final Bitmap result = bitmap;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (targetView instanceof ImageView) ((ImageView) targetView).setImageBitmap(result);
                            else targetView.setBackground(new BitmapDrawable(targetView.getResources(), result));
                        }
                    });
                } catch (Exception e) {
                    Log.w("ImageRequest", "loading " + targetUrl + " failed", e);
                }
            }
        }, "ImageRequest").start();
    }
}
