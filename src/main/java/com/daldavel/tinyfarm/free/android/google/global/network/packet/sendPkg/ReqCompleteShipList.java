/*
 * Send subclass whose constructor sets i32Count and allocates the int array dataID of that length,
 * zero-filled; a negative count throws NegativeArraySizeException.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqCompleteShipList extends Send {
    public int i32MapNo;
    public int i32Count;
    public int[] dataID;

    public ReqCompleteShipList(int i32Count) {
        this.i32Count = i32Count;
        this.dataID = new int[i32Count];
    }
}
