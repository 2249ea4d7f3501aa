/*
 * Shows one game's details page in a WebView inside the tab group. onCreate reads the "linkmobile"
 * extra sent by ActivityGames, appends "&nolayout=true" and loads it; DescWebViewClient keeps http
 * and https links inside the view and hands other schemes to an outside activity. onPause stores
 * the current URL and blanks the page, onResume reloads it, and back returns to ActivityGames as a
 * child screen.
 */
package com.daldavel.hub.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.daldavel.hub.api.resource.Resource;

public class ActivityGamesDesc extends HubActivity {

	private class DescWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}

		/**
		 * http and https load in place; any other scheme goes to a browsable ACTION_VIEW intent
		 * tagged with this package. Returning false when no activity matches lets the WebView try
		 * the URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean retVal = false;

			if (url.startsWith("http://") || url.startsWith("https://")) {
				view.getSettings().setPluginsEnabled(true);
				view.loadUrl(url);
				return true;
			}

			Intent intent = null;
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			 intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());

			try {
				startActivity(intent);
				retVal = true;
			} catch (ActivityNotFoundException ex) {
			}

			return retVal;
		}
	}

	ProgressBar progressBar = null;
	RelativeLayout rootLayout = null;
	WebView webView;
	
	String savedUrl = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void clickNavigationBack(View v) {
        this.onBackPressed();		
	}

	/**
	 * Collapses the bar to zero height as well as hiding it; requestLayout applies the new height.
	 */
	public void closeProgressBar() {

		progressBar.setVisibility(View.GONE);
		progressBar.getLayoutParams().height = 0;
		progressBar.requestLayout(); //ProgressBar View : set visivility gone
	}

	@Override
	public void onBackPressed() {

		// Back is ignored while the parent is animating this activity, so repeated presses don't
		// start overlapping transitions.
		if(((TabGroupActivity)getParent()).isActivityAnimation(ActivityGamesDesc.this))
			return;

		((TabGroupActivity)getParent()).startChildActivity(
				ActivityGames.class.getSimpleName(), 
				new Intent(getParent(), ActivityGames.class)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);

		// Inflated with the parent's context, since this activity lives inside a tab group.
		setContentView(LayoutInflater.from(getParent()).inflate(Resource.R("R.layout.hub_activity_games_desc"), null));
		// The sync manager must exist before onPause and onResume call getInstance on it.
		CookieSyncManager.createInstance(this);
		this.progressBar = (ProgressBar) findViewById(Resource.R("R.id.progress_data_down"));

		getIntent().getStringExtra("gameindex");
		String linkMobile = getIntent().getStringExtra("linkmobile");
		
		webView = (WebView) findViewById(Resource.R("R.id.webview"));
		
		WebSettings settings;
		settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginsEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUserAgent(1);
        settings.setSupportMultipleWindows(false);

        settings.setPluginsEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();

		webView.setWebChromeClient(new DescWebChromeClient(ActivityGamesDesc.this));
		webView.setWebViewClient(new DescWebViewClient());
		// The flag is joined with "&", so linkmobile is expected to already carry a query string.
		linkMobile += "&nolayout=true";

		webView.loadUrl(linkMobile);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webView!=null) webView.destroy();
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		android.webkit.CookieSyncManager.getInstance().stopSync();
		// The URL is saved before about:blank replaces it, which unloads the page while paused;
		// onResume reloads savedUrl.
		savedUrl = webView.getUrl();
		webView.loadUrl("about:blank");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		android.webkit.CookieSyncManager.getInstance().startSync();
		// savedUrl stays null until the first pause, so the first resume does not reload over the
		// page onCreate started.
		if(savedUrl!=null)
			webView.loadUrl(savedUrl);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void openProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
		// Restores the height that closeProgressBar sets to zero.
		progressBar.getLayoutParams().height = 5; // 5pixel
		progressBar.requestLayout();
	}

	protected void viewCustomErrorPage(WebView view, int errorCode) {

		// Replaces the view's content with a yellow HTML page showing the numeric error code.
		view.loadData("<html><body style=\"background:yellow;\">"
				+ "ActivityGamesDesc 203 line errorcode : " + String.format("%d", errorCode) + "</body></html>",
				"text/html", "utf-8");
	}

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
