package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * Plain request holder with no parser; both fields start at 0.
 */
public class ShipBuy
{
    // 오브젝트 번호
    public int     i32BuildingID;
    // 물고기 번호
    public int     i32FishNo;
}
