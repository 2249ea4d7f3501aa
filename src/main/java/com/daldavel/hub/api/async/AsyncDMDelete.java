/*
 * Starts a DMDeleteTask on a new thread, which passes the user and uids to
 * RosemaryWSDirectMSG.dmDelete and reports to the delegate and context held here.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMDelete;
import com.daldavel.hub.api.resource.CurrentUser;

public class AsyncDMDelete {
	AsyncDelegateDMDelete delegate;
	Context context;
	
	public AsyncDMDelete(Context context, AsyncDelegateDMDelete delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser currentUser, String[] uids) {
		Thread thread = new Thread(new DMDeleteTask(this, currentUser, uids));
		thread.start();		
	}
}
