/*
 * Facebook dialog listener whose four callbacks all do nothing, so completion, Facebook errors,
 * dialog errors and cancel all pass with no effect.
 */
package com.daldavel.hub.activity;

import android.os.Bundle;

import com.daldavel.hub.facebook.DialogError;
import com.daldavel.hub.facebook.Facebook;
import com.daldavel.hub.facebook.FacebookError;

class EmptyFacebookDialogListener implements Facebook.DialogListener {
    public void onComplete(final Bundle values) {
    }
    
    public void onFacebookError(final FacebookError e) {
    }
    
    public void onError(final DialogError e) {
    }
    
    public void onCancel() {
    }
}
