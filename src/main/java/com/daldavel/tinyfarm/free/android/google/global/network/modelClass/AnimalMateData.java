/*
 * Describes one breeding rule: two parent animal numbers, the resulting product number, and the
 * gold it costs, read from a server JSON object.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimalMateData {
	public int i32Animal1;
	public int i32Animal2;
	public int i32Baby;
	public int i32MateGold;
	
	public AnimalMateData()
	{
		i32Animal1 = 0;
		i32Animal2 = 0;
		i32Baby = 0;
		i32MateGold = 0;
	}

	/**
	 * All four keys are read with getInt, so a missing or non-numeric value throws JSONException.
	 * "ProductNo" fills i32Baby.
	 */
	public static AnimalMateData JSONObjectToThis(JSONObject oJson) throws JSONException
    {
		AnimalMateData oAnimalMateData = new AnimalMateData();
        oAnimalMateData.i32Animal1 = oJson.getInt("AnimalNo1");
        oAnimalMateData.i32Animal2 = oJson.getInt("AnimalNo2");
        oAnimalMateData.i32Baby = oJson.getInt("ProductNo");
        oAnimalMateData.i32MateGold = oJson.getInt("BreedingGold");
    	
    	return oAnimalMateData;
    }
}
