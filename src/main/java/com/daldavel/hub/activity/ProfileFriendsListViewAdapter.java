/*
 * Backs a friend list whose rows show a user's nickname, a comment line hidden when empty, and a
 * public avatar loaded through ImageLoader. listData holds the users in display order. setMaxCount
 * caps how many rows are reported without dropping any data. destroy tears down the rows, the
 * loader and every user's fields, and the adapter cannot be used after it.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.httpclient.ImageLoader;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

public class ProfileFriendsListViewAdapter extends BaseAdapter {
	private Activity activity;
	public ArrayList<User> listData;
	public LayoutInflater mInflater = null;
	public ImageLoader imageLoader = null;

	public ProfileFriendsListViewAdapter(Activity a) {
		mInflater = LayoutInflater.from(a);
		activity = a;
		imageLoader = new ImageLoader(
				activity,
				Resource.R("R.drawable.state_games_gameicon_onload"),
				LocalStorage.IMAGE_CACHE_DIR,
				new ProfileFriendsRoundedImageDelegate(this)
				);
		this.listData = new ArrayList<User>();
	}
	
	public void destroy()
	{
		// itemCount is the full list size and ignores maxCount, so a row is built for every user
		// here.
		int itemCount = listData.size();
		for(int i=0; i<itemCount; i++)
		{
			// With a null convertView, getView inflates and binds a new row on each pass, so the
			// views recycled here are made only for teardown.
			View view = getView(i, null, null);
			if(view != null)
			{
				ProfileFriendsViewHolder holder = (ProfileFriendsViewHolder)view.getTag();
				if(holder != null)
				{
					holder.rowLayout = null;
					holder.icon = null;
					holder.nameText = null;
					holder.publisherText = null;
				}
				view.setTag(null);
				Util.recursiveRecycle(view);
			}
		}

		// The loader is destroyed after the view loop, because each getView call above uses
		// bindImage.
		imageLoader.destroy();
		imageLoader = null;
		
		for(int i=0; i<itemCount; i++)
		{
			// This nulls fields on the User objects themselves, so any other code holding the same
			// objects sees them cleared.
			User data = listData.get(i);
			data.auth = null;
			data.birthday = null;
			data.bloodtype = null;
			data.bmp_flag = null;
			data.bmp_privavatar = null;
			data.bmp_pubavatar = null;
			data.cash = null;
			data.comment = null;
			data.countryCode = null;
			data.countryName = null;
			data.email = null;
			data.friendtype = null;
			data.gender = null;
			data.market = null;
			data.nickname = null;
			data.phonenumber = null;
			data.privavatar = null;
			data.pubavatar = null;
			data.requestfrom = null;
			data.status = null;
			data.uid = null;
		}
		// After this, listData is null, and getCount, getItem and getView throw
		// NullPointerException.
		listData.clear();
		listData = null;
		mInflater = null;
		activity = null;	
	}
	
	/**
	 * -1 means no cap. With 12 users and setMaxCount(5), getCount returns 5. With 3 users it still
	 * returns 3.
	 */
	private int maxCount = -1;
	public void setMaxCount(int max){
		this.maxCount = max;
	}
	
	public int getCount() {
		int count = listData.size();
		if(maxCount != -1){
			if(count > maxCount){
				count = maxCount;
			}	
		}
		return count;
	}

	/**
	 * Indexes listData directly, so it is not limited by maxCount.
	 */
	public User getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ProfileFriendsViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(Resource
							.R("R.layout.hub_item_friend_cell"), null);
			holder = new ProfileFriendsViewHolder();
			holder.rowLayout = (RelativeLayout) view.findViewById(Resource.R("R.id.realCell"));
			holder.nameText = (TextView) view.findViewById(Resource.R("R.id.name"));
			holder.icon = (ImageView) view.findViewById(Resource.R("R.id.icon"));
			holder.publisherText = (TextView) view.findViewById(Resource.R("R.id.publisher"));

			view.setTag(holder);
		}
		else {
			holder = (ProfileFriendsViewHolder) view.getTag();
		}

		holder.nameText.setText(getItem(position).nickname);
		holder.publisherText.setText(getItem(position).comment);

		holder.publisherText.setText(getItem(position).comment);
		// The comment line is shown only when the comment is non-null and non-empty. Otherwise
		// GONE collapses its space.
		if (getItem(position).comment != null && getItem(position).comment.length() != 0) {
			holder.publisherText.setVisibility(View.VISIBLE);
		}
		else {
			holder.publisherText.setVisibility(View.GONE);
		}
		// Every row uses the even selector, unlike the alternating backgrounds in the games list.
		holder.rowLayout.setBackgroundResource(Resource.R("R.drawable.xml_list_selector_even"));

		// The avatar ImageView is tagged with the same public avatar URL that is passed to
		// bindImage.
		holder.icon.setTag(getItem(position).pubavatar);
		imageLoader.bindImage(getItem(position).pubavatar, activity, holder.icon);

		return view;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views once per inflated row, so recycled rows skip findViewById.
	 */
	private class ProfileFriendsViewHolder {
		RelativeLayout rowLayout;
		TextView nameText;
		ImageView icon;
		TextView publisherText;
	}
}
