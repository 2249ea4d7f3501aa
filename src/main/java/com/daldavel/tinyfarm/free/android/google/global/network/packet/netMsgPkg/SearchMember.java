/*
 * Builds a member search result from JSON. It reads the total and the page number with optInt,
 * which yields 0 for absent keys, and converts each "Friends" element through
 * FriendInfo.JSONObjectToFriendInfo. The server order is kept and nothing is sorted, unlike
 * FriendList.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMember extends NetMsg
{	
	public int i32Count;
	public int i32MaxCount;
	public int i32PageNo;	
	public FriendInfo[] friendInfo = null;

	public static SearchMember JSONObjectToSearchMember(JSONObject orgData) throws JSONException
	{		
		SearchMember temp = new SearchMember();
		
		temp.i32MaxCount = orgData.optInt("TotalFriends");
		temp.i32PageNo = orgData.optInt("PageNo");
		// There is no isNull check here, so getJSONArray throws JSONException when "Friends" is
		// missing, null or not an array.
		JSONArray arrayFriend = orgData.getJSONArray("Friends");

		// i32Count is always the array length, so an empty array gives a zero-length friendInfo
		// rather than null.
		temp.i32Count = arrayFriend.length();
		temp.friendInfo = new FriendInfo[temp.i32Count];

		for(int i=0;i<temp.i32Count;i++)
		{
			temp.friendInfo[i] = FriendInfo.JSONObjectToFriendInfo(arrayFriend.getJSONObject(i));
		}
		
		return temp;
	}
}
