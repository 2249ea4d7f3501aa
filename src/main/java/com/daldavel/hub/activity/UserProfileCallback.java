/*
 * Reports a user-profile lookup as a UserProfile command tagged with the callback id it was built
 * with. On failure it sends -1 with an empty factory that has no type tag and no values. On
 * success it adds the user to the shared pool and sends 0. The payload is the pool id returned by
 * that call, then the user's uid. The friend list, game items and their counts passed to onSuccess
 * are not forwarded.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.jni.HubParamFactory;

import java.util.ArrayList;

class UserProfileCallback implements AsyncDelegateFriendProfile {
    private final int callbackId;

    UserProfileCallback(int callbackId) {
        this.callbackId = callbackId;
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile
    public void onFail(Object object, String errorCode, String errorMessage) {
        HubParamFactory hubParamFactory = new HubParamFactory();
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserProfile, -1, hubParamFactory, this.callbackId);
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile
    public void onSuccess(final User userProfile, final ArrayList<User> arrayList, final int arrayListCount, final ArrayList<GameItem> userGameItemList, final int userGameItemListCount) {
        // The pool id must come from adding the user first, since it is the first payload value
        // the receiver uses to find the user.
        String poolId = HubConstant.HubAddToUserPool(userProfile);
        HubParamFactory hubParamFactory = new HubParamFactory();
        hubParamFactory.AddParamType(HubParamFactory.ParamType.HubParamUser);
        hubParamFactory.AddParam(poolId);
        hubParamFactory.AddParam(userProfile.uid);
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserProfile, 0, hubParamFactory, this.callbackId);
    }
}
