/*
 * Handles the server's answer on the UI thread after the public avatar URL was sent as the private
 * avatar. On "100" it rounds the bitmap already shown in the avatar view and stores the returned
 * privavatar value and that bitmap on the current user. On "240" it shows the
 * not-public-avatar-URL message as a toast, and any other result shows the network-offline
 * message. The progress dialog is dismissed in all three cases.
 */
package com.daldavel.hub.activity;

import android.graphics.drawable.BitmapDrawable;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

class MyInfoUploadUrlResultTask implements Runnable {
		final MyInfoUploadUrlTask owner;
		private final HashMap result;
		private final CurrentUser currentUser;
		
		MyInfoUploadUrlResultTask(MyInfoUploadUrlTask task, HashMap resultMap, CurrentUser user) {
			owner = task;
			result = resultMap;
			currentUser = user;
		}
		
		public void run() {
            if (result.containsKey("result") && ((String)result.get("result")).equals("100")) {
                // The avatar view must hold a BitmapDrawable at this point, or this cast throws.
                BitmapDrawable d = (BitmapDrawable) owner.owner.publicAvatarView.getDrawable();
                owner.owner.publicAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(d.getBitmap(), 11F, 2));
                currentUser.privavatar = (String) result.get("privavatar");
                // d still refers to the old drawable, so the user receives the unrounded original
                // rather than the rounded bitmap now shown in the view.
                currentUser.bmp_privavatar = d.getBitmap();
            } else if (result.containsKey("result") && ((String)result.get("result")).equals("240")) {
                UIAssistance.showToast(owner.owner.getApplicationContext(), owner.owner.getResources().getString(Resource.R("R.string.HUB_MYINFO_TEXT_NOT_PUBLIC_AVARTAR_URL")));
            } else {
                UIAssistance.showToast(owner.owner.getApplicationContext(), owner.owner.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE")));
            }
            UIAssistance.dismissProgressDialog();
        }
	}
