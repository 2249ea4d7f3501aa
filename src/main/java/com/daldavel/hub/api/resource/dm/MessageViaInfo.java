package com.daldavel.hub.api.resource.dm;

/**
 * Game information a direct message was sent through; messages refer to it by viaid.
 */
public class MessageViaInfo {
	private String viaid;
	private String appid;
	private String gamename;
	private String iconimageurl;
	private String linkurl;

	public String getViaid() {
		return viaid;
	}
	public String getAppid() {
		return appid;
	}
	public String getGamename() {
		return gamename;
	}
	public String getIconimageurl() {
		return iconimageurl;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setViaid(String viaid) {
		this.viaid = viaid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public void setIconimageurl(String iconimageurl) {
		this.iconimageurl = iconimageurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
