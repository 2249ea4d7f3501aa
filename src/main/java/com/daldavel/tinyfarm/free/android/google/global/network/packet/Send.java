/*
 * Holds request parameters. The constructor sets nothing, so the strings stay null until init.
 * init does not reset i32BuffType, i32MapNo or i32NoticeNo.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet;

public class Send
{
	public int i32UserNo;

	public String strUserID;
	public long i64HubUID;
	public String strVersion;
	public int i32Category;
	public int i32BuffType;
	public int i32Push;
     
	public int i32AnimalNo;
	public int i32AnimalID;
	public int i32CollectionNo;
	public int i32MapNo;  
	public int i32Count;
	public int i32QuestNo;
	public int i32BuildingID;
	public int i32ProductNo;
	public int i32NoticeNo;
	public Send()
	{		
	}
	public void init()
	{
		strVersion = "";
		strUserID = "";
		i32Category = 0;
		i32UserNo = 0;
		i32BuildingID = 0;
		i32AnimalNo = 0;
		i32AnimalID	 = 0;
		i64HubUID = 0;
		i32Count = 0;
		i32CollectionNo = 0;
		i32QuestNo = 0;
		i32Push = 0;
		i32ProductNo =0;
		
		
	}
	
}
