/*
 * Holds one active hunt as sent by the server and builds it from a JSONObject.
 * JSONObjectToHunterInfo reads the ids and reward figures with optInt. It turns the
 * JoinHuntingMember array into HuntingUser objects through HuntingUser.JSONObjectToHuntingUser,
 * adds one to a positive interval, and parses the start and end dates with WTime. ptData is left
 * null here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HunterInfo
{
    // 헌팅시간
    public int              i32HuntingInterval;
    // 건물 ID
    public int              i32BuildingID = 0;
    // 헌터 ID
    public int              i32HunterNo = 0;
    // 보상금액
    public int              i32RewardGold = 0;
    // 보상금액 확율
    public int              i32RewardGoldPersent = 0;

    // 시작 시간
    public WTime        dateBeginHunting = null;
    // 종료 시간
    public WTime        dateEndHunting = null;

    /**
     * Stays null when the server sends no member list.
     */
    public HuntingUser []   huntingUser = null;
    // Hunter Data
    public HunterData       ptData = null;

    public static HunterInfo JSONObjectToHunterInfo(JSONObject jsonObject) throws JSONException
    {
        HunterInfo HI = new HunterInfo();

        HI.i32BuildingID    = jsonObject.optInt("BuildingID");
        HI.i32HunterNo      = jsonObject.optInt("HunterNo");
        HI.i32RewardGold    = jsonObject.optInt("RewardGold");
        HI.i32RewardGoldPersent = jsonObject.optInt("RewardGoldProb");
        HI.i32HuntingInterval = jsonObject.optInt("HuntingInterval");

        // Skips the array when the key is absent or JSON null; an empty array yields a zero-length
        // array, not null.
        if( jsonObject.isNull("JoinHuntingMember") != true )
        {
            JSONArray jArr = jsonObject.getJSONArray("JoinHuntingMember");
            // 할당
            int length = jArr.length();
            HI.huntingUser = new HuntingUser[length];
            // Json Parse
            for( int i = 0 ; i < length ; ++i )
            {
                HI.huntingUser[i] = HuntingUser.JSONObjectToHuntingUser( jArr.getJSONObject(i) );
            }
        }

        // Same padding as the farm interval: 120 becomes 121 and zero stays zero.
        if( HI.i32HuntingInterval > 0 )
            HI.i32HuntingInterval += 1;

        HI.dateBeginHunting = jsonObject.isNull("BeginHuntingDate") ? new WTime() : WTime.StringToWTime( jsonObject.get("BeginHuntingDate").toString() );
        HI.dateEndHunting = jsonObject.isNull("EndHuntingDate") ? new WTime() : WTime.StringToWTime( jsonObject.get("EndHuntingDate").toString() );

        return HI;
    }
}
