/*
 * Empties the search task's activity adapter and refreshes the list, and skips both steps when the
 * adapter already holds no rows.
 */
package com.daldavel.hub.activity;

class ClearFriendListIfNotEmpty implements Runnable {
    final FriendSearchTask parent;
    ClearFriendListIfNotEmpty(FriendSearchTask parent) {
        this.parent = parent;
    }
    public void run() {
        if(this.parent.activity.adapter.getCount() != 0) {
            this.parent.activity.adapter.clear();
            this.parent.activity.adapter.notifyDataSetChanged();
        }
    }
}
