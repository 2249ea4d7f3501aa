/*
 * A single shared instance, created when the class loads, owns the patch, send, receive and
 * message parts. The constructor builds them and then calls init, which zeroes the state numbers
 * and resets each part.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet;

public class Packet
{
	private static  Packet packet = new  Packet();
	public static Packet getInstance()
	{
		return  packet;
	}
	
	public int i32NetworkState;
    public int i32SendProtocol;	
    public VersionPatch patch;
    public Send         send;
    public Recv         recv;    
    public NetMsg msg;       
	
	private Packet()
	{
	
		patch = new VersionPatch();
		send  = new Send();
	    recv  = new Recv();
	    msg	  = new NetMsg();
		init();
	}
	
	/**
	 * The parts are reset in place, except that msg.init swaps in new objects.
	 */
	public void init()
	{
		i32NetworkState = 0;
		i32SendProtocol	= 0;
		
	    patch.init();
	    send.init();
	    recv.init();	
	    msg.init();
	}	
}
