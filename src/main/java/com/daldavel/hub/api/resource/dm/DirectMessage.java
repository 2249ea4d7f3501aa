package com.daldavel.hub.api.resource.dm;

/**
 * A direct message, whether sent or received. sendMessage tells which side the current user is on,
 * and opponentUserUid names the other party in both cases.
 */
public class DirectMessage {
	private String msgId;
	private String recipientuid;
	private String senderuid;
	/**
	 * Per the javadoc, from holds the sender uid just like senderuid, but the two are set
	 * separately, so one can be filled while the other is not.
	 */
	private String from;
	private String msgContext;			//Message Text 
	/**
	 * Kept as the raw string received; nothing here parses it. The javadoc notes it holds a
	 * different moment for sent and for received messages.
	 */
	private String writeDate;
	private String viaid; 				//dm에 붙은 게임정보를 가져오기 위해서는 viainfo 정보를 이용합니다.
	/**
	 * Starts as an empty MessageViaInfo, so getMessageViaInfo never returns null unless
	 * setMessageViaInfo is given null.
	 */
	private MessageViaInfo messageViaInfo = new MessageViaInfo(); //첨부 게임 정보
	private boolean sendMessage;
	private boolean newMessage;
	private String opponentUserUid;
	/**
	 * The game item, game invite and attachment stay null when the message carries none, so
	 * callers must check before use.
	 */
	private GameItemDM hubgameitem = null;	//게임 아이템
	private GameInviteDM hubgameinvite = null;	//게임 초대 
	private Attachment attachment = null;		//첨부된 이미지 
	/**
	 * These URLs point to server copies, while attachment holds a local bitmap; either can be set
	 * without the other.
	 */
	private String attachedImageURL; //서버로 부터 다운받을 첨부 이미지 URL
	private String attachedImageThumbURL; //서버로 부터 다운받을 첨부 이미지 썸네일 URL

	/**
	 * 첨부된 이미지 정보를 가지는 URL
	 */
	public String getAttachedImageThumbURL() {
		return attachedImageThumbURL;
	}
	/**
	 * 첨부된 이미지 정보를 가지는 URL
	 * @return
	 */
	public String getAttachedImageURL() {
		return attachedImageURL;
	}
	/**
	 * 첨부 이미지 정보
	 * @return
	 */
	public Attachment getAttachment() {
		return attachment;
	}
	/**
	 * 메세지를 보낸 사람의 uid를 반환
	 * @return 메세지를 보낸 사람의 uid
	 */
	public String getFrom() {
		return from;
	}
	/**
	 * 메시지에 첨부된 게임 초대 정보를 반환
	 * @return 메세지에 첨부된 게임 초대 정보
	 */
	public GameInviteDM getHubgameinvite() {
		return hubgameinvite;
	}
	/**
	 * 메세지에 첨부된 게임 아이템 정보를 반환
	 * @return 메세지에 첨부된 게임 아이템 정보
	 */
	public GameItemDM getHubgameitem() {
		return hubgameitem;
	}
	/**
	 * meesage에 첨부된 게임 정보를 반환
	 * @return meesage에 첨부된 게임 정보
	 */
	public MessageViaInfo getMessageViaInfo() {
		return messageViaInfo;
	}
	/**
	 * 메세지 내용을 반환
	 * @return 메세지 내용
	 */
	public String getMsgContext() {
		return msgContext;
	}
	/**
	 * 메세지의 고유 값을 반환
	 * @return 메세지의 고유 값
	 */
	public String getMsgId() {
		return msgId;
	}
	/**
	 * 수신 메세지 혹은 송신 메세지 경우의 상대방 uid를 반환
	 * @return 수신 메세지 혹은 송신 메세지 경우의 상대방 uid
	 */
	public String getOpponentUserUid() {
		return opponentUserUid;
	}
	/**
	 * 메세지를 받는 사람의 uid를 반환
	 * @return 메세지를 받는 사람의 uid
	 */
	public String getRecipientuid() {
		return recipientuid;
	}
	/**
	 * 메세지를 보낸 사람의 uid를 반환
	 * @return 메세지를 보낸 사람의 uid
	 */
	public String getSenderuid() {
		return senderuid;
	}
	/**
	 * 게임 정보를 가져오기 위한 viaid 값을 반환
	 * @return 게임 정보를 가져오기 위한 viaid 값
	 */
	public String getViaid() {
		return viaid;
	}
	/**
	 * DM인 Message가 서버로 부터 조회한 시간을 반환
	 * @return 수신 메시지 경우는 서버로 부터 조회한 시간을 반환하고 송신 메시지 경우는 상대방이 메시지를 읽은 시간을 반환
	 */
	public String getWriteDate() {
		return writeDate;
	}
	/**
	 * 새로운 메세지의 경우 true, 아닌 경우 false
	 * @return
	 */
	public boolean isNew() {
		return newMessage;
	}
	/**
	 * 보낸 메시지의 경우 true, 아닌 경우 false
	 * @return
	 */
	public boolean isSendMessage() {
		return sendMessage;
	}
	/**
	 * 첨부된 이미지 정보를 가지는 이미지 썸네일 URL을 설정합니다.
	 * @param attachedImageThumbURL
	 */
	public void setAttachedImageThumbURL(String attachedImageThumbURL) {
		this.attachedImageThumbURL = attachedImageThumbURL;
	}
	/**
	 * 첨부된 이미지 정보를 가지는 이미지 URL을 설정합니다.
	 * @param attachedImageURL
	 */
	public void setAttachedImageURL(String attachedImageURL) {
		this.attachedImageURL = attachedImageURL;
	}
	public void setAttachment(Attachment attachment) {
		this.attachment = attachment;
	}
	/**
	 * 메세지를 보낸 사람의 uid를 설정합니다.
	 * @param from 메세지를 보낸 사람의 uid
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	/**
	 * 메시지에 첨부된 게임 초대 정보 설정
	 * @param hubgameinvite 메시지에 첨부된 게임 초대 정보
	 */
	public void setHubgameinvite(GameInviteDM hubgameinvite) {
		this.hubgameinvite = hubgameinvite;
	}
	/**
	 * 메시지에 첨부된 게임 아이템 정보 설정
	 * @param hubgameitem 메시지에 첨부된 게임 아이템 정보
	 */
	public void setHubgameitem(GameItemDM hubgameitem) {
		this.hubgameitem = hubgameitem;
	}
	/**
	 * meesage에 첨부된 viainfo 정보를 설정
	 * @param messageViaInfo meesage에 첨부된 viainfo 정보
	 */
	public void setMessageViaInfo(MessageViaInfo messageViaInfo) {
		this.messageViaInfo = messageViaInfo;
	}
	/**
	 * 메시지 내용 설정
	 * @param msgContext
	 */
	public void setMsgContext(String msgContext) {
		this.msgContext = msgContext;
	}
	/**
	 * 메시지의 고유 아디값 설정
	 * @param msgId 메시지의 고유 아디값
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	/**
	 * 새로운 메세지의 경우는  true, 아닌 경우는 false를 설정
	 * @param nEW
	 */
	public void setNew(boolean nEW) {
		newMessage = nEW;
	}
	/**
	 * 수신 메세지 혹은 송신 메세지 경우의 상대방 uid를 설정
	 * @param opponentUserUid 수신 메세지 혹은 송신 메세지 경우의 상대방 uid
	 */
	public void setOpponentUserUid(String opponentUserUid) {
		this.opponentUserUid = opponentUserUid;
	}
	/**
	 * 메세지를 받는 사람의 uid를 설정
	 * @param recipientuid  메세지를 받는 사람의 uid
	 */
	public void setRecipientuid(String recipientuid) {
		this.recipientuid = recipientuid;
	}
	/**
	 * 보낸 메시지일 경우는 true, 아닌 경우는 false를 설정
	 * @param sendMessage
	 */
	public void setSendMessage(boolean sendMessage) {
		this.sendMessage = sendMessage;
	}
	/**
	 * 보낸 메세지를 보낸 사람의 uid를 설정
	 * @param senderuid 메세지를 보낸 사람의 uid
	 */
	public void setSenderuid(String senderuid) {
		this.senderuid = senderuid;
	}
	/**
	 * 게임 정보를 가져오기 위한 viaid 값을 설정
	 * @param viaid 게임 정보를 가져오기 위한 viaid 값
	 */
	public void setViaid(String viaid) {
		this.viaid = viaid;
	}
	/**
	 * DM인 Message가 서버로 부터 조회한 시간을 설정
	 * @param writeDate 수신 메시지 경우는 서버로 부터 조회한 시간을 반환하고 송신 메시지 경우는 상대방이 메시지를 읽은 시간을 반환할 경우의 설정 값
	 */
	public void setWriteDate(String writeDate) {
		this.writeDate = writeDate;
	}
	
	
	
}
