/*
 * Logs the current user out on a worker thread. If the hub holds no current user, an empty
 * CurrentUser is sent to the logout service instead. The hub's logout runs whether or not the
 * service answers "100", so local state is cleared even when the server call fails. The delegate
 * learns the outcome, and the request's context and delegate are nulled at the end on both paths.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAuth;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

class AsyncLogoutTask implements Runnable {

	final AsyncLogout logout;

	AsyncLogoutTask(AsyncLogout asyncLogout) {
		this.logout = asyncLogout;
	}

	public void run() {
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		RosemaryWSAuth auth = new RosemaryWSAuth();
		if (currentUser == null)
			currentUser = new CurrentUser();
		HashMap<String, String> outputMap = auth.setLogout(currentUser);

		//============ CallBack ===============//
		if (outputMap.containsKey("result") && outputMap.get("result").equals("100")) {
			CSHubInternal.getInstance().logoutUser();
			logout.delegate.onSuccess(currentUser);
		}
		else {
			String result = "";
			String errorMsg = "";

			if (outputMap.containsKey("result") || outputMap.containsKey("resultmsg")) {
				// 오류 코드를 넘긴다.
				result = outputMap.get("result");
				try {
					errorMsg = Util.stringToArrayListByToken(outputMap.get("resultmsg"), "|").get(1);
				}
				catch (Exception e) {}
			}
			else if (outputMap.containsKey("errorcode") || outputMap.containsKey("errormsg")) {
				// 오류 코드를 넘긴다.
				result = outputMap.get("errorcode");
				errorMsg = outputMap.get("errormsg");
			}

			// Runs before onFail, so the delegate sees the user already logged out locally.
			CSHubInternal.getInstance().logoutUser();
			logout.delegate.onFail(outputMap, result, errorMsg);
		}

		// Shared by both branches; runs after whichever delegate callback fired.
		logout.context = null;
		logout.delegate = null;
	}
}
