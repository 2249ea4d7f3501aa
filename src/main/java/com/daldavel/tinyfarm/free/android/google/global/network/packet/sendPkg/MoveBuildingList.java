/*
 * Send subclass batching PosiInfo entries for one map; the constructor sets i32Count and allocates
 * dataID with that many slots, each null until assigned, and a negative count throws.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.PosiInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class MoveBuildingList extends Send{
    public int i32MapNo;
    public int i32Count;
    public PosiInfo[] dataID;
    public MoveBuildingList(int i32Count) {
        this.i32Count = i32Count;
        dataID = new PosiInfo[i32Count];
    }
}
