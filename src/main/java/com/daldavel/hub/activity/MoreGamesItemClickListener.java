package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.ui.Dashboard;

/**
     * Activity goes to the game page when you select a game.
     */
    class MoreGamesItemClickListener implements AdapterView.OnItemClickListener {
        
        final ActivityFriendsInfoProfileMoreGames activity;
        
        MoreGamesItemClickListener(ActivityFriendsInfoProfileMoreGames a) {
            this.activity = a;
        }
        /**
         * The footer sits right after the last item, so its position equals getCount. Every other
         * position goes straight to getItem.
         */
        public void onItemClick(AdapterView<?> parent, final View v,
                final int position, final long id) {
            if(activity.gamesAdapter.getCount() == position) return; // if it is a footer view, ignore this event.
            GameItem item = activity.gamesAdapter.getItem(position);
            Dashboard.startGamePage(activity, item);
        }
    }
