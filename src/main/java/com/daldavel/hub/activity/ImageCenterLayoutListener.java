/*
 * Global-layout listener that centers the image viewer's drawable inside its image view.
 */
package com.daldavel.hub.activity;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

final class ImageCenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ActivityImageViewer.ImageViewerHandler owner;
	
	ImageCenterLayoutListener(ActivityImageViewer.ImageViewerHandler activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void onGlobalLayout() {
		// screen/photo center
		Drawable d = owner.activity.imageView.getDrawable();
		// This takes half the spare space on each axis. A 1080-wide view showing a 600-wide
		// drawable shifts it by 240, and the shift is negative when the drawable is larger than
		// the view.
		int transX = (owner.activity.imageView.getWidth() - d.getIntrinsicWidth()) / 2;
		int transY = (owner.activity.imageView.getHeight() - d.getIntrinsicHeight()) / 2;
      
		// postTranslate adds to the matrix's current translation rather than replacing it.
		owner.activity.imageMatrix.postTranslate(transX, transY);        
        // screen/photo center    
        owner.activity.imageView.setImageMatrix(owner.activity.imageMatrix);
	}
}
