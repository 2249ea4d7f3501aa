/*
 * When the list is scrolled to its last row and friendsRefreshing is false, starts the activity's
 * refreshFriendsTask on a new thread.
 */
package com.daldavel.hub.activity;

import android.widget.AbsListView;

import com.daldavel.hub.internal.CSHubInternal;

class RequestFriendsScrollListener implements AbsListView.OnScrollListener {
    final ActivityFriendsEx activity;

    RequestFriendsScrollListener(ActivityFriendsEx activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the visible rows end at the last item. For example, first 12
        // plus 8 visible equals 20 total. friendsRefreshing is set before the thread starts, so
        // later scroll callbacks skip starting another.
        if (firstVisibleItem+visibleItemCount == totalItemCount && !activity.friendsRefreshing) {
            synchronized(CSHubInternal.getInstance().getCurrentUser()){
                activity.friendsRefreshing = true;
                Thread friendsLoader = new Thread(activity.refreshFriendsTask);
                friendsLoader.start();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
