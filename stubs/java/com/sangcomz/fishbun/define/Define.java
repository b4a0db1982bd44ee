// Stand-in for FishBun's Define (the image picker is not served by any registry here): the result key of the album.
package com.sangcomz.fishbun.define;

public class Define {
    /** String ArrayList extra of the album's result Intent: the chosen image paths. */
    public static final String INTENT_PATH = "intent_path";
}
