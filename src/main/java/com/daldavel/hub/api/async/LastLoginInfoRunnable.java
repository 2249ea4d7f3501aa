/*
 * Asks RosemaryWSAuth.getUserInfo for user info and gives nickname and email, wrapped in a User,
 * to the AsyncLastLoginInfo delegate. It takes no input beyond its owning object. A "resultmsg"
 * that cannot be split leaves the error empty rather than using a localized string, so no context
 * is read.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSAuth;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class LastLoginInfoRunnable implements Runnable {
	final AsyncLastLoginInfo info;

	LastLoginInfoRunnable(AsyncLastLoginInfo asyncLastLoginInfo) {
		this.info = asyncLastLoginInfo;
	}

	public void run() {
		HashMap<String, String> response = new RosemaryWSAuth().getUserInfo();
		
		if (response.containsKey("result") && response.get("result").equals("100")) {
			// Only nickname and email are set; every other User field keeps its default.
			User user = new User();
			user.nickname = response.get("nickname");
			user.email = response.get("email");
			this.info.delegate.onSuccess(user);
		} else {
			String resultCode = "";
			String error = "";
			if (response.containsKey("result") || response.containsKey("resultmsg")) {
				resultCode = response.get("result");
				try {
					ArrayList<String> list = Util.stringToArrayListByToken(response.get("resultmsg"), "|");
					error = list.get(1);
				} catch (Exception e) {
				}
			} else if (response.containsKey("errorcode") || response.containsKey("errormsg")) {
				resultCode = response.get("errorcode");
				error = response.get("errormsg");
			}
			this.info.delegate.onFail(response, resultCode, error);
		}
	}
}
