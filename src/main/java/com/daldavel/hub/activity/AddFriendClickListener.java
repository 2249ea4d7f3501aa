/*
 * Sends a friend request from the signed-in user to the shown profile when the add button is
 * tapped, with an AddFriendRequestDelegate to handle the server's answer.
 */
package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.api.async.AsyncFriendRequest;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

class AddFriendClickListener implements View.OnClickListener {
	
	final ActivityFriendsInfoProfile activity;

	AddFriendClickListener(ActivityFriendsInfoProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Child 0 stays shown until a delegate callback moves the flipper to child 1 or 2.
		activity.buttonFlipper.setDisplayedChild(0);
		AsyncFriendRequest asyncFriendRequest = new AsyncFriendRequest(activity, new AddFriendRequestDelegate(this));
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		asyncFriendRequest.request(user, activity.user.uid);
	}
	
}
