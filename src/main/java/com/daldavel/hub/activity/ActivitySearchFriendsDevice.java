/*
 * Shows device contacts in two lists, one for each FriendRequestListViewAdapter state, both using
 * the same row layout. onCreate sets up the lists and starts a ContactSearchTask on a new thread.
 * getContacts reads the name, photo and first email of every contact through ContactsContract. Row
 * buttons carry their position as an Integer tag: the click handlers read it, post a spinner task
 * to the UI thread, then run the request or cancel task on a new thread.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ActivitySearchFriendsDevice extends Activity {
	FriendRequestListViewAdapter requestAdapter;
	FriendRequestListViewAdapter inviteAdapter;
	/**
	 * Pixel row height shared by all instances, recomputed in onCreate.
	 */
	static int cellHeight = 76;

	ListView memberListView;
	ListView inviteListView;
	TextView searchInput;
	
	ViewChanger memberViewChanger;
	ViewChanger inviteViewChanger;

	public void clickAcceptToYou(View v) {
		
	}
	
	/**
	 * The button's tag must be its row's Integer position in inviteAdapter; the invite task for
	 * that user is posted to the UI thread.
	 */
	public void clickInviteToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final User user = inviteAdapter.getItem(position);
		runOnUiThread(new InviteContactTask(ActivitySearchFriendsDevice.this, user));
	}
	
	public void clickDenyToYou(View v) {
	}

	/**
	 * The spinner is shown first on the UI thread, then the send task runs on a new thread so it
	 * stays off the UI thread.
	 */
	public void clickRequestToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new SetRequestSpinnerTask(this, position));
		new Thread(new SendFriendRequestTask(this, position, user)).start();
	}
	
	/**
	 * Same order as clickRequestToYou, but for cancelling a sent request.
	 */
	public void clickCancelToYou(View v) {
		final Integer position = (Integer) v.getTag();
		final CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		runOnUiThread(new SetCancelSpinnerTask(this, position));
		new Thread(new CancelFriendRequestTask(this, position, user)).start();
	}
	
	public void clickSearch(View v) {
		UIAssistance.showToast(ActivitySearchFriendsDevice.this, searchInput.getText().toString());
		getContacts(this);
	}

	/**
	 * Returns an empty list when the query throws SecurityException, as it does without the
	 * READ_CONTACTS permission.
	 */
	public ArrayList<User> getContacts(Context context) {
		ArrayList<User> contacts = new ArrayList<User>();
		final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
		final Uri PhoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		final Uri EmailCONTENT_URI =  ContactsContract.CommonDataKinds.Email.CONTENT_URI;
		final String _ID = ContactsContract.Contacts._ID;
		final String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		final String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
		Cursor cursor;
		try {
			String[] projection = {DISPLAY_NAME, _ID};
			// A null projection fetches every column of each contact.
			cursor =getContentResolver().query(CONTENT_URI, null, null, null, null);
			CSHubInternal.log("mj", "Count : " + cursor.getCount());
		} catch(SecurityException e) {
			CSHubInternal.log("mj","<uses-permission android:name=android.permission.READ_CONTACTS/>");
			return contacts;
		}

		// moveToFirst followed by the isAfterLast check skips the loop when the cursor is empty,
		// so no row is read from an empty result.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				User user = new User();
				final int nameFieldColumnIndex = cursor.getColumnIndex(DISPLAY_NAME);
				user.nickname = cursor.getString(nameFieldColumnIndex);
				final String _id = cursor.getString(cursor.getColumnIndex(_ID));
				// The _ID column is read twice: as a string to build the phone and email
				// selections, and as a long for the photo lookup.
				final long contactDId = cursor.getLong(cursor.getColumnIndex(_ID));
				user.bmp_pubavatar = loadContactPhoto(context, getContentResolver(), contactDId);
				Bitmap bitmaps = user.bmp_pubavatar;
				String hasPhone = cursor.getString(cursor.getColumnIndex(HAS_PHONE_NUMBER));
				// HAS_PHONE_NUMBER is read as text, so it is compared with the string "1".
				if (hasPhone.equals("1")) {
					Cursor phoneCursor = getContentResolver().query(PhoneUri, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = " + _id, null, null);
					while (phoneCursor.moveToNext()) {
						String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					phoneCursor.close();
				}
				// Only the first email row is used, and it fills both email and comment, so the
				// comment line shows the address; a contact with no email keeps the User defaults.
				Cursor emailCursor = getContentResolver().query(EmailCONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID +" = " + _id, null, null);
				if (emailCursor.moveToNext()) {
					user.email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					user.comment = user.email;
				}
				emailCursor.close();
				contacts.add(user);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contacts;
	}

    /**
     * Looks up Contacts.CONTENT_URI and openContactPhotoInputStream through reflection and opens
     * the photo stream for the given contact id. If any exception is thrown, or the contact has no
     * photo, input stays null and the placeholder drawable is decoded and returned instead.
     */
    public static Bitmap loadContactPhoto(Context context, ContentResolver cr, long id) {
        Uri uri;
        InputStream input = null;
        try {
            Class<?> contactClass = Class.forName("android.provider.ContactsContract$Contacts");
            Field field = contactClass.getField("CONTENT_URI");
            uri = (Uri) field.get(null);
            Method method = contactClass.getMethod("openContactPhotoInputStream", ContentResolver.class, Uri.class);

            Uri contactUri = ContentUris.withAppendedId(uri, id);
            input = (InputStream) method.invoke(null, cr, contactUri);
        } catch (Exception e) {
        }
        if (input == null) {
            return BitmapFactory.decodeResource(context.getResources(), Resource.R("R.drawable.state_games_gameicon_onload"));
        }
        return BitmapFactory.decodeStream(input);
    }
	
    public void getContactsDeprecated() {
        ContentResolver cr = getContentResolver();
        Cursor managedCursor = cr.query(Contacts.People.CONTENT_URI, null, null, null, "name ASC"); 
        startManagingCursor(managedCursor);
        while (managedCursor.moveToNext()) {
            // getting phone ID
            int id = managedCursor.getColumnIndex(Contacts.People._ID);

            // getting PhoneNumber
            int number = managedCursor.getColumnIndex(Contacts.People.NUMBER);

            // getting Name
            int name = managedCursor.getColumnIndex(Contacts.People.NAME);

            int emailId = managedCursor.getColumnIndex(Contacts.People.PRIMARY_EMAIL_ID);
            String phoneNumber = managedCursor.getString(name);
            String phNumber = managedCursor.getString(number);
            long phId = managedCursor.getLong(id);
            String phEmail = managedCursor.getString(emailId);
        }
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		// Same formula as the profile screen: 52dp in pixels plus 3, so 104 + 3 = 107 at density
		// 2.0.
		cellHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics())+3;
		setContentView(Resource.R("R.layout.hub_activity_search_friends_device"));
		memberListView = (ListView) findViewById(Resource.R("R.id.hub_lv_friend_member"));
		inviteListView = (ListView) findViewById(Resource.R("R.id.hub_lv_friend_invite"));
		memberViewChanger = (ViewChanger) findViewById(Resource.R("R.id.vf_friend_member"));
		inviteViewChanger = (ViewChanger) findViewById(Resource.R("R.id.vf_friend_invite"));
		// Both adapters use the same row layout; only the state constant differs.
		requestAdapter = new FriendRequestListViewAdapter(ActivitySearchFriendsDevice.this, FriendRequestListViewAdapter.STATE_REQUEST, Resource.R("R.layout.hub_item_friend_request_to_you_cell"));
		inviteAdapter = new FriendRequestListViewAdapter(ActivitySearchFriendsDevice.this, FriendRequestListViewAdapter.STATE_INVITE, Resource.R("R.layout.hub_item_friend_request_to_you_cell"));
		memberListView.setAdapter(requestAdapter);
		inviteListView.setAdapter(inviteAdapter);

		memberListView.setOnItemClickListener(new DeviceFriendProfileClickListener(this));
		inviteListView.setOnItemClickListener(new NoOpDeviceItemClickListener(this));
		// Contact loading starts on a new thread only after both adapters and both click listeners
		// are attached.
		new Thread(new ContactSearchTask(ActivitySearchFriendsDevice.this)).start();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
