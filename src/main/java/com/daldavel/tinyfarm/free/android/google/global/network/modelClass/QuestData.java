/*
 * Holds one quest definition as sent by the server and builds it from a JSONObject.
 * JSONObjectToThis requires QuestNo and reads it with getInt. Each other field becomes 0 when its
 * key is absent or JSON null, but a present value that is not a number still throws JSONException.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestData
{
    // 퀘스트 번호
    public int i32QuestNo;
    // 부모 퀘스트 번호
    public int i32ParentQuestNo;
    // 퀘스트 내용 행동코드
    public int i32ActionCode;
    // 타겟번호
    public int i32TargetNo;
    // 행동 최대 갯수
    public int i32MaxActionCount;
    // 요구 레벨제한
    public int i32LimitLv;
    // 보상 골드
    public int i32RewardGold;
    // 보상 캐쉬
    public int i32RewardCash;
    // 보상 경험치
    public int i32RewardExp;
    // 보상 상품 번호
    public int i32RewardProductNo;

    public static QuestData JSONObjectToThis(JSONObject jsonObject) throws JSONException
    {
        QuestData qData = new QuestData();

        // A missing QuestNo throws, so no quest is built without its number.
        qData.i32QuestNo        = jsonObject.getInt("QuestNo");
        // isNull is true for both a missing key and an explicit null, so either case maps to 0
        // before getInt is reached.
        qData.i32ParentQuestNo  = jsonObject.isNull("ParentQuestNo") ? 0 : jsonObject.getInt("ParentQuestNo");
        qData.i32ActionCode     = jsonObject.isNull("ActionCodeNo") ? 0 : jsonObject.getInt("ActionCodeNo");
        qData.i32TargetNo       = jsonObject.isNull("TargetNo") ? 0 : jsonObject.getInt("TargetNo");
        qData.i32MaxActionCount = jsonObject.isNull("MaxActionCount") ? 0 : jsonObject.getInt("MaxActionCount");
        qData.i32LimitLv        = jsonObject.isNull("LimitLv") ? 0 : jsonObject.getInt("LimitLv");
        qData.i32RewardGold     = jsonObject.isNull("RewardGold") ? 0 : jsonObject.getInt("RewardGold");
        qData.i32RewardCash     = jsonObject.isNull("RewardCash") ? 0 : jsonObject.getInt("RewardCash");
        // Reward exp comes from the RewardXP key.
        qData.i32RewardExp      = jsonObject.isNull("RewardXP") ? 0 : jsonObject.getInt("RewardXP");
        qData.i32RewardProductNo = jsonObject.isNull("RewardProductNo") ? 0 : jsonObject.getInt("RewardProductNo");

        return qData;
    }
}
