/*
 * Runs on its own thread after a session-key login succeeds. It fills the user's friends manager
 * from the server and then fires the friend-list command callback with 0.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;

class AsyncSessionKeyLoginFriendsTask implements Runnable {

	final AsyncSessionKeyLoginTask	outer;
	private final CurrentUser	user;

	AsyncSessionKeyLoginFriendsTask(AsyncSessionKeyLoginTask login, CurrentUser user) {
		this.outer = login;
		this.user = user;
	}

	public void run() {
		user.getFriendsManager().setFriendsFromServer();
		HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendList, 0);
	}

}
