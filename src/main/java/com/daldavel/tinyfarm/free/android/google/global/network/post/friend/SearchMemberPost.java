/*
 * Sends a member search by nickname, with page number and page size, to the SearchMember.php
 * endpoint. Each reply handled here hands a SearchMember to the base class, but only when the
 * result is Success. It then sets the receive network state and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.SearchMember;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMemberPost extends ServerPost {
	private final String SUB_URL = "SearchMember.php";
	
	public boolean request(String strNickName, int iPageNo, int iPagePerCount)
	{
		RequestParams params = new RequestParams();
		params.put("NickName", strNickName);
		// Paging values go out as decimal strings, so page 2 is sent as "2".
		params.put("PageNo", String.valueOf(iPageNo));
		params.put("PagePerCount", String.valueOf(iPagePerCount));
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject JSONdata) throws JSONException
	{
		super.success(JSONdata);
		
		if(strJSONResult.equals("Success"))
		{
			// A missing or null Friends field yields an empty SearchMember, so a search with no
			// matches still reports a result.
			if(JSONdata.isNull("Friends"))
				super.nativeSetSearchMember(new SearchMember());
			else
			{	
				SearchMember searchMember = SearchMember.JSONObjectToSearchMember(JSONdata);
				super.nativeSetSearchMember(searchMember);
			}
				
			Log.d("NETWORK", "SEARCH MEMBER SUCCESS");
		}
		
		// These two calls run for every reply handled here, Success or not, so the receive state
		// and event follow failures too.
		super.nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		super.nativeCallNetworkEvent();
	}
	
}
