/*
 * Searches hub users by name off the UI thread and posts each UI step back to the activity in
 * order. First it posts the progress dialog. A trimmed query shorter than four characters gets a
 * warning. Otherwise the friend service is queried, and a no-match message or a clearing of the
 * list is posted, followed by filling the list with the results.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class FriendSearchTask implements Runnable 
{
	@Override
	public void run() 
	{
		this.activity.runOnUiThread(new ShowSearchProgressRunnable(this));

		CSHubInternal hubClient = CSHubInternal.getInstance();
		CurrentUser canUser = hubClient.getCurrentUser();
		String filterName = this.activity.searchInput.getText().toString();
		filterName = filterName.trim();
		// Example: "  abc " trims to "abc", which has length 3, so no network call is made.
		if(filterName.length() < 4) 
		{
			this.activity.runOnUiThread(new SearchUsernameRequiredRunnable(this));
		} 
		else 
		{
			RosemaryWSFriend searchFriend = new RosemaryWSFriend();
			// The service returns a map, and the users found are read from its "registeredusers"
			// entry.
			HashMap<String, Object> retValue = searchFriend.friendSearch(canUser, RosemaryType.RequestFrom.HubSearch, filterName);
			ArrayList<User> friendsOfGame = (ArrayList<User>) retValue.get("registeredusers");
			if(friendsOfGame.size() == 0) 
			{
				this.activity.runOnUiThread(new SearchNoMatchRunnable(this));
			} 
			else 
			{
				this.activity.runOnUiThread(new ClearFriendListIfNotEmpty(this));
			}
			
			// The list is filled even when no users were found. Runnables posted in sequence to
			// the UI thread run in the same order.
			this.activity.runOnUiThread(new PopulateFriendList(this, friendsOfGame));
		}
	}	
	
	FriendSearchTask(ActivitySearchFriendsHub activity)
	{
		this.activity = activity;
	}

	final ActivitySearchFriendsHub activity;
}
