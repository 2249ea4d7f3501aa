/*
 * Finishes the contact search on the UI thread. It reveals the registered list if it has rows,
 * adds the leftover contacts to the invite list in STATE_INVITE and reveals that list if it is
 * non-empty. Last, it dismisses the loading dialog.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.UIAssistance;

import java.util.ArrayList;

class UpdateContactListTask implements Runnable {
    final ContactSearchTask parentTask;
    private final ArrayList contacts;

    UpdateContactListTask(ContactSearchTask _parentTask,
            ArrayList _contacts) {
        parentTask = _parentTask;
        contacts = _contacts;
    }

    public void run() {
        // Child 1 of each view switcher is shown only when its adapter has rows, so an empty
        // result keeps child 0 displayed.
        if (parentTask.activity.requestAdapter.getCount() > 0)
            parentTask.activity.memberViewChanger.setDisplayedChild(1);
        parentTask.activity.requestAdapter.notifyDataSetChanged();

        for (int i = 0; i < contacts.size(); i++) {
            parentTask.activity.inviteAdapter.add((User) contacts
                    .get(i), FriendRequestListViewAdapter.STATE_INVITE);
            parentTask.activity.inviteAdapter.getView(i, null, null).setClickable(false);
            // Each added contact grows the invite list's height by one cellHeight, so three
            // leftover contacts add three cells.
            parentTask.activity.inviteListView.getLayoutParams().height += ActivitySearchFriendsDevice.cellHeight;
        }

        if (parentTask.activity.inviteAdapter.getCount() > 0)
            parentTask.activity.inviteViewChanger
                    .setDisplayedChild(1);
        parentTask.activity.inviteAdapter.notifyDataSetChanged();

        UIAssistance.dismissProgressDialog();
    }
}
