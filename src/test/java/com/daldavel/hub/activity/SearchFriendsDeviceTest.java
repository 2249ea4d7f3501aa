/*
 * Tests the address book screen against a contacts provider registered for the contacts authority,
 * which serves the static contacts table. One contact's e-mail belongs to a hub account, so that
 * row shows the request state; the other shows invite. The test requests the member and checks the
 * server's friend request. It then checks that the invite starts ActivitySearchFriendsInvite with
 * the contact's e-mail.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.hub.HubServer;
import stubs.media.DeviceProvider;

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
		reset();
		// The provider is registered in setUp, so each test has it before the screen queries
		// contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void contactsShowWithTheirHubStateAndAMemberCanBeRequested() {
		HubServer.Account me = account(tag + "me");
		HubServer.Account mia = account(tag + "mia");
		// Contact 1's e-mail is the member's id; contact 2's e-mail belongs to no account.
		contacts = new String[][] { { "1", "Mia C", mia.id }, { "2", "Ned C", tag + "ned@x.com" } };
		MainActivity main = startHub();
		logIn(me);
		ActivitySearchFriendsDeviceEx book = Robolectric.buildActivity(ActivitySearchFriendsDeviceEx.class,
				new Intent(CSHubInternal.getInstance().getMainActivity(), ActivitySearchFriendsDeviceEx.class)).setup().get();

		waitFor(() -> book.listView.getChildCount() == 2);
		// A member's row shows the hub nickname followed by the contact's name in parentheses.
		assertEquals(mia.nickname + " ( Mia C ) ", book.adapter.getItem(0).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(book.listView, 0));
		assertEquals("Ned C", book.adapter.getItem(1).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_INVITE, state(book.listView, 1));

		book.listView.getChildAt(0).findViewById(Resource.R("R.id.btn_request")).performClick();
		// After the request, row 0 turns to the cancel state, and the server holds a request from
		// me to the member.
		waitFor(() -> state(book.listView, 0) == FriendRequestListViewAdapter.STATE_CANCEL);
		HubServer.FriendRequest sent = hub.friendRequests.get(hub.friendRequests.size() - 1);
		assertEquals(me.uid, sent.from);
		assertEquals(mia.uid, sent.to);

		// Cleared so the intent read next is the one the invite tap starts.
		shadowOf(main).clearNextStartedActivities();
		book.listView.getChildAt(1).findViewById(Resource.R("R.id.btn_invite")).performClick();
		idle();
		Intent invite = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivitySearchFriendsInvite.class.getName(), invite.getComponent().getClassName());
		assertEquals(tag + "ned@x.com", invite.getStringExtra("email"));
	}

	// the device's contacts provider, holding the contacts above: the contacts and their e-mail rows, no photos
	public static class Contacts extends DeviceProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Only the contacts and e-mail URIs are served; any other URI returns null.
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
				for (String[] contact : contacts)
					c.addRow(new Object[] { contact[0], contact[1] });
				return c;
			}
			if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
				// The e-mail cursor has the single data column that the screen reads.
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Email.DATA });
				for (String[] contact : contacts)
					if (selection.endsWith(" " + contact[0]))
						c.addRow(new Object[] { contact[2] });
				return c;
			}
			return null;
		}
	}
}
