/*
 * Receives the result of the remove or cancel action started by FriendRequestClickListener and
 * routes each outcome to a Runnable run on the profile activity's UI thread. Success shows flipper
 * child 1, the add button. The already-accepted and already-cancelled outcomes, and a failure,
 * show child 2; a failure also toasts the server message.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

class FriendRequestActionDelegate implements AsyncDelegateFriendRequestAction {
	
	final FriendRequestClickListener clickListener;
	
	FriendRequestActionDelegate(FriendRequestClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAlreadyAcceptBeforeCancel(String uid,
			CSHubType.HubFriendRequestActionType actionType, String message) {
		clickListener.activity.runOnUiThread(new FriendRequestAlreadyAcceptedRunnable(this));
	}

	@Override
	public void onAlreadyCancelBeforeAccept(String uid,
			CSHubType.HubFriendRequestActionType actionType, String code, String message) {
		clickListener.activity.runOnUiThread(new FriendRequestAlreadyCancelledRunnable(this));
	}

	@Override
	public void onFail(Object object, String code, String message) {
		clickListener.activity.runOnUiThread(new FriendRequestActionFailRunnable(this, message));
	}

	@Override
	public void onSuccess(String uid, CSHubType.HubFriendRequestActionType actionType) {
		clickListener.activity.runOnUiThread(new FriendRequestActionSuccessRunnable(this));
	}
	
}
