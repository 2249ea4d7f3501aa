/*
 * Holds one friend's profile as sent by the server and builds it from a JSONObject. Small numeric
 * fields such as level and state are read with optInt and narrowed to char, the nickname is read
 * with optString, and the bonus date goes through WTime.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfo
{
    public int              i32UserNo;      // 유저 번호

    public char             cUserLv;        // 유저 레벨
    public char             cUserHouseLv;
    public char             cUserHunting;
    public char             cUserState;     // 유저 접속상태

    public long             i64hub_uid;

    public String           strNickName;
    public char             cUserQuiescence;
    public char             cUserNewfriend;

    public int              i32UserLikability;
    public WTime        dateBonus;


    public FriendInfo()
    {
        dateBonus = new WTime();
    }


    public static FriendInfo JSONObjectToFriendInfo(JSONObject jobject) throws JSONException
    {
        FriendInfo finfo = new FriendInfo();

        finfo.i32UserNo     = jobject.optInt("UserNo");

        // Casting to char keeps the low 16 bits, so values from 0 to 65535 survive unchanged; a
        // missing key gives 0.
        finfo.cUserLv       = (char)jobject.optInt("Lv");
        finfo.cUserHouseLv  = (char)jobject.optInt("BuildingLv");
        finfo.cUserHunting  = (char)jobject.optInt("JoinHunting");
        finfo.cUserState    = (char)jobject.optInt("State");

        finfo.i64hub_uid    = jobject.optLong("hub_uid");

        finfo.strNickName   = jobject.optString("NickName");
        finfo.i32UserLikability = jobject.optInt("Likability");
        finfo.cUserQuiescence   = (char)jobject.optInt("Quiescence");
        // The new-friend flag is always cleared here, whatever the JSON holds.
        finfo.cUserNewfriend    = 00;
        // isNull is true for both an absent key and a JSON null, and either case gives a default
        // WTime.
        finfo.dateBonus     = jobject.isNull("BonusDate") ? new WTime() : WTime.StringToWTime(jobject.get("BonusDate").toString());
        return finfo;
    }
}
