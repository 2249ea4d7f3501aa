package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

/**
 * Uploads the current user's pubavatar string through privateAvatarModify with mode "url". The
 * string's bytes are sent as Base64 along with their MD5 hash. The reply map is handed, with the
 * user, to PrivateAvatarUploadResult on the UI thread.
 */
class PrivateAvatarUploadTask implements Runnable
{
    final ActivityMyInfoEdit activity;
    
    PrivateAvatarUploadTask(final ActivityMyInfoEdit activity) {
        this.activity = activity;
    }
    
    public void run() {
        // String.getBytes() uses the platform default charset, so these are the bytes both encoded
        // and hashed.
        final byte[] bytes = CSHubInternal.getInstance().getCurrentUser().pubavatar.getBytes();
        final String string = new String(Util.encodeBase64(bytes));
        // The hash is taken over the raw bytes, not over the Base64 text.
        final String getmd5sum = Util.getMD5Hash(bytes);
        final CurrentUser getCurrentUser = CSHubInternal.getInstance().getCurrentUser();
        final RosemaryWSAccount rosemaryWSAccount = new RosemaryWSAccount();
        final HashMap<String, String> privateMap = rosemaryWSAccount.privateAvatarModify(getCurrentUser, "url", string, getmd5sum);
        // The call above returns its map directly, so the result runnable is posted only after the
        // reply is known.
        this.activity.runOnUiThread(new PrivateAvatarUploadResult(this, privateMap, getCurrentUser));
    }
}
