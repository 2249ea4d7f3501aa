/*
 * Appends element i of a loaded game page to the games adapter's list when run.
 * FriendsInfoGameLoader posts one per game, and FriendsInfoGameNotifyRunnable does the redraw.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.GameItem;

import java.util.ArrayList;

class FriendsInfoGameAddRunnable implements Runnable {
            final FriendsInfoGameLoader parent;
            private final ArrayList<GameItem> aGame;
            private final int i;
            FriendsInfoGameAddRunnable(FriendsInfoGameLoader p, ArrayList<GameItem> d, int i) {
                this.parent = p;
                this.aGame = d;
                this.i = i;
            }
            public void run() {
                parent.activity.gamesAdapter.listData.add(aGame.get(i));
            }
        }
