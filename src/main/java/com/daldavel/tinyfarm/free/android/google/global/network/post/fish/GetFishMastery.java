/*
 * Requests GetFishMastery.php with null parameters rather than an empty set. On reply the base
 * handler runs, then the receive state is set and the network event fires without checking the
 * result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFishMastery extends ServerPost
{
	private final String SUB_URL	= "GetFishMastery.php";

	public boolean request()
	{
		return super.request(SUB_URL, null);
	}

	@Override
	protected void success(JSONObject JSONdata) throws JSONException
	{
		super.success(JSONdata);

		super.nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		super.callNetworkEvent();
	}
}
