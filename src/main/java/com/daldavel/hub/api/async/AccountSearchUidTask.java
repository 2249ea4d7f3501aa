/*
 * Looks up several accounts by uid on a background thread for AsyncAccountSearchUid and hands the
 * outcome to its delegate. The uids go to RosemaryWSAccount as one joined string, with the
 * CurrentUser from CSHubInternal. A "100" result passes the "users" list to onSuccess, and
 * anything else produces a code and message for onFail. Both paths then clear the owner's context
 * and delegate.
 */
package com.daldavel.hub.api.async;

import android.text.TextUtils;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class AccountSearchUidTask implements Runnable {
	final AsyncAccountSearchUid owner;
	private final String[] uids;
	
	AccountSearchUidTask(AsyncAccountSearchUid that, String[] uids) {
		owner = that;
		this.uids = uids;
	}
	
	@Override
	public void run() {
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		RosemaryWSAccount wsInstance = new RosemaryWSAccount();
		
		// TextUtils.join turns {"u1","u2"} into "u1|u2".
		HashMap<String, Object> hashmap = wsInstance.accountSearchUid(currentUser, TextUtils.join("|", uids));
		
		if (hashmap.containsKey("result") && hashmap.get("result").equals("100")) {
			// The list is raw; RosemaryWSAccount decides its element type.
			ArrayList users =  (ArrayList) hashmap.get("users");
			
			owner.delegate.onSuccess(currentUser, users);
			owner.context = null;
			owner.delegate = null;			
		} else {
			String result = "";
			String resultmsg = "";
			
			if (hashmap.containsKey("result") || hashmap.containsKey("resultmsg")) {
				result = (String) hashmap.get("result");
				try {
					resultmsg = Util.stringToArrayListByToken((String) hashmap.get("resultmsg"), "|").get(1);
				} catch (Exception e) {
					resultmsg = owner.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));				
				} 
			} else if (hashmap.containsKey("errorcode") || hashmap.containsKey("errormsg")) {
				result = (String) hashmap.get("errorcode");
				resultmsg = (String) hashmap.get("errormsg");
			}

			owner.delegate.onFail(hashmap, result, resultmsg);
			owner.context = null;
			owner.delegate = null;
		}		
	}
}
