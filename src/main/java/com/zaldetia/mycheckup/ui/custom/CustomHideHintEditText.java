/*
 * EditText that clears its hint while focused and puts it back when focus is lost. Each
 * constructor captures the hint from XML or defaults, and setHideHint replaces it; a plain setHint
 * call is overwritten at the next focus change.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomHideHintEditText extends EditText {

    /**
     * The hint to restore on focus loss; it is only set from the constructors and setHideHint.
     */
    CharSequence csHint = null;

    public CustomHideHintEditText(Context context) {
        super(context);
        csHint = getHint();
    }

    public CustomHideHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        csHint = getHint();
    }

    public CustomHideHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        csHint = getHint();
    }

    public void setHideHint(String csHint) {
        this.csHint = csHint;
        setHint(csHint);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Empty string while focused, the stored hint otherwise.
        setHint(focused ? "" : csHint);
    }
}
