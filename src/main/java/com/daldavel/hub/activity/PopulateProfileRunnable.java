/*
 * Fills ActivityFriendsInfoProfile with the loaded user on the UI thread: the title, status bar,
 * nickname, comment, blood type, gender and country images, and then the recommended games and
 * friends lists. Each added row grows its list view's height by headerSizePx, and a flipper for
 * each list picks a layout from the server counts. It ends by attaching both adapters and
 * dismissing the shared progress dialog. Any exception closes the activity instead.
 */
package com.daldavel.hub.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup.LayoutParams;

import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.UIAssistance;

import java.util.ArrayList;

class PopulateProfileRunnable implements Runnable {
	
	final FriendProfileDelegate delegate;
	/**
	 * These are raw lists. Elements are cast to GameItem and User as they are copied, so an
	 * element of the wrong type throws and finishes the activity.
	 */
	private final ArrayList gameItems;
	private final ArrayList friends;
	private final int gameCount;
	private final int friendCount;

	PopulateProfileRunnable(FriendProfileDelegate delegate,
			ArrayList gameItems, ArrayList friends, int gameCount,
			int friendCount) {
		
		this.delegate = delegate;
		this.gameItems = gameItems;
		this.friends = friends;
		this.gameCount = gameCount;
		this.friendCount = friendCount;
	}

	@Override
	public void run() {
		try {
			delegate.activity.titleView.setText(delegate.activity.user.nickname);
			delegate.activity.statusBarTitle.setText(
					delegate.activity.getString(
							Resource.R("R.string.HUB_MYINFO_STATUS_BAR_3"),
							delegate.activity.user.nickname
					)
			);
			delegate.activity.nickNameView.setText(delegate.activity.user.nickname);
			delegate.activity.statusComment.setText(delegate.activity.user.comment);
			
			// A null or "U" blood type shows the unknown image, while an unmatched value such as
			// "C" leaves the image unchanged.
			if (delegate.activity.user.bloodtype != null && !delegate.activity.user.bloodtype.equals("U")) {
				if (delegate.activity.user.bloodtype.equals("A"))
					delegate.activity.blood.setImageResource(Resource.R("R.drawable.hub_bloodtype_a"));
				else if (delegate.activity.user.bloodtype.equals("B"))
					delegate.activity.blood.setImageResource(Resource.R("R.drawable.hub_bloodtype_b"));
				else if (delegate.activity.user.bloodtype.equals("AB"))
					delegate.activity.blood.setImageResource(Resource.R("R.drawable.hub_bloodtype_ab"));
				else if (delegate.activity.user.bloodtype.equals("O"))
					delegate.activity.blood.setImageResource(Resource.R("R.drawable.hub_bloodtype_o"));
			} else {
				delegate.activity.blood.setImageResource(Resource.R("R.drawable.hub_bloodtype_u"));
			}
			
			// Gender works the same way: null or "U" gives the unknown image, "M" and "F" get
			// their own images, and any other value changes nothing.
			if (delegate.activity.user.gender != null && !delegate.activity.user.gender.equals("U")) {
				if (delegate.activity.user.gender.equals("M"))
					delegate.activity.gender.setImageResource(Resource.R("R.drawable.hub_gender_man"));
				else if (delegate.activity.user.gender.equals("F"))
					delegate.activity.gender.setImageResource(Resource.R("R.drawable.hub_gender_woman"));
			} else {
				delegate.activity.gender.setImageResource(Resource.R("R.drawable.hub_gender_u"));
			}
			
			BitmapDrawable bitmapDrawable = CountryFlag.getInstance().getDrawableWithCountry2Code(delegate.activity.user.countryCode);
			delegate.activity.nation.setImageDrawable(bitmapDrawable);
			
			delegate.activity.lifeStaus.setImageResource(Resource.R("R.drawable.hub_status_off"));
			
			for (int i=0; i<gameItems.size(); i++) {
				delegate.activity.gamesAdapter.listData.add((GameItem) gameItems.get(i));
				
				// The same LayoutParams object is grown for each item, so 3 games add 3 times
				// headerSizePx to the list's height.
				LayoutParams lp = delegate.activity.gamesListView.getLayoutParams();
				lp.height += delegate.activity.headerSizePx;
			}

			for (int i=0; i<friends.size(); i++) {
				delegate.activity.friendsAdapter.listData.add((User) friends.get(i));
				
				LayoutParams lp = delegate.activity.friendsListView.getLayoutParams();
				lp.height += delegate.activity.headerSizePx;
			}
			
			// The server count picks the flipper child, not the list size. A count of 0 gives
			// child 0, 1 to 3 gives child 1 (negative values land here too), and 4 or more gives
			// child 2; for example, 5 shows child 2.
			if (gameCount == 0)
				delegate.activity.gamesViewFlipper.setDisplayedChild(0);
			else if (gameCount <= 3)
				delegate.activity.gamesViewFlipper.setDisplayedChild(1);
			else {
				delegate.activity.gamesViewFlipper.setDisplayedChild(2);
			}
			
			if (friendCount == 0)
				delegate.activity.friendsViewFlipper.setDisplayedChild(0);
			else if (friendCount <= 3)
				delegate.activity.friendsViewFlipper.setDisplayedChild(1);
			else
				delegate.activity.friendsViewFlipper.setDisplayedChild(2);
			
			// Adapters are attached only after their data is filled.
			delegate.activity.gamesListView.setAdapter(delegate.activity.gamesAdapter);
			delegate.activity.friendsListView.setAdapter(delegate.activity.friendsAdapter);
			
			// The dialog is dismissed only on this success path; the catch finishes the activity
			// without dismissing it.
			UIAssistance.dismissProgressDialog();
		} catch (Exception e) {
			delegate.activity.finish();
		}
	}
	
}
