/*
 * Logs in through the hub session. It posts device, language, hub session, bundle and notice
 * details together with the temporary-account fields of a LoginData. Most values come from shared
 * static state in GlobalVariables, so device info, hub session info and game data must be filled
 * before request is called. The reply goes to the base success_Cparser instead of the plain
 * success handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.LoginData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperJinterface;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HubLoginPost extends ServerPost
{
	private static final String SUB_URL = "HubLoginMember.php";

	public boolean request(LoginData accountData)
	{
		RequestParams params = new RequestParams();
		params.put("UDID", GlobalVariables.deviceInfo.strUDID);
		params.put("Token", GlobalVariables.deviceInfo.strDeviceToken);
		
		// The native language value indexes Language.values(), so it must lie within the enum's
		// range or an ArrayIndexOutOfBoundsException is thrown. The matching language code is what
		// gets sent.
		GlobalVariables.Language curLang = GlobalVariables.Language.values()[WrapperUserDefined.nativeGetLanguage()];
		params.put("Lang",curLang.getLangCode());
		
		params.put("hub_uid", String.valueOf(GlobalVariables.hubSessionInfo.uniqueUserId));
		params.put("hub_did", String.valueOf(GlobalVariables.hubSessionInfo.uniqueDeviceId));
		params.put("hub_sessionkey", GlobalVariables.hubSessionInfo.sessionKey);
		
		params.put("BundleIdentifier", mainActivity.getPackageName());
		params.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		params.put("NoticeNo",String.valueOf(GlobalVariables.gameData.i32NoticeNo));
		
		params.put("temp_user_hub_uid", String.valueOf(accountData.temp_hub_uid));
		// The boolean is sent as "1" for true or "0" for false.
		params.put("isTempUser", String.valueOf(accountData.isTempUser ? 1:0));
		params.put("MacAddr", WrapperJinterface.getMacAddressEx());
		return super.request(SUB_URL, params);
	}
	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success_Cparser(json);
	}
}
