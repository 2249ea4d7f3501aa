/*
 * Public-field Send subclass naming one animal by i32MapNo and i32AnimalID.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqAnimal extends Send {
    public int i32MapNo;
    public int i32AnimalID;
}
