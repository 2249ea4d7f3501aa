/*
 * Runs on the UI thread when a game-friend page comes back empty and shows footer child 1. If that
 * throws NullPointerException, the activity is finished instead, and any error from finish is
 * dropped.
 */
package com.daldavel.hub.activity;

class GameFriendsEmptyHandler implements Runnable {
    final GameFriendsPageLoader loader;

    GameFriendsEmptyHandler(GameFriendsPageLoader loader) {
        this.loader = loader;
    }

    public void run() {
        try {
            this.loader.friendsEx.gameListFooter.setDisplayedChild(1);
        } catch (NullPointerException e) {
            try {
                this.loader.friendsEx.finish();
            } catch (Exception e1) {
            }
        }

    }
}
