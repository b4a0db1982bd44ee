// Stand-in for the secure keypad SDK's keypad base view (the SDK's own class is not in the tree), written
// from QwertyKeypad and QwertyKeypad2. The two keypads name their sizing method differently
// (measureLayout / computeSizes) and their fullscreen check differently (isFullscreenMode / isFullScreen),
// so both names are here; each keypad's relayout() calls its own sizing method.
package com.belnelor.keycryptm.keypad;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belnelor.keycryptm.IxCustomInputActivity;

public abstract class KeypadBase extends FrameLayout {
    /** isFullscreenMode / isFullScreen flag: the host window has FLAG_FULLSCREEN. */
    public static final int CHECK_WINDOW_FLAG = 1;
    /** isFullscreenMode / isFullScreen flag: the host's system UI hides the status bar. */
    public static final int CHECK_SYSTEM_UI = 2;

    protected boolean shifted;
    protected boolean symbolMode;
    /** The area above the keys; the keypad gives it the height left over by the keys. */
    protected RelativeLayout topPanel;
    protected int keyboardHeight;
    protected int statusBarHeight;
    /** Set by the keypad to its own keys. */
    protected KeyButton2 deleteButton;
    protected KeyButton2 remapButton;
    /** Never shown; the keypads' hide/cancel and confirm keys click these. */
    protected KeyButton2 hideButton;
    protected KeyButton2 confirmButton;

    private final IxCustomInputActivity host;

    public KeypadBase(final IxCustomInputActivity host) {
        super((Context) host);
        this.host = host;
        hideButton = new KeyButton2((Context) host, false);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.closeKeypad(false);
            }
        });
        confirmButton = new KeyButton2((Context) host, false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.closeKeypad(true);
            }
        });
    }

    /** Recomputes sizes and positions; each keypad calls its own sizing method from here. */
    public abstract void relayout();

    /** Sizing method of QwertyKeypad. */
    public void measureLayout() {
    }

    /** Sizing method of QwertyKeypad2. */
    public void computeSizes() {
    }

    /**
     * The keypads give their delete and remap keys the keypad's own click listener, which would type the
     * key's name; once they are built, delete removes the last character and remap redraws the keys at new
     * random positions. The keys are then laid out for the current screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.deleteInput();
                }
            });
        }
        if (remapButton != null) {
            remapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relayoutAndReport();
                }
            });
        }
        relayoutAndReport();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        relayoutAndReport();
    }

    private void relayoutAndReport() {
        relayout();
        host.onKeypadHeightChanged(keyboardHeight);
    }

    public RelativeLayout getTopPanel() {
        return topPanel;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /** Key descriptions are set only while an accessibility service is on. */
    public boolean isAccessibilityEnabled() {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled();
    }

    /**
     * True when the host hides the status bar, so no room is left for it. checks is CHECK_WINDOW_FLAG,
     * CHECK_SYSTEM_UI or both.
     */
    @SuppressWarnings("deprecation")
    public boolean isFullscreenMode(int checks) {
        android.app.Activity activity = (android.app.Activity) host;
        if ((checks & CHECK_WINDOW_FLAG) != 0 && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return true;
        }
        return (checks & CHECK_SYSTEM_UI) != 0 && activity.getWindow() != null
                && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    /** QwertyKeypad2's name for isFullscreenMode. */
    public boolean isFullScreen(int checks) {
        return isFullscreenMode(checks);
    }
}
