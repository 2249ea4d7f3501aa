/*
 * Feeds pages of device contacts into an incrementally loading list on
 * ActivitySearchFriendsDeviceEx. Each load fetches the next ten contacts and looks up their emails
 * with the friend service. Contacts that match a registered user are replaced by that user, and
 * every contact is added to the adapter in a state that matches its friend status.
 * onReadyToNextDataLoading then posts an adapter refresh to the UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class ContactPagingListener implements
        OnScrollListenerForListViewDelegate {
    final ActivitySearchFriendsDeviceEx activity;

    ContactPagingListener(ActivitySearchFriendsDeviceEx _activity) {
        activity = _activity;
    }

    @Override
    public void onDataLoadEnd() {
        return;
    }

    @Override
    public boolean onDataLoadingAndReturnIsMoreData() {
        // The adapter's row count and 10 are passed to getContacts. Each contact in a page adds
        // one row below, so after one full page of ten the next call passes 10.
        ArrayList<User> contacts = activity.getContacts(activity,
                activity.adapter.getCount(), 10);
        if (contacts.size() != 0) {
            // request friend search with rosemary
            CurrentUser cu = CSHubInternal.getInstance().getCurrentUser();
            StringBuffer emailString = new StringBuffer();
            int numOfEmail = 0;
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).email != "") {
                    emailString.append(contacts.get(i).email + "|");
                    numOfEmail++;
                }
            }
            if (numOfEmail != 0) {
                // Drops the trailing "|", so emails a and b become "a|b". The numOfEmail guard
                // means an empty buffer is never trimmed.
                emailString.deleteCharAt(emailString.length() - 1);

                HashMap<String, Object> searchResponse = new RosemaryWSFriend()
                        .friendSearch(cu, RosemaryType.RequestFrom.AddressBook,
                                emailString.toString());
                ArrayList<User> searchList = (ArrayList<User>) searchResponse
                        .get("registeredusers");
                // Each contact whose email matches a "registeredusers" entry is replaced by that
                // registered user, who keeps the device nickname in parentheses. For example,
                // registered "Sammy" and contact "Sam" give "Sammy ( Sam ) ".
                for (int i = 0; i < contacts.size(); i++) {
                    for (int j = 0; j < searchList.size(); j++) {
                        if (contacts.get(i).email.equals(searchList.get(j).email)) {
                            String temp = contacts.get(i).nickname;
                            contacts.set(i, searchList.get(j));
                            contacts.get(i).nickname += " ( "
                                    + temp + " ) ";
                        }
                    }
                }
            }

            for (int i = 0; i < contacts.size(); i++) {
                User user = contacts.get(i);
                CSHubInternal.log("mj", "User status " + user.nickname + " / " + user.status);
                // Status "none" maps to STATE_REQUEST, "added" to STATE_ADDED, "request" to
                // STATE_CANCEL and "requested" to STATE_DENY_ACCEPT; any other status uses the
                // adapter's plain add.
                if (user.status.equals("none"))
                    activity.adapter.add(
                            user, FriendRequestListViewAdapter.STATE_REQUEST);
                else if (user.status.equals("added"))
                    activity.adapter.add(
                            user, FriendRequestListViewAdapter.STATE_ADDED);
                else if (user.status.equals("request"))
                    activity.adapter.add(
                            user, FriendRequestListViewAdapter.STATE_CANCEL);
                else if (user.status.equals("requested"))
                    activity.adapter
                            .add(user, FriendRequestListViewAdapter.STATE_DENY_ACCEPT);
                else
                    activity.adapter.add(user);
            }
            
            // A non-empty page always reports that more data may follow. Only an empty page
            // reaches the false result below.
            return true;
        }
        
        return contacts.size() != 0;
    }

    @Override
    public void onReadyToNextDataLoading() {
        // The refresh runs through NotifyListAdapterTask on the UI thread, after the rows were
        // added in onDataLoadingAndReturnIsMoreData.
        activity.runOnUiThread(new NotifyListAdapterTask(this));
    }
}
