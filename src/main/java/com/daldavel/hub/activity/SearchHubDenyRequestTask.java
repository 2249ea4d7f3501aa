/*
 * Denies one pending friend request off the UI thread, sending the row's user to the friend web
 * service with the "deny" action. A "result" value of "100" returns the row to the request state.
 * A missing or different result shows a failure toast and restores the deny-or-accept choices.
 * Unlike an accept, a deny leaves the local friend list unchanged.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class SearchHubDenyRequestTask implements Runnable {
	@Override
	public void run() {
		User friend = this.activity.adapter.getItem(this.position);
		RosemaryWSFriend requestFriend = new RosemaryWSFriend();
		// Blocking network call; the row update is posted back through runOnUiThread.
		HashMap<String, String> requestResult = requestFriend.friendRequestAction(this.currentUser, friend.uid, "deny");
		boolean requestSuccess = false;

		if (requestResult.containsKey("result")) {
			String requestSuccessStr = requestResult.get("result");
			requestSuccess = requestSuccessStr.equals("100");
		}

		if (requestSuccess) {
			this.activity.runOnUiThread(new RequestStateRestoreRunnable(this, this.position));
		} else {
			this.activity.runOnUiThread(new DenyFailureRunnable(this, this.position));
		}
	}

	SearchHubDenyRequestTask(ActivitySearchFriendsHub activity, Integer position, CurrentUser currentUser) {
		this.activity = activity;
		this.position = position;
		this.currentUser = currentUser;
	}

	final ActivitySearchFriendsHub activity;
	private final Integer position;
	private final CurrentUser currentUser;

}
