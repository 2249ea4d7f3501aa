/*
 * Logout result handler. Success clears the session store for the main activity and reports 0.
 * Failure reports -1 and leaves the store as it is.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogout;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.facebook.SessionStore;

class LogoutDelegate implements AsyncDelegateLogout
{
	private final int callbackId;

	LogoutDelegate(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void onFail(Object response, String code, String errormessage)
	{
		HubConstant.HubCallback(callbackId, -1);
	}

	@Override
	public void onSuccess(User logoutUser_ForCallback) {
		// Clearing happens before the callback, so the receiver runs after the session store is
		// emptied.
		SessionStore.clear(HubConstant.mainActivity);
		HubConstant.HubCallback(callbackId, 0);
	}
}
