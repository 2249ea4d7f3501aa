/*
 * Opens the dashboard with page argument 2 when run.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.Dashboard;

class OpenDashboardSecondPageTask implements Runnable 
{
	@Override
	public void run() {
		Dashboard.open(2);
	}
}
