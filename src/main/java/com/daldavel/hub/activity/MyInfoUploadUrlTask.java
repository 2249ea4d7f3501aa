/*
 * Sends the current user's public avatar URL to the account web service with type "url", as Base64
 * together with an MD5 hash of the same bytes. It then passes the response to
 * MyInfoUploadUrlResultTask on the UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

/**
	 * get private avatar by url
	 * request private avatar setting with url 
	 */
	class MyInfoUploadUrlTask implements Runnable {
		final ActivityMyInfoEdit owner;
		
		MyInfoUploadUrlTask(final ActivityMyInfoEdit activity) {
			owner = activity;
		}
		
		public void run() {
	        // A null pubavatar throws here, before any request is made.
	        String base64 = new String(Util.encodeBase64(CSHubInternal.getInstance().getCurrentUser().pubavatar.getBytes()));
	        String base = Util.getMD5Hash(CSHubInternal.getInstance().getCurrentUser().pubavatar.getBytes());
	        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
	        HashMap map = new RosemaryWSAccount().privateAvatarModify(currentUser, "url", base64, base);
	        owner.runOnUiThread(new MyInfoUploadUrlResultTask(this, map, currentUser));
	    }
	}
