/*
 * Submits a purchase transaction and its signature to ReceiptInAppProduct_Google.php, along with
 * the user number and a snapshot of app, device and locale details. request gathers these from the
 * package manager, the telephony service, Build fields and the configuration locale, stores the
 * params in tparams and posts them. On a "Success" reply, success parses MemberData into native
 * user info. On either outcome it then sets the receive state and fires the network event. fail
 * resends the stored params after a wait, at most twice, before handing over to the base failure
 * handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceiptGoogle;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperJinterface;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptInAppProductGoogle extends ServerPost{
	private final String SUB_URL = "ReceiptInAppProduct_Google.php";
	private RequestParams tparams = null;
	private int count = 0;
	public ReceiptInAppProductGoogle() {

	}

	public boolean request( InAppReceiptGoogle data ) {
		
		// Stays empty if the package lookup throws NameNotFoundException, so AppVersion is then
		// sent as an empty string.
		String strAppVersion = "";
		
		try {
			PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
			strAppVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		TelephonyManager telManager = (TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null when the number is unknown; null is replaced by "" so MDN
		// is put as a non-null string.
		String mdn = telManager.getLine1Number();
		
		if(mdn == null) {
			mdn = "";
		}
		
		RequestParams params = new RequestParams();		
		params.put("UserNo"    , String.valueOf(this.nativeGetUserNo() )         );
		params.put("Market"    , "google"                                       );
		params.put("Appid"     , mainActivity.getPackageName()				        );
		params.put("AppVersion" , strAppVersion                                  );
		// Manufacturer and model are joined with a dash, so maker "M" and model "X1" give "M-X1".
		params.put("DeviceInfo" , Build.MANUFACTURER + "-" + Build.MODEL         );
		params.put("UDID"      , WrapperJinterface.GetUDID().toString()         );
		params.put("OSversion" , Build.VERSION.RELEASE                          );
		// Country and language are upper-cased, so a locale of en_US sends Country "US" and Lang
		// "EN".
		params.put("Country"   , mainActivity.getResources().getConfiguration().locale.getCountry().toUpperCase() );
		params.put("Lang"      , mainActivity.getResources().getConfiguration().locale.getLanguage().toUpperCase() );
		params.put("MDN"       , mdn                                            );
		
		params.put("Transaction", data.strTransaction                           );
		params.put("Signature"  , data.strSignature                             );
		
		
		// Kept so fail can repost exactly these values; nothing is rebuilt, so a retry sends the
		// same snapshot.
		tparams = params;
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
 
		

		super.success(result);
		
		// Msg.
		if( strJSONResult.equals("Success")){		
			
			UserInfo uInfo = UserInfo.JSONObjectToUserInfo( result.getJSONObject("MemberData") );
			this.nativeSetUserInfo( GlobalVariables.SETUSERINFO_TYPE.MSG.getOrder(), uInfo);
        }
			
		this.nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );		
		this.nativeCallNetworkEvent();
	}
	
	@Override
	protected void fail() {
		// 20초 후 최대 두 번 재전송
		if( this.count <= 1 ) {
			try {
				sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.request(SUB_URL, this.tparams);
			this.count += 1;
		}else{
			super.fail();
		}
	}
}
