/*
 * Runnable that reports a command result together with a parameter payload. The command is sent as
 * its enum ordinal. The factory's data and count are read only when run() executes, so anything
 * added to the factory before then is included.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.jni.HubParamFactory;

class CommandParamCallbackTask implements Runnable {
    private final CSHubType.HubCommandType commandType;
    private final HubParamFactory factory;
    private final int resultCode;

    CommandParamCallbackTask(CSHubType.HubCommandType commandType, int resultCode, HubParamFactory factory) {
        this.commandType = commandType;
        this.resultCode = resultCode;
        this.factory = factory;
    }

    @Override // java.lang.Runnable
    public void run() {
        HubConstant.callHubCallback(this.commandType.ordinal(), this.resultCode, this.factory.GetData(), this.factory.GetDataCount());
    }
}
