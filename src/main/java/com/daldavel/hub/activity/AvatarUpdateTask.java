/*
 * Runnable that applies the result of a public-avatar upload to the activity behind
 * MyInfoUploadPublicImageTask. If the response holds a result of "100", it shows the rounded
 * avatar, stores the new avatar id and bitmap on the CurrentUser, and refreshes the public avatar.
 * Any other response shows the network-offline toast. Either way, the shared progress dialog is
 * dismissed last.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

final class AvatarUpdateTask implements Runnable {
	private final Bitmap avatarBitmap;
	private final CurrentUser user;
   	private final Bitmap publicAvatarBitmap;
   	private final HashMap response;
   	final MyInfoUploadPublicImageTask owner;
   	
   	AvatarUpdateTask(MyInfoUploadPublicImageTask runnableInstance, HashMap responseMap, Bitmap avatar, CurrentUser currentUser, Bitmap publicAvatar) {
   		owner = runnableInstance;
   		response = responseMap;
   		avatarBitmap = avatar;
   		user = currentUser;
   		publicAvatarBitmap = publicAvatar;
   	}
   	
   	@Override
   	public void run() {
   	 
   		// containsKey is checked first, so the cast and equals only run when a result entry
   		// exists.
   		if (response.containsKey("result") && ((String)response.get("result")).equals("100")) {
   			owner.owner.publicAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(avatarBitmap, 11.0F, 2));
   			// The stored id comes from the response's privavatar entry, while the bitmap kept is
   			// publicAvatarBitmap rather than the rounded copy on screen.
   			user.pubavatar = ((String)response.get("privavatar"));
   			user.bmp_pubavatar = publicAvatarBitmap;
   			owner.owner.refreshPublicAvatar();
   		} else {
   			UIAssistance.showToast(owner.owner.getApplicationContext(), owner.owner.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE")));
   		}
     
   		UIAssistance.dismissProgressDialog();
   	}
   	
}
