/*
 * Public-field Send subclass holding a map number and two animal IDs, i32AnimalID_0 and
 * i32AnimalID_1.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class MateAnimal extends Send{
    public int i32MapNo;
    public int i32AnimalID_0;
    public int i32AnimalID_1;
}
