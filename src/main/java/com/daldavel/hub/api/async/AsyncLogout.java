/*
 * Starts an AsyncLogoutTask on a new thread and holds the delegate and context that task reports
 * to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogout;

public class AsyncLogout {
	AsyncDelegateLogout delegate;
	Context context;
	
	public AsyncLogout(Context context, AsyncDelegateLogout delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request() {
		Thread thread = new Thread(new AsyncLogoutTask(this));
		thread.start();		
	}
}
