/*
 * After a failed add-friend request, returns the flipper to child 1 so the add button shows again,
 * and toasts a fixed failure string from resources; a NullPointerException is ignored.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class ProfileAddFriendFailRunnable implements Runnable {
	
	final AddFriendRequestDelegate delegate;
	
	ProfileAddFriendFailRunnable(AddFriendRequestDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void run() {
		try {
			delegate.clickListener.activity.buttonFlipper.setDisplayedChild(1);
			UIAssistance.showToast(delegate.clickListener.activity, delegate.clickListener.activity.getString(Resource.R("R.string.HUB_FRIENDS_INFO_PROFILE_REQUEST_FRIEND_FAIL")));
		} catch (NullPointerException e) {
			
		}
	}
	
}
