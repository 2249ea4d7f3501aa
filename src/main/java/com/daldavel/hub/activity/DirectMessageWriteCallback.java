/*
 * Receives the result of a direct-message write for its owning activity; both onSuccess and onFail
 * have empty bodies.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite;

class DirectMessageWriteCallback implements AsyncDelegateDMWrite {
	final ActivityDirectMessageWrite owner;
	
	DirectMessageWriteCallback (ActivityDirectMessageWrite owner) {
		this.owner = owner;
	}
	@Override
	public void onSuccess(Object data) {
	}

	@Override
	public void onFail(Object data, String error, String errorMessage) {
	}

}
