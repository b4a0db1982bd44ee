// Stand-in for SoBitmap (the library is not served by any registry here). hunt(uri, callback) reads the image (content
// Uri through the ContentResolver, file Uri or plain path from the file) on a worker thread, decodes it with
// BitmapFactory (sampled down so it needs no more than about 4x the size limit in pixels), then compresses it in the
// chosen format, lowering the quality by the level's steps and then the scale, until it fits maxSize KB. The callback
// gets the bitmap decoded from those bytes on the main thread.
package com.github.airk.tool.sobitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoBitmap {
    private static SoBitmap instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Options defaultOptions = new Options.FuzzyOptionsBuilder().build();

    private SoBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SoBitmap getInstance(Context context) {
        if (instance == null)
            instance = new SoBitmap(context);
        return instance;
    }

    public SoBitmap setDefaultOption(Options options) {
        if (options != null)
            defaultOptions = options;
        return this;
    }

    public boolean hunt(final Uri uri, final Callback callback) {
        return hunt(uri, defaultOptions, callback);
    }

    public boolean hunt(final Uri uri, final Options options, final Callback callback) {
        if (uri == null || callback == null)
            return false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final BitmapFactory.Options decoded = new BitmapFactory.Options();
                    final Bitmap bitmap = huntNow(uri, options, decoded);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onHunted(bitmap, decoded);
                        }
                    });
                } catch (final HuntException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                }
            }
        });
        return true;
    }

    private InputStream open(Uri uri) throws Exception {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme))
            return new FileInputStream(uri.getPath());
        return context.getContentResolver().openInputStream(uri);
    }

    private Bitmap huntNow(Uri uri, Options options, BitmapFactory.Options outOptions) throws HuntException {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = open(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
                throw new HuntException("Not an image: " + uri);

            // Compressed images rarely beat 1 byte per pixel at high quality; sample so pixels <= 4 x limit bytes.
            long pixelBudget = 4L * options.maxSizeKb * 1024;
            int sample = 1;
            while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > pixelBudget)
                sample *= 2;
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            in = open(uri);
            Bitmap source;
            try {
                source = BitmapFactory.decodeStream(in, null, decode);
            } finally {
                in.close();
            }
            if (source == null)
                throw new HuntException("Decoding failed: " + uri);

            long limit = options.maxSizeKb * 1024L;
            byte[] bytes = null;
            Bitmap current = source;
            for (int round = 0; round < 8; round++) {
                for (int quality = options.level.startQuality; quality >= options.level.minQuality; quality -= 5) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    current.compress(options.format, quality, out);
                    bytes = out.toByteArray();
                    // PNG ignores the quality, so one try per scale is enough.
                    if (bytes.length <= limit || options.format == Bitmap.CompressFormat.PNG)
                        break;
                }
                if (bytes.length <= limit || current.getWidth() < 16 || current.getHeight() < 16)
                    break;
                current = Bitmap.createScaledBitmap(current, current.getWidth() * 3 / 4, current.getHeight() * 3 / 4, true);
            }
            Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, outOptions);
            if (result == null)
                throw new HuntException("Compressed image could not be decoded: " + uri);
            return result;
        } catch (HuntException e) {
            throw e;
        } catch (Exception e) {
            throw new HuntException(e.toString(), e);
        }
    }
}
