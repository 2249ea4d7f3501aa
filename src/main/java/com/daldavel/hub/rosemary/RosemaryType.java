/*
 * Groups the enums that map API string codes to constants. Each enum's getEnum scans values() in
 * order, compares codes with equals, and returns a fixed default when nothing matches.
 */
package com.daldavel.hub.rosemary;

public class RosemaryType {
	
	public enum FriendType { 
		GameFriends ("game_friends"),
		OtherFriends ("other_friends"),
		All ("all"),
		Both ("both");
		
		
		private final String code;
		FriendType(String code){ this.code = code; }
		public String getCode(){	return code; }
		public static FriendType getEnum(String code){
			for(FriendType aVal :values())
			{
				if(aVal.getCode().equals(code)) return aVal;
			}
			// Unknown or null codes fall back to Both instead of throwing; for example
			// getEnum("x") returns Both.
			return FriendType.Both;
		}			
	}
	
	public enum RequestFrom { 
		/**
		 * The empty code means getEnum("") and any unmatched code both yield HubDefault.
		 */
		HubDefault (""),
		HubSearch ("hubsearch"),
		HubRelationship ("hubrelationship"),
		Facebook ("facebook"),
		Twitter ("twitter"),
		AddressBook ("addressbook"),
		Google ("google"),
		Invite ("invite"),
		GameRequest("gamerequest");
		
		private final String code;
		RequestFrom(String code){ this.code = code; }
		public String getCode(){	return code; }
		public static RequestFrom getEnum(String code){
			for(RequestFrom aVal :values())
			{
				if(aVal.getCode().equals(code)) return aVal;
			}
			return HubDefault;
		}			
	}
	
	public enum ConfirmType { 
		MsgRead ("msg_read"),
		InviteAccept ("invite_accept");
		
		private final String code;
		ConfirmType(String code){ this.code = code; }
		public String getCode(){	return code; }
		public static ConfirmType getEnum(String code){
			for(ConfirmType aVal :values())
			{
				if(aVal.getCode().equals(code)) return aVal;
			}
			// Any code other than the two listed resolves to MsgRead.
			return MsgRead;
		}			
	}
}
