/*
 * Reports a friend search as a FriendSearch command. Results are not put in the payload. They are
 * stored in the shared HubConstant.searchedUsers before the 0 callback, so the receiver reads them
 * from there. A failure reports -1 and leaves the earlier list in place.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

class FriendSearchCallback implements AsyncDelegateFriendSearch {
    FriendSearchCallback() {
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch
    public void onFail(Object object, String errorCode, String message) {
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendSearch, -1, null);
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch
    public void onSuccess(ArrayList<User> arrayList) {
        HubConstant.searchedUsers = arrayList;
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendSearch, 0, null);
    }
}
