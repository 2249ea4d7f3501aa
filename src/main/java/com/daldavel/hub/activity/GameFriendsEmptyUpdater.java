/*
 * Switches the activity's list footer to its second child (index 1). If a reference in that chain
 * is null, the activity is finished instead.
 */
package com.daldavel.hub.activity;

class GameFriendsEmptyUpdater implements Runnable {
    final GameOfMineRefreshTask loader;

    GameFriendsEmptyUpdater(GameOfMineRefreshTask loader) {
        this.loader = loader;
    }

    public void run() {
        try{
            loader.activity.listFooter.setDisplayedChild(1);
        }catch(NullPointerException e){loader.activity.finish();}
    }
}
