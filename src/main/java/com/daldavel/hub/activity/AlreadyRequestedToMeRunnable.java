/*
 * On the UI thread, shows child 2 of the profile's button flipper and toasts the server message
 * when the server reports an existing request toward the current user.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class AlreadyRequestedToMeRunnable implements Runnable {

	private final String message;
	final AddFriendRequestDelegate delegate;

	AlreadyRequestedToMeRunnable(AddFriendRequestDelegate delegate, String message) {
		this.delegate = delegate;
		this.message = message;
	}

	@Override
	public void run() {
		// A NullPointerException is dropped silently.
		try {
			delegate.clickListener.activity.buttonFlipper.setDisplayedChild(2);
			UIAssistance.showToast(delegate.clickListener.activity, message);
		} catch (NullPointerException e) {

		}
	}

}
