package com.daldavel.hub.activity;

import android.graphics.drawable.BitmapDrawable;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

import java.util.HashMap;

/**
 * Applies the reply from PrivateAvatarUploadTask on the UI thread and updates the current user or
 * shows a toast. The progress dialog is dismissed after every branch.
 */
class PrivateAvatarUploadResult implements Runnable
{
    final PrivateAvatarUploadTask task;
    private final HashMap result;
    private final CurrentUser user;
    
    PrivateAvatarUploadResult(final PrivateAvatarUploadTask task, final HashMap result, final CurrentUser user) {
        this.task = task;
        this.result = result;
        this.user = user;
    }
    
    public void run() {
        // Checking containsKey first keeps a reply without "result" out of both value branches and
        // sends it to the last toast.
        if (this.result.containsKey("result") && this.result.get("result").equals("100")) {
            // The cast requires publicAvatarView to be holding a BitmapDrawable at this moment;
            // its bitmap becomes bmp_privavatar.
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)this.task.activity.publicAvatarView.getDrawable();
            this.user.privavatar = (String)this.result.get("privavatar");
            this.user.bmp_privavatar = bitmapDrawable.getBitmap();
        }
        else if (this.result.containsKey("result") && this.result.get("result").equals("240")) {
            UIAssistance.showToast(this.task.activity.getApplicationContext(), this.task.activity.getResources().getString(Resource.R("R.string.HUB_MYINFO_TEXT_NOT_PUBLIC_AVARTAR_URL")));
        }
        else {
            // Every other reply, including one with no "result" key, shows the
            // HUB_ERRORMSG_NETWORK_OFFLINE toast.
            UIAssistance.showToast(this.task.activity.getApplicationContext(), this.task.activity.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE")));
        }
        UIAssistance.dismissProgressDialog();
    }
}
