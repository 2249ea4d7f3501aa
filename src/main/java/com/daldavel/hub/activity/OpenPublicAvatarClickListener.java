/*
 * On a click, opens the current user's public avatar in the image viewer using the
 * getURLPubAvatarOrigin URL, if one exists.
 */
package com.daldavel.hub.activity;

import android.net.Uri;
import android.view.View;

import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class OpenPublicAvatarClickListener implements View.OnClickListener
{

	final ActivityMyInfoEx activity;
	OpenPublicAvatarClickListener(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		// A null URL makes the click do nothing, and the clicked view is not read.
		String pubimageurl = CSHubInternal.getInstance().getCurrentUser().getURLPubAvatarOrigin();
		if (pubimageurl != null) {
			Uri uri = Uri.parse(pubimageurl);
			Dashboard.startImageViewerWithUri(activity, uri);
		}
	}

}
