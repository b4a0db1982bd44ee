// Stand-in for guardanis imageloader's ImageFilter (not served by any registry here): a step that turns a loaded
// image into the one shown.
package com.guardanis.imageloader.filters;

import android.content.Context;

public abstract class ImageFilter<V> {
    protected final Context context;

    public ImageFilter(Context context) {
        this.context = context;
    }

    public abstract V filter(V unedited);
}
