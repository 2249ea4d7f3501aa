/*
 * Runnable that finishes the image viewer activity reached through its ImageViewerHandler owner,
 * closing that screen.
 */
package com.daldavel.hub.activity;

final class ImageViewerFinishRunnable implements Runnable {
	final ActivityImageViewer.ImageViewerHandler owner;
	
	ImageViewerFinishRunnable(ActivityImageViewer.ImageViewerHandler activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void run() {
		owner.activity.finish();
	}
}
