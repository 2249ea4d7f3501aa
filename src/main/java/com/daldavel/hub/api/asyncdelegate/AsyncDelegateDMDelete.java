/*
 * Result of deleting a direct message: success, or a failure code and message.
 */
package com.daldavel.hub.api.asyncdelegate;

public interface AsyncDelegateDMDelete {
    public void onSuccess(Object object);
    public void onFail(Object self, String code, String msg);
}
