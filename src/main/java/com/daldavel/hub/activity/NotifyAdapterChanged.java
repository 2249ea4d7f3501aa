/*
 * Tells the loader's Facebook friend adapter that its data changed, so the list draws the newly
 * loaded rows.
 */
package com.daldavel.hub.activity;

class NotifyAdapterChanged implements Runnable {
    final FacebookFriendLoader parent;
    NotifyAdapterChanged(FacebookFriendLoader parent) {
        this.parent = parent;
    }
    public void run() {
        this.parent.adapter.notifyDataSetChanged();
    }
}
