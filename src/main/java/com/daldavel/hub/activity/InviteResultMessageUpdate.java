/*
 * Closes the progress dialog and shows the server's own invite result message as a toast, on the
 * UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

class InviteResultMessageUpdate implements Runnable {
    final SendInviteRequest parent;
    private final HashMap resultMap;
    InviteResultMessageUpdate(SendInviteRequest parent, HashMap resultMap) {
        this.parent = parent;
        this.resultMap = resultMap;
    }
    public void run() {
        // The result message is "title|message"; only the message part is shown
        final String message = Util.stringToArrayListByToken((String) this.resultMap.get("resultmsg"), "|").get(1);
        UIAssistance.dismissProgressDialog();
        UIAssistance.showToast(this.parent.activity, message);
    }
}
