/*
 * Shows another user's profile. onCreate applies the hub theme, inflates the layout, binds every
 * profile view, list, button and flipper, attaches click listeners that each receive this
 * activity, and then calls refreshProfile. refreshProfile runs a ShowLoadingDialogRunnable and
 * starts an AsyncFriendProfile request with a FriendProfileDelegate, which also holds this
 * activity. Because those helpers hold the activity, they can reach its package-visible view,
 * adapter and flipper fields. The profile user is always read from the launching intent's "user"
 * extra, and the two click handlers pass that same extra on to the more-friends and more-games
 * screens.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.async.AsyncFriendProfile;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

public class ActivityFriendsInfoProfile extends Activity {
	private final int firstIndex = 0;
	private final int secondIndex = 1;
	private final int thirdIndex = 2;
	private final int fourthIndex = 3;
	
	int headerSizePx = 76;
	
	boolean loadingFlag = false;
	
	User user;
	
	TextView titleView;
	TextView statusBarTitle;

	private LinearLayout sideMenuContainer;
	
	ListView gamesListView;
	ListView friendsListView;
	ImageView profileImageView;
	TextView nickNameView;
	TextView statusComment;
	ImageView blood;
	ImageView lifeStaus;
	ImageView nation;
	ImageView gender;
	
	private ImageButton addButton;
	private ImageButton deleteButton;
	
	ViewChanger gamesViewFlipper;
	ViewChanger friendsViewFlipper;
	ViewChanger buttonFlipper;
	
	ProfileGamesListViewAdapter gamesAdapter;
	ProfileFriendsListViewAdapter friendsAdapter;
	
	/**
	 * Takes a View so it can serve as a click handler, but ignores it. The user is read again from
	 * the launching intent and passed on under the same "user" key that
	 * ActivityFriendsInfoProfileMoreFriends reads in its onCreate.
	 */
	public void clickMoreFriends(View v) {
		User user = (User)this.getIntent().getParcelableExtra("user");
		
		Intent intent = new Intent(this, ActivityFriendsInfoProfileMoreFriends.class);
		intent.putExtra("user", user);
		startActivity(intent);
	}

	/**
	 * Same pattern as clickMoreFriends, but it opens ActivityFriendsInfoProfileMoreGames, which
	 * also reads the "user" extra and expects a non-null uid.
	 */
	public void clickMoreGames(View v) {
		User user = (User)this.getIntent().getParcelableExtra("user");
		
		Intent intent = new Intent(this, ActivityFriendsInfoProfileMoreGames.class);
		intent.putExtra("user", user);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the inflated views
		// pick it up.
		this.setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		
		final float scale = this.getResources().getDisplayMetrics().density;
		// 52dp is converted to pixels by hand and 3 pixels are added. At density 2.0 this gives
		// (int)104.0 + 3 = 107; at density 1.5 it gives 78 + 3 = 81.
		this.headerSizePx = (int)(52 * scale)+3;
		
		this.setContentView(Resource.R("R.layout.hub_activity_friends_info_profile"));
		
		// These lookups find views only because setContentView has already run; before it, each
		// findViewById would return null.
		this.titleView = (TextView)this.findViewById(Resource.R("R.id.navigationTitle"));
		this.statusBarTitle = (TextView)this.findViewById(Resource.R("R.id.statusBarFriendsList"));
		
		this.sideMenuContainer = (LinearLayout)this.findViewById(Resource.R("R.id.customButtonContainer"));
		
		this.gamesListView = (ListView)this.findViewById(Resource.R("R.id.hub_lv_games"));
		this.friendsListView = (ListView)this.findViewById(Resource.R("R.id.hub_lv_friends"));
		this.profileImageView = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_avatar"));
		this.nickNameView = (TextView)this.findViewById(Resource.R("R.id.hub_tv_profile_username"));
		this.statusComment = (TextView)this.findViewById(Resource.R("R.id.hub_tv_profile_comment"));
		this.blood = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_bloodtype"));
		this.lifeStaus = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_status"));
		this.nation = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_country"));
		this.gender = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_gender"));
		
		this.addButton = (ImageButton)this.findViewById(Resource.R("R.id.hub_btn_add_friend"));
		this.deleteButton = (ImageButton)this.findViewById(Resource.R("R.id.hub_btn_delete_friend"));
		
		this.gamesViewFlipper = (ViewChanger)this.findViewById(Resource.R("R.id.vf_hub_lv_games"));
		this.friendsViewFlipper = (ViewChanger)this.findViewById(Resource.R("R.id.vf_hub_lv_friends"));
		this.buttonFlipper = (ViewChanger)this.findViewById(Resource.R("R.id.hub_friend_btn_flipper"));
		
		this.gamesAdapter = new ProfileGamesListViewAdapter(this);
		this.friendsAdapter = new ProfileFriendsListViewAdapter(this);
		
		// Each listener is given this activity rather than a view, so it can reach the activity's
		// fields and methods.
		this.gamesListView.setOnItemClickListener(new GameItemClickListener(this));
		this.friendsListView.setOnItemClickListener(new FriendItemClickListener(this));
		this.addButton.setOnClickListener(new AddFriendClickListener(this));
		this.deleteButton.setOnClickListener(new FriendRequestClickListener(this));
		
		// The profile request starts last, after every field that the listeners and the delegate
		// can reach through this activity has been assigned.
		this.refreshProfile();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bRetVale = super.onCreateOptionsMenu(menu);
		
		// onOptionsItemSelected switches on the ids 0 and 1 given here. getItem below works by
		// position, which lines up with the ids because the items are added in order 0 then 1.
		menu.add(0, 0, 0, "HOME");
		menu.add(0, 1, 1, "EXIT");
		
		menu.getItem(0).setIcon(android.R.drawable.ic_menu_slideshow);
		menu.getItem(1).setIcon(android.R.drawable.ic_menu_send);
		
		return bRetVale;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CSHubInternal.log("mj", "ActivityFriendsInfoProfile onDestory");

		this.titleView = null;
		this.statusBarTitle = null;
		this.sideMenuContainer = null;
		
		// Each list's click listener and adapter, and later each button's listener, are removed
		// before the field is set to null, because once it is cleared the view can no longer be
		// reached to detach them.
		this.gamesListView.setOnItemClickListener(null);
		this.gamesListView.setAdapter(null);
		this.gamesListView = null;
		
		this.friendsListView.setOnItemClickListener(null);
		this.friendsListView.setAdapter(null);
		this.friendsListView = null;
		
		// The adapters' own destroy runs only after both lists have stopped referencing them.
		this.gamesAdapter.destroy();
		this.friendsAdapter.destroy();
		
		this.gamesAdapter = null;
		this.friendsAdapter = null;
		
		this.profileImageView = null;
		this.nickNameView = null;
		this.statusComment = null;
		this.blood = null;
		this.lifeStaus = null;
		this.nation = null;
		this.gender = null;
		
		this.addButton.setOnClickListener(null);
		this.addButton = null;
		this.deleteButton.setOnClickListener(null);
		this.deleteButton = null;
		
		this.gamesViewFlipper = null;
		this.friendsViewFlipper = null;
		
		this.user = null;
		
		Util.recursiveRecycle(getWindow().getDecorView());
		
		this.setResult(Activity.RESULT_OK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		CSHubInternal.log("mj", "onKeyDown");
		// The back key is routed to onBackPressed, which finishes the activity. Returning true
		// marks the event as consumed, so super.onKeyDown does not handle it a second time.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		// Id 0 only writes a log line and id 1 calls Dashboard.close. Both handled ids return
		// true; any other id goes to the superclass.
		case 0:
			CSHubInternal.log("mj", "onOptionsItemSelected goHome");
			break;
		case 1:
			Dashboard.close();
			break;
		default:
			return super.onOptionsItemSelected(menuItem);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void refreshProfile() {
		// When refreshProfile is called on the UI thread, as it is from onCreate, runOnUiThread
		// runs the runnable at once, before the request below is built.
		runOnUiThread(new ShowLoadingDialogRunnable(this));
		
		AsyncFriendProfile friendProfileManager = new AsyncFriendProfile(this, new FriendProfileDelegate(this));
		// The launching intent must carry a User under "user". Without it the cast yields null and
		// reading uid throws NullPointerException. The request passes the current hub user, the
		// shown user's uid and the two fixed arguments 3 and 3.
		friendProfileManager.request(CSHubInternal.getInstance().getCurrentUser(), ((User)this.getIntent().getParcelableExtra("user")).uid, 3, 3);
	}
	
}
