/*
 * Starts a FriendRequestActionRunnable on a new thread for one action on a uid's friend request,
 * and keeps the delegate and context the runnable reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;
import com.daldavel.hub.api.resource.CurrentUser;

public class AsyncFriendRequestAction {
	AsyncDelegateFriendRequestAction delegate;
	Context context;
	
	private final String acceptAction = "accept";
	private final String cancelAction = "cancel";
	private final String denyAction = "deny";
	private final String removeAction = "remove";
	
	public AsyncFriendRequestAction(Context context, AsyncDelegateFriendRequestAction delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser user, String uid, CSHubType.HubFriendRequestActionType action) {
		// The action enum is passed on unchanged, and the runnable takes it before the user and
		// uid.
		Thread thread = new Thread(new FriendRequestActionRunnable(this, action, user, uid));
		thread.start();	
	}
}
