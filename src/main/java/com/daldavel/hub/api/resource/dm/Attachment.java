package com.daldavel.hub.api.resource.dm;

import android.graphics.Bitmap;

/**
 * Holds an image attached to a direct message: a local bitmap, the thumbnail width and height, and
 * the server thumbnail URL. Nothing is set at construction, so the fields start as null or 0.
 */
public class Attachment {
	private Bitmap img;
	private int thumbwidth;
	private int thumbheight;
	private String thumbnail;
	public Bitmap getImg() {
		return img;
	}
	public int getThumbheight() {
		return thumbheight;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public int getThumbwidth() {
		return thumbwidth;
	}
	/**
	 * 첨부를 위한 비트맵을 설정합니다.
	 * @param img bitmap
	 */
	public void setImg(Bitmap img) {
		this.img = img;
	}
	/**
	 * 첨부 비트맵의 실제 높이를 설정합니다.
	 * @param thumbheight 첨부 비트맵의 실제 높이(이때 해당 값은 썸네일의 높이를 의미합니다.)
	 */
	public void setThumbheight(int thumbheight) {
		this.thumbheight = thumbheight;
	}
	/**
	 * 허브 서버의 썸네일 이미지를 위한 URL을 설정합니다.
	 * @param thumbnail
	 */
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	/**
	 * 첨부 비트맵의 실제 넓이를 설정합니다.
	 * @param thumbwidth 첨부 비트맵의 실제 넓이(이때 해당 값은 썸네일의 넓이를 의미합니다.)
	 */
	public void setThumbwidth(int thumbwidth) {
		this.thumbwidth = thumbwidth;
	}
	
	
}
