/*
 * Handles the result of a private avatar image upload on the UI thread. If the result is "100", it
 * shows the uploaded bitmap with rounded corners and stores the returned privavatar value and the
 * 100x100 copy on the current user. Any other result shows the network-offline message as a toast.
 * In both cases the progress dialog is then dismissed.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

class MyInfoUploadImageResultTask implements Runnable {
		final MyInfoUploadImageTask owner;
		private final HashMap result;
		private final Bitmap finalBitmap;
		private final CurrentUser currentUser;
		/**
		 * The 100x100 scaled copy made by the upload task; it is stored on the user but is not
		 * what the view shows.
		 */
		private final Bitmap bm2;
		
		MyInfoUploadImageResultTask(MyInfoUploadImageTask task, HashMap resultMap, Bitmap bitmap,
	        		CurrentUser user, Bitmap scaledBitmap) {
			owner = task;
			result = resultMap;
			finalBitmap = bitmap;
			currentUser = user;
			bm2 = scaledBitmap;
		}
		
		public void run() {
            // A missing "result" key falls to the error branch, because containsKey is checked
            // before the cast and the comparison.
            if (result.containsKey("result") && ((String)result.get("result")).equals("100")) {
                owner.owner.publicAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(finalBitmap, 11F, 2));
                currentUser.privavatar = (String) result.get("privavatar");
                currentUser.bmp_privavatar = bm2;
            } else {
                UIAssistance.showToast(owner.owner.getApplicationContext(), owner.owner.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE")));
            }
            UIAssistance.dismissProgressDialog();
        }
	}
