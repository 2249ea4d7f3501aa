/*
 * Fetches a user's pending friend requests, records them in the friends manager, and passes the
 * full list to onSuccess. Status "requested" entries go into the request-to-me list and "request"
 * entries into the request-to-you list. Each is skipped when isRequested or isRequest already
 * knows its uid. Failures are reduced to a code and message for onFail.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class FriendRequestListRunnable implements Runnable {
	final AsyncFriendRequestList list;

	private final CurrentUser user;
	
	FriendRequestListRunnable(AsyncFriendRequestList asyncFriendRequestList,
			CurrentUser currentUser) {
		this.list = asyncFriendRequestList;
		this.user = currentUser;
	}
	
	public void run() {
		HashMap<String , Object> response = new RosemaryWSFriend().friendRequestList(this.user);
		
		if(response.containsKey("result") && response.get("result").equals("100")){
			
			ArrayList<User> respnseFriends = (ArrayList<User>)response.get("friendrequests");
			
			// Entries with any other status are neither stored nor removed from the list given to
			// the delegate.
			for(int i=0;i<respnseFriends.size();i++){
				User frienduser = null;
				if(respnseFriends.get(i).status.equals("requested")){
					frienduser = respnseFriends.get(i);
					if(!this.user.getFriendsManager().isRequested(frienduser.uid))
						this.user.getFriendsManager().getFriendsOfRequestToMe().add(frienduser);
				}
				else if(respnseFriends.get(i).status.equals("request")){
					frienduser = respnseFriends.get(i);
					if(!this.user.getFriendsManager().isRequest(frienduser.uid))
						this.user.getFriendsManager().getFriendsOfRequestToYou().add(frienduser);
				}
			}
			
			// The delegate receives every returned entry, including ones already held by the
			// manager.
			list.delegate.onSuccess(respnseFriends);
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
					// list here is the AsyncFriendRequestList field, because the split result is
					// scoped to the try.
					error = list.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			}
			else if(response.containsKey("errorcode") || response.containsKey("errormsg")){
				resultCode = (String)response.get("errorcode");
				error = (String)response.get("errormsg");
			}
			list.delegate.onFail(response, resultCode, error);
		}
	}
}
