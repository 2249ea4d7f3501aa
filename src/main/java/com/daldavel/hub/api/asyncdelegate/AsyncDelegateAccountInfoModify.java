/*
 * Result of an account info change: on success, the user, which info type changed and its new
 * value.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;

public interface AsyncDelegateAccountInfoModify {
    public void onSuccess(CurrentUser currentUser, CSHubType.HubAccountInfoType type, String value);
    public void onFail(Object self, String code, String msg);
}
