package com.daldavel.hub.activity;

import android.content.Intent;
import android.os.Bundle;

import com.daldavel.hub.api.resource.Resource;

// Home tab's first page: it forwards to the login page, which shows my info once the user is logged in.
public class ActivityHome extends HubActivity {

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_home"));

		// the forwarding request (HubShowLogin, after joining) is served here: home has no page of its own
		HubConstant.isForwardingActivityLogin = false;
		getWindow().getDecorView().post(new HomeLoginLauncher(this, (TabGroupActivity) getParent()));
	}
}
