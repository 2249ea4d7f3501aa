package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * The hunter number array has a fixed length of 10, regardless of i32HunterCount.
 */
public class HunterShopList
{
    // 헌터 갯수
    public int      i32HunterCount = 0;
    // 헌터 번호 목록
    public int[]    i32Hunter = new int[10];
}
