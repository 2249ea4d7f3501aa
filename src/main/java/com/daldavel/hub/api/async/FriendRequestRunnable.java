/*
 * Sends a friend request to uid, with the place it came from, and maps the reply onto four
 * AsyncFriendRequest callbacks. The profile lookups return a User directly, so run() waits for
 * them before calling the delegate. On "100" the opponent's profile joins the request-to-you list;
 * on "300" it is filed as a game or other friend; on "310" only the delegate is told. Other
 * replies go to onFail.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.sync.SyncFriendProfile;
import com.daldavel.hub.rosemary.RosemaryType.RequestFrom;
import com.daldavel.hub.rosemary.RosemaryWSFriend;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class FriendRequestRunnable implements Runnable {
	final AsyncFriendRequest request;
	
	private final CurrentUser user;
	private final String uid;
	private final RequestFrom requestFrom;
	
	FriendRequestRunnable(AsyncFriendRequest asyncFriendRequest, CurrentUser user, String uid, RequestFrom requestFrom) {
		this.request = asyncFriendRequest;
		this.user = user;
		this.uid = uid;
		this.requestFrom = requestFrom;
	}

	public void run() {
		HashMap<String, String> response = new RosemaryWSFriend().friendRequest(this.user, this.uid, this.requestFrom);
		
		if(response.containsKey("result") && response.get("result").equals("100")){
			String uid = response.get("opponentuid");
			// A null profile skips the list update, yet the request is still reported as a
			// success.
			User friend = (new SyncFriendProfile(request.context)).request(this.user, uid);
			
			if(friend != null){
				boolean isRequestToYouExist = false;
				ArrayList<User> friendsOfRequestToYou = this.user.getFriendsManager().getFriendsOfRequestToYou();
				// The loop scans the whole list without breaking; any uid match stops the add.
				for(int i=0; i<friendsOfRequestToYou.size(); i++){
					User requestFriend = friendsOfRequestToYou.get(i);
					if(requestFriend.uid.equals(uid))
						isRequestToYouExist = true;
				}
				
				if(!isRequestToYouExist)
					this.user.getFriendsManager().getFriendsOfRequestToYou().add(friend);
			}
			request.delegate.onSuccess(uid);
		}
		else if(response.containsKey("result") && response.get("result").equals("300")){
			String uid = response.get("opponentuid");
			String friendtype = response.get("friendtype");
			String resultCode = response.get("result");
			String resultmsg = "";
			if(response.containsKey("resultmsg")){
				// The second "|" piece is the message, e.g. "300|Already requested" gives "Already
				// requested"; without "resultmsg", a localized text for this case is used.
				ArrayList<String> list = Util.stringToArrayListByToken(response.get("resultmsg"), "|");
				resultmsg = list.get(1);
			}
			else
				resultmsg = request.context.getString(Resource.R("R.string.HUB_FRIENDS_INFO_PROFILE_REQUEST_FRIEND_ALREADY_FROM_YOU_TO_ME"));
				
			User friend = (new SyncFriendProfile(request.context)).request(this.user, uid);
			
			if(friend != null){
				// A profile whose friendtype is null or neither value is not stored.
				if(friend.friendtype!=null && "game_friends".equals(friend.friendtype))
					this.user.getFriendsManager().getFriendsOfGame().add(friend);
				else if(friend.friendtype!=null && "other_friends".equals(friend.friendtype))
					this.user.getFriendsManager().getFriendsOfOther().add(friend);
			}
			
			request.delegate.onAlreadyRequestFriendToMe(uid, friendtype, resultCode, resultmsg);
		}
		else if(response.containsKey("result") && response.get("result").equals("310")){
			String uid = response.get("opponentuid");
			String resultCode = response.get("result");
			String resultmsg = "";
			if(response.containsKey("resultmsg")){
				ArrayList<String> list = Util.stringToArrayListByToken(response.get("resultmsg"), "|");
				resultmsg = list.get(1);
			}
			else
				resultmsg = request.context.getString(Resource.R("R.string.HUB_FRIENDS_INFO_PROFILE_REQUEST_FRIEND_ALREADY_FROM_ME_TO_YOU"));
			// No profile is fetched here, so nothing is added to the manager for "310".
			request.delegate.onAlreadyRequestFriendToYou(uid, resultCode, resultmsg);
		}
		else{
			String resultCode = "";
			String error = "";
			if(response.containsKey("result") || response.containsKey("resultmsg")){
				resultCode = response.get("result");
				try {
					ArrayList<String> list = Util.stringToArrayListByToken(response.get("resultmsg"), "|");
					error = list.get(1);
				}
				catch (Exception e) {
					error = request.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			}
			else if(response.containsKey("errorcode") || response.containsKey("errormsg")){
				resultCode = response.get("errorcode");
				error = response.get("errormsg");
			}
			request.delegate.onFail(response, resultCode, error);
		}
	}
}
