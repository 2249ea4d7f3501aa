package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.CurrentUser;

/**
 * Result of a login: the logged-in current user, or a failure code and message.
 */
public interface AsyncDelegateLogin {
    public void onSuccess(CurrentUser currentUser);
    public void onFail(Object self, String code, String msg);
}
