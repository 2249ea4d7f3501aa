/*
 * Opens the friend search page on the shared main activity.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.Dashboard;

class SearchFriendsPageTask implements Runnable 
{
	@Override
	public void run() {
		Dashboard.startSearchFriendsPage(HubConstant.mainActivity);
	}
}
