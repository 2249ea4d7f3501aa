/*
 * Adapter for a friend list that shows each User's nickname, comment and avatar. The rows can be
 * capped by maxCount. Avatars load through an ImageLoader that binds by URL, and each avatar view
 * is tagged with its URL. destroy tears the adapter down; after it, users is null, isInit returns
 * false and the adapter must not be used again.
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

public class FriendListViewAdapter extends BaseAdapter {

	private class ViewHolder {
		RelativeLayout cellLayout;
		TextView nameView;
		ImageView avatarView;
		TextView commentView;
	}

	public LayoutInflater mInflater = null;

	private Activity activity = null;

	public ImageLoader imageLoader = null;
	private ArrayList<User> users = null;
	
	// Maximum number of items shown; -1 means no limit.
	private int maxCount = -1;

	public FriendListViewAdapter(Activity _activity) {
		mInflater = LayoutInflater.from(_activity);

		activity = _activity;

		imageLoader = new ImageLoader(activity, Resource.R("R.drawable.state_games_gameicon_onload"),
				LocalStorage.IMAGE_CACHE_DIR, new FriendListImageLoaderDelegate(this));

		users = new ArrayList<User>();
	}
	
	/**
	 * Inserts at index in, moving later users down; an index outside 0 to size throws
	 * IndexOutOfBoundsException.
	 */
	public void add(int in, User user) {
		users.add(in, user);
	}

	public void add(User user) {
		users.add(user);
	}

	public void clear() {
		users.clear();
	}

	/**
	 * For each position, builds a cell through getView with no convertView, which inflates a new
	 * one. It clears that cell's holder and tag, then recursively recycles the cell. After that it
	 * destroys the image loader and drops every reference.
	 */
	public void destroy() {
		int size = users.size();
		for (int i=0; i<size; i++) {
			View cell = getView(i, null, null);
			if (cell != null) {
				ViewHolder holder = (ViewHolder)cell.getTag();
				if(holder != null) {
					holder.cellLayout	= null;
					holder.avatarView	= null;
					holder.nameView 	= null;
					holder.commentView 	= null;
				}
				cell.setTag(null);
				
				Util.recursiveRecycle(cell);
			}
		}

		// Runs after the loop because getView uses imageLoader; clearing it first would make each
		// getView call fail.
		imageLoader.destroy();
		imageLoader = null;
		users = null;
		mInflater = null;
		activity = null;
	}

	@Override
	public int getCount() {
		// With 10 users and maxCount 5, getCount returns 5; with maxCount -1 it returns 10. A
		// maxCount of 0 shows no rows.
		int len = users.size();
		
		// If it does not have any limit on the maximum number of friend information,
		// return length as list length of the Friend List.
		if (maxCount == -1)
			return len;
		else
			return (len > maxCount) ? maxCount : len;
	}

	@Override
	public User getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Only a newly inflated cell gets a new holder; a recycled cell's holder is read back from
		// its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(Resource.R("R.layout.hub_item_friend_cell"), null);
			holder = new ViewHolder();
			holder.cellLayout = (RelativeLayout) convertView.findViewById(Resource.R("R.id.realCell"));
			holder.nameView = ((TextView) convertView.findViewById(Resource.R("R.id.name")));
			holder.avatarView = (ImageView) convertView.findViewById(Resource.R("R.id.icon"));
			holder.commentView = (TextView) convertView.findViewById(Resource.R("R.id.publisher"));

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(getItem(position).nickname);
		holder.commentView.setText(getItem(position).comment);
		// An empty or null comment hides the comment view. A recycled row must be set back to
		// VISIBLE, or it would stay hidden from an earlier binding.
		if(getItem(position).comment == null || getItem(position).comment.length() == 0){
			holder.commentView.setVisibility(View.GONE);
		}else{
			holder.commentView.setVisibility(View.VISIBLE);	
		}
		
		holder.cellLayout.setBackgroundResource(Resource.R("R.drawable.xml_list_selector_even"));
		
		// Tagging the avatar view with its URL lets the loader match a finished image to the view
		// it was asked for, even after the view is reused for another row.
		holder.avatarView.setTag(getItem(position).pubavatar);
		imageLoader.bindImage(getItem(position).pubavatar, activity, holder.avatarView);
		
		return convertView;
	}
	
	public boolean isInit() {
		if (users == null)
			return false;
		else
			return true;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list show up in the adapter.
	 */
	public void set(ArrayList<User> users) {
		this.users = users;
	}
	
	/**
	 * Pass -1 to remove the limit.
	 */
	public void setMaxCount(int c) {
		this.maxCount = c;
	}
}
