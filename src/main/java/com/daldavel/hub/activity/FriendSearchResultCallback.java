/*
 * Splits a JSON list of Facebook friends into those who are hub users and those who are not, then
 * posts a UI-thread update that builds both lists. A JSON entry counts as matched when some
 * returned user's email equals its "uid" string.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

import org.json.JSONArray;

class FriendSearchResultCallback implements AsyncDelegateFriendSearch 
{
	@Override
	public void onFail(Object sender, String errorCode, String errorMsg) 
	{
		
	}

	@Override
	public void onSuccess(ArrayList<User> friendList) 
	{
		// All three arrays are as long as the JSON list. Matched and unmatched positions are
		// packed at the front, and the remaining slots keep -1 or null.
		int[] index = new int[this.uidArray.length()];
		int[] indexX = new int[this.uidArray.length()];
		User[] user = new User[this.uidArray.length()];

		final int notfriend = -1;

		for (int i = 0; i < index.length; i++)
			index[i] = notfriend;

		for (int i = 0; i < indexX.length; i++) 
		{
			indexX[i] = notfriend;
		}

		for (int i = 0; i < user.length; i++) 
		{
			user[i] = null;
		}

		int friends = 0;
		int nofriends = 0;

		// Example: with three JSON entries where only entry 1 matches user u, index = [1,-1,-1],
		// user = [u,null,null] and indexX = [0,2,-1].
		for (int i = 0; i < this.uidArray.length(); i++) 
		{
			boolean zExist = false;

			for (int j = 0; j < friendList.size(); j++) 
			{
				try 
				{
					// If reading an entry or comparing it throws, that candidate is skipped. An
					// entry with no match ends up in indexX.
					if(friendList.get(j).email.equals(this.uidArray.getJSONObject(i).getString("uid")))
					{
						zExist = true;
						// user is filled at the same slot, friends, that index uses below, which
						// keeps the two arrays aligned.
						user[friends] = friendList.get(j);
						break;
					}
				} 
				catch (Exception e) {
				}
			}

			if (zExist) 
			{
				index[friends] = i;
				friends++;
			} 
			else 
			{
				indexX[nofriends] = i;
				nofriends++;
			}
		}

		try 
		{
			// The adapters and views must be changed on the UI thread, so the result is posted to
			// the host activity.
			this.listener.searchActivity.hostActivity.runOnUiThread(
					new FriendListUpdateRunnable(this, this.friendsJson, index, user, indexX));
		} 
		catch (Exception e) 
		{
		}
	}

	FriendSearchResultCallback(ActivitySearchFriendsFacebook.FriendsRequestListener listener, JSONArray uidArray, String friendsJson)
	{
		this.listener = listener;
		this.uidArray = uidArray;
		this.friendsJson = friendsJson;
	}

	/**
	 * Other classes reach the search activity through this listener.
	 */
	final ActivitySearchFriendsFacebook.FriendsRequestListener listener; // Needs to be package private, accessed from FriendListUpdateRunnable
	private final JSONArray uidArray;
	private final String friendsJson;
}
