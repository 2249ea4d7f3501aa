/*
 * Fetches the avatar bitmap through the shared HTTP client's cache and passes it to
 * ShowAvatarRunnable on the UI thread.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.HttpClient;

class LoadAvatarRunnable implements Runnable {

	private final String avatarUrl;
	final FriendProfileDelegate delegate;

	LoadAvatarRunnable(FriendProfileDelegate delegate, String avatarUrl) {
		this.delegate = delegate;
		this.avatarUrl = avatarUrl;
	}

	@Override
	public void run() {
		// Any exception drops the load and shows nothing.
		try {
			Bitmap bitmap = HttpClient.getRosemaryHttp().getCachedBitmap(avatarUrl);
			delegate.activity.runOnUiThread(new ShowAvatarRunnable(this, bitmap));
		} catch (Exception e) {

		}
	}

}
