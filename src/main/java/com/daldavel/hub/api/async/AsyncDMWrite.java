/*
 * Starts a DMWriteRunnable on a new thread for one direct message and holds the delegate and
 * context the runnable reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.dm.DirectMessage;

public class AsyncDMWrite {
	AsyncDelegateDMWrite delegate;
	Context context;

	public AsyncDMWrite(Context context, AsyncDelegateDMWrite delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser currentUser, DirectMessage directMessage, boolean isGroupDM) {
		// The runnable takes isGroupDM before the message, the reverse of this method's order.
		Thread thread = new Thread(new DMWriteRunnable(this, currentUser, isGroupDM, directMessage));
		thread.start();	
	}	
}
