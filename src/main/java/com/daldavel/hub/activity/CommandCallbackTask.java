/*
 * Runnable that reports a command result with no payload. The command is sent as its enum ordinal,
 * so reordering HubCommandType constants changes the id the receiver gets.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;

class CommandCallbackTask implements Runnable {
    private final CSHubType.HubCommandType commandType;
    private final int resultCode;

    CommandCallbackTask(CSHubType.HubCommandType commandType, int resultCode) {
        this.commandType = commandType;
        this.resultCode = resultCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        HubConstant.callHubCallback(this.commandType.ordinal(), this.resultCode, null, 0);
    }
}
