/*
 * Runs after LoadAvatarTask has fetched an avatar. It rounds the bitmap's corners, frees the
 * source bitmap, and fades the rounded copy into the profile screen's avatar image, which it
 * reaches through the chain of owners.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.util.HubAnimation;
import com.daldavel.hub.util.Util;

class ApplyAvatarBitmapTask implements Runnable {
		final LoadAvatarTask owner;
		private final Bitmap bitmap;
		
		ApplyAvatarBitmapTask(LoadAvatarTask task, Bitmap loadedBitmap) {
			owner = task;
			bitmap = loadedBitmap;
		}
		
		public void run() {
            Bitmap ovalBitmap;
            // If the bitmap is null, the recycle call throws at the latest, and the task returns
            // without touching the view.
            try {
				ovalBitmap = Util.setRoundedCornerBitmap(bitmap, 11.0F, 2);
				// The source is recycled only after rounding, and only ovalBitmap is used from
				// here on.
				bitmap.recycle();
	        } catch (NullPointerException e) {
				return;
	        }
            try {
                new HubAnimation().startFadeInOutImageView(owner.owner.owner.avatarImage, ovalBitmap);
            } catch (NullPointerException ex) {
                // A null anywhere in the chain to the avatar view closes the profile screen
                // instead.
                ex.printStackTrace();
                owner.owner.owner.finish();
            }
        }
	}
