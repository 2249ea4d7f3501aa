package com.daldavel.hub.activity;

import android.graphics.drawable.Drawable;

public class MoreGamesListViewItemData {
	String iconUrl;
	String gameName;
	String publisher;
	String linkUrl;
	String descriptionUrl;
	
	Drawable icon;
}
