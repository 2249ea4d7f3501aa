/*
 * Requests one page of the present box and passes the parsed entries to native code. request takes
 * the user, page and page size from a ReqMail. success converts each PresentList entry with
 * MailData.JSONObjectToMailData, then sets the RECEIVE state and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.mail;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MailData;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqMail;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPresentBoxPost extends ServerPost {
	private final String SUB_URL = "GetPresentBox.php";
	public boolean request(ReqMail pkg){
		RequestParams requestParams = new RequestParams();
		requestParams.put("UserNo", String.valueOf(pkg.i32UserNo));
		requestParams.put("PageNo", String.valueOf(pkg.i32RequestPage));
		requestParams.put("PagePerCount", String.valueOf(pkg.i32CountPerPage));
		return super.request(SUB_URL, requestParams);
	}

	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		if(strJSONResult.equals("Success")){
			if(!response.isNull("PresentList")){
				// optInt gives 0 if TotalPresent is absent; it is passed as the total, while
				// i32Size counts only the entries in this response.
				int i32MaxMail = response.optInt("TotalPresent");
				JSONArray arrayMail = response.getJSONArray("PresentList");
				int i32Size = arrayMail.length();
				MailData[] data = new MailData[i32Size];
				for(int i = 0; i< i32Size; i++){
					data[i] = MailData.JSONObjectToMailData(arrayMail.getJSONObject(i));
				}
				nativeSetMailList(i32MaxMail, i32Size, data);
			}
			else{
				// A null or missing list is reported as zero entries with a null array.
				nativeSetMailList(0, 0, null);
				
			}
			Log.d("NETWORK", "PRESENT START SUCCESS");
		}
		else{
			Log.d("NETWORK", "PRESENT START FAIL");
		}
		// Reached whether or not the result was Success, so native code is told the response
		// arrived in both cases.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
