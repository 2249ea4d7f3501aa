/*
 * Receives the result of a hub login and reports it through HubConstant under the id it was
 * created with: -1 on failure and 0 on success.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.facebook.SessionStore;
import com.daldavel.hub.internal.CSHubInternal;

class HubLoginCallback implements AsyncDelegateLogin {

	HubLoginCallback(int searchId) {
		this.searchId = searchId;
	}

	@Override
	public void onFail(Object sender, String errorCode, String errorMsg) {
		HubConstant.HubCallback(this.searchId, -1);
	}

	@Override
	public void onSuccess(CurrentUser user) {
		// Both the public and the internal hub objects record the user, and the stored session is
		// cleared, before 0 is reported, so the code receiving the callback finds the login
		// already in place.
		CSHub.loginUser(user);
		CSHubInternal.getInstance().loginUser(user);
		SessionStore.clear(HubConstant.mainActivity);
		HubConstant.HubCallback(this.searchId, 0);
	}

	private final int searchId;
}
