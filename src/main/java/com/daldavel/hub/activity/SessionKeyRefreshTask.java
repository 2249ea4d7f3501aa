/*
 * Refreshes the current user's session key through the auth web service, run synchronously on the
 * calling thread. When the response's result is "100", the new key is stored on the current user
 * and 0 is reported. Any other outcome reports -1.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAuth;

import java.util.HashMap;

class SessionKeyRefreshTask implements Runnable 
{
	private final int callbackId;

	SessionKeyRefreshTask(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		RosemaryWSAuth myWs = new RosemaryWSAuth();
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		HashMap<String, String> responseMap = myWs.setSessionKeyRefresh(currentUser);
		
		// When "result" is absent, errorcode and errormsg are joined as "code : msg". That string
		// never equals "100", so only a result of exactly "100" counts as success.
		String resultCode = responseMap.get("result");
		if (responseMap.containsKey("result"))
			resultCode = responseMap.get("result");
		else if (responseMap.containsKey("errorcode") && responseMap.containsKey("errormsg"))
			resultCode = responseMap.get("errorcode") + " : " + responseMap.get("errormsg"); 
		
		if ("100".equals(resultCode)) {
			// Only the in-memory sessionkey of the current user changes. It becomes null if the
			// response has no sessionkey entry.
			currentUser.sessionkey = responseMap.get("sessionkey");
			HubConstant.HubCallback(callbackId, 0);
		} else {
			HubConstant.HubCallback(callbackId, -1);
		}
	}
}
