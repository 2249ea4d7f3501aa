/*
 * Handles the answer to a friend-request call made for one row of ActivityFriendsEx, keeping that
 * row's user and index. If the other side had already requested the current user, the user goes to
 * the top of the game-friends adapter and the row becomes added. An existing outgoing request or a
 * success marks the row cancelled. A failure puts the row back to the request state; both of those
 * last two paths toast the message.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;
import com.daldavel.hub.api.resource.User;

class FriendsExRequestDelegate implements AsyncDelegateFriendRequest {

    FriendsExRequestDelegate(ActivityFriendsEx activity, User user, Integer index) {
        this.activity = activity;
        this.user = user;
        this.index = index;
    }

    @Override
    public void onAlreadyRequestFriendToMe(String uid, String code, String list_type, String message) {
        // The insert happens on the calling thread, before the refresh is queued on the UI thread.
        activity.hub_lv_friend_game_adapter.add(0, user);
        activity.runOnUiThread(new AddedFriendRunnable(this, index));
    }

    @Override
    public void onAlreadyRequestFriendToYou(String uid, String code,  String message) {
        activity.runOnUiThread(new ToMeRequestCancelRunnable(this, message, index));
    }

    @Override
    public void onFail(Object ins, String code, String message) {
        activity.runOnUiThread(new ToYouRequestResetRunnable(this, message, index));
    }

    @Override
    public void onSuccess(String uid) {
        activity.runOnUiThread(new CancelRequestToYouRunnable(this, index));
    }

    final ActivityFriendsEx activity;
    private final User user;
    private final Integer index;

}
