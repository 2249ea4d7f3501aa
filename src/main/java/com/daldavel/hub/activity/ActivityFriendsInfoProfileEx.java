/*
 * Shows another user's profile, with the games and friends lists as two swipeable pages of a
 * ViewPager. onCreate stores the intent's "user" in the user field and binds the header views from
 * the layout. It then builds both ListViews in code, styles them with styleListView, and gives
 * each an adapter, an item click listener and an OnScrollListenerForListView built around a
 * loader. Only after that does it attach ProfilePagerAdapter and call refreshProfile. The pager
 * adapter hands out those same two ListView instances as its pages and reads user.nickname for the
 * friends title, so both lists, both adapters and user must be set before the pager is used.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListView;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

public class ActivityFriendsInfoProfileEx extends Activity {
	private final int firstIndex = 0;
	private final int secondIndex = 1;
	private final int thirdIndex = 2;
	private final int fourthIndex = 3;
	
	int loadCount = 10;
	
	private int avatarSizePx = 76;
	
	boolean loadingFlag = false;
	
	User user;
	
	ViewPager viewPager;
	private ProfilePagerAdapter pagerAdapter;
	private PagerTitleStrip titleStrip;
	
	TextView titleView;
	
	private LinearLayout customButtonContainer;
	
	ListView gamesListView;
	ListView friendsListView;
	
	ImageView avatarImage;
	TextView usernameView;
	TextView commentView;
	ImageView bloodTypeImage;
	ImageView statusImage;
	ImageView countryImage;
	ImageView genderImage;
	
	private ImageButton addFriendButton;
	private ImageButton deleteFriendButton;

	ViewChanger buttonFlipper;
	
	ProfileGamesListViewAdapter gamesAdapter;
	ProfileFriendsListViewAdapter friendsAdapter;
	
	private OnScrollListenerForListView gamesScrollListener;
	private OnScrollListenerForListView friendsScrollListener;
	
	
	/**
	 * Builds a top-aligned TextView with 20dp of padding at the sides, 30dp on top and none at the
	 * bottom. Each dp value is converted to pixels for the current density, so at density 2.0 the
	 * padding becomes 40px at the sides and 60px on top. The text size is converted the same way
	 * (10dp, so 20 at density 2.0) before it reaches setTextSize.
	 */
	final TextView createHeaderView(Context con, String input_txt) {
		final int txt_padding_y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getResources().getDisplayMetrics());
		final int txt_padding_x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics());
		final int txt_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());
		TextView text_view = new TextView(con);
		text_view.setText(input_txt);
		text_view.setTextColor(ColorStateList.valueOf(-7763575));
		text_view.setGravity(Gravity.TOP);
		text_view.setTextSize(txt_size);
		text_view.setPadding(txt_padding_x, txt_padding_y, txt_padding_x, 0);
		
		return text_view;
	}
	
	/**
	 * Configures a list that is built in code and so has no XML attributes. It fills its parent,
	 * gets 30dp of top padding (60px at density 2.0), no dividers, a transparent selector drawn
	 * beneath the rows and a zero cache colour hint, so the background shows through while
	 * scrolling. It is also made non-focusable.
	 */
	private void styleListView(ListView listView) {
		final int padding_top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getResources().getDisplayMetrics());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setPadding(0, padding_top, 0, 0);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setDrawSelectorOnTop(false);
        listView.setSelector(android.R.color.transparent);
        listView.setFocusable(false);
	}
	
	/**
	 * Takes a View so it can serve as a click handler, but ignores it. The user is read again from
	 * the launching intent and passed on under the "user" key that
	 * ActivityFriendsInfoProfileMoreFriends reads.
	 */
	public void clickMoreFriends(View v) {
		User user = (User)this.getIntent().getParcelableExtra("user");
		
		Intent intent = new Intent(this, ActivityFriendsInfoProfileMoreFriends.class);
		intent.putExtra("user", user);
		startActivity(intent);
	}

	/**
	 * Same pattern as clickMoreFriends, but it opens ActivityFriendsInfoProfileMoreGames with the
	 * same "user" extra.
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
		this.setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		
		// Stored first because ProfilePagerAdapter.getPageTitle reads user.nickname. If the extra
		// is missing this is null, and refreshProfile then throws when it reads uid from the same
		// extra.
		this.user = (User)this.getIntent().getParcelableExtra("user");
		
		final float scale = this.getResources().getDisplayMetrics().density;
		// 52dp in pixels plus 3. At density 3.0 this is 156 + 3 = 159.
		this.avatarSizePx = (int)(52 * scale)+3;
		
		this.setContentView(Resource.R("R.layout.hub_activity_friends_info_profile_ex"));
		
		this.viewPager = (ViewPager)this.findViewById(Resource.R("R.id.hub_viewpager_profile"));
		this.titleStrip = (PagerTitleStrip)this.findViewById(Resource.R("R.id.hub_pagertitlestrip_profile"));
		this.pagerAdapter =  new ProfilePagerAdapter();
		
		this.titleView = (TextView)this.findViewById(Resource.R("R.id.navigationTitle"));
		
		this.customButtonContainer = (LinearLayout)this.findViewById(Resource.R("R.id.customButtonContainer"));

		// The two lists are not in the layout. They are created here and later added to the pager
		// by ProfilePagerAdapter.instantiateItem, which is why styleListView has to give them
		// layout params.
		this.gamesListView = new ListView(this);
		this.friendsListView = new ListView(this);
		
		this.styleListView(this.gamesListView);
		this.styleListView(this.friendsListView);

		this.avatarImage = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_avatar"));
		this.avatarImage.setOnClickListener(new AvatarClickListener(this));
		
		this.usernameView = (TextView)this.findViewById(Resource.R("R.id.hub_tv_profile_username"));
		this.commentView = (TextView)this.findViewById(Resource.R("R.id.hub_tv_profile_comment"));
		this.bloodTypeImage = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_bloodtype"));
		this.statusImage = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_status"));
		this.countryImage = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_country"));
		this.genderImage = (ImageView)this.findViewById(Resource.R("R.id.hub_iv_profile_gender"));
		
		this.addFriendButton = (ImageButton)this.findViewById(Resource.R("R.id.hub_btn_add_friend"));
		this.deleteFriendButton = (ImageButton)this.findViewById(Resource.R("R.id.hub_btn_delete_friend"));
		
		this.buttonFlipper = (ViewChanger)this.findViewById(Resource.R("R.id.hub_friend_btn_flipper"));
		
		this.gamesAdapter = new ProfileGamesListViewAdapter(this);
		this.friendsAdapter = new ProfileFriendsListViewAdapter(this);
		
		this.gamesListView.setOnItemClickListener(new FriendsInfoGameClickListener(this));
		this.friendsListView.setOnItemClickListener(new FriendsInfoProfileClickListener(this));
		
		// Each list gets its own scroll listener, built from that list and a loader that holds
		// this activity. The listeners are created only after the lists exist because each list is
		// passed in.
		this.gamesScrollListener = new OnScrollListenerForListView(this, this.gamesListView, new FriendsInfoGameLoader(this));
		this.friendsScrollListener = new OnScrollListenerForListView(this, this.friendsListView, new FriendsInfoFriendLoader(this));
	
		// The pager adapter is attached only after both lists and both adapters exist, since
		// instantiateItem adds those lists to the pager and calls notifyDataSetChanged on those
		// adapters.
		this.viewPager.setAdapter(this.pagerAdapter);
		this.friendsListView.setOnScrollListener(this.friendsScrollListener);
		this.friendsListView.setAdapter(this.friendsAdapter);
		this.gamesListView.setOnScrollListener(this.gamesScrollListener);
		this.gamesListView.setAdapter(this.gamesAdapter);
		this.addFriendButton.setOnClickListener(new FriendsInfoAddFriendClickListener(this));
		this.deleteFriendButton.setOnClickListener(new FriendsInfoCancelFriendClickListener(this));
		// The profile request starts last, once every field reachable through this activity has
		// been assigned.
		this.refreshProfile();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bRetVale = super.onCreateOptionsMenu(menu);
		
		// onOptionsItemSelected switches on the ids 0 and 1. getItem below uses position, which
		// matches those ids because the items are added in that order.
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
		this.customButtonContainer = null;
		
		// Each list's click listener and adapter, and later each button's listener, are removed
		// before its field is cleared. The adapters are destroyed only after neither list points
		// at them.
		this.gamesListView.setOnItemClickListener(null);
		this.gamesListView.setAdapter(null);
		this.gamesListView = null;
		
		this.friendsListView.setOnItemClickListener(null);
		this.friendsListView.setAdapter(null);
		this.friendsListView = null;
		
		this.gamesAdapter.destroy();
		this.friendsAdapter.destroy();
		
		this.gamesAdapter = null;
		this.friendsAdapter = null;
		
		this.avatarImage = null;
		this.usernameView = null;
		this.commentView = null;
		this.bloodTypeImage = null;
		this.statusImage = null;
		this.countryImage = null;
		this.genderImage = null;
		
		this.addFriendButton.setOnClickListener(null);
		this.addFriendButton = null;
		this.deleteFriendButton.setOnClickListener(null);
		this.deleteFriendButton = null;
		
		this.user = null;
		
		Util.recursiveRecycle(getWindow().getDecorView());
		
		this.setResult(Activity.RESULT_OK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		CSHubInternal.log("mj", "onKeyDown");
		// The back key goes to onBackPressed, which finishes the activity. Returning true stops
		// super.onKeyDown from handling the same event.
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
		// Id 0 only logs and id 1 calls Dashboard.close. Both return true; other ids go to the
		// superclass.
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
		AsyncFriendProfile friendProfileManager = new AsyncFriendProfile(this, new FriendProfileCallback(this));
		// The launching intent must carry a User under "user", or reading uid throws
		// NullPointerException. The request passes the current hub user, the shown user's uid and
		// the fixed arguments 3 and 3.
		friendProfileManager.request(CSHubInternal.getInstance().getCurrentUser(), ((User)this.getIntent().getParcelableExtra("user")).uid, 3, 3);
	}
	
	/**
	 * Serves two fixed pages: position 0 is gamesListView and position 1 is friendsListView. The
	 * page object handed to the pager is the ListView itself, which is why isViewFromObject
	 * compares by identity and destroyItem can remove it directly.
	 */
	private class ProfilePagerAdapter extends PagerAdapter {
		private int pageCount = 2;
		private int gamesPage = 0;
		private int friendsPage = 1;
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pager = (ViewPager)container;
			pager.removeView((View)object);
		}

		@Override
		public int getCount() {
			return this.pageCount;
		}
		
		// Forces the pager to rebuild its pages whenever the data changes
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	
		@Override
		public CharSequence getPageTitle(int position) {
			// Any position other than the two pages gets an empty title.
			String id = "";
			
			if (position == this.gamesPage) {
				id = ActivityFriendsInfoProfileEx.this.getString(Resource.R("R.string.HUB_MYINFO_STATUS_BAR_2"));
			}
			else if (position == this.friendsPage) {
				int titleResId = Resource.R("R.string.HUB_MYINFO_STATUS_BAR_3");
				// The friends title is formatted with the shown user's nickname, resolved through
				// the main activity from CSHubInternal. This relies on onCreate having set user
				// before the adapter was attached.
				id = CSHubInternal.getInstance().getMainActivity().getString(titleResId, ActivityFriendsInfoProfileEx.this.user.nickname);
				CSHubInternal.log("mj", "getPageTitle id is " + id);
			}
		
			return id;	
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// For any position other than the two pages nothing is added and null is returned.
			ListView view = null;
			
			if (position == this.gamesPage) {
				view = ActivityFriendsInfoProfileEx.this.gamesListView;
				// The adapter is notified each time the page is created again, so a reattached
				// list shows its current rows.
				ActivityFriendsInfoProfileEx.this.gamesAdapter.notifyDataSetChanged();
				ViewPager pager = (ViewPager)container;
				// The list is inserted at child index 0 of the pager, and the same ListView object
				// is returned as the page key.
				pager.addView(view, 0);				
			}
			else if (position == this.friendsPage) {
				view = ActivityFriendsInfoProfileEx.this.friendsListView;
				ActivityFriendsInfoProfileEx.this.friendsAdapter.notifyDataSetChanged();
				ViewPager pager = (ViewPager)container;
				pager.addView(view, 0);
			}
			
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
