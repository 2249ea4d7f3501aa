/*
 * Posted to the UI thread after a friend request action succeeds. It returns the row at the
 * captured position in the to-you request list to the request state, and swallows any exception
 * thrown by the adapter.
 */
package com.daldavel.hub.activity;

class CancelToYouSuccessUpdater implements Runnable {
    private final Integer position;
    final FriendRequestActionCallback callback;

    CancelToYouSuccessUpdater(FriendRequestActionCallback callback, Integer position) {
        this.callback = callback;
        this.position = position;
    }

    public void run() {
        try{
            callback.activity.hub_lv_friend_request_to_you_adapter.changeState(position, FriendRequestListViewAdapter.STATE_REQUEST, callback.activity.requestToYouListView);
        }catch (Exception e){}
    }
}
