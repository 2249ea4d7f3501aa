/*
 * Opens the shown user's original public avatar in the image viewer when the avatar is tapped.
 */
package com.daldavel.hub.activity;

import android.net.Uri;
import android.view.View;

import com.daldavel.hub.api.ui.Dashboard;

class AvatarClickListener implements View.OnClickListener {
	
	final ActivityFriendsInfoProfileEx activity;
	
	AvatarClickListener(ActivityFriendsInfoProfileEx activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String urlPubAvatarOrigin = activity.user.getURLPubAvatarOrigin();

		// Without an origin URL the tap does nothing.
		if (urlPubAvatarOrigin != null)
			Dashboard.startImageViewerWithUri(activity, Uri.parse(urlPubAvatarOrigin));
	}
	
}
