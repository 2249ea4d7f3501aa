package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

/**
 * Result of a friend request list: the users on success, or a failure code and message.
 */
public interface AsyncDelegateFriendRequestList {
    public void onSuccess(ArrayList<User> users);
    public void onFail(Object self, String code, String msg);
}
