/*
 * List adapter for direct messages, holding a list of User entries. getView picks its row layout
 * only from whether the position is even or odd, and it inflates a new view on every call without
 * binding any item data. The image loader is built with a rounded-corner delegate.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.httpclient.ImageLoader;
import com.daldavel.hub.internal.CSHubInternal;

import java.util.ArrayList;

public class DirectMessageListViewAdapter extends BaseAdapter {
	public LayoutInflater mInflater = null;
	public ImageLoader imageLoader = null;
	public ArrayList<User> listData;
	private Activity activity = null;
	
	public DirectMessageListViewAdapter(Activity _activity) {
		mInflater = LayoutInflater.from(_activity);
		
		activity =_activity;
		
		// The loader shows the given placeholder drawable and caches images under
		// LocalStorage.IMAGE_CACHE_DIR.
		imageLoader = new ImageLoader(activity,
						Resource.R("R.drawable.state_games_gameicon_onload"),
						LocalStorage.IMAGE_CACHE_DIR,
						new DirectMessageRoundedCorners(this));
		
		
		
		listData = new ArrayList<User>();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public User getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CSHubInternal.log("mj", "getView : " + position);
		
		// Rows alternate between the two layouts: position 0 gets the request layout, 1 the
		// response layout, 2 the request layout again. The passed convertView is always replaced
		// with a fresh view.
		if( position % 2 == 0 )
			convertView = mInflater.inflate(Resource.R("R.layout.hub_item_dm_request"), null); 
		else
			convertView = mInflater.inflate(Resource.R("R.layout.hub_item_dm_response"), null);
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
