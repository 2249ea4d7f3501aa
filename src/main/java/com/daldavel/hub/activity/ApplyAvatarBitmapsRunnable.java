/*
 * Runs on the UI thread with the two avatar bitmaps that MyInfoLoadAvatarRunnable fetched, and
 * shows them with rounded corners in the public and private avatar views.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.util.Util;

class ApplyAvatarBitmapsRunnable implements Runnable{
	final MyInfoLoadAvatarRunnable owner;
	private final Bitmap pubAvatar, priAvatar;
	ApplyAvatarBitmapsRunnable(final MyInfoLoadAvatarRunnable owner,
			final Bitmap pubAvatar, final Bitmap priAvatar){
		this.owner = owner;
		this.pubAvatar = pubAvatar;
		this.priAvatar = priAvatar;
	}
	public void run() {
		// Both avatars go through the same Util.setRoundedCornerBitmap call with 11.0F and 2, so
		// they render alike. No null check or catch guards these views.
		owner.activity.publicAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(pubAvatar, 11.0F, 2));
		owner.activity.privateAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(priAvatar, 11.0F, 2));
	}

}
