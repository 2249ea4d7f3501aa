package com.daldavel.hub.api.ui.dynimicloading;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Loads a list page by page: the first page at once, the next one whenever the list
 * is scrolled near its end, until the delegate reports no more data.
 */
public class OnScrollListenerForListView implements AbsListView.OnScrollListener {

	/* rows before the end of the list at which the next page is loaded */
	private static final int PRELOAD_ROWS = 2;

	final Activity activity;
	final ListView listView;
	final OnScrollListenerForListViewDelegate delegate;

	volatile boolean isLoading = false;
	volatile boolean isMoreData = true;

	public OnScrollListenerForListView(Activity activity, ListView listView, OnScrollListenerForListViewDelegate delegate) {
		this.activity = activity;
		this.listView = listView;
		this.delegate = delegate;
		startLoading();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!isLoading && isMoreData && firstVisibleItem + visibleItemCount >= totalItemCount - PRELOAD_ROWS) {
			startLoading();
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void startLoading() {
		isLoading = true;
		new Thread(new DataLoadingRunnable(this)).start();
	}

	static class DataLoadingRunnable implements Runnable {
		final OnScrollListenerForListView owner;

		DataLoadingRunnable(OnScrollListenerForListView owner) {
			this.owner = owner;
		}

		public void run() {
			boolean more = owner.delegate.onDataLoadingAndReturnIsMoreData();
			owner.activity.runOnUiThread(new DataLoadedRunnable(owner, more));
		}
	}

	static class DataLoadedRunnable implements Runnable {
		final OnScrollListenerForListView owner;
		private final boolean more;

		DataLoadedRunnable(OnScrollListenerForListView owner, boolean more) {
			this.owner = owner;
			this.more = more;
		}

		public void run() {
			owner.isMoreData = more;
			owner.isLoading = false;
			if (more) {
				owner.delegate.onReadyToNextDataLoading();
			} else {
				owner.delegate.onDataLoadEnd();
			}
		}
	}
}
