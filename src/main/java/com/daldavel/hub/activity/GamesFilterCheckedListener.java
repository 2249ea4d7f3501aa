/*
 * Maps the checked radio button to the list adapter's typeFilter, then replays the games list's
 * layout animation and redraws it.
 */
package com.daldavel.hub.activity;

import android.widget.RadioGroup;

import com.daldavel.hub.api.resource.Resource;

/**
     * Filters the game list by the checked type button.
     */
    class GamesFilterCheckedListener implements
            RadioGroup.OnCheckedChangeListener {
        
        final ActivityGames activity;
        
        GamesFilterCheckedListener(ActivityGames a) {
            this.activity = a;
        }
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            
            
            // IDs are looked up by name through Resource.R on every change. An unmatched id leaves
            // typeFilter as it was but still redraws.
            if (checkedId == Resource
                    .R("R.id.button_All")) {
                activity.listAdapter.typeFilter = 0; // all
            } else if (checkedId == Resource
                    .R("R.id.button_Paid")) {
                activity.listAdapter.typeFilter = 1; // paid
            } else if (checkedId == Resource
                    .R("R.id.button_Free")) {
                activity.listAdapter.typeFilter = 2; // free
            }
            // typeFilter 0, 1 or 2 selects all, paid or free. GamesItemClickListener reads the
            // same value to choose its index list.
            activity.gameListView.startLayoutAnimation();
            activity.listAdapter.notifyDataSetChanged();
            activity.gameListView
                    .requestLayout();
        }

    }
