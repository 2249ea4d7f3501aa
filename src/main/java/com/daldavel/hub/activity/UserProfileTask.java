/*
 * Runnable that reports an already-loaded user as a successful UserProfile result tagged with a
 * callback id. The user is pooled first, and the payload is the pool id then the uid, the same
 * layout as UserProfileCallback's success path.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.jni.HubParamFactory;

class UserProfileTask implements Runnable {
    private final int callbackId;
    private final User user;

    UserProfileTask(User user, int callbackId) {
        this.user = user;
        this.callbackId = callbackId;
    }

    @Override // java.lang.Runnable
    public void run() {
        String poolId = HubConstant.HubAddToUserPool(this.user);
        HubParamFactory factory = new HubParamFactory();
        factory.AddParamType(HubParamFactory.ParamType.HubParamUser);
        factory.AddParam(poolId);
        factory.AddParam(this.user.uid);
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserProfile, 0, factory, this.callbackId);
    }
}
