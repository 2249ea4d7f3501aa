/*
 * Sends the user number and map number from a ReqShip to GetShips.php. The reply goes only to the
 * base handler, so this class sets no network state and calls no event, unlike the purchase and
 * completion posts.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqShip;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShips extends ServerPost
{
	private final String SUB_URL	= "GetShips.php";

	public boolean request(ReqShip data)
	{
		RequestParams params = new RequestParams();

		params.put("UserNo", String.valueOf(data.i32UserNo));
		params.put("MapNo", String.valueOf(data.i32MapNo));

		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject JSONdata) throws JSONException
	{
		super.success(JSONdata);

	}
	
}
