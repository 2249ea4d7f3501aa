/*
 * Reports a store purchase made as a present, sending the store transaction and signature together
 * with device and app details: version name, phone number, manufacturer and model, UDID, OS
 * release, locale country and language. The parameters are kept in tparams for resending on
 * failure. On a "Success" reply the native side receives a CHECKGIFT user update, built from
 * MemberData when present or from an empty UserInfo otherwise. Every reply then sets the receive
 * state and fires the native event. Failures are retried twice after 20 second waits before the
 * base fail runs.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.PresentReceiptGoogle;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperJinterface;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptPresentGoogle extends ServerPost {
	private final String SUB_URL = "ReceiptPresent_Google.php";
	private RequestParams tparams = null;
	private int count = 0;

	public boolean request(PresentReceiptGoogle receipt) {
		

		// Stays empty if the package lookup throws, so AppVersion is then sent as "".
		String appversion = "";

		try {
			PackageInfo i = mainActivity.getPackageManager()
					.getPackageInfo(mainActivity.getPackageName(), 0);

			appversion =  i.versionName;
			
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		TelephonyManager telManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);

		// getLine1Number may return null; it is replaced with "" so MDN always carries a string.
		String mdn = telManager.getLine1Number();
		if(mdn == null) {
			mdn = "";
		}
		
		RequestParams params = new RequestParams();
		
        params.put("UserNo", String.valueOf(nativeGetUserNo()));
        params.put("Market", "google");
        params.put("Appid", mainActivity.getPackageName());
        params.put("AppVersion", appversion);
        // Joined as manufacturer, a dash, then model, e.g. "Maker-Model".
        params.put("DeviceInfo", new StringBuilder(String.valueOf(Build.MANUFACTURER)).append("-").append(Build.MODEL).toString());
        params.put("UDID", WrapperJinterface.GetUDID().toString());
        params.put("OSversion", Build.VERSION.RELEASE);
        // Country and language are both upper-cased, so language "en" is sent as "EN".
        params.put("Country", mainActivity.getResources().getConfiguration().locale.getCountry().toUpperCase());
        params.put("Lang", mainActivity.getResources().getConfiguration().locale.getLanguage().toUpperCase());
        params.put("MDN", mdn);
        params.put("Transaction", receipt.strTransaction);
        params.put("Signature", receipt.strSignature);
		params.put("RecvUserNo", String.valueOf(receipt.i32RecvUserNo));
        // Saved so fail can resend the same parameters without gathering the device data again.
        tparams = params;
        return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject jsonResult) throws JSONException {
		super.success(jsonResult);

		if (strJSONResult.equals("Success")) {
			// isNull is true both for a missing key and for JSON null; either way an empty
			// UserInfo is passed, so the native side still gets a CHECKGIFT update.
			if(!jsonResult.isNull("MemberData")) {
				UserInfo uInfo = UserInfo.JSONObjectToUserInfo(jsonResult.getJSONObject("MemberData"));
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.CHECKGIFT.getOrder(), uInfo);
			} else {
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.CHECKGIFT.getOrder(), new UserInfo());
			}
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
	// retries the last request up to twice, waiting 20 seconds before each
	@Override
	protected void fail() {
		// Same retry rule as the AD receipt: count 0 and 1 retry after a 20 second blocking sleep,
		// then the base fail.
		if(count <= 1) {
			try {
				sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.request(SUB_URL, tparams);
			++count;
		} else {
			super.fail();
		}
	}


}
