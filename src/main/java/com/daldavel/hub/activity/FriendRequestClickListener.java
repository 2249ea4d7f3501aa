/*
 * Handles a tap on the profile's remove/cancel button by sending a friend request action for the
 * shown user, showing flipper child 0 until FriendRequestActionDelegate reports back.
 */
package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.async.AsyncFriendRequestAction;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

class FriendRequestClickListener implements View.OnClickListener {
	
	final ActivityFriendsInfoProfile activity;
	
	FriendRequestClickListener(ActivityFriendsInfoProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.buttonFlipper.setDisplayedChild(0);
		AsyncFriendRequestAction asyncFriendRequestAction = 
			new AsyncFriendRequestAction(activity, new FriendRequestActionDelegate(this));
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		
		// An existing friend gets a Remove action, and anyone else, such as a user with a pending
		// request, gets Cancel. The choice uses the local friends manager, not the status string
		// that UpdateFriendButtonRunnable used to pick the button.
		if (currentUser.getFriendsManager().isFriend(activity.user.uid))
			asyncFriendRequestAction.request(currentUser, activity.user.uid,
					CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Remove);
		else
			asyncFriendRequestAction.request(currentUser, activity.user.uid,
					CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel);
	}
	
}
