/*
 * Asks the input method manager to show the soft keyboard for the invite activity's email field,
 * passing flag value 2.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputForInvite implements Runnable {
    final ActivitySearchFriendsInvite activity;
    ShowSoftInputForInvite(ActivitySearchFriendsInvite activity) {
        this.activity = activity;
    }
    public void run() {
        final InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.activity.emailField, 2);
    }
}
