/*
 * Scroll-loading delegate that adds the next page of Facebook friends to its adapter and reports
 * whether more remain.
 */
package com.daldavel.hub.activity;

import android.app.Activity;

import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;

class FacebookFriendLoader implements OnScrollListenerForListViewDelegate {
    FacebookFriendListAdapter adapter;
    private Activity activity;
    
    public FacebookFriendLoader(final Activity activity, final FacebookFriendListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
    
    /**
     * Sleeps two seconds, loads one page, then returns hasMorePages. An interrupted sleep is
     * ignored and loading goes ahead.
     */
    public boolean onDataLoadingAndReturnIsMoreData() {
        // Short pause before loading the next page
        try {
            Thread.sleep(2000L);
        }
        catch (Exception ex) {}
        this.adapter.loadNextPage();
        return this.adapter.hasMorePages();
    }
    
    /**
     * Adapter changes are announced on the activity's UI thread through NotifyAdapterChanged.
     */
    public void onReadyToNextDataLoading() {
        this.activity.runOnUiThread(new NotifyAdapterChanged(this));
    }
    
    public void onDataLoadEnd() {
    }
}
