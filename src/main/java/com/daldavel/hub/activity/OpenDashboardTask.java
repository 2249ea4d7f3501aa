/*
 * Opens the dashboard with page argument 0 when run.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.Dashboard;

class OpenDashboardTask implements Runnable 
{
	@Override
	public void run() {
		Dashboard.open(0);
	}
}
