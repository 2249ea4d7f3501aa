/*
 * Opens the dashboard join page on the shared main activity.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.Dashboard;

class JoinPageTask implements Runnable 
{
	@Override
	public void run() {
		Dashboard.startJoinPage(HubConstant.mainActivity);
	}
}
