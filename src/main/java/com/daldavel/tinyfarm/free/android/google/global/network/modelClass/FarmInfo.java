/*
 * Holds one farm plot's growth record as sent by the server and builds it from a JSONObject.
 * JSONObjectToFarmInfo reads the integer fields with optInt, so absent keys give 0. It parses the
 * two growth dates through WTime.StringToWTime and adds one to a positive growth interval. Crop
 * state and ptData are not set here: crop state stays 0 and ptData stays null until a caller fills
 * them.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmInfo
{
    // 생장시간
    public int              i32GrowthInterval = 0;
    // 건물 ID
    public int              i32BuildID = 0;
    // 시드 아이디
    public int              i32SeedNo = 0;
    // 판매 금액
    public int              i32SellGold = 0;
    // 판매 Exp
    public int              i32SellExp = 0;
    // 농작물 상태
    public int              i32CropState = 0;
    // 생장 시작 시간
    public WTime        dateBeginGrowth;
    // 생장 끝 시간
    public WTime        dateEndGrowth;

    // Farm Data
    public FarmData     ptData = null;

    public static FarmInfo JSONObjectToFarmInfo(JSONObject jobject) throws JSONException
    {
        FarmInfo farminfo = new FarmInfo();

        farminfo.i32GrowthInterval  = jobject.optInt("GrowthInterval");
        farminfo.i32BuildID         = jobject.optInt("BuildingID");
        farminfo.i32SeedNo          = jobject.optInt("SeedNo");
        farminfo.i32SellGold        = jobject.optInt("SellGold");
        farminfo.i32SellExp         = jobject.optInt("SellExp");

        // A missing key falls back to a default WTime. Any present value, including a JSON null,
        // is converted with toString and passed to StringToWTime.
        if( jobject.opt("BeginGrowthDate") != null )
        {
            farminfo.dateBeginGrowth = WTime.StringToWTime(jobject.opt("BeginGrowthDate").toString());
        }
        else
        {
            farminfo.dateBeginGrowth = new WTime();
        }

        if( jobject.opt("EndGrowthDate") != null )
        {
            farminfo.dateEndGrowth = WTime.StringToWTime(jobject.opt("EndGrowthDate").toString());
        }
        else
        {
            farminfo.dateEndGrowth = new WTime();
        }

        // A positive interval gains one, so 30 becomes 31; zero and negative values are left as
        // they are.
        if( farminfo.i32GrowthInterval > 0 )
            farminfo.i32GrowthInterval += 1;

        return farminfo;
    }
}
