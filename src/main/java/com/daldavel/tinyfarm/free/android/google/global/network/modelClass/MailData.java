/*
 * Holds one received mail or present as sent by the server and builds it from a JSONObject.
 * JSONObjectToMailData reads every number with optInt or optLong, so missing keys give 0, and
 * parses the send date through WTime.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class MailData
{
    // 우편 번호
    public int      i32SendMailID;
    // 우편보낸 유저 번호
    public int      i32SendUserID;
    // 우편보낸 유저 Hub ID
    public long     i64SendHubID;
    // 보낸 후 경과 시간
    public long     i64SendTime;
    // 아이템 여부
    public char     blIsItem;
    public int      i32SendProductNo;
    public int      i32SendGold;
    public int      i32SendCash;
    // 닉네임
    public String   strSendUserName;
    // 보낸 시간
    public WTime dateSendMail;

    public static MailData JSONObjectToMailData(JSONObject jObject) throws JSONException
    {
        MailData mData  = new MailData();
        // GetItem is narrowed to a char flag, which is 0 when the key is missing.
        mData.blIsItem      = (char)jObject.optInt("GetItem");
        mData.i32SendCash   = jObject.optInt("Cash");
        mData.i32SendGold   = jObject.optInt("Gold");
        mData.i32SendMailID = jObject.optInt("PresentIDX");
        mData.i32SendProductNo = jObject.optInt("ProductNo");
        mData.i32SendUserID = jObject.optInt("SendUserNo");
        mData.i64SendHubID  = jObject.optLong("Hub_uid");
        mData.i64SendTime    = jObject.optLong("Interval");
        mData.strSendUserName   = jObject.optString("NickName");
        // An absent or JSON null RegDate yields a default WTime instead of being parsed.
        mData.dateSendMail  = jObject.isNull("RegDate") ? new WTime() : WTime.StringToWTime( jObject.get("RegDate").toString() );

        return mData;
    }
}
