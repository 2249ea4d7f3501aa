/*
 * Receives the outcome of the add-friend request started by AddFriendClickListener and hands each
 * outcome to a Runnable run on the profile activity's UI thread, where the views may be touched.
 * Both already-requested outcomes and success leave the button flipper on child 2. A plain failure
 * returns it to child 1, so the add button shows again.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;
import com.daldavel.hub.internal.CSHubInternal;

class AddFriendRequestDelegate implements AsyncDelegateFriendRequest {
	
	final AddFriendClickListener clickListener;
	
	AddFriendRequestDelegate(AddFriendClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAlreadyRequestFriendToMe(String uid, String code,
			String list_type, String message) {
		CSHubInternal.log("mj", "onAlreadyRequestFriendToMe");
		CSHubInternal.getInstance().getCurrentUser().getFriendsManager();

		if (list_type.equals("game_friends")) {

		} else if (list_type.equals("other_friends")) {

		}
		clickListener.activity.runOnUiThread(new AlreadyRequestedToMeRunnable(this, message));
	}

	@Override
	public void onAlreadyRequestFriendToYou(String uid, String code, String message) {
		clickListener.activity.runOnUiThread(new AlreadyRequestedToYouRunnable(this, message));
	}

	@Override
	public void onFail(Object object, String code, String message) {
		CSHubInternal.log("mj", "onFail");
		clickListener.activity.runOnUiThread(new ProfileAddFriendFailRunnable(this));
	}

	@Override
	public void onSuccess(String uid) {
		CSHubInternal.log("mj", "onSuccess");
		clickListener.activity.runOnUiThread(new ProfileAddFriendSuccessRunnable(this));
	}
	
}
