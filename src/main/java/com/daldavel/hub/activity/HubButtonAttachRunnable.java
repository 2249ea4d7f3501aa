/*
 * Finds the hub button in the main activity, attaches the hub icon to it and makes a click open
 * the dashboard. If the layout has no such button, nothing happens.
 */
package com.daldavel.hub.activity;

import android.widget.ImageButton;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;

class HubButtonAttachRunnable implements Runnable {

	@Override
	public void run() {
		ImageButton hubButton = (ImageButton) HubConstant.mainActivity.findViewById(Resource.R("R.id.com2ushubbutton"));
		if (hubButton != null) {
			Dashboard.attachHubIcon(hubButton);
			hubButton.setOnClickListener(new HubButtonClickListener(this));
		}
	}
}
