/*
 * Opens a web view for the tapped game. It maps the list position through the index list for the
 * current filter to an entry of listData, then reads that entry's gameIndex.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

class GamesItemClickListener implements AdapterView.OnItemClickListener {
        private final ActivityGames activity;
        GamesItemClickListener(ActivityGames a) {
            this.activity = a;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int source;
            if (activity.listAdapter.typeFilter == 1) { // paid
                // The position is reduced by one, so row 0 is not a game. For example, with the
                // paid filter, tapping position 3 reads listTypePaid.get(2), which is an index
                // into listData.
                source = activity.listAdapter.listTypePaid.get(position - 1);
            } else if (activity.listAdapter.typeFilter == 2) { // free
                source = activity.listAdapter.listTypeFree.get(position - 1);
            } else {
                source = activity.listAdapter.listTypeAll.get(position - 1);
            }
            String gameIndex = activity.listAdapter.listData.get(source).gameIndex;

            activity.startWebViewWithGameIndex(gameIndex);
        }

    }
