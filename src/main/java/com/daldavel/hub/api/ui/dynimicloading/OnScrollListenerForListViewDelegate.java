package com.daldavel.hub.api.ui.dynimicloading;

public interface OnScrollListenerForListViewDelegate {
	/* runs on a worker thread: loads the next page, returns whether more data may follow */
	public boolean onDataLoadingAndReturnIsMoreData();
	/* on the UI thread after a load that returned true */
	public void onReadyToNextDataLoading();
	/* on the UI thread after the load that returned false */
	public void onDataLoadEnd();
}
