package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.ViewPagerGuide;

/**
 * Builds a new ViewPagerGuide over the activity's viewPager on each run and starts its animation.
 */
class StartViewPagerGuideRunnable implements Runnable
{
    final ActivitySearchFriendsFacebook activity;
    
    StartViewPagerGuideRunnable(final ActivitySearchFriendsFacebook activity) {
        this.activity = activity;
    }
    
    public void run() {
        new ViewPagerGuide(this.activity, this.activity.viewPager).startAnimation();
    }
}
