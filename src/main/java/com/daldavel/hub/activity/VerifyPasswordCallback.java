/*
 * Reports password verification as a VerifyUserPassword command tagged with the caller's callback
 * id. Both outcomes send a one-value payload "none" with no type tag. The receiver can only tell
 * them apart by the result code, 0 for success and -1 for failure.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd;
import com.daldavel.hub.jni.HubParamFactory;

class VerifyPasswordCallback implements AsyncDelegateVerifyUserIDPasswd {
    private final int callbackId;

    VerifyPasswordCallback(int callbackId) {
        this.callbackId = callbackId;
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd
    public void onFail(Object container, String errorCode, String message) {
        HubParamFactory hubParamFactory = new HubParamFactory();
        hubParamFactory.AddParam("none");
        if (errorCode.equals("210")) {
        }
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_VerifyUserPassword, -1, hubParamFactory, this.callbackId);
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd
    public void onSuccess() {
        HubParamFactory hubParamFactory = new HubParamFactory();
        hubParamFactory.AddParam("none");
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_VerifyUserPassword, 0, hubParamFactory, this.callbackId);
    }
}
