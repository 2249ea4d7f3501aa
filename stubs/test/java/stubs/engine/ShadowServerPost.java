// Engine stand-in: the natives of ServerPost (see Engine). Each hands a parsed reply to the engine and is recorded; the
// engine's own JSON parser (nativeCallJanssonParser) is recorded with the reply's text, and the UserNo of the last
// MemberData it was given is what nativeGetUserNo answers.
package stubs.engine;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.*;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.FriendList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.SearchMember;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost")
public class ShadowServerPost {
	private static int userNo;

	@Implementation
	protected static void nativeCallJanssonParser(byte[] pszStrJSONRet, int length) {
		String json = new String(pszStrJSONRet, 0, length, StandardCharsets.UTF_8).trim();
		try {
			JSONObject member = new JSONObject(json).optJSONObject("MemberData");
			// A JSON parser takes in the whole reply, but only MemberData.UserNo is kept here; a
			// reply without it, or text that fails to parse, leaves the previous number unchanged.
			if (member != null && member.has("UserNo")) userNo = member.getInt("UserNo");
		} catch (JSONException e) {
			// the engine ignores what it can't parse
		}
		Engine.received("nativeCallJanssonParser", json);
	}

	@Implementation protected static void nativeSetNetworkState(int netState) { Engine.received("nativeSetNetworkState", netState); }
	@Implementation protected static void nativeSetNetworkProstateState(int netState) { Engine.received("nativeSetNetworkProstateState", netState); }
	@Implementation protected static void nativeSetPacketState(int packetState) { Engine.received("nativeSetPacketState", packetState); }
	@Implementation protected static void nativeSetPacketPatchFileCount(int i32Count) { Engine.received("nativeSetPacketPatchFileCount", i32Count); }
	@Implementation protected static void nativeSetPacketMsgCheckServer(int i32Time, String strMoney, String strBuildingEnergy) { Engine.received("nativeSetPacketMsgCheckServer", i32Time, strMoney, strBuildingEnergy); }
	@Implementation protected static void nativeSetPacketMsgAnimalData(int i32AnimalLength, AnimalData[] animalDatas) { Engine.received("nativeSetPacketMsgAnimalData", i32AnimalLength, animalDatas); }
	@Implementation protected static void nativeSetPacketMsgBuildingData(int i32BuildingLength, BuildingData[] buildingDatas) { Engine.received("nativeSetPacketMsgBuildingData", i32BuildingLength, buildingDatas); }
	@Implementation protected static void nativeSetPacketMsgCollectionData(int i32CollectionLength, CollectionData[] collectionDatas) { Engine.received("nativeSetPacketMsgCollectionData", i32CollectionLength, collectionDatas); }
	@Implementation protected static void nativeSetPacketMsgCheckVerisonBlNeedUpdate(char blUpdate) { Engine.received("nativeSetPacketMsgCheckVerisonBlNeedUpdate", (int) blUpdate); }
	@Implementation protected static void nativeSetPacketMsgFarmData(int i32FarmLength, FarmData[] farmDatas) { Engine.received("nativeSetPacketMsgFarmData", i32FarmLength, farmDatas); }
	@Implementation protected static void nativeSetPacketMsgHunterData(int i32HunterLength, HunterData[] hunterDatas) { Engine.received("nativeSetPacketMsgHunterData", i32HunterLength, hunterDatas); }
	@Implementation protected static void nativeSetPacketMsgQuestData(int i32QuestLength, QuestData[] questDatas) { Engine.received("nativeSetPacketMsgQuestData", i32QuestLength, questDatas); }
	@Implementation protected static void nativeSetPacketMsgMateData(int i32MateLength, AnimalMateData[] mateData) { Engine.received("nativeSetPacketMsgMateData", i32MateLength, mateData); }
	@Implementation protected static void nativeSetPacketMsgCashData(int i32CashLength, CashData[] cashData) { Engine.received("nativeSetPacketMsgCashData", i32CashLength, cashData); }
	@Implementation protected static void nativeSetPacketMsgInAppData(int i32InAppLength, InAppData[] inAppData) { Engine.received("nativeSetPacketMsgInAppData", i32InAppLength, inAppData); }
	@Implementation protected static void nativeSetPacketMsgCheckVerisonBlMaintenance(char blUpdate) { Engine.received("nativeSetPacketMsgCheckVerisonBlMaintenance", (int) blUpdate); }
	@Implementation protected static void nativeSetPacketMsgCheckVerisonBlClientUpdate(char blUpdate, String strURL) { Engine.received("nativeSetPacketMsgCheckVerisonBlClientUpdate", (int) blUpdate, strURL); }
	@Implementation protected static void nativeSetPacketPatchStrVersion(String strVersion) { Engine.received("nativeSetPacketPatchStrVersion", strVersion); }
	@Implementation protected static void nativeSetPacketRecvProtocol(int i32Protocol) { Engine.received("nativeSetPacketRecvProtocol", i32Protocol); }
	@Implementation protected static void nativeSetPacketRecvErrorCode(int i32ErrorCode) { Engine.received("nativeSetPacketRecvErrorCode", i32ErrorCode); }
	@Implementation protected static void nativeSetPacketRecvCharResult(char charResult) { Engine.received("nativeSetPacketRecvCharResult", (int) charResult); }
	@Implementation protected static void nativeSetPacketRecvMsg(String strMsg) { Engine.received("nativeSetPacketRecvMsg", strMsg); }
	@Implementation protected static void nativeSetKeepBuildingID(int i32KeepIndex, int i32IdNum) { Engine.received("nativeSetKeepBuildingID", i32KeepIndex, i32IdNum); }
	@Implementation protected static void nativeSetUserInfo(int idNum, UserInfo userInfo) { Engine.received("nativeSetUserInfo", idNum, userInfo); }
	@Implementation protected static void nativeSetGuestToFormal(int result) { Engine.received("nativeSetGuestToFormal", result); }
	@Implementation protected static void nativeSetMemberExData(int gameMoney, int maxGameMoney, String strNewbie, char halfName, int refMax, int refpoint) { Engine.received("nativeSetMemberExData", gameMoney, maxGameMoney, strNewbie, (int) halfName, refMax, refpoint); }
	@Implementation protected static void nativeSetWTime(WTime time) { Engine.received("nativeSetWTime", time); }
	@Implementation protected static void nativeSetPreData(char waitNamechange, char waitCharicter, char newbie) { Engine.received("nativeSetPreData", (int) waitNamechange, (int) waitCharicter, (int) newbie); }
	@Implementation protected static void nativeSetCombackReward(int animal, int building, int farm, int farm2, int hunter) { Engine.received("nativeSetCombackReward", animal, building, farm, farm2, hunter); }
	@Implementation protected static void nativeSetBuildingInfo(int idNum, BuildingInfo buildingInfo) { Engine.received("nativeSetBuildingInfo", idNum, buildingInfo); }
	@Implementation protected static void nativeSetReqHunterInfos(int type, int i32Starttime, HunterInfo[] m_HunterInfo) { Engine.received("nativeSetReqHunterInfos", type, i32Starttime, m_HunterInfo); }
	@Implementation protected static void nativeSetReqAnimalInfos(int type, int i32Starttime, AnimalInfo[] m_AnimalInfo) { Engine.received("nativeSetReqAnimalInfos", type, i32Starttime, m_AnimalInfo); }
	@Implementation protected static void nativeSetReqFarmInfos(int type, int i32Starttime, FarmInfo[] m_FarmInfo) { Engine.received("nativeSetReqFarmInfos", type, i32Starttime, m_FarmInfo); }
	@Implementation protected static void nativeSetReqBuildingInfos(int type, int i32Starttime, VisitBonus visitBonus, BuildingInfo[] m_BuildingInfo) { Engine.received("nativeSetReqBuildingInfos", type, i32Starttime, visitBonus, m_BuildingInfo); }
	@Implementation protected static void nativeSetReqMasteryInfos(int i32Starttime, MasteryInfo[] m_MasteryInfo) { Engine.received("nativeSetReqMasteryInfos", i32Starttime, m_MasteryInfo); }
	@Implementation protected static void nativeSetBuyBuildingID(int id, int posx, int posy) { Engine.received("nativeSetBuyBuildingID", id, posx, posy); }
	@Implementation protected static void nativeSetBuyBuildingFail(int id, int posx, int posy) { Engine.received("nativeSetBuyBuildingFail", id, posx, posy); }
	@Implementation protected static void nativeSetCompleteBuilding(int id, int hunterID, int hunterRank, int bonus, int animalID, int expectTime) { Engine.received("nativeSetCompleteBuilding", id, hunterID, hunterRank, bonus, animalID, expectTime); }
	@Implementation protected static void nativeSetHunterID(int id) { Engine.received("nativeSetHunterID", id); }
	@Implementation protected static void nativeSetAnimalInfo(int id, AnimalInfo animalInfo) { Engine.received("nativeSetAnimalInfo", id, animalInfo); }
	@Implementation protected static void nativeSetAnimalStorageList(int id, AnimalInfo[] animalInfo) { Engine.received("nativeSetAnimalStorageList", id, animalInfo); }
	@Implementation protected static void nativeSetMasteryInfo(int id, MasteryInfo masteryInfo) { Engine.received("nativeSetMasteryInfo", id, masteryInfo); }
	@Implementation protected static void nativeSetRewardInfo(int id, RewardInfo rewardInfo) { Engine.received("nativeSetRewardInfo", id, rewardInfo); }
	@Implementation protected static void nativeSetAnimalFeedingListFailList(int id, int[] failList) { Engine.received("nativeSetAnimalFeedingListFailList", id, Arrays.toString(failList)); }
	@Implementation protected static void nativeSetAnimalFeedingListAnimalInfo(int id, AnimalInfo[] animalInfo) { Engine.received("nativeSetAnimalFeedingListAnimalInfo", id, animalInfo); }
	@Implementation protected static void nativeSetAnimalFeedingListMasteryInfo(int id, MasteryInfo[] masteryInfo) { Engine.received("nativeSetAnimalFeedingListMasteryInfo", id, masteryInfo); }
	@Implementation protected static void nativeSetAnimalFeedingListMasteryReward(int id, RewardInfo[] rewardInfo) { Engine.received("nativeSetAnimalFeedingListMasteryReward", id, rewardInfo); }
	@Implementation protected static void nativeSetFeedingAnimalID(int id, int animalID, int bonus) { Engine.received("nativeSetFeedingAnimalID", id, animalID, bonus); }
	@Implementation protected static void nativeSetLoveAnimalID(int id, int animalID, int costDate, int bonus) { Engine.received("nativeSetLoveAnimalID", id, animalID, costDate, bonus); }
	@Implementation protected static void nativeSetSellAnimalID(int id, int animalID, int sellCost) { Engine.received("nativeSetSellAnimalID", id, animalID, sellCost); }
	@Implementation protected static void nativeSetBuyAnimalID(int id, int animalID, int bonus) { Engine.received("nativeSetBuyAnimalID", id, animalID, bonus); }
	@Implementation protected static void nativeSetFarmInfo(int id, FarmInfo farmInfo) { Engine.received("nativeSetFarmInfo", id, farmInfo); }
	@Implementation protected static void nativeSetCompleteFarmID(int farmID, int buildingID, int animalID) { Engine.received("nativeSetCompleteFarmID", farmID, buildingID, animalID); }
	@Implementation protected static void nativeSetCompleteFarmIDwithCash(int farmID, int buildingID, int animalID, int reward) { Engine.received("nativeSetCompleteFarmIDwithCash", farmID, buildingID, animalID, reward); }
	@Implementation protected static void nativeSetFarmCompleteFailList(int id, int[] index_f) { Engine.received("nativeSetFarmCompleteFailList", id, Arrays.toString(index_f)); }
	@Implementation protected static void nativeSetFarmCompleteFarmInfoList(int id, FarmInfo[] farmInfoList) { Engine.received("nativeSetFarmCompleteFarmInfoList", id, farmInfoList); }
	@Implementation protected static void nativeSetFarmInfoList(int id, FarmInfo[] farmInfoList) { Engine.received("nativeSetFarmInfoList", id, farmInfoList); }
	@Implementation protected static void nativeSetFarmInfoFailList(int id, int[] failList) { Engine.received("nativeSetFarmInfoFailList", id, Arrays.toString(failList)); }
	@Implementation protected static void nativeSetQuestInfo(int id, QuestInfo questInfo) { Engine.received("nativeSetQuestInfo", id, questInfo); }
	@Implementation protected static void nativeSetQuestList(int id, QuestInfo[] questInfo) { Engine.received("nativeSetQuestList", id, questInfo); }
	@Implementation protected static void nativeSetQuestCompleteList(int id, QuestInfo[] questInfo) { Engine.received("nativeSetQuestCompleteList", id, questInfo); }
	@Implementation protected static void nativeSetLebiCashData(int result, int goods, int cash) { Engine.received("nativeSetLebiCashData", result, goods, cash); }
	@Implementation protected static void nativeSetCheckGift(int i32Result, int i32Bonustime, int i32Bonustime2) { Engine.received("nativeSetCheckGift", i32Result, i32Bonustime, i32Bonustime2); }
	@Implementation protected static void nativeSetCheckGiftData(int i32Result, int i32Bonustime3, int i32infodate) { Engine.received("nativeSetCheckGiftData", i32Result, i32Bonustime3, i32infodate); }
	@Implementation protected static void nativeSetGetGiftData(int i32Gettime, int Type, MailData[] mailList, int gettime, int gettime2, int gettime3) { Engine.received("nativeSetGetGiftData", i32Gettime, Type, mailList, gettime, gettime2, gettime3); }
	@Implementation protected static void nativeSetAnimalConfirmID(int animalId) { Engine.received("nativeSetAnimalConfirmID", animalId); }
	@Implementation protected static void nativeSetMsgWallList(int idx, int time, int count, WallData[] wallDatas, String recvUsers) { Engine.received("nativeSetMsgWallList", idx, time, count, wallDatas, recvUsers); }
	@Implementation protected static void nativeSetWallDelete(int idx, int result) { Engine.received("nativeSetWallDelete", idx, result); }
	@Implementation protected static void nativeSetAddOneFriend(FriendInfo friendInfo) { Engine.received("nativeSetAddOneFriend", friendInfo); }
	@Implementation protected static void nativeSetFriendList(FriendList friendList) { Engine.received("nativeSetFriendList", friendList); }
	@Implementation protected static void nativeSetSearchMember(SearchMember searchMemberList) { Engine.received("nativeSetSearchMember", searchMemberList); }
	/**
	 * Answers 0 until some parsed reply carried MemberData.UserNo, and Engine.clear does not reset
	 * it; unlike the calls around it, this one leaves no record in Engine.calls.
	 */
	@Implementation protected static int nativeGetUserNo() { return userNo; }
	@Implementation protected static void nativeSetFriendNickName(String name) { Engine.received("nativeSetFriendNickName", name); }
	@Implementation protected static void nativeSetMailList(int i32Result, int idx, MailData[] mailDatas) { Engine.received("nativeSetMailList", i32Result, idx, mailDatas); }
	@Implementation protected static void nativeSetInvenData(int i32Count, InvenData[] invenDatas) { Engine.received("nativeSetInvenData", i32Count, invenDatas); }
	@Implementation protected static void nativeSetStoreInvenList(int i32Result, int[] Inventory) { Engine.received("nativeSetStoreInvenList", i32Result, Arrays.toString(Inventory)); }
	@Implementation protected static void nativeSetStoreInvenFailList(int i32Result, int[] Inventory_f) { Engine.received("nativeSetStoreInvenFailList", i32Result, Arrays.toString(Inventory_f)); }
	@Implementation protected static void nativeSetStoreAnimalID(int animalId) { Engine.received("nativeSetStoreAnimalID", animalId); }
	@Implementation protected static void nativeSetBuySeedID(int id, int bonus) { Engine.received("nativeSetBuySeedID", id, bonus); }
	@Implementation protected static void nativeSetSellBuildingID(int id, int price) { Engine.received("nativeSetSellBuildingID", id, price); }
	@Implementation protected static void nativeSetCashBuy(int itemNo, int purchaseedItemCount, int payItemCount) { Engine.received("nativeSetCashBuy", itemNo, purchaseedItemCount, payItemCount); }
	@Implementation protected static void nativeSetHuntCompleteID(int id, int Money, int Exp, int Pop, int itemId) { Engine.received("nativeSetHuntCompleteID", id, Money, Exp, Pop, itemId); }
	@Implementation protected static void nativeSetHunterInfo(int id, HunterInfo hunterInfo) { Engine.received("nativeSetHunterInfo", id, hunterInfo); }
	@Implementation protected static void nativeSetHunterShop(long pin, int nHunternum, int[] hunterlist) { Engine.received("nativeSetHunterShop", pin, nHunternum, Arrays.toString(hunterlist)); }
	@Implementation protected static void nativeSetRewardData(int itemId, int playerId, int state, int purchaseId, int date, int price) { Engine.received("nativeSetRewardData", itemId, playerId, state, purchaseId, date, price); }
	@Implementation protected static void nativeSetInappStartData(int i32NetState) { Engine.received("nativeSetInappStartData", i32NetState); }
	@Implementation protected static void nativeCallNetworkEvent() { Engine.received("nativeCallNetworkEvent"); }
	@Implementation protected static void nativeCallproCloseOfferWall() { Engine.received("nativeCallproCloseOfferWall"); }
}
