/*
 * Shows the signed-in user's profile screen: nickname, comment and public avatar in a header, plus
 * a three-page ViewPager with a version page, a games list and a friends list. onCreate builds
 * both ListViews once and gives the same instances to MyInfoPagerAdapter, which adds and removes
 * them as pages come and go. Each list has its own adapter and its own scroll listener with a
 * delegate. onResume re-reads CurrentUser from CSHubInternal to refresh the header, and
 * refreshProfile starts an AsyncFriendProfile request whose callback receives this activity.
 * Buttons open edit screens, link dialogs, "more" screens and logout, several of them through the
 * parent activity.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.CSHubSettings;
import com.daldavel.hub.api.async.AsyncFriendProfile;
import com.daldavel.hub.api.async.AsyncLogout;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.api.ui.ViewPagerGuide;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListView;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

public class ActivityMyInfoEx extends HubActivity {
	public static final int CODE_PUBLIC_AVATAR_PICK_FROM_GAME_CHARACTER = 1;
	public static final int CODE_PUBLIC_AVATAR_PICK_FROM_CAMERA = 2;
	public static final int CODE_PUBLIC_AVATAR_PICK_FROM_ALBUM = 3;
	public static final int CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA = 4;
	public static final int CODE_PRIVATE_AVATAR_PICK_FROM_CAMERA = 5;
	public static final int CODE_PRIVATE_AVATAR_PICK_FROM_ALBUM = 6;
	public static final int CODE_PRIVATE_AVATAR_CROP_FROM_CAMERA = 7;
	/**
	 * Pixel row height shared by all instances; onCreate replaces the 76 with 52dp in pixels plus
	 * 3, for example 107 at density 2.0.
	 */
	static int cellHeight = 76;
	/**
	 * Set by the first logout tap so that clickBtnLogout starts at most one logout; nothing here
	 * clears it.
	 */
	private boolean loggingOut = false;
	private OnScrollListenerForListView gamesScrollListener;
	private OnScrollListenerForListView friendsScrollListener;
	ProfileGamesListViewAdapter gamesAdapter;
	ProfileFriendsListViewAdapter friendsAdapter;
	int initialCount = 10;
	private MyInfoPagerAdapter pagerAdapter;
	ListView gamesListView;
	ListView friendsListView;
	private TextView usernameView;
	private TextView commentView;
	ImageView publicAvatarView;
	ImageView privateAvatarView;
	LinearLayout avatarCells, authCells, profileListCells;
	TextView titleView;
	private ViewPager viewPager;
	private PagerTitleStrip pagerTitleStrip;
	
	ViewChanger gamesViewChanger;
	ViewChanger friendsViewChanger;

	ViewPagerGuide viewPagerGuide;
	
	/**
	 * Builds a grey header with 30dp top padding and 20dp side padding, both converted to pixels
	 * (45px and 30px at density 1.5); the font size is also converted from 10dp to pixels before
	 * setTextSize.
	 */
	final TextView createHeaderView(Context context, String title) {
		int paddingTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		int paddingSide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, getResources().getDisplayMetrics());
		int fontSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		TextView header = new TextView(context);
		header.setText(title);
		header.setTextColor(ColorStateList.valueOf(0xff898989));
		header.setGravity(Gravity.TOP);
		header.setTextSize(fontSize);
		header.setPadding(paddingSide, paddingTop, paddingSide, 0);
		return header;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the inflated layout
		// uses it.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_my_info_ex"));
		
		// 52dp converted to pixels, truncated to int, plus 3; at density 1.5 that is 78 + 3 = 81.
		cellHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics())+3;
		CSHubInternal.log("mj","cell height is :"+cellHeight);
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		titleView = (TextView) findViewById(Resource.R("R.id.navigationTitle"));
		titleView.setText(user.nickname);

		publicAvatarView = (ImageView) findViewById(Resource.R("R.id.iv_public"));
		usernameView = (TextView) findViewById(Resource.R("R.id.hub_username"));
		commentView = (TextView) findViewById(Resource.R("R.id.hub_comment"));

		usernameView.setText(user.nickname);
		commentView.setText(user.comment);
		// The avatar loader runs on its own thread, so its work stays off the UI thread.
		new Thread(new ExPubavatarBitmapLoader(this)).start();
		publicAvatarView.setOnClickListener(new OpenAvatarClickListener(this));
		viewPager = (ViewPager)findViewById(Resource.R("R.id.hub_viewpager_myinfo"));
		pagerTitleStrip = (PagerTitleStrip)findViewById(Resource.R("R.id.hub_pagertitlestrip_myinfo"));

		pagerAdapter = new MyInfoPagerAdapter();

		viewPager.setAdapter(pagerAdapter);

		// Both list views are created only here and are reused by the pager for its games and
		// friends pages.
		gamesListView = new ListView(this);
		friendsListView = new ListView(this);


		styleListView(gamesListView);
		styleListView(friendsListView);
		
		
		gamesViewChanger = (ViewChanger) findViewById(Resource.R("R.id.vf_more_games"));
		friendsViewChanger = (ViewChanger) findViewById(Resource.R("R.id.vf_more_friends"));

		gamesAdapter = new ProfileGamesListViewAdapter(this);
		friendsAdapter = new ProfileFriendsListViewAdapter(this);

		// Each list gets its own scroll listener, bound to that list and to a delegate that holds
		// this activity.
		gamesScrollListener = new OnScrollListenerForListView(this, gamesListView, new GameListScrollDelegate(this));
		gamesListView.setOnScrollListener(gamesScrollListener);
		gamesListView.setAdapter(gamesAdapter);

		friendsScrollListener = new OnScrollListenerForListView(this, friendsListView, new FriendListScrollDelegate(this));
		friendsListView.setOnScrollListener(friendsScrollListener);
		friendsListView.setAdapter(friendsAdapter);

		gamesListView.setOnItemClickListener(new MyInfoGameListClickListener(this));
		friendsListView.setOnItemClickListener(new MyInfoFriendListClickListener(this));
		
		viewPagerGuide = new ViewPagerGuide(this, viewPager);
		// The profile request starts last, after every view, adapter and listener field has been
		// assigned.
		refreshProfile();
	}
	/**
	 * Fills the pager page, adds 30dp of top padding, and removes the divider, the cache colour
	 * hint and the selector highlight.
	 */
	private void styleListView(ListView view) {
		int paddingTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setPadding(0, paddingTop, 0, 0);
		view.setDivider(null);
		view.setCacheColorHint(Color.TRANSPARENT);
		view.setDrawSelectorOnTop(false);
		view.setSelector(android.R.color.transparent);
		view.setFocusable(false);
	}
	@Override
	protected void onDestroy() {
		// Fields are cleared and both adapters destroyed before the decor view tree goes to
		// Util.recursiveRecycle, and super.onDestroy runs only after that.
		titleView = null;
		publicAvatarView = null;
		gamesAdapter.destroy();
		friendsAdapter.destroy();
		Util.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Requires this activity to sit two levels below a TabController; any other parent chain
		// throws ClassCastException or NullPointerException here. Back closes the whole hub
		// instead of finishing this activity.
		TabController tabController = (TabController)getParent().getParent();
		tabController.closeHub();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Same fill-parent layout and 30dp top padding as styleListView, used for the version page,
	 * which is not a list.
	 */
	private void applyViewStyle(View view) {
		int paddingTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setPadding(0, paddingTop, 0, 0);
	}
	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent.getBooleanExtra("refresh", false)) {
			CSHubInternal.getInstance().getCurrentUser(); 
			intent.getStringExtra("target");
		}
	}
	public void clickBtnLogout(View view) {
		// A click runs on the UI thread, so once the flag is set a second tap always sees it as
		// true.
		if(!loggingOut) {
			doLogout();
			loggingOut = true;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When the user is logged out, a redirect runnable is posted. Otherwise the header is
		// refreshed from CurrentUser, so changes made on other screens appear when the user
		// returns.
		if(!CSHubInternal.getInstance().isUserLoggedIn()) {
			runOnUiThread(new MyInfoLoginRedirectRunnable(this));
		} else {
			CurrentUser read = CSHubInternal.getInstance().getCurrentUser();
			if(usernameView != null) {
				usernameView.setText(read.nickname);
			}
			if(commentView != null) {
				commentView.setText(read.comment);
			}
			// The bitmap goes to SetRoundedBitmapTask on the UI thread; a null bitmap is passed
			// through unchanged.
			Bitmap bmp = read.getPubavatarBitmap();
			runOnUiThread(new SetRoundedBitmapTask(ActivityMyInfoEx.this, bmp));
		}
		
		// The start-animation runnable runs 1000 ms later on the main handler whether or not the
		// user is logged in; onPause posts the stop runnable with the same delay.
		CSHubInternal.getInstance().getMainHandler().postDelayed(new MyInfoStartAnimRunnable(this), 1000);
	}
	@Override
	protected void onPause() {
		super.onPause();
		CSHubInternal.getInstance().getMainHandler().postDelayed(new MyInfoStopAnimRunnable(this), 1000);
	}
	public void clickEditInfo(View view) {
		Intent intent = new Intent(ActivityMyInfoEx.this, ActivityMyInfoEdit.class);
		startActivity(intent);
	}
	public void clickEditComment(View view) {
		// The intent is built with the parent activity as its context, but this activity calls
		// startActivity.
		Intent intent = new Intent(ActivityMyInfoEx.this.getParent(), ActivityAccountEditComment.class);
		startActivity(intent);
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	public void clickGotoWall(View view) {
		String[] gotoWallPlatform = new String[]{getString(Resource.R("R.string.HUB_OPEN_AT_BROWSER"))};
		ArrayAdapter<String> gotoWallPlatformAdapter = new ArrayAdapter<String>(ActivityMyInfoEx.this, android.R.layout.select_dialog_item, gotoWallPlatform);
		// The dialog is built on the parent activity; its list has one entry, and -1 means no
		// entry starts checked.
		AlertDialog.Builder gotoWallPlatformAlertDialog = new AlertDialog.Builder(ActivityMyInfoEx.this.getParent());
		gotoWallPlatformAlertDialog.setSingleChoiceItems(gotoWallPlatformAdapter, -1, new LoginLinkClickListener(this));
		AlertDialog gotoWallAlertDialog = gotoWallPlatformAlertDialog.create();
		gotoWallAlertDialog.show();
	}
	public void clickGotoClub(View view) {
		String[] gotoClubPlatform = new String[]{getString(Resource.R("R.string.HUB_OPEN_AT_BROWSER"))};
		ArrayAdapter<String> gotoClubPlatformAdapter = new ArrayAdapter<String>(ActivityMyInfoEx.this, android.R.layout.select_dialog_item, gotoClubPlatform);
		AlertDialog.Builder gotoClubPlatformAlertDialog = new AlertDialog.Builder(ActivityMyInfoEx.this.getParent());
		// Same single-entry dialog as clickGotoWall, but the choice goes to ClubLinkClickListener.
		gotoClubPlatformAlertDialog.setSingleChoiceItems(gotoClubPlatformAdapter, -1, new ClubLinkClickListener(ActivityMyInfoEx.this));
		AlertDialog gotoClubAlertDialog = gotoClubPlatformAlertDialog.create();
		gotoClubAlertDialog.show();
	}
	public void doLogout() {
		// The progress runnable is posted before the logout request starts; LogoutCallback
		// receives this activity in both arguments.
		runOnUiThread(new MyInfoProgressRunnable(this));
		new AsyncLogout(ActivityMyInfoEx.this, new LogoutCallback(ActivityMyInfoEx.this, this)).request();
	}

	public void clickMoreGames(View v) {
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		Intent intent = new Intent(ActivityMyInfoEx.this.getParent(), ActivityFriendsInfoProfileMoreGames.class);
		// putExtra accepts CurrentUser, so CurrentUser is Serializable or Parcelable; the screen
		// is started from the parent activity.
		intent.putExtra("user", user);
		ActivityMyInfoEx.this.getParent().startActivity(intent);
	}

	public void clickMoreFriends(View v) {
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		Intent intent = new Intent(ActivityMyInfoEx.this.getParent(), ActivityFriendsInfoProfileMoreFriends.class);
		intent.putExtra("user", user);
		ActivityMyInfoEx.this.getParent().startActivity(intent);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Only logs whether the user is logged in and the launching intent set isUILogin to true.
		if (CSHubInternal.getInstance().isUserLoggedIn() && getIntent().getBooleanExtra("isUILogin", false)) {
			CSHubInternal.log("mj", "isUILogin true");
		} else {
			CSHubInternal.log("mj", "isUILogin false");
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and sent to onBackPressed, which closes the hub.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Three fixed pages: position 0 holds version info, 1 games and 2 friends.
	 */
	private class MyInfoPagerAdapter extends PagerAdapter {
		private int pageCount = 3;
		private int versionPage = 0;
		private int gamesPage = 1;
		private int friendsPage = 2;

		/**
		 * The removal is required because the games and friends ListViews are single instances. A
		 * View can have only one parent, so instantiateItem could not add them again while they
		 * are still attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public int getCount() {
			return pageCount;
		}
		/**
		 * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// Positions outside 0 to 2 get an empty title; the friends title formats the current
			// user's nickname into its string.
			String title = "";
			if(position == versionPage) {
				title = getString(Resource.R("R.string.HUB_MYINFO_STATUS_BAR_1"));
			} else if(position == gamesPage) {
				title = getString(Resource.R("R.string.HUB_MYINFO_STATUS_BAR_2"));
			} else if(position == friendsPage) {
				title = getString(Resource.R("R.string.HUB_MYINFO_STATUS_BAR_3"), CSHubInternal.getInstance().getCurrentUser().nickname);
			}
			return title;
		}
		
		/**
		 * Each call inflates a new version page, but the games and friends positions return the
		 * list views made in onCreate. Every page is added at index 0, and the returned view is
		 * the key that isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View initialView = null;
			if(position == versionPage) {
				initialView = View.inflate(ActivityMyInfoEx.this, Resource.R("R.layout.hub_custom_view_myinfo"), null);

				TextView versionInfo = (TextView) initialView.findViewById(Resource.R("R.id.hub_version"));
				versionInfo.setText(CSHubSettings.getVersionInfo());
				// In debug mode the version text grows to 15sp and gets a "DEBUG MODE" prefix.
				if(CSHubSettings.isDebugMode()) {
					versionInfo.setTextSize(15);
					versionInfo.setText("DEBUG MODE  " + versionInfo.getText());
				}
				applyViewStyle(initialView);
				((ViewPager) container).addView(initialView, 0);
			} else if(position == gamesPage) {
				initialView = gamesListView;
				((ViewPager) container).addView(initialView, 0);
			} else if(position == friendsPage) {
				initialView = friendsListView;
				((ViewPager) container).addView(initialView, 0);
			}
			return initialView;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	
	/**
	 * Requests the current user's profile, passing both the user object and its uid;
	 * ProfileLoadCallback receives this activity.
	 */
	public void refreshProfile() {
		AsyncFriendProfile request = new AsyncFriendProfile(ActivityMyInfoEx.this, new ProfileLoadCallback(this));
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser(); 
		request.request(user, user.uid, 3, 3);		
	}
}
