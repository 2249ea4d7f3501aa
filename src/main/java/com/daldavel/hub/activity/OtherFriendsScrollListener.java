/*
 * When the other-friends list is scrolled to its last row and requestsRefreshing is false, starts
 * the activity's refreshRequestsTask on a new thread.
 */
package com.daldavel.hub.activity;

import android.widget.AbsListView;

import com.daldavel.hub.internal.CSHubInternal;

class OtherFriendsScrollListener implements AbsListView.OnScrollListener {
    final ActivityFriendsEx activity;

    OtherFriendsScrollListener(ActivityFriendsEx activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the visible rows end at the last item. For example, first 12
        // plus 8 visible equals 20 total. The flag is set before the thread starts, so later
        // scroll callbacks see it and skip starting another thread.
        if (firstVisibleItem+visibleItemCount == totalItemCount
                && !activity.requestsRefreshing) {
            synchronized(CSHubInternal.getInstance().getCurrentUser()){
                activity.requestsRefreshing = true;
                Thread requestsLoader = new Thread(activity.refreshRequestsTask);
                requestsLoader.start();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
