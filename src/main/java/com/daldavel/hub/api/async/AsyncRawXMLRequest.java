/*
 * Starts an AsyncRawXMLRequestTask on a new thread with a service name and an XML body, and holds
 * the delegate and context the task reports to.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateRawXMLRequest;

public class AsyncRawXMLRequest {
	AsyncDelegateRawXMLRequest delegate;
	Context context;
	
	public AsyncRawXMLRequest(Context context, AsyncDelegateRawXMLRequest delegate) {
		this.delegate = delegate;
		this.context = context;
	}
	
	public void request(String wsName, String xmlBody) {
		Thread thread = new Thread(new AsyncRawXMLRequestTask(this, wsName, xmlBody));
		thread.start();		
	}
}
