// Stand-in for SoBitmap's Callback (the library is not served by any registry here): told on the main thread the
// outcome of SoBitmap.hunt.
package com.github.airk.tool.sobitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface Callback {
    void onHunted(Bitmap bitmap, BitmapFactory.Options options);

    void onException(HuntException e);
}
