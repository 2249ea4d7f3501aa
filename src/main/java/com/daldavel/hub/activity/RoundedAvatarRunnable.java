/*
 * Runnable that shows the loaded public avatar in the activity's publicAvatarView after rounding
 * its corners through Util with 11.0F and 2.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.util.Util;

final class RoundedAvatarRunnable implements Runnable {
	private final Bitmap avatarBitmap;
	final ExPubavatarBitmapLoader owner;
	
	RoundedAvatarRunnable(ExPubavatarBitmapLoader loaderInstance, Bitmap bitmap) {
		owner = loaderInstance;
		avatarBitmap = bitmap;
	}
	
	@Override
	public void run() {
		owner.activity.publicAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(avatarBitmap, 11.0F, 2));
	}
}
