/*
 * Opens the dashboard with argument 0 when run on the UI thread after a hub button click.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.Dashboard;

class OpenDashboardRunnable implements Runnable {

	OpenDashboardRunnable(HubButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Dashboard.open(0);
	}

	final HubButtonClickListener parent;
}
