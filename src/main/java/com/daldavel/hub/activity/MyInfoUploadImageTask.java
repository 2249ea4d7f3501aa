/*
 * Uploads a bitmap as the user's private avatar. It encodes the bitmap's bytes as Base64, computes
 * an MD5 hash of the same bytes, and sends both synchronously to the account web service with type
 * "image". It then passes the response map, the bitmap and a 100x100 copy to
 * MyInfoUploadImageResultTask on the UI thread.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

/**
	 * upload image as private avatar
	 */
	class MyInfoUploadImageTask implements Runnable {
		final ActivityMyInfoEdit owner;
		private final Bitmap finalBitmap;
		
		MyInfoUploadImageTask(ActivityMyInfoEdit activity, Bitmap bitmap) {
			owner = activity;
			finalBitmap = bitmap;
		}
		
		public void run() {
            byte[] tempByteArr = Util.getByteArrFromBitmap(finalBitmap);
            // The scaled copy is only kept for the current user; the upload itself uses the
            // full-size bytes read on the next line.
            Bitmap bm2 = Bitmap.createScaledBitmap(finalBitmap, 100, 100, true);
            byte[] byteArr2 = Util.getByteArrFromBitmap(finalBitmap);
            String base64 = new String(Util.encodeBase64(byteArr2));
            String base = Util.getMD5Hash(byteArr2);
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            HashMap map = new RosemaryWSAccount().privateAvatarModify(currentUser, "image", base64, base);
            owner.runOnUiThread(new MyInfoUploadImageResultTask(this, map, finalBitmap, currentUser, bm2));
        }
	}
