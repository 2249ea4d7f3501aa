/*
 * Runnable that fires a hub event by its enum ordinal with a parameter payload. The factory's data
 * and count are read when run() executes, not when the task is built.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.jni.HubParamFactory;

class EventParamCallbackTask implements Runnable {
    private final HubParamFactory factory;
    private final CSHubType.HubEventType eventType;

    EventParamCallbackTask(CSHubType.HubEventType eventType, HubParamFactory factory) {
        this.eventType = eventType;
        this.factory = factory;
    }

    @Override // java.lang.Runnable
    public void run() {
        HubConstant.callHubEventCallback(this.eventType.ordinal(), this.factory.GetData(), this.factory.GetDataCount());
    }
}
