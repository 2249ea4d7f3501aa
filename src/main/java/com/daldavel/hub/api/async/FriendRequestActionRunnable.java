/*
 * Sends an accept, cancel, deny or remove action on a friend request and answers through one of
 * four AsyncFriendRequestAction callbacks. Any other type fails at once with code "210" and no
 * server call. On "100", a removal also drops the uid from the friends manager. On "300", a
 * profile fetch is started to add an opponent not yet known as a friend. "310" has its own
 * callback, and everything else goes to onFail.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class FriendRequestActionRunnable implements Runnable {
	final AsyncFriendRequestAction action;
	
	private final CSHubType.HubFriendRequestActionType type;
	private final CurrentUser user;
	private final String uid;
	
	FriendRequestActionRunnable(AsyncFriendRequestAction asyncFriendRequestAction, CSHubType.HubFriendRequestActionType type,
			CurrentUser user, String uid) {
		this.action = asyncFriendRequestAction;
		this.type = type;
		this.user = user;
		this.uid = uid;
	}

	public void run() {
		String action = "";
		if(this.type.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Accept))
			action = "accept";
		else if(this.type.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel))
			action = "cancel";
		else if(this.type.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Deny))
			action = "deny";
		else if(this.type.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Remove))
			action = "remove";
		else{
			// The response argument is null here, since no request was sent.
			this.action.delegate.onFail(null, "210", "");
			return;
		}
		
		HashMap<String, String> response = new RosemaryWSFriend().friendRequestAction(this.user, this.uid, action);

		if(response.containsKey("result") && response.get("result").equals("100")){
			// The uid in every callback is read back from the reply's "opponentuid", not taken
			// from this.uid.
			String uid = response.get("opponentuid");

			if(action.equals("remove")){
				// The outcome of the removal is only logged; onSuccess is called either way.
				if(this.user.getFriendsManager().removeUserOfFriends(uid))
					CSHubInternal.log("mj", "삭제성공");
				else
					CSHubInternal.log("mj", "삭제실패");
			}
			
			this.action.delegate.onSuccess(uid, this.type);
		}
		else if(response.containsKey("result") && response.get("result").equals("300")){
			String uid = response.get("opponentuid");
			String friendType = response.get("friendtype");
			
			// isFriend prevents a duplicate entry; the fetch uses offset and size 0 and hands the
			// profile to FriendProfileCallback for filing.
			if(!this.user.getFriendsManager().isFriend(uid)){
				(new AsyncFriendProfile(this.action.context, new FriendProfileCallback(this, this.user))).request(this.user, uid, 0, 0);
			}
			
			this.action.delegate.onAlreadyAcceptBeforeCancel(uid, this.type, friendType);
		}
		else if(response.containsKey("result") && response.get("result").equals("310")){
			String resultCode = response.get("result");
			String errorMsg = "";
			// Without "resultmsg" the message stays empty, while a message that cannot be split
			// gives the localized offline text.
			if(response.containsKey("resultmsg")){
				try {
					ArrayList<String> list = Util.stringToArrayListByToken(response.get("resultmsg"), "|");
					errorMsg = list.get(1);
				}
				catch (Exception e) {
					errorMsg = this.action.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			}
			String uid = response.get("opponentuid");
			this.action.delegate.onAlreadyCancelBeforeAccept(uid, this.type, resultCode, errorMsg);
		}
		else{
			String resultCode = "";
			String errorMsg = "";
			if(response.containsKey("result") || response.containsKey("resultmsg")){
				resultCode = response.get("result");
				try {
					ArrayList<String> list = Util.stringToArrayListByToken(response.get("resultmsg"), "|");
					errorMsg = list.get(1);
				}
				catch (Exception e) {
					errorMsg = this.action.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			}
			else if(response.containsKey("errorcode") || response.containsKey("errormsg")){
				resultCode = response.get("errorcode");
				errorMsg = response.get("errormsg");
			}
			this.action.delegate.onFail(response, resultCode, errorMsg);
		}
	}
}
