/*
 * Checks a password against the hub's current user through the account web service, on a worker
 * thread. Result "100" calls onSuccess with no arguments. Any other reply yields a result code and
 * message, taken from result/resultmsg or else from errorcode/errormsg, and passed with the raw
 * map to onFail.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

class AsyncVerifyUserIDPasswdTask implements Runnable {

	final AsyncVerifyUserIDPasswd verify;

	private final String	password;

	AsyncVerifyUserIDPasswdTask(AsyncVerifyUserIDPasswd asyncVerify, String password) {
		this.verify = asyncVerify;
		this.password = password;
	}

	public void run() {
		// The user is read from the hub when the task runs, not when it is created.
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		HashMap<String, String> outputMap = new RosemaryWSAccount().verifyUserIDPass(currentUser, this.password);

		//============ CallBack ===============//
		if(outputMap.containsKey("result") && outputMap.get("result").equals("100")) {
			verify.delegate.onSuccess();
		}
		else {
			String result = "";
			String errorMsg = "";

			// If resultmsg lacks a second "|" piece, the exception is swallowed and errorMsg stays
			// empty; the errorcode/errormsg keys are read only when result and resultmsg are both
			// absent.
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

			verify.delegate.onFail(outputMap, result, errorMsg);
		}
	}
}
