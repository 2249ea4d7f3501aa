package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * Plain result holder with no parser; every field starts at 0.
 */
public class HuntingComplete
{
    // 오브젝트 번호
    public int                 i32BuildingID = 0;
    // 용품번호
    public int                 i32ProductNo = 0;
    // 보상 경험치
    public int                 i32RewardExp = 0;
    // 획득 금액
    public int                 i32RewardGold = 0;
}
