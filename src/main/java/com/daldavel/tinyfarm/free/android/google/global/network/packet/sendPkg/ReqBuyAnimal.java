/*
 * Public-field Send subclass with a map number, an animal number, an X/Y position and an int
 * i32Restore.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqBuyAnimal extends Send{
	public int i32MapNo;
	public int i32AnimalNo;
	public int i32AnimalPosiX;
	public int i32AnimalPosiY;
	public int i32Restore;
}
