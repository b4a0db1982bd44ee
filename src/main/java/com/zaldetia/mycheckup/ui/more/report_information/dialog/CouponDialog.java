/*
 * Shows a coupon dialog activity that needs a product URL in its launch intent; without extras it
 * shows an error toast and closes. The shopping button copies a fixed coupon code to the clipboard
 * and then opens the product URL in whatever app handles ACTION_VIEW. The cancel button and Back
 * both just close the dialog.
 */
package com.zaldetia.mycheckup.ui.more.report_information.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

public class CouponDialog extends MCActivity
{
    /**
     * Stays null when the intent has extras but no PRODUCT_URL entry; onShoppingClicked checks for
     * that.
     */
    private String strProductUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        ButterKnife.bind(CouponDialog.this);
        if (getIntent().getExtras() != null)
        {
            strProductUrl = getIntent().getStringExtra("PRODUCT_URL");
            UserDefine.LOG_TEST(strProductUrl);
        }
        else
        {
            application.showToast("잘못된 접근 입니다.", true);
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @OnClick(R.id.imageButtonCancelForCouponDialog)
    public void onCancelClicked()
    {
        onBackPressed();
    }

    @OnClick(R.id.buttonShoppingForCouponDialog)
    public void onShoppingClicked()
    {
        // A null or empty URL leaves nothing to open, so the dialog reports an error and closes
        // instead.
        if (strProductUrl == null || strProductUrl.length() <= 0)
        {
            application.showToast("잘못된 접근 입니다.", true);
            finish();
        }
        else
        {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the fixed text MYCU under the label shown, replacing whatever was on the
            // clipboard before.
            ClipData clip = ClipData.newPlainText("lable", "MYCU");
            clipboardManager.setPrimaryClip(clip);
            application.showToast("클립보드에 쿠폰이 복사되었습니다.", false);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strProductUrl)));
        }
    }
}
