/*
 * Swaps an ImageView's bitmap with a cross-fade: a fade-out starts at once, and when it ends its
 * listener sets the new bitmap and starts a matching fade-in, so the swap happens while the view
 * is fully transparent.
 */
package com.daldavel.hub.util;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class HubAnimation {

	/**
	 * Milliseconds for each half, so a full swap takes 600 ms.
	 */
	private static final long FADE_DURATION = 300;

	// Fades the image view out, swaps in the bitmap and fades it back in.
	public void startFadeInOutImageView(final ImageView imageView, final Bitmap bitmap) {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(FADE_DURATION);
		fadeOut.setAnimationListener(new FadeOutListener(imageView, bitmap));
		imageView.startAnimation(fadeOut);
	}

	static class FadeOutListener implements Animation.AnimationListener {
		private final ImageView imageView;
		private final Bitmap bitmap;

		FadeOutListener(ImageView imageView, Bitmap bitmap) {
			this.imageView = imageView;
			this.bitmap = bitmap;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			imageView.setImageBitmap(bitmap);
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(FADE_DURATION);
			imageView.startAnimation(fadeIn);
		}
	}
}
