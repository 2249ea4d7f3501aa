/*
 * Refreshes the gallery adapter and then fades the whole gallery in. It touches views, so it
 * belongs on the UI thread.
 */
package com.daldavel.hub.activity;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

class GamesFadeInRunnable implements Runnable {
        final ActivityGames activity;
        GamesFadeInRunnable(ActivityGames a) {
            this.activity = a;
        }
        public void run() {
            // Data is refreshed before the fade starts so the animation shows the new items.
            activity.galleryAdapter.notifyDataSetChanged();
            
            // 800 ms from transparent to opaque. Fill-before applies the transparent start at once
            // and fill-after holds the opaque end. The accelerate interpolator starts slowly and
            // speeds up.
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(800);
            alpha.setFillEnabled(true);
            alpha.setFillBefore(true);
            alpha.setFillAfter(true);
            alpha.setInterpolator(new AccelerateInterpolator());
            
            activity.gallery.startAnimation(alpha);
        }
    }
