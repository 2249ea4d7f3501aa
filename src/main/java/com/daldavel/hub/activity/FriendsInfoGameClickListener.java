package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.ui.Dashboard;

/***
     * This is a listener that listens for click events on the game list.
     *
     * If you click on an item in the list, open the game page.
     */
    class FriendsInfoGameClickListener implements AdapterView.OnItemClickListener {
        
        final ActivityFriendsInfoProfileEx activity;
        
        FriendsInfoGameClickListener(ActivityFriendsInfoProfileEx a) {
            this.activity = a;
        }
        public void onItemClick(AdapterView<?> parent, View v,
                int position, long id) {
            // A position that maps to no adapter item, such as the no-games footer, ends in the
            // caught exception, so the tap does nothing.
            try {
                GameItem item = activity.gamesAdapter.getItem(position);
                Dashboard.startGamePage(activity, item);
            } catch (IndexOutOfBoundsException e) {
                // out of range.
            }
        }
        
    }
