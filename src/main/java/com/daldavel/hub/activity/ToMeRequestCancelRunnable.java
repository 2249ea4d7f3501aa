/*
 * Toasts the server message and sets the ActivityFriendsEx request row at index to the cancel
 * state, for the case where the current user had already sent the request.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class ToMeRequestCancelRunnable implements Runnable {

	private final String message;
	private final Integer index;
	final FriendsExRequestDelegate delegate;

	ToMeRequestCancelRunnable(FriendsExRequestDelegate delegate,
			String message, Integer index) {
		this.delegate = delegate;
		this.message = message;
		this.index = index;
	}

	@Override
	public void run() {
		// Exceptions are ignored, and one thrown by the toast skips the state change.
		try {
			UIAssistance.showToast(delegate.activity, message);
			delegate.activity.hub_lv_friend_request_to_you_adapter.changeState(
					index.intValue(),
					FriendRequestListViewAdapter.STATE_CANCEL,
					delegate.activity.stateChangeTarget);
		} catch (Exception e) {
			
		}
	}

}
