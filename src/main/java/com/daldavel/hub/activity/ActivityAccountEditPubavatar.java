/*
 * Screen for choosing a public avatar. onCreate builds an ImageLoader that caches into
 * LocalStorage.IMAGE_CACHE_DIR through a rounded-image delegate, and it posts a loading dialog.
 * Every onResume starts a PubavatarRefreshTask on a new thread. The loader is destroyed in
 * onDestroy.
 */
package com.daldavel.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.httpclient.ImageLoader;

import java.util.ArrayList;

public class ActivityAccountEditPubavatar extends HubActivity {

	ImageLoader imageLoader = null;

	ArrayList<GridView> gridViews = new ArrayList<GridView>();
	LinearLayout contentLayout;

	int avatarSize = 0;

	@Override
	public void clickNavigationBack(View v) {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Unlike the other account editors, back simply finishes this activity.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);

		setContentView(Resource.R("R.layout.hub_activity_account_edit_pubavatar"));

		// Converts 93 dp to pixels for this device, truncated by the cast; at density 2.0 this
		// gives 186.
		avatarSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 93, getResources()
						.getDisplayMetrics());

		contentLayout = (LinearLayout) findViewById(Resource.R("R.id.hub_contents"));

		imageLoader = new ImageLoader(this,
				Resource.R("R.drawable.state_games_gameicon_onload"),
				LocalStorage.IMAGE_CACHE_DIR, new PubavatarRoundedImageDelegate(
						this));

		runOnUiThread(new ShowLoadingDialog(this));
	}

	@Override
	protected void onDestroy() {
		// Released before super.onDestroy, while the activity still exists.
		this.imageLoader.destroy();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs again on every resume, so returning to the screen reloads the avatars off the UI
		// thread.
		new Thread(new PubavatarRefreshTask(this)).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
