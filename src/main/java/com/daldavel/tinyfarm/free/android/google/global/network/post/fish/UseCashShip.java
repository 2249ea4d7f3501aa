/*
 * Posts the building ID and map number of a ReqShip to UseCashShip.php; the reply is passed only
 * to the base handler.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqShip;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UseCashShip extends ServerPost
{
	private final String SUB_URL	= "UseCashShip.php";

	public boolean request(ReqShip useCash)
	{
		RequestParams params = new RequestParams();

		// Reads i32BuildingID and i32MapNo from the same ReqShip type from which GetShips reads
		// i32UserNo, so callers fill in the fields that their endpoint reads.
		params.put("BuildingID", String.valueOf(useCash.i32BuildingID));
		params.put("MapNo", String.valueOf(useCash.i32MapNo));

		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject JSONdata) throws JSONException
	{
		super.success(JSONdata);

	}
	
}
