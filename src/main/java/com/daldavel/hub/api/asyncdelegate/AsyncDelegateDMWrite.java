package com.daldavel.hub.api.asyncdelegate;

/**
 * Result of sending a direct message: success, or a failure code and message.
 */
public interface AsyncDelegateDMWrite {
    public void onSuccess(Object object);
    public void onFail(Object self, String code, String msg);
}
