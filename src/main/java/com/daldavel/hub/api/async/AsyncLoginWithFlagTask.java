/*
 * Performs a password login with a temporary flag off the caller's thread. The flag only chooses
 * which CurrentUser constructor is used. The rest matches the plain login flow: on result "100"
 * the user is filled from the reply, avatar events are raised, friend loading starts on its own
 * thread, and the hub and the delegate are notified. Failures are reduced to a code and message
 * for onFail. The request's context and delegate are nulled after either callback.
 */
package com.daldavel.hub.api.async;

import android.graphics.drawable.BitmapDrawable;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.jni.HubParamFactory;
import com.daldavel.hub.rosemary.RosemaryWSAuth;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

class AsyncLoginWithFlagTask implements Runnable {

	final AsyncLogin	login;

	private final String	userId;
	private final String	password;
	/**
	 * When true, the user is built with CurrentUser(true); otherwise the no-argument constructor
	 * is used.
	 */
	private final boolean	temporary;

	AsyncLoginWithFlagTask(AsyncLogin asyncLogin,
			String userId, String password, boolean temporary) {

		this.login = asyncLogin;

		this.userId = userId;
		this.password = password;
		this.temporary = temporary;
	}

	public void run() {
		// call
		HashMap<String, String> outputMap = new RosemaryWSAuth().setLogin(this.userId, this.password);

		//============ CallBack ===============//
		if (outputMap.containsKey("result") && outputMap.get("result").equals("100")) {

			// Only the construction differs by flag. Every field assigned below and every later
			// step is the same for both kinds of user.
			CurrentUser currentUser = null;
			if(this.temporary)
				currentUser = new CurrentUser(true);
			else
				currentUser = new CurrentUser();

			currentUser.uid = outputMap.get("uid");
			currentUser.did = outputMap.get("did");
			currentUser.sessionkey = outputMap.get("sessionkey");
			currentUser.email = outputMap.get("email");
			currentUser.nickname = outputMap.get("nickname");
			currentUser.phonenumber = outputMap.get("phonenumber");

			// The country code is upper-cased before both lookups. A missing flag falls back to
			// the "US" drawable, so bd.getBitmap() has a drawable to read.
			currentUser.countryCode = outputMap.get("country").toUpperCase();
			currentUser.countryName = CountryFlag.getInstance().getCountryNameWithCountry2Code(currentUser.countryCode);
			BitmapDrawable bd = CountryFlag.getInstance().getDrawableWithCountry2Code(currentUser.countryCode);
			if(bd == null)
				bd = CountryFlag.getInstance().getDrawableWithCountry2Code("US");
			currentUser.bmp_flag = bd.getBitmap();

			currentUser.birthday = outputMap.get("birthday");
			currentUser.gender = outputMap.get("gender");
			currentUser.bloodtype = outputMap.get("bloodtype");
			currentUser.pubavatar = outputMap.get("pubavatar");
			currentUser.privavatar = outputMap.get("privavatar");
			currentUser.comment = outputMap.get("comment");
			currentUser.auth = outputMap.get("auth");

			currentUser.setAvatarBitmapFromServer();

			// The first avatar event carries 1 as its third parameter and the second carries 0.
			// Both use the user's hashCode, its uid and the 100px size.
			HubParamFactory pf = new HubParamFactory();
			pf.AddParamType(HubParamFactory.ParamType.HubParamAvatar);
			pf.AddParam(String.valueOf(currentUser.hashCode()));
			pf.AddParam(String.valueOf(currentUser.uid));
			pf.AddParam(String.valueOf(1));
			pf.AddParam(CSHubType.HubUserAvatarSize.HubUserAvatarSize_100px.name());
			HubConstant.HubEventCallback(CSHubType.HubEventType.HubEventType_LoginAvatarDownload, pf);

			pf = new HubParamFactory();
			pf.AddParamType(HubParamFactory.ParamType.HubParamAvatar);
			pf.AddParam(String.valueOf(currentUser.hashCode()));
			pf.AddParam(String.valueOf(currentUser.uid));
			pf.AddParam(String.valueOf(0));
			pf.AddParam(CSHubType.HubUserAvatarSize.HubUserAvatarSize_100px.name());
			HubConstant.HubEventCallback(CSHubType.HubEventType.HubEventType_LoginAvatarDownload, pf);

			// Friend loading starts before the user is registered and the delegate is told, so
			// onSuccess does not wait for the friend list.
			Thread friendThread = new Thread(new AsyncLoginWithFlagFriendsTask(this, currentUser));
			friendThread.start();

			CSHubInternal.getInstance().loginUser(currentUser);
			this.login.delegate.onSuccess(currentUser);
			// The reference to the request's context and delegate is dropped once success has been
			// reported.
			this.login.context = null;
			this.login.delegate = null;
		} else {
			// Stays empty unless one of the four known reply keys is present.
			String result = "";
			String errorMsg = "";

			// The result/resultmsg keys are checked first; errorcode/errormsg is used only when
			// both are absent.
			if (outputMap.containsKey("result") || outputMap.containsKey("resultmsg")) {
				// 오류 코드를 넘긴다.
				result = outputMap.get("result");
				try {
					// Takes index 1 of the list built from resultmsg with the "|" token. If that
					// throws, the localized network-offline message is read through login.context,
					// which is still set here.
					errorMsg = Util.stringToArrayListByToken(outputMap.get("resultmsg"), "|").get(1);
				}
				catch (Exception e) {
					errorMsg	= this.login.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			} else {
				if (outputMap.containsKey("errorcode") || outputMap.containsKey("errormsg")) {
					// 오류 코드를 넘긴다.
					CSHubInternal.log("mj", "AsyncLogin errormsg");
					result = outputMap.get("errorcode");
					errorMsg = outputMap.get("errormsg");
				}
			}

			this.login.delegate.onFail(outputMap, result, errorMsg);
			// Cleared after onFail, since the catch above may still need the context.
			this.login.context = null;
			this.login.delegate = null;
		}
	}
}
