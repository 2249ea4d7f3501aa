/*
 * Starts an AsyncSessionKeyLoginTask on a new thread with a user id or email, a session key and a
 * game code; the task can reach the package-visible delegate, but the context is private.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateSessionKeyLogin;

public class AsyncSessionKeyLogin{
	
	AsyncDelegateSessionKeyLogin delegate;
	private Context context;
	
	public AsyncSessionKeyLogin(Context context, AsyncDelegateSessionKeyLogin delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(String userIdOrEmail, String sessionKey, String gameCode) {
		Thread thread = new Thread(new AsyncSessionKeyLoginTask(this, userIdOrEmail, sessionKey, gameCode));
		thread.start();
	}
}
