/*
 * Handler owned by ActivityAccountEditRegion: a message with what == 0 makes the region's country
 * adapter recycle, and every other code is ignored.
 */
package com.daldavel.hub.activity;

import android.os.Handler;
import android.os.Message;

class RegionMessageHandler extends Handler {

	final ActivityAccountEditRegion region;
    
    RegionMessageHandler(ActivityAccountEditRegion region) {
        // The no-argument Handler constructor binds this handler to the looper of the thread that
        // constructs it.
        super();
        this.region = region;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0 : {

        	region.countryAdapter.recycle();
        	break;
        }
        default :
            break;
        }
    }
};
