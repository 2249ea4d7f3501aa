/*
 * Runs the menu entry at the tapped position, so the entries array must match the shown rows in
 * order and length. A position past the array's end throws ArrayIndexOutOfBoundsException.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchEntryClickListener implements AdapterView.OnItemClickListener {
    final ActivitySearchFriends activity;
    private final ActivitySearchFriends.Entry[] entries;

    SearchEntryClickListener(ActivitySearchFriends _activity,
            ActivitySearchFriends.Entry[] _entries) {
        activity = _activity;
        entries = _entries;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        entries[position].run();
    }
}
