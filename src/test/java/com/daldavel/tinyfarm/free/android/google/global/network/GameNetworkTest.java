/*
 * Sends the engine's protocol numbers through WrapperUserDefined.request from a separate thread,
 * as the engine would, against GameServer. Each test checks the calls the engine received and the
 * player's records on the server. send runs the request thread to its end, then idles the main
 * Looper until an expected engine call appears. reply extracts the JSON handed to
 * nativeCallJanssonParser. setUp restarts and resets the server each time, and the figures
 * asserted imply the reset player starts with 1000 gold, 10 cash and 10 love.
 */
package com.daldavel.tinyfarm.free.android.google.global.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.PosiInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.ShipBuy;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.*;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.daldavel.wrapper.WrapperUserDefined;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.Engine;
import stubs.game.GameServer;

// The engine's requests (WrapperUserDefined.request) against the game server's stand-in, one test per group of jobs.
@RunWith(RobolectricTestRunner.class)
public class GameNetworkTest {
	private MainActivity activity;
	private GameServer.Player me;

	@Before
	public void setUp() {
		// The activity is built before the server starts; the patch test shows its update dialog.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameServer.start();
		// Reset after start, so earlier tests leave no buildings, friends or changed flags behind.
		GameServer.reset();
		me = GameServer.me();
	}

	@Test
	public void versionCheckTellsTheEngineOfNoUpdateAndOfMaintenance() throws Exception {
		Send s = new Send();
		s.strVersion = "1.0";
		List<String> got = send(52, s, "nativeCallNetworkEvent");
		// got.toString() is the failure message, so a failed check prints every call the engine
		// got.
		assertTrue(got.toString(), got.contains("nativeSetPacketRecvCharResult(1)") && got.contains("nativeSetPacketMsgCheckVerisonBlNeedUpdate(0)"));
		assertEquals("1.0", GameServer.last("VersionCheck").get("Version"));
		// BundleVersion is not set on Send, so the client adds it itself.
		assertEquals("1.02.00", GameServer.last("VersionCheck").get("BundleVersion"));

		// Flags added to GameServer.version stay for the rest of the test, so the third send has
		// both Maintenance and NeedUpdate set.
		GameServer.version.put("Maintenance", 1);
		assertTrue(send(52, s, "nativeCallNetworkEvent").contains("nativeSetPacketMsgCheckVerisonBlMaintenance(1)"));

		GameServer.version.put("NeedUpdate", 1);
		assertTrue(send(52, s, "nativeCallNetworkEvent").contains("nativeSetPacketMsgCheckVerisonBlNeedUpdate(1)"));
	}

	@Test
	public void patchWaitsForTheUpdateDialogThenDownloadsAndChecksTheFile() throws Exception {
		GameServer.version.put("UpdateURL", "market://details?id=tinyfarm");
		// The last argument is false here and true for the addition file below; addPatch returns
		// the bytes the download must reproduce.
		byte[] patch = GameServer.addPatch("p1.pak", "1.0.1", "patch data".getBytes(), false);
		Send s = new Send();
		s.strVersion = "1.0";
		List<String> got = send(52, s, "nativeCallNetworkEvent");
		assertTrue(got.toString(), got.contains("nativeSetPacketMsgCheckVerisonBlClientUpdate(1, market://details?id=tinyfarm)") && got.contains("nativeSetPacketPatchFileCount(1)"));
		// No file data may reach the engine before the update dialog is answered.
		assertTrue(Engine.calls("nativeSetPatchFileData").isEmpty());

		Engine.clear();
		// Clearing first means the two network events counted next come only from the download.
		activity.showDialog(MainActivity.Dialog_type_UpdateAlert);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One event for the finished file and one for the end of the patch, waited for up to 10 s.
		waitFor("the file's event and the patch's end", () -> Engine.calls("nativeCallNetworkEvent").size() == 2);
		assertEquals("[nativeSetPacketPatchFinishedFileCount(1)]", Engine.calls("nativeSetPacketPatchFinishedFileCount").toString());
		assertTrue(Engine.calls("nativeSetPatchFileError").isEmpty());
		// The completed file must match the served bytes exactly.
		assertTrue(Arrays.equals(patch, Files.readAllBytes(new File(WrapperUserDefined.getPatchPath_Completed(), "p1.pak").toPath())));
	}

	@Test
	public void additionFilesAreDownloadedAndUnpacked() throws Exception {
		GameServer.addPatch("extra.zip", "2.0", "zip data".getBytes(), true);
		// Addition files end with an unpack call rather than a network event, so send waits for
		// that call.
		send(137, new Send(), "nativeCallUnpackingFile");
		assertEquals("[nativeCallUnpackingFile(extra.zip)]", Engine.calls("nativeCallUnpackingFile").toString());
		assertTrue(Engine.calls("nativeSetPatchFileError").isEmpty());
	}

	@Test
	public void accountLogsInReadsMemberDataAndTakesTheAdBonus() throws Exception {
		// The login request takes the hub uid from this global, so it must match the player
		// created by reset.
		GlobalVariables.hubSessionInfo.uniqueUserId = me.hubUid();
		JSONObject r = reply(54, new LoginData());
		assertEquals("Login", r.getString("Protocol"));
		assertEquals(me.userNo(), r.getJSONObject("MemberData").getInt("UserNo"));
		assertEquals(String.valueOf(me.hubUid()), GameServer.last("HubLoginMember").get("hub_uid"));

		// A null Send is accepted for 133.
		assertEquals(me.nick(), reply(133, null).getJSONObject("MemberData").getString("NickName"));	// as MainActivity sends it

		int gold = me.gold();
		assertEquals("Success", reply(134, new Send()).getString("Result"));
		// The ad bonus adds 100 gold.
		assertEquals(gold + 100, me.gold());
	}

	@Test
	public void buildingsAreBoughtAndMovedAsAList() throws Exception {
		BuyBuilding b = new BuyBuilding();
		b.i32BuildingNo = 1; b.i32PosiX = 5; b.i32PosiY = 6; b.cFlip = 1; b.i32MapNo = 1;
		JSONObject r = reply(57, b);
		int id = r.getInt("BuildingID");
		// Building 1 costs 100: 1000 → 900, and cFlip 1 is stored as Reverse 1.
		assertEquals(900, me.gold());
		assertEquals(1, me.coll("Buildings").get(id).get("Reverse"));

		// The list is sized for one entry, and each slot is filled before the request is sent.
		MoveBuildingList m = new MoveBuildingList(1);
		m.dataID[0] = new PosiInfo();
		m.dataID[0].i32ID = id; m.dataID[0].i32PosiX = 7; m.dataID[0].i32PosiY = 8;
		assertEquals("SetBuildingList", reply(61, m).getString("Protocol"));
		assertEquals(7, me.coll("Buildings").get(id).get("PosX"));
	}

	@Test
	public void animalsAreBoughtAndFedAsAList() throws Exception {
		ReqBuyAnimal a = new ReqBuyAnimal();
		a.i32AnimalNo = 1; a.i32AnimalPosiX = 2; a.i32AnimalPosiY = 3; a.i32MapNo = 1;
		int id = reply(67, a).getJSONObject("AnimalData").getInt("AnimalID");
		// Animal 1 costs 50: 1000 → 950; the feeding below adds 5, giving 955.
		assertEquals(950, me.gold());

		AnimalFeedingList f = new AnimalFeedingList(1);
		f.dataID[0] = id; f.i32MapNo = 1;
		JSONObject r = reply(69, f);
		assertEquals("MealAnimals", r.getString("Protocol"));
		assertEquals(0, r.getJSONArray("FailList").length());
		assertEquals(955, me.gold());
	}

	@Test
	public void farmSeedsAreBoughtAndHarvestedAsLists() throws Exception {
		// Seeds the player's records directly; add returns the new record, including its generated
		// BuildingID.
		int building = (Integer) me.add("Buildings", "BuildingID", "BuildingNo", 1, "MapNo", 1).get("BuildingID");
		BuyFarmList buy = new BuyFarmList(1);
		buy.dataID[0] = new BuyFarm();
		buy.dataID[0].i32BuildingID = building; buy.dataID[0].i32SeedNo = 1; buy.i32MapNo = 1;
		assertEquals("BuySeeds", reply(82, buy).getString("Protocol"));
		assertTrue(me.coll("Farms").containsKey(building));
		// Seed 1 costs 10: 1000 → 990; the harvest removes the farm and pays 20, giving 1010.
		assertEquals(990, me.gold());

		FarmCompleteList done = new FarmCompleteList(1);
		done.dataID[0] = building; done.i32MapNo = 1;
		assertEquals("FarmsComplete", reply(84, done).getString("Protocol"));
		assertFalse(me.coll("Farms").containsKey(building));
		assertEquals(1010, me.gold());
	}

	@Test
	public void fishAreBoughtAndCaughtAsLists() throws Exception {
		int building = (Integer) me.add("Buildings", "BuildingID", "BuildingNo", 1, "MapNo", 1).get("BuildingID");
		ReqBuyShipList buy = new ReqBuyShipList(1);
		buy.dataID[0] = new ShipBuy();
		buy.dataID[0].i32BuildingID = building; buy.dataID[0].i32FishNo = 1; buy.i32MapNo = 1;
		assertEquals("BuyFishes", reply(153, buy).getString("Protocol"));
		assertTrue(me.coll("Ships").containsKey(building));

		ReqCompleteShipList done = new ReqCompleteShipList(1);
		done.dataID[0] = building; done.i32MapNo = 1;
		assertEquals("ShipsComplete", reply(155, done).getString("Protocol"));
		// The ship run ends 20 gold above the starting 1000.
		assertEquals(1020, me.gold());
	}

	@Test
	public void aFriendIsAddedByHubUid() throws Exception {
		GameServer.Player other = GameServer.addPlayer("neighbour", 2002);
		Send s = new Send();
		s.i64HubUID = 2002;
		assertEquals("neighbour", reply(91, s).getString("FriendNickName"));
		// Adding by hub uid makes the friendship two-sided.
		assertTrue(me.coll("Friends").containsKey(other.userNo()));
		assertTrue(other.coll("Friends").containsKey(me.userNo()));
	}

	@Test
	public void aHunterIsBoughtAndComesBack() throws Exception {
		int building = (Integer) me.add("Buildings", "BuildingID", "BuildingNo", 1, "MapNo", 1).get("BuildingID");
		BuyHunter h = new BuyHunter();
		h.i32BuildingID = building; h.i32HunterNo = 1; h.i32MapNo = 1;
		reply(97, h);
		// The hunter costs 30: 1000 → 970; its return pays 60, giving 1030.
		assertEquals(970, me.gold());

		ReqCompleteHunter c = new ReqCompleteHunter();
		c.i32BuildingID = building; c.i32MapNo = 1;
		assertEquals("HuntingComplete", reply(98, c).getString("Protocol"));
		assertEquals(1030, me.gold());
	}

	@Test
	public void aPresentIsTakenFromTheBox() throws Exception {
		int present = (Integer) me.add("Presents", "PresentIDX", "Gold", 50, "Cash", 0, "ProductNo", 0).get("PresentIDX");
		GetGift g = new GetGift();
		g.i32UserNo = me.userNo(); g.i32PresentID = present;
		assertEquals("GetPresent", reply(143, g).getString("Protocol"));
		assertTrue(me.coll("Presents").isEmpty());
		// Taking the present removes it and adds its 50 gold: 1000 → 1050.
		assertEquals(1050, me.gold());
	}

	@Test
	public void inventoryIsUsedFlippedAndStoredAgainAsAList() throws Exception {
		me.add("Inventory", "InventoryID", "ProductNo", 1, "Amount", 1);
		UseInven u = new UseInven();
		u.i32ProductNo = 1; u.i32PosiX = 3; u.i32PosiY = 4; u.cFlip = 1; u.i32MapNo = 1;
		JSONObject r = reply(106, u);
		assertEquals("UseInvenBuilding", r.getString("Protocol"));
		int id = r.getInt("BuildingID");
		assertEquals(1, me.coll("Buildings").get(id).get("Reverse"));

		// Two parallel lists, IDs and product numbers, each with one entry; storing the building
		// removes it from Buildings.
		StoreInvenList keep = new StoreInvenList(1, 1);
		keep.pIDList[0] = id; keep.pNoList[0] = 1;
		assertEquals(1, reply(148, keep).getJSONArray("SuccessList").length());
		assertTrue(me.coll("Buildings").isEmpty());
	}

	@Test
	public void masteryOfACollectionIsRead() throws Exception {
		me.add("Mastery", "MasteryID", "CollectionNo", 3, "Point", 10);
		Send s = new Send();
		s.i32CollectionNo = 3;
		assertEquals(10, reply(110, s).getJSONArray("MasteryData").getJSONObject(0).getInt("Point"));
	}

	@Test
	public void aNewQuestIsTakenAndFinishedWithCash() throws Exception {
		ReqNewQuest q = new ReqNewQuest();
		q.i32UserNo = me.userNo(); q.i32QuestType = 0;
		// Quest type 0 yields quest 1, and the request carries the player's UserNo.
		assertEquals(1, reply(115, q).getJSONArray("QuestResultData").getJSONObject(0).getInt("QuestNo"));
		assertEquals(String.valueOf(me.userNo()), GameServer.last("TakeQuest_New").get("UserNo"));

		ReqCompleteQuest c = new ReqCompleteQuest();
		c.i32QuestNo = 1; c.i32UseCash = 1;
		assertEquals("QuestReward", reply(117, c).getString("Protocol"));
		assertTrue(me.coll("Quests").isEmpty());
		// Finishing with cash costs 1 cash (10 → 9) and pays 10 gold (1000 → 1010).
		assertEquals(9, me.cash());
		assertEquals(1010, me.gold());
	}

	@Test
	public void aWallPostIsWrittenAndDeleted() throws Exception {
		GameServer.Player other = GameServer.addPlayer("neighbour", 2002);
		SendWrite w = new SendWrite();
		w.i32RecvUserNo = other.userNo(); w.i32WriteUserNo = me.userNo(); w.i32WallUserNo = other.userNo(); w.strWrite = "nice farm";
		int wall = reply(121, w).getJSONObject("WallData").getInt("WallID");
		// The post is stored on the wall owner's records under the returned WallID.
		assertEquals("nice farm", other.coll("Wall").get(wall).get("Contents"));

		DelWrite d = new DelWrite();
		d.i32UserNo = other.userNo(); d.i32WriteID = wall;
		assertEquals("Success", reply(123, d).getString("Result"));
		assertTrue(other.coll("Wall").isEmpty());
	}

	@Test
	public void cashBuysABuffAndLoveGoesToTheToyFactory() throws Exception {
		Send s = new Send();
		s.i32ProductNo = 2;
		reply(125, s);
		// Product 2 costs 3 cash (10 → 7) and adds buff 1.
		assertEquals(7, me.cash());
		assertTrue(me.coll("Buffs").containsKey(1));

		ReqToyGiveLove t = new ReqToyGiveLove();
		t.i32UserNo = me.userNo(); t.i32LoveCount = 3;
		assertEquals(3, reply(172, t).getInt("ToyLove"));
		// Giving 3 love takes it from the player: 10 → 7.
		assertEquals(7, me.love());
	}

	@Test
	public void unpaidReceiptsReachTheEngineAsFailures() throws Exception {
		// Must come first: the receipt hash below is built from the UserNo this reply supplies.
		reply(133, null);	// the engine learns its UserNo
		InAppReceipt ad = new InAppReceipt();
		ad.i32Price = 1; ad.strProductID = "1"; ad.confirmKey = 77;
		assertEquals("Fail", reply(135, ad).getString("Result"));
		// The hash input is price + UserNo + confirmKey, mod 1027, squared. For example, UserNo 5
		// gives (1+5+77) % 1027 = 83, and the MD5 of "6889" in hex; BigInteger drops any leading
		// zeros.
		long code = (1 + me.userNo() + 77) % 1027;
		String md5 = new BigInteger(1, MessageDigest.getInstance("MD5").digest(Long.toString(code * code).getBytes())).toString(16);
		assertEquals(md5, GameServer.last("ReceiptInAppProduct_AD").get("Receipt"));

		ReqInAppConFirmOlleh olleh = new ReqInAppConFirmOlleh();
		olleh.i32TID = 5; olleh.strRecieptTID = "T5";
		List<String> got = send(167, olleh, "nativeCallNetworkEvent");
		// The unpaid confirmation reaches the engine as result 0, and cash stays at 10.
		assertTrue(got.toString(), got.contains("nativeSetPacketRecvProtocol(167)") && got.contains("nativeSetPacketRecvCharResult(0)"));
		assertEquals(10, me.cash());
	}

	@Test
	public void aNetworkFailureReachesTheEngineForTheProtocolSent() throws Exception {
		GameServer.setDown(true);
		Send s = new Send();
		s.strVersion = "1.0";
		List<String> got = send(52, s, "nativeCallNetworkEvent");
		// With the server down, the engine gets state 4 and error code -3 for the protocol sent.
		assertTrue(got.toString(), got.contains("nativeSetPacketState(4)") && got.contains("nativeSetPacketRecvErrorCode(-3)"));

		// With the server still down, a building purchase must bring the engine
		// nativeCallproCloseOfferWall; send fails after 10 s without it.
		send(57, new BuyBuilding(), "nativeCallproCloseOfferWall");
	}

	// Sends a request as the engine does, from its own thread (no Looper), and waits until the engine has received
	// `until`; returns what it received.
	private List<String> send(int protocol, Send s, String until) throws InterruptedException {
		Engine.clear();
		// The engine's own thread has no Looper; join waits for request to return, but the reply
		// may still arrive later through the main Looper.
		Thread engine = new Thread(() -> WrapperUserDefined.request(protocol, s));
		engine.start();
		engine.join();
		waitFor(until, () -> !Engine.calls(until).isEmpty());
		// Copies the calls while holding Engine's lock, so the caller gets a snapshot that later
		// calls do not change.
		synchronized (Engine.class) {
			return new ArrayList<String>(Engine.calls);
		}
	}

	// The reply the engine's parser was handed.
	private JSONObject reply(int protocol, Send s) throws Exception {
		for (String c : send(protocol, s, "nativeCallNetworkEvent")) {
			// 24 is the length of "nativeCallJanssonParser(", and the final character dropped is
			// the closing parenthesis.
			if (c.startsWith("nativeCallJanssonParser(")) return new JSONObject(c.substring(24, c.length() - 1));
		}
		throw new AssertionError("no reply reached the engine's parser");
	}

	private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms (10 s); each round runs the tasks queued on the main Looper so
		// main-thread replies can reach the engine.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("engine never got " + what, done.getAsBoolean());
	}
}
