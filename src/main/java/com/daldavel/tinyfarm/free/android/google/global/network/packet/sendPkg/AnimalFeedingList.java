/*
 * Send subclass whose constructor sets i32Count and sizes the zero-filled int array dataID to
 * match; a negative count throws NegativeArraySizeException.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class AnimalFeedingList extends Send{
    public int i32MapNo;
    public int i32Count;
    public int[] dataID;

    public AnimalFeedingList(int i32Count) {
        this.i32Count = i32Count;
        dataID = new int[i32Count];
    }
}
