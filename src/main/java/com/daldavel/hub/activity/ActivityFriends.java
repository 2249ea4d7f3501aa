/*
 * Android screen inside a tabbed hub that shows the current user's friends in two lists (game and
 * other) and pending friend requests in two lists (sent to me and sent by me). onCreate binds the
 * views and four adapters, then onStart and onResume post helper runnables to the UI thread when
 * the user is logged in. Each load or button action first posts a spinner or dialog runnable to
 * the UI thread, then does the work on a newly started thread. Friend data is read from the
 * friends manager of the current user held by CSHubInternal. The two refresh methods size each
 * ListView from its row count and switch ViewChangers between their empty and non-empty children.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

public class ActivityFriends extends HubActivity {
	public static int numOfLoad = 3;
	
	/**
	 * Row height in pixels, static so it is shared by every instance; the default of 76 is
	 * replaced in onCreate with 52dp converted for the screen plus 3, so at density 2.0 it becomes
	 * 52*2+3 = 107.
	 */
	static int rowHeight = 76;
	
	/**
	 * Both friend adapters are capped with setMaxCount(3) in onCreate.
	 */
	public FriendListViewAdapter hub_lv_friend_game_adapter, hub_lv_friend_other_adapter;
	public FriendRequestListViewAdapter hub_lv_friend_request_to_me_adapter;
	public FriendRequestListViewAdapter hub_lv_friend_request_to_you_adapter;
	
	ListView gameFriendsListView, otherFriendsListView, requestToMeListView, requestToYouListView;
	TextView navigationTitleView;
	ViewChanger friendTypeFlipper, gameFriendsFlipper, otherFriendsFlipper, requestToMeEmptyFlipper, requestToYouEmptyFlipper;
	ImageButton searchFriendsButton;
	RadioGroup friendTypeGroup;
	private TextView statusBarGameNameView;
	
	boolean isFriendsLoaded = false;
	private boolean isRefreshing = false;
	/**
	 * Static and public, so it outlives this instance: only the first onResume after it is cleared
	 * forces the first segment, and every later onResume keeps the user's choice.
	 */
	public static boolean isInitInUserLoggin = false;
	/**
	 * Each call posts the loading dialog and then starts its own loader thread, so the fetch does
	 * not run on the UI thread.
	 */
	private void loadFriends() {
		
		runOnUiThread(new FriendsLoadingDialogShower(this));
		
		new Thread(new FriendListLoader(this)).start();
	}
	
	/**
	 * Must run on the UI thread because it changes layout params and notifies adapters; the loops
	 * make each list exactly tall enough for its rows, since ListViews nested in a scrolling
	 * layout do not size themselves.
	 */
	final void refreshListViewForFriendsTab() {

		// reset ListView heights before summing the row heights
		gameFriendsListView.getLayoutParams().height = 0;
		otherFriendsListView.getLayoutParams().height = 0;
		
		final CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		// These totals come from the friends manager, not from the adapters, so they can exceed
		// the three rows an adapter is capped to.
		final int GF_COUNT = cu.getFriendsManager().game_friends_count; 
		final int OF_COUNT = cu.getFriendsManager().other_friends_count; 
		
		CSHubInternal.log("mj", "refreshListViewForFriendsTab : " + GF_COUNT + "/" + OF_COUNT);
		CSHubInternal.log("mj", "hub_lv_friend_game_adapter.getCount() : " + hub_lv_friend_game_adapter.getCount());
		CSHubInternal.log("mj", "hub_lv_friend_other_adapter.getCount() : " + hub_lv_friend_other_adapter.getCount());
		
		// The height ends as count times rowHeight, for example 3 rows at 107 give 321 pixels;
		// starting from the zero set above keeps repeated calls from adding up.
		for (int i = 0; i < hub_lv_friend_game_adapter.getCount();i++) {
			gameFriendsListView.getLayoutParams().height += rowHeight;
		}
		
		for (int i = 0; i < hub_lv_friend_other_adapter.getCount();i++) {
			otherFriendsListView.getLayoutParams().height += rowHeight;
		}
		
		hub_lv_friend_game_adapter.notifyDataSetChanged();
		hub_lv_friend_other_adapter.notifyDataSetChanged();
		
		// Three states by total count: 0 shows child 0, 1 to 3 shows child 1, and 4 or more shows
		// child 2, so 5 game friends select child 2 while 3 select child 1.
		if (GF_COUNT == 0) {
			gameFriendsFlipper.setDisplayedChild(0);
		} else if (GF_COUNT <= 3) {
			gameFriendsFlipper.setDisplayedChild(1);
		} else {
			gameFriendsFlipper.setDisplayedChild(2);
		}
		
		if (OF_COUNT == 0) {
			otherFriendsFlipper.setDisplayedChild(0);
		} else if (OF_COUNT <= 3) {
			otherFriendsFlipper.setDisplayedChild(1);
		} else {
			otherFriendsFlipper.setDisplayedChild(2);
		}
	}
	
	/**
	 * Same height summing as the friends tab, but the ViewChangers here use the adapters' own
	 * counts and have only two states.
	 */
	final void refreshListViewForRequestsTab() {

		// reset ListView heights before summing the row heights
		requestToMeListView.getLayoutParams().height = 0;
		requestToYouListView.getLayoutParams().height = 0;
		
		for (int i = 0; i < hub_lv_friend_request_to_me_adapter.getCount();i++) {
			requestToMeListView.getLayoutParams().height += rowHeight;
		}
		
		for (int i = 0; i < hub_lv_friend_request_to_you_adapter.getCount();i++) {
			requestToYouListView.getLayoutParams().height += rowHeight;
		}
		
		hub_lv_friend_request_to_me_adapter.notifyDataSetChanged();
		hub_lv_friend_request_to_you_adapter.notifyDataSetChanged();
		
		// Child 0 is shown when the adapter has no rows, child 1 otherwise.
		if (hub_lv_friend_request_to_me_adapter.getCount() == 0) {
			requestToMeEmptyFlipper.setDisplayedChild(0);
		} else {
			requestToMeEmptyFlipper.setDisplayedChild(1);
		}
		
		if (hub_lv_friend_request_to_you_adapter.getCount() == 0) {
			requestToYouEmptyFlipper.setDisplayedChild(0);
		} else {
			requestToYouEmptyFlipper.setDisplayedChild(1);
		}
	}
	
	/**
	 * Posts the loading dialog, then asks the friends manager for the request list on the calling
	 * thread; the callback is given this activity and the user so it can fill the two request
	 * adapters.
	 */
	final void loadFriendRequests() {
		
		runOnUiThread(new RequestsLoadingDialogShower(this));
			
		
		final CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		SplitFriendRequestListCallback callback = new SplitFriendRequestListCallback(this, cu);
		cu.getFriendsManager().getFriendRequestList(callback);
						
	}    
	
	 @Override
	    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	 
/**
 * Empty override of the HubActivity hook, so results reaching it are ignored here.
 */
@Override
void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
	
}

	
	/**
	 * Started through getParent() because this activity is hosted inside a parent activity; called
	 * without a parent, getParent() returns null and this fails.
	 */
	public void clickMoreFriendGame(final View v) {
		
		Intent intent = new Intent(ActivityFriends.this, ActivityFriendsGameOfMine.class);
		getParent().startActivity(intent);	
		
	}
	
	public void clickMoreFriendOther(final View v) {
		
		Intent intent = new Intent(ActivityFriends.this, ActivityFriendsOtherOfMine.class);
		getParent().startActivity(intent);	
		
	}
	
	public void clickFindFriends(final View v) {
    	Dashboard.startSearchFriendsPage(CSHubInternal.getInstance().getMainActivity());
	}
	
	/**
	 * Back and search are consumed by returning true; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		CSHubInternal.log("mj","ActivityFriends keyCode : " + keyCode);
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();	
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Dashboard.startSearchFriendsPage(CSHubInternal.getInstance().getMainActivity());
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}
	
	/**
	 * Hides the soft keyboard using the decor view's window token, then closes the whole hub
	 * through the grandparent activity, which must be a TabController or the cast fails. super is
	 * not called, so this activity is not finished here.
	 */
	@Override
	public void onBackPressed() {
		
		InputMethodManager mInputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		
		TabController tc = (TabController) getParent().getParent();
		tc.closeHub();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The theme is set before super.onCreate and setContentView so that the inflated layout
		// uses it; Resource.R resolves resource names to ids at runtime.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		
		setContentView(Resource.R("R.layout.hub_activity_friends"));
			
		// getting row height from dimension
		rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources()
						.getDisplayMetrics()) + 3;
		
		gameFriendsListView = (ListView) findViewById(Resource.R("R.id.hub_lv_friend_game"));
		otherFriendsListView = (ListView) findViewById(Resource.R("R.id.hub_lv_friend_other"));
		requestToMeListView = (ListView) findViewById(Resource.R("R.id.hub_lv_friend_request_to_me"));
		requestToYouListView = (ListView) findViewById(Resource.R("R.id.hub_lv_friend_request_to_you"));
		navigationTitleView = (TextView) findViewById(Resource.R("R.id.navigationTitle"));
		statusBarGameNameView = (TextView) findViewById(Resource.R("R.id.hub_status_bar_gamename"));
		
		friendTypeFlipper = (ViewChanger) findViewById(Resource.R("R.id.hub_friendtype_flipper"));
		gameFriendsFlipper = (ViewChanger) findViewById(Resource.R("R.id.vf_more_friend_game"));
		otherFriendsFlipper = (ViewChanger) findViewById(Resource.R("R.id.vf_more_friend_other"));
		requestToMeEmptyFlipper = (ViewChanger) findViewById(Resource.R("R.id.vf_friend_request_to_me_no_list"));
		requestToYouEmptyFlipper = (ViewChanger) findViewById(Resource.R("R.id.vf_friend_request_to_you_no_list"));
		searchFriendsButton = (ImageButton) findViewById(Resource.R("R.id.hub_btn_search_friends"));
		friendTypeGroup = (RadioGroup) findViewById(Resource.R("R.id.segment_friendtype"));
		
		// Selects the first segment before the listener is attached, so this initial check does
		// not reach FriendsRadioListener.
		friendTypeGroup.check(Resource.R("R.id.hub_friend_1"));
		friendTypeGroup.setOnCheckedChangeListener(new FriendsRadioListener(this));
		
		// The status bar text is formatted with the for-null string as its argument, filling the
		// game name placeholder before any name is known.
		statusBarGameNameView.setText(getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_1"), getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_1_FOR_NULL"))));
		
		hub_lv_friend_game_adapter = new FriendListViewAdapter(this);
		hub_lv_friend_other_adapter = new FriendListViewAdapter(this);
		hub_lv_friend_game_adapter.setMaxCount(3);
		hub_lv_friend_other_adapter.setMaxCount(3);
		hub_lv_friend_request_to_me_adapter = new FriendRequestListViewAdapter(this, FriendRequestListViewAdapter.STATE_DENY_ACCEPT, Resource.R("R.layout.hub_item_friend_request_to_me_cell"));
		hub_lv_friend_request_to_you_adapter = new FriendRequestListViewAdapter(this, FriendRequestListViewAdapter.STATE_CANCEL, Resource.R("R.layout.hub_item_friend_request_to_you_cell"));

		gameFriendsListView.setAdapter(hub_lv_friend_game_adapter);
		otherFriendsListView.setAdapter(hub_lv_friend_other_adapter);
		requestToMeListView.setAdapter(hub_lv_friend_request_to_me_adapter);
		requestToYouListView.setAdapter(hub_lv_friend_request_to_you_adapter);
		
		gameFriendsListView.setOnItemClickListener(new GameFriendClickListener(this));
		otherFriendsListView.setOnItemClickListener(new OtherFriendClickListener(this));
		requestToMeListView.setOnItemClickListener(new RequestToMeClickListener(this));
		requestToYouListView.setOnItemClickListener(new RequestToYouClickListener(this));
	}
	
	/**
	 * Reloads all four adapters from the manager's current lists; the list heights and
	 * ViewChangers are only updated when a refresh method runs.
	 */
	@Override
	protected void onNewIntent(Intent i) {
		super.onNewIntent(i);
		
		CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		hub_lv_friend_game_adapter.set(cu.getFriendsManager().getFriendsOfGame());
		hub_lv_friend_other_adapter.set(cu.getFriendsManager().getFriendsOfOther());
		hub_lv_friend_request_to_me_adapter.set(cu.getFriendsManager().getFriendsOfRequestToMe());
		hub_lv_friend_request_to_you_adapter.set(cu.getFriendsManager().getFriendsOfRequestToYou());

		
	}
	
	/**
	 * Listeners and adapters are detached from the views before the fields are nulled, so the
	 * views hold no references back to this activity; after this the view, flipper and adapter
	 * fields are null.
	 */
	@Override
	protected void onDestroy() {

		navigationTitleView = null;

		friendTypeFlipper = null;
		gameFriendsFlipper = null;
		otherFriendsFlipper = null;
		requestToMeEmptyFlipper = null;
		requestToYouEmptyFlipper = null;
		searchFriendsButton = null;
		
		friendTypeGroup.setOnCheckedChangeListener(null);
		friendTypeGroup = null;
		
		gameFriendsListView.setOnItemClickListener(null);
		otherFriendsListView.setOnItemClickListener(null);
		requestToMeListView.setOnItemClickListener(null);
		requestToYouListView.setOnItemClickListener(null);
		
		gameFriendsListView.setAdapter(null);
		otherFriendsListView.setAdapter(null);
		requestToMeListView.setAdapter(null);
		requestToYouListView.setAdapter(null);
		
		gameFriendsListView = null;
		otherFriendsListView = null;
		requestToMeListView = null;
		requestToYouListView = null;
		
		hub_lv_friend_game_adapter.destroy();
		hub_lv_friend_other_adapter.destroy();
		hub_lv_friend_request_to_me_adapter.destroy();
		hub_lv_friend_request_to_you_adapter.destroy();
		
		hub_lv_friend_game_adapter = null;
		hub_lv_friend_other_adapter = null;
		hub_lv_friend_request_to_me_adapter = null;
		hub_lv_friend_request_to_you_adapter = null;
		
		// Recycles the whole view tree once nothing here uses it any more; super.onDestroy runs
		// last.
		Util.recursiveRecycle(getWindow().getDecorView());
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (!isInitInUserLoggin)
			friendTypeGroup.check(Resource.R("R.id.hub_friend_1"));
		isInitInUserLoggin = true;
		
		CSHubInternal.log("mj", "onResume Radio id is " + friendTypeGroup.getCheckedRadioButtonId());
		
		// Without a logged-in user only the loading view is shown; the tabs are refreshed only
		// when someone is logged in.
		if (!CSHubInternal.getInstance().isUserLoggedIn()) {
			runOnUiThread( new LoadingViewShower(ActivityFriends.this) );
		} else {
			if (CSHubInternal.getInstance().isUserLoggedIn()) {
				runOnUiThread(new FriendsTabsRefresher(this));
			}
		}
	}
	
	/**
	 * onStart runs before onResume, so on a logged-in start the friends list refresher is posted
	 * first and the tabs refresher after it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		if (CSHubInternal.getInstance().isUserLoggedIn()) {
			runOnUiThread(new FriendsListRefresher(this));
		}
	}

	
	@Override  
	protected void onStop() {  
		super.onStop();
		
		CSHubInternal.log("mj", "onStop Radio id is " + friendTypeGroup.getCheckedRadioButtonId());
		
	}
	
	public void close(final View v) {
		Dashboard.close();
	}
	  
	  /**
	   * The view's tag must hold the target user id as an Integer, or the cast throws; the spinner
	   * is posted to the UI thread before the request is sent on a new thread.
	   */
	  public void clickRequestToYou(final View v) {
		  
		  final Integer fid = (Integer) v.getTag();
		  final CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		  
		  runOnUiThread(new FriendRequestSpinnerUpdater(this, fid));
		  
		  new Thread(new FriendRequestSender(this, fid, cu)).start();
		  
	  }
	 
	  /**
	   * Same pattern as the other row buttons: the user id comes from the tag, the row's spinner
	   * is updated on the UI thread, and the deny call runs on its own thread.
	   */
	  public void clickDenyToMe(final View v) {
		  
		  Integer userId = (Integer) v.getTag();
		  
		  CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		  
		  runOnUiThread(new RequestToMeSpinnerUpdater(this, userId));
		  
		  new Thread(new DenyFriendRequestTask(this, userId, cu)).start();
		  
	  }
	  
	  public void clickAcceptToYou(final View v) {}
	  
	  /**
	   * Accepting follows the same pattern: spinner update first, then a worker thread that calls
	   * the server with the user id from the tag.
	   */
	  public void clickAcceptToMe(final View v) {
		  
		  final Integer userId = (Integer) v.getTag();
		  final CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		  
		  runOnUiThread(new SpinnerStateUpdater(this, userId));
		  
		  new Thread(new AcceptFriendRunnable(this, userId, cu)).start();
		  
	  }
	
	/**
	 * Cancels a request sent by the current user, using the id from the button's tag; the spinner
	 * runnable and the canceller both get the same id.
	 */
	public void clickCancelToYou(final View v) {
		
		final Integer fid = (Integer) v.getTag();
		final CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		
		runOnUiThread(new RequestToYouSpinnerRunnable(this, fid));
		
		new Thread(new FriendRequestCanceller(this, fid, cu)).start();
		
	}
	
	public void clickDenyToYou(final View v) {
		
	}
	
	/**
	 * Both runnables use ActivityFriends.this, the same instance as this in this handler.
	 */
	public void clickRequestToMe(final View v) {
		
		final Integer userId = (Integer) v.getTag();
		final CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		
			runOnUiThread(new RequestToMeSpinnerStateUpdater(ActivityFriends.this, userId));
			
			new Thread(new FriendRequestTask(ActivityFriends.this, userId, cu)).start();
		
	}
	
	/**
	 * Passes the tagged id to both the spinner runnable and the cancel task, which runs off the UI
	 * thread.
	 */
	public void clickCancelToMe(final View v) {
		
		final Integer fid = (Integer) v.getTag();
		final CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
		
		runOnUiThread(new FriendsSpinnerRunnable(ActivityFriends.this, fid));
		
		new Thread(new CancelFriendRequestRunnable(this, fid, cu)).start();
		
	}
}
