/*
 * Backs a list of the profile's games. Each row shows the game name, a publisher line hidden when
 * empty, and an icon loaded through ImageLoader. It reuses the more-games cell layout. setMaxCount
 * caps the reported row count without dropping data. destroy releases the rows, the loader and the
 * GameItem fields, and the adapter cannot be used after it.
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

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.httpclient.ImageLoader;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

public class ProfileGamesListViewAdapter extends BaseAdapter {
	private Activity activity;
	public ArrayList<GameItem> listData = new ArrayList<GameItem>();
	public LayoutInflater mInflater = null;
	public ImageLoader imageLoader = null;
	
	public ProfileGamesListViewAdapter(Activity a) {
		mInflater = LayoutInflater.from(a);
		activity = a;
		imageLoader = new ImageLoader(
				activity, 
				Resource.R("R.drawable.state_games_gameicon_onload"), 
				LocalStorage.IMAGE_CACHE_DIR,
				new ProfileGamesRoundedImageDelegate(this)
				);
	}
	
	public void destroy()
	{
		// The loop covers every item, not the capped count, so a row is built for each GameItem
		// here.
		int itemCount = listData.size();
		for(int i=0; i<itemCount; i++)
		{
			// A null convertView makes getView inflate and bind a fresh row, which is then
			// recycled right away.
			View view = getView(i, null, null);
			if(view != null)
			{
				ProfileGamesViewHolder holder = (ProfileGamesViewHolder)view.getTag();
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

		// The loader is destroyed only after the view loop, since getView above called bindImage.
		imageLoader.destroy();
		imageLoader = null;
		
		for(int i=0; i<itemCount; i++)
		{
			// This clears fields on the shared GameItem objects themselves, so other holders of
			// them see nulls too.
			GameItem data = listData.get(i);
			data.descriptionurl = null;
			data.gameindex = null;
			data.gamename = null;
			data.iconimageurl = null;
			data.linkurl = null;
			data.publisher = null;
		}
		listData.clear();
		listData = null;
		mInflater = null;
		activity = null;	
	}
	
	/**
	 * -1 means uncapped. For example, 8 games with setMaxCount(3) report 3 rows, and 2 games
	 * report 2.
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

	public GameItem getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ProfileGamesViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(Resource
							.R("R.layout.hub_item_moregames_cell"), null);
			holder = new ProfileGamesViewHolder();
			holder.rowLayout = (RelativeLayout) view.findViewById(Resource.R("R.id.realCell"));
			holder.nameText = (TextView) view.findViewById(Resource.R("R.id.name"));
			holder.icon = (ImageView) view.findViewById(Resource.R("R.id.icon"));
			holder.publisherText = (TextView) view.findViewById(Resource.R("R.id.publisher"));

			view.setTag(holder);
		}
		else {
			holder = (ProfileGamesViewHolder) view.getTag();
		}

		holder.nameText.setText(getItem(position).gamename);
		holder.publisherText.setText(getItem(position).publisher);

		holder.publisherText.setText(getItem(position).publisher);
		// The publisher line is shown only for non-null, non-empty text, and GONE collapses it
		// otherwise.
		if (getItem(position).publisher != null && getItem(position).publisher.length() != 0) {
			holder.publisherText.setVisibility(View.VISIBLE);
		}
		else {
			holder.publisherText.setVisibility(View.GONE);
		}

		// All rows use the even selector, with no alternation by position.
		holder.rowLayout.setBackgroundResource(Resource.R("R.drawable.xml_list_selector_even"));
		holder.icon.setTag(getItem(position).iconimageurl);
		imageLoader.bindImage(getItem(position).iconimageurl, activity, holder.icon);

		return view;
	}

	/**
	 * Caches the child views found once per inflated row, so recycled rows skip findViewById.
	 */
	private class ProfileGamesViewHolder {
		RelativeLayout rowLayout;
		TextView nameText;
		ImageView icon;
		TextView publisherText;
	}
}
