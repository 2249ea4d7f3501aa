/*
 * Callback with two outcomes: onSuccess receives the current user and a list of users, and onFail
 * receives a source object, a field name and a message.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

public interface AsyncDelegateAccountSearchUid {
    public void onSuccess(CurrentUser currentUser, ArrayList<User> arrayUser);
    public void onFail(Object self, String field_name, String msg);
}
