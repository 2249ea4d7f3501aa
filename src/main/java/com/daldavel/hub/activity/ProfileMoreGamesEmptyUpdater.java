/*
 * Switches the activity's loadMoreView to its second child (index 1). A NullPointerException
 * finishes the activity instead.
 */
package com.daldavel.hub.activity;

class ProfileMoreGamesEmptyUpdater implements Runnable {
    final ProfileMoreGamesLoader loader;

    ProfileMoreGamesEmptyUpdater(ProfileMoreGamesLoader loader) {
        this.loader = loader;
    }

    public void run() {
        try{
            loader.activity.loadMoreView.setDisplayedChild(1);
        }catch(NullPointerException e){loader.activity.finish();}
    }
}
