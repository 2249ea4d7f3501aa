/*
 * Starts a FriendRequestListRunnable on a new thread for the given user and holds the delegate and
 * context that runnable reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestList;
import com.daldavel.hub.api.resource.CurrentUser;

public class AsyncFriendRequestList {
	AsyncDelegateFriendRequestList delegate;
	Context context;
	
	public AsyncFriendRequestList(Context context, AsyncDelegateFriendRequestList delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser user) {
		Thread thread = new Thread(new FriendRequestListRunnable(this, user));
		thread.start();	
	}
}
