/*
 * Send subclass whose constructor sets mapNo and i32Count and allocates two equal-length,
 * zero-filled int arrays, pIDList and pNoList, each sized to that count.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class StoreInvenList extends Send{
    public int mapNo;
    public int i32Count;
    public int[] pIDList;
    public int[] pNoList;


    public StoreInvenList(int i32Count, int mapNo) {
        this.i32Count = i32Count;
        this.pIDList = new int[i32Count];
        this.pNoList = new int[i32Count];
        this.mapNo = mapNo;
    }
}
