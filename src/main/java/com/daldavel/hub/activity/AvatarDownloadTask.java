/*
 * Downloads one avatar image and then fires the LoginAvatarDownload event tagged with a
 * caller-supplied callback id. The bitmap comes from the shared HTTP client's cache and is turned
 * into bytes. Those bytes are stored for the user through HubConstant.callHubAddUserAvatar.
 * Whatever happens to the download, the event is still sent afterwards.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.jni.HubParamFactory;
import com.daldavel.hub.util.Util;

class AvatarDownloadTask implements Runnable {
    private final String avatarKey;
    private final int callbackId;
    private final String avatarType;
    private final String imageUrl;
    private final String userId;

    AvatarDownloadTask(String imageUrl, String userId, String avatarType, String avatarKey, int callbackId) {
        this.imageUrl = imageUrl;
        this.userId = userId;
        this.avatarType = avatarType;
        this.avatarKey = avatarKey;
        this.callbackId = callbackId;
    }

    @Override // java.lang.Runnable
    public void run() {
        RosemaryHttp rosemaryHttp = HttpClient.getRosemaryHttp();
        // Any exception while fetching, converting or storing is caught here. In that case the
        // avatar is not added, but the code below still runs and the event is still fired.
        try {
            Bitmap userImage = rosemaryHttp.getCachedBitmap(this.imageUrl);
            byte[] input = Util.getByteArrFromBitmap(userImage);
            // If the bitmap cannot be converted to bytes, an empty array is stored in place of
            // null.
            byte[] b = new byte[0];
            if (input == null) {
                HubConstant.callHubAddUserAvatar(this.userId, this.avatarType, b);
            } else {
                HubConstant.callHubAddUserAvatar(this.userId, this.avatarType, input);
            }
        } catch (Exception e) {
        }
        // The avatarType string is matched by enum constant name, and Public is the default when
        // no name matches. For example, "HubUserAvatarType_Private" selects Private, while an
        // unknown string stays Public.
        CSHubType.HubUserAvatarType bfLastAvatarType = CSHubType.HubUserAvatarType.HubUserAvatarType_Public;
        for (int i = 0; i < CSHubType.HubUserAvatarType.values().length; i++) {
            if (CSHubType.HubUserAvatarType.values()[i].name().equals(this.avatarType)) {
                bfLastAvatarType = CSHubType.HubUserAvatarType.values()[i];
            }
        }
        HubParamFactory paramFactory = new HubParamFactory();
        paramFactory.AddParamType(HubParamFactory.ParamType.HubParamAvatar);
        // The event payload is "0", then userId, then a visibility flag, then avatarKey.
        paramFactory.AddParam(String.valueOf("0"));
        paramFactory.AddParam(String.valueOf(this.userId));
        // Only Private gives the flag "0". Every other type, including the Public default for an
        // unmatched name, gives "1".
        if (bfLastAvatarType == CSHubType.HubUserAvatarType.HubUserAvatarType_Private) {
            paramFactory.AddParam(String.valueOf(0));
        } else {
            paramFactory.AddParam(String.valueOf(1));
        }
        paramFactory.AddParam(this.avatarKey);
        HubConstant.HubEventCallback(CSHubType.HubEventType.HubEventType_LoginAvatarDownload, paramFactory, this.callbackId);
    }
}
