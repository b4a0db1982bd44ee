/*
 * Builds a five-row QWERTY keypad out of KeyButton2 views in LinearLayout rows, draws each key's
 * face as an ImageView on a separate image layer, and uses a top popup layer to hit-test touches,
 * show a key preview and commit characters through the input activity. The constructor only
 * creates views and listeners. computeSizes must run before any image or touch code, because it
 * sizes the keys, pushes keys picked by KeyImages.randomIndices half a key to the right, records
 * them in keyShifted, and fills rowBounds and keyLefts. Both image placement and touch lookup read
 * those three tables. The shifted and symbolMode flags pick the drawable names and the text
 * onClick commits, and a shift is cleared after one shifted character is committed.
 */
package com.belnelor.keycryptm.keypad;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnelor.keycryptm.IxCustomInputActivity;
import com.belnelor.keycryptm.util.KeyImages;
import com.belnelor.keycryptm.util.KeyLabels;

/**
 * Keypad view whose buttons, face images and preview popup are kept in step through shared
 * position tables computed from the screen size; implements the click listener used by every key
 * that does not get its own listener in the constructor.
 */
public final class QwertyKeypad2 extends KeypadBase implements View.OnClickListener {
    /**
     * Key names per row; the length of a name is the key's type everywhere in this class: one
     * character is a typed key, 2 is a wide key (shift, delete), 3 a function-width key, 4 the
     * hide key and 5 the space bar.
     */
    final String[][] lowerKeys = {
                                  { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
                                  { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
                                  { "a", "s", "d", "f", "g", "h", "j", "k", "l"},
                                  { "sh", "z", "x", "c", "v", "b", "n", "m", "bs"},
                                  { "trm", "space", "rdm", "hide" }};
    private final String[][] upperKeys = {
                                  { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
                                  { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
                                  { "A", "S", "D", "F", "G", "H", "J", "K", "L"},
                                  { "sh", "Z", "X", "C", "V", "B", "N", "M", "bs"},
                                  { "trm", "space", "rdm", "hide" }};
    private final String[][] symbolKeys = {
                                  { "!", "@", "#", "$", "%", "^", "&", "*", "(", ")"},
                                  { "`", "~", "-", "_", "=", "+", "[", "]", "{", "}"},
                                  { ";", ":", "\'", "\"", "<", ">", "/", "\\", "|"},
                                  { "sh", "\u20ac", "\u00a3", "\u00a5", "\u20a9", ",", ".", "?", "bs"},
                                  { "trm", "space", "rdm", "hide" }};

    /**
     * Number of keys in each of the five rows; every loop over keyButtons, keyImages and the name
     * tables stops at these counts, so the unused tail slots of the 10-wide arrays stay null.
     */
    final int[] keysPerRow = {10, 10, 9, 9, 4};

    /**
     * Per row 0 to 3, one less than the size passed to KeyImages.randomIndices when choosing keys
     * to offset.
     */
    private final int[] shuffleCounts = {10, 10, 9, 7};

    /**
     * Per row 0 to 3, how many of the returned indices are read when offsetting keys; picks at or
     * beyond the row's key count are ignored.
     */
    private final int[] shufflePicks = {2, 2, 4, 2};

    // UI components
    private IxCustomInputActivity inputActivity;
     private KeyLabels textResolver;
     Context context;
     private Resources resources;
    private String packageName;

    private RelativeLayout rootLayout;

    // layout params and position data
    int[][] rowBounds;  // top, bottom
    /**
     * Left x of each key slot as laid out before any shift offset, so a shifted key's drawn left
     * is keyLefts plus keyWidth / 2 + keyMarginX.
     */
    int[][] keyLefts;

    // components
    private LinearLayout[] rowLayouts;
    /**
     * Button grid indexed [row][col] like the name tables; unused slots beyond keysPerRow stay
     * null.
     */
    KeyButton2[][] keyButtons;
    /**
     * Face images placed on imageLayer with RelativeLayout margins taken from keyLefts and
     * rowBounds minus statusBarHeight.
     */
    private ImageView[][] keyImages;

    private LinearLayout keyRows;

    // sizing and spacing
    int keyWidth, keyHeight;
    int keyMarginX;
    private int keyMarginY;

    private int wideKeyWidth;
    private int funcKeyWidth;

    private int screenWidth, screenHeight;
    private boolean portrait;
    private int keyboardTop;
     /**
      * True where a key was pushed right by computeSizes; allocated only there, so applyKeyImages,
      * computeKeyPositions and the touch handler must not run before the first computeSizes call.
      */
     Boolean[][] keyShifted;
    private int topPanelHeight;

    // layer for key images and popups
    private RelativeLayout imageLayer;
    /**
     * Topmost layer; its touch listener, installed in computeSizes, hit-tests every touch against
     * the position tables and holds at most one preview image at a time.
     */
    RelativeLayout popupLayer;

    /**
     * Builds the view tree root -> (vertical layout of topPanel over keyRows) + imageLayer +
     * popupLayer, so the images draw above the buttons and the popup layer sees touches first.
     * Sizes are left to computeSizes: topPanelHeight is still 0 when it is first used here.
     */
    public QwertyKeypad2(IxCustomInputActivity activity) {
        super(activity);

        inputActivity = activity;
        shifted = false;
        symbolMode = false;
        textResolver = new KeyLabels(inputActivity);

        context = inputActivity.getApplicationContext();
        resources = inputActivity.getResources();
        packageName = inputActivity.getPackageName();

        // build root layout
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);

        // position arrays
        rowBounds = new int[5][2];
        keyLefts = new int[5][10];

        // containers for key buttons and images per row
        rowLayouts = new LinearLayout[5];
        keyButtons = new KeyButton2[5][10];
        keyImages = new ImageView[5][10];

        // root vertical layout holding top panel and key rows
        LinearLayout verticalLayout = new LinearLayout(context);
        LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        verticalLayout.setLayoutParams(verticalParams);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);

        // top panel placeholder
        topPanel = new RelativeLayout(context);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, topPanelHeight);
        topPanel.setLayoutParams(topParams);

        // key rows container
        keyRows = new LinearLayout(context);
        LinearLayout.LayoutParams rowsParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, keyboardHeight);
        keyRows.setLayoutParams(rowsParams);
        keyRows.setOrientation(LinearLayout.VERTICAL);

        // background color for key area
        int bgResId = resources.getIdentifier("zix_qwerty_keypad_bg", "color", packageName);
        if (bgResId != 0) {
            keyRows.setBackgroundResource(bgResId);
        } else {
            keyRows.setBackgroundColor(Color.parseColor("#FFADB2B9"));
        }

        // consume touch events on keyboard area
        keyRows.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the key area background, so it
                // does not fall through to views behind the keypad.
                return true;
            }
        });

        // margins between keys
        keyMarginX = (int) this.resources.getDimension(this.resources.getIdentifier(
                "qwerty_key_margin_width", "dimen", this.packageName));
        // getDimension returns pixels scaled for the display; the int cast truncates, so a value
        // below one pixel becomes 0 and takes the fallback below.
        keyMarginY = (int) this.resources.getDimension(this.resources.getIdentifier(
                "qwerty_key_margin_height", "dimen", this.packageName));

        // fallback when a margin is zero
        if (keyMarginX == 0) {
            // Used when the margin resource truncates to zero; a missing resource id would already
            // have thrown in getDimension.
            keyMarginX = 5;
        }
        if (keyMarginY == 0) {
            keyMarginY = 8;
        }

        // build rows and keys
        for (int row = 0; row < 5; row++) {
            rowLayouts[row] = new LinearLayout(context);
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
            rowLayoutParams.setMargins(keyMarginX, 0, keyMarginX, 0);
            rowLayouts[row].setLayoutParams(rowLayoutParams);
            rowLayouts[row].setOrientation(LinearLayout.HORIZONTAL);
            keyRows.addView(rowLayouts[row]);

            for (int col = 0; col < keysPerRow[row]; col++) {
                // keys of the number row are flagged
                boolean isSpecial = (row == 0);
                // Only number-row keys are created with the flag set; every key starts with this
                // class as its click listener, and some are replaced below.
                keyButtons[row][col] = new KeyButton2(context, isSpecial);
                keyButtons[row][col].setOnClickListener(this);
                rowLayouts[row].addView(keyButtons[row][col]);
            }
        }

        // set background drawables for special keys
        keyButtons[3][0].setBackgroundResource(drawableId("zix_qwerty_shift_btn_press")); // shift
        // Shift and delete sit at the two ends of row 3 and the four function keys fill row 4,
        // matching the "sh", "bs", "trm", "space", "rdm" and "hide" names.
        keyButtons[3][8].setBackgroundResource(drawableId("zix_qwerty_del_btn_press"));   // delete

        keyButtons[4][0].setBackgroundResource(drawableId("zix_qwerty_mode_btn_press"));  // mode
        keyButtons[4][1].setBackgroundResource(drawableId("zix_qwerty_space_btn_press")); // space
        keyButtons[4][2].setBackgroundResource(drawableId("zix_qwerty_remap_btn_press")); // remap
        keyButtons[4][3].setBackgroundResource(drawableId("zix_qwerty_hide_btn_press"));  // hide

        // store references for quick access
        remapButton = keyButtons[4][2];
        // Fields from KeypadBase, so the base class can reach the remap and delete buttons
        // directly.
        deleteButton = keyButtons[3][8];

        // toggle shift on/off
        keyButtons[3][0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the one set in the loop above, so shift clicks never
                // reach onClick.
                toggleShift();
            }
        });

        // toggle symbol mode
        keyButtons[4][0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shift is cleared first because toggleShift returns early once symbolMode is
                // true; otherwise shifted could stay set while symbols are shown.
                if (shifted) {
                    toggleShift();
                }
                // applyKeyImages takes the target mode (0 lowercase, 2 symbols) before the flag is
                // flipped, so the images for the new mode are drawn while symbolMode still holds
                // the old value.
                if (symbolMode) {
                    applyKeyImages(0);
                } else {
                    applyKeyImages(2);
                }
                // After the flip the descriptions describe the key's next action: in symbol mode
                // it offers switching back to letters.
                symbolMode = !symbolMode;

                if (isAccessibilityEnabled()) {
                    if (symbolMode) {
                        keyButtons[4][0].setContentDescription(KeyLabels.getString(inputActivity,
                                "zix_funckey_change_eng"));
                        keyButtons[3][0].setContentDescription(KeyLabels.getString(inputActivity,
                                "zix_funckey_shift"));
                    } else {
                        keyButtons[4][0].setContentDescription(KeyLabels.getString(inputActivity,
                                "zix_funckey_change_sym"));
                        updateShiftDescription();
                    }
                } else {
                    // With accessibility off, both descriptions are cleared so stale text is not
                    // read out later.
                    keyButtons[4][0].setContentDescription(null);
                    keyButtons[3][0].setContentDescription(null);
                }
            }
        });

        // hide keyboard
        keyButtons[4][3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the base class's hideButton.
                hideButton.performClick();
            }
        });

        // space bar
        keyButtons[4][1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Space commits a single blank directly and does not clear shift.
                commitText(" ");
            }
        });

        // set accessibility descriptions
        if (isAccessibilityEnabled()) {
            keyButtons[3][0].setContentDescription(KeyLabels.getString(inputActivity,
                    "zix_funckey_shift"));
            keyButtons[3][8].setContentDescription(KeyLabels.getString(inputActivity,
                    "zix_funckey_backspace"));
            keyButtons[4][0].setContentDescription(KeyLabels.getString(inputActivity,
                    "zix_funckey_change_mode"));
            keyButtons[4][1].setContentDescription(KeyLabels.getString(inputActivity,
                    "zix_funckey_space"));
            keyButtons[4][2].setContentDescription(KeyLabels.getString(inputActivity,
                    "zix_funckey_remap"));
            keyButtons[4][3].setContentDescription(KeyLabels.getString(inputActivity,
                    "zix_funckey_hide"));
        } else {
            keyButtons[3][0].setContentDescription(null);
            keyButtons[3][8].setContentDescription(null);
            keyButtons[4][0].setContentDescription(null);
            keyButtons[4][1].setContentDescription(null);
            keyButtons[4][2].setContentDescription(null);
            keyButtons[4][3].setContentDescription(null);
        }

        // topPanel sits above keyRows in the vertical layout; computeSizes later gives it the
        // screen height left over above the keyboard.
        verticalLayout.addView(topPanel);
        verticalLayout.addView(keyRows);

        // image layer for key images
        imageLayer = new RelativeLayout(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayer.setLayoutParams(imageParams);

        // Image views are created now but left unplaced and without drawables until computeSizes
        // calls applyKeyImages.
        createKeyImages();

        // popup layer for key preview
        popupLayer = new RelativeLayout(context);
        RelativeLayout.LayoutParams popupParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupLayer.setLayoutParams(popupParams);

        // Order of addView sets drawing and touch order: the popup layer, added last, is on top.
        rootLayout.addView(verticalLayout);
        rootLayout.addView(imageLayer);
        rootLayout.addView(popupLayer);

        // Adds the whole tree to this keypad view.
        addView(rootLayout);
    }

    /**
     * Resolves a drawable by name in the app package; getIdentifier returns 0 when no such
     * drawable exists.
     */
    private int drawableId(String name) {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    // apply key images for given layout mode
    private void applyKeyImages(int mode) {
        // Re-places and re-draws the faces of the single-character keys in rows 0 to 3 for mode 0
        // (lowercase), 1 (shifted) or 2 (symbols), then the shift, mode and delete faces. The mode
        // comes from the argument, not the flags, so callers can draw a mode before flipping a
        // flag.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < keysPerRow[row]; col++) {
                ImageView iv = keyImages[row][col];
                String key = lowerKeys[row][col];

                // Multi-character names (shift, delete, function keys) are skipped here and
                // handled individually below.
                if (1 == key.length()) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            keyWidth, keyHeight);
                    // Image coordinates come from the same keyLefts and rowBounds that the touch
                    // handler reads, so each drawn face lines up with its hit area.
                    params.leftMargin = keyLefts[row][col];

                    // offset for shuffled (shifted) keys
                    if (keyShifted[row][col]) {
                        // Same offset as the extra left margin given to shifted buttons in
                        // computeSizes, keyWidth / 2 + keyMarginX; e.g. keyWidth 87 and keyMarginX
                        // 5 move the face 48 px right.
                        params.leftMargin = params.leftMargin + keyWidth / 2 + keyMarginX;
                    }

                    // rowBounds are in screen coordinates starting at keyboardTop, while this
                    // layer starts below the status bar, hence the subtraction.
                    params.topMargin = rowBounds[row][0] - statusBarHeight;
                    iv.setLayoutParams(params);

                    // determine drawable based on mode
                    String drawableName;
                    // Drawables are always named after the lowercase key. The number row has no
                    // capital faces, so "1" in mode 1 gives "zix_btn_1_normal", while "q" gives
                    // "zix_btn_q_capital" and, in mode 2, "zix_btn_q_special".
                    if (row != 0 && 1 == mode) {
                        drawableName = "zix_btn_" + key + "_capital";
                    } else if (2 == mode) {
                        drawableName = "zix_btn_" + key + "_special";
                    } else {
                        drawableName = "zix_btn_" + key + "_normal";
                    }
                    // A name with no drawable yields id 0, which setImageResource below receives
                    // as is.
                    int resId = drawableId(drawableName);

                    // get current key label
                    String label;
                    // The spoken label follows the table for the mode, so in mode 2 the "q" slot
                    // is described as "`".
                    if (2 == mode) {
                        label = symbolKeys[row][col];
                    } else if (1 == mode) {
                        label = upperKeys[row][col];
                    } else {
                        label = lowerKeys[row][col];
                    }

                    // set accessibility description for key
                    if (isAccessibilityEnabled() && label != null) {
                        // KeyLabels turns the raw key text into a spoken description; the result
                        // is stored as a String.
                        CharSequence desc = textResolver.describeKey((Context) inputActivity,
                                (CharSequence) label);
                        String descStr = desc.toString();
                        keyButtons[row][col].setContentDescription(descStr);
                    } else {
                        keyButtons[row][col].setContentDescription(null);
                    }

                    iv.setImageResource(resId);
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }
        }

        // shift key image
        RelativeLayout.LayoutParams shiftParams = new RelativeLayout.LayoutParams(
                wideKeyWidth, keyHeight);
        shiftParams.leftMargin = keyLefts[3][0];
        shiftParams.topMargin = rowBounds[3][0] - statusBarHeight;
        keyImages[3][0].setLayoutParams(shiftParams);

        // Mode 1 shows the pushed shift face and the locked shift background; modes 0 and 2 both
        // use the normal ones.
        if (mode == 1) {
            keyImages[3][0].setImageResource(drawableId("zix_shift_push"));
            keyButtons[3][0].setBackgroundResource(drawableId("zix_qwerty_shift_btn_lock"));
        } else {
            keyImages[3][0].setImageResource(drawableId("zix_shift_normal"));
            keyButtons[3][0].setBackgroundResource(drawableId("zix_qwerty_shift_btn_press"));
        }
        keyImages[3][0].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // mode toggle key image
        RelativeLayout.LayoutParams modeParams = new RelativeLayout.LayoutParams(
                funcKeyWidth, keyHeight);
        modeParams.leftMargin = keyLefts[4][0];
        modeParams.topMargin = rowBounds[4][0] - statusBarHeight;
        keyImages[4][0].setLayoutParams(modeParams);

        // The mode key shows the mode it switches to: the text face while symbols are shown, the
        // special face otherwise.
        if (mode == 2) {
            keyImages[4][0].setImageResource(drawableId("zix_toggle_txt"));
        } else {
            keyImages[4][0].setImageResource(drawableId("zix_toggle_special"));
        }
        keyImages[4][0].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // delete key image
        updateDeleteKey();
    }

    // create all key image views
    private void createKeyImages() {
        // Creates an image for every key slot, including shift, delete and the bottom row, so
        // later code can place any of them.
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < keysPerRow[row]; col++) {
                keyImages[row][col] = new ImageView(context);
                imageLayer.addView(keyImages[row][col]);
            }
        }
    }

    // toggle shift state
    private void toggleShift() {
        // Shift does nothing while symbols are shown.
        if (symbolMode) {
            return;
        }

        // Draws the images for the opposite state before flipping the flag; updateShiftDescription
        // then reads the new value.
        if (shifted) {
            applyKeyImages(0);
        } else {
            applyKeyImages(1);
        }
        shifted = !shifted;
        updateShiftDescription();
    }

    // position and image the delete key
    private void updateDeleteKey() {
        // Delete uses the wide width and its own absolute left from computeKeyPositions, and is
        // never shown offset.
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
                wideKeyWidth, keyHeight);
        deleteParams.leftMargin = keyLefts[3][8];
        deleteParams.topMargin = rowBounds[3][0] - statusBarHeight;
        keyImages[3][8].setLayoutParams(deleteParams);
        keyImages[3][8].setImageResource(drawableId("zix_del_normal"));
        keyImages[3][8].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    // compute Y bounds and X positions for all keys
    private void computeKeyPositions() {
        // Fills rowBounds and keyLefts from keyboardTop, keyHeight, keyWidth, the margins and
        // keyShifted, so computeSizes must set all of these first.
        for (int row = 0; row < 5; row++) {
            // vertical position
            if (row == 0) {
                // The first row starts one vertical margin below the keyboard top; e.g.
                // keyboardTop 1000 and keyMarginY 8 give top 1008.
                rowBounds[0][0] = keyboardTop + keyMarginY;
            } else {
                // Each later row starts two margins below the previous bottom; with keyHeight 120,
                // row 0 spans 1008 to 1128 and row 1 starts at 1144.
                rowBounds[row][0] = rowBounds[row - 1][1] + keyMarginY * 2;
            }
            // The stored bottom excludes the margin gap, so a touch in a gap has y between one
            // row's bottom and the next row's top.
            rowBounds[row][1] = rowBounds[row][0] + keyHeight;

            // Rows 0 to 3 are laid out key by key; row 4 has fixed function-key spacing.
            if (4 != row) {
                // regular rows: compute left positions key by key
                for (int col = 0; col < keysPerRow[row]; col++) {
                    if (col == 0) {
                        // keyMarginX * 5 / 2 is integer math: a margin of 5 gives 12.
                        keyLefts[row][col] = keyMarginX * 5 / 2;
                    } else if (3 == row && 1 == col) {
                        // follows the wider shift key
                        keyLefts[row][col] = keyLefts[row][col - 1]
                                + wideKeyWidth + keyMarginX * 2;
                    } else if (3 == row && 8 == col) {
                        // delete key position
                        keyLefts[row][col] = wideKeyWidth + keyWidth * 8
                                + keyMarginX * 20;
                    } else if (keyShifted[row][col - 1]) {
                        // After a shifted key the step grows by wideKeyWidth, which is keyWidth *
                        // 3 / 2 + keyMarginX. With keyWidth 80 and keyMarginX 5 the normal step is
                        // 90 and this one 135, so the extra 45 carries the previous key's offset
                        // to every key after it.
                        keyLefts[row][col] = keyLefts[row][col - 1]
                                + wideKeyWidth + keyMarginX * 2;
                    } else {
                        keyLefts[row][col] = keyLefts[row][col - 1]
                                + keyWidth + keyMarginX * 2;
                    }
                }
            } else {
                // bottom row: mode, space, remap, hide keys
                keyLefts[4][0] = keyMarginX * 5 / 2;
                // Mode key is funcKeyWidth wide plus a margin on each side before the space bar.
                keyLefts[4][1] = keyLefts[4][0] + funcKeyWidth + keyMarginX * 2;
                // The gap covers the space bar, whose button width is keyWidth * 6 + keyMarginX *
                // 10, plus its two margins: funcKeyWidth * 3 + keyMarginX * 6 equals keyWidth * 6
                // + keyMarginX * 12.
                keyLefts[4][2] = keyLefts[4][1] + funcKeyWidth * 3 + keyMarginX * 6;
                // Hide follows the remap key after one function-key width and two margins.
                keyLefts[4][3] = keyLefts[4][2] + funcKeyWidth + keyMarginX * 2;
            }
        }
    }

    // update accessibility description for shift key
    private void updateShiftDescription() {
        // With accessibility off the description is cleared rather than left at its last value.
        if (isAccessibilityEnabled()) {
            if (shifted) {
                keyButtons[3][0].setContentDescription(KeyLabels.getString(inputActivity,
                        "zix_funckey_shift_on"));
            } else {
                keyButtons[3][0].setContentDescription(KeyLabels.getString(inputActivity,
                        "zix_funckey_shift_off"));
            }
        } else {
            keyButtons[3][0].setContentDescription(null);
        }
    }

    // re-apply sizing and function key images
    @Override
    public final void relayout() {
        // Sizes, offsets, position tables and letter images are all rebuilt first; the fixed faces
        // of row 4 and delete are then placed from the new tables.
        computeSizes();

        // delete key
        updateDeleteKey();

        RelativeLayout.LayoutParams params;

        // remap key
        params = new RelativeLayout.LayoutParams(funcKeyWidth, keyHeight);
        // Remap and hide faces are drawn half a margin left of their slot, while the space face
        // uses its slot unchanged.
        params.leftMargin = keyLefts[4][2] - keyMarginX / 2;
        params.topMargin = rowBounds[4][0] - statusBarHeight;
        keyImages[4][2].setLayoutParams(params);
        keyImages[4][2].setImageResource(drawableId("zix_re_normal"));
        keyImages[4][2].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // space key
        params = new RelativeLayout.LayoutParams(keyWidth * 6 + keyMarginX * 10, keyHeight);
        // The space face's width matches the width computeSizes gives the space button.
        params.leftMargin = keyLefts[4][1];
        params.topMargin = rowBounds[4][0] - statusBarHeight;
        keyImages[4][1].setLayoutParams(params);
        keyImages[4][1].setImageResource(drawableId("zix_space"));
        keyImages[4][1].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // hide key
        params = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
        // The hide face is keyWidth wide, matching its button: computeSizes widens only names of
        // length 2, 3 and 5, and "hide" has 4 characters.
        params.leftMargin = keyLefts[4][3] - keyMarginX / 2;
        params.topMargin = rowBounds[4][0] - statusBarHeight;
        keyImages[4][3].setLayoutParams(params);
        keyImages[4][3].setImageResource(drawableId("zix_hide_normal"));
        keyImages[4][3].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public final void commitText(String text) {
        // Every committed key, including the space bar, goes through the activity's appendInput.
        inputActivity.appendInput(text);
    }

    @Override
    public final void computeSizes() {
        // Derives every size from the current orientation and screen, resizes the views, picks new
        // offset keys, recomputes the position tables, redraws the faces for the current mode and
        // installs a fresh popup touch listener. Each call replaces the previous offsets.
        Configuration config = resources.getConfiguration();
        portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;

        // determine status bar height
        if (isFullScreen(1)) {
            // In full screen there is no status bar, so screen y and layer y coincide.
            statusBarHeight = 0;
        } else {
            // Reads the platform's status bar height dimension, used to convert between screen
            // coordinates and layer coordinates.
            int statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(statusBarResId);
        }

        // Metrics are in pixels for the current orientation, so width and height swap when the
        // device rotates.
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // key width from screen and margins
        keyWidth = (screenWidth - keyMarginX * 24) / 11;
        // Eleven key widths plus 24 margins fill the width; e.g. 1080 px and keyMarginX 5 give
        // (1080 - 120) / 11 = 87 after truncation. The wide key is then 87 * 3 / 2 + 5 = 135.
        wideKeyWidth = keyWidth * 3 / 2 + keyMarginX;
        // The shift doubles the sum: (87 + 5) << 1 = 184.
        funcKeyWidth = (keyWidth + keyMarginX) << 1;

        // key height from aspect ratios
        if (portrait) {
            // The truncated dimension is divided by 3 before use; a value below 3 px becomes 0 and
            // takes the fallback ratio.
            int portWidthRate = (int) resources.getDimension(resources.getIdentifier(
                    "qwerty_key_width_portrait_rate", "dimen", packageName)) / 3;
            int portHeightRate = (int) resources.getDimension(resources.getIdentifier(
                    "qwerty_key_height_portrait_rate", "dimen", packageName)) / 3;
            if (portWidthRate == 0 || portHeightRate == 0) {
                // Portrait default ratio 82:56, e.g. keyWidth 87 gives keyHeight 7134 / 56 = 127.
                keyHeight = keyWidth * 82 / 56;
            } else {
                // Key height is keyWidth times width rate over height rate, using the dimens as
                // plain numbers.
                keyHeight = keyWidth * portWidthRate / portHeightRate;
            }
        } else {
            int landWidthRate = (int) resources.getDimension(resources.getIdentifier(
                    "qwerty_key_width_landscape_rate", "dimen", packageName));
            int landHeightRate = (int) resources.getDimension(resources.getIdentifier(
                    "qwerty_key_height_landscape_rate", "dimen", packageName));
            if (landWidthRate == 0 || landHeightRate == 0) {
                // Landscape default is half the portrait ratio, 41:56, so the same keyWidth gives
                // half the height (87 gives 63).
                keyHeight = keyWidth * 41 / 56;
            } else {
                keyHeight = keyWidth * landWidthRate / landHeightRate;
            }
        }

        // total keyboard height
        keyboardHeight = keyHeight * 5 + keyMarginY * 10;

        // cap landscape keyboard height
        if (!portrait) {
            // In landscape the whole keyboard is held to a percentage of the screen height.
            int maxHeight;
            // getInteger throws if the resource id is 0, so only a stored value of 0 reaches the
            // 60 percent fallback.
            int heightRate = resources.getInteger(resources.getIdentifier(
                    "rate_landscape_height", "integer", packageName));
            if (heightRate != 0) {
                maxHeight = screenHeight * heightRate / 100;
            } else {
                maxHeight = screenHeight * 60 / 100;
            }

            // When capped, keyHeight is recomputed from the cap; e.g. screen height 1080 at 60
            // percent gives 648, and with keyMarginY 8 the key height becomes (648 - 80) / 5 =
            // 113.
            if (keyboardHeight > maxHeight) {
                keyboardHeight = maxHeight;
                keyHeight = (maxHeight - keyMarginY * 10) / 5;
            }
        }

        // Five key heights plus ten vertical margins; keyboardTop is its screen y, e.g. 2000 -
        // (127 * 5 + 80) = 1285.
        keyboardTop = screenHeight - keyboardHeight;
        // The top panel fills the space between the status bar and the keyboard.
        topPanelHeight = keyboardTop - statusBarHeight;

        // update top panel and key rows size
        topPanel.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, topPanelHeight));
        // New LinearLayout params fit the vertical layout that holds both panels.
        keyRows.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, keyboardHeight));

        // apply sizes to all key buttons
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < keysPerRow[row]; col++) {
                // Height is copied from the first row layout's params, which the constructor sets
                // to MATCH_PARENT, so each key fills its weighted row.
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
                        keyWidth, rowLayouts[0].getLayoutParams().height);
                keyParams.setMargins(keyMarginX, keyMarginY,
                        keyMarginX, keyMarginY);

                // Width is chosen by name length: "sh" and "bs" get the wide width, "trm" and
                // "rdm" the function width, and "space" six keys plus ten margins; "hide" and
                // single characters keep keyWidth.
                if (2 == lowerKeys[row][col].length()) {
                    keyParams.width = wideKeyWidth;
                } else if (3 == lowerKeys[row][col].length()) {
                    keyParams.width = funcKeyWidth;
                } else if (5 == lowerKeys[row][col].length()) {
                    // With keyWidth 87 and keyMarginX 5, the space bar is 87 * 6 + 50 = 572 px.
                    keyParams.width = keyWidth * 6 + keyMarginX * 10;
                }

                keyButtons[row][col].setLayoutParams(keyParams);
            }
        }

        // randomly offset key positions
        keyShifted = new Boolean[5][10];
        // All real slots start unshifted; the unused tail slots stay null and are never read,
        // because every loop stops at keysPerRow.
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < keysPerRow[row]; col++) {
                keyShifted[row][col] = false;
            }
        }

        // Only rows 0 to 3 get offsets; the bottom row keeps fixed positions.
        for (int row = 0; row < 4; row++) {
            // The first shufflePicks[row] indices of the returned array are used; e.g. row 2 reads
            // four of them.
            int[] shuffledIndices = KeyImages.randomIndices(shuffleCounts[row] + 1);
            for (int i = 0; i < shufflePicks[row]; i++) {
                int col = shuffledIndices[i];
                // Indices past the row's last key are skipped, so a row can end up with fewer
                // offset keys than picks.
                if (col < keysPerRow[row]) {
                    LinearLayout.LayoutParams shuffleParams;
                    // In row 3 the offset goes to the key right of the picked index, so shift in
                    // column 0 is never offset, and a pick of 7 offsets delete in column 8.
                    if (3 == row) {
                        // Delete must keep its wide width when it receives the offset margin.
                        if (7 == col) {
                            // the shifted key is the wide delete key
                            shuffleParams = new LinearLayout.LayoutParams(
                                    wideKeyWidth, rowLayouts[0].getLayoutParams().height);
                        } else {
                            shuffleParams = new LinearLayout.LayoutParams(
                                    keyWidth, rowLayouts[0].getLayoutParams().height);
                        }
                        // The left margin grows from keyMarginX to keyMarginX * 2 + keyWidth / 2,
                        // pushing this key and, in the LinearLayout, every key after it right by
                        // keyWidth / 2 + keyMarginX.
                        shuffleParams.setMargins(keyMarginX * 2 + keyWidth / 2,
                                keyMarginY, keyMarginX, keyMarginY);
                        // A repeated pick sets the same params again, so duplicates do not stack
                        // offsets.
                        keyButtons[row][col + 1].setLayoutParams(shuffleParams);
                        keyShifted[row][col + 1] = true;
                    } else {
                        shuffleParams = new LinearLayout.LayoutParams(
                                keyWidth, rowLayouts[0].getLayoutParams().height);
                        shuffleParams.setMargins(keyMarginX * 2 + keyWidth / 2,
                                keyMarginY, keyMarginX, keyMarginY);
                        keyButtons[row][col].setLayoutParams(shuffleParams);
                        keyShifted[row][col] = true;
                    }
                }
            }
        }

        // Positions depend on keyShifted, so they are computed only after the offsets above are
        // chosen.
        computeKeyPositions();

        // re-apply current mode images
        if (symbolMode) {
            // Redraw uses the current flags so a resize keeps the mode on screen.
            applyKeyImages(2);
        } else if (shifted) {
            applyKeyImages(1);
        } else {
            applyKeyImages(0);
        }

        // popup preview on touch
        popupLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the touch to a row and column using the same tables that placed the images,
                // shows a preview for character keys on down and move, and clicks the key on up.
                // Returning false lets the touch pass to the views underneath.
                int clickedRow = -1;
                // Event y is relative to this layer; adding statusBarHeight converts it to the
                // screen coordinates of rowBounds.
                int touchY = (int) (event.getY() + statusBarHeight);
                int touchX;

                // find which row was touched
                if (touchY < rowBounds[0][0]) {
                    // Touches above the first row hit no key.
                    clickedRow = -1;
                } else if (touchY > rowBounds[4][1]) {
                    // Touches below the last row are treated as the bottom row.
                    clickedRow = 4;
                } else {
                    // The first row whose bottom lies below the touch wins, so a touch in the gap
                    // between rows belongs to the lower row; with row 0 ending at 1128 and row 1
                    // starting at 1144, y 1130 gives row 1.
                    for (int row = 0; row < 5; row++) {
                        if (touchY < rowBounds[row][1]) {
                            clickedRow = row;
                            break;
                        }
                    }
                }

                // Column lookup works on the pre-offset lefts and then corrects for shifted keys.
                if (clickedRow >= 0) {
                    int clickedCol = -1;
                    int[] rowLefts = keyLefts[clickedRow];
                    int lastCol = keysPerRow[clickedRow] - 1;
                    touchX = (int) event.getX();

                    // find which column was touched
                    if (touchX > rowLefts[lastCol]) {
                        // For a shifted last key, only its drawn span counts: from left + keyWidth
                        // / 2 + keyMarginX over one key width.
                        if (keyShifted[clickedRow][lastCol]) {
                            // With left 800, keyWidth 87 and keyMarginX 5, the accepted x range is
                            // 848 to 935.
                            if (touchX >= rowLefts[lastCol] + keyWidth / 2
                                    + keyMarginX && touchX <= rowLefts[lastCol]
                                    + keyWidth / 2 + keyMarginX + keyWidth) {
                                clickedCol = lastCol;
                            }
                        } else if (touchX <= rowLefts[lastCol] + keyWidth) {
                            clickedCol = lastCol;
                        }
                    } else {
                        // Finds the first column whose next key starts right of the touch; x left
                        // of the first key also falls to column 0.
                        for (int col = 0; col < lastCol; col++) {
                            if (touchX >= rowLefts[col + 1]) {
                                continue;
                            }
                            // For a shifted key, the blank half key before its drawn face hits
                            // nothing; e.g. left 100, keyWidth 87 and keyMarginX 5 accept x only
                            // above 148.
                            if (keyShifted[clickedRow][col]) {
                                if (touchX > rowLefts[col] + keyWidth / 2 + keyMarginX) {
                                    clickedCol = col;
                                }
                            } else {
                                clickedCol = col;
                            }
                            break;
                        }
                    }

                    // only show popup for single-character keys
                    if (clickedCol < 0 || 1 < lowerKeys[clickedRow][clickedCol].length()) {
                        // No column, or a multi-character name such as shift or delete: the
                        // preview is cleared and the touch is left to the buttons underneath.
                        popupLayer.removeAllViews();
                        return false;
                    }

                    // Down and move redraw the preview, so dragging across keys moves it from key
                    // to key.
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {
                        // show key popup preview
                        popupLayer.removeAllViews();
                        ImageView popupImage = new ImageView(context);

                        if (1 == lowerKeys[clickedRow][clickedCol].length()) {
                            // The preview bitmap name comes from the lowercase key and both mode
                            // flags, and the bitmap is loaded at key size.
                            String resourceName = KeyImages.getKeyImageName(
                                    lowerKeys[clickedRow][clickedCol], shifted,
                                    symbolMode);
                            // When the bitmap cannot be loaded, no preview is added, yet the touch
                            // is still consumed and a later up still clicks the key.
                            Bitmap keyBitmap = KeyImages.loadKeyBitmap(context, resourceName,
                                    keyWidth, keyHeight);

                            if (keyBitmap != null) {
                                popupImage.setImageBitmap(keyBitmap);
                                popupLayer.addView(popupImage);

                                // Centers the bitmap over the button's measured width, less one
                                // margin, starting from the pre-offset left.
                                int popupLeft = keyLefts[clickedRow][clickedCol]
                                        + (keyButtons[clickedRow][clickedCol].getWidth()
                                           - keyMarginX - keyBitmap.getWidth()) / 2;

                                // Shifted keys get the same half-key-plus-margin shift as their
                                // images.
                                if (keyShifted[clickedRow][clickedCol]) {
                                    popupLeft += keyWidth / 2 + keyMarginX;
                                }

                                // The preview's bottom edge sits on the key's bottom, so a preview
                                // taller than the key extends upward over the row above.
                                int popupTop = rowBounds[clickedRow][1] - keyBitmap.getHeight() - statusBarHeight;

                                // Before Honeycomb, setX and setY are not available, so a
                                // zero-length translate animation with fillAfter holds the view at
                                // the target offset.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                    TranslateAnimation anim = new TranslateAnimation(
                                            popupLeft, popupLeft, popupTop, popupTop);
                                    anim.setFillAfter(true);
                                    anim.setDuration(0);
                                    popupImage.startAnimation(anim);
                                } else {
                                    popupImage.setX(popupLeft);
                                    popupImage.setY(popupTop);
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // release: remove popup and click the key
                        popupLayer.removeAllViews();
                        // The click goes to the button's listener, which for character keys is
                        // onClick in this class.
                        keyButtons[clickedRow][clickedCol].performClick();
                    }
                    // Consuming the touch keeps later move and up events coming to this layer for
                    // character keys.
                    return true;
                } else {
                    // Touches above the keyboard clear the preview and are not consumed.
                    popupLayer.removeAllViews();
                    return false;
                }
            }
        });
    }

    @Override
    public final void onClick(View v) {
        // Finds the clicked button by identity across the whole grid.
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < keysPerRow[row]; col++) {
                if (keyButtons[row][col] == v) {
                    // The lowercase name gives the key's type by length before any mode lookup.
                    String key = lowerKeys[row][col];

                    // Only "space" is longer than 4 characters.
                    if (4 < key.length()) {
                        // space key
                        key = " ";
                    } else if (1 < key.length()) {
                        // function keys: forward the click
                        keyButtons[row][col].performClick();
                        continue;
                    } else if (symbolMode) {
                        // Symbol mode takes priority: shifted is always false here, since entering
                        // symbol mode clears it and toggleShift ignores calls while symbols are
                        // shown.
                        key = symbolKeys[row][col];
                    } else if (shifted) {
                        // The uppercase text is read before toggleShift clears the flag, so one
                        // shifted character is committed and the keypad returns to lowercase. The
                        // number row keeps its digits but still clears shift.
                        key = upperKeys[row][col];
                        toggleShift();
                    }

                    // Reached for space and every single-character key; function keys leave the
                    // loop iteration above without committing.
                    commitText(key);
                }
            }
        }
    }
}
