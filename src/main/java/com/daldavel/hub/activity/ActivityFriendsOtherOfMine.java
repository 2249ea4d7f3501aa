/*
 * Shows the current user's friends-of-other list in a ListView with a "more data" footer. onCreate
 * fills the adapter from the friends manager and wires click and scroll listeners built from
 * helper classes that each receive this activity. onDestroy detaches those listeners, destroys the
 * adapter and drops the view and task references.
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

public class ActivityFriendsOtherOfMine extends Activity {

	private TextView titleView;
	private ListView listView;
	/**
	 * Package-private, like the fields below it, so helper classes in this package can reach it.
	 */
	ViewChanger footerView;

	FriendListViewAdapter friendAdapter;
	int pageSize = 10;

	/**
	 * Package-private flag with no reader in this class; only other classes in the package could
	 * use it.
	 */
	boolean loading = false;

	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Built during field initialisation, so it captures this activity before onCreate runs;
	 * onDestroy nulls it.
	 */
	Runnable refreshTask = new OtherOfMineLoader(ActivityFriendsOtherOfMine.this);
	
	@Override
	protected void onCreate(Bundle icicle) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(icicle);
		setContentView(Resource.R("R.layout.hub_activity_friends_other"));
		this.listView = (ListView)findViewById(Resource.R("R.id.hub_friends_other_list"));
		footerView = (ViewChanger)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(Resource.R("R.layout.hub_item_list_more_data"), null, false);
		// The footer goes in before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);
		friendAdapter = new FriendListViewAdapter(this);
		friendAdapter.set(CSHubInternal.getInstance().getCurrentUser().getFriendsManager().getFriendsOfOther());
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(new OtherFriendsItemClickListener(ActivityFriendsOtherOfMine.this));
		listView.setOnScrollListener(new OtherOfMineScrollListener(ActivityFriendsOtherOfMine.this));
	}
	
	Runnable scrollTask = new OtherFriendsRefreshRunnable(ActivityFriendsOtherOfMine.this);

	@Override
    protected void onDestroy() {
        super.onDestroy();
        listView.setOnItemClickListener(null);
        listView.setOnScrollListener(null);
        listView.setAdapter(null);
        listView = null;
        footerView = null;
        titleView = null;
        // The adapter is read here after its field was left in place above, so destroy runs before
        // the reference is dropped.
        friendAdapter.destroy();
        friendAdapter = null;
		Util.recursiveRecycle(getWindow().getDecorView());
		this.refreshTask = null;
        this.scrollTask = null;
  	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on the UI thread, so runOnUiThread runs the runnable at once instead of
		// queueing it.
		this.runOnUiThread(new OtherFriendsNotifyRunnable(ActivityFriendsOtherOfMine.this));
	}
}
