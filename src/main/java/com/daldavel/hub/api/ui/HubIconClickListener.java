/*
 * Click handler for the attached hub icon that opens the dashboard on its home tab.
 */
package com.daldavel.hub.api.ui;

import android.view.View;

import com.daldavel.hub.internal.CSHubInternal;

class HubIconClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View v) {
		CSHubInternal.log("mj", "hub icon click");
		Dashboard.open(Dashboard.TAB_HOME);
	}}
