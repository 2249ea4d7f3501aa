/*
 * Accepts one pending friend request off the UI thread, then hands the outcome to a UI-thread
 * runnable that updates the row. The row's user is read from the activity's adapter and sent to
 * the friend web service with the "accept" action. A result entry equal to "100" counts as
 * success. On success, the user is also put at the front of the hub's friends-of-game list.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class AcceptFriendRequestTask implements Runnable 
{
	AcceptFriendRequestTask(ActivitySearchFriendsHub activity, Integer position, CurrentUser currentUser) 
	{
		this.activity = activity;
		this.position = position;
		this.currentUser = currentUser;
	}

	@Override
	public void run() 
	{
		boolean requestSuccess = false;
		User friend = this.activity.adapter.getItem(this.position);
		RosemaryWSFriend requestFriend = new RosemaryWSFriend();
		// The call blocks on the network, so this task must not run on the UI thread; adapter and
		// view changes are posted back through runOnUiThread.
		HashMap<String, String> requestResult = requestFriend.friendRequestAction(this.currentUser, friend.uid, "accept");

		// A reply with no "result" key leaves requestSuccess false and takes the failure branch.
		if (requestResult.containsKey("result")) 
		{
			String requestSuccessStr = requestResult.get("result");
			requestSuccess = requestSuccessStr.equals("100");
		}

		if(requestSuccess) 
		{
			final int insertPosition = 0;
			// Index 0 puts the new friend at the head of the list. The list is reached through the
			// CSHubInternal singleton, not through the currentUser field.
			CSHubInternal.getInstance().getCurrentUser().getFriendsManager().getFriendsOfGame().add(insertPosition, friend);
			this.activity.runOnUiThread(new AcceptSuccessRunnable(this, this.position));
		} 
		else 
		{
			this.activity.runOnUiThread(new AcceptFailureRunnable(this, this.position));
		}
	}

	/**
	 * Package-private so the result runnables can reach the adapter and list view through their
	 * parent.
	 */
	final ActivitySearchFriendsHub activity;
	private final Integer position;
	private final CurrentUser currentUser;

}
