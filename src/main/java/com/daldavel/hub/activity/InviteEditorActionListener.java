/*
 * Sends an invite from the keyboard action key by calling clickInvite with a null view. Other
 * action ids return false, so the event is left unhandled.
 */
package com.daldavel.hub.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class InviteEditorActionListener implements TextView.OnEditorActionListener {
    final ActivitySearchFriendsInvite activity;
    InviteEditorActionListener(ActivitySearchFriendsInvite activity) {
        this.activity = activity;
    }
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        // 3 is the IME "search" action
        if (actionId == 3) {
            this.activity.clickInvite(null);
            handled = true;
        }
        return handled;
    }
}
