package com.daldavel.tinyfarm.free.android.google.global.network.post;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalMateData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CashData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CollectionData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.InAppData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.InvenData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MailData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.VisitBonus;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.WTime;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.WallData;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.FriendList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.SearchMember;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerPost extends Thread {
	public enum TPOSTSTATUS {
		kPostStatusOK,
		kPostStatusConnectionFailed,
		kPostStatusFailed
	}
	
	public static final String	SERVER_URL				= "gmate.daldavel.net/gmate/iphone/";
	private static AsyncHttpClient client = new AsyncHttpClient();			// packet sending object
	private String sub_URL;													// end of the packet sending url
	private RequestParams params;											// packet informations
	
	protected MainActivity mainActivity;
	public boolean debuggable;												// debugging flag

	private	int			i32SendProtocol;									// packet sending protocol num
	
	protected Thread pThread;
	private int waitingNumber = 0;
	private AsyncResponseHandler responseHandler = new AsyncResponseHandler();		// packet receiving object
	protected	String	strJSONResult;											// Success or Failure
	protected	String	strJSONProtocol;										// packet receiving protocol name
	protected	String	strJSONMsg;												// message data

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	// constructor
	public ServerPost() {
		this.pThread = PostThread.getInstance();
		if (!this.pThread.isAlive()) this.pThread.start();
		
		debuggable = MainActivity.getAppIsDebuggable();
	}

	// operations on thread process
	public void run() {
		super.run();
		
		this.i32SendProtocol = GlobalVariables.packet.i32SendProtocol;
		String			URL;
		
		URL = "https://" + System.getProperty("game.serverUrl", SERVER_URL) + sub_URL;
		if (debuggable) Log.d("NETWORK", URL);

		if (params == null) 
			client.post(URL, responseHandler);
		else {
			if (debuggable) Log.d("NETWORK", params.toString());
			client.post(URL, params, responseHandler);
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_SENDING.getOrder());
	}

	// method call for sending a packet
	public boolean	request(String sub_url, RequestParams request_params) {
		this.sub_URL = sub_url;
		this.params = request_params;
		Thread t = new Thread(this);
		t.start();
	
		return true;
	}

	// handles server responses, waiting for this request's turn on the post thread
	private class	AsyncResponseHandler extends JsonHttpResponseHandler {
		@Override
		public void onStart() {
			if (debuggable) Log.d("NETWORK", "Packet Send");
		}

		@Override
		public void onSuccess(JSONObject response) {
			if (debuggable) Log.d("NETWORK", "SUCCEED packet send & response");
			waitingNumber = ((PostThread)pThread).getWaitingTicket();
			if (waitingNumber != 0) {
				int boardNumber;
				do {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					boardNumber = ((PostThread)pThread).peekWaitingBoard();
				} while (boardNumber !=waitingNumber);
			}
			
			((PostThread)pThread).setResult(ServerPost.this, response);
			((PostThread)pThread).setWaitingState(false);
		}
		
		@Override
		public void onFailure(Throwable e) {
			if (debuggable) Log.d("NETWORK", "FAILURE packet send & response : " + GlobalVariables.NET_PROTOCOL.getNetProtocol(i32SendProtocol ).name());
			waitingNumber = ((PostThread)pThread).getWaitingTicket();
			if (waitingNumber != 0) {
				int boardNumber;
				do {
					try {
						Thread.sleep(50);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
					boardNumber = ((PostThread) pThread).peekWaitingBoard();
				} while (boardNumber != waitingNumber);
			}
			
			((PostThread)pThread).setResult(ServerPost.this, null);
			((PostThread)pThread).setWaitingState(false);
		}
		
		@Override
		public void onFinish() {
			Log.d("NETWORK", "HTTP finish");
		}
	}

	public void callNetworkEvent() {
	}
	
	// setting necessary datas for success event call
	protected void success(JSONObject jsonResponse) throws JSONException {
		// json data check (for debugging)
		if (debuggable) {
			String[] str_array = jsonResponse.toString(4).split("\n");
			for (int i = 0; i < str_array.length; i++) {
				Log.d("NETWORK", str_array[i]);
			}
		}
		
		this.strJSONResult  = jsonResponse.getString("Result");
		this.strJSONProtocol= jsonResponse.getString("Protocol");
		this.strJSONMsg		= jsonResponse.getString("Message");

		// setting packet information
		GlobalVariables.packet.recv.i32Protocol = GlobalVariables.STR_PROTOCOL.getOrderByName(strJSONProtocol);
		GlobalVariables.packet.recv.strProtocol = strJSONProtocol;
		GlobalVariables.packet.recv.strMsg		= strJSONMsg;
		
		// packet state setting
		if (this.strJSONResult.equals("Success")) {
			GlobalVariables.packet.recv.charResult = '\u0001';
		} else {
			GlobalVariables.packet.recv.charResult = '\0';
			int i32ErrorNo = jsonResponse.optInt("ErrorNo");
			nativeSetPacketRecvErrorCode(i32ErrorNo);
		}
		
		// pass received packet to native side
		nativeSetPacketRecvProtocol(GlobalVariables.packet.recv.i32Protocol);
		nativeSetPacketRecvMsg(GlobalVariables.packet.recv.strMsg);
		nativeSetPacketRecvCharResult(GlobalVariables.packet.recv.charResult);
	}

	// send result JSONContaions to c parser
	protected void success_Cparser(JSONObject jsonResponse) throws JSONException {
		// json data check (for debugging)
		if (debuggable) {
			String[] str_array = jsonResponse.toString(4).split("\n");
			for (int i = 0; i < str_array.length; i++) {
				Log.d("NETWORK", str_array[i]);
			}
		}
		
		Charset c			= Charset.forName("UTF-8");
		CharsetEncoder enc	= c.newEncoder();
		enc.onMalformedInput(CodingErrorAction.IGNORE);
		enc.onUnmappableCharacter(CodingErrorAction.IGNORE);

		synchronized(byteBuff) {
			try {
				CharBuffer charBuff = CharBuffer.wrap(jsonResponse.toString().toCharArray());
				byteBuff		= enc.encode(charBuff);
			} catch (CharacterCodingException e) {
				Log.e("ERROR", e.getMessage());
				e.printStackTrace();
			}

			if (byteBuff.limit() != 0) {
				nativeCallJanssonParser(byteBuff.array(), byteBuff.limit());
				nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
				nativeCallNetworkEvent();
			}
		}
	}
	
	protected void fail() {
		// packet state setting
		GlobalVariables.NET_PROTOCOL protocol = GlobalVariables.NET_PROTOCOL.getNetProtocol(i32SendProtocol);
		switch (protocol) {
			// when server is dead, process without proclosewall
			case NET_PROTOCOL_SERVER_CHECK:
			case NET_PROTOCOL_VERSION_CHECK:
			case NET_PROTOCOL_JOIN:
			case NET_PROTOCOL_LOGIN:
			case NET_PROTOCOL_REQ_BUILDING_DATA:				
			case NET_PROTOCOL_REQ_BUILDING:
			case NET_PROTOCOL_REQ_ANIMAL_DATA:
			case NET_PROTOCOL_REQ_ANIMAL:
			case NET_PROTOCOL_REQ_ANIMAL_MATE_DATA:
			case NET_PROTOCOL_REQ_FARM_DATA:
			case NET_PROTOCOL_REQ_FARM:
			case NET_PROTOCOL_REQ_HUNTER_DATA:
			case NET_PROTOCOL_REQ_HUNTER:
			case NET_PROTOCOL_REQ_COLLECTION_DATA:
			case NET_PROTOCOL_GET_MASTERY_INFO:
			case NET_PROTOCOL_REQ_QUEST_DATA:
			case NET_PROTOCOL_GET_QUEST_INFO:
			case NET_PROTOCOL_REQ_NEW_QUEST:
			case NET_PROTOCOL_COMPLETE_NEW_QUEST:
			case NET_PROTOCOL_COMPLETE_QUEST:
			case NET_PROTOCOL_INIT_ACCOUNT: 
			case NET_PROTOCOL_SET_OPTION:
			case NET_PROTOCOL_REQ_INAPP_PRODUCTS:
			case NET_PROTOCOL_REQ_INAPP_DATA:
			case NET_PROTOCOL_REQ_INAPP_PURCHASE:
			case NET_PROTOCOL_INAPP_RECIEPT_AD:
			case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE:	
			case NET_PROTOCOL_CHECK_GIFT:
			case NET_PROTOCOL_REQ_GIFT_INAPP_PURCHASE_GOOGLE:
			case NET_PROTOCOL_GET_GIFT_LIST:
			case NET_PROTOCOL_CONFIRM_GIFT:
			case NET_PROTOCOL_RECIEPT_START_AD:	
			case NET_PROTOCOL_RECIEPT_CONFIRM_AD:
			case NET_PROTOCOL_INAPP_PRESENT_RECIEPT_AD:
			case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE_CHINA:		//china googleplay
			case NET_PROTOCOL_INAPP_START_TSTORE:				//T store
			case NET_PROTOCOL_INAPP_CONFIRM_TSTORE:
			case NET_PROTOCOL_INAPP_START_OLLEH:				//olleh
			case NET_PROTOCOL_INAPP_CONFIRM_OLLEH:
				nativeSetPacketState(GlobalVariables.NET_STATE.NET_STATE_CONNECT_FAIL.getOrder());
				this.strJSONProtocol = "Error";
				nativeSetPacketRecvProtocol(GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_ERROR.getOrder());
				nativeSetPacketRecvErrorCode(-3);
				nativeCallNetworkEvent();
				break;
			// except above case, process with proclosewall
			case NET_PROTOCOL_BUY_BUILDING:
			case NET_PROTOCOL_UPGRADE_BUILDING:
			case NET_PROTOCOL_CHECK_BUILDING:
			case NET_PROTOCOL_MOVE_BUILDING:
			case NET_PROTOCOL_MOVE_BUILDING_LIST:
			case NET_PROTOCOL_SELL_BUILDING:
			case NET_PROTOCOL_GET_BUILDING_INFO:
			case NET_PROTOCOL_COMPLETE_BUILDING:
			case NET_PROTOCOL_BUY_ANIMAL:
			case NET_PROTOCOL_FEEDING_ANIMAL:
			case NET_PROTOCOL_FEEDING_ANIMAL_LIST:
			case NET_PROTOCOL_LOVE_ANIMAL:
			case NET_PROTOCOL_GROWTH_ANIMAL:
			case NET_PROTOCOL_SELL_ANIMAL:
			case NET_PROTOCOL_CONFIRM_LOVE_ANIMAL:
			case NET_PROTOCOL_MOVE_ANIMAL:
			case NET_PROTOCOL_MOVE_ANIMAL_LIST:
			case NET_PROTOCOL_GET_ANIMAL_INFO:
			case NET_PROTOCOL_MATE_ANIMAL:
			case NET_PROTOCOL_BUY_FARM:
			case NET_PROTOCOL_BUY_FARM_LIST:
			case NET_PROTOCOL_COMPLETE_FARM:
			case NET_PROTOCOL_COMPLETE_FARM_LIST:
			case NET_PROTOCOL_GET_FARM_INFO:
			case NET_PROTOCOL_USE_FARM_CASH:
			case NET_PROTOCOL_REQ_FRIEND:
			case NET_PROTOCOL_ADD_FRIEND:
			case NET_PROTOCOL_DEL_FRIEND:
			case NET_PROTOCOL_SEARCH_MEMBER:
			case NET_PROTOCOL_RANDOM_MEMBER:
			case NET_PROTOCOL_BUY_HUNTER:
			case NET_PROTOCOL_COMPLETE_HUNT:
			case NET_PROTOCOL_GET_MYHUNTERSHOP:
			case NET_PROTOCOL_GET_HUNTER_INFO:
			case NET_PROTOCOL_USE_HUNT_CASH:
			case NET_PROTOCOL_REQ_MAIL:
			case NET_PROTOCOL_DEL_MAIL:
			case NET_PROTOCOL_SEND_GIFT:
			case NET_PROTOCOL_REQ_INVEN:
			case NET_PROTOCOL_USE_INVEN:
			case NET_PROTOCOL_USE_INVEN_BUILDING:
			case NET_PROTOCOL_USE_INVEN_ANIMAL:
			case NET_PROTOCOL_STORE_ANIMAL:
			case NET_PROTOCOL_TAKEOUT_ANIMAL:
			case NET_PROTOCOL_GET_ANIMAL_BARN:
			case NET_PROTOCOL_WRITE_WALL:
			case NET_PROTOCOL_GET_WALL:
			case NET_PROTOCOL_DEL_WALL:
			case NET_PROTOCOL_REQ_CASH_DATA:
			case NET_PROTOCOL_BUY_CASH:
			case NET_PROTOCOL_FACEBOOK_LIKE:
			case NET_PROTOCOL_REQ_LOCALIZATION_DATA:
			case NET_PROTOCOL_GET_MEMBER_DATA:
			case NET_PROTOCOL_AD_BONUS:
			case NET_PROTOCOL_CHECK_ADDITION_DOWNLOAD:
			case NET_PROTOCOL_REFRESH_MYHUNTERSHOP:
			case NET_PROTOCOL_KEEP_INVEN_BUILDING:
			case NET_PROTOCOL_KEEP_INVEN_LIST:
				nativeCallproCloseOfferWall();
				break;
			default:
				break;
		}
	}
	
////////////////////////////////////////////////////////////////

	private static ByteBuffer byteBuff = ByteBuffer.allocate(0);		//data container for JSONparse


//////////////////////////////////////////////////////////////

	protected static native void nativeSetNetworkState(int netState);						// setting network connecting state
	protected static native void nativeSetNetworkProstateState(int netState);
	protected static native void nativeSetPacketState(int packetState);								
	protected static native void nativeSetPacketPatchFileCount(int i32Count);
	protected static native void nativeSetPacketMsgCheckServer(int i32Time, String strMoney, String strBuildingEnergy);
	protected static native void nativeSetPacketMsgAnimalData(int i32AnimalLength, AnimalData[] animalDatas);
	protected static native void nativeSetPacketMsgBuildingData(int i32BuildingLength, BuildingData[] buildingDatas);
	protected static native void nativeSetPacketMsgCollectionData(int i32CollectionLength, CollectionData[] collectionDatas);
	protected static native void nativeSetPacketMsgCheckVerisonBlNeedUpdate(char blUpdate);
	protected static native void nativeSetPacketMsgFarmData(int i32FarmLength, FarmData[] farmDatas);
	protected static native void nativeSetPacketMsgHunterData(int i32HunterLength, HunterData[] hunterDatas);
	protected static native void nativeSetPacketMsgQuestData(int i32QuestLength, QuestData[] questDatas);
	protected static native void nativeSetPacketMsgMateData(int i32MateLength, AnimalMateData[] mateData);	
	protected static native void nativeSetPacketMsgCashData(int i32CashLength, CashData[] cashData);		
	protected static native void nativeSetPacketMsgInAppData(int i32InAppLength, InAppData[] inAppData);

	protected static native void nativeSetPacketMsgCheckVerisonBlMaintenance(char blUpdate);
	protected static native void nativeSetPacketMsgCheckVerisonBlClientUpdate(char blUpdate, String strURL);
	protected static native void nativeSetPacketPatchStrVersion(String strVersion);
	protected static native void nativeSetPacketRecvProtocol(int i32Protocol);
	protected static native void nativeSetPacketRecvErrorCode(int i32ErrorCode);
	// result setting on success or fail
	protected static native void nativeSetPacketRecvCharResult(char charResult);		
	protected static native void nativeSetPacketRecvMsg(String strMsg);

	protected static native void	nativeSetKeepBuildingID(int i32KeepIndex, int i32IdNum);
	
	protected static native void nativeSetUserInfo(int idNum, UserInfo userInfo);
	protected static native void nativeSetGuestToFormal(int result);
	protected static native void nativeSetMemberExData(int gameMoney, int maxGameMoney, String strNewbie, char halfName, int refMax, int refpoint);
	protected static native void nativeSetWTime(WTime time);
	protected static native void nativeSetPreData(char waitNamechange, char waitCharicter, char newbie);
	protected static native void nativeSetCombackReward(int animal, int building, int farm, int farm2, int hunter);
	protected static native void nativeSetBuildingInfo(int idNum, BuildingInfo buildingInfo);
	protected static native void nativeSetReqHunterInfos(int type, int i32Starttime, HunterInfo[] m_HunterInfo);
	protected static native void nativeSetReqAnimalInfos(int type, int i32Starttime, AnimalInfo[] m_AnimalInfo);
	protected static native void nativeSetReqFarmInfos(int type, int i32Starttime, FarmInfo[] m_FarmInfo);
	protected static native void nativeSetReqBuildingInfos(int type, int i32Starttime, VisitBonus visitBonus, BuildingInfo[] m_BuildingInfo);
	protected static native void nativeSetReqMasteryInfos(int i32Starttime, MasteryInfo[] m_MasteryInfo);
	protected static native void nativeSetBuyBuildingID(int id, int posx, int posy);
	protected static native void nativeSetBuyBuildingFail(int id, int posx, int posy);
	protected static native void nativeSetCompleteBuilding(int id, int hunterID, int hunterRank, int bonus, int animalID, int expectTime);
	protected static native void nativeSetHunterID(int id);
	protected static native void nativeSetAnimalInfo(int id, AnimalInfo animalInfo);
	protected static native void nativeSetAnimalStorageList(int id, AnimalInfo[] animalInfo);
	protected static native void nativeSetMasteryInfo(int id, MasteryInfo masteryInfo);
	protected static native void nativeSetRewardInfo(int id, RewardInfo rewardInfo);
	protected static native void nativeSetAnimalFeedingListFailList(int id, int[] failList);
	protected static native void nativeSetAnimalFeedingListAnimalInfo(int id, AnimalInfo[] animalInfo);
	protected static native void nativeSetAnimalFeedingListMasteryInfo(int id, MasteryInfo[] masteryInfo);
	protected static native void nativeSetAnimalFeedingListMasteryReward(int id, RewardInfo[] rewardInfo);
	protected static native void nativeSetFeedingAnimalID(int id, int animalID, int bonus);
	protected static native void nativeSetLoveAnimalID(int id, int animalID, int costDate, int bonus);
	protected static native void nativeSetSellAnimalID(int id, int animalID, int sellCost);
	protected static native void nativeSetBuyAnimalID(int id, int animalID, int bonus);

	protected static native void nativeSetFarmInfo(int id, FarmInfo farmInfo);
	protected static native void nativeSetCompleteFarmID(int farmID, int buildingID, int animalID);
	protected static native void nativeSetCompleteFarmIDwithCash(int farmID, int buildingID, int animalID, int reward);
	protected static native void nativeSetFarmCompleteFailList (int id,  int[] index_f);
	protected static native void nativeSetFarmCompleteFarmInfoList (int id, FarmInfo[] farmInfoList);
	protected static native void nativeSetFarmInfoList(int id, FarmInfo[] farmInfoList);
	protected static native void nativeSetFarmInfoFailList(int id, int[] failList);

	protected static native void nativeSetQuestInfo(int id, QuestInfo questInfo);
	protected static native void nativeSetQuestList(int id, QuestInfo[] questInfo);
	protected static native void nativeSetQuestCompleteList(int id, QuestInfo[] questInfo);
	protected static native void nativeSetLebiCashData(int result, int goods, int cash);
	protected static native void nativeSetCheckGift(int i32Result, int i32Bonustime, int i32Bonustime2);
	protected static native void nativeSetCheckGiftData(int i32Result, int i32Bonustime3, int i32infodate);
	protected static native void nativeSetGetGiftData(int i32Gettime, int Type, MailData[] mailList, int gettime, int gettime2, int gettime3);
	protected static native void nativeSetAnimalConfirmID(int animalId);

	protected static native void nativeSetMsgWallList(int idx, int time, int count, WallData[] wallDatas, String recvUsers);
	protected static native void nativeSetWallDelete(int idx, int result);

	protected static native void nativeSetAddOneFriend(FriendInfo friendInfo);		// add friend data directly
	protected static native void nativeSetFriendList(FriendList friendList);		// friend data setting

	protected static native void nativeSetSearchMember(SearchMember searchMemberList);
	protected static native int nativeGetUserNo();
	protected static native void nativeSetFriendNickName(String name);

	protected static native void nativeSetMailList(int i32Result, int idx, MailData[] mailDatas);

	protected static native void nativeSetInvenData(int i32Count, InvenData[] invenDatas);
	protected static native void nativeSetStoreInvenList(int i32Result, int[] Inventory);
	protected static native void nativeSetStoreInvenFailList(int i32Result,  int[] Inventory_f);
	protected static native void nativeSetStoreAnimalID(int animalId);
	protected static native void nativeSetBuySeedID(int id, int bonus);

	protected static native void nativeSetSellBuildingID(int id, int price);

	protected static native void nativeSetCashBuy(int itemNo, int purchaseedItemCount, int payItemCount);

	protected static native void nativeSetHuntCompleteID(int id, int Money, int Exp, int Pop, int itemId);

	protected static native void nativeSetHunterInfo(int id, HunterInfo hunterInfo);					// hunter data setting
	protected static native void nativeSetHunterShop(long pin, int nHunternum, int[] hunterlist);	// hunter shop data receive
	protected static native void nativeSetRewardData(int itemId, int playerId,int state, int purchaseId, int date, int price);
	protected static native void nativeSetInappStartData(int i32NetState);

	protected static native void nativeCallNetworkEvent();
	protected static native void nativeCallJanssonParser(byte[] pszStrJSONRet, int length);
	protected static native void nativeCallproCloseOfferWall();

}
