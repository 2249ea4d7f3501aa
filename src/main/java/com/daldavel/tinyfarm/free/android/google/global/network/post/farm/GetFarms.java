/*
 * Posts a user number and a map number from a ReqFarmList to GetFarms.php as decimal strings,
 * handing both to the inherited request and returning its boolean unchanged.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.farm;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFarmList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class GetFarms extends ServerPost
{
	private final String SUB_URL	= "GetFarms.php";

	public boolean request(ReqFarmList data)
	{
		RequestParams params = new RequestParams();

		params.put("UserNo", String.valueOf(data.i32UserNo));
		params.put("MapNo", String.valueOf(data.i32MapNo));

		return super.request(SUB_URL, params);
	}
}
