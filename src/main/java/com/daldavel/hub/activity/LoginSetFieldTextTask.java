/*
 * Copies the owner's lastLoginId into the login ID input field.
 */
package com.daldavel.hub.activity;

class LoginSetFieldTextTask implements Runnable {
		final ActivityLogin owner;
		
		LoginSetFieldTextTask(ActivityLogin activity) {
			owner = activity;
		}
		
		public void run() {
	        owner.idField.setText(owner.lastLoginId);
	    }
	}
