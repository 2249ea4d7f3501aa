/*
 * Opens the dashboard when the hub button is clicked, by posting that work to the main activity's
 * UI thread.
 */
package com.daldavel.hub.activity;

import android.view.View;

class HubButtonClickListener implements View.OnClickListener {

	HubButtonClickListener(HubButtonAttachRunnable outer) {
		this.parent = outer;
	}

	@Override
	public void onClick(View v) {
		HubConstant.mainActivity.runOnUiThread(new OpenDashboardRunnable(this));
	}

	final HubButtonAttachRunnable parent;
}
