/*
 * Runnable that reports a raw command id and result code with a parameter payload. The factory's
 * data and count are read when run() executes, so later additions before the run are included.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.jni.HubParamFactory;

class ParamCallbackTask implements Runnable {
    private final int commandId;
    private final HubParamFactory factory;
    private final int resultCode;

    ParamCallbackTask(int commandId, int resultCode, HubParamFactory factory) {
        this.commandId = commandId;
        this.resultCode = resultCode;
        this.factory = factory;
    }

    @Override // java.lang.Runnable
    public void run() {
        HubConstant.callHubCallback(this.commandId, this.resultCode, this.factory.GetData(), this.factory.GetDataCount());
    }
}
