/*
 * Starts a DMReadTask on a new thread with the user, the sent flag, the target type, the read type
 * and a parameter, and keeps the delegate and context that task uses.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead;
import com.daldavel.hub.api.resource.CurrentUser;

public class AsyncDMRead {
	AsyncDelegateDMRead delegate;
	Context context;
	
	public AsyncDMRead(Context context, AsyncDelegateDMRead delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser currentUser, boolean isSent, CSHubType.HubDMReadReadTargetType target, CSHubType.HubDMReadReadType subTarget, String param) {
		// isSent becomes the task's flag and goes to dmRead unchanged.
		Thread thread = new Thread(new DMReadTask(this, currentUser, isSent, target, subTarget, param));
		thread.start();	
	}
}
