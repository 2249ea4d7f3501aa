/*
 * Holds one inventory entry, with its id, product number and amount read from a JSONObject via
 * optInt, so missing keys give 0.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONObject;

public class InvenData
{
    // 인벤 아이템 번호
    public int i32InvenID = 0;
    // 상품 번호
    public int i32ProductNo = 0;
    // 수량
    public int i32Count = 0;
    
    // 이름
    public String strName;
    // 파일이름
    public String strImageName;

	/**
	 * Name and image name are not filled here and stay null.
	 */
	public static InvenData JSONObjectToInvendata( JSONObject jobject )
	{
		InvenData idata = new InvenData();
		idata.i32InvenID	= jobject.optInt("InventoryID");
		idata.i32ProductNo	= jobject.optInt("ProductNo");
		idata.i32Count		= jobject.optInt("Amount");
		
		return idata;
	}
}
