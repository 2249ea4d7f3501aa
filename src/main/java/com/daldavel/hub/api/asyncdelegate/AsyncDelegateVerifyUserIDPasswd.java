/*
 * Callback with two outcomes: onSuccess carries no data, and onFail reports a source object, a
 * field name and a message.
 */
package com.daldavel.hub.api.asyncdelegate;

public interface AsyncDelegateVerifyUserIDPasswd {
    void onSuccess();
    void onFail(Object self, String field_name, String msg);
}
