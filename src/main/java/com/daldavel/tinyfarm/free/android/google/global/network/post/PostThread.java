/*
 * A single background thread polls every 75 ms and, once waitingState has been cleared, hands the
 * stored JSON response to the ServerPost that stored it. Callers take tickets from
 * getWaitingTicket, which appends them to waitingBoard. The head ticket is removed after each
 * dispatch, and the thread goes idle again. The order that triggers one dispatch is setResult
 * first, then setWaitingState(false). A result whose Protocol maps to one of six listed orders
 * goes to success, any other goes to success_Cparser, and a null result goes to fail.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PostThread extends Thread {

	
	public static final int NO_WAITING_COUNT = 0;
	/**
	 * Eagerly created singleton; the constructor is private, so getInstance is the only way to
	 * reach it.
	 */
	private static PostThread pThread = new PostThread();
	
	private ServerPost sPost;
	private JSONObject result;
	/**
	 * True means idle; run only dispatches while this is false.
	 */
	private boolean waitingState;
	/**
	 * Starts at 1 because the first ticket handed out is always NO_WAITING_COUNT (0).
	 */
	private int waitingCount;

	/**
	 * FIFO of issued tickets; index 0 is the one currently being served.
	 */
	private ArrayList<Integer> waitingBoard = new ArrayList<Integer>();
	
	private PostThread() {
		waitingState = true;
		waitingCount = 1;
	}
	
	public synchronized int getWaitingCount() { return waitingCount; }
	public void setResult( ServerPost serverPost, JSONObject result ) {
		sPost = serverPost;
		this.result = result;
	}
	
	/**
	 * Example: on an empty board the call returns 0 and the board becomes [0]. The next call
	 * returns 1, with board [0,1] and waitingCount 2, and the call after that returns 2. Once the
	 * board empties again, the next ticket is 0 while waitingCount keeps its value.
	 */
	public synchronized int getWaitingTicket() {
		int ticket = 0;
		if( waitingBoard.isEmpty() ) {
			waitingBoard.add( NO_WAITING_COUNT );
		}
		else {
			ticket = waitingCount;
			waitingBoard.add( waitingCount++ );
		}
		return ticket;
	}
	
	public synchronized int peekWaitingBoard() {
		// ArrayList.get(0) throws IndexOutOfBoundsException when the board is empty; the same
		// holds for pollWaitingBoard.
		return waitingBoard.get(0).intValue(); 
	}
	
	public synchronized int pollWaitingBoard() {
		int ret = waitingBoard.get(0).intValue();
		waitingBoard.remove(0);
		return ret;
	}
	
	public synchronized void setWaitingState( boolean state ) { this.waitingState = state; }
	
	public static PostThread getInstance() { return pThread; }
	
	@Override
	public void run() {
		
		while( true ) {
			
			try {
				// The sleep sets the polling latency; an interrupt is only printed and the loop
				// carries on.
				sleep(75);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			if( !this.waitingState ) {

				if( result != null ) {

					try {
						String strJSONProtocol = result.getString("Protocol");

						// These protocols are handled on the Java side; all others go to the native parser
						if( GlobalVariables.STR_PROTOCOL.getOrderByName( strJSONProtocol ) == GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_VERSION_CHECK.getOrder()			|| 
							GlobalVariables.STR_PROTOCOL.getOrderByName( strJSONProtocol ) == GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_CHECK_ADDITION_DOWNLOAD.getOrder()	||
							GlobalVariables.STR_PROTOCOL.getOrderByName( strJSONProtocol ) == GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_INAPP_RECIEPT_GOOGLE_CHINA.getOrder()	||
							GlobalVariables.STR_PROTOCOL.getOrderByName( strJSONProtocol ) == GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_LOGIN.getOrder()						||
							GlobalVariables.STR_PROTOCOL.getOrderByName( strJSONProtocol ) == GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_INAPP_CONFIRM_TSTORE.getOrder()	||
							GlobalVariables.STR_PROTOCOL.getOrderByName( strJSONProtocol ) == GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_INAPP_CONFIRM_OLLEH.getOrder()
							
						) {
							sPost.success( result );
						} else {
							sPost.success_Cparser( result );
						}
					} catch (JSONException e) {
						Log.e( "ERROR", "JSON PARSING ERROR" );
						e.printStackTrace();
						
						// A response that cannot be read is reported to the native side as a
						// received packet with the error protocol and code -60, then the network
						// event is raised.
						ServerPost.nativeSetPacketState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );
						ServerPost.nativeSetPacketRecvProtocol( GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_ERROR.getOrder() );
						ServerPost.nativeSetPacketRecvErrorCode( -60 );
						ServerPost.nativeCallNetworkEvent();
						
					} 
				} else {
					Log.d( "NETWORK", "SPOST ERROR" );
					sPost.fail();
				}
				
				// Removing the head ticket lets the next waiter's ticket reach the front;
				// resetting the state afterwards stops the same result being dispatched again.
				pollWaitingBoard();
				setWaitingState( true );
				
			}

		}
	}
	
}
