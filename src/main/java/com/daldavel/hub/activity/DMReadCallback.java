/*
 * Reports a direct-message read as a DMRead command result. It sends 0 on success and -1 on
 * failure, both with no payload. The users, via-info entries and messages passed to onSuccess are
 * not forwarded, so only the outcome reaches the receiver.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;

import java.util.ArrayList;

class DMReadCallback implements AsyncDelegateDMRead {
    DMReadCallback() {
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead
    public void onFail(Object object, String errorCode, String message) {
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_DMRead, -1, null);
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead
    public void onSuccess(Object fromObject, ArrayList<User> fromUserList, ArrayList<MessageViaInfo> messageViaInfoList, ArrayList<DirectMessage> directMessageList) {
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_DMRead, 0, null);
    }
}
