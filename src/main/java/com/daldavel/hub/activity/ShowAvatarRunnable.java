/*
 * Rounds the fetched avatar's corners and fades it into the profile image view on the UI thread.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.util.HubAnimation;
import com.daldavel.hub.util.Util;

class ShowAvatarRunnable implements Runnable {

	final LoadAvatarRunnable task;
	private final Bitmap bitmap;

	ShowAvatarRunnable(LoadAvatarRunnable task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Bitmap src = null;
		
		try {
			// The source bitmap is recycled once the rounded copy exists. A null bitmap throws
			// here and returns early, so nothing is shown.
			src = Util.setRoundedCornerBitmap(bitmap, 11.0f, 2);
			bitmap.recycle();
		} catch (NullPointerException e) {
			return;
		}
		
		try {
			HubAnimation ani = new HubAnimation();
			ani.startFadeInOutImageView(task.delegate.activity.profileImageView, src);
		} catch (NullPointerException e) {
			task.delegate.activity.finish();
		}
	}
	
}
