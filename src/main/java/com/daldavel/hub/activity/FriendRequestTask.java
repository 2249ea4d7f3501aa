/*
 * Sends a friend-request call for the user at one row of the requests-to-me list and posts each
 * outcome through runOnUiThread. Result 100 sets the row to cancel; result 300 inserts the user at
 * the top of the friend adapter, then marks the row added; any other result posts
 * RequestToMeFailureRunnable.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class FriendRequestTask implements Runnable {
	final ActivityFriends friends;

	private final Integer position;

	private final CurrentUser user;

    FriendRequestTask (ActivityFriends friends, Integer position, CurrentUser user) {
        this.friends = friends;

        this.position = position;
        this.user = user;
    }

	@Override
	public void run() {
    	boolean result = true;

     	RosemaryWSFriend rosemary = new RosemaryWSFriend();
     	HashMap<String, String> responseData = null;

    	// Read once and held in a final local so the anonymous runnable below can add this same
    	// user after the response.
    	final User requestuser = friends.hub_lv_friend_request_to_me_adapter.getItem(position);
    	responseData = rosemary.friendRequest(user, requestuser.uid, RosemaryType.RequestFrom.getEnum(requestuser.requestfrom));

    	// Checking containsKey first keeps a response without a result key away from the equals
    	// call and sends it to the failure branch.
    	if ((responseData.containsKey("result") && responseData.get("result").equals("100"))) {
    		friends.runOnUiThread(new CancelStateUpdater(this, position));
    	} else if (responseData.containsKey("result") && responseData.get("result").equals("300")) {
    		friends.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				friends.hub_lv_friend_game_adapter.add(0, requestuser);
    			}
    		});
    		friends.runOnUiThread(new AddedStateUpdater(this, position));
    	} else {
    		result = false;
    	}

    	if (!result) {
    		friends.runOnUiThread(new RequestToMeFailureRunnable(this, position));
    	}
	}
}
