/*
 * Lists the games of the user passed in the intent's "user" extra, in a ListView with a load-more
 * footer. onCreate sets a fixed title string, adds the footer, and attaches a
 * ProfileGamesListViewAdapter, an item click listener and a scroll listener. The click listener,
 * the scroll listener and the two runnables are each built with this activity, so they can reach
 * package-visible fields such as loadingMore, userId, loadMoreView and gamesAdapter. onDestroy
 * detaches the list, destroys the adapter and clears the fields and runnables.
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

public class ActivityFriendsInfoProfileMoreGames extends Activity {
	
	boolean loadingMore = false;
	private User user;
	String userId;
	private TextView titleView;
	private ListView gamesListView;
	ViewChanger loadMoreView;
	ProfileGamesListViewAdapter gamesAdapter;
	
	Runnable loadMoreRunnable = new ProfileMoreGamesLoader(this);
	Runnable updateRunnable = new ProfileMoreGamesListRefresher(this);
	
	private static final int numOfLoad = 10;
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		
		this.setContentView(Resource.R("R.layout.hub_activity_friends_info_profile_more_games"));
		
		this.user = (User)this.getIntent().getParcelableExtra("user");
		this.userId = user.uid;
		// finish only schedules the close, so setup below still runs when uid is null. A missing
		// "user" extra throws earlier, when uid is read.
		if (this.userId == null) {
			this.finish();
		}

		this.titleView = (TextView)this.findViewById(Resource.R("R.id.navigationTitle"));
		this.titleView.setText(this.getString(Resource.R("R.string.HUB_MYINFO_STATUS_BAR_2")));
		
		this.gamesListView = (ListView)this.findViewById(Resource.R("R.id.hub_lv_games_list"));
		// The footer is inflated with no parent and cast to ViewChanger, so the layout's root must
		// be a ViewChanger or the cast throws ClassCastException.
		this.loadMoreView = (ViewChanger)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(Resource.R("R.layout.hub_item_list_more_data"), null, false);
		// The footer is added before setAdapter because older ListView versions refuse
		// addFooterView once an adapter is set.
		this.gamesListView.addFooterView(this.loadMoreView);
		this.gamesAdapter = new ProfileGamesListViewAdapter(this);
		this.gamesListView.setAdapter(this.gamesAdapter);
		this.gamesListView.setOnItemClickListener(new MoreGamesItemClickListener(this));
		this.gamesListView.setOnScrollListener(new MoreGamesScrollListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listeners and the adapter are removed from the list before gamesAdapter.destroy
		// runs, so the list no longer calls into it.
		this.gamesListView.setOnItemClickListener(null);
		this.gamesListView.setOnScrollListener(null);
		this.gamesListView.setAdapter(null);
		this.gamesListView = null;
		
		this.loadMoreView = null;
		this.titleView = null;
		this.userId = null;
		
		this.gamesAdapter.destroy();
		this.gamesAdapter = null;
		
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
		
		// onResume already runs on the UI thread, so runOnUiThread executes this runnable
		// immediately, inside onResume.
		runOnUiThread(new MoreGamesNoOpRunnable(this));
	}

}
