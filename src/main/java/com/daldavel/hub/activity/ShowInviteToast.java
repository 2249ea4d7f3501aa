/*
 * Shows a given message as a toast, using the invite activity's application context rather than
 * the activity itself.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class ShowInviteToast implements Runnable {
    final ActivitySearchFriendsInvite activity;
    private final String message;
    
    ShowInviteToast(ActivitySearchFriendsInvite activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    public void run() {
        UIAssistance.showToast(this.activity.getApplicationContext(), message);
    }
}
