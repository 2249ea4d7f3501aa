package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

/**
 * Uploads a new public avatar bitmap through privateAvatarModify with mode "public". The full
 * bitmap's bytes are sent as Base64 along with their MD5 hash. The reply, the original bitmap and
 * a 100x100 thumbnail then go to PublicAvatarUploadResult on the UI thread.
 */
class PublicAvatarUploadTask implements Runnable
{
    final ActivityMyInfoEdit activity;
    private final Bitmap bitmap;
    
    PublicAvatarUploadTask(final ActivityMyInfoEdit activity, final Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
    
    public void run() {
        Util.getByteArrFromBitmap(this.bitmap);
        // The thumbnail is scaled with filtering to exactly 100 by 100, whatever the source aspect
        // ratio. It is only kept for the user object.
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(this.bitmap, 100, 100, true);
        // The encoded and hashed bytes come from the full bitmap, not the thumbnail.
        final byte[] bytes = Util.getByteArrFromBitmap(this.bitmap);
        final String string = new String(Util.encodeBase64(bytes));
        final String getmd5sum = Util.getMD5Hash(bytes);
        final CurrentUser getCurrentUser = CSHubInternal.getInstance().getCurrentUser();
        final RosemaryWSAccount rosemaryWSAccount = new RosemaryWSAccount();
        final HashMap<String, String> privateMap = rosemaryWSAccount.privateAvatarModify(getCurrentUser, "public", string, getmd5sum);
        this.activity.runOnUiThread(new PublicAvatarUploadResult(this, privateMap, this.bitmap, getCurrentUser, scaledBitmap));
    }
}
