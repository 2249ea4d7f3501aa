package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// Base of the hub's screens: the tab group hands the results it receives to the current screen.
public abstract class HubActivity extends Activity {

	abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

	public void clickNavigationBack(View v) {
		onBackPressed();
	}
}
