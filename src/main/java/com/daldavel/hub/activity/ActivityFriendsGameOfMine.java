/*
 * Shows only the current user's game friends in a single list with a load-more footer, filled from
 * FriendsManager once in onCreate. Item clicks, scrolling and resume work are handled by helper
 * classes that receive this activity. onDestroy unhooks the list, destroys the adapter and
 * recycles the window's view tree.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

public class ActivityFriendsGameOfMine extends Activity {
	private TextView titleView;
	private ListView listView;
	ViewChanger listFooter;
	FriendListViewAdapter adapter;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the layout inflated next uses it.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		int l = Resource.R("R.layout.hub_activity_friends_game");
		setContentView(l);

		titleView = (TextView) findViewById(Resource.R("R.id.navigationTitle"));
		titleView.setText(getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_1"),
				getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_1_FOR_NULL"))));

		listView = (ListView) findViewById(Resource.R("R.id.hub_friends_game_list"));
		int layoutmoredataID = Resource.R("R.layout.hub_item_list_more_data");
		listFooter = (ViewChanger) ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutmoredataID, null, false);
		listView.addFooterView(listFooter);

		adapter = new FriendListViewAdapter(this);
		// Needs a logged-in user; the list is filled only here, not on each resume.
		adapter.set(CSHubInternal.getInstance().getCurrentUser()
				.getFriendsManager().getFriendsOfGame());
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new GameOfMineItemClickListener(this));
		listView.setOnScrollListener(new GameOfMineScrollListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Listeners and the adapter are detached before the adapter is destroyed and the window's
		// views are recycled.
		listView.setOnItemClickListener(null);
		listView.setOnScrollListener(null);
		listView.setAdapter(null);
		listView = null;
		listFooter = null;
		titleView = null;
		adapter.destroy();
		adapter = null;

		Util.recursiveRecycle(getWindow().getDecorView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called from onResume on the UI thread, runOnUiThread runs the task immediately.
		runOnUiThread(new GameOfMineResumeUiTask(this));
	}

	int numOfLoad = 10;
	boolean loading = false;

	Runnable refreshTask = new GameOfMineRefreshTask(this);

	Runnable resumeTask = new GameOfMineResumeTask(this);
}
