/*
 * Builds a friend list message from JSON. It copies five counters with optInt, which gives 0 for
 * absent keys. It then converts each "Friends" element through FriendInfo.JSONObjectToFriendInfo
 * and sorts the array in place. When "Friends" is absent or null, only the counters are set.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendList extends NetMsg
{	
	public int i32Count;
	public int i32MaxCount;
	public int i32VisitBonusCount;
	public int i32MaxVisitBonusCount;
	public int i32GiveLoveCount;
	public int i32MaxGiveLove;
	/**
	 * Stays null unless the "Friends" array is present, so readers must test for null and cannot
	 * rely on getting an empty array.
	 */
	public FriendInfo[] friendInfo = null;
		
	public static FriendList JSONObjectTOFriendList(JSONObject orgData) throws JSONException
	{

		FriendList temp = new FriendList();
		
		// isNull is true for a missing key and for an explicit JSON null, so both cases take the
		// else branch.
		if(!orgData.isNull("Friends"))
		{		
			temp.i32MaxCount = orgData.optInt("TotalCount");
			temp.i32VisitBonusCount = orgData.optInt("VIsitBonusCount");
			temp.i32MaxVisitBonusCount = orgData.optInt("MaxVisitBonusCount");
			temp.i32GiveLoveCount = orgData.optInt("GiveLoveCount");
			temp.i32MaxGiveLove = orgData.optInt("MaxGiveLoveCount");
			
			// This throws JSONException if the value is present but is not an array.
			JSONArray arrayFriend = orgData.getJSONArray("Friends");

			// The count is the array's real length, while i32MaxCount comes from the separate
			// "TotalCount" key and may differ from it.
			temp.i32Count = arrayFriend.length();
			temp.friendInfo = new FriendInfo[temp.i32Count];

			for(int i=0;i<temp.i32Count;i++)
			{
				temp.friendInfo[i] = FriendInfo.JSONObjectToFriendInfo(arrayFriend.getJSONObject(i));
			}
			
			// "TinyFarm" first, then by quiescence ascending, likability and level descending
			class friendComparator implements Comparator<FriendInfo>{
				@Override
				public int compare(FriendInfo lhs, FriendInfo rhs) {
					// Example, with the fixed nickname absent: entries (quiescence 0, likability
					// 5, level 3), (0, 5, 7) and (1, 9, 9) sort as the level 7 entry, then the
					// level 3 entry, then the quiescence 1 entry. equals is called on both
					// nicknames, so they must not be null.
					if(lhs.strNickName.equals("TinyFarm"))
						return -1;
					else if(rhs.strNickName.equals("TinyFarm"))
						return 1;
					else if(lhs.cUserQuiescence > rhs.cUserQuiescence)
						return 1;
					else if(lhs.cUserQuiescence < rhs.cUserQuiescence)
						return -1;
					else if(lhs.i32UserLikability > rhs.i32UserLikability)
						return -1;
					else if(lhs.i32UserLikability < rhs.i32UserLikability)
						return 1;
					else if(lhs.cUserLv > rhs.cUserLv)
						return -1;
					else if(lhs.cUserLv < rhs.cUserLv)
						return 1;
					else
						return 0;
				}
				
			}
			// Arrays.sort on objects is stable, so friends that compare as 0 keep their server
			// order.
			Arrays.sort(temp.friendInfo, new friendComparator());
		}
		else
		{
			// This branch repeats the same five counter reads, so a key change must be made in
			// both branches.
			temp.i32Count = 0;
			temp.i32MaxCount = orgData.optInt("TotalCount");
			temp.i32VisitBonusCount = orgData.optInt("VIsitBonusCount");
			temp.i32MaxVisitBonusCount = orgData.optInt("MaxVisitBonusCount");
			temp.i32GiveLoveCount = orgData.optInt("GiveLoveCount");
			temp.i32MaxGiveLove = orgData.optInt("MaxGiveLoveCount");
		}
		
		return temp;
	}
}
