/*
 * Sends a friend invite to an email address for the current user away from the UI thread. It then
 * posts one of three UI updates, depending on the answer.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class SendInviteRequest implements Runnable {
    final ActivitySearchFriendsInvite activity;
    private final String target;
    
    SendInviteRequest(ActivitySearchFriendsInvite activity, String email) {
        this.activity = activity;
        this.target = email;
    }
    
    public void run() {
        final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
        final RosemaryWSFriend rosemaryWSFriend = new RosemaryWSFriend();
        final HashMap<String, String> resultMap = rosemaryWSFriend.friendRequestInvite(user, this.target);
        // The order of these checks matters. A "100" result wins even when a resultmsg is present.
        // Otherwise any resultmsg is shown, and only when both are absent does the generic failure
        // appear.
        if (resultMap.containsKey("result") 
                && resultMap.get("result").equals("100")) {
            this.activity.runOnUiThread(new InviteSuccessUpdate(this));
        } else if (resultMap.containsKey("resultmsg")) {
            this.activity.runOnUiThread(new InviteResultMessageUpdate(this, resultMap));
        } else {
            this.activity.runOnUiThread(new InviteFailUpdate(this));
        }
    }
}
