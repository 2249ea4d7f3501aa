/*
 * Exercises the hub's cloud save, presence and direct messages through HubConstant's engine-facing
 * calls and the Async request classes. Results are checked both in the callback strings the engine
 * receives, matched with await, and in the shared HubServer's records. Each engine call carries an
 * id that returns as the first callHubCallback argument, followed by 0 on success or a negative
 * code in the failures checked here. Async requests report through an anonymous delegate into a
 * one-slot queue that take() drains before the next request.
 */
package com.daldavel.hub.api;

import static org.junit.Assert.*;
import static com.daldavel.hub.activity.HubScreens.*;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.async.AsyncDMDelete;
import com.daldavel.hub.api.async.AsyncDMRead;
import com.daldavel.hub.api.async.AsyncDMReadConfirm;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMDelete;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMReadConfirm;
import com.daldavel.hub.api.resource.GameData;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import stubs.engine.Engine;
import stubs.hub.HubServer;

/** Cloud save, presence and direct messages of the hub as the engine and the screens reach them, against the hub-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HubDataTest {
	/**
	 * DMRead takes no id, so its callback is matched by the ordinal of HubCommandType_DMRead.
	 */
	static final int DM_READ = CSHubType.HubCommandType.HubCommandType_DMRead.ordinal();
	HubServer server;
	String tag;

	@Before
	public void start() throws Exception {
		server = HubServer.shared();
		tag = startClean();
	}

	@Test
	public void cloudSaveUploadCheckDownload() {
		// A nanoTime key gives a slot that no earlier test on the shared server has written.
		long key = System.nanoTime();
		byte[] data = ("farm " + tag).getBytes(StandardCharsets.UTF_8);
		// Upload and complete are separate steps with their own ids (61, 62); the server's bytes
		// are compared only after the complete step.
		HubConstant.HubUploadGameData(61, key, false, "slot1", data, data.length);
		await("callHubCallback(61, 0,");
		HubConstant.HubUploadCompleteGameData(62, key, "slot1");
		await("callHubCallback(62, 0,");
		// The server keys saves by the decimal string of the key together with the slot name.
		assertArrayEquals(data, server.savedData("" + key, "slot1").bytes());

		HubConstant.HubCheckGameDataExist(63, key);
		await("callHubCallback(63, 0,");
		// After the check succeeds, the size and upload-info getters expose the list it filled,
		// here with one entry for the fresh key.
		assertEquals(1, HubConstant.HubGetGameDataSize());
		assertEquals("slot1", ((GameData) HubConstant.HubGetGameDataUploadInfo(0)).id);

		HubConstant.HubDownloadGameData(64, key, "slot1");
		await("callHubCallback(64, 0,");
		assertArrayEquals(data, (byte[]) HubConstant.HubGetGameData());
		// Completing the download is what sets restoreConfirmed on the server's record.
		HubConstant.HubDownloadCompleteGameData(65, key, "slot1");
		await("callHubCallback(65, 0,");
		assertTrue(server.savedData("" + key, "slot1").restoreConfirmed);
	}

	@Test
	public void cloudSaveRefusesOverwriteWithoutFlag() {
		long key = System.nanoTime();
		byte[] data = "first".getBytes(StandardCharsets.UTF_8);
		HubConstant.HubUploadGameData(66, key, false, "slot1", data, data.length);
		await("callHubCallback(66, 0,");
		HubConstant.HubUploadCompleteGameData(67, key, "slot1");
		await("callHubCallback(67, 0,");
		// A second upload to the same key and slot with the overwrite flag false gets -1, and the
		// first bytes stay.
		HubConstant.HubUploadGameData(68, key, false, "slot1", new byte[] { 1 }, 1);
		await("callHubCallback(68, -1,");
		assertArrayEquals(data, server.savedData("" + key, "slot1").bytes());
	}

	@Test
	public void presenceOnPauseAndResume() {
		HubServer.Account a = login(account("pre"));
		// Status is asserted right after each call returns, without waiting, so resume and pause
		// must update the account before they return.
		assertEquals(0, HubConstant.hubResume());
		assertEquals("on", a.status);
		assertEquals(0, HubConstant.hubPause());
		assertEquals("off", a.status);
	}

	@Test
	public void directMessagesWriteReadConfirmDelete() throws Exception {
		HubServer.Account from = account("snd"), to = account("rcv");
		login(from);
		// DMWrite returns 0 before delivery, so the loop polls for up to 200 × 50 ms = 10 s for
		// the message.
		assertEquals(0, HubConstant.DMWrite(to.uid, "hi " + tag, new byte[0]));
		for (int i = 0; i < 200 && server.messagesOf(to.uid).isEmpty(); i++)
			Thread.sleep(50);
		assertEquals("hi " + tag, server.messagesOf(to.uid).get(0).text);

		// Switches sides: the sender logs out locally and the receiver logs in on the same device.
		CSHubInternal.getInstance().logoutUser();
		login(to);
		// The engine-facing call names its enum constants as strings; only its callback is
		// checked, and the messages are fetched separately below.
		HubConstant.DMRead(true, "HubDMReadReadTargetType_Received", "HubDMReadReadType_Unread", "");
		await("callHubCallback(" + DM_READ + ", 0,");

		// One slot suffices because each request's result is taken before the next request is
		// sent.
		BlockingQueue<Object> out = new ArrayBlockingQueue<Object>(1);
		new AsyncDMRead(HubConstant.mainActivity, new AsyncDelegateDMRead() {
			public void onSuccess(Object o, ArrayList<User> users, ArrayList<MessageViaInfo> vias, ArrayList<DirectMessage> messages) {
				out.add(messages);
			}

			public void onFail(Object o, String code, String msg) {
				out.add("fail " + code);
			}
		}).request(CSHub.getCurrentUser(), true, CSHubType.HubDMReadReadTargetType.HubDMReadReadTargetType_Received,
				CSHubType.HubDMReadReadType.HubDMReadReadType_Unread, "");
		DirectMessage m = ((ArrayList<DirectMessage>) take(out)).get(0);
		assertEquals("hi " + tag, m.getMsgContext());
		assertEquals(from.uid, m.getSenderuid());

		new AsyncDMReadConfirm(HubConstant.mainActivity, new AsyncDelegateDMReadConfirm() {
			public void onSuccess(Object o) {
				out.add("read");
			}

			public void onFail(Object o, String code, String msg) {
				out.add("fail " + code);
			}
		}).request(CSHub.getCurrentUser(), new String[] { m.getMsgId() }, RosemaryType.ConfirmType.MsgRead);
		assertEquals("read", take(out));
		assertTrue(server.messagesOf(to.uid).get(0).read);

		new AsyncDMDelete(HubConstant.mainActivity, new AsyncDelegateDMDelete() {
			public void onSuccess(Object o) {
				out.add("deleted");
			}

			public void onFail(Object o, String code, String msg) {
				out.add("fail " + code);
			}
		}).request(CSHub.getCurrentUser(), new String[] { m.getMsgId() });
		assertEquals("deleted", take(out));
		assertTrue(server.messagesOf(to.uid).isEmpty());
	}

	@Test
	public void expiredSessionReachesTheEngineAsFailure() {
		HubServer.Account a = login(account("exp"));
		// Dropping the uid/device session entry makes the next request fail with -1, as an expired
		// session would.
		server.sessions.remove(a.uid + "/" + HubConstant.HubGetUniqueDeviceId());
		HubConstant.DMRead(true, "HubDMReadReadTargetType_All", "HubDMReadReadType_Unread", "");
		await("callHubCallback(" + DM_READ + ", -1,");
	}

	private HubServer.Account account(String name) {
		// For example, "pre" gives id "pre"+tag+"@a.test", nickname "pre"+tag and password
		// "secret1".
		return server.addAccount(name + tag + "@a.test", name + tag, "secret1");
	}

	private HubServer.Account login(HubServer.Account a) {
		// Clearing first lets await find this login's callback 60, not one from an earlier login.
		Engine.clear();
		HubConstant.HubLoginEx(60, a.id, "secret1", 0, false, false);
		await("callHubCallback(60, 0,");
		return a;
	}
}
