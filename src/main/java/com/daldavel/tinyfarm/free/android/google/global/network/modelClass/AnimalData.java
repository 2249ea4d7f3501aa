/*
 * Holds one animal's catalogue entry: prices, rewards, costume and size values, and its image and
 * sound file names, built from a server JSON object by the static factory. Each field is copied
 * from a JSON key of the same base name, except the sound names, which come from the "SoundName1"
 * to "SoundName3" keys.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimalData {
	public int i32AnimalNo;
	public int i32Category;	
	public int i32BuyCash;
	public int i32BuyGold;
	public int i32RestoreCash;
	public int i32RestoreGold;
	public int i32ActionGold;
	public int i32ActionExp;
	public int i32AINo1;
	public int i32AINo2;
	public int i32AINo3;
	public short i16Happiness;
	public short i16GrowthTime;
	public short i16CostumeNo1;
	public short i16CostumeNo2;
	public short i16CostumeNo3;
	
	public char cSize1;
	public char cSize2;
	public char cSize3;
	public char cScale1;
	public char cScale2;
	public char cScale3;
	public char cShop;
	public char cLimitLv;
	
	public String strImageFileName1;
	public String strImageFileName2;
	public String strImageFileName3;
	public String strSound1;
	public String strSound2;
	public String strSound3;
	
    /**
     * Numeric keys use optInt, so a missing or non-numeric value becomes 0 and does not fail. The
     * six string keys use getString and throw JSONException when absent, so one missing image or
     * sound name aborts the whole parse.
     */
    public static AnimalData JSONObjectToThis(JSONObject oJson) throws JSONException
    {
    	AnimalData oAnimalData = new AnimalData();
        
    	oAnimalData.i32AINo1 = oJson.optInt("AINo1");
        oAnimalData.i32AINo2 = oJson.optInt("AINo2");
        oAnimalData.i32AINo3 = oJson.optInt("AINo3");
        oAnimalData.i32ActionExp = oJson.optInt("ActionExp");
        oAnimalData.i32ActionGold = oJson.optInt("ActionGold");
        oAnimalData.i32AnimalNo = oJson.optInt("AnimalNo");
        oAnimalData.i32BuyCash = oJson.optInt("BuyCash");
        oAnimalData.i32BuyGold = oJson.optInt("BuyGold");
        oAnimalData.i32RestoreCash = oJson.optInt("RestoreCash");
        oAnimalData.i32RestoreGold = oJson.optInt("RestoreGold");
        oAnimalData.i32Category = oJson.optInt("Category");
        // The short cast keeps only the low 16 bits, so a value above 32767 wraps: 70000 becomes
        // 4464.
        oAnimalData.i16CostumeNo1 = (short) oJson.optInt("CostumeNo1");
        oAnimalData.i16CostumeNo2 = (short) oJson.optInt("CostumeNo2");
        oAnimalData.i16CostumeNo3 = (short) oJson.optInt("CostumeNo3");
        oAnimalData.i16GrowthTime = (short) oJson.optInt("GrowthTime");
        oAnimalData.i16Happiness = (short) oJson.optInt("Happiness");
        oAnimalData.strImageFileName1 = oJson.getString("ImageFileName1");
        oAnimalData.strImageFileName2 = oJson.getString("ImageFileName2");
        oAnimalData.strImageFileName3 = oJson.getString("ImageFileName3");
        // The char cast is unsigned 16-bit, so a negative level such as -1 is stored as 65535.
        oAnimalData.cLimitLv = (char) oJson.optInt("LimitLv");
        oAnimalData.cScale1 = (char) oJson.optInt("Scale1");
        oAnimalData.cScale2 = (char) oJson.optInt("Scale2");
        oAnimalData.cScale3 = (char) oJson.optInt("Scale3");
        oAnimalData.cSize1 = (char) oJson.optInt("Size1");
        oAnimalData.cSize2 = (char) oJson.optInt("Size2");
        oAnimalData.cSize3 = (char) oJson.optInt("Size3");
        oAnimalData.cShop = (char) oJson.optInt("Shop");
        oAnimalData.strSound1 = oJson.getString("SoundName1");
        oAnimalData.strSound2 = oJson.getString("SoundName2");
        oAnimalData.strSound3 = oJson.getString("SoundName3");
    	
    	return oAnimalData;
    }
}
