/*
 * Fills the search activity's adapter with search results on the UI thread, then refreshes the
 * list and closes the progress dialog.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.UIAssistance;

import java.util.ArrayList;

class PopulateFriendList implements Runnable {
    final FriendSearchTask parent;
    private final ArrayList users;
    PopulateFriendList(FriendSearchTask parent, ArrayList users) {
        this.parent = parent;
        this.users = users;
    }
    /**
     * Each user's status picks the row state. A user with any status other than "none", "added",
     * "request" or "requested" is skipped and gets no row.
     */
    public void run() {
        for (int i = 0; i < this.users.size(); ++i) {
            if (((User)this.users.get(i)).status.equals("none")) {
                this.parent.activity.adapter.add((User)this.users.get(i), FriendRequestListViewAdapter.STATE_REQUEST);
            } else if (((User)this.users.get(i)).status.equals("added")) {
                this.parent.activity.adapter.add((User)this.users.get(i), FriendRequestListViewAdapter.STATE_ADDED);
            } else if (((User)this.users.get(i)).status.equals("request")) {
                this.parent.activity.adapter.add((User)this.users.get(i), FriendRequestListViewAdapter.STATE_CANCEL);
            } else if (((User)this.users.get(i)).status.equals("requested")) {
                this.parent.activity.adapter.add((User)this.users.get(i), FriendRequestListViewAdapter.STATE_DENY_ACCEPT);
            }
        }
        // The list is refreshed once after all the adds, and the dialog closes even when no user
        // was added.
        this.parent.activity.adapter.notifyDataSetChanged();
        UIAssistance.dismissProgressDialog();
    }
}
