/*
 * Searches registered users by keyword and forwards the matches to the AsyncFriendSearch delegate
 * without touching the friends manager. On "100" the "registeredusers" list goes to onSuccess as
 * received. Otherwise a code and message come from "result" and the second "|" piece of
 * "resultmsg", or from "errorcode" and "errormsg", and go to onFail.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType.RequestFrom;
import com.daldavel.hub.rosemary.RosemaryWSFriend;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class FriendSearchRunnable implements Runnable {
	final AsyncFriendSearch search;
	
	private final CurrentUser user;
	private final RequestFrom requestFrom;
	private final String keyword;
	
	FriendSearchRunnable(AsyncFriendSearch asyncFriendSearch, CurrentUser user, RequestFrom requestFrom, String keyword) {
		this.search = asyncFriendSearch;
		this.user = user;
		this.requestFrom = requestFrom;
		this.keyword = keyword;
	}

	public void run() {
		HashMap<String , Object> response = new RosemaryWSFriend().friendSearch(this.user, this.requestFrom, this.keyword);
		
		if(response.containsKey("result") && response.get("result").equals("100")){
			ArrayList<User> registered_users = (ArrayList<User>)response.get("registeredusers");
			search.delegate.onSuccess(registered_users);
		}
		else{
			String resultCode = "";
			String error = "";
			// Either key enters this branch; when only "resultmsg" exists, HashMap.get makes
			// resultCode null.
			if(response.containsKey("result") || response.containsKey("resultmsg")){
				resultCode = (String)response.get("result");
				try {
					ArrayList<String> list = Util.stringToArrayListByToken((String)response.get("resultmsg"), "|");
					error = list.get(1);
				}
				catch (Exception e) {
					error = search.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			}
			else if(response.containsKey("errorcode") || response.containsKey("errormsg")){
				resultCode = (String)response.get("errorcode");
				error = (String)response.get("errormsg");
			}
			search.delegate.onFail(response, resultCode, error);
		}
	}
}
