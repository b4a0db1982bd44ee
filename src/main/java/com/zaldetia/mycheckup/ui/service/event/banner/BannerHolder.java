/*
 * Binds a banner item to a reusable image page. createView builds the single ImageView once, and
 * UpdateUI then reloads its image and replaces its tap handler each time the page shows a new
 * item.
 */
package com.zaldetia.mycheckup.ui.service.event.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldetia.mycheckup.ui.service.event.object.BannerItem;
import com.freegeek.android.materialbanner.holder.Holder;
import com.squareup.picasso.Picasso;

/**
 * One page of EventListFragment's banner: the banner image (SERVER_EVENT_IMAGE_URL +
 * banner_image_url, loaded with Picasso as the main event card does). A tap opens the banner's
 * link_url in BannerWebView; a banner without a link does nothing.
 */
public class BannerHolder implements Holder<BannerItem> {

    /**
     * Created in createView and reused by every UpdateUI call, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerItem data) {
        // Picasso loads the image asynchronously into the reused view.
        Picasso.with(context).load(data.getBannerItemUrl()).into(imageView);

        // The listener is set or cleared on every update. A reused page that moves to a banner
        // without a link must not keep the previous banner's handler.
        if (data.strLinkUrl != null && data.strLinkUrl.length() > 0) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BannerWebView.class);
                    intent.putExtra(BannerWebView.EXTRA_KEY_LINK_URL, data.strLinkUrl);
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    if (!(context instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else
            imageView.setOnClickListener(null);
    }
}
