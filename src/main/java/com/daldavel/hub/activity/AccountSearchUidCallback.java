/*
 * Reports the result of a user-ID lookup as a UserBasicProfiles command. On failure it sends
 * result -1 with no payload. On success it first adds every returned user to the shared user pool.
 * It then sends result 0 with a payload of the user count followed by each uid in list order, so
 * users named in the payload are already pooled when the callback arrives.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountSearchUid;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.jni.HubParamFactory;

import java.util.ArrayList;

class AccountSearchUidCallback implements AsyncDelegateAccountSearchUid {
    AccountSearchUidCallback() {
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountSearchUid
    public void onFail(Object object, String errorCode, String message) {
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserBasicProfiles, -1, null);
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountSearchUid
    public void onSuccess(CurrentUser currentUser, ArrayList<User> arrayList) {
        // Pooling happens in a separate loop before the payload is built. If no users come back,
        // the loop does nothing and the payload is just "0".
        int i = 0;
        while (i < arrayList.size()) {
            HubConstant.HubAddToUserPool(arrayList.get(i));
            i++;
        }
        HubParamFactory hubParamFactory = new HubParamFactory();
        hubParamFactory.AddParamType(HubParamFactory.ParamType.HubParamUserBasicProfiles);
        // The count goes first so the receiver knows how many uid entries follow. For example,
        // users with uids "a" and "b" give the params "2", "a", "b".
        hubParamFactory.AddParam(String.valueOf(arrayList.size()));
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            hubParamFactory.AddParam(arrayList.get(i2).uid);
        }
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserBasicProfiles, 0, hubParamFactory);
    }
}
