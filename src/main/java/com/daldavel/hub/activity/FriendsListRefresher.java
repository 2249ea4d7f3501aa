/*
 * Rebinds the game and other adapters to the current user's manager lists. It calls no notify, so
 * any redraw depends on what set does.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

class FriendsListRefresher implements Runnable {
    final ActivityFriends friends;

    FriendsListRefresher(ActivityFriends friends) {
        this.friends = friends;
    }

    public void run() {
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        this.friends.hub_lv_friend_game_adapter.set(currentUser.getFriendsManager().getFriendsOfGame());
        this.friends.hub_lv_friend_other_adapter.set(currentUser.getFriendsManager().getFriendsOfOther());
    }
}
