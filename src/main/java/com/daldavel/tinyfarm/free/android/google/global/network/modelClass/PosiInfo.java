package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * Plain position holder; the flip value is an int, not a char.
 */
public class PosiInfo
{
    // 오브젝트 번호
    public int                 i32ID = 0;
    // 오브젝트 위치 X 좌표
    public int                 i32PosiX = 0;
    // 오브젝트 위치 Y 좌표
    public int                 i32PosiY = 0;
    // 오브젝트 Flip
    public int                 cFlip = 0;
}
