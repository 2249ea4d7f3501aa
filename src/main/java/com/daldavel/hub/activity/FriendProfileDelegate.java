/*
 * Handles the profile load for ActivityFriendsInfoProfile. On failure it closes the screen. On
 * success it stores the user, records whether that user is a friend, posts an avatar load to the
 * main handler, and queues the button update and then the profile fill on the UI thread. Both UI
 * runnables go through runOnUiThread in that order, so the button state is set before the lists
 * are filled.
 */
package com.daldavel.hub.activity;

import android.os.Handler;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;

import java.util.ArrayList;

class FriendProfileDelegate implements AsyncDelegateFriendProfile {
	
	final ActivityFriendsInfoProfile activity;
	
	FriendProfileDelegate(ActivityFriendsInfoProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object ins, String code, String message) {
		activity.finish();
	}
	
	@Override
	public void onSuccess(
			User user,
			ArrayList<User> recommendFriendItems,
			int recommendFriendCount,
			ArrayList<GameItem> recommendAppItems,
			int recommendAppCount
	) {
		activity.user = user;
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		activity.loadingFlag = currentUser.getFriendsManager().isFriend(activity.user.uid);
		String url = activity.loadingFlag ? activity.user.pubavatar : activity.user.pubavatar;
		
		Handler handler = CSHubInternal.getInstance().getMainHandler();
		// The avatar download runs from the main handler and then hands the bitmap on to
		// ShowAvatarRunnable.
		handler.post(new LoadAvatarRunnable(this, url));
		
		activity.runOnUiThread(new UpdateFriendButtonRunnable(this));
		activity.runOnUiThread(new PopulateProfileRunnable(
				this, recommendAppItems, recommendFriendItems, recommendAppCount, recommendFriendCount));
	} 
	
}
