/*
 * Loads another user's profile with a window of their friends and games, builds a User from flat
 * reply fields, and passes it with both lists and totals to the AsyncFriendProfile delegate. Both
 * outcomes clear the shared context and delegate after the callback, so each AsyncFriendProfile
 * serves a single reply. Failures are parsed as "result" and "resultmsg" first, then "errorcode"
 * and "errormsg".
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class FriendProfileRunnable implements Runnable {
	final AsyncFriendProfile profile;
	
	private final CurrentUser requestUser;
	private final String opponentUid;
	/**
	 * offset and size pick the window of friends and games; FriendRequestActionRunnable passes 0
	 * and 0 when it only needs the profile fields.
	 */
	private final int offset;
	private final int size;
	
	FriendProfileRunnable(AsyncFriendProfile asyncFriendProfile, CurrentUser currentUser, String opponentUid, int offset,
			int size) {
		this.profile = asyncFriendProfile;
		this.requestUser = currentUser;
		this.opponentUid = opponentUid;
		this.offset = offset;
		this.size = size;
	}

	public void run() {
		HashMap<String , Object> response = new RosemaryWSFriend().friendProfile(requestUser, this.opponentUid, this.offset, this.size);
		if(response.containsKey("result") && response.get("result").equals("100")){
			ArrayList<GameItem> gameList = (ArrayList<GameItem>)response.get("games");
			ArrayList<User> friendList = (ArrayList<User>)response.get("friends");
			// Counts are strings in the reply and are passed apart from the lists they describe.
			int gameCount = Integer.valueOf((String)response.get("games_count"));
			int friendCount = Integer.valueOf((String)response.get("friends_count"));
			
			// Only these fields are copied; the reply's "opponentuid" becomes uid and "country"
			// becomes countryCode.
			User opponentUser = new User();
			opponentUser.uid = (String)response.get("opponentuid"); 
			opponentUser.nickname = (String)response.get("nickname"); 
			opponentUser.pubavatar = (String)response.get("pubavatar"); 
			opponentUser.privavatar = (String)response.get("privavatar"); 
			opponentUser.friendtype = (String)response.get("friendtype");
			opponentUser.status = (String)response.get("status");
			opponentUser.comment = (String)response.get("comment");
			opponentUser.countryCode = (String)response.get("country");
			opponentUser.gender = (String)response.get("gender");
			opponentUser.bloodtype = (String)response.get("bloodtype");
			profile.delegate.onSuccess(opponentUser, friendList, friendCount, gameList, gameCount);
			// Cleared only after onSuccess returns, so the context is still set while the delegate
			// runs.
			profile.context = null;
			profile.delegate = null;
		}
		else{
			String resultCode = "";
			String error = "";
			if(response.containsKey("result") || response.containsKey("resultmsg")){
				resultCode = (String)response.get("result");
				try {
					ArrayList<String> list = Util.stringToArrayListByToken((String)response.get("resultmsg"), "|");
					error = list.get(1);
				}
				catch (Exception e) {
					// This fallback needs the context, which is still set because clearing follows
					// onFail.
					error = profile.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			}
			else if(response.containsKey("errorcode") || response.containsKey("errormsg")){
				resultCode = (String)response.get("errorcode");
				error = (String)response.get("errormsg");
			}
			profile.delegate.onFail(response, resultCode, error);
			profile.context = null;
			profile.delegate = null;
		}
	}
}
