/*
 * Starts a FriendRequestRunnable on a new thread for a uid and a request source, and holds the
 * delegate and context the runnable reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.rosemary.RosemaryType;

public class AsyncFriendRequest {
	AsyncDelegateFriendRequest delegate;
	Context context;
	
	public AsyncFriendRequest(Context context, AsyncDelegateFriendRequest delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	/**
	 * When no source is given, the request is tagged RosemaryType.RequestFrom.Invite.
	 */
	public void request(CurrentUser user, String uid) {
		request(user, uid, RosemaryType.RequestFrom.Invite);
	}
	public void request(CurrentUser user, String uid, RosemaryType.RequestFrom reqFrom) {
		Thread thread = new Thread(new FriendRequestRunnable(this, user, uid, reqFrom));
		thread.start();	
	}
}
