package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.CSHubType;

/**
 * Result of acting on a friend request of a given action type: success, the cases where it was
 * already accepted before a cancel or cancelled before an accept, or failure.
 */
public interface AsyncDelegateFriendRequestAction {
    public void onSuccess(String uid, CSHubType.HubFriendRequestActionType type);
    public void onAlreadyAcceptBeforeCancel(String uid, CSHubType.HubFriendRequestActionType type, String friendType);
    public void onAlreadyCancelBeforeAccept(String uid, CSHubType.HubFriendRequestActionType type, String code, String msg);
    public void onFail(Object self, String code, String msg);
}
