/*
 * Holds one animal's mastery progress, parsed from a JSONObject with optInt, so each missing key
 * gives 0.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class MasteryInfo
{
    public int i32AnimalNo;
    
    public int i32GroupAnimalNo;
    public int i32TotalExp;
    public int i32CurExp;
    
    public int i32GetPoint;
    
    public int i32MasteryLv;
    public int i32MaxExp;

    public static MasteryInfo JSONObjectToMasteryInfo(JSONObject jsonObject) throws JSONException
    {
        MasteryInfo mastery = new MasteryInfo();
        
        mastery.i32AnimalNo = jsonObject.optInt("AnimalNo");
        // The level, current-level exp and level cap come from Lv, CurLvExp and MaxLvExp.
        mastery.i32MasteryLv = jsonObject.optInt("Lv");
        mastery.i32CurExp = jsonObject.optInt("CurLvExp");
        mastery.i32MaxExp = jsonObject.optInt("MaxLvExp");
        // The group animal number is read from MainAnimalNo and the total exp from Exp.
        mastery.i32GroupAnimalNo = jsonObject.optInt("MainAnimalNo");
        mastery.i32TotalExp = jsonObject.optInt("Exp");
        mastery.i32GetPoint = jsonObject.optInt("Point");
        
        return mastery;
    }
}
