/*
 * Builds a ViewPagerGuide for the profile activity's viewPager, reached through the updater's
 * callback owner, and starts its animation.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.ViewPagerGuide;

class ProfileGuideStarter implements Runnable {
    final ProfileInfoUpdater loader;

    ProfileGuideStarter(ProfileInfoUpdater loader) {
        this.loader = loader;
    }

    public void run() {
        ViewPagerGuide guide = new ViewPagerGuide(loader.owner.owner, loader.owner.owner.viewPager);
        guide.startAnimation();
    }
}
