package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType;

import java.util.ArrayList;

/**
 * Result of a friend list request: one page of friends with page number, page size, game and other
 * friend counts, and type.
 */
public interface AsyncDelegateFriendList {
    public void onSuccess(ArrayList<User> friends, int page, int cntPerPage, int gameFriendsCount, int otherFriendsCount, RosemaryType.FriendType friendType);
    public void onFail(Object self, String code, String msg);
}
