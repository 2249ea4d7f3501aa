/*
 * Starts a LastLoginInfoRunnable on a new thread; the runnable gets only this object, which
 * carries the delegate and context it reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLastLoginInfo;

public class AsyncLastLoginInfo {
	AsyncDelegateLastLoginInfo delegate;
	Context context;
	
	public AsyncLastLoginInfo(Context context, AsyncDelegateLastLoginInfo delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request() {
		Thread thread = new Thread(new LastLoginInfoRunnable(this));
		thread.start();
	}
}
