/*
 * Result of reading direct messages: lists of users, message via info and messages on success, or
 * a failure code and message.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;

import java.util.ArrayList;

public interface AsyncDelegateDMRead {
    public void onSuccess(Object object, ArrayList<User> users, ArrayList<MessageViaInfo> viaInfos, ArrayList<DirectMessage> messages);
    public void onFail(Object self, String code, String msg);
}
