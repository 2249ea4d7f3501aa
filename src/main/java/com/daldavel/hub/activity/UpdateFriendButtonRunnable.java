/*
 * Chooses the profile's action button from the user's status string: child 1 offers add, child 2
 * offers remove or cancel, and child 3 shows no button.
 */
package com.daldavel.hub.activity;

class UpdateFriendButtonRunnable implements Runnable {
	
	final FriendProfileDelegate delegate;
	
	UpdateFriendButtonRunnable(FriendProfileDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		// A status of "none" or "requested", a null status, or any unknown value gives child 1;
		// "added" and "request" give child 2; "me" gives child 3. Any exception closes the
		// activity.
		try {
			if (delegate.activity.user.status != null && delegate.activity.user.status.equals("none")) {
				// Add Friend Button
				delegate.activity.buttonFlipper.setDisplayedChild(1);
			} else if (delegate.activity.user.status != null && delegate.activity.user.status.equals("added")) {
				// Remove/Cancel Friend Button
				delegate.activity.buttonFlipper.setDisplayedChild(2);
			} else if (delegate.activity.user.status != null && delegate.activity.user.status.equals("request")) {
				// Remove/Cancel Friend Button
				delegate.activity.buttonFlipper.setDisplayedChild(2);
			} else if (delegate.activity.user.status != null && delegate.activity.user.status.equals("requested")) {
				// Add Friend Button
				delegate.activity.buttonFlipper.setDisplayedChild(1);
			} else if (delegate.activity.user.status != null && delegate.activity.user.status.equals("me")) {
				// No Button
				delegate.activity.buttonFlipper.setDisplayedChild(3);
			} else {
				// Add Friend Button
				delegate.activity.buttonFlipper.setDisplayedChild(1);
			}
		} catch (Exception e) {
			delegate.activity.finish();
		}
	}
	
}
