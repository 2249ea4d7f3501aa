/*
 * Handles the outcome of a login request started from the login screen. On failure it queues a UI
 * task that reports the error and re-enables the sender, shows the soft keyboard on the password
 * field, and posts the login callback with -1. On success it queues the UI task that moves on to
 * my-info, clears the stored session, and packs eleven user fields for the native side. It then
 * posts the login callback with 0.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.facebook.SessionStore;
import com.daldavel.hub.jni.HubParamFactory;

class LoginCallback implements AsyncDelegateLogin {
		final ActivityLogin owner;
		/**
		 * Used only as the context for clearing the stored session on success.
		 */
		private final Activity context;
		/**
		 * The view that triggered the login; both UI tasks re-enable it.
		 */
		private final View sender;
		
		LoginCallback(ActivityLogin activity, Activity contextActivity, View senderView) {
			owner = activity;
			context = contextActivity;
			sender = senderView;
		}
		
		public void onFail(Object obj, String errorCode, String errorMessage) {
	        owner.runOnUiThread(new LoginFailUiTask(this, errorMessage, sender));
	        ((InputMethodManager)owner.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(owner.pwField, InputMethodManager.SHOW_IMPLICIT);
	        HubConstant.postHandlerForCallback(CSHubType.HubCommandType.HubCommandType_Login, -1);
	    }

		public void onSuccess(CurrentUser currentUser) {
	        owner.runOnUiThread(new LoginSuccessUiTask(this, sender));
	        SessionStore.clear(context);
	        HubParamFactory hubParam = new HubParamFactory();
	        // The order of these AddParam calls sets the order in which the fields reach
	        // callHubAddUserData.
	        hubParam.AddParam(currentUser.uid);
	        hubParam.AddParam(currentUser.nickname);
	        hubParam.AddParam(currentUser.comment);
	        hubParam.AddParam(currentUser.status);
	        hubParam.AddParam(currentUser.gender);
	        hubParam.AddParam(currentUser.bloodtype);
	        hubParam.AddParam(currentUser.friendtype);
	        hubParam.AddParam(currentUser.countryCode);
	        hubParam.AddParam(currentUser.countryName);
	        hubParam.AddParam(currentUser.pubavatar);
	        hubParam.AddParam(currentUser.privavatar);
	        // If the native library is missing, UnsatisfiedLinkError is swallowed, so the login
	        // still completes and the success callback below is still posted.
	        try {
	        	HubConstant.callHubAddUserData(hubParam.GetData(), hubParam.GetDataCount());
	        } catch (UnsatisfiedLinkError ignored) {
	        }
	        
	        // Posted last, after the user data hand-off, with 0 here versus -1 in onFail.
	        HubConstant.postHandlerForCallback(CSHubType.HubCommandType.HubCommandType_Login, 0);
	    }
	}
