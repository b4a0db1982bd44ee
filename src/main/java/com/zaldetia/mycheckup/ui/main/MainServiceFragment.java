/*
 * Holds the horizontally scrolling service menu and the previous/next arrow buttons beside it. It
 * creates one MainServiceItemFragment, gives it both buttons so the item fragment can dim them as
 * the scroll offset changes, and places it in the inner frame layout. Each arrow click moves the
 * item scroller one item width, 102 dp, left or right from its current offset. The item fragment's
 * stop callback then snaps the scroller to the nearest item.
 */
package com.zaldetia.mycheckup.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCFragment;

@SuppressLint("ValidFragment")
public class MainServiceFragment extends MCFragment implements View.OnClickListener {

    private MainServiceItemFragment mainServiceItemFragment;
    ImageButton imageButtonPrevious, imageButtonNext;

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_service, container, false);
        imageButtonPrevious = (ImageButton) v.findViewById(R.id.imageButtonPreviousForMainServiceFragment);
        imageButtonNext = (ImageButton) v.findViewById(R.id.imageButtonNextForMainServiceFragment);
        imageButtonPrevious.setOnClickListener(this);
        imageButtonNext.setOnClickListener(this);
        // The scroller starts at offset 0, where nothing lies to the left, so the previous arrow
        // starts dimmed to match what onScroll sets at offset 0.
        imageButtonPrevious.setAlpha(0.6f);
        // The buttons pass through the constructor because the item fragment's onScroll updates
        // their alpha directly.
        mainServiceItemFragment = new MainServiceItemFragment(imageButtonPrevious, imageButtonNext);
        setFragment(R.id.frameLayoutServiceItemForMainServiceFragment, mainServiceItemFragment);
        return v;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonPreviousForMainServiceFragment:
                scrollItem(true);
                break;
            case R.id.imageButtonNextForMainServiceFragment:
                scrollItem(false);
                break;
        }
    }

    private void scrollItem(boolean bPrevious) {
        // One step equals DEFAULT_POSITION_DP in the item fragment. For example, at scrollX 306 px
        // with 102 dp = 306 px, Previous scrolls to 0 and Next to 612.
        if (bPrevious) mainServiceItemFragment.scrollItem(mainServiceItemFragment.getScrollX() - utilAdapter.dpToPx(102));
        else mainServiceItemFragment.scrollItem(mainServiceItemFragment.getScrollX() + utilAdapter.dpToPx(102));
    }

}
