/*
 * Searches hub members by text. The editor action listener or clickSearch runs FriendSearchTask on
 * a new thread, and results are shown by FriendRequestListViewAdapter, created in STATE_REQUEST
 * with the request cell layout. Each row button carries its position as its tag; its handler shows
 * a spinner for that row on the UI thread, then runs the matching request, cancel, accept or deny
 * task on a new thread with that position and the current user.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

public class ActivitySearchFriendsHub extends Activity {
	EditText searchInput;
	ListView listView;
	FriendRequestListViewAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);

		setContentView(Resource.R("R.layout.hub_activity_search_friends_hub"));

		searchInput = (EditText) findViewById(Resource.R("R.id.editText_search"));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		listView = (ListView) findViewById(Resource.R("R.id.hub_lv_friends_list"));
		adapter = new FriendRequestListViewAdapter(this, FriendRequestListViewAdapter.STATE_REQUEST,
				Resource.R("R.layout.hub_item_friend_request_to_you_cell"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchHubFriendItemClickListener(this));

		// The keyboard runnable is posted to the decor view 1000 ms after creation.
		getWindow().getDecorView().postDelayed(new ShowSoftKeyboardRunnable(this), 1000L);
	}

	public void clickSearch(View v) {
		// Each click starts a new thread, so the search runs off the UI thread.
		new Thread(new FriendSearchTask(this)).start();
	}

	public void clickRequestToYou(View v) {
		// The position and current user are read on the UI thread and handed to the worker; the
		// tag must hold an Integer.
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new ShowHubRequestSpinner(this, position));
		new Thread(new HubFriendRequest(this, position, user)).start();
	}

	public void clickCancelToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new ShowHubRequestSpinnerAgain(this, position));
		new Thread(new CancelFriendRequestAction(this, position, user)).start();
	}

	public void clickAcceptToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new SpinnerStateRunnable(this, position));
		new Thread(new AcceptFriendRequestTask(this, position, user)).start();
	}

	public void clickDenyToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new ShowHubRequestSpinnerOnUi(this, position));
		new Thread(new SearchHubDenyRequestTask(this, position, user)).start();
	}
}
