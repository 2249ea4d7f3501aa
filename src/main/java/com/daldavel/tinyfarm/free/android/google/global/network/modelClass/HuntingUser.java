/*
 * Holds one hunt participant's user number, level and nickname, read from a JSONObject with opt
 * getters, so missing keys give 0 or an empty string and the level is narrowed to char.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class HuntingUser 
{
    // 닉네임
    public String   strName = "";
    // 유저 번호
    public int      i32UserNo = 0;
    // 유저 레벨
    public char     cLv = 0;

    public static HuntingUser JSONObjectToHuntingUser( JSONObject jobject ) throws JSONException
    {
        HuntingUser hu = new HuntingUser();

        hu.i32UserNo    = jobject.optInt("UserNo");
        hu.cLv          = (char)jobject.optInt("Lv");
        hu.strName      = jobject.optString("NickName");

        return hu;
    }
}
