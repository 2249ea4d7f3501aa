/*
 * Fetches one page of friends for a uid and friend type, merges unseen ones into the current
 * user's friends manager, and reports to the AsyncFriendList delegate. The current user comes from
 * CSHubInternal rather than the constructor. On "100" each returned User is filed into the game or
 * other list by its friendtype code, and the page and both totals go to onSuccess. Other replies
 * are reduced to a code and message for onFail.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryType.FriendType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class FriendListRunnable implements Runnable {
	final AsyncFriendList list;

	private final String uid;
	private final int page;
	private final int cntPerPage;
	private final FriendType friendType;
	
	FriendListRunnable(AsyncFriendList asyncFriendList, String uid, int page,
			int cntPerPage, FriendType friendType) {
		this.list = asyncFriendList;
		this.uid = uid;
		this.page = page;
		this.cntPerPage = cntPerPage;
		this.friendType = friendType;
	}

	public void run() {
		// sender is both the caller sent with the request and the owner of the friends manager
		// updated below.
		CurrentUser sender = CSHubInternal.getInstance().getCurrentUser();
		// The service takes cntPerPage before page, the reverse of the constructor order.
		HashMap<String , Object> response = new RosemaryWSFriend().friendList(sender, this.uid, this.cntPerPage,
				this.page, this.friendType.getCode());

		if(response.containsKey("result") && response.get("result").equals("100")){

			ArrayList<User> opponentFriends = (ArrayList<User>)response.get("friends");
			// Totals arrive as strings; Integer.valueOf throws NumberFormatException if a key is
			// absent or not numeric.
			int taggame_friend_cnt = Integer.valueOf((String)response.get("game_friends_count"));
			int taggame_other_cnt = Integer.valueOf((String)response.get("other_friends_count"));
			for(int i=0;i<opponentFriends.size();i++){
				User u = opponentFriends.get(i);

				// A User whose friendtype matches neither code is kept out of the manager but
				// still returned to the delegate; isFriend prevents duplicate entries.
				if(u.friendtype.equals(FriendType.GameFriends.getCode())){
					if(!sender.getFriendsManager().isFriend(u.uid) )
						sender.getFriendsManager().getFriendsOfGame().add(u);
				}
				else if(u.friendtype.equals(FriendType.OtherFriends.getCode())){
					if(!sender.getFriendsManager().isFriend(u.uid) )
						sender.getFriendsManager().getFriendsOfOther().add(u);
				}
			}

			// The delegate gets the whole page, including friends the manager already held.
			list.delegate.onSuccess(opponentFriends, this.page, this.cntPerPage, taggame_friend_cnt, taggame_other_cnt, this.friendType);
			
		}
		else{
			String resultCode = "";
			String error = "";
			if(response.containsKey("result") || response.containsKey("resultmsg")){
				resultCode = (String) response.get("result");
				try {
					ArrayList<String> list = Util.stringToArrayListByToken((String)response.get("resultmsg"), "|");
					error = list.get(1);
				}
				catch (Exception e) {
					// Here list is the AsyncFriendList field, since the split result is scoped to
					// the try block.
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
