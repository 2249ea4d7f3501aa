package com.daldavel.hub.api.resource.dm;

import org.json.JSONObject;

/**
 * Game invite carried by a direct message. The constructor sets every String to "" and invitevar
 * to an empty JSONObject, so a new instance returns no nulls. Setters store whatever they are
 * given, including null.
 */
public class GameInviteDM {
	private String gameappid;				//게임 식별아디값
	private String inviteiconurl;
	private String invitemsg;
	private JSONObject invitevar;
	private String downloadurl;
	private String appurl;
	private boolean wasAccepted;
	
	/**
	 * Starts as not accepted; within this class only setWasAccepted changes that.
	 */
	public GameInviteDM(){
		gameappid ="";
		inviteiconurl = "";
		invitemsg = "";
		try {
			invitevar = new JSONObject();	
		}catch (Exception e) {
			
		}
		
		downloadurl = "";
		appurl = "";
		wasAccepted = false;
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
	 * 게임초대 메시지에 첨부된 App의 식별아디값을 반환
	 * @return 게임초대 메시지에 첨부된 App의 식별아디값
	 */
	public String getGameappid() {
		return gameappid;
	}
	
	/**
	 * 게임초대 메시지에 첨부된 App의 아이콘 URL 스키마를 반환
	 * @return 게임초대 메시지에 첨부된 App의 아이콘 URL 스키마
	 */
	public String getInviteiconurl() {
		return inviteiconurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 메시지를 반환
	 * @return 게임초대 메시지에 첨부된 App의 메시지
	 */
	public String getInvitemsg() {
		return invitemsg;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 변수를 반환
	 * @return 게임초대 메시지에 첨부된 App의 변수
	 */
	public JSONObject getInvitevar() {
		return invitevar;
	}
	/**
	 * App을 통해 현재 메시지가 수락되었는지 여부를 반환
	 * @return App을 통해 현재 메시지가 수락되었을 경우는 {@code true}, 아닌 경우는 false
	 */
	public boolean isWasAccepted() {
		return wasAccepted;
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
	 * 게임초대 메시지에 첨부된 App의 식별아디값을 설정
	 * @param gameappid 게임초대 메시지에 첨부된 App의 식별아디값
	 */
	public void setGameappid(String gameappid) {
		this.gameappid = gameappid;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 아이콘 URL 스키마를 설정
	 * @param inviteiconurl 게임초대 메시지에 첨부된 App의 아이콘 URL 스키마
	 */
	public void setInviteiconurl(String inviteiconurl) {
		this.inviteiconurl = inviteiconurl;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 메시지 설정
	 * @param invitemsg 게임초대 메시지에 첨부된 App의 메시지
	 */
	public void setInvitemsg(String invitemsg) {
		this.invitemsg = invitemsg;
	}
	/**
	 * 게임초대 메시지에 첨부된 App의 변수를 설정
	 * @param invitevar 게임초대 메시지에 첨부된 App의 변수
	 */
	public void setInvitevar(JSONObject invitevar) {
		this.invitevar = invitevar;
	}
	/**
	 * App을 통해 현재 메시지가 수락되었는지 여부를 설정
	 * @param wasAccepted App을 통해 현재 메시지가 수락되었을 경우는 {@code true}, 아닌 경우는 false
	 */
	public void setWasAccepted(boolean wasAccepted) {
		this.wasAccepted = wasAccepted;
	}
	/**
	 * App을 통해 현재 메시지가 수락되었은지 여부를 반환
	 * @return App을 통해 현재 메시지가 수락되었을 경우는 {@code true}, 아닌 경우는 false
	 */
	public boolean wasAccepted(){
		return wasAccepted;
	}
}
