package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.hub.HubServer;

// The address book screen (ActivitySearchFriendsDeviceEx). Nothing in the program starts it (the find-friends menu
// lists only hub search, Facebook and e-mail invite), so the test opens it as the menu opens its entries.
@RunWith(RobolectricTestRunner.class)
public class SearchFriendsDeviceTest {
	static int seq;
	/* the address book: id, display name, e-mail */
	static String[][] contacts;
	HubServer hub;
	String tag = "sd" + (seq++) + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		hub = HubServer.shared();
		// as in a new process: the earlier screens' image loaders, which spin on an empty queue, end the way they do
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (loader(t))
				t.interrupt();
		drain();
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
		HubConstant.HubUninitialize();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void contactsShowWithTheirHubStateAndAMemberCanBeRequested() {
		HubServer.Account me = hub.addAccount(tag + "me@x.com", tag + "me", "pw1234");
		HubServer.Account mia = hub.addAccount(tag + "mia@x.com", tag + "mia", "pw1234");
		contacts = new String[][] { { "1", "Mia C", mia.id }, { "2", "Ned C", tag + "ned@x.com" } };
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HubConstant.HubInitialize(1, 0);
		HubConstant.HubLoginEx(0, me.nickname, "pw1234", 0, false, false);
		waitFor(() -> CSHubInternal.getInstance().isUserLoggedIn());
		ActivitySearchFriendsDeviceEx book = Robolectric.buildActivity(ActivitySearchFriendsDeviceEx.class,
				new Intent(CSHubInternal.getInstance().getMainActivity(), ActivitySearchFriendsDeviceEx.class)).setup().get();

		waitFor(() -> book.listView.getChildCount() == 2);
		assertEquals(mia.nickname + " ( Mia C ) ", book.adapter.getItem(0).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(book.listView, 0));
		assertEquals("Ned C", book.adapter.getItem(1).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_INVITE, state(book.listView, 1));

		book.listView.getChildAt(0).findViewById(Resource.R("R.id.btn_request")).performClick();
		waitFor(() -> state(book.listView, 0) == FriendRequestListViewAdapter.STATE_CANCEL);
		HubServer.FriendRequest sent = hub.friendRequests.get(hub.friendRequests.size() - 1);
		assertEquals(me.uid, sent.from);
		assertEquals(mia.uid, sent.to);

		shadowOf(main).clearNextStartedActivities();
		book.listView.getChildAt(1).findViewById(Resource.R("R.id.btn_invite")).performClick();
		idle();
		Intent invite = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivitySearchFriendsInvite.class.getName(), invite.getComponent().getClassName());
		assertEquals(tag + "ned@x.com", invite.getStringExtra("email"));
	}

	private int state(ListView list, int row) {
		return ((ViewFlipper) list.getChildAt(row).findViewById(Resource.R("R.id.btns_flipper"))).getDisplayedChild();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		idle();
		assertTrue(done.getAsBoolean());
	}

	// the device's contacts provider, holding the contacts above: the contacts and their e-mail rows, no photos
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
				for (String[] contact : contacts)
					c.addRow(new Object[] { contact[0], contact[1] });
				return c;
			}
			if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Email.DATA });
				for (String[] contact : contacts)
					if (selection.endsWith(" " + contact[0]))
						c.addRow(new Object[] { contact[2] });
				return c;
			}
			return null;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	// the hub work still running (an earlier test's requests and their results on the main looper) ends first
	private static void drain() throws InterruptedException {
		for (int i = 0; i < 200 && (!shadowOf(Looper.getMainLooper()).isIdle() || hubBusy()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	// a thread in hub code or in a hub request, other than a looper waiting for its next message or an image loader
	private static boolean hubBusy() {
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread() && !loader(e.getKey())
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().matches("com\\.(daldavel\\.hub|loopj)\\..*"))
				&& Arrays.stream(e.getValue()).noneMatch(f -> f.getMethodName().equals("nativePollOnce")));
	}

	private static boolean loader(Thread t) {
		return t.getClass().getName().equals("com.daldavel.hub.httpclient.ImageLoader$ImageLoaderThread");
	}
}
