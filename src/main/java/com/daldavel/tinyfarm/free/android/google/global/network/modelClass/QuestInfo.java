/*
 * Holds a player's progress on one quest and builds it from a JSONObject, reading counts and flags
 * with optInt. ptData and the client state are not set here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestInfo
{
    public int             i32QuestNo;
    
    // 퀘스트 진행수치 ( 몇번째 진행이 되었던가 확인 )
    public int             i32ActionCount;
    // 퀘스트 진행중 최대 갯수
    public int             i32MaxActionCount;

    // 퀘스트 클리어 상태
    public int             i32Complete;
    // 퀘스트 튜토리얼 상태
    public int             i32Tutorial;
    
    // 클라이언트 상태
    public int              i32ClientState;
    
    // 제한시간
    public long              i64LimitDate;

    // QuestData
    public QuestData        ptData = null;

    public static QuestInfo JSONObjectToQuestInfo(JSONObject jsonObject) throws JSONException
    {
        QuestInfo qInfo = new QuestInfo();

        qInfo.i32QuestNo        = jsonObject.optInt("QuestNo");
        qInfo.i32ActionCount    = jsonObject.optInt("ActionCount");
        qInfo.i32MaxActionCount = jsonObject.optInt("MaxActionCount");

        qInfo.i32Complete       = jsonObject.optInt("Complete");
        qInfo.i32Tutorial       = jsonObject.optInt("Tutorial");

        long diff = jsonObject.optLong("LimitDate");
        // Negative limits are clamped to 0, so -5 becomes 0 and 300 stays 300.
        if( diff < 0 ) diff = 0;
        // Checked after the clamp, so a missing or null LimitDate always ends as -10, which marks
        // no time limit.
        if( jsonObject.isNull("LimitDate") == true ) diff = -10L;// 제한 시간 없음
        qInfo.i64LimitDate = diff;

        return qInfo;
    }
}
