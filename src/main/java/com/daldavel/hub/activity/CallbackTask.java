/*
 * Runnable that passes a raw command id and result code to HubConstant.callHubCallback, with null
 * data and a data count of 0.
 */
package com.daldavel.hub.activity;

class CallbackTask implements Runnable {
    private final int commandId;
    private final int resultCode;

    CallbackTask(int commandId, int resultCode) {
        this.commandId = commandId;
        this.resultCode = resultCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        HubConstant.callHubCallback(this.commandId, this.resultCode, null, 0);
    }
}
