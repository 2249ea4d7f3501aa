package com.daldavel.hub.api.resource.dm;

import org.json.JSONObject;

/**
 * Game item attached to a direct message. The constructor sets every String to "", itemvar to an
 * empty JSONObject and both flags to false. A new instance has no null fields until a setter is
 * passed null.
 */
public class GameItemDM {
  	private String itemappid;		//게임 식별아디값
	private String itemname;
	private String itemdesc;
	/**
	 * true marks a paid item and false a free one, as setPaidItem documents.
	 */
	private boolean paidItem;
	private String itemimgurl;
	private JSONObject itemvar;
	private String downloadurl;
	private String appurl;
	private boolean wasReceived;
	private String itemactionurl; //전달받은 아이템으로 실행될 URL
	/**
	 * The expiry date is stored as raw text and never parsed or compared here; "" is the unset
	 * default.
	 */
	private String expiredate;
	
	public GameItemDM(){
		itemappid = "";
		itemname = "";
		itemdesc = "";
		paidItem = false;
		itemimgurl = "";
		try {
			itemvar = new JSONObject();
		} catch (Exception e) {
		}
		
		downloadurl  = "";
		appurl = "";
		wasReceived = false;
		itemactionurl = "";
		expiredate = "";
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 URL 스키마를 반환
	 * @return 게임초대 메시지에 첨부된 App의 URL 스키마
	 */
	public String getAppurl() {
		return appurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 다운로드 URL 스키마를 반환
	 * @return 게임초대 메시지에 첨부된 App의 다운로드 URL 스키마
	 */
	public String getDownloadurl() {
		return downloadurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 appitem의 만료 날짜를 반환
	 * @return 게임초대 메시지에 첨부된 appitem의 만료 날짜
	 */
	public String getExpiredate() {
		return expiredate;
	}
	public String getItemactionurl() {
		return itemactionurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 식별아디값을 반환
	 * @return 게임초대 메시지에 첨부된 App의 식별아디값
	 */
	public String getItemappid() {
		return itemappid;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 설명을 반환
	 * @return 게임초대 메시지에 첨부된 App에서 사용될 아이템의 설명
	 */
	public String getItemdesc() {
		return itemdesc;
	}
	/**
	 * App에서 사용될 아이템의 이미지 URL을 반환
	 * @return App에서 사용될 아이템의 이미지 URL
	 */
	public String getItemimgurl() {
		return itemimgurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 이름을 반환
	 * @return 게임초대 메시지에 첨부된 App에서 사용될 아이템의 이름
	 */
	public String getItemname() {
		return itemname;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 변수를 반환
	 * @return 게임초대 메시지에 첨부된 App에서 사용될 아이템의 변수
	 */
	public JSONObject getItemvar() {
		return itemvar;
	}
	/**
	 * 구매 유무 설정을 반환
	 * @return App에서 사용될 아이템 구매 유무 설정여부
	 */
	public boolean isPaidItem() {
		return paidItem;
	}
	/**
	 * 아이템 수신 여부를 반환
	 * @return 게임초대 메시지에 첨부된 App에서 사용될 아이템 수신 여부
	 */
	public boolean isWasReceived() {
		return wasReceived;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 URL 스키마를 설정
	 * @param appurl 게임초대 메시지에 첨부된 App의 URL 스키마
	 */
	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 다운로드 URL 스키마를 설정
	 * @param downloadurl 게임초대 메시지에 첨부된 App의 다운로드 URL 스키마
	 */
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 appitem의 만료날짜 설정
	 * @param expiredate 게임초대 메시지에 첨부된 appitem의 만료날짜
	 */
	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}
	public void setItemactionurl(String itemactionurl) {
		this.itemactionurl = itemactionurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 식별아디값을 설정
	 * @param itemappid 게임초대 메시지에 첨부된 App의 식별아디값
	 */
	public void setItemappid(String itemappid) {
		this.itemappid = itemappid;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 설명을 설정
	 * @param itemdesc 게임초대 메시지에 첨부된 App에서 사용될 아이템의 설명
	 */
	public void setItemdesc(String itemdesc) {
		this.itemdesc = itemdesc;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 이미지 URL을 설정
	 * @param itemimgurl 게임초대 메시지에 첨부된 App의 이미지 URL
	 */
	public void setItemimgurl(String itemimgurl) {
		this.itemimgurl = itemimgurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 이름을 설정
	 * @param itemname 게임초대 메시지에 첨부된 App에서 사용될 아이템의 이름
	 */
	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 변수를 설정
	 * @param itemvar 게임초대 메시지에 첨부된 App에서 사용될 아이템의 변수
	 */
	public void setItemvar(JSONObject itemvar) {
		this.itemvar = itemvar;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 구매 유무를 설정
	 * @param paidItem 구매: {@code true}, 무료: false
	 */
	public void setPaidItem(boolean paidItem) {
		this.paidItem = paidItem;
	}
	/**
	 * 게임초대 메시지에 첨부된 App에서 사용될 아이템의 수신 여부 설정
	 * @param wasReceived 수신: {@code true}, 미수신: false
	 */
	public void setWasReceived(boolean wasReceived) {
		this.wasReceived = wasReceived;
	}
	/**
	 * 아이템 수신 여부를 반환
	 * @return 게임초대 메시지에 첨부된 App에서 사용될 아이템의 수신 여부
	 */
	public boolean wasReceived(){
		return wasReceived;
	}
}
