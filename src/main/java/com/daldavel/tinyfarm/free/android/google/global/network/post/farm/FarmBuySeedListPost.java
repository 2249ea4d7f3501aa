/*
 * Encodes a BuyFarmList as indexed building and seed pairs plus one map number, posts them to
 * BuySeeds.php through the inherited request, and returns that call's boolean unchanged.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.farm;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyFarmList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class FarmBuySeedListPost extends ServerPost
{
	private final String SUB_URL	= "BuySeeds.php";

	public boolean request(BuyFarmList buyFarmList)
	{
		RequestParams params = new RequestParams();

		int i32DataCount = buyFarmList.i32count;

		// i32count must not exceed dataID's length, or indexing throws. A count of 0 sends only
		// MapNo, and a count of 2 sends Building_List[0], SeedNo_List[0], Building_List[1] and
		// SeedNo_List[1].
		for(int i=0; i<i32DataCount; ++i)
		{
			params.put("Building_List["+i+"]", String.valueOf(buyFarmList.dataID[i].i32BuildingID));
			params.put("SeedNo_List["+i+"]", String.valueOf(buyFarmList.dataID[i].i32SeedNo));
		}
		params.put("MapNo", String.valueOf(buyFarmList.i32MapNo));

		return super.request(SUB_URL, params);
	}
}
