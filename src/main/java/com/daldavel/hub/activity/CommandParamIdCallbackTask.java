/*
 * Runnable that reports a command result with a parameter payload and a callback id, through
 * HubConstant.callHubCallbackWithParam. The command is sent as its enum ordinal. The factory
 * contents are read at run time, and the id lets the receiver match this result to the request
 * that made it.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.jni.HubParamFactory;

class CommandParamIdCallbackTask implements Runnable {
    private final int callbackId;
    private final CSHubType.HubCommandType commandType;
    private final HubParamFactory factory;
    private final int resultCode;

    CommandParamIdCallbackTask(CSHubType.HubCommandType commandType, int resultCode, HubParamFactory factory, int callbackId) {
        this.commandType = commandType;
        this.resultCode = resultCode;
        this.factory = factory;
        this.callbackId = callbackId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HubConstant.callHubCallbackWithParam(this.commandType.ordinal(), this.resultCode, this.factory.GetData(), this.factory.GetDataCount(), this.callbackId);
    }
}
