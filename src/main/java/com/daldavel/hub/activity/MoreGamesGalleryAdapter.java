/*
 * Supplies banner image views to the gallery from a list of game entries that it presents as
 * repeating. getCount reports 100 times the list size, and getItem, getItemId and getView reduce
 * positions modulo that size, so scrolling looks endless. Images come from an ImageLoader built
 * with a loading placeholder, the image cache directory and a rounding delegate. destory releases
 * views, the loader and the entries, after which the adapter cannot be used.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.httpclient.ImageLoader;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

public class MoreGamesGalleryAdapter extends BaseAdapter {
    /**
     * Width in pixels of each item view; the gallery also divides the display width by it when
     * aligning.
     */
    static final int ITEM_WIDTH = 226;
    private Activity activity;
    public ImageLoader imageLoader = null;
    public ArrayList<MoreGamesListViewItemData> listData = new ArrayList<>();

    private class ViewHolder {
        ImageView imageView;
    }

    public MoreGamesGalleryAdapter(Activity activity) {
        this.activity = activity;
        this.activity.obtainStyledAttributes(com.daldavel.hub.R.styleable.GalleryTheme).recycle();
        this.imageLoader = new ImageLoader(this.activity, Resource.R("R.drawable.state_games_smallbanner_onload"), LocalStorage.IMAGE_CACHE_DIR, new MoreGamesGalleryRoundedImageDelegate(this));
    }

    public void destory() {
        int size = this.listData.size();
        for (int i = 0; i < size; i++) {
            // Passing null makes getView build a new view for each entry; its holder link and tag
            // are then cleared and the view recycled.
            View view = getView(i, null, null);
            if (view != null) {
                try {
                    ViewHolder vh = (ViewHolder) view.getTag();
                    if (vh != null) {
                        vh.imageView = null;
                    }
                } catch (Exception e) {
                }
                view.setTag(null);
                Util.recursiveRecycle(view);
            }
        }
        this.imageLoader.destroy();
        this.imageLoader = null;
        // Entry fields are nulled before the list is cleared and dropped, so listData must not be
        // read after this.
        for (int i2 = 0; i2 < size; i2++) {
            MoreGamesListViewItemData data = this.listData.get(i2);
            data.gameIndex = null;
            data.title = null;
            data.imageUrl = null;
            data.thumbnailUrl = null;
            data.description = null;
            data.detailUrl = null;
        }
        this.listData.clear();
        this.listData = null;
        this.activity = null;
    }

    @Override
    public int getCount() {
        // An empty list reports 0 items; a list of 3 reports 300.
        return this.listData.size() * 100;
    }

    @Override
    public MoreGamesListViewItemData getItem(int position) {
        // Wraps the position, so 205 with 3 entries returns entry 1; the list must be non-empty
        // for the modulo.
        return this.listData.get(position % this.listData.size());
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for an empty list instead of taking a modulo by zero.
        return this.listData.size() != 0 ? (long) (position % this.listData.size()) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder viewHolder;
        // Wrapped index into listData; getItem applies the same modulo again, which leaves it
        // unchanged.
        int listDataSize = position % this.listData.size();
        // A new ImageView is sized 226 wide by full height, given a clear background and a holder
        // in its tag; a recycled view reuses the holder stored there.
        if (convertView == null) {
            v = new ImageView(this.activity);
            viewHolder = new ViewHolder();
            v.setLayoutParams(new Gallery.LayoutParams(ITEM_WIDTH, Gallery.LayoutParams.MATCH_PARENT));
            viewHolder.imageView = (ImageView) v;
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setBackgroundResource(Resource.R("R.color.HubClear"));
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tagging the image view with its URL ties it to the entry it now shows before bindImage
        // loads that URL into it.
        viewHolder.imageView.setTag(getItem(listDataSize).imageUrl);
        this.imageLoader.bindImage(getItem(listDataSize).imageUrl, this.activity, viewHolder.imageView);
        return v;
    }
}
