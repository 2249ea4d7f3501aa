package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * myInven is created together with the list, so it starts non-null.
 */
public class InvenList
{
    // INVEN 최대 아이템 갯수
    public int              i32MaxCount = 0;
    // INVEN 페이지 갯수
    public int              i32PageCount = 0;
    // 현재 페이지 번호
    public int              i32Page = 0;
    // 클릭한 인덱스
    public int              i32ClickIndex = 0;
    
    // INVEN 아이템 데이타
    public MyInven 			myInven = new MyInven();
}
