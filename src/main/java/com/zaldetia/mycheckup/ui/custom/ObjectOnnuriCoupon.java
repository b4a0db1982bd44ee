/*
 * A LinearLayout that shows one product card with an image, a name and two buttons, built from
 * object_onnuri only when init() is called. Callers set the product fields and the Application
 * through the setters first. init() copies the name into the text view at once. The image URL is
 * read only at the image view's first layout. The product URL and the Application are read only
 * when the shop button is clicked. The info button opens DialogCouponInfo; the shop button copies
 * fixed text to the clipboard and then opens the product URL.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.PicassoTransformation;
import com.squareup.picasso.Picasso;

public class ObjectOnnuriCoupon extends LinearLayout
{
    /**
     * Kept from the constructor so the click and layout listeners can start activities, reach
     * system services and load images.
     */
    private Context context;
    private Application application;

    private String strProductUrl = null;
    private String strProductName = null;
    private String strProductImageUrl = null;

    public ObjectOnnuriCoupon(Context context)
    {
        this(context, null);
    }
    public ObjectOnnuriCoupon(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, with a null attribute set and defStyle 0. None of them
     * inflates the layout, so the card stays empty until init() runs.
     */
    public ObjectOnnuriCoupon(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void init()
    {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the root gets layout params from this layout without
        // being attached, then attached explicitly by addView.
        View view = inflater.inflate(R.layout.object_onnuri, this, false);
        addView(view);

        final ImageView imageViewProduct = view.findViewById(R.id.imageViewProductForOnnuriObject);
        final TextView textViewProduct = view.findViewById(R.id.textViewProductForOnnuriObject);

        final Button buttonGoInfo = view.findViewById(R.id.buttonGoInfoForOnnuriObject);
        final Button buttonGoShop = view.findViewById(R.id.buttonGoShopForOnnuriObject);

        // The width is 0 until the view is measured, so loading waits for the first global layout.
        // The listener removes itself after one call, so the image loads only once even when
        // layout runs again.
        imageViewProduct.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout()
            {
                // The measured width goes into the transformation: an image view laid out 720 px
                // wide gives a transformation built with 720.
                PicassoTransformation pt = new PicassoTransformation(imageViewProduct.getWidth(), true);
                Picasso.with(context).load(strProductImageUrl).transform(pt.transformation).into(imageViewProduct);

                imageViewProduct.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Read once here, so a later setProductName call does not change the shown text.
        textViewProduct.setText(strProductName);

        buttonGoInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, DialogCouponInfo.class);
                context.startActivity(intent);
            }
        });

        buttonGoShop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A null or empty URL only shows an error toast; the clipboard is not touched and
                // no activity starts.
                if ((strProductUrl == null) || (strProductUrl.length() <= 0))
                {
                    application.showToast("잘못된 접근 입니다.", true);
                }
                else
                {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard gets the fixed text MYCU whatever product this card shows, and
                    // this happens before the URL is opened.
                    ClipData clip = ClipData.newPlainText("lable", "MYCU");
                    cm.setPrimaryClip(clip);
                    application.showToast("클립보드에 쿠폰이 복사되었습니다.", false);

                    // ACTION_VIEW with the parsed URI lets the system pick the app that handles
                    // the link, and the copied text is already on the clipboard there.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strProductUrl));
                    context.startActivity(intent);
                }
            }
        });
    }

    public void setApplication(Application application)
    {
        this.application = application;
    }

    public void setProductUrl(String strProductUrl)
    {
        this.strProductUrl = strProductUrl;
    }

    public void setProductName(String strProductName)
    {
        this.strProductName = strProductName;
    }

    public void setProductImageUrl(String strProductImageUrl)
    {
        this.strProductImageUrl = strProductImageUrl;
    }
}
