/*
 * Runs on the UI thread after a failed accept. It shows a failure toast on the friends screen and
 * sets the request row at the captured position to STATE_DENY_ACCEPT.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class FriendsAcceptFailureRunnable implements Runnable {

	final AcceptFriendRunnable parent;
	private final Integer position;

	FriendsAcceptFailureRunnable(AcceptFriendRunnable parent, Integer position) {
		this.parent = parent;
		this.position = position;
	}

	public void run() {
		// 수락/거절 실패
		UIAssistance.showToast(parent.friends, "실패하였습니다.");
		parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_DENY_ACCEPT, parent.friends.requestToMeListView);
	}
}
