/*
 * Restores the friends screen after loading and undoes each change LoadingViewShower makes. It
 * shows the type radio group and the search button, then the flipper page that matches the checked
 * button. It binds any adapter not yet set up and rebinds both friend lists. Last, it asks the
 * activity to refresh both tabs.
 */
package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

class FriendsTabsRefresher implements Runnable {
    final ActivityFriends friends;

    FriendsTabsRefresher(ActivityFriends friends) {
        this.friends = friends;
    }

    public void run() {
        this.friends.navigationTitleView.setVisibility(View.GONE);
        this.friends.friendTypeGroup.setVisibility(View.VISIBLE);
        this.friends.searchFriendsButton.setVisibility(View.VISIBLE);
        int checkedRadioButtonId = this.friends.friendTypeGroup.getCheckedRadioButtonId();
        // Resource.R looks ids up by name at runtime, so they are compared with == in an if chain.
        // If no button is checked (-1), the flipper keeps its current child, for example child 0
        // from LoadingViewShower.
        if (checkedRadioButtonId == Resource.R("R.id.hub_friend_1")) {
            this.friends.friendTypeFlipper.setDisplayedChild(1);
        } else if (checkedRadioButtonId == Resource.R("R.id.hub_friend_2")) {
            this.friends.friendTypeFlipper.setDisplayedChild(2);
        }

        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        // These four checks bind only adapters for which isInit is false; an adapter already set
        // up keeps its content.
        if (!this.friends.hub_lv_friend_game_adapter.isInit()) {
            this.friends.hub_lv_friend_game_adapter.set(currentUser.getFriendsManager().getFriendsOfGame());
        }

        if (!this.friends.hub_lv_friend_other_adapter.isInit()) {
            this.friends.hub_lv_friend_other_adapter.set(currentUser.getFriendsManager().getFriendsOfOther());
        }

        if (!this.friends.hub_lv_friend_request_to_me_adapter.isInit()) {
            this.friends.hub_lv_friend_request_to_me_adapter.set(currentUser.getFriendsManager().getFriendsOfRequestToMe());
        }

        if (!this.friends.hub_lv_friend_request_to_you_adapter.isInit()) {
            this.friends.hub_lv_friend_request_to_you_adapter.set(currentUser.getFriendsManager().getFriendsOfRequestToYou());
        }

        CSHubInternal.log("mj", "ActivityFriends refreshListViewForFriendsTab/refreshListViewForRequestsTab");
        // The game and other adapters are bound again whatever isInit said above; only the two
        // request adapters depend on those checks.
        this.friends.hub_lv_friend_game_adapter.set(currentUser.getFriendsManager().getFriendsOfGame());
        this.friends.hub_lv_friend_other_adapter.set(currentUser.getFriendsManager().getFriendsOfOther());
        // The tab refresh methods run last, after every adapter holds its list.
        this.friends.refreshListViewForFriendsTab();
        this.friends.refreshListViewForRequestsTab();
    }
}
