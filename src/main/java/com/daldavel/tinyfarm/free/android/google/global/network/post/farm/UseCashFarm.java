/*
 * Sends a building ID and a map number from a ReqFarm to UseCashFarm.php through the inherited
 * request and returns its boolean. The form matches FarmCompletePost's, and only the endpoint
 * differs.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.farm;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFarm;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class UseCashFarm extends ServerPost
{
	private final String SUB_URL	= "UseCashFarm.php";

	public boolean request(ReqFarm useCash)
	{
		RequestParams params = new RequestParams();

		params.put("BuildingID", String.valueOf(useCash.i32BuildingID));
		params.put("MapNo", String.valueOf(useCash.i32MapNo));

		return super.request(SUB_URL, params);
	}
}
