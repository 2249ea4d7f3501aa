/*
 * Switches the activity's other-friends footer to its second child (index 1). A
 * NullPointerException finishes the activity instead, and any exception thrown by that finish is
 * ignored.
 */
package com.daldavel.hub.activity;

class OtherFriendsEmptyUpdater implements Runnable {
    final OtherFriendsLoader loader;

    OtherFriendsEmptyUpdater(OtherFriendsLoader loader) {
        this.loader = loader;
    }

    public void run() {
        try{
            loader.activity.otherListFooter.setDisplayedChild(1);
        }catch(NullPointerException e){
            try{
                loader.activity.finish();
            }catch(Exception ex){}
        }
    }
}
