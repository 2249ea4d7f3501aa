/*
 * Checks the uid array and starts an AccountSearchUidTask on a new thread, which reports to the
 * delegate held here.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountSearchUid;
import com.daldavel.hub.api.resource.CurrentUser;

public class AsyncAccountSearchUid {
	AsyncDelegateAccountSearchUid delegate;
	Context context;
	
	
	public AsyncAccountSearchUid(Context context, AsyncDelegateAccountSearchUid delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CurrentUser currentUser, String[] uids) {
		// A null or empty array throws IllegalArgumentException on the caller's thread, so nothing
		// is sent and the delegate is never called.
		if((uids == null) || (uids.length == 0)) {				
			throw new IllegalArgumentException("Second argument(uids) must not be empty or null \u200b\u200bin the array");    
		}
		Thread thread = new Thread(new AccountSearchUidTask(this, uids));
		thread.start();
	}	
}
