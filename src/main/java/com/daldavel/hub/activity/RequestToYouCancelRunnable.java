/*
 * Runs on the UI thread after an action on a sent request fails. It shows the message and puts the
 * row at position of the received-request adapter back into the cancel state.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class RequestToYouCancelRunnable implements Runnable {
	final RequestToYouActionCallback parent;
	private final String message;
	private final Integer position;

	RequestToYouCancelRunnable(RequestToYouActionCallback p, String message,
			Integer position) {
		this.parent = p;
		this.message = message;
		this.position = position;
	}

	@Override
	public void run() {
		// Exceptions from the toast or the state change are swallowed.
		try {
			UIAssistance.showToast(parent.friends, message);
			
			// 다시 버튼으로 UI 변경.
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_CANCEL,
					parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
