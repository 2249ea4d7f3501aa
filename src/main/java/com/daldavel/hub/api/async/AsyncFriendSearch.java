/*
 * Starts a FriendSearchRunnable on a new thread for a nickname search and holds the delegate and
 * context it reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.rosemary.RosemaryType;

public class AsyncFriendSearch {
	AsyncDelegateFriendSearch delegate;
	Context context;
	
	public AsyncFriendSearch(Context context, AsyncDelegateFriendSearch delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser user, String nickname, RosemaryType.RequestFrom requestFrom) {
		// The runnable takes the request source before the nickname, the reverse of this method's
		// order.
		Thread thread = new Thread(new FriendSearchRunnable(this, user, requestFrom, nickname));
		thread.start();	
	}
}
