/*
 * Runs on the UI thread after FriendListLoader. It binds the manager's game and other lists to
 * their adapters and picks a flipper page for each type from the server totals. It then notifies
 * both adapters and closes the progress dialog held by UIAssistance.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;

class FriendListUiUpdater implements Runnable {
    private final int gameFriendsCount;
    final FriendListLoader loader;
    private final int otherFriendsCount;

    FriendListUiUpdater(FriendListLoader loader, int gameFriendsCount, int otherFriendsCount) {
        this.loader = loader;

        this.gameFriendsCount = gameFriendsCount;
        this.otherFriendsCount = otherFriendsCount;
    }

    public void run() {
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        this.loader.friends.hub_lv_friend_game_adapter.set(currentUser.getFriendsManager().getFriendsOfGame());
        this.loader.friends.hub_lv_friend_other_adapter.set(currentUser.getFriendsManager().getFriendsOfOther());
        // The page depends on the count: 0 gives child 0, 1 to 3 give child 1, and more gives
        // child 2. For example, 5 game friends show child 2; a negative count would take the <=3
        // branch.
        if (this.gameFriendsCount == 0) {
            this.loader.friends.gameFriendsFlipper.setDisplayedChild(0);
        } else if (this.gameFriendsCount <= 3) {
            this.loader.friends.gameFriendsFlipper.setDisplayedChild(1);
        } else {
            this.loader.friends.gameFriendsFlipper.setDisplayedChild(2);
        }

        if (this.otherFriendsCount == 0) {
            this.loader.friends.otherFriendsFlipper.setDisplayedChild(0);
        } else if (this.otherFriendsCount <= 3) {
            this.loader.friends.otherFriendsFlipper.setDisplayedChild(1);
        } else {
            this.loader.friends.otherFriendsFlipper.setDisplayedChild(2);
        }

        // Notifying after set makes both list views redraw with the lists just bound.
        this.loader.friends.hub_lv_friend_game_adapter.notifyDataSetChanged();
        this.loader.friends.hub_lv_friend_other_adapter.notifyDataSetChanged();
        UIAssistance.dismissProgressDialog();
    }
}
