/*
 * Creates a title-less dialog with the progress layout and records it in the Application's
 * customProgressDialog field. Any dialog already stored there is dismissed first, so the field
 * refers to only the newest one.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.UserDefine;

/**
 * 커스텀 프로그레스 다이얼로그
 */
public class CustomProgressDialog extends Dialog {

    /**
     * 생성자
     *
     * @param context context
     * @param application application
     */
    public CustomProgressDialog(Context context, Application application) {
        super(context);

        UserDefine.LOG(context.toString());

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_custom_progess);

        if (application.customProgressDialog != null)
            application.customProgressDialog.dismiss();

        application.customProgressDialog = this;
    }

}
