// Stand-in for the secure keypad SDK's key button (the SDK's own class is not in the tree). The keypads add
// it to their row layouts and draw the key's glyph in a separate ImageView above it, so the button itself
// only carries the background, the click and the spoken description.
package com.belnelor.keycryptm.keypad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class KeyButton2 extends Button {
    private boolean special;

    public KeyButton2(Context context) {
        this(context, false);
    }

    public KeyButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** special marks the keys of the number row. */
    public KeyButton2(Context context, boolean special) {
        super(context);
        this.special = special;
        init();
    }

    private void init() {
        setPadding(0, 0, 0, 0);
        setMinWidth(0);
        setMinHeight(0);
        setMinimumWidth(0);
        setMinimumHeight(0);
        setSoundEffectsEnabled(false);
        setHapticFeedbackEnabled(false);
    }

    public boolean isSpecial() {
        return special;
    }
}
