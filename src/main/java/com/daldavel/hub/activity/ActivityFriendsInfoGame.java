/*
 * Shows one game, passed as a serializable GameItem extra named "gameItem", with its name,
 * publisher and icon, and a friends list loaded through a scroll listener wrapping
 * GameFriendsLoader. An ImageLoader caching to LocalStorage.IMAGE_CACHE_DIR with a
 * RoundedCornerImageDelegate fetches the icon. The description button opens the game's description
 * URL in any app that handles ACTION_VIEW. onDestroy detaches the list, destroys the adapter and
 * loader, recycles the icon bitmap and then the whole view tree.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListView;
import com.daldavel.hub.httpclient.ImageLoader;
import com.daldavel.hub.util.Util;

public class ActivityFriendsInfoGame extends Activity {
	private ImageView iconView;
	private TextView nameView;
	private TextView publisherView;
	ListView friendsListView;
	private TextView titleView;
	private TextView statusBarView;
	GameItem gameItem;
	ProfileFriendsListViewAdapter friendsAdapter;
	private ViewChanger listFooter;
	private OnScrollListenerForListView scrollListener;

	/**
	 * Same kind of empty-list placeholder as the friends pager uses, but with 30 dp top padding
	 * and 20 dp side padding, each converted to pixels with the display metrics.
	 */
	final TextView createEmptyView(Context context, String ment) {
		int defaultPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
						.getDisplayMetrics());
		int defaultSidePadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
						.getDisplayMetrics());
		int defaultTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());

		TextView text = new TextView(context);
		text.setText(ment);
		text.setTextColor(ColorStateList.valueOf(-7763575));
		text.setGravity(Gravity.TOP);
		text.setTextSize(defaultTextSize);
		text.setPadding(defaultSidePadding, defaultPadding, defaultSidePadding,
				0);
		return text;
	}

	/**
	 * Opens descriptionurl with ACTION_VIEW, so gameItem must already have been read in onCreate.
	 */
	public void clickGameDesc(View target) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setData(Uri.parse(gameItem.descriptionurl));
		 startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public ImageLoader imageLoader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));

		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_friends_info_game"));

		friendsListView = (ListView) findViewById(Resource.R("R.id.hub_lv_friends_list"));

		statusBarView = (TextView) findViewById(Resource.R("R.id.hub_status_bar_gamename"));
		friendsAdapter = new ProfileFriendsListViewAdapter(this);
		friendsListView
				.setOnItemClickListener(new InfoGameItemClickListener(this));

		imageLoader = new ImageLoader(this,
				Resource.R("R.drawable.state_games_gameicon_onload"), LocalStorage.IMAGE_CACHE_DIR,
				new RoundedCornerImageDelegate(this));

		titleView = (TextView) findViewById(Resource.R("R.id.navigationTitle"));
		iconView = (ImageView) findViewById(Resource.R("R.id.hub_game_icon"));
		nameView = (TextView) findViewById(Resource.R("R.id.hub_game_name"));
		publisherView = (TextView) findViewById(Resource.R("R.id.hub_game_publisher"));

		Intent intent = getIntent();
		// The starting intent must carry a GameItem under "gameItem"; without it gameItem is null
		// and the next line throws.
		gameItem = (GameItem) intent.getSerializableExtra("gameItem");

		titleView.setText(gameItem.gamename);
		nameView.setText(gameItem.gamename);

		statusBarView.setText(getString(Resource.R("R.string.HUB_FRIENDS_STATUS_BAR_1"),
				gameItem.gamename));

		// The publisher row is removed from the layout (GONE) when the publisher is null or an
		// empty string.
		if (gameItem.publisher != null && gameItem.publisher.equals("") == false) {
			publisherView.setText(gameItem.publisher);
		} else {
			publisherView.setVisibility(View.GONE);
		}

		iconView.setTag(gameItem.iconimageurl);
		imageLoader.bindImage(gameItem.iconimageurl, this, iconView);

		// The scroll listener wraps both the list and GameFriendsLoader, and it is attached before
		// the adapter is set.
		scrollListener = new OnScrollListenerForListView(this, friendsListView,
				new GameFriendsLoader(this));

		friendsListView.setOnScrollListener(scrollListener);
		friendsListView.setAdapter(friendsAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		friendsListView.setOnItemClickListener(null);
		friendsListView.setOnScrollListener(null);
		friendsListView.setAdapter(null);
		friendsListView.removeFooterView(listFooter);
		friendsListView = null;
		listFooter = null;
		friendsAdapter.destroy();
		friendsAdapter = null;
		titleView = null;
		((BitmapDrawable)iconView.getDrawable()).getBitmap().recycle();
		iconView = null;
		nameView = null;
		publisherView = null;
		gameItem = null;
		imageLoader.destroy();
		imageLoader = null;

		Util.recursiveRecycle(getWindow().getDecorView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static int numOfLoad = 10;
	private boolean loading = false;
	
}
