/*
 * Posts one building ID and one map number from a ReqFarm to FarmComplete.php through the
 * inherited request and returns its boolean. UseCashFarm takes the same input but targets another
 * endpoint.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.farm;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFarm;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class FarmCompletePost extends ServerPost
{
	private final String SUB_URL	= "FarmComplete.php";

	public boolean request(ReqFarm data)
	{
		RequestParams params = new RequestParams();

		params.put("BuildingID", String.valueOf(data.i32BuildingID));
		params.put("MapNo", String.valueOf(data.i32MapNo));

		return super.request(SUB_URL, params);
	}
}
