/*
 * Starts one AccountInfoModifyTask per request on a new thread and holds the delegate and context
 * that the task calls back into and then clears.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountInfoModify;

public class AsyncAccountInfoModify {
	AsyncDelegateAccountInfoModify delegate;
	Context context;
	
	public AsyncAccountInfoModify(Context context, AsyncDelegateAccountInfoModify delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(CSHubType.HubAccountInfoType type, String value, String value2) {
		// The task receives value2 as its hashed value and value as the secondValue it sends.
		Thread thread = new Thread(new AccountInfoModifyTask(this, type, value2, value));
		thread.start();
	}
}
