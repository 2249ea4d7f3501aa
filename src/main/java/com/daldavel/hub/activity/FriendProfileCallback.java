/*
 * Receives the result of loading a friend's profile. On success it stores the user and records
 * whether they are already a friend. It then posts the avatar fetch to the main handler and queues
 * two UI-thread tasks: one sets the friend button and one refreshes the profile info. On failure
 * it simply closes the screen.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;

import java.util.ArrayList;

class FriendProfileCallback implements AsyncDelegateFriendProfile {
		final ActivityFriendsInfoProfileEx owner;
		
		FriendProfileCallback(ActivityFriendsInfoProfileEx activity) {
			owner = activity;
		}
		
		public void onSuccess(User user, ArrayList<User> friendList, int friendListTotalCount, ArrayList<GameItem> gameItemList, int gameItemListTotalCount) {
	        owner.user = user;
	        // The friend check looks up owner.user.uid in the current user's friend manager, so
	        // owner.user must be assigned on the line above first.
	        owner.loadingFlag = CSHubInternal.getInstance()
	        		.getCurrentUser().getFriendsManager().isFriend(owner.user.uid);
	        final String imageUrl = owner.loadingFlag?owner.user.pubavatar:owner.user.pubavatar;
	        // The avatar fetch is posted to the main handler, and LoadAvatarTask then moves the
	        // result back onto the UI thread itself.
	        CSHubInternal.getInstance().getMainHandler().post(new LoadAvatarTask(this, imageUrl));
	        owner.runOnUiThread(new UpdateFriendButtonTask(this));
	        owner.runOnUiThread(new ProfileInfoUpdater(this));
	    }

	    public void onFail(Object obj, String errorCode, String errorMessage) {
	        owner.finish();
	    }
	}
