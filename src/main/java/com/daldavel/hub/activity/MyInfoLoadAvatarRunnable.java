/*
 * Fetches the current user's public and private avatar bitmaps, posts them to the UI thread for
 * display, then asks the activity to refresh the profile.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

class MyInfoLoadAvatarRunnable implements Runnable{
	final ActivityMyInfoEx activity;
	MyInfoLoadAvatarRunnable(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void run() {
		CurrentUser cuser = CSHubInternal.getInstance().getCurrentUser();
		Bitmap priBitmap = null;
		Bitmap pubBitmap = null;
		pubBitmap = cuser.getPubavatarBitmap();
		priBitmap = cuser.getPriavatarBitmap();
		// The bitmaps are handed over before refreshProfile, so they are queued for display even
		// if the refresh fails.
		activity.runOnUiThread(new ApplyAvatarBitmapsRunnable(this, pubBitmap, priBitmap));
		try {
			// Only a NullPointerException from refreshProfile is swallowed. Other failures
			// propagate.
			activity.refreshProfile();
		}catch (NullPointerException e) {}
	}
}
