/*
 * Fetches one friend's profile for the current user through RosemaryWSFriend and copies the
 * returned string fields into a new User. The lookup returns its map directly, so a caller of
 * request waits until friendProfile has finished.
 */
package com.daldavel.hub.api.sync;

import android.content.Context;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

public class SyncFriendProfile {
	Context context;
	
	public SyncFriendProfile (Context context) {
		this.context = context;
	}
	
	//------------------------------------------------------------------------------------------
	//request
	//------------------------------------------------------------------------------------------
	public User request (CurrentUser currentUser,String opponentUid) {
		RosemaryWSFriend mRosemary = new RosemaryWSFriend();
		// The result is cast to a HashMap of strings, so the service must hand back that type or a
		// ClassCastException follows.
		HashMap<String, String> map = (HashMap) mRosemary.friendProfile(currentUser, opponentUid,0,0);
		User user = null;

		// Only a result value of "100" builds a User; a missing key or any other value makes the
		// method return null, so callers must handle null.
		if (map.containsKey("result") && map.get("result").equals("100") )
		{
			user = new User();
		
			// The uid comes from the opponentuid key and country is stored as countryCode; any key
			// absent from the map leaves that field null.
			user.uid = map.get("opponentuid");
			user.nickname = map.get("nickname");
			user.pubavatar = map.get("pubavatar");
			user.privavatar = map.get("privavatar");
			user.friendtype = map.get("friendtype");
			user.status = map.get("status");
			user.comment = map.get("comment");
			user.countryCode = map.get("country");
			user.gender = map.get("gender");
			user.bloodtype = map.get("bloodtype");
		}
		
		return user;
	}
}
