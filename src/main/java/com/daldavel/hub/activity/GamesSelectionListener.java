/*
 * Records each selected gallery position and, near either end, moves the selection by a multiple
 * of the game count so the same game stays selected.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

/***
     * Keeps the gallery selection inside its repeated middle range.
     */
    class GamesSelectionListener implements AdapterView.OnItemSelectedListener {
        
        final ActivityGames activity;
        
        GamesSelectionListener(ActivityGames a) {
            this.activity = a;
        }

        public void onItemSelected(AdapterView<?> parent, View v, int position,
                final long id) {
            
            int galleryCount = activity.galleryAdapter.listData.size();
            try {
                activity.gallery.selectedPosition = position;
                if (position < galleryCount) {
                    // For example, with 5 games, selecting position 3 (below 5) jumps to 5*100+3 =
                    // 503.
                    activity.gallery.setSelection(galleryCount * 100
                            + position, true);                       
                } else if (position >= galleryCount * 90) {
                    // For example, with 5 games, position 452 (at least 450) drops to 2. Since 2
                    // is below 5, the next selection event then moves it to 502.
                    activity.gallery.setSelection(position - galleryCount * 90, true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // out of range.
            }
        }
        public void onNothingSelected(AdapterView<?> parent) { }
    }
