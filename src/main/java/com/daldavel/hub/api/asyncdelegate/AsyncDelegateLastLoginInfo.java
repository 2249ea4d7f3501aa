package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.User;

/**
 * Result of a last login info request: the user, or a failure code and message.
 */
public interface AsyncDelegateLastLoginInfo {
    public void onSuccess(User user);
    public void onFail(Object self, String code, String msg);
}
