// Stand-in for the secure keypad SDK's key image helpers (the SDK's own class is not in the tree), written
// from QwertyKeypad and QwertyKeypad2, which call the same roles by different names. Image names follow
// the zix_btn_<key>_{normal,capital,special} drawables the keypads use for their key glyphs.
package com.belnelor.keycryptm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.security.SecureRandom;

public final class KeyImages {
    private static final SecureRandom random = new SecureRandom();

    private KeyImages() {
    }

    /**
     * Drawable name of the glyph for a lowercase key label: the symbol image in symbol mode, the capital
     * image of a letter while shifted, else the normal image. Digits have no capital image.
     */
    public static String getImageName(String label, boolean shifted, boolean symbol) {
        if (symbol) {
            return "zix_btn_" + label + "_special";
        }
        if (shifted && label.length() == 1 && Character.isLetter(label.charAt(0))) {
            return "zix_btn_" + label + "_capital";
        }
        return "zix_btn_" + label + "_normal";
    }

    /** QwertyKeypad2's name for getImageName. */
    public static String getKeyImageName(String label, boolean shifted, boolean symbol) {
        return getImageName(label, shifted, symbol);
    }

    /** The named drawable drawn at width x height, or null when the app has no drawable of that name. */
    public static Bitmap loadBitmap(Context context, String name, int width, int height) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** QwertyKeypad2's name for loadBitmap. */
    public static Bitmap loadKeyBitmap(Context context, String name, int width, int height) {
        return loadBitmap(context, name, width, height);
    }

    /** The numbers 0 .. count-1 in a random order (Fisher-Yates with SecureRandom). */
    public static int[] getShuffledPositions(int count) {
        int[] positions = new int[count];
        for (int i = 0; i < count; i++) {
            positions[i] = i;
        }
        for (int i = count - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = positions[i];
            positions[i] = positions[j];
            positions[j] = t;
        }
        return positions;
    }

    /** QwertyKeypad2's name for getShuffledPositions. */
    public static int[] randomIndices(int count) {
        return getShuffledPositions(count);
    }
}
