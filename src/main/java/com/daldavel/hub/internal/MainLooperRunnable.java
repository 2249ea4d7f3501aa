/*
 * Gives its own thread a message loop and publishes that loop's Handler to the owner's mainHandler
 * field.
 */
package com.daldavel.hub.internal;

import android.os.Handler;
import android.os.Looper;

class MainLooperRunnable implements Runnable {
    public void run() {
        Looper.prepare();
        owner.mainHandler = new Handler();
        Looper.loop();
    }

    MainLooperRunnable(CSHubInternal owner) {
        this.owner = owner;
    }

    final CSHubInternal owner;
}
