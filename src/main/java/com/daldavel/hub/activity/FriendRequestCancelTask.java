package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

/**
 * Sends a "cancel" friend request action for the user shown at the given row of the device friend
 * list. The reply map decides which UI-thread runnable is posted back to the activity. Both
 * runnables reach the adapter and list view through this task's activity field.
 */
class FriendRequestCancelTask implements Runnable
{
    final ActivitySearchFriendsDeviceEx activity;
    private final Integer position;
    private final CurrentUser user;
    
    FriendRequestCancelTask(final ActivitySearchFriendsDeviceEx activity, final Integer position, final CurrentUser user) {
        this.activity = activity;
        this.position = position;
        this.user = user;
    }
    
    public void run() {
        // The user is read from the adapter when run() executes, not when the task is built. If
        // the list changed meanwhile, the action targets whoever is now at that index.
        final User item = this.activity.adapter.getItem(this.position);
        final RosemaryWSFriend rosemaryWSFriend = new RosemaryWSFriend();
        // friendRequestAction returns its reply map directly, so the branch below sees the
        // finished response.
        final HashMap<String, String> friendRequestAction = rosemaryWSFriend.friendRequestAction(this.user, item.uid, "cancel");
        // The containsKey check sends a reply with no "result" key to the fail branch instead of
        // calling equals on null. Any value other than "100", for example "240", also fails.
        if (friendRequestAction.containsKey("result") && friendRequestAction.get("result").equals("100")) {
            this.activity.runOnUiThread(new FriendRequestCancelSuccessUpdate(this, this.position));
        }
        else {
            this.activity.runOnUiThread(new FriendRequestCancelFailUpdate(this, this.position));
        }
    }
}
