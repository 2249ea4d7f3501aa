/*
 * Starts a FriendListRunnable on a new thread for a uid's friend list with the given offset, limit
 * and friend type, and holds the delegate and context it reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendList;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.rosemary.RosemaryType;

public class AsyncFriendList {
	AsyncDelegateFriendList delegate;
	Context context;
	
	public AsyncFriendList(Context context, AsyncDelegateFriendList delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser user, String uid, int offset, int limit, RosemaryType.FriendType type) {
		Thread thread = new Thread(new FriendListRunnable(this, uid, offset, limit, type));
		thread.start();	
	}
}
