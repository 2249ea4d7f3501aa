/*
 * Pages a list of Facebook friends into a friend request list adapter. The constructor keeps only
 * the index entries that fall inside the JSON array, along with their matching User entries. Each
 * loadNextPage call then turns up to pageSize of those entries into rows and picks each row's
 * state from the User's status. loadedCount marks how many filtered entries are already rows, and
 * hasMorePages compares it with the filtered count.
 */
package com.daldavel.hub.activity;

import android.app.Activity;

import com.daldavel.hub.api.resource.User;

import org.json.JSONArray;
import org.json.JSONObject;

class FacebookFriendListAdapter extends FriendRequestListViewAdapter {
    private JSONArray friendsJson;
    /**
     * Positions into friendsJson after filtering. This is null when no index was in range.
     */
    private int[] friendIndexes;
    /**
     * Parallel to friendIndexes, so friendUsers[i] belongs to friendIndexes[i]. This is null when
     * no users array was given or no index was kept.
     */
    private User[] friendUsers;
    /**
     * Number of filtered entries already added as rows. The next page starts here.
     */
    private int loadedCount;
    private static int pageSize;
    
    static {
        // Each loadNextPage call adds at most 15 rows.
        pageSize = 15;
    }
    
    /**
     * With no JSON or indexes, hasMorePages is false and loadNextPage adds nothing.
     */
    public FacebookFriendListAdapter(final Activity a, final int resource, final int defaultState) {
        super(a, resource, defaultState);
        this.friendsJson = null;
        this.friendIndexes = null;
        this.friendUsers = null;
        this.loadedCount = 0;
    }
    
    public FacebookFriendListAdapter(final Activity a, final int resource, final int defaultState, final JSONArray json, final int[] indexes, final User[] users) {
        super(a, resource, defaultState);
        this.friendsJson = json;
        // Keep only indexes that point into the JSON array
        int count = 0;
        // The first pass counts the in-range indexes so both arrays can be sized exactly.
        for (int i = 0; i < indexes.length; ++i) {
            if (indexes[i] >= 0 && indexes[i] < this.friendsJson.length()) {
                ++count;
            }
        }
        if (count > 0) {
            this.friendIndexes = new int[count];
            if (users != null) {
                this.friendUsers = new User[count];
            }
            else {
                this.friendUsers = null;
            }
            int newCnt = 0;
            // The second pass copies the in-range indexes in order, taking users[i] from the same
            // original position i. For example, indexes {2, -1, 5} with a three-item array keep
            // only {2}, paired with users[0].
            for (int i = 0; i < indexes.length; ++i) {
                if (indexes[i] >= 0 && indexes[i] < this.friendsJson.length()) {
                    this.friendIndexes[newCnt] = indexes[i];
                    if (users != null) {
                        this.friendUsers[newCnt] = users[i];
                    }
                    ++newCnt;
                }
            }
        }
        else {
            this.friendIndexes = null;
            this.friendUsers = null;
        }
        this.loadedCount = 0;
    }
    
    /**
     * Returns null for an out-of-range position or when no users were stored.
     */
    public User getUser(final int position) {
        if (this.friendUsers != null && position >= 0 && position < this.friendUsers.length) {
            return this.friendUsers[position];
        }
        return null;
    }
    
    /**
     * Reads the "uid" field of the friend's JSON object. Any JSON error returns null.
     */
    public String getUid(final int position) {
        if (position >= 0 && position < this.friendIndexes.length) {
            try {
                final JSONObject json = this.friendsJson.getJSONObject(this.friendIndexes[position]);
                final String uid = json.getString("uid");
                return uid;
            }
            catch (Exception ex) {}
        }
        return null;
    }
    
    public void loadNextPage() {
        if (!this.hasMorePages()) {
            return;
        }
        int lengthToLoad;
        // Stops at the end of the filtered list. With 20 entries and loadedCount 15, lengthToLoad
        // is 20 rather than 30.
        if (this.friendIndexes.length < this.loadedCount + FacebookFriendListAdapter.pageSize) {
            lengthToLoad = this.friendIndexes.length;
        }
        else {
            lengthToLoad = this.loadedCount + FacebookFriendListAdapter.pageSize;
        }
        for (int i = this.loadedCount; i < lengthToLoad; ++i) {
            try {
                final JSONObject json = this.friendsJson.getJSONObject(this.friendIndexes[i]);
                // An entry with no User gets a new row built from the JSON "name" and
                // "pic_square", with status "none", added with no explicit state.
                if (this.friendUsers == null || this.friendUsers[i] == null) {
                    final User user = new User();
                    user.nickname = json.getString("name");
                    user.pubavatar = json.getString("pic_square");
                    user.status = "none";
                    this.add(user);
                }
                else {
                    final User user = this.friendUsers[i];
                    if (user.status.equals("none")) {
                        this.add(user, FriendRequestListViewAdapter.STATE_REQUEST);
                    }
                    else if (user.status.equals("added")) {
                        this.add(user, FriendRequestListViewAdapter.STATE_ADDED);
                    }
                    else if (user.status.equals("request")) {
                        this.add(user, FriendRequestListViewAdapter.STATE_CANCEL);
                    }
                    else if (user.status.equals("requested")) {
                        this.add(user, FriendRequestListViewAdapter.STATE_DENY_ACCEPT);
                    }
                    else {
                        // Any status other than the four above adds the row with no explicit
                        // state.
                        this.add(user);
                    }
                }
            }
            catch (Exception ex) {
                // A JSON error ends the page at i. Rows added before the failing entry stay
                // counted, and the next call starts again at the failing entry.
                this.loadedCount = i;
                return;
            }
        }
        this.loadedCount = lengthToLoad;
    }
    
    public boolean hasMorePages() {
        return this.friendsJson != null && this.friendIndexes != null && this.loadedCount < this.friendIndexes.length;
    }
}
