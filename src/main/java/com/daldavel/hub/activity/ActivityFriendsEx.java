/*
 * Shows the signed-in user's friends on four ViewPager pages: game friends, other friends,
 * requests sent to the user, and requests the user sent. onCreate builds four styled ListViews
 * with their adapters and listeners once, and FriendsPagerAdapter puts either the matching
 * ListView or a new empty-state TextView on each page, depending on the size of the matching
 * FriendsManager list. onResume refills all four adapters from the current user's FriendsManager
 * for a logged-in, non-temporary user. When a refresh is flagged, it clears the adapters first and
 * fetches the request list asynchronously. Row buttons read their row index from the clicked
 * view's tag, show a spinner, then send an asynchronous friend request or request action whose
 * callback receives that same index.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.async.AsyncFriendRequest;
import com.daldavel.hub.api.async.AsyncFriendRequestAction;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.FriendsManager;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.api.ui.ViewPagerGuide;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryType;

public class ActivityFriendsEx extends HubActivity {
	private ViewChanger friendTypeFlipper;

	private ListView gameListView;
	private ListView otherListView;
	ListView requestToMeListView;
	ListView requestToYouListView;
	// the list whose rows the to-you request delegate updates
	ListView stateChangeTarget;
	public FriendListViewAdapter hub_lv_friend_game_adapter;
	public FriendListViewAdapter hub_lv_friend_other_adapter;
	/**
	 * The two request adapters are indexed by the Integer row position that the click handlers
	 * below read from the clicked button's tag.
	 */
	public FriendRequestListViewAdapter hub_lv_friend_request_to_me_adapter;
	public FriendRequestListViewAdapter hub_lv_friend_request_to_you_adapter;
	private PagerTitleStrip titleStrip;
	private ViewPager viewPager;
	private ImageButton searchButton;

	/**
	 * Builds the placeholder a page shows when its FriendsManager list is empty; every size is
	 * converted from dp to pixels with the current display metrics, so on a screen with density 2
	 * the 40 dp top padding becomes 80 px.
	 */
	private TextView createEmptyView(Context context, String ment) {
		int defaultPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		int defaultSidePadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
						.getDisplayMetrics());
		int defaultTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());

		TextView text = new TextView(context);
		text.setText(ment);
		text.setTextColor(ColorStateList.valueOf(-7763575));
		text.setGravity(Gravity.TOP);
		text.setTextSize(defaultTextSize);
		text.setPadding(defaultSidePadding, defaultPadding, defaultSidePadding, 0);

		return text;
	}

	/**
	 * Gives a pager list full-size layout, 30 dp of top padding, no divider, a transparent
	 * selector and no focus; onCreate applies it to each list before any footer or adapter is
	 * attached.
	 */
	private void styleListView(ListView listView) {
		int defaultPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
						.getDisplayMetrics());

		listView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setPadding(0, defaultPadding, 0, 0);

		listView.setDivider(null);
		// A zero cache colour hint keeps the list from painting a solid colour behind its rows
		// while scrolling.
		listView.setCacheColorHint(0);
		listView.setDrawSelectorOnTop(false);
		listView.setSelector(android.R.color.transparent);
		listView.setFocusable(false);
	}

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	/**
	 * Accepts a request from the to-me list: the tag's position picks the User and is passed to
	 * both the spinner runnable and AddFriendActionCallback, so the result is applied to the same
	 * row.
	 */
	public void clickAcceptToMe(View target) {
		Integer position = (Integer) target.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		User friend = hub_lv_friend_request_to_me_adapter
				.getItem(position);
		// Click handlers run on the UI thread, so runOnUiThread runs the spinner at once, before
		// the request is sent.
		runOnUiThread(new ShowSpinnerRunnable(this, position));
		AsyncFriendRequestAction requestAction = new AsyncFriendRequestAction (
				this, new AddFriendActionCallback(this,friend, position));
		requestAction.request(user,
				friend.uid, CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Accept);
	}

	public void clickAcceptToYou(View target) {

	}

	/**
	 * Cancel on a to-me row: it reads the same adapter as accept and deny but sends the Cancel
	 * action type.
	 */
	public void clickCancelToMe(View target) {
		Integer position = (Integer) target.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		User friend = hub_lv_friend_request_to_me_adapter
				.getItem(position);
		runOnUiThread(new ShowCancelToMeSpinnerRunnable(this, position));
		AsyncFriendRequestAction requestAction = new AsyncFriendRequestAction(
				this, new RequestToYouActionCallback(this, position));
		requestAction.request(user,
				friend.uid, CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel);
	}

	/**
	 * Cancel on a to-you row, so the friend is looked up in the to-you adapter, not the to-me one.
	 */
	public void clickCancelToYou(View target) {
		Integer position = (Integer) target.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		User friend = hub_lv_friend_request_to_you_adapter
				.getItem(position);
		runOnUiThread(new RequestToYouSpinnerUpdater(this, position));
		AsyncFriendRequestAction requestAction = new AsyncFriendRequestAction(
				this, new FriendRequestActionCallback(this, position));
		requestAction.request(user,
				friend.uid, CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel);
	}

	/**
	 * Deny on a to-me row, with the same position-from-tag flow as accept but with the Deny action
	 * type.
	 */
	public void clickDenyToMe(View target) {
		Integer position = (Integer) target.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		User friend = hub_lv_friend_request_to_me_adapter
				.getItem(position);
		runOnUiThread(new ShowDenyToMeSpinnerRunnable(this, position));
		AsyncFriendRequestAction requestAction = new AsyncFriendRequestAction(
				this, new RequestToMeActionCallback(this, position));
		requestAction.request(user,
				friend.uid, CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Deny);
	}

	public void clickDenyToYou(View target) {

	}

	/**
	 * Search is opened from the hub's main activity rather than from this one, the same as the
	 * search key in onKeyDown.
	 */
	public void clickFindFriends(View target) {
		CSHubInternal hubInternal = CSHubInternal.getInstance();
		Dashboard.startSearchFriendsPage(hubInternal.getMainActivity());
	}

	/**
	 * Sends a friend request to a user from the to-me list, passing that user's requestfrom
	 * converted to a RosemaryType.RequestFrom enum; the to-you variant below sends without that
	 * argument.
	 */
	public void clickRequestToMe(View target) {
		final Integer position = (Integer) target.getTag();
		CurrentUser user = CSHubInternal.getInstance()
				.getCurrentUser();

		User friend = hub_lv_friend_request_to_me_adapter
				.getItem(position);
		runOnUiThread(new ShowRequestToMeSpinnerRunnable(this, position));
		AsyncFriendRequest  friendRequest = new AsyncFriendRequest (this,new FriendRequestCallback(this, friend, position));
		friendRequest.request(user, friend.uid,
				RosemaryType.RequestFrom.getEnum(friend.requestfrom));
	}

	public void clickRequestToYou(View target) {
		final Integer position = (Integer) target.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		User friend = hub_lv_friend_request_to_you_adapter
				.getItem(position);
		runOnUiThread(new SetSpinnerStateTask(this, position));
		AsyncFriendRequest  friendRequest = new AsyncFriendRequest (this,new FriendsExRequestDelegate(this, friend, position));
		friendRequest.request(user, friend.uid);
	}

	/**
	 * Hides the soft keyboard first, then closes the whole hub through the TabController two
	 * parents up instead of finishing only this activity; the cast requires the activity to sit
	 * inside such a host.
	 */
	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

		TabController tabController = (TabController) getParent().getParent();
		tabController.closeHub();
	}

	/**
	 * Makes the title strip measure and draw again after a configuration change that the activity
	 * handles itself.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		titleStrip.requestLayout();
		titleStrip.invalidate();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView for the inflated layout
		// to use it.
		int themeId = Resource.R("R.style.HubTheme");
		setTheme(themeId);

		super.onCreate(savedInstanceState);
		int layoutId = Resource.R("R.layout.hub_activity_friends_ex");
		setContentView(layoutId);

		// The four lists are created in code rather than inflated, and the pager adapter reuses
		// them as its pages; stateChangeTarget points to the same object as the to-you list.
		gameListView = new ListView(this);
		otherListView = new ListView(this);
		requestToMeListView = new ListView(this);
		requestToYouListView = new ListView(this);
		stateChangeTarget = requestToYouListView;

		int friendTypeFlipperID = Resource.R("R.id.hub_friendtype_flipper");
		friendTypeFlipper = (ViewChanger) findViewById(friendTypeFlipperID);

		int titleStripID = Resource.R("R.id.hub_pagertitlestrip_friends");
		titleStrip = (PagerTitleStrip) findViewById(titleStripID);

		int viewPagerId = Resource.R("R.id.hub_viewpager_friends");
		viewPager = (ViewPager) findViewById(viewPagerId);

		styleListView(gameListView);
		styleListView(otherListView);
		styleListView(requestToMeListView);
		styleListView(requestToYouListView);

		int searchBtnID = Resource.R("R.id.hub_btn_search_friends");
		searchButton = (ImageButton) findViewById(searchBtnID);

		int layoutmoredataID = Resource.R("R.layout.hub_item_list_more_data");
		// Each footer is inflated separately because one view can be attached to only one list.
		gameListFooter = (ViewChanger) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutmoredataID,null,false);
		otherListFooter = (ViewChanger) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutmoredataID,null,false);


		pagerAdapter = new FriendsPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		hub_lv_friend_game_adapter = new FriendListViewAdapter(this);
		hub_lv_friend_other_adapter = new FriendListViewAdapter(this);
		hub_lv_friend_request_to_me_adapter = new FriendRequestListViewAdapter(
				this, FriendRequestListViewAdapter.STATE_DENY_ACCEPT, Resource.R("R.layout.hub_item_friend_request_to_me_cell"));
		hub_lv_friend_request_to_you_adapter = new FriendRequestListViewAdapter(
				this, FriendRequestListViewAdapter.STATE_CANCEL, Resource.R("R.layout.hub_item_friend_request_to_you_cell"));

		// Footers are added before setAdapter, which older ListView versions require.
		gameListView.addFooterView(gameListFooter);
		otherListView.addFooterView(otherListFooter);

		gameListView.setAdapter(hub_lv_friend_game_adapter);
		otherListView.setAdapter(hub_lv_friend_other_adapter);
		requestToMeListView.setAdapter(hub_lv_friend_request_to_me_adapter);
		requestToYouListView.setAdapter(hub_lv_friend_request_to_you_adapter);

		// Only the two friends lists, the ones with footers, get scroll listeners.
		gameListView.setOnScrollListener(new RequestFriendsScrollListener(this));
		otherListView.setOnScrollListener(new OtherFriendsScrollListener(this));

		gameListView.setOnItemClickListener(new GameFriendItemClickListener(this));
		otherListView.setOnItemClickListener(new OtherFriendItemClickListener(this));
		requestToMeListView.setOnItemClickListener(new RequestFriendItemClickListener(this));
		requestToYouListView.setOnItemClickListener(new RequestToYouItemClickListener(this));
		
		viewPagerGuide=new ViewPagerGuide(this,this.viewPager);

	}

	/**
	 * Back and search are handled here and return true; every other key goes to the superclass and
	 * returns its result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		CSHubInternal.log("mj", "ActivityFriends keyCode : " + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {

			CSHubInternal hubInternal = CSHubInternal.getInstance();
			Dashboard.startSearchFriendsPage(hubInternal.getMainActivity());

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the animation is posted to the hub's main handler with a 1000 ms delay,
		// matching the delayed start posted in onResume.
		CSHubInternal.getInstance().getMainHandler().postDelayed(new StopAnimationRunnable(this),
				1000);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();

		CurrentUser user = null;
		// Friends content needs a logged-in user who is not temporary; otherwise flipper child 0
		// is shown and the search button is hidden but keeps its space.
		if (CSHubInternal.getInstance().isUserLoggedIn()
				&& !CSHubInternal.getInstance().getCurrentUser()
						.isTemp()) {
			friendsRefreshing = false;
			requestsRefreshing = false;

			friendTypeFlipper.setDisplayedChild(1);
			searchButton.setVisibility(View.VISIBLE);
			user = CSHubInternal.getInstance().getCurrentUser();

			// When the manager asks for a refresh, attachFriends is called, the pager goes back to
			// the first page, and all four adapters are emptied before they are refilled below.
			if (user.getFriendsManager().isNeedRefreshFriends() == true) {
				user.getFriendsManager().attachFriends();

				viewPager.setCurrentItem(0);
				hub_lv_friend_game_adapter.clear();
				hub_lv_friend_other_adapter.clear();
				hub_lv_friend_request_to_me_adapter.clear();
				hub_lv_friend_request_to_you_adapter.clear();
            }

            // Because getItemPosition always returns POSITION_NONE, this rebuilds every page, and
            // each page picks its list or placeholder from the FriendsManager list sizes, not from
            // adapter counts.
            pagerAdapter.notifyDataSetChanged();

            CSHubInternal.log("mj", "getFriendsManager()" +
					gameListView.getCount() + "/" +
					hub_lv_friend_other_adapter.getCount() + "/" +
					requestToMeListView.getCount() + "/" +
					requestToYouListView.getCount());

			hub_lv_friend_game_adapter.set(user.getFriendsManager().getFriendsOfGame());
			hub_lv_friend_other_adapter
					.set(user.getFriendsManager().getFriendsOfOther());
			hub_lv_friend_request_to_me_adapter.set(user.getFriendsManager()
					.getFriendsOfRequestToMe());
			hub_lv_friend_request_to_you_adapter.set(user.getFriendsManager()
					.getFriendsOfRequestToYou());

			hub_lv_friend_game_adapter.notifyDataSetChanged();
			hub_lv_friend_other_adapter.notifyDataSetChanged();
			hub_lv_friend_request_to_me_adapter.notifyDataSetChanged();
			hub_lv_friend_request_to_you_adapter.notifyDataSetChanged();

			// The request list is fetched only when flagged; the loading runnable runs first and
			// the callback receives the user.
			if (user.getFriendsManager().isNeedRefreshRequest() == true) {
				runOnUiThread(new FriendRequestLoadingTask(this));
				user.getFriendsManager().getFriendRequestList(new FriendRequestListCallback(this, user));
			}
		} else {
			friendTypeFlipper.setDisplayedChild(0);
			searchButton.setVisibility(View.INVISIBLE);
		}

		// The start animation is posted for any logged-in user, whether temporary or not.
		if (CSHubInternal.getInstance().isUserLoggedIn()) {
			CSHubInternal.getInstance().getMainHandler()
					.postDelayed(new StartAnimationRunnable(this), 1000);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private FriendsPagerAdapter pagerAdapter;

	int numOfLoad = 10;
	ViewChanger gameListFooter;
	ViewChanger otherListFooter;

	/**
	 * Four fixed pages: index 0 holds game friends, 1 other friends, 2 requests to me and 3
	 * requests to you.
	 */
	private class FriendsPagerAdapter extends PagerAdapter {
		private int pageCount = 4;
		private int gamePage = 0;
		private int otherPage = 1;
		private int requestToMePage = 2;
		private int requestToYouPage = 3;

		/**
		 * Detaches whichever view was instantiated, so a shared ListView is free to be added again
		 * the next time its page is created.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		/**
		 * Reporting every object as gone makes notifyDataSetChanged destroy and re-create all
		 * pages instead of keeping their old views.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		/**
		 * The first title is a format string filled with a second string resource; a position
		 * outside 0 to 3 gives an empty title.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			if (position == gamePage) {
				title = getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_1"),
						getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_1_FOR_NULL")));
			} else if (position == otherPage) {
				title = getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_2"));
			} else if (position == requestToMePage) {
				title = getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_3"));
			} else if (position == requestToYouPage) {
				title = getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_4"));
			}

			return title;
		}

		/**
		 * Needs a current user. The page's own view is inserted at index 0 and returned as its
		 * key, which isViewFromObject matches by identity; placeholders are new TextViews each
		 * time.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CurrentUser user = CSHubInternal.getInstance()
					.getCurrentUser();
			FriendsManager  friendsManager = user.getFriendsManager();

			View view = null;
			if (position == gamePage) {
				if (friendsManager.getFriendsOfGame().size() > 0) {
					view = gameListView;
					hub_lv_friend_game_adapter.notifyDataSetChanged();

					((ViewPager) container).addView(view, 0);
				} else {
					view = createEmptyView(ActivityFriendsEx.this,getString(Resource.R("R.string.HUB_FRIENDS_NOT_EXIST")));
					((ViewPager) container).addView(view, 0);
				}
			} else if (position == otherPage) {
				if (friendsManager.getFriendsOfOther()
						.size() > 0) {
					view = otherListView;
					hub_lv_friend_other_adapter.notifyDataSetChanged();

					((ViewPager) container).addView(view, 0);
				} else {
					view = createEmptyView(ActivityFriendsEx.this,getString(Resource.R("R.string.HUB_FRIENDS_NOT_EXIST")));
					((ViewPager) container).addView(view, 0);
				}
			} else if (position == requestToMePage) {
				if (friendsManager
						.getFriendsOfRequestToMe().size() > 0) {
					view = requestToMeListView;
					hub_lv_friend_request_to_me_adapter.notifyDataSetChanged();

					((ViewPager) container).addView(view, 0);
				} else {
					view = createEmptyView(ActivityFriendsEx.this,getString(Resource.R("R.string.HUB_FRIENDS_NO_REQUEST_FROM_OTHER_TO_YOU")));
					((ViewPager) container).addView(view, 0);
				}
			} else if (position == requestToYouPage) {
				if (friendsManager
						.getFriendsOfRequestToYou().size() > 0) {
					view = requestToYouListView;
					hub_lv_friend_request_to_you_adapter.notifyDataSetChanged();

					((ViewPager) container).addView(view, 0);
				} else {
					view = createEmptyView(ActivityFriendsEx.this,getString(Resource.R("R.string.HUB_FRIENDS_NO_REQUEST_FROM_YOU_TO_OHTER")));
					((ViewPager) container).addView(view, 0);
				}
			}

			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}
	}

	/**
	 * Both flags are reset to false in onResume for a logged-in, non-temporary user.
	 */
	boolean friendsRefreshing = false;
	boolean requestsRefreshing = false;

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so these
	 * runnables exist before any view or adapter is created.
	 */
	Runnable refreshFriendsTask = new GameFriendsPageLoader(this);

	Runnable refreshGameFriendsTask = new GameListRefreshRunnable(this);

	Runnable refreshRequestsTask = new OtherFriendsLoader(this);

	Runnable refreshListsTask = new OtherFriendsListRefresher(this);
	ViewPagerGuide viewPagerGuide;
}
