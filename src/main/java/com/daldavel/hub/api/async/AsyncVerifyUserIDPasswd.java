/*
 * Starts an AsyncVerifyUserIDPasswdTask on a new thread with the password to check; the task can
 * reach the package-visible delegate, while the context is private to this class.
 */
package com.daldavel.hub.api.async;

import android.content.Context;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd;

public class AsyncVerifyUserIDPasswd {
    AsyncDelegateVerifyUserIDPasswd delegate;
    private Context context;
    
    public AsyncVerifyUserIDPasswd(Context context, AsyncDelegateVerifyUserIDPasswd delegate){
        this.delegate = delegate;
        this.context = context;
    }
    
    public void request(String passwd){
        Thread thread = new Thread(new AsyncVerifyUserIDPasswdTask(this, passwd));
        thread.start();
    }
}
