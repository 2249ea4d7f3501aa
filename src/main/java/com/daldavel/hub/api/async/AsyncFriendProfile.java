/*
 * Starts a FriendProfileRunnable on a new thread with the user, the opponent user string, and the
 * offset and limit, and keeps the delegate and context it reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.CurrentUser;

public class AsyncFriendProfile {
	AsyncDelegateFriendProfile delegate;
	Context context;
	
	public AsyncFriendProfile(Context context, AsyncDelegateFriendProfile delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser user, String opponentUser, int offset, int limit) {
		Thread thread = new Thread(new FriendProfileRunnable(this, user, opponentUser, offset, limit));
		thread.start();	
	}
}
