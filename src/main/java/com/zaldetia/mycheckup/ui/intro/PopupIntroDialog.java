/*
 * Shows an intro image whose drawable name arrives in the intro_image extra, with two buttons.
 * Both buttons set the Application's bIntroMain flag and close without a transition animation. The
 * never-show button also stores true under a key equal to that same image name, so each image name
 * keeps its own stored flag.
 */
package com.zaldetia.mycheckup.ui.intro;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.ui.core.MCActivity;

public class PopupIntroDialog extends MCActivity
{
    @BindView(R.id.imageViewIntroForMain) ImageView imageView;
    @BindView(R.id.buttonNeverShowIntroForMain) Button neverShowButton;
    @BindView(R.id.buttonCloseIntroForMain) Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_nhis_dialog);
        ButterKnife.bind(this);

        Resources res = context.getResources();
        // The string is resolved as a drawable name in this package at run time, so the extra must
        // match a drawable resource name exactly.
        int resId = res.getIdentifier(getIntent().getExtras().getString("intro_image"), "drawable", context.getPackageName());
        imageView.setImageDrawable(res.getDrawable(resId));

        neverShowButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goes through the shared static editor and commits at once, so the value is
                // written before the screen closes.
                Application.editor.putBoolean(getIntent().getExtras().getString("intro_image"), true);
                Application.editor.commit();

                application.bIntroMain = true;

                finish();
                // Zero for both animations makes the close instant.
                overridePendingTransition(0, 0);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                application.bIntroMain = true;

                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
