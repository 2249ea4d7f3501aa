/*
 * Posts the player's options to the server. The push flag, a language code and the main map number
 * go into form parameters, which ServerPost sends to this endpoint.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.gameOption;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqOption;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

public class SetGameOptionPost extends ServerPost{

	private final String SUB_URL;
	public SetGameOptionPost() {
		SUB_URL = "SetGameOption.php";
	}
	
	public boolean request(ReqOption option){
		
		RequestParams params = new RequestParams();
		
		params.put("PushOn", String.valueOf(option.i32Push));
		// nativeGetLanguage is used as an index into Language.values(). It must be between zero
		// and the enum size minus one, or an ArrayIndexOutOfBoundsException is thrown before
		// anything is sent.
		String langCode = GlobalVariables.Language.values()[WrapperUserDefined.nativeGetLanguage()].getLangCode();
		params.put("Lang", langCode);
		params.put("MainMapNo", String.valueOf(option.i32MainMap));
		
		return super.request(SUB_URL, params);
	}
	
	/**
	 * With an empty body here, the base class's fail logic does not run for this request.
	 */
	@Override
	protected void fail() {

	}

}
