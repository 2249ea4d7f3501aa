/*
 * Lists the friends of the user passed in the intent's "user" extra, in a ListView with a
 * load-more footer. onCreate sets the title from that user's nickname, adds the footer, and
 * attaches a ProfileFriendsListViewAdapter, an item click listener and a scroll listener. The
 * scroll listener, the click listener and the two runnables are each built with this activity, so
 * they can reach its package-visible fields such as loadingMore, userId, loadMoreView and
 * friendsAdapter. onDestroy detaches the list, destroys the adapter and clears the fields and
 * runnables.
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
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.util.Util;

public class ActivityFriendsInfoProfileMoreFriends extends Activity {
	
	boolean loadingMore = false;
	private User user;
	String userId;
	private TextView titleView;
	private ListView friendsListView;
	ViewChanger loadMoreView;
	ProfileFriendsListViewAdapter friendsAdapter;
	
	Runnable loadMoreRunnable = new ProfileMoreFriendsLoader(this);
	Runnable updateRunnable = new ProfileMoreFriendsListRefresher(this);
	public final int numOfLoad = 10;
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		
		this.setContentView(Resource.R("R.layout.hub_activity_friends_info_profile_more_friends"));
		
		this.user = (User)this.getIntent().getParcelableExtra("user");
		this.userId = user.uid;
		// finish only schedules the close, so the rest of onCreate still runs when uid is null. A
		// missing "user" extra would already have thrown when uid was read.
		if (this.userId == null) {
			this.finish();
		}
		
		this.titleView = (TextView)this.findViewById(Resource.R("R.id.navigationTitle"));
		this.titleView.setText(this.getString(Resource.R("R.string.HUB_MYINFO_STATUS_BAR_3"), this.user.nickname));
		
		this.friendsListView = (ListView)this.findViewById(Resource.R("R.id.hub_lv_friends_list"));
		// The footer is inflated without a parent, with attachToRoot false, and then cast to
		// ViewChanger. The layout's root must therefore be a ViewChanger, or the cast throws
		// ClassCastException.
		this.loadMoreView = (ViewChanger)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(Resource.R("R.layout.hub_item_list_more_data"), null, false);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter has been set.
		this.friendsListView.addFooterView(this.loadMoreView);
		this.friendsAdapter = new ProfileFriendsListViewAdapter(this);
		this.friendsListView.setAdapter(this.friendsAdapter);
		this.friendsListView.setOnItemClickListener(new ProfileMoreFriendsItemClickListener(this));
		this.friendsListView.setOnScrollListener(new ProfileMoreFriendsScrollListener(this));
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listeners and the adapter come off the list before the adapter is destroyed, so the
		// list no longer calls into it.
		this.friendsListView.setOnItemClickListener(null);
		this.friendsListView.setOnScrollListener(null);
		this.friendsListView.setAdapter(null);
		this.friendsListView = null;
		
		this.loadMoreView = null;
		this.titleView = null;
		this.userId = null;
		
		this.friendsAdapter.destroy();
		this.friendsAdapter = null;
		this.user = null;

		Util.recursiveRecycle(this.getWindow().getDecorView());
		this.loadMoreRunnable = null;
		this.updateRunnable = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}

}
