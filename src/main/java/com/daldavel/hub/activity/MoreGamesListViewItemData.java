/*
 * Holds the text fields and loaded icon of one game entry. MoreGamesListViewAdapter reads the
 * name, publisher and icon URL from it.
 */
package com.daldavel.hub.activity;

import android.graphics.drawable.Drawable;

public class MoreGamesListViewItemData {
	String gameIndex;
	String title;
	String imageUrl;
	String thumbnailUrl;
	String description;
	String detailUrl;
	String iconUrl;
	String gameName;
	String publisher;
	String linkUrl;
	String descriptionUrl;
	
	Drawable icon;
}
