/*
 * Lists the device's address-book contacts page by page so each can be invited or sent a friend
 * request. The scroll listener starts the first load when it is built and later loads near the
 * list's end through ContactPagingListener, while getContacts reads one page from the contacts
 * provider. Each button handler reads the row position from the view's tag and runs a UI step at
 * once. For requests and cancels it then sends the network call on a new thread.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListView;
import com.daldavel.hub.internal.CSHubInternal;

import java.util.ArrayList;

public class ActivitySearchFriendsDeviceEx extends Activity {
	ListView listView;
	FriendRequestListViewAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_search_friends_device_ex"));

		listView = (ListView) findViewById(Resource.R("R.id.hub_lv_contacts"));
		// contacts that are not members keep the default state and can be invited
		adapter = new FriendRequestListViewAdapter(this, FriendRequestListViewAdapter.STATE_INVITE,
				Resource.R("R.layout.hub_item_friend_request_to_you_cell"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExFriendProfileClickListener(this));
		// Building the listener already starts loading the first page, before any scroll.
		listView.setOnScrollListener(new OnScrollListenerForListView(this, listView,
				new ContactPagingListener(this)));
	}

	public void clickRequestToYou(View v) {
		// The tag must hold the row position as an Integer, or the cast fails.
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new SetExRequestSpinnerTask(this, position));
		new Thread(new DeviceFriendRequest(this, position, user)).start();
	}

	public void clickCancelToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new FriendRequestSpinnerShow(this, position));
		new Thread(new FriendRequestCancelTask(this, position, user)).start();
	}

	public void clickInviteToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final User user = adapter.getItem(position);
		runOnUiThread(new InviteFriendRunnable(this, user));
	}

	/**
	 * Reads up to limit address-book contacts starting at offset: name, photo and first e-mail.
	 */
	public ArrayList<User> getContacts(Context context, int offset, int limit) {
		ArrayList<User> contacts = new ArrayList<User>();
		final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
		final Uri EmailCONTENT_URI = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
		final String _ID = ContactsContract.Contacts._ID;
		final String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		Cursor cursor;
		try {
			// No projection, selection or sort order is given, so the offset pages through the
			// provider's default order.
			cursor = getContentResolver().query(CONTENT_URI, null, null, null, null);
		} catch (SecurityException e) {
			CSHubInternal.log("mj", "<uses-permission android:name=android.permission.READ_CONTACTS/>");
			return contacts;
		}
		if (cursor == null) {
			return contacts;
		}

		// This fails when offset is at or past the row count, which gives an empty page. Example:
		// 25 contacts, offset 20 and limit 10 yield rows 20 to 24, five users.
		if (cursor.moveToPosition(offset)) {
			do {
				User user = new User();
				user.nickname = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
				final String _id = cursor.getString(cursor.getColumnIndex(_ID));
				// The same id is read as a string for the e-mail selection and as a long for the
				// photo lookup.
				final long contactId = cursor.getLong(cursor.getColumnIndex(_ID));
				user.bmp_pubavatar = ActivitySearchFriendsDevice.loadContactPhoto(context, getContentResolver(), contactId);
				Cursor emailCursor = getContentResolver().query(EmailCONTENT_URI, null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + _id, null, null);
				// Only the first e-mail row is used, and the comment gets the same address.
				if (emailCursor.moveToNext()) {
					user.email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					user.comment = user.email;
				}
				emailCursor.close();
				contacts.add(user);
			} while (contacts.size() < limit && cursor.moveToNext());
		}
		cursor.close();
		return contacts;
	}
}
