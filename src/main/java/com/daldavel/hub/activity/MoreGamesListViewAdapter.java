/*
 * Backs a games list whose rows show a game's name, an optional publisher and an icon loaded
 * through ImageLoader. Every item lives in listData, and the three type lists hold indexes into
 * it. typeFilter picks which index list getCount and each position go through, so callers must
 * fill listData and the index lists consistently. destory releases the rows, the loader and every
 * item, and the adapter cannot be used after it.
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
import com.daldavel.hub.httpclient.ImageLoader;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

public class MoreGamesListViewAdapter extends BaseAdapter {
	private Activity activity;
	public ArrayList<MoreGamesListViewItemData> listData = new ArrayList<MoreGamesListViewItemData>();
	/**
	 * Entries are indexes into listData. For example, with listTypePaid = [2, 5] and TYPEPAID
	 * selected, position 1 resolves to listData.get(5).
	 */
	public ArrayList<Integer> listTypeAll = new ArrayList<Integer>();
	public ArrayList<Integer> listTypePaid = new ArrayList<Integer>();
	public ArrayList<Integer> listTypeFree = new ArrayList<Integer>();
	public LayoutInflater mInflater = null;
	public final int TYPEALL = 0;
	public final int TYPEPAID = 1;
	public final int TYPEFREE = 2;
	/**
	 * Any value other than the three type constants makes getCount return 0 and getItem return
	 * null.
	 */
	public int typeFilter = TYPEALL;
	public ImageLoader imageLoader = null;
	public MoreGamesListViewAdapter(Activity a) 
	{
		mInflater = LayoutInflater.from(a);
		activity = a;
		imageLoader = new ImageLoader(activity, 
				Resource.R("R.drawable.state_games_gameicon_onload"), 
				LocalStorage.IMAGE_CACHE_DIR,
				new MoreGamesListRoundedImageDelegate(this));
	}
	
	public void destory()
	{
		// itemCount is listData's full size, not the filtered count, which is why positions can
		// run past the active index list.
		int itemCount = listData.size();
		for(int i=0; i<itemCount; i++)
		{
			// With a null convertView, getView inflates and binds a new row on each pass, so the
			// views cleaned up here are made only for teardown.
			View view = null;
			try 
			{
				// positions are resolved through the filtered list, which may be shorter than listData
				view = getView(i, null, null);
				if(view == null)
				{
					continue;
				}
			}
			catch(IndexOutOfBoundsException e)
			{
				// An out-of-range position is skipped so the rest of the teardown still runs.
				continue;
			}
			MoreGamesViewHolder holder = (MoreGamesViewHolder)view.getTag();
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
		
		// The loader is destroyed only after the view loop, because each getView call above passes
		// through bindImage.
		imageLoader.destroy();
		imageLoader = null;
		
		for(int i=0; i<itemCount; i++)
		{
			MoreGamesListViewItemData data = listData.get(i);
			data.descriptionUrl = null;
			data.icon = null;
			data.iconUrl = null;
			data.linkUrl = null;
			data.gameName = null;
			data.publisher = null;
		}
		// From here on, listData and the index lists are null, so any later getCount, getItem or
		// getView call throws NullPointerException.
		listData.clear();
		listData = null;
		listTypeAll.clear();
		listTypeAll = null;
		listTypePaid.clear();
		listTypePaid = null;
		listTypeFree.clear();
		listTypeFree = null;
		mInflater = null;
		activity = null;
	}
	
	public int getCount() 
	{
		if(typeFilter == TYPEALL)
			return listTypeAll.size();
		else if (typeFilter == TYPEPAID)
			return listTypePaid.size();
		else if(typeFilter == TYPEFREE)
			return listTypeFree.size();
		else
			return 0;
	}
	
	public MoreGamesListViewItemData getItem(int position) 
	{
		if(typeFilter == TYPEALL)
			return listData.get(listTypeAll.get(position));
		else if(typeFilter == TYPEPAID)
			return listData.get(listTypePaid.get(position));
		else if(typeFilter == TYPEFREE)
			return listData.get(listTypeFree.get(position));
		else
			return null;
	}
	
	/**
	 * Returns the filtered position, not the listData index it maps to.
	 */
	public long getItemId(int position) {
		if(typeFilter == TYPEPAID)
		{}
		return position;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view = convertView;
		MoreGamesViewHolder holder = null;
		if (view == null) 
		{
			view = mInflater.inflate(Resource.R("R.layout.hub_item_moregames_cell"), null);
			holder = new MoreGamesViewHolder();
			
			holder.rowLayout = (RelativeLayout)view.findViewById(Resource.R("R.id.realCell"));
			holder.nameText = (TextView) view.findViewById(Resource.R("R.id.name"));
			holder.icon = (ImageView) view.findViewById(Resource.R("R.id.icon"));
			holder.publisherText = (TextView) view.findViewById(Resource.R("R.id.publisher"));
			view.setTag(holder);
		}
		else
		{
			holder = (MoreGamesViewHolder)view.getTag();
		}
		
		holder.nameText.setText(getItem(position).gameName);
		holder.publisherText.setText(getItem(position).publisher);
		
		// The publisher line is shown only when the text is non-null and non-empty. GONE also
		// removes the space it would take.
		if (getItem(position).publisher != null && getItem(position).publisher.length() != 0) {
			holder.publisherText.setVisibility(View.VISIBLE);
		}
		else {
			holder.publisherText.setVisibility(View.GONE);
		}

		// Backgrounds alternate by filtered position: positions 0 and 2 get the even selector, and
		// positions 1 and 3 get the odd one.
		if(position % 2 == 0){
			holder.rowLayout.setBackgroundResource(Resource.R("R.drawable.xml_list_selector_even")); 
		}
		else{
			holder.rowLayout.setBackgroundResource(Resource.R("R.drawable.xml_list_selector_odd"));
		}
		holder.icon.setTag(getItem(position).iconUrl);
		imageLoader.bindImage(getItem(position).iconUrl, activity, holder.icon);
		
		return view;
	}
	
	public void notifyDataSetChanged () 
	{
		super.notifyDataSetChanged();
	}
	
	/**
	 * Caches the four child views found once per inflated row, so recycled rows skip findViewById.
	 */
	private class MoreGamesViewHolder 
	{
		RelativeLayout rowLayout;
		TextView nameText;
		ImageView icon;
		TextView publisherText;
	}
}
