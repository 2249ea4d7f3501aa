/*
 * Chooses which child the friend profile screen's button flipper shows, based on the loaded user's
 * status string. "none", "requested" and any other value show child 1, "added" and "request" show
 * child 2, and "me" shows child 3. Any exception is logged and closes the screen.
 */
package com.daldavel.hub.activity;

class UpdateFriendButtonTask implements Runnable {
		final FriendProfileCallback owner;
		
		UpdateFriendButtonTask(FriendProfileCallback callback) {
			owner = callback;
		}
		
		public void run() {
            try {
                // Each comparison checks status for null first, so a null status falls through to
                // the final else and shows child 1.
                if (owner.owner.user.status != null && owner.owner.user.status.equals("none")) {
                    owner.owner.buttonFlipper.setDisplayedChild(1);
                } else if (owner.owner.user.status != null && owner.owner.user.status.equals("added")) {
                    owner.owner.buttonFlipper.setDisplayedChild(2);
                } else if (owner.owner.user.status != null && owner.owner.user.status.equals("request")) {
                    owner.owner.buttonFlipper.setDisplayedChild(2);
                } else if (owner.owner.user.status != null && owner.owner.user.status.equals("requested")) {
                    owner.owner.buttonFlipper.setDisplayedChild(1);
                } else if (owner.owner.user.status != null && owner.owner.user.status.equals("me")) {
                    owner.owner.buttonFlipper.setDisplayedChild(3);
                } else {
                    owner.owner.buttonFlipper.setDisplayedChild(1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                owner.owner.finish();
            }
        }
	}
