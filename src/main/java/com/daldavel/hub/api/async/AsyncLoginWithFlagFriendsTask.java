/*
 * Runs on its own thread after a login that carries a temporary flag. It loads the user's friends
 * from the server into the user's friends manager, then fires the friend-list command callback
 * with 0.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;

class AsyncLoginWithFlagFriendsTask implements Runnable {

	final AsyncLoginWithFlagTask	outer;
	private final CurrentUser	user;

	AsyncLoginWithFlagFriendsTask(AsyncLoginWithFlagTask login, CurrentUser user) {
		this.outer = login;
		this.user = user;
	}

	public void run() {
		user.getFriendsManager().setFriendsFromServer();
		HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendList, 0);
	}

}
