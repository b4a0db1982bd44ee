// Stand-in for MaterialBanner's Holder (the library is not served by any registry here): makes the view of one
// banner page and fills it with that page's item.
package com.freegeek.android.materialbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
