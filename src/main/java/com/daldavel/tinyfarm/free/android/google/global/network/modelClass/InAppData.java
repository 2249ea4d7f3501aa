/*
 * Holds one in-app store product as sent by the server and builds it from a JSONObject. The
 * animation, product number, type, value, price, image, name and product id are required and are
 * read with getInt or getString. The discount, bonus, New and Sale fields are optional and default
 * to 0.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppData
{
    // 이미지 번호
    public int   i32AniNo;
    // 상품(아이템) 번호
    public int   i32ProductNo;
    // 구매타입
    public int   i32ProductType;
    // 판매가격
    public int   i32ProductValue;
    // 할인전가격
    public int   i32ProductBeforePrice;
    // 보너스 금액
    public int   i32ProductBonus;
    // New
    public char    byProductNew;
    // Sale
    public char    byProductSale;
    // 가격
    public String strProductPrice;
    // Image File Name
    public String strImageFileName;
    // Product Name
    public String strProductName;
    // Product ID
    public String strProductID;

    public static InAppData JSONObjectToThis(JSONObject jsonObject) throws JSONException
    {
        InAppData iad = new InAppData();

        // Any missing required key throws JSONException before the object is returned.
        iad.i32AniNo                = jsonObject.getInt("AnimationNo");
        iad.i32ProductNo            = jsonObject.getInt("ProductNo");
        iad.i32ProductType          = jsonObject.getInt("Type");
        iad.i32ProductValue         = jsonObject.getInt("Value");
        iad.i32ProductBeforePrice   = jsonObject.optInt("BeforePrice");
        iad.i32ProductBonus         = jsonObject.optInt("Bonus");
        // New and Sale are narrowed to char, keeping the server's integer flag value.
        iad.byProductNew            = (char)jsonObject.optInt("New");
        iad.byProductSale           = (char)jsonObject.optInt("Sale");
        // Price stays the server's string, separate from the integer Value.
        iad.strProductPrice         = jsonObject.getString("Price");
        iad.strImageFileName        = jsonObject.getString("ImageFileName");
        iad.strProductName          = jsonObject.getString("Name");
        iad.strProductID            = jsonObject.getString("ProductID");

        return iad;
    }
}
