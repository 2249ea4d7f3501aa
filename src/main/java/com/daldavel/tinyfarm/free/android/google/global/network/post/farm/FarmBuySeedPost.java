/*
 * Sends a single seed purchase to BuySeed.php: the building ID, seed number and map number taken
 * from a BuyFarm. It returns the inherited request's boolean as given.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.farm;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyFarm;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class FarmBuySeedPost extends ServerPost
{
	private final String SUB_URL	= "BuySeed.php";

	public boolean request(BuyFarm data)
	{
		RequestParams params = new RequestParams();

		// Each int is sent as its decimal string, so 12 becomes "12".
		params.put("BuildingID", String.valueOf(data.i32BuildingID));
		params.put("SeedNo", String.valueOf(data.i32SeedNo));
		params.put("MapNo", String.valueOf(data.i32MapNo));

		return super.request(SUB_URL, params);
	}
}
