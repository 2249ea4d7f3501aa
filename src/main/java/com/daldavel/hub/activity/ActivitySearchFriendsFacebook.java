/*
 * Lets a signed-in hub user find Facebook friends. The screen starts on the login child of
 * friendTypeFlipper. clickLogin authorizes with Facebook, LoginDialogListener then queries the
 * user's friends, and FriendsRequestListener joins their uids and asks the hub through
 * AsyncFriendSearch which of them it knows. A two-page ViewPager shows requestListView and
 * inviteListView. Row buttons carry their row position as the view tag: the request, cancel,
 * accept and deny handlers show a spinner on that row, then send the hub action with a delegate
 * bound to the same adapter, position and list. The invite handler opens Facebook's request dialog
 * instead.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.async.AsyncFriendRequest;
import com.daldavel.hub.api.async.AsyncFriendRequestAction;
import com.daldavel.hub.api.async.AsyncFriendSearch;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.facebook.AsyncFacebookRunner;
import com.daldavel.hub.facebook.Facebook;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryType;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivitySearchFriendsFacebook extends Activity {
	enum DisplayMode {
		LOGIN, FRIEND_LIST
	}

	// the activity the helpers post to and build adapters with
	final Activity hostActivity = this;

	/**
	 * Its children are chosen by DisplayMode ordinal, so LOGIN must stay child 0 and FRIEND_LIST
	 * child 1.
	 */
	ViewChanger friendTypeFlipper;
	ViewPager viewPager;
	PagerAdapter tabAdapter;

	/**
	 * Built in code, not in the layout; FacebookPagerAdapter adds them as pages 0 and 1.
	 */
	ListView requestListView;
	ListView inviteListView;
	/**
	 * Left null by onCreate; the row handlers read them, so they must be set before any row button
	 * is clicked.
	 */
	FacebookFriendListAdapter requestAdapter;
	FacebookFriendListAdapter inviteAdapter;

	/**
	 * One instance serves authorize, the friends query runner and the invite dialog.
	 */
	final Facebook facebook = new Facebook();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the inflated views use it.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_search_friends_facebook"));

		friendTypeFlipper = (ViewChanger) findViewById(Resource.R("R.id.hub_fb_friendtype_flipper"));
		viewPager = (ViewPager) findViewById(Resource.R("R.id.hub_fb_viewpager_friends"));

		requestListView = new ListView(this);
		inviteListView = new ListView(this);
		requestListView.setOnItemClickListener(new FacebookFriendItemClickListener(this));
		inviteListView.setOnItemClickListener(new FacebookFriendNoOpItemClickListener(this));

		tabAdapter = new FacebookPagerAdapter();
		viewPager.setAdapter(tabAdapter);

		// Stays on the login view until the user signs in.
		displayViews(DisplayMode.LOGIN);
	}

	void displayViews(DisplayMode mode) {
		// The enum ordinal is the flipper child index.
		friendTypeFlipper.setDisplayedChild(mode.ordinal());
		if (mode == DisplayMode.FRIEND_LIST) {
			// Only the friend list schedules StartViewPagerGuideRunnable, 1000 ms later on the
			// hub's main handler.
			CSHubInternal.getInstance().getMainHandler()
					.postDelayed(new StartViewPagerGuideRunnable(this), 1000);
		}
	}

	public void clickLogin(View v) {
		// No extra permissions are asked for; an empty array is passed.
		facebook.authorize(this, new String[0], new LoginDialogListener());
	}

	public void clickRequestToYou(View v) {
		// The button's tag must hold its row position as an Integer; a missing tag fails on
		// unboxing.
		int position = (Integer) v.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		User friend = requestAdapter.getItem(position);
		// The spinner is queued on the UI thread before the request is sent; the delegate gets the
		// same adapter, position and list so it can update that row.
		runOnUiThread(new FacebookFriendSpinnerRunnable(this, requestAdapter, position, requestListView));
		AsyncFriendRequest friendRequest = new AsyncFriendRequest(this,
				new FacebookFriendRequestDelegate(this, requestAdapter, position, requestListView));
		// The request is marked as coming from Facebook.
		friendRequest.request(user, friend.uid, RosemaryType.RequestFrom.Facebook);
	}

	/**
	 * Cancel, accept and deny follow clickRequestToYou and differ only in the spinner runnable,
	 * the delegate and the action type.
	 */
	public void clickCancelToYou(View v) {
		int position = (Integer) v.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		User friend = requestAdapter.getItem(position);
		runOnUiThread(new FacebookFriendSpinnerStateRunnable(this, requestAdapter, position, requestListView));
		AsyncFriendRequestAction requestAction = new AsyncFriendRequestAction(this,
				new FacebookFriendRequestActionDelegate(this, requestAdapter, position, requestListView));
		requestAction.request(user, friend.uid,
				CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel);
	}

	public void clickAcceptToYou(View v) {
		int position = (Integer) v.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		User friend = requestAdapter.getItem(position);
		runOnUiThread(new FacebookFriendSpinnerStateTask(this, requestAdapter, position, requestListView));
		AsyncFriendRequestAction requestAction = new AsyncFriendRequestAction(this,
				new FacebookFriendAcceptActionDelegate(this, requestAdapter, position, requestListView));
		requestAction.request(user, friend.uid,
				CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Accept);
	}

	public void clickDenyToYou(View v) {
		int position = (Integer) v.getTag();
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		User friend = requestAdapter.getItem(position);
		runOnUiThread(new FacebookSetSpinnerState(this, requestAdapter, position, requestListView));
		AsyncFriendRequestAction requestAction = new AsyncFriendRequestAction(this,
				new FacebookFriendRequestCallback(this, requestAdapter, position, requestListView));
		requestAction.request(user, friend.uid,
				CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Deny);
	}

	// a friend who is not on the hub gets Facebook's request dialog
	public void clickInviteToYou(View v) {
		Bundle params = new Bundle();
		// The invite row's uid becomes the dialog's recipient.
		params.putString("to", inviteAdapter.getUid((Integer) v.getTag()));
		facebook.dialog(this, "apprequests", params, new EmptyFacebookDialogListener());
	}

	/**
	 * Signed in: asks Facebook for the friends of the user.
	 */
	class LoginDialogListener extends EmptyFacebookDialogListener {
		/**
		 * Runs once authorization completes; the FQL query asks for uid, name and pic_square of
		 * every friend of the signed-in user, and the answer goes to FriendsRequestListener.
		 */
		@Override
		public void onComplete(Bundle values) {
			Bundle params = new Bundle();
			params.putString("method", "fql.query");
			params.putString("query", "SELECT uid, name, pic_square FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())");
			new AsyncFacebookRunner(facebook).request(params, new FriendsRequestListener());
		}
	}

	/**
	 * Receives the Facebook friends (JSON array of uid, name, pic_square) and
	 * looks up which of them are hub members.
	 */
	class FriendsRequestListener implements AsyncFacebookRunner.RequestListener {
		final ActivitySearchFriendsFacebook searchActivity = ActivitySearchFriendsFacebook.this;

		public void onComplete(String response) {
			// Both UI changes go through runOnUiThread and run in this order: the adapters are
			// cleared before the progress is shown.
			searchActivity.runOnUiThread(new ClearSearchAdaptersTask(searchActivity));
			searchActivity.runOnUiThread(new ShowSearchProgressTask(searchActivity));
			try {
				JSONArray uidArray = new JSONArray(response);
				StringBuilder uids = new StringBuilder();
				// Joins the uids with "|": uids 11 and 22 give "11|22"; an empty array gives an
				// empty string, and the search is still sent.
				for (int i = 0; i < uidArray.length(); i++) {
					if (i > 0) {
						uids.append("|");
					}
					uids.append(uidArray.getJSONObject(i).getString("uid"));
				}
				// The callback also gets the parsed array and the raw response.
				AsyncFriendSearch friendSearch = new AsyncFriendSearch(searchActivity,
						new FriendSearchResultCallback(this, uidArray, response));
				friendSearch.request(CSHubInternal.getInstance().getCurrentUser(),
						uids.toString(), RosemaryType.RequestFrom.Facebook);
			} catch (JSONException e) {
				// Unparsable JSON or an entry without uid dismisses the progress and sends no
				// search.
				searchActivity.runOnUiThread(new DismissSearchProgressTask(searchActivity));
			}
		}
	}

	/**
	 * Two fixed pages backed by the two list views created in onCreate.
	 */
	private class FacebookPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-instantiate its pages on every
			// notifyDataSetChanged.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return getString(Resource.R("R.string.HUB_FINDFRIENDS_FACEBOOK_STATUS_BAR_1"));
			}
			return getString(Resource.R("R.string.HUB_FINDFRIENDS_FACEBOOK_STATUS_BAR_2"));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ListView instances are reused, so destroyItem must remove a view before it
			// can be added again.
			View view = position == 0 ? requestListView : inviteListView;
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key.
			return view == object;
		}
	}
}
