/*
 * Runnable that asks the current user's friends manager to load friends from the server. It then
 * reports the FriendList command with result 0. No failure is reported here.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.internal.CSHubInternal;

class FriendListRefresher implements Runnable {
    FriendListRefresher() {
    }

    @Override // java.lang.Runnable
    public void run() {
        CSHubInternal.getInstance().getCurrentUser().getFriendsManager().setFriendsFromServer();
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendList, 0);
    }
}
