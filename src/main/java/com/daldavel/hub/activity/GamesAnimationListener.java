/*
 * Listens to animation start, repeat and end events in the games screen. Each callback fetches the
 * animation attached to the first child of activity.gameListView and compares it with the
 * animation that raised the event.
 */
package com.daldavel.hub.activity;

import android.view.animation.Animation;

class GamesAnimationListener implements Animation.AnimationListener {
        final ActivityGames activity;
        GamesAnimationListener(ActivityGames a) {
            this.activity = a;
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            // getChildAt(0) returns null when the list has no child views, so each callback needs
            // at least one row on screen.
            Animation animation0 = activity.gameListView
                    .getChildAt(0).getAnimation();
            if (animation0 != null && animation0.equals(animation)) {
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            Animation animation0 = activity.gameListView
                    .getChildAt(0).getAnimation();
            if (animation0 != null && animation0.equals(animation)) {
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            Animation animation0 = activity.gameListView
                    .getChildAt(0).getAnimation();
            if (animation0 != null && animation0.equals(animation)) {
            }
        }
  }
