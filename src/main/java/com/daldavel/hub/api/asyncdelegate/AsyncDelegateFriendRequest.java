package com.daldavel.hub.api.asyncdelegate;

/**
 * Result of sending a friend request, with separate callbacks for the already-requested to-me and
 * to-you cases, and for failure.
 */
public interface AsyncDelegateFriendRequest {
    public void onSuccess(String uid);
    public void onAlreadyRequestFriendToMe(String uid, String friendType, String code, String msg);
    public void onAlreadyRequestFriendToYou(String uid, String code, String msg);
    public void onFail(Object self, String code, String msg);
}
