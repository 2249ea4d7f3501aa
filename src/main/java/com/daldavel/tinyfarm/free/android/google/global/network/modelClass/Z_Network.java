/*
 * Declares an empty class with no fields or methods.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class Z_Network
{
	
	
}
