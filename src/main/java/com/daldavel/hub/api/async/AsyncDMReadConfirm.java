/*
 * Starts a DMReadConfirmTask on a new thread to send a read confirmation of the given type for the
 * uids, and keeps the delegate and context the task calls back into.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMReadConfirm;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.rosemary.RosemaryType;

public class AsyncDMReadConfirm {
	AsyncDelegateDMReadConfirm delegate;
	Context context;
	
	public AsyncDMReadConfirm(Context context, AsyncDelegateDMReadConfirm delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser currentUser, String[] uids, RosemaryType.ConfirmType confirmType) {
		Thread thread = new Thread(new DMReadConfirmTask(this, currentUser, uids, confirmType));
		thread.start();	
	}
}
