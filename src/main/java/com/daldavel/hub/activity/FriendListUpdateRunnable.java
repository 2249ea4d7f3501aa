/*
 * Builds the two Facebook friend lists on the UI thread from the match result made by the search
 * callback. Both adapters parse the same JSON text. The request adapter gets the matched positions
 * and their users in the request state. The invite adapter gets the unmatched positions, with no
 * users, in the invite state. Each adapter loads its first page, gets a scroll listener that loads
 * later pages, and is attached to its list view. Then the tabs are refreshed, the friend-list view
 * is shown and the progress dialog is closed.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListView;
import com.daldavel.hub.internal.UIAssistance;

import org.json.JSONArray;
import org.json.JSONException;

class FriendListUpdateRunnable implements Runnable 
{
	/**
	 * pIndex and pUser are aligned: pUser[k] is the user matched at JSON position pIndex[k].
	 * pIndexX holds the unmatched positions. Unused slots are -1 in the index arrays and null in
	 * the user array.
	 */
	FriendListUpdateRunnable(FriendSearchResultCallback parent, String friendsJson, int[] pIndex, User[] pUser, int[] pIndexX)
	{
		this.parent = parent;
		this.friendsJson = friendsJson;
		this.matchedIndices = pIndex;
		this.matchedUsers = pUser;
		this.unmatchedIndices = pIndexX;
	}
	
	@Override
	public void run() 
	{
		try 
		{
			this.parent.listener.searchActivity.requestAdapter = new FacebookFriendListAdapter(
					this.parent.listener.searchActivity.hostActivity, 
					FriendRequestListViewAdapter.STATE_REQUEST,
					Resource.R("R.layout.hub_item_friend_request_to_you_cell"), new JSONArray(this.friendsJson), this.matchedIndices, this.matchedUsers);
			
			this.parent.listener.searchActivity.inviteAdapter = new FacebookFriendListAdapter(
					this.parent.listener.searchActivity.hostActivity, 
					FriendRequestListViewAdapter.STATE_INVITE,
					Resource.R("R.layout.hub_item_friend_request_to_you_cell"), new JSONArray(this.friendsJson), this.unmatchedIndices, null);
		} 
		catch (JSONException e) 
		{
			// If the JSON fails to parse, the progress dialog is still closed and no adapter is
			// loaded or attached.
			UIAssistance.dismissProgressDialog();
			return;
		}

		// The first page is loaded before the adapters are attached, so each list shows data as
		// soon as it appears.
		this.parent.listener.searchActivity.requestAdapter.loadNextPage();
		this.parent.listener.searchActivity.inviteAdapter.loadNextPage();

		// As the user scrolls, each FacebookFriendLoader loads further pages into the adapter it
		// was given.
		this.parent.listener.searchActivity.requestListView.setOnScrollListener(new OnScrollListenerForListView(
				this.parent.listener.searchActivity.hostActivity, 
				this.parent.listener.searchActivity.requestListView,
				new FacebookFriendLoader(this.parent.listener.searchActivity.hostActivity, this.parent.listener.searchActivity.requestAdapter)));

		this.parent.listener.searchActivity.inviteListView.setOnScrollListener(new OnScrollListenerForListView(
				this.parent.listener.searchActivity.hostActivity, 
				this.parent.listener.searchActivity.inviteListView,
				new FacebookFriendLoader(this.parent.listener.searchActivity.hostActivity, this.parent.listener.searchActivity.inviteAdapter)));
		
		this.parent.listener.searchActivity.requestListView.setAdapter(this.parent.listener.searchActivity.requestAdapter);
		this.parent.listener.searchActivity.inviteListView.setAdapter(this.parent.listener.searchActivity.inviteAdapter);

		// Changes are announced only for adapters that hold rows.
		if (this.parent.listener.searchActivity.requestAdapter.getCount() > 0)
			this.parent.listener.searchActivity.requestAdapter.notifyDataSetChanged();
		
		if (this.parent.listener.searchActivity.inviteAdapter.getCount() > 0)
			this.parent.listener.searchActivity.inviteAdapter.notifyDataSetChanged();
		
		this.parent.listener.searchActivity.tabAdapter.notifyDataSetChanged();
		
		// The friend-list view is shown before the progress dialog is dismissed, so the user sees
		// the filled lists as the dialog goes away.
		this.parent.listener.searchActivity.displayViews(ActivitySearchFriendsFacebook.DisplayMode.FRIEND_LIST);
		UIAssistance.dismissProgressDialog();
	}
	
	final FriendSearchResultCallback parent;
	private final String friendsJson;
	private final int[] matchedIndices;
	private final User[] matchedUsers;
	private final int[] unmatchedIndices;
}
