package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

/**
 * Result of a profile request: the user plus their friends and games, each with a count, or an
 * error.
 */
public interface AsyncDelegateFriendProfile {
    public void onSuccess(User user, ArrayList<User> friends, int friendCount, ArrayList<GameItem> games, int gameCount);
    public void onFail(Object self, String code, String msg);
}
