/*
 * Fades an ImageView in and out in an endless loop and swaps its picture between the English and
 * Korean title cards on each cycle. The fade-in and fade-out animations restart each other from
 * their end callbacks. A shared one-element flag decides which drawable the next fade-in shows.
 */
package com.zaldetia.mycheckup.components;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zaldetia.mycheckup.R;

public class AnimationAdapter {
	public void imageViewFadeAnimation(final ImageView _imageView) {
		Animation animationIn = new AlphaAnimation(0, 1);
		// Each fade waits 1000 ms and then runs for 1000 ms, so one in-and-out cycle takes about 4
		// seconds.
		animationIn.setStartOffset(1000);
		animationIn.setDuration(1000);

		final Animation animationOut = new AlphaAnimation(1, 0);
		animationOut.setStartOffset(1000);
		animationOut.setDuration(1000);

		// This is a one-element array so the anonymous listeners can change it; false makes the
		// English card show first.
		final boolean[] bKorean = {false};

		animationIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (bKorean[0])
					_imageView.setImageResource(R.drawable.image_main_card_title_korean);
				else
					_imageView.setImageResource(R.drawable.image_main_card_title_english);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				_imageView.startAnimation(animationOut);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		animationOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The flag flips before the next fade-in starts, so each full cycle shows the
				// other image.
				bKorean[0] = !bKorean[0] ;
				_imageView.startAnimation(animationIn);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		_imageView.startAnimation(animationIn);
	}
}
