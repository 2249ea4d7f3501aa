/*
 * Result handler for a login that follows a temporary-password join. Failures turn server codes
 * into negative results. Success stores the temporary password, clears the session store, adds the
 * user to the user pool and reports 0.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.facebook.SessionStore;

class JoinTempPasswordLoginDelegate implements AsyncDelegateLogin
{
	private final String tempPassword;
	private final int callbackId;

	JoinTempPasswordLoginDelegate(String tempPassword, int callbackId) {
		this.tempPassword = tempPassword;
		this.callbackId = callbackId;
	}
	
	@Override
	public void onFail(Object response, String code, String errormessage) {
		// Maps codes "200" and "210" to -36, "220" to -66, "230" to -24 and "240" to -19. A null
		// or any other code gives -1, so "201" yields -1.
		if (code != null && code.equals("200"))
			HubConstant.HubCallback(callbackId, -36);
		else if (code != null && code.equals("210")) 
			HubConstant.HubCallback(callbackId, -36);
		else if (code != null && code.equals("220")) 
			HubConstant.HubCallback(callbackId, -66);
		else if (code != null && code.equals("230"))
			HubConstant.HubCallback(callbackId, -24);
		else if (code != null && code.equals("240"))
			HubConstant.HubCallback(callbackId, -19);
		else
			HubConstant.HubCallback(callbackId, -1);
	}

	@Override
	public void onSuccess(CurrentUser user) {
		// The callback is made last, after the password, session store and user pool are updated,
		// so the receiver sees the new state.
		HubConstant.setJoinTempPassword(tempPassword);
		SessionStore.clear(HubConstant.mainActivity);
		HubConstant.HubAddToUserPool(user);
		HubConstant.HubCallback(callbackId, 0);
	}
}
