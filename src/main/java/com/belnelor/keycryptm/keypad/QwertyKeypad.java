/*
 * Builds an on-screen QWERTY keypad that spreads its character keys over wider rows with blank gap
 * slots, and sends the chosen text to the hosting activity's commitText. Three stacked layers do
 * the work: a LinearLayout grid of buttons that receives clicks, an overlay of absolutely
 * positioned ImageViews that draws each key face, and a top popup layer that maps raw touch
 * coordinates to a row and column, shows a preview bitmap and clicks the matching button on
 * release. measureLayout, which relayout also calls, must run before any touch or toggle, because
 * it sizes the keys, fills displayLabels and computes the rowTops and columnLefts that the other
 * methods read. The shifted and symbolMode flags choose which label table, image set and
 * accessibility text apply.
 */
package com.belnelor.keycryptm.keypad;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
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
 * Acts as the shared click listener for every key button; the shift key and the bottom-row keys
 * replace it with their own listeners.
 */
public final class QwertyKeypad extends KeypadBase implements View.OnClickListener
{
    /**
     * Symbol labels by row and position, parallel to lowerLabels, so a key's symbol sits at the
     * same indices as its lowercase base label, e.g. "1" at [0][0] gives "!". The markers "sh",
     * "bs" and "func" mark the shift, delete and bottom-row function keys.
     */
    private final String[][] symbolLabels = { { "!", "@", "#", "$", "%", "^", "&", "*", "(", ")" },
            { "`", "~", "-", "_", "=", "+", "[", "]", "{", "}" },
            { ";", ":", "'", "\"", "<", ">", "/", "\\", "|" },
            { "sh", "\u20ac", "\u00a3", "\u00a5", "\u20a9", ",", ".", "?",
                    "bs" }, { "func", "func", "func", "func", "func" } };
    /**
     * Base labels stored in displayLabels; upperLabel and symbolLabel find a label's index here
     * and read the other tables at that index.
     */
    private final String[][] lowerLabels = { { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
            { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" }, { "a", "s", "d", "f", "g", "h", "j", "k", "l" },
            { "sh", "z", "x", "c", "v", "b", "n", "m", "bs" },
            { "func", "func", "func", "func", "func" } };
    /**
     * Uppercase counterparts by position; the row 0 digits match lowerLabels, so shift leaves them
     * unchanged.
     */
    private final String[][] upperLabels = { { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
            { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" }, { "A", "S", "D", "F", "G", "H", "J", "K", "L" },
            { "sh", "Z", "X", "C", "V", "B", "N", "M", "bs" },
            { "func", "func", "func", "func", "func" } };

    /**
     * Number of slots in each row over which that row's characters and gaps are spread; row 3
     * counts only its eight middle slots, columns 1 to 8, which sit between shift and delete.
     */
    private final int[] keysPerRowLayout = { 11, 11, 11, 8 };
    /**
     * Gap slots per row, so slots minus gaps equals the number of characters: 11-1=10 digits,
     * 11-1=10 letters, 11-2=9 letters, 8-1=7 letters.
     */
    private final int[] rowCount = { 1, 1, 2, 1 };
    private IxCustomInputActivity activity = null;
    /**
     * Button grid indexed [row][column] with room for 11 columns; only the first keyCounts[row]
     * entries of each row are created.
     */
    KeyButton2[][] keyButtons;
    /**
     * Overlay images parallel to keyButtons; each is placed over its button and shows the key
     * face.
     */
    private ImageView[][] keyImages;

    int[] keyCounts;

    // 0: bottom row with hide key, 6: bottom row with cancel and confirm keys
    private int mode;
    private boolean portrait;

    private KeyLabels keypadStrings;

    private LinearLayout keypadLayout;
    private LinearLayout[] rowLayouts;

    int keyHeight;
    int keyWidth;
    private int wideKeyWidth;
    private int modeKeyWidth;
    private int spaceKeyWidth;
    private int screenWidth;
    private int screenHeight;
    /**
     * Screen y of the keypad's top edge, which is screenHeight minus keyboardHeight.
     */
    private int keypadTop;
    private int topPanelHeight;

    /**
     * [row][0] is a row's top and [row][1] its bottom, both in screen coordinates; views subtract
     * statusBarHeight and touches add it before they are compared with these values.
     */
    int[][] rowTops;
    /**
     * Left x of each key in each row, derived to match where the LinearLayout margins put the
     * buttons.
     */
    int[][] columnLefts;
    int keyMarginWidth;
    private int keyMarginHeight;

    Context context;
    private Resources resources;
    private String packageName;
    private KeyButton2 shiftButton;
    private KeyButton2 modeButton;
    private KeyButton2 spaceButton;
    /**
     * Lowercase base label of each slot, with "-1" for a gap; rebuilt on every measureLayout.
     */
    String[][] displayLabels;

    /**
     * Topmost layer: it receives touches first and holds the preview image.
     */
    RelativeLayout popupLayout;
    /**
     * Holds the keyImages above the buttons; these images get no click listeners, so touches pass
     * through them to the buttons underneath.
     */
    private RelativeLayout overlayLayout;

    public QwertyKeypad(IxCustomInputActivity ain)
    {
        // Defaults to mode 0, the bottom row with a hide key.
        this(ain, 0);
    }

    /**
     * Builds the view tree once; sizes, labels and positions stay unset until measureLayout runs.
     * layoutMode must be 0 or 6, because only those values set keyCounts and any other value
     * leaves it null for the row loop below.
     */
    public QwertyKeypad(IxCustomInputActivity ain, int layoutMode)
    {
        super(ain);

        activity = ain;
        shifted = false;
        symbolMode = false;

        mode = layoutMode;

        if (0 == mode)
        {
            // Row 3 holds shift, eight slots and delete; the bottom row holds four keys in mode 0
            // and five in mode 6.
            keyCounts = new int[] { 11, 11, 11, 10, 4 };
        }
        else if (6 == mode)
        {
            keyCounts = new int[] { 11, 11, 11, 10, 5 };
        }

        keypadStrings = new KeyLabels(activity);
        context = activity.getApplicationContext();
        resources = activity.getResources();
        packageName = activity.getPackageName();

        RelativeLayout all = new RelativeLayout(context);
        all.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        rowTops = new int[5][2];
        columnLefts = new int[5][11];
        rowLayouts = new LinearLayout[5];
        keyButtons = new KeyButton2[5][11];
        keyImages = new ImageView[5][11];

        LinearLayout contentView = new LinearLayout(context);
        contentView
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);

        // topPanelHeight is still 0 here and keyboardHeight comes from the base class;
        // measureLayout replaces both layout params with measured heights.
        topPanel = new RelativeLayout(context);
        topPanel.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, topPanelHeight));

        keypadLayout = new LinearLayout(context);
        keypadLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight));
        keypadLayout.setOrientation(LinearLayout.VERTICAL);

        // getIdentifier returns 0 when the package defines no such color, and the fixed color
        // below is used in that case.
        int backgroundId = resources.getIdentifier("zix_qwerty_keypad_bg",
                "color", packageName);

        if (0 != backgroundId)
        {
            keypadLayout.setBackgroundResource(backgroundId);
        }
        else
        {
            keypadLayout.setBackgroundColor(Color.parseColor("#FFADB2B9"));
        }

        // Consumes touches that land on the keypad background between keys, so they travel no
        // further.
        keypadLayout.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // Pixel margins around each key; the fallbacks below apply when a dimension truncates to
        // 0.
        keyMarginWidth = (int) resources.getDimension(resources.getIdentifier(
                "qwerty_key_margin_width", "dimen", packageName));

        keyMarginHeight = (int) resources.getDimension(resources
                .getIdentifier("qwerty_key_margin_height", "dimen",
                        packageName));

        if (0 == keyMarginWidth)
        {
            keyMarginWidth = 5;
        }

        if (0 == keyMarginHeight)
        {
            keyMarginHeight = 8;
        }

        // Each row takes weight 1 of the keypad height, and each button is created with a flag
        // that is true only for row 0.
        for (int row = 0; row < 5; ++row)
        {
            rowLayouts[row] = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.setMargins(keyMarginWidth, 0, keyMarginWidth, 0);
            rowLayouts[row].setLayoutParams(layoutParams);
            rowLayouts[row].setOrientation(LinearLayout.HORIZONTAL);

            keypadLayout.addView(rowLayouts[row]);

            for (int column = 0; column < keyCounts[row]; ++column)
            {
                keyButtons[row][column] = new KeyButton2(context,
                        0 == row);

                // Every button starts with this class's onClick; the shift, mode, space and
                // bottom-row keys have their listeners replaced below.
                keyButtons[row][column].setOnClickListener(this);

                rowLayouts[row].addView(keyButtons[row][column]);
            }
        }

        // Column 9 of row 3 is the delete key and column 0 is the shift key, which matches the
        // "bs" and "sh" labels that measureLayout puts there.
        deleteButton = keyButtons[3][9];
        deleteButton.setBackgroundResource(getDrawableId("zix_qwerty_del_btn_press"));

        final QwertyKeypad self = this;

        shiftButton = keyButtons[3][0];
        shiftButton.setBackgroundResource(getDrawableId("zix_qwerty_shift_btn_press"));

        // Replaces the shared listener, so a shift click toggles state instead of reaching
        // onClick.
        shiftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                self.toggleShift();
            }
        });

        // Mode 0 bottom row in column order: mode, space, remap, hide. The widths in measureLayout
        // and the images in relayout assume this order.
        if (0 == mode)
        {
            modeButton = keyButtons[4][0];
            modeButton.setBackgroundResource(getDrawableId("zix_qwerty_mode_btn_press"));
            modeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    self.toggleSymbolMode();
                }
            });

            spaceButton = keyButtons[4][1];
            spaceButton.setBackgroundResource(getDrawableId("zix_qwerty_space_btn_press"));
            spaceButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    self.sendText(" ");
                }
            });

            keyButtons[4][2].setBackgroundResource(getDrawableId("zix_qwerty_remap_btn_press"));
            remapButton = keyButtons[4][2];

            keyButtons[4][3].setBackgroundResource(getDrawableId("zix_qwerty_hide_btn_press"));
            // The hide key forwards its click to the base class's hideButton.
            keyButtons[4][3].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideButton.performClick();
                }
            });
        }
        else if (6 == mode)
        {
            // Mode 6 bottom row in column order: remap, mode, space, cancel, confirm. Cancel
            // forwards to hideButton and confirm to confirmButton, both from the base class.
            keyButtons[4][0].setBackgroundResource(getDrawableId("zix_qwerty_remap_btn_press"));
            remapButton = keyButtons[4][0];

            modeButton = keyButtons[4][1];

            modeButton.setBackgroundResource(getDrawableId("zix_qwerty_mode_btn_press"));
            modeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    self.toggleSymbolMode();
                }
            });

            spaceButton = keyButtons[4][2];
            spaceButton.setBackgroundResource(getDrawableId("zix_qwerty_space_btn_press"));
            spaceButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    self.sendText(" ");
                }
            });

            keyButtons[4][3].setBackgroundResource(getDrawableId("zix_qwerty_cancel_btn_press"));
            keyButtons[4][3].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideButton.performClick();
                }
            });

            keyButtons[4][4].setBackgroundResource(getDrawableId("zix_qwerty_confirm_btn_press"));
            keyButtons[4][4].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    confirmButton.performClick();
                }
            });

        }

        // Accessibility descriptions end with the mode suffix from getKeyboardLabel; when
        // accessibility is off, the descriptions are set to null.
        String sfx = getKeyboardLabel();
        if (isAccessibilityEnabled())
        {
            shiftButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_shift_off") + sfx);
            deleteButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_backspace") + sfx);
            modeButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_change_mode") + sfx);
            spaceButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_space") + sfx);
            remapButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_remap") + sfx);
            if (0 == mode)
            {
                keyButtons[4][3].setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_hide") + sfx);
            }
            else if (6 == mode)
            {
                keyButtons[4][3].setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_cancel") + sfx);

                keyButtons[4][4].setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_confirm") + sfx);
            }
        }
        else
        {
            shiftButton.setContentDescription(null);
            deleteButton.setContentDescription(null);
            keyButtons[4][0].setContentDescription(null);
            keyButtons[4][1].setContentDescription(null);
            keyButtons[4][2].setContentDescription(null);
            keyButtons[4][3].setContentDescription(null);
            if (6 == mode)
            {
                keyButtons[4][4].setContentDescription(null);
            }
        }

        // The top panel fills the space above the keypad, which keeps the keypad at the bottom.
        contentView.addView(topPanel);
        contentView.addView(keypadLayout);

        overlayLayout = new RelativeLayout(context);
        overlayLayout
                .setLayoutParams(new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));


        // Must come after overlayLayout is created, since each image is added to it.
        createKeyImages();

        popupLayout = new RelativeLayout(context);
        popupLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // The order of addView sets the z-order: buttons at the bottom, images above them and the
        // popup on top, so the popup sees touches first.
        all.addView(contentView);
        all.addView(overlayLayout);
        all.addView(popupLayout);

        addView(all);


    }

    /**
     * Maps a screen y to a row. Above row 0 gives -1, below row 4's bottom gives 4, and otherwise
     * the result is the first row whose bottom exceeds y, so the margin gap above a row counts as
     * that row. Example: row 0 spans 1000 to 1127 and row 1 starts at 1143, so y=1135 returns 1.
     */
    private int findRow(int y)
    {
        if (y < rowTops[0][0])
        {
            return -1;
        }
        if (y > rowTops[4][1])
        {
            return 4;
        }

        for (int i = 0; i < 5; ++i)
        {
            if (y < rowTops[i][1])
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Maps an x to a column of the given row. Past the last key's left edge gives the last column;
     * otherwise the result is the first column whose right neighbour starts right of x. So an x
     * left of column 0 still gives 0, and each margin between keys belongs to the key on its left.
     * Example with lefts 12, 109 and 206: x=100 gives 0 and x=150 gives 1.
     */
    private int findColumn(int row, int x)
    {
        if (x > columnLefts[row][keyCounts[row] - 1])
        {
            return keyCounts[row] - 1;
        }

        for (int i = 0; i < keyCounts[row] - 1; ++i)
        {
            if (x < columnLefts[row][i + 1])
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Finds the base label's index in lowerLabels and returns the uppercase entry at the same
     * index, e.g. row 1 "q" gives "Q"; returns null if the loop ends without a match.
     */
    private String upperLabel(int row, String baseString)
    {
        for (int i = 0; i < keyCounts[row]; ++i)
        {
            if (baseString.equalsIgnoreCase(lowerLabels[row][i]))
            {
                return upperLabels[row][i];
            }
        }

        return null;
    }

    /**
     * Returns 0 when the package has no drawable of that name.
     */
    private int getDrawableId(String name)
    {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    /**
     * Same index lookup, but into symbolLabels, e.g. row 1 "e" at index 2 gives "-".
     */
    private String symbolLabel(int row, String baseString)
    {
        for (int i = 0; i < keyCounts[row]; ++i)
        {
            if (baseString.equalsIgnoreCase(lowerLabels[row][i]))
            {
                return symbolLabels[row][i];
            }
        }

        return null;
    }

    private void toggleSymbolMode()
    {
        // Shift is released first, because toggleShift does nothing once symbolMode is true.
        if (shifted)
        {
            toggleShift();
        }

        // Redraws for the state being entered, 2 when switching to symbols and 0 when returning,
        // before the flag flips; updateKeyImages picks the mode key's image from this argument.
        updateKeyImages((symbolMode ? 0 : 2));

        symbolMode = !symbolMode;

        String sfx = getKeyboardLabel();
        if (isAccessibilityEnabled()) 
        {
            if (symbolMode)
                modeButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_change_eng") + sfx);
            else
                modeButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_change_sym") + sfx);
        } 
        else
        {
            modeButton.setContentDescription(null);
        }

        // Refreshes the shift description, since shifted may have changed above.
        updateShiftDescription();
    }

    /**
     * Replaces any previous preview with the key face bitmap for the current shift and symbol
     * state, loaded by KeyImages for keyWidth by keyHeight.
     */
    private void showPreview(int row, int column)
    {
        popupLayout.removeAllViews();

        String label = displayLabels[row][column];

        // Gaps, empty slots and multi-character function labels get no preview; a missing bitmap
        // also leaves the popup empty.
        if (TextUtils.isEmpty(label) || "-1" == label)
        {
            return;
        }
        if (1 != label.length())
        {
            return;
        }

        String imageName = KeyImages.getImageName(displayLabels[row][column],
                shifted, symbolMode);
        Bitmap bitmap = KeyImages.loadBitmap(context, imageName, keyWidth,
                keyHeight);
        if (null == bitmap)
        {
            return;
        }

        ImageView previewImage = new ImageView(context);
        previewImage.setImageBitmap(bitmap);

        popupLayout.addView(previewImage);

        // Centres the bitmap over the key and sets its bottom on the row's bottom edge, converted
        // to view coordinates. Example: left 12, button width 87, margin 5 and bitmap width 87
        // give 12 + (87-5-87)/2 = 10.
        int left = columnLefts[row][column]
                + (keyButtons[row][column].getWidth() - keyMarginWidth - bitmap
                        .getWidth()) / 2;
        int top = rowTops[row][1] - bitmap.getHeight() - statusBarHeight;

        // setX and setY need API 11, so older versions hold the offset with a zero-length
        // TranslateAnimation that setFillAfter keeps in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            TranslateAnimation move = new TranslateAnimation(left, left, top,
                    top);
            move.setFillAfter(true);
            move.setDuration(0);
            previewImage.startAnimation(move);
        }
        else
        {
            previewImage.setX(left);
            previewImage.setY(top);
        }
    }

    /**
     * Callers pass the state being shown, which can differ from the shifted and symbolMode flags
     * until the caller updates them; key descriptions are refreshed along with the images.
     */
    private void updateKeyImages(int state)
    {
        // state:
        // 0:Normal
        // 1:Shift
        // 2:Symbol
        for (int row = 0; row < 4; ++row)
        {
            for (int i = 0; i < keyCounts[row]; ++i)
            {
                ImageView image = keyImages[row][i];

                String label = displayLabels[row][i];

                // Handles character keys and gaps in rows 0 to 3; the two-letter "sh" and "bs"
                // slots are skipped here and drawn after the loop and in layoutDeleteKey.
                if (1 == label.length() || TextUtils.isEmpty(label)
                        || label.equalsIgnoreCase("-1"))
                {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            keyWidth, keyHeight);
                    layoutParams.leftMargin = columnLefts[row][i];
                    // rowTops are screen coordinates, so statusBarHeight is subtracted to get the
                    // overlay's own y.
                    layoutParams.topMargin = rowTops[row][0] - statusBarHeight;
                    image.setLayoutParams(layoutParams);

                    String pressedName;

                    if (!TextUtils.isEmpty(label)
                            && !label.equalsIgnoreCase("-1"))
                    {
                        // The image name is the base label plus a state suffix, e.g. "q" gives
                        // zix_btn_q_capital in the shift state and zix_btn_q_special in the symbol
                        // state; the digit row never uses the capital image.
                        if (0 == row || 1 != state)
                        {
                            pressedName = (2 == state ? "zix_btn_" + label
                                    + "_special" : "zix_btn_" + label
                                    + "_normal");
                        }
                        else
                        {
                            pressedName = "zix_btn_" + label + "_capital";
                        }
                    }
                    else
                    {
                        pressedName = "zix_btn_gap";
                    }

                    int resId = getDrawableId(pressedName);

                    // Gap slots get no description; other keys are described by the character they
                    // show, found through the symbol or upper table.
                    if ("-1" == label)
                    {
                        keyButtons[row][i].setContentDescription(null);
                    }
                    else
                    {
                        String labelDesc = label;
                        if (2 == state)
                        {
                            labelDesc = symbolLabel(row, label);
                        } 
                        else if (1 == state)
                        {
                            labelDesc = upperLabel(row, label);
                        }

                        // A null lookup result also clears the description.
                        if (isAccessibilityEnabled() && labelDesc != null)
                        {
                            labelDesc = keypadStrings.getKeyDescription(
                                    (Context) activity, (CharSequence)labelDesc).toString();

                            String sfx = getKeyboardLabel();
                            keyButtons[row][i].setContentDescription(labelDesc
                                    + sfx);
                        } 
                        else
                        {
                            keyButtons[row][i].setContentDescription(null);
                        }
                    }

                    image.setImageResource(resId);
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }
        }

        // The shift key uses the wide width, and shows its pushed image and lock background only
        // in state 1.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                wideKeyWidth, keyHeight);

        layoutParams.leftMargin = columnLefts[3][0];
        layoutParams.topMargin = rowTops[3][0] - statusBarHeight;
        keyImages[3][0].setLayoutParams(layoutParams);

        if (state == 1)
        {
            keyImages[3][0].setImageResource(getDrawableId("zix_shift_push"));
            shiftButton.setBackgroundResource(getDrawableId("zix_qwerty_shift_btn_lock"));
        }
        else
        {
            keyImages[3][0].setImageResource(getDrawableId("zix_shift_normal"));
            shiftButton.setBackgroundResource(getDrawableId("zix_qwerty_shift_btn_press"));
        }

        keyImages[3][0].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The mode key sits in column 0 in mode 0 and in column 1 in mode 6, matching modeButton.
        // It shows zix_toggle_txt while symbols are drawn and zix_toggle_special otherwise.
        final int modeColumn = (0 == mode ? 0 : 1);

        if (0 == mode || 6 == mode)
        {
            layoutParams = new RelativeLayout.LayoutParams(modeKeyWidth,
                    keyHeight);
            layoutParams.leftMargin = columnLefts[4][modeColumn];
            layoutParams.topMargin = rowTops[4][0] - statusBarHeight;
            keyImages[4][modeColumn].setLayoutParams(layoutParams);

            if (state == 2)
            {
                keyImages[4][modeColumn]
                        .setImageResource(getDrawableId("zix_toggle_txt"));
            }
            else
            {
                keyImages[4][modeColumn]
                        .setImageResource(getDrawableId("zix_toggle_special"));
            }
            keyImages[4][modeColumn].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // The delete image is placed again on every redraw.
        layoutDeleteKey();
    }

    /**
     * Creates one image for each existing button; updateKeyImages, layoutDeleteKey and relayout
     * set the positions and drawables later.
     */
    private void createKeyImages()
    {
        for (int row = 0; row < 5; ++row)
        {
            for (int column = 0; column < keyCounts[row]; ++column)
            {
                keyImages[row][column] = new ImageView(context);

                overlayLayout.addView(keyImages[row][column]);
            }
        }
    }

    /**
     * Flips shift only outside symbol mode, drawing the target state before it flips the flag.
     * onClick also calls this after one shifted character, so shift lasts for a single key.
     */
    private void toggleShift()
    {
        if (symbolMode)
        {
            return;
        }

        if (shifted)
        {
            updateKeyImages(0);
        }
        else
        {
            updateKeyImages(1);
        }

        shifted = !shifted;

        updateShiftDescription();
    }

    /**
     * Places the wide delete image over row 3, column 9.
     */
    private void layoutDeleteKey()
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                wideKeyWidth, keyHeight);
        layoutParams.leftMargin = columnLefts[3][9];
        layoutParams.topMargin = rowTops[3][0] - statusBarHeight;
        keyImages[3][9].setLayoutParams(layoutParams);
        keyImages[3][9].setImageResource(getDrawableId("zix_del_normal"));
        keyImages[3][9].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Derives key edges in screen coordinates from keypadTop and the measured sizes, mirroring the
     * LinearLayout margins. Each row starts 2 * keyMarginHeight below the previous row's bottom,
     * and each key starts keyWidth + 2 * keyMarginWidth after its neighbour. Example with keyWidth
     * 87 and margin 5: column 0 at 12 (5*5/2), column 1 at 109, column 2 at 206.
     */
    private void computePositions()
    {
        for (int row = 0; row < 5; ++row)
        {
            if (0 == row)
            {
                rowTops[0][0] = keypadTop + keyMarginHeight;
            }
            else
            {
                rowTops[row][0] = rowTops[row - 1][1] + 2 * keyMarginHeight;
            }

            rowTops[row][1] = rowTops[row][0] + keyHeight;

            if (4 != row)
            {
                for (int i = 0; i < keyCounts[row]; ++i)
                {
                    if (0 == i)
                    {
                        columnLefts[row][i] = keyMarginWidth * 5 / 2;
                    }
                    else if (3 == row && 1 == i)
                    {
                        // Row 3, column 1 follows the wide shift key instead of a normal key.
                        columnLefts[row][i] = columnLefts[row][i - 1]
                                + wideKeyWidth + 2 * keyMarginWidth;
                    }
                    else if (3 == row && 9 == i)
                    {
                        // The delete key's left edge is computed from the row start: one wide key,
                        // eight normal keys and twenty margins, e.g. 135 + 696 + 100 = 931 with
                        // keyWidth 87 and margin 5.
                        columnLefts[row][i] = wideKeyWidth + 8 * keyWidth + 20
                                * keyMarginWidth;
                    }
                    else
                    {
                        columnLefts[row][i] = columnLefts[row][i - 1]
                                + keyWidth + 2 * keyMarginWidth;
                    }
                }
            }
            else
            {
                columnLefts[row][0] = keyMarginWidth * 5 / 2;

                // In mode 0 the space key spans three mode-key widths plus six margins. Because
                // modeKeyWidth is 2 * (keyWidth + keyMarginWidth), that equals 6 * keyWidth + 12 *
                // keyMarginWidth, which is the space button's width of 6 * keyWidth + 10 *
                // keyMarginWidth plus its two margins.
                if (0 == mode)
                {
                    columnLefts[row][1] = columnLefts[row][0] + modeKeyWidth
                            + 2 * keyMarginWidth;
                    columnLefts[row][2] = columnLefts[row][1] + 3 * modeKeyWidth
                            + 6 * keyMarginWidth;
                    columnLefts[row][3] = columnLefts[row][2] + modeKeyWidth
                            + 2 * keyMarginWidth;
                }
                else if (6 == mode)
                {
                    // In mode 6 the keys are spaced by the mode-key width; column 4 is the wider
                    // confirm key and nothing follows it.
                    columnLefts[row][1] = columnLefts[row][0] + modeKeyWidth
                            + 2 * keyMarginWidth;
                    columnLefts[row][2] = columnLefts[row][1] + modeKeyWidth
                            + 2 * keyMarginWidth;
                    columnLefts[row][3] = columnLefts[row][2] + modeKeyWidth
                            + 2 * keyMarginWidth;
                    columnLefts[row][4] = columnLefts[row][3] + modeKeyWidth
                            + 2 * keyMarginWidth;
                }
            }
        }
    }

    /**
     * Sets the shift key's description from the current flag, with the mode suffix appended.
     */
    private void updateShiftDescription()
    {
        String sfx = getKeyboardLabel();
        if (isAccessibilityEnabled())
        {
            if (shifted)
            {
                shiftButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_shift_on") + sfx);
            }
            else
            {
                shiftButton.setContentDescription(KeyLabels.getLabel(activity, "zix_funckey_shift_off") + sfx);
            }
        }
        else
        {
            shiftButton.setContentDescription(null);
        }
    }

    /**
     * Returns the suffix appended to key descriptions: the zix_button string in mode 6 when the
     * package defines it, and empty otherwise.
     */
    private String getKeyboardLabel()
    {

        String sfx = "";

        if (6 == mode)
        {
            int pinpadId = activity.getResources().getIdentifier("zix_button",
                    "string", activity.getPackageName());

            if (0 != pinpadId)
            {
                sfx = activity.getResources().getString(pinpadId);
            }
        }

        return sfx;
    }

    /**
     * Re-measures, then places the bottom-row images that updateKeyImages leaves alone: remap,
     * space, and either hide or cancel and confirm. This must follow measureLayout, because every
     * position and width read here is computed there.
     */
    @Override
    public final void relayout()
    {
        measureLayout();

        layoutDeleteKey();

        if (0 == mode || 6 == mode)
        {
            // Remap sits in column 2 in mode 0 and in column 0 in mode 6; like the hide, cancel
            // and confirm images, it is shifted left by half a margin.
            final int reStartColumn = (0 == mode ? 2 : 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    modeKeyWidth, keyHeight);
            layoutParams.leftMargin = columnLefts[4][reStartColumn]
                    - keyMarginWidth / 2;
            layoutParams.topMargin = rowTops[4][0] - statusBarHeight;
            keyImages[4][reStartColumn].setLayoutParams(layoutParams);
            keyImages[4][reStartColumn]
                    .setImageResource(getDrawableId("zix_re_normal"));
            keyImages[4][reStartColumn].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // The space image's width matches the button width that measureLayout sets in each mode.
        if (0 == mode || 6 == mode)
        {
            final int spaceStartColumn = (0 == mode ? 1 : (6 == mode ? 2
                    : 0));
            final int spaceWidth = (0 == mode ? keyWidth * 6 + 10
                    * keyMarginWidth : (6 == mode ? modeKeyWidth : 0));
            
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    spaceWidth, keyHeight);
            layoutParams.leftMargin = columnLefts[4][spaceStartColumn];
            layoutParams.topMargin = rowTops[4][0] - statusBarHeight;
            keyImages[4][spaceStartColumn].setLayoutParams(layoutParams);
            keyImages[4][spaceStartColumn]
                    .setImageResource(getDrawableId("zix_space"));
            keyImages[4][spaceStartColumn].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        if (0 == mode)
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    keyWidth, keyHeight);
            layoutParams.leftMargin = columnLefts[4][3] - keyMarginWidth / 2;
            layoutParams.topMargin = rowTops[4][0] - statusBarHeight;
            keyImages[4][3].setLayoutParams(layoutParams);
            keyImages[4][3].setImageResource(getDrawableId("zix_hide_normal"));
            keyImages[4][3].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        if (6 == mode)
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    modeKeyWidth, keyHeight);
            layoutParams.leftMargin = columnLefts[4][3] - keyMarginWidth / 2;
            layoutParams.topMargin = rowTops[4][0] - statusBarHeight;
            keyImages[4][3].setLayoutParams(layoutParams);
            keyImages[4][3]
                    .setImageResource(getDrawableId("zix_cancel_normal"));
            keyImages[4][3].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Confirm uses the wider spaceKeyWidth, 3 * keyWidth + 4 * keyMarginWidth.
            layoutParams = new RelativeLayout.LayoutParams(spaceKeyWidth,
                    keyHeight);
            layoutParams.leftMargin = columnLefts[4][4] - keyMarginWidth / 2;
            layoutParams.topMargin = rowTops[4][0] - statusBarHeight;
            keyImages[4][4].setLayoutParams(layoutParams);
            keyImages[4][4]
                    .setImageResource(getDrawableId("zix_confirm_normal3"));
            keyImages[4][4].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Recomputes every size from the current orientation and display metrics, then resizes the
     * panels and buttons, rebuilds displayLabels, recomputes positions, redraws in the current
     * state and installs the popup touch handler; touches and toggles depend on all of these
     * steps.
     */
    @Override
    public final void measureLayout()
    {

        portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // When the base class reports fullscreen, the status bar takes no height; otherwise the
        // platform's status_bar_height dimension is used.
        if (isFullscreenMode(1))
        {
            statusBarHeight = 0;
        }
        else
        {
            final int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Eleven keys share the width left after 24 margins, which are two per key plus the row's
        // own margin on each side. Example: 1080 pixels and margin 5 give (1080 - 120) / 11 = 87.
        keyWidth = (screenWidth - 24 * keyMarginWidth) / 11;
        wideKeyWidth = 3 * keyWidth / 2 + keyMarginWidth;
        // Because + binds tighter than <<, this is (keyWidth + keyMarginWidth) * 2, e.g. 184 for
        // keyWidth 87 and margin 5; with the same values wideKeyWidth is 135 and spaceKeyWidth is
        // 281.
        modeKeyWidth = keyWidth + keyMarginWidth << 1;
        spaceKeyWidth = 3 * keyWidth + (keyMarginWidth << 2);

        int widthAspectRate, heightAspectRate;

        // Key height follows a width-to-height ratio from dimension resources; portrait values are
        // divided by 3 and landscape values are not. If either value is 0, portrait falls back to
        // 82:56, e.g. 87 * 82 / 56 = 127, and landscape to 41:56.
        if (portrait)
        {
            widthAspectRate = (int) resources.getDimension(resources
                    		.getIdentifier("qwerty_key_width_portrait_rate",
                            		"dimen", packageName)) / 3;

            heightAspectRate = (int) resources.getDimension(resources
                            .getIdentifier("qwerty_key_height_portrait_rate",
                            		"dimen", packageName)) / 3;

            if (0 != widthAspectRate && 0 != heightAspectRate)
            {
                keyHeight = keyWidth * heightAspectRate / widthAspectRate;
            }
            else
            {
                keyHeight = keyWidth * 82 / 56;
            }
        }
        else
        {
            widthAspectRate = (int) resources.getDimension(resources
                            .getIdentifier("qwerty_key_width_landscape_rate",
                            "dimen", packageName));

            heightAspectRate = (int) resources.getDimension(resources
                            .getIdentifier("qwerty_key_height_landscape_rate",
                            		"dimen", packageName));

            if (0 != widthAspectRate && 0 != heightAspectRate)
            {
                keyHeight = keyWidth * heightAspectRate / widthAspectRate;
            }
            else
            {
                keyHeight = keyWidth * 41 / 56;
            }
        }

        // Five rows, each with a top and bottom margin, e.g. 5 * 127 + 10 * 8 = 715.
        keyboardHeight = keyHeight * 5 + 10 * keyMarginHeight;

        // In landscape the keypad is capped at rate_landscape_height percent of the screen height,
        // or 60 percent when that value is 0, and keyHeight shrinks to fit. Example: a screen
        // height of 1080 gives a cap of 648, and with margin 8 keyHeight becomes (648 - 80) / 5 =
        // 113.
        if (!portrait)
        {
            int rateLandscapeHeight = resources.getInteger(resources
                    .getIdentifier("rate_landscape_height", "integer",
                            packageName));

            int maxKeyboardHeight; 
            if (0 != rateLandscapeHeight)
            {
                maxKeyboardHeight = screenHeight * rateLandscapeHeight / 100; 
            }
            else
            {
                // default is 60%.
                maxKeyboardHeight = screenHeight * 60 / 100;
            }
            if (keyboardHeight > maxKeyboardHeight)
            {
                keyboardHeight = maxKeyboardHeight;
                keyHeight = (maxKeyboardHeight - 10 * keyMarginHeight) / 5;
            }
        }

        // The keypad is pinned to the bottom of the screen, and the top panel fills the space from
        // below the status bar down to the keypad's top.
        keypadTop = screenHeight - keyboardHeight;

        topPanelHeight = keypadTop - statusBarHeight;

        topPanel.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, topPanelHeight));

        keypadLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight));

        for (int row = 0; row < 5; ++row)
        {
            for (int column = 0; column < keyCounts[row]; ++column)
            {
                // The height is the row layout's MATCH_PARENT value, so each button fills its
                // weighted row; widths default to keyWidth and are overridden below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        keyWidth, rowLayouts[0].getLayoutParams().height);
                layoutParams.setMargins(keyMarginWidth, keyMarginHeight,
                        keyMarginWidth, keyMarginHeight);

                // Shift and delete use the wide width.
                if ((3 == row && 0 == column) || (3 == row && 9 == column))
                {
                    layoutParams.width = wideKeyWidth;
                }

                // Bottom-row widths: in mode 0, mode and remap get modeKeyWidth, space gets 6 *
                // keyWidth + 10 * keyMarginWidth and hide keeps keyWidth; in mode 6, confirm gets
                // spaceKeyWidth and the other keys get modeKeyWidth.
                if (4 == row)
                {
                    if (0 == mode)
                    {
                        if (0 == column)
                        {
                            layoutParams.width = modeKeyWidth;
                        }
                        else if (1 == column)
                        {
                            layoutParams.width = keyWidth * 6 + 10
                                    * keyMarginWidth;
                        }
                        else if (2 == column)
                        {
                            layoutParams.width = modeKeyWidth;
                        }
                    }
                    else if (6 == mode)
                    {
                        if (4 == column)
                        {
                            layoutParams.width = spaceKeyWidth;
                        }
                        else
                        {
                            layoutParams.width = modeKeyWidth;
                        }
                    }
                }

                keyButtons[row][column].setLayoutParams(layoutParams);
            }
        }

        // A fresh array on each call, so the positions from getShuffledPositions are applied again
        // on every measure.
        displayLabels = new String[5][11];

        for (int row = 0; row < 4; row++)
        {
            // The first rowCount[row] entries of the returned array become gap slots; row 3's
            // slots are offset by one to skip the shift key.
            int[] shuffled = KeyImages
                    .getShuffledPositions(keysPerRowLayout[row]);

            for (int i = 0; i < rowCount[row]; i++)
            {
                if (3 != row)
                {
                    displayLabels[row][shuffled[i]] = "-1";
                }
                else
                {
                    displayLabels[row][shuffled[i] + 1] = "-1";
                }
            }

            // available counts the gaps passed so far, so each slot that is not a gap takes the
            // next unused base label. Example for row 2 with gaps at 3 and 7: slots 0 to 2 get a,
            // s and d, slot 4 gets lowerLabels[2][3] = f, and slot 8 gets lowerLabels[2][6] = j.
            int available = 0;

            for (int i = 0; i < keysPerRowLayout[row]; i++)
            {
                if (3 != row)
                {
                    if ("-1" != displayLabels[row][i])
                    {
                        displayLabels[row][i] = lowerLabels[row][i - available];
                        continue;
                    }
                }
                else
                {
                    if ("-1" != displayLabels[row][i + 1])
                    {
                        displayLabels[row][i + 1] = lowerLabels[row][i + 1
                                - available];
                        continue;
                    }
                }

                available++;
            }
        }

        // Shift and delete stay fixed at the ends of row 3, and the bottom row keeps its function
        // markers, so these keys never move.
        displayLabels[3][0] = lowerLabels[3][0];
        displayLabels[3][9] = lowerLabels[3][8];

        displayLabels[4][0] = lowerLabels[4][0];
        displayLabels[4][1] = lowerLabels[4][1];
        displayLabels[4][2] = lowerLabels[4][2];
        displayLabels[4][3] = lowerLabels[4][3];
        if (6 == mode)
        {
            displayLabels[4][4] = lowerLabels[4][4];
        }

        // Positions must be computed before the redraw, because the redraw reads rowTops and
        // columnLefts.
        computePositions();

        if (symbolMode) 
        {
            updateKeyImages(2);
        } 
        else if (shifted) 
        {
            updateKeyImages(1);
        } 
        else 
        {
            updateKeyImages(0);
        }

        // Reinstalled on every measure. The handler converts the touch to screen y, finds the key
        // under it, previews that key on down or move and clicks the key's button on up.
        popupLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int row = findRow((int) (event.getY() + statusBarHeight));

                // Touches above the keys clear the preview and are left to the views underneath.
                if (row < 0)
                {
                    popupLayout.removeAllViews();
                    return false;
                }

                int column = findColumn(row, (int) event.getX());

                // Gaps ("-1") and function keys have labels longer than one character; returning
                // false leaves those touches to the views underneath, so their own buttons and
                // listeners handle them.
                if (column < 0 || 1 < displayLabels[row][column].length())
                {
                    popupLayout.removeAllViews();
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    showPreview(row, column);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    popupLayout.removeAllViews();
                    // Clicking the button routes the key through onClick, the same path a direct
                    // button click takes.
                    keyButtons[row][column].performClick();
                }

                return true;
            }
        });
    }

    /**
     * Finds the clicked button by scanning the grid, then sends the text for its slot in the
     * current state.
     */
    @Override
    public final void onClick(View v)
    {
        for (int row = 0; row < 5; ++row)
        {
            for (int column = 0; column < keyCounts[row]; ++column)
            {
                if (keyButtons[row][column] == v)
                {
                    String label = displayLabels[row][column];

                    // Gaps and empty slots send nothing.
                    if (TextUtils.isEmpty(label) || "-1" == label)
                    {
                        return;
                    }

                    if (symbolMode)
                    {
                        label = symbolLabel(row, label);
                    }
                    else if (shifted)
                    {
                        // Shift applies to a single character: the uppercase label is taken, e.g.
                        // q becomes Q, and shift is released before the text is sent.
                        label = upperLabel(row, label);
                        toggleShift();
                    }

                    sendText(label);
                }
            }
        }
    }

    /**
     * Commits the text through the hosting activity; the space key also uses this path.
     */
    public final void sendText(String text)
    {
        activity.commitText(text);
    }
}
