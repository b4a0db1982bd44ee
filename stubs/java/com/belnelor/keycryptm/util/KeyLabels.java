// Stand-in for the secure keypad SDK's label lookup (the SDK's own class is not in the tree), written from
// QwertyKeypad and QwertyKeypad2, which call the same roles by different names (getLabel / getString,
// getKeyDescription / describeKey). Labels of the function keys are the app's string resources named by
// the key (zix_funckey_*).
package com.belnelor.keycryptm.util;

import android.content.Context;

import com.belnelor.keycryptm.IxCustomInputActivity;

public class KeyLabels {
    private final IxCustomInputActivity activity;

    public KeyLabels(IxCustomInputActivity activity) {
        this.activity = activity;
    }

    /**
     * The string resource named key, for example zix_funckey_backspace. Without such a resource the key
     * name after "zix_funckey_" is returned, so a description is never empty.
     */
    public static String getLabel(IxCustomInputActivity activity, String key) {
        Context context = (Context) activity;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id != 0) {
            return context.getResources().getString(id);
        }
        return key.startsWith("zix_funckey_") ? key.substring("zix_funckey_".length()) : key;
    }

    /** QwertyKeypad2's name for getLabel. */
    public static String getString(IxCustomInputActivity activity, String key) {
        return getLabel(activity, key);
    }

    /** What a key says when touched: the character it types, and the space key's label for " ". */
    public CharSequence getKeyDescription(Context context, CharSequence label) {
        if (" ".contentEquals(label)) {
            return getLabel(activity, "zix_funckey_space");
        }
        return label;
    }

    /** QwertyKeypad2's name for getKeyDescription. */
    public CharSequence describeKey(Context context, CharSequence label) {
        return getKeyDescription(context, label);
    }
}
