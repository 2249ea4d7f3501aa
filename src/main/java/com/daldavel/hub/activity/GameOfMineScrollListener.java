/*
 * Starts activity.refreshTask on a new thread when the list is scrolled to its last row;
 * activity.loading, set before the start, blocks further starts until it is cleared.
 */
package com.daldavel.hub.activity;

import android.widget.AbsListView;

class GameOfMineScrollListener implements AbsListView.OnScrollListener {
    final ActivityFriendsGameOfMine activity;

    GameOfMineScrollListener(ActivityFriendsGameOfMine activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, 5 visible, 15 total triggers; an empty list (0, 0, 0) also matches.
        if (firstVisibleItem+visibleItemCount == totalItemCount
                && !activity.loading) {
            synchronized(activity.refreshTask){
                activity.loading = true;
                Thread resumeThread = new Thread(activity.refreshTask);
                resumeThread.start();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
