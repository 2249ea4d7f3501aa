/*
 * Wraps activity.gallery.alignGallery() in a Runnable so the call can be posted rather than made
 * inline.
 */
package com.daldavel.hub.activity;

class GamesGalleryAlignRunnable implements Runnable {
        final ActivityGames activity;
        GamesGalleryAlignRunnable(ActivityGames a) {
            this.activity = a;
        }
        /**
         * Aligns the gallery items.
         */
        public void run() {
            activity.gallery.alignGallery();
        }

    }
