package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

/**
 * Applies the reply from PublicAvatarUploadTask on the UI thread. A "result" of "100" updates the
 * view and the current user; anything else shows a toast. The progress dialog is dismissed in both
 * cases.
 */
class PublicAvatarUploadResult implements Runnable
{
    final PublicAvatarUploadTask task;
    private final HashMap result;
    private final Bitmap sourceBitmap;
    private final CurrentUser user;
    private final Bitmap thumbnail;
    
    PublicAvatarUploadResult(final PublicAvatarUploadTask task, final HashMap result, final Bitmap sourceBitmap, final CurrentUser user, final Bitmap thumbnail) {
        this.task = task;
        this.result = result;
        this.sourceBitmap = sourceBitmap;
        this.user = user;
        this.thumbnail = thumbnail;
    }
    
    public void run() {
        // containsKey is checked before equals, so a reply without "result" falls to the offline
        // toast.
        if (this.result.containsKey("result") && this.result.get("result").equals("100")) {
            // The full-size source bitmap is rounded with 11.0f and 2 for display, matching
            // PubavatarImageSetter.
            this.task.activity.publicAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(this.sourceBitmap, 11.0f, 2));
            // The new pubavatar value is read from the "privavatar" key of the reply.
            this.user.pubavatar = (String)this.result.get("privavatar");
            // The cached bitmap is the 100x100 thumbnail, not the full image shown in the view.
            this.user.bmp_pubavatar = this.thumbnail;
            // The activity is notified only after the user fields hold the new avatar.
            this.task.activity.notifyAvatarChanged();
        }
        else {
            UIAssistance.showToast(this.task.activity.getApplicationContext(), this.task.activity.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE")));
        }
        UIAssistance.dismissProgressDialog();
    }
}
