/*
 * Fetches a profile avatar bitmap through the shared HTTP client's cache. It passes the bitmap to
 * ApplyAvatarBitmapTask on the UI thread of the friend profile activity.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.HttpClient;

class LoadAvatarTask implements Runnable {
		final FriendProfileCallback owner;
		private final String imageUrl;
		
		LoadAvatarTask(FriendProfileCallback callback, String url) {
			owner = callback;
			imageUrl = url;
		}
		
		public void run() {
            try {
                Bitmap bitmap = HttpClient.getRosemaryHttp().getCachedBitmap(imageUrl);
                owner.owner.runOnUiThread(new ApplyAvatarBitmapTask(this, bitmap));
            } catch (Exception e) {
                // Any failure in the fetch is only logged, so the avatar view keeps whatever image
                // it already had.
                e.printStackTrace();
            }
        }
	}
