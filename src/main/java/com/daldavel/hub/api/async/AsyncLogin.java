/*
 * Starts a login on a new thread, chooses the task by overload, and holds the delegate and context
 * the task reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;

public class AsyncLogin {
	AsyncDelegateLogin delegate;
	Context context;
	    
	public AsyncLogin(Context context, AsyncDelegateLogin delegate) {
		this.delegate = delegate;		
		this.context = context;
	}
	    
	public void request(String userId, String passwd) {
		Thread thread = new Thread(new AsyncLoginTask(this, userId, passwd));
		thread.start();
	}
	
	/**
	 * This form uses AsyncLoginWithFlagTask to carry fromRequestToken, while the two-argument form
	 * uses AsyncLoginTask, which takes no flag.
	 */
	public void request(String userId, String passwd, boolean fromRequestToken) {
		Thread thread = new Thread(new AsyncLoginWithFlagTask(this, userId, passwd, fromRequestToken));
		thread.start();
	}
}
