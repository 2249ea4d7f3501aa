/*
 * Adapter for friend-request rows. Each row pairs a User with a state that is also the child index
 * of the row's button flipper. The users and states lists are parallel, and add, remove, set and
 * clear keep them the same length. getView tags each action button with its row position.
 * changeState updates a row's state and its flipper, either in a fresh cell or in the on-screen
 * child of a given ListView.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.httpclient.ImageLoader;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

public class FriendRequestListViewAdapter extends BaseAdapter {

	private class ViewHolder {
		RelativeLayout cellLayout;
		TextView nameView;
		ImageView avatarView;
		TextView commentView;
	}

	/**
	 * The state values are used directly as ViewFlipper child indexes, so their order must match
	 * the order of the flipper's children in the layout.
	 */
	public static int STATE_DENY_ACCEPT = 0;
	public static int STATE_REQUEST = 1;
	public static int STATE_CANCEL = 2;
	public static int STATE_ADDED = 3;
	public static int STATE_ERROR = 4;
	public static int STATE_SPINNER = 5;
	public static int STATE_INVITE = 6;
	
	public LayoutInflater mInflater = null;
	
	/**
	 * The state given to users added without an explicit state, and the fallback when a position
	 * has no stored state.
	 */
	private int defaultState;
	private int layoutResId;
	
	private Activity activity = null;

	public ImageLoader imageLoader = null;
	private ArrayList<User> users = null;
	private ArrayList<Integer> states = null;

	public FriendRequestListViewAdapter(Activity _activity, int defaultState, int layoutResId) {
		mInflater = LayoutInflater.from(_activity);

		this.defaultState = defaultState;
		this.layoutResId = layoutResId;
		
		activity = _activity;

		imageLoader = new ImageLoader(activity, Resource.R("R.drawable.state_games_gameicon_onload"),
				LocalStorage.IMAGE_CACHE_DIR, new FriendRequestImageLoaderDelegate(this));

		users = new ArrayList<User>();
		states = new ArrayList<Integer>();
	}

	public void add(User user) {
		users.add(user);
		states.add(defaultState);
	}

	public void add(User user, int state) {
		users.add(user);
		states.add(state);
	}
	
	/**
	 * Stores the new state, then sets the flipper of a cell newly inflated by getView. The
	 * on-screen row takes the stored state the next time it is bound.
	 */
	public void changeState(int position, int state) {
		states.set(position, state);
		View convertview = getView(position, null, null);
		ViewFlipper flipper = (ViewFlipper)convertview.findViewById(Resource.R("R.id.btns_flipper"));
		flipper.setDisplayedChild(state);
	}
	
	/**
	 * Maps the adapter position to a child of the ListView by subtracting the first visible
	 * position. For example, position 7 with first visible position 5 gives child 2.
	 */
	public void changeState(int position, int state, ListView mListView) {
		states.set(position, state);
		int visiblePos = mListView.getFirstVisiblePosition();
		   
		CSHubInternal.log("mj", "position : "+position+" visiblePosition : "+visiblePos+" changeState : "+(position-visiblePos));
		View vw = mListView.getChildAt(position - visiblePos);
		
		// A row that is off screen has no child view; its stored state is applied when getView
		// binds it later.
		if(vw!=null){
		    ViewChanger flipper  = (ViewChanger)vw.findViewById(Resource.R("R.id.btns_flipper"));
		    flipper.setDisplayedChild(state);
	    }
	}

	public void clear() {
		users.clear();
		states.clear();
	}

	/**
	 * For each position, builds a cell through getView with no convertView, clears its holder and
	 * tag, and recursively recycles it. It then destroys the image loader and drops every
	 * reference, so the adapter must not be used afterwards.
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

		// Runs after the loop because getView uses imageLoader.
		imageLoader.destroy();
		imageLoader = null;
		users = null;
		states = null;
		mInflater = null;
		activity = null;
	}

	@Override
	public int getCount() {
		return users.size();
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

		if (convertView == null) {
			convertView = mInflater.inflate(layoutResId, null);
			holder = new ViewHolder();
			holder.cellLayout = (RelativeLayout) convertView.findViewById(Resource.R("R.id.realCell"));
			holder.nameView = ((TextView) convertView.findViewById(Resource.R("R.id.name")));
			holder.avatarView = (ImageView) convertView.findViewById(Resource.R("R.id.icon"));
			holder.commentView = (TextView) convertView.findViewById(Resource.R("R.id.publisher"));

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Add tag in order to recognize specific cell's data.
		View btrReq = convertView.findViewById(Resource.R("R.id.btn_deny"));	
		// Each button may be missing from the chosen layout, so each lookup is checked for null.
		// The position tag lets a click handler find the row's user and state.
		if (btrReq != null) {
			btrReq.setFocusable(true);
			btrReq.setTag(position);
		}
		btrReq = convertView.findViewById(Resource.R("R.id.btn_accept"));
		if (btrReq != null) {
			btrReq.setFocusable(true);
			btrReq.setTag(position);
		}
		btrReq = convertView.findViewById(Resource.R("R.id.btn_request"));
		if (btrReq != null) {
			btrReq.setFocusable(true);
			btrReq.setTag(position);
		}
		btrReq = convertView.findViewById(Resource.R("R.id.btn_cancel"));
		if (btrReq != null) {
			btrReq.setFocusable(true);
			btrReq.setTag(position);
		}
		btrReq = convertView.findViewById(Resource.R("R.id.btn_invite"));
		if (btrReq != null) {
			btrReq.setFocusable(true);
			btrReq.setTag(position);
		}
		
		holder.nameView.setText(getItem(position).nickname);
		holder.commentView.setText(getItem(position).comment);
		
		holder.commentView.setText(getItem(position).comment);
		// A recycled row must be set back to VISIBLE, or it would stay hidden from an earlier row
		// with no comment.
		if(getItem(position).comment == null || getItem(position).comment.length() == 0){
			holder.commentView.setVisibility(View.GONE);
		}else{
			holder.commentView.setVisibility(View.VISIBLE);	
		}
		
		holder.cellLayout.setBackgroundResource(Resource.R("R.drawable.xml_list_selector_even"));

		// Use the avatar bitmap if it is already there; otherwise load it through the image loader.
		if(getItem(position).bmp_pubavatar == null){
			// Tagging the avatar view with its URL lets the loader match a finished image to the
			// right view after reuse.
			holder.avatarView.setTag(getItem(position).pubavatar);
			imageLoader.bindImage(getItem(position).pubavatar, activity, holder.avatarView);
		}else{
	        holder.avatarView.setImageBitmap(getItem(position).bmp_pubavatar);
	    }	
		
		ViewChanger flipper  = (ViewChanger)convertView.findViewById(Resource.R("R.id.btns_flipper"));
		// Layouts without a flipper skip the state display.
		if (null != flipper) {
			int state = defaultState;
			// If states is shorter than users, the row falls back to defaultState instead of
			// throwing.
			try{
				state = states.get(position).intValue();
			}catch(IndexOutOfBoundsException e){
			}
			flipper.setDisplayedChild(state);
		}

		return convertView;
	}
	
	public boolean isInit() {
		if (users == null)
			return false;
		else
			return true;
	}
	
	/**
	 * Removes from both lists so the states stay lined up with their users.
	 */
	public void remove(int position) {
		users.remove(position);
		states.remove(position);
	}
	
	/**
	 * Keeps the caller's list and rebuilds states with one defaultState entry per user. Three
	 * users give states [d, d, d].
	 */
	public void set(ArrayList<User> users) {
		this.users = users;
		states.clear();
		
		for (int i=0; i<users.size(); i++) {
			states.add(defaultState);
		}
	}
}
