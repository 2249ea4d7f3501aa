/*
 * Plain holder pairing a data id string with a count and a long.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class MyInven
{
    // DataID
    public String dataID;
    // Count
    public int i32Count = 0;
    // middata
    public long midData = 0;
}
