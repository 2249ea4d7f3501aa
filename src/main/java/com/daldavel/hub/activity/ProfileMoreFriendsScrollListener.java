/*
 * When the friends list is scrolled to its last row and loadingMore is false, starts the
 * activity's loadMoreRunnable on a new thread.
 */
package com.daldavel.hub.activity;

import android.widget.AbsListView;

class ProfileMoreFriendsScrollListener implements AbsListView.OnScrollListener {
    final ActivityFriendsInfoProfileMoreFriends activity;

    ProfileMoreFriendsScrollListener(ActivityFriendsInfoProfileMoreFriends activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the visible rows end at the last item. For example, first 5 plus
        // 5 visible equals 10 total. loadingMore is set before the thread starts, so scroll
        // callbacks during the load skip starting another.
        if (firstVisibleItem+visibleItemCount == totalItemCount
                && !activity.loadingMore) {
            synchronized(activity.loadMoreRunnable){
                activity.loadingMore = true;
                Thread friendsLoader = new Thread(activity.loadMoreRunnable);
                friendsLoader.start();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
