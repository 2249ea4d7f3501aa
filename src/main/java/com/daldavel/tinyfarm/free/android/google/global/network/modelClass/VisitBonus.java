/*
 * Carries the rewards of a visit (gold, cash, love, exp) plus an error code, all read from JSON by
 * the static factory. The constructor's error code of 1 is always overwritten there, and it
 * becomes 0 when the "ErrorCode" key is missing.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitBonus
{
	public int  i32ErrorCode;
	
	public int i32Gold;
	public int i32Cash;
	public int i32Love;
	public int i32Exp;
	public VisitBonus()
	{
		i32ErrorCode = 1;		
	}
 static public VisitBonus JSONObjectToVisitBonus(JSONObject jsonObj) throws JSONException { 
		
	 VisitBonus visitBonus = new VisitBonus();

	 visitBonus.i32ErrorCode = jsonObj.optInt("ErrorCode");
	 visitBonus.i32Gold = jsonObj.optInt("Gold");
	 visitBonus.i32Cash = jsonObj.optInt("Cash");
	 visitBonus.i32Love = jsonObj.optInt("Love");
	 visitBonus.i32Exp = jsonObj.optInt("Exp"); 

	 return  visitBonus;
 }
}
