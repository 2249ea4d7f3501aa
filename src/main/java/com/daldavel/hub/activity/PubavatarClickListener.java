package com.daldavel.hub.activity;

import android.net.Uri;
import android.view.View;

import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

/**
 * Opens the image viewer on the current user's original public avatar URL when the view is
 * clicked.
 */
class PubavatarClickListener implements View.OnClickListener
{
    final ActivityMyInfoEdit activity;
    
    PubavatarClickListener(final ActivityMyInfoEdit activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        final String getpubUrl = CSHubInternal.getInstance().getCurrentUser().getURLPubAvatarOrigin();
        // With no URL, meaning getURLPubAvatarOrigin returned null, the click does nothing.
        if (getpubUrl != null) {
            Dashboard.startImageViewerWithUri(this.activity, Uri.parse(getpubUrl));
        }
    }
}
