/*
 * Ignores every item click on the device search screen's lists; installing it leaves row taps
 * without any effect.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

class NoOpDeviceItemClickListener implements AdapterView.OnItemClickListener {
	final ActivitySearchFriendsDevice activity;
	
	NoOpDeviceItemClickListener(ActivitySearchFriendsDevice _activity) {
		activity = _activity;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
	}
}
