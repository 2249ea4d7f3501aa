/*
 * Loads every device contact, checks their emails with the friend service and fills two lists on
 * the device search screen. Registered users go into the request adapter in a state matching their
 * friend status, and the remaining contacts go to the invite list through UpdateContactListTask. A
 * loading dialog is posted first and closed by UpdateContactListTask, so the three UI posts must
 * keep this order. Below API level ECLAIR_0_1 it only shows a toast.
 */
package com.daldavel.hub.activity;

import android.os.Build;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class ContactSearchTask implements Runnable {
    final ActivitySearchFriendsDevice activity;

    ContactSearchTask(ActivitySearchFriendsDevice _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_0_1) {
            activity.runOnUiThread(new ShowContactLoadingTask(this));

            CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();

            ArrayList<User> contacts = activity.getContacts(activity
                    .getApplicationContext());
            CSHubInternal.log("mj", "Contact list size is " + contacts.size());

            // request friend search with rosemary
            StringBuffer emailString = new StringBuffer();
            // Every email is joined with "|", unlike ContactPagingListener, which skips blank
            // ones. The trailing separator is removed below whenever at least one contact exists.
            for (int i = 0; i < contacts.size(); i++) {
                emailString.append(contacts.get(i).email + "|");
            }
            // Starts empty so the matching loops and the registered-list post do nothing when
            // there are no contacts.
            ArrayList<User> searchList = new ArrayList<User>();
            if (emailString.length() > 0) {
                emailString.deleteCharAt(emailString.length() - 1);

                HashMap<String, Object> searchResponse = new RosemaryWSFriend()
                        .friendSearch(cu, RosemaryType.RequestFrom.AddressBook,
                                emailString.toString());
                searchList = (ArrayList<User>) searchResponse
                        .get("registeredusers");
            }

            // create search result
            // registered
            for (int i = 0; i < searchList.size(); i++) {
                // Each matched contact is removed from contacts, so the list left afterwards is
                // what UpdateContactListTask puts in the invite list. The registered user's
                // nickname gains the contact's name, for example "Sammy ( Sam ) ".
                for (int j = 0; j < contacts.size(); j++) {
                    if (contacts.get(j).email.equals(searchList.get(i).email)) {
                        searchList.get(i).nickname += " ( ";
                        searchList.get(i).nickname += contacts.get(j).nickname;
                        searchList.get(i).nickname += " ) ";

                        contacts.remove(j);
                    }
                }
            }
            // A final reference lets the anonymous Runnable below capture the search result.
            final ArrayList<User> registeredList = searchList;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < registeredList.size(); i++) {
                        // Status "none" maps to STATE_REQUEST, "added" to STATE_ADDED, "request"
                        // to STATE_CANCEL and "requested" to STATE_DENY_ACCEPT.
                        if (registeredList.get(i).status.equals("none"))
                            activity.requestAdapter.add(registeredList.get(i),
                                    FriendRequestListViewAdapter.STATE_REQUEST);
                        else if (registeredList.get(i).status.equals("added"))
                            activity.requestAdapter.add(registeredList.get(i),
                                    FriendRequestListViewAdapter.STATE_ADDED);
                        else if (registeredList.get(i).status.equals("request"))
                            activity.requestAdapter.add(registeredList.get(i),
                                    FriendRequestListViewAdapter.STATE_CANCEL);
                        else if (registeredList.get(i).status.equals("requested"))
                            activity.requestAdapter.add(registeredList.get(i),
                                    FriendRequestListViewAdapter.STATE_DENY_ACCEPT);

                        // The member list view grows by one cellHeight for each registered user,
                        // so three users add three cells of height.
                        activity.memberListView.getLayoutParams().height += ActivitySearchFriendsDevice.cellHeight;
                    }
                }
            });
            // unregistered
            activity.runOnUiThread(new UpdateContactListTask(this, contacts));
        } else {
            UIAssistance.showToast(activity.getApplicationContext(),
                    "Support upper Android OS 2.0");
        }
    }
}
