/*
 * Holds one hunter's catalog entry as sent by the server and builds it from a JSONObject.
 * JSONObjectToThis reads every field with getInt or getString. A missing key, or a value that
 * cannot be coerced, throws JSONException and no object is returned.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class HunterData
{
    // 행동 경험치
    public int      i32ActionExp    = 0;
    /**
     * Filled from the AnimalNo key.
     */
    public int      i32HuntAnimalNo = 0;
    // 플레이 이미지 번호
    public int      i32ImageIndex   = 0;
    // 제한 레벨
    public int      i32BeginLimitLv = 0;
    // 구매가 ( Cash )
    public int      i32BuyCash      = 0;
    // 구매가 ( Gold )
    public int      i32BuyGold      = 0;
    // 최대 레벨
    public int      i32EndLimitLv   = 0;
    // 헌터 번호
    public int      i32HunterNo     = 0;
    // 헌팅 시간
    public int      i32HuntingTime  = 0;
    // 수량 Min
    public int      i32MinNumber    = 0;
    // 수량 Max
    public int      i32MaxNumber    = 0;
    // 대기 시간
    public int      i32WaitingTime;
    // 보상금액
    public int      i32RewardGold;
    // 보상금액 확율
    public int      i32RewardGoldPersent;
    // 플레이 이미지 로드용 파일 이름
    public String   strImageFileName;

    /**
     * Each key is required, and the first absent one aborts the whole parse, leaving the caller to
     * handle the JSONException.
     */
    public static HunterData JSONObjectToThis(JSONObject jsonObject) throws JSONException
    {
        HunterData hd = new HunterData();

        hd.i32ActionExp     = jsonObject.getInt("ActionExp");
        hd.i32HuntAnimalNo  = jsonObject.getInt("AnimalNo");
        // The image index comes from the AnimationNo key.
        hd.i32ImageIndex    = jsonObject.getInt("AnimationNo");
        hd.i32BeginLimitLv  = jsonObject.getInt("BeginLimitLv");
        hd.i32BuyCash       = jsonObject.getInt("BuyCash");
        hd.i32BuyGold       = jsonObject.getInt("BuyGold");
        hd.i32EndLimitLv    = jsonObject.getInt("EndLimitLv");
        hd.i32HunterNo      = jsonObject.getInt("HunterNo");
        hd.i32HuntingTime   = jsonObject.getInt("HuntingTime");
        hd.i32MinNumber     = jsonObject.getInt("MinNumber");
        hd.i32MaxNumber     = jsonObject.getInt("MaxNumber");

        hd.i32WaitingTime   = jsonObject.getInt("WaitingTime");
        hd.i32RewardGold    = jsonObject.getInt("RewardGold");
        // The server key is RewardGoldProb, and its value is stored as given, with no scaling or
        // range check.
        hd.i32RewardGoldPersent = jsonObject.getInt("RewardGoldProb");

        hd.strImageFileName = jsonObject.getString("ImageFileName");

        return hd;
    }
}
