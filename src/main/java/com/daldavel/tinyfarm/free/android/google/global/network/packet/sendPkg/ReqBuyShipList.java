/*
 * Send subclass batching ShipBuy entries for one map; the constructor sets i32Count and allocates
 * dataID with that many slots, leaving each null until assigned, and a negative count throws
 * NegativeArraySizeException.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.ShipBuy;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqBuyShipList extends Send {
    public int i32MapNo;
    public int i32Count;
    public ShipBuy[] dataID;

    public ReqBuyShipList(int i32Count) {
        this.i32Count = i32Count;
        dataID = new ShipBuy[i32Count];
    }
}
