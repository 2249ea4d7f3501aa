/*
 * Holds the fields of a server reply. The constructor runs init, which clears every field except
 * i32Protocol.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet;

public class Recv
{
    public int 			i32ErrorCode;
    public int 			i32ObjectID;
    public int 			i32Protocol;
    public String 		strProtocol;
    public String 		strMsg;
    public char   		charResult;
	
	public Recv()
	{
		init();
	}
	
	public void init()
	{
		i32ErrorCode = 0;
		i32ObjectID = 0;
		strProtocol = "";
		strMsg = "";
		charResult = 0;
	}
}
