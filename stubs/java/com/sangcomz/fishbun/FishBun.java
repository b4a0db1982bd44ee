// Stand-in for the FishBun image picker (not served by any registry here): FishBun.with(fragment) and its builder
// chain start AlbumActivity for a result; the album returns the chosen image paths as a String ArrayList under
// Define.INTENT_PATH, delivered to the fragment's onActivityResult with the request code.
package com.sangcomz.fishbun;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Builder whose setters only record options in fields and return the same object; startAlbum puts
 * each option except the request code into an Intent extra for AlbumActivity, keyed by its EXTRA_
 * constants, and starts it from the fragment with that request code, 27 unless set.
 */
public class FishBun {
    private final Fragment fragment;
    private int actionBarColor = 0xFF3F51B5;
    private int pickerCount = 10;
    private ArrayList<String> arrayPaths = new ArrayList<>();
    private int requestCode = 27;
    private boolean camera;
    private String textLimitReached;
    private String textNothingSelected;
    private boolean buttonInAlbum;
    private boolean reachLimitAutomaticClose;

    private FishBun(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(fragment);
    }

    public FishBun setActionBarColor(int color) {
        actionBarColor = color;
        return this;
    }

    public FishBun setPickerCount(int count) {
        pickerCount = count <= 0 ? 1 : count;
        return this;
    }

    public FishBun setArrayPaths(ArrayList<String> paths) {
        arrayPaths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        return this;
    }

    public FishBun setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public FishBun setCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        textLimitReached = text;
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        textNothingSelected = text;
        return this;
    }

    public FishBun setButtonInAlbumActiviy(boolean buttonInAlbum) {
        this.buttonInAlbum = buttonInAlbum;
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean close) {
        reachLimitAutomaticClose = close;
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(fragment.getActivity(), AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_COLOR, actionBarColor);
        intent.putExtra(AlbumActivity.EXTRA_COUNT, pickerCount);
        intent.putStringArrayListExtra(AlbumActivity.EXTRA_PATHS, arrayPaths);
        intent.putExtra(AlbumActivity.EXTRA_CAMERA, camera);
        intent.putExtra(AlbumActivity.EXTRA_TEXT_LIMIT, textLimitReached);
        intent.putExtra(AlbumActivity.EXTRA_TEXT_NOTHING, textNothingSelected);
        intent.putExtra(AlbumActivity.EXTRA_BUTTON, buttonInAlbum);
        intent.putExtra(AlbumActivity.EXTRA_AUTO_CLOSE, reachLimitAutomaticClose);
        fragment.startActivityForResult(intent, requestCode);
    }
}
