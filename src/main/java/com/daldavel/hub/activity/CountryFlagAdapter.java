/*
 * Adapter that shows a country flag image and a label in each row. Flags come from the CountryFlag
 * singleton and are loaded lazily into a cache indexed by row position. recycle frees every cached
 * bitmap. Rows use the view-holder pattern, storing their child views in the row tag.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.Resource;

import java.util.List;

public class CountryFlagAdapter extends ArrayAdapter<String> {
	class ViewHolder{
		ImageView flagView;
		TextView labelView;
	}
	
	private Context context;
	private final int layoutResId;
	private List<String> items;
	/**
	 * Holds one slot per entry of CountryFlag's name-sorted calling-code array, so a row position
	 * is used directly as a flag index and must stay below that length.
	 */
	private BitmapDrawable[] flagCache;
	
	public CountryFlagAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		
		this.context = context;
		this.items = objects;
		this.layoutResId = textViewResourceId;
		this.flagCache = new BitmapDrawable[CountryFlag.getInstance().getArrayCountryCallingCode_SortedByCountryname().length];
	}
	
	/**
	 * Loads a flag on first request only. After recycle empties a slot, the next call for that
	 * index loads the flag again.
	 */
	private BitmapDrawable getFlag(int index){
		if(this.flagCache[index] == null){
			this.flagCache[index] = CountryFlag.getInstance().getRegionFlag(index);
		}
		return this.flagCache[index];
	}

	@Override
	public int getCount() {
		// Reports one fewer row than the backing list holds. With 10 items the list shows
		// positions 0 to 8, so the last item is never requested.
		return super.getCount() - 1;
	}

	@Override
	public Filter getFilter() {
		return super.getFilter();
	}
	
	@Override
	public int getPosition(String item) {
		return super.getPosition(item);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup){
		View row = view;
		ViewHolder vh;
		
		// A new row is inflated only when there is no recycled view; a recycled row reuses the
		// holder stored in its tag.
		if(row == null){
			LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResId, null);
			vh = new ViewHolder();
			vh.flagView = (ImageView)row.findViewById(Resource.R("R.id.iv_image"));
			vh.flagView.setPadding(1, 1, 1, 1);
			vh.flagView.setBackgroundColor(Resource.R("R.color.HubDarkGray"));
			vh.labelView = (TextView)row.findViewById(Resource.R("R.id.tv_item"));
			
			row.setTag(vh);
		}else{
			vh = (ViewHolder)row.getTag();
		}
		
		String item = items.get(position);
		
		// For a null item the recycled row keeps the flag and label it was last bound to.
		if(item != null){
			vh.flagView.setImageDrawable(this.getFlag(position));
			vh.flagView.setPadding(1, 1, 1, 1);
			vh.flagView.setBackgroundColor(Resource.R("R.color.HubBlack"));
			vh.labelView.setText(item);
		}
		
		return row;
	}
	
	/**
	 * Recycles each cached bitmap and clears its slot. Drawables already handed to rows still
	 * point at the recycled bitmaps.
	 */
	public void recycle(){

		for(int i=0; i<flagCache.length;i++){
			if(flagCache[i] != null)
				flagCache[i].getBitmap().recycle();
			flagCache[i] = null;			
		}
	}
	
}
