/*
 * Turns the outcome of a friend-request action into a FriendRequestAction command result. Failure
 * sends -1 with a payload that holds only the FriendActions type tag. Every other case sends 0
 * with the same seven-value layout: "0", "1", "0", "0", the userId, then two codes. Only those
 * last two codes tell the cases apart. The receiver decodes them, so any change here must match
 * that reader.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;
import com.daldavel.hub.jni.HubParamFactory;

class FriendRequestActionHandler implements AsyncDelegateFriendRequestAction {
    FriendRequestActionHandler() {
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction
    public void onFail(Object object, String errorCode, String errorMessage) {
        // The failure payload carries the type tag but no values, and the result -1 alone marks
        // the failure.
        HubParamFactory hubParamFactory = new HubParamFactory();
        hubParamFactory.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, -1, hubParamFactory);
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction
    public void onSuccess(String userId, CSHubType.HubFriendRequestActionType friendActionType) {
        // The action type is checked in turn as Accept, Cancel, Deny, then Remove, and each branch
        // returns after sending. Any other action type sends no callback at all.
        if (friendActionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Accept)) {
            HubParamFactory hubParamFactory = new HubParamFactory();
            hubParamFactory.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
            hubParamFactory.AddParam("0");
            hubParamFactory.AddParam("1");
            hubParamFactory.AddParam("0");
            hubParamFactory.AddParam("0");
            hubParamFactory.AddParam(userId);
            // Accept ends with the codes "1", "5".
            hubParamFactory.AddParam("1");
            hubParamFactory.AddParam("5");
            HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hubParamFactory);
            return;
        }
        if (friendActionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel)) {
            HubParamFactory hubParamFactory2 = new HubParamFactory();
            hubParamFactory2.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
            hubParamFactory2.AddParam("0");
            hubParamFactory2.AddParam("1");
            hubParamFactory2.AddParam("0");
            hubParamFactory2.AddParam("0");
            hubParamFactory2.AddParam(userId);
            // Cancel ends with the codes "3", "1".
            hubParamFactory2.AddParam("3");
            hubParamFactory2.AddParam("1");
            HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hubParamFactory2);
            return;
        }
        if (friendActionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Deny)) {
            HubParamFactory hubParamFactory3 = new HubParamFactory();
            hubParamFactory3.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
            hubParamFactory3.AddParam("0");
            hubParamFactory3.AddParam("1");
            hubParamFactory3.AddParam("0");
            hubParamFactory3.AddParam("0");
            hubParamFactory3.AddParam(userId);
            // Deny ends with the codes "2", "1", which differ from Cancel only in the first code.
            hubParamFactory3.AddParam("2");
            hubParamFactory3.AddParam("1");
            HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hubParamFactory3);
            return;
        }
        if (friendActionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Remove)) {
            HubParamFactory hubParamFactory4 = new HubParamFactory();
            hubParamFactory4.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
            hubParamFactory4.AddParam("0");
            hubParamFactory4.AddParam("1");
            hubParamFactory4.AddParam("0");
            hubParamFactory4.AddParam("0");
            hubParamFactory4.AddParam(userId);
            // Remove ends with the codes "4", "1". This branch is the last one, so it needs no
            // return.
            hubParamFactory4.AddParam("4");
            hubParamFactory4.AddParam("1");
            HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hubParamFactory4);
        }
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction
    public void onAlreadyAcceptBeforeCancel(String userId, CSHubType.HubFriendRequestActionType friendActionType, String userName) {
        HubParamFactory hubParamFactory = new HubParamFactory();
        hubParamFactory.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
        hubParamFactory.AddParam("0");
        hubParamFactory.AddParam("1");
        hubParamFactory.AddParam("0");
        hubParamFactory.AddParam("0");
        hubParamFactory.AddParam(userId);
        hubParamFactory.AddParam("3");
        hubParamFactory.AddParam("5");
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hubParamFactory);
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction
    public void onAlreadyCancelBeforeAccept(String userId, CSHubType.HubFriendRequestActionType friendActionType, String status, String userName) {
        HubParamFactory hubParamFactory = new HubParamFactory();
        hubParamFactory.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
        hubParamFactory.AddParam("0");
        hubParamFactory.AddParam("1");
        hubParamFactory.AddParam("0");
        hubParamFactory.AddParam("0");
        hubParamFactory.AddParam(userId);
        hubParamFactory.AddParam("1");
        hubParamFactory.AddParam("1");
        HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hubParamFactory);
    }
}
