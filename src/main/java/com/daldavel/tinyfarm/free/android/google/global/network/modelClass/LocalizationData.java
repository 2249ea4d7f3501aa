/*
 * Plain holder for one localized string entry: key, category, type, language and text.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class LocalizationData
{
	public int 		i32KeyNo;
	public int 		i32Category;
	public int 		i32Type;
	public String	strLang;
	public String 	strString;
}
