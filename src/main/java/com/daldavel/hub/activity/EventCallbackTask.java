/*
 * Runnable that fires a hub event by its enum ordinal, with null data and a count of 0.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;

class EventCallbackTask implements Runnable {
    private final CSHubType.HubEventType eventType;

    EventCallbackTask(CSHubType.HubEventType eventType) {
        this.eventType = eventType;
    }

    @Override // java.lang.Runnable
    public void run() {
        HubConstant.callHubEventCallback(this.eventType.ordinal(), null, 0);
    }
}
