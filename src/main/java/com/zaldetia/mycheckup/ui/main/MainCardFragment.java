/*
 * Builds the main card screen. onCreateView inflates the layout, binds the title image and starts
 * its fade animation, then puts a MainCardItemFragment into the card frame. The Unbinder from the
 * bind call is kept so that onDestroyView can release the bound view references after the
 * superclass teardown.
 */
package com.zaldetia.mycheckup.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCFragment;

@SuppressLint("ValidFragment")
public class MainCardFragment extends MCFragment {
    Unbinder unbinder;

    @BindView(R.id.imageViewTitleForMainCardFragment)
    ImageView imageViewTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates with the activity's inflater instead of the one passed in. attachToRoot is
        // false, so the fragment system attaches the returned view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_card, container, false);
        unbinder = ButterKnife.bind(this, view);

        application.animationAdapter.imageViewFadeAnimation(imageViewTitle);

        MainCardItemFragment mainCardItemFragment = new MainCardItemFragment();
        setFragment(R.id.frameLayoutCardItemForMainCardFragment, mainCardItemFragment);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Needs the binding made in onCreateView. Unbinding twice throws, so each created view
        // must be unbound exactly once.
        unbinder.unbind();
    }
}
