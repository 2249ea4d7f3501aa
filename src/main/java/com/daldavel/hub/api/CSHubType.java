/*
 * Shared constants for the hub API: integer result codes, where 0 is success and every failure is
 * negative, and enums for account fields, user attributes, lists, commands, events and messages.
 * Several enums carry a wire code with a lookup method that falls back to a fixed default or to
 * null when nothing matches. The DM enums add a second lookup by constant name. The static helpers
 * at the end turn constant names back into values of the code-less enums and return null on no
 * match.
 */
package com.daldavel.hub.api;

public class CSHubType {
	/**
	 * Codes are not listed in numeric order and leave gaps, so compare against the constants
	 * rather than ranges.
	 */
	public final static int M_E_ERROR			= -1;
	public final static int M_E_ACCESS			= -24;
	public final static int M_E_TIMEOUT			= -20;
	public final static int M_E_WOULDBLOCK		= -19;
	public final static int M_E_SHORTBUF		= -18;
	public final static int M_E_NOMEMORY		= -17;
	public final static int M_E_NOTSUP			= -16;
	public final static int M_E_NOENT			= -12;
	public final static int M_E_ISCONN			= -10;
	public final static int M_E_INVALID			= -9;
	public final static int M_E_EXIST			= -5;
	public final static int M_E_SUCCESS			= 0;
	public final static int M_E_INVALIDDATA		= -65;
	public final static int M_E_ACCESSDENY		= -36;
	public final static int M_E_MAXCOUNT		= -66;

	/**
	 * Codes run 1–5 and 7–11; 6 is not assigned, so getEnum(6) finds nothing.
	 */
	public enum HubAccountInfoType {
		HubAccountInfoType_Email		(1),
		HubAccountInfoType_Password		(2),
		HubAccountInfoType_Username		(3),
		HubAccountInfoType_Birthday		(4),
		HubAccountInfoType_CountryCode	(5),
		HubAccountInfoType_Phone		(7),
		HubAccountInfoType_Comment		(8),
		HubAccountInfoType_AccessLevel	(9),
		HubAccountInfoType_Gender		(10),
		HubAccountInfoType_Blood		(11),
		;

		private int code;

		private HubAccountInfoType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Linear scan over values(); an unmatched code such as 0 or 6 returns null, so callers
		 * must null-check.
		 */
		public static HubAccountInfoType getEnum(int code) {
			for(HubAccountInfoType v : values())
				if(v.getCode() == code) return v;
			return null;
		}
	}
	
	public enum HubUserGenderType {
		HubUserGenderType_Unknown	("U"),
		HubUserGenderType_Male		("M"),
		HubUserGenderType_Female	("F"),
		;

		private final String code;

		private HubUserGenderType(String s) {
			code = s;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Calls equals on each constant's code, so a null argument returns Unknown rather than
		 * throwing. Matching is case-sensitive: "m" also falls back to Unknown.
		 */
		public static HubUserGenderType getEnum(String code) {
			for(HubUserGenderType v : values())
				if(v.getCode().equals(code)) return v;
			return HubUserGenderType_Unknown;
		}
	}

	public enum HubUserBloodType {
		HubUserBloodType_Unknown	("U"),
		HubUserBloodType_A			("A"),
		HubUserBloodType_B			("B"),
		HubUserBloodType_O			("O"),
		HubUserBloodType_AB			("AB"),
		;

		private final String code;

		private HubUserBloodType(String s) {
			code = s;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Whole-string, case-sensitive match: "AB" finds the AB constant, but "ab" or "A B" falls
		 * back to Unknown.
		 */
		public static HubUserBloodType getEnum(String code) {
			for(HubUserBloodType v : values())
				if(v.getCode().equals(code)) return v;
			return HubUserBloodType_Unknown;
		}
	}

	public enum HubAccessLevelType {
		HubAccessLevelType_Everyone		("0"),
		HubAccessLevelType_FriendsOnly	("1"),
		HubAccessLevelType_OnlyMe		("2"),
		;

		private final String code;

		private HubAccessLevelType(String s) {
			code = s;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Unmatched input falls back to Everyone, so getEnum("3") and getEnum("0") return the same
		 * value and callers cannot tell a bad code from "0".
		 */
		public static HubAccessLevelType getEnum(String code) {
			for(HubAccessLevelType v : values())
				if(v.getCode().equals(code)) return v;
			return HubAccessLevelType_Everyone;
		}
	}

	/**
	 * No code is attached; getAvatarTypeByString maps the constant name back to a value.
	 */
	public enum HubUserAvatarType {
		HubUserAvatarType_Public,
		HubUserAvatarType_Private,
		;
	}

	/**
	 * No code is attached; getAvatarSizeByString maps the constant name back to a value.
	 */
	public enum HubUserAvatarSize {
		HubUserAvatarSize_100px,
		HubUserAvatarSize_50px,
		;
	}

	public enum HubFriendRequestActionType {
		HubFriendRequestActionType_Unknown,
		HubFriendRequestActionType_Accept,
		HubFriendRequestActionType_Deny,
		HubFriendRequestActionType_Cancel,
		HubFriendRequestActionType_Remove,
		;
	}

	public enum HubUserListType {
		HubUserListType_AllFriends,
		HubUserListType_GameFriends,
		HubUserListType_OtherFriends,
		HubUserListType_MyFriendRequests,
		HubUserListType_FriendRequestedByOthers,
		;
	}

	public enum HubUserOnOffStatusType {
		HubUserOnOffStatusType_Unknown,
		HubUserOnOffStatusType_Offline,
		HubUserOnOffStatusType_Online,
		;
	}

	public enum HubUserRelationshipType {
		HubUserRelationshipType_Unknown,
		HubUserRelationshipType_NoRelationship,
		HubUserRelationshipType_Me,
		HubUserRelationshipType_Request,
		HubUserRelationshipType_Requested,
		HubUserRelationshipType_Friend,
		;
	}

	public enum HubUserInteractionType {
		HubUserInteractionType_UserProfile,
		HubUserInteractionType_RemoveFriend,
		;
	}

	public enum HubIconPositionType {
		HubIconPositionType_TopLeft,
		HubIconPositionType_TopRight,
		HubIconPositionType_BottomLeft,
		HubIconPositionType_BottomRight,
		HubIconPositionType_Default,
		;
	}

	/**
	 * Unlike HubIconPositionType, this carries integer codes 0–3 and has no Default constant.
	 */
	public enum IconPositionType {
		HubIconPositionType_TopLeft		(0),
		HubIconPositionType_TopRight	(1),
		HubIconPositionType_BottomLeft	(2),
		HubIconPositionType_BottomRight	(3),
		;

		private int code;

		private IconPositionType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * This lookup is an instance method, so it must be called through a constant:
		 * TopLeft.getEnum(2) returns BottomLeft, and an unmatched code returns null.
		 */
		public IconPositionType getEnum(int code) {
			for(IconPositionType v : values())
				if(v.getCode() == code) return v;
			return null;
		}
	}

	public enum HubImageType {
		HubImageType_URL	,
		HubImageType_Jpeg	,
		HubImageType_Png	,
		HubImageType_Native ,
		HubImageType_Wrapper ,
		;
	}

	/**
	 * Constants carry no explicit code; name() is their only string form here.
	 */
	public enum HubCommandType {
		HubCommandType_Unknown,
		HubCommandType_Error,
		HubCommandType_CheckRegister,
		HubCommandType_Register,
		HubCommandType_RegisterTempUser,
		HubCommandType_TempUsername,
		HubCommandType_ModifyOptionInfo,
		HubCommandType_Login,
		HubCommandType_LoginWithSessionKey,
		HubCommandType_Logout,
		HubCommandType_RefreshSessionKey,
		HubCommandType_CheckUserinfoWithUDID,
		HubCommandType_VerifyUserPassword,
		HubCommandType_AccountInfo,
		HubCommandType_PublicAvatarModify,
		HubCommandType_PrivateAvatarModify,
		HubCommandType_AccountInfoModify,
		HubCommandType_FeaturedInfo,
		HubCommandType_FeaturedInfoGameList,
		HubCommandType_PublicAvatarList,
		HubCommandType_FriendRequest,
		HubCommandType_FriendRequestAction,
		HubCommandType_FriendRequestInvite,
		HubCommandType_FriendRequestList,
		HubCommandType_FriendSearch,
		HubCommandType_FriendRegisterAccount,
		HubCommandType_UserProfile,
		HubCommandType_FriendList,
		HubCommandType_GameFriendList,
		HubCommandType_UploadData,
		HubCommandType_DownloadData,
		HubCommandType_UserGameList,
		HubCommandType_GameList,
		HubCommandType_PortalRSS,
		HubCommandType_HubNews,
		HubCommandType_Update,
		HubCommandType_StatusChange,
		HubCommandType_DMWrite,
		HubCommandType_DMRead,
		HubCommandType_DMReadConfirm,
		HubCommandType_DMDelete,
		HubCommandType_UserBasicProfiles,
		HubCommandType_PromotionList,
		HubCommandType_JoinPromotion,
		HubCommandType_CheckPromotionReward,
		HubCommandType_PromotionReward,
		HubCommandType_PromotionAppLaunch,
		HubCommandType_RegisterPushNotificationToken,
		HubCommandType_GameDataCheckExist,
		HubCommandType_GameDataBackup,
		HubCommandType_GameDataBackupComplete,
		HubCommandType_GameDataRestore,
		HubCommandType_GameDataRestoreComplete,
		;
	}

	public enum HubLoginViewType {
		HubLoginViewType_Login,
		HubLoginViewType_Register,
		HubLoginViewType_Default,
		;
	}

	public enum HubMainStartType {
		HubMainStartType_Home,
		HubMainStartType_Friend,
		HubMainStartType_Game,
		;
	}
	
	public enum HubEventType {
		HubEventType_LoginCreate,
		HubEventType_LoginDestroy,
		HubEventType_LoginLoginOpen,
		HubEventType_LoginLoginClose,
		HubEventType_LoginRegisterBegin,
		HubEventType_LoginRegisterComplete,
		HubEventType_LoginRegisterDone,
		HubEventType_LoginRegisterCancel,
		HubEventType_LoginAvatarDownload,
		HubEventType_MainCreate,
		HubEventType_MainDestroy,
		HubEventType_MainOpen,
		HubEventType_MainClose,
		HubEventType_MainBeforePostToFacebookWall,
		HubEventType_MainBeforePostTwitToAll,
		HubEventType_MainBeforePostTwitToFriend,
		HubEventType_MainFriendAdded,
		HubEventType_MainFriendRemoved,
		HubEventType_MainFriendRequested,
		HubEventType_PromotionViewOpen,
		HubEventType_PromotionViewClose,
		;
	}

	public enum HubPropertyType {
		HubPropertyType_DefaultLanguage,
		HubPropertyType_ForgotURL,
		;
	}

		/**
		 * Two lookups exist: getEnum matches the lowercase wire code, getEnumByCString matches the
		 * Java constant name. Both fall back to UnopenedItem.
		 */
		public enum HubDMReadReadType {
			HubDMReadReadType_UnopenedItem	("unopened_item"),
			HubDMReadReadType_Unread		("unread"),
			HubDMReadReadType_MessageIdList	("msgid_list"),
			HubDMReadReadType_UpdateTime	("updatetime"),
			HubDMReadReadType_Range			("range"),
			;

			private final String code;

			private HubDMReadReadType(String s) {
				code = s;
			}

			public String getCode() {
				return code;
			}

					/**
					 * Example: getEnum("range") returns Range, while getEnum("Range") falls back
					 * to UnopenedItem.
					 */
					public static HubDMReadReadType getEnum(String code) {
						for(HubDMReadReadType v : values())
							if(v.getCode().equals(code)) return v;
						return HubDMReadReadType_UnopenedItem;
					}

				/**
				 * toString is not overridden, so it returns the constant name. Example:
				 * getEnumByCString("HubDMReadReadType_Range") returns Range, while
				 * getEnumByCString("range") falls back to UnopenedItem.
				 */
				public static HubDMReadReadType getEnumByCString(String cstring) {
					for(HubDMReadReadType v : values())
						if(v.toString().equals(cstring)) return v;

					return HubDMReadReadType_UnopenedItem;
				}
		}

		/**
		 * Follows the same two-lookup pattern as HubDMReadReadType, with None as the fallback for
		 * both lookups.
		 */
		public enum HubDMReadReadTargetType {
			HubDMReadReadTargetType_None	("none"),
			HubDMReadReadTargetType_All		("all"),
			HubDMReadReadTargetType_Received("received"),
			HubDMReadReadTargetType_Sent	("sent"),
			;

			private final String code;

			private HubDMReadReadTargetType(String s) {
				code = s;
			}

			public String getCode() {
				return code;
			}

			public static HubDMReadReadTargetType getEnum(String code) {
				for(HubDMReadReadTargetType v : values())
					if(v.getCode().equals(code)) return v;
				return HubDMReadReadTargetType_None;
			}

				/**
				 * Matches constant names such as "HubDMReadReadTargetType_Sent"; a wire code like
				 * "sent" falls back to None.
				 */
				public static HubDMReadReadTargetType getEnumByCString(String cstring) {
					for(HubDMReadReadTargetType v : values())
						if(v.toString().equals(cstring)) return v;

					return HubDMReadReadTargetType_None;
				}
		}

			/**
			 * Shares the wire codes of HubDMReadReadTargetType except "none", so getEnum("none")
			 * falls back to All.
			 */
			public enum ReadTarget {
				All			("all"),
				Received	("received"),
				Sent		("sent");

				private final String code;

				private ReadTarget(String s) {
					code = s;
				}

				public String getCode() {
					return code;
				}

				public static ReadTarget getEnum(String code) {
					for(ReadTarget v : values())
						if(v.getCode().equals(code)) return v;
					return All;
				}
			}

			public enum DisplayOrientation {
				DisplayOrientation_None,	// 회전 X
				DisplayOrientation_CCW_90,	// 반시계방향 90도
				DisplayOrientation_CCW_180,
				DisplayOrientation_CCW_270,
				DisplayOrientation_SENSOR,
				;
			}

			public enum CountryCodeType {
				CountryCodeType_ISO3166_1_Alpha2,
				CountryCodeType_ISO3166_1_Alpha3,
				CountryCodeType_ISO3166_1_Numeric,
				;
			}

	/**
	 * Matches the argument exactly against each constant's name(). Example:
	 * "HubUserAvatarSize_50px" returns _50px, while "50px" returns null. A null argument throws
	 * NullPointerException, since equals is called on it.
	 */
	public static HubUserAvatarSize getAvatarSizeByString(String avatarSizeCodeString) {
		HubUserAvatarSize avatarSizeCode = null;
		for(int i=0; i<HubUserAvatarSize.values().length; i++) {
			if(avatarSizeCodeString.equals(HubUserAvatarSize.values()[i].name())) {
				avatarSizeCode = HubUserAvatarSize.values()[i];
				break;
			}
		}
		return avatarSizeCode;
	}

	/**
	 * Uses the same exact name matching as getAvatarSizeByString: an unknown name gives null, and
	 * a null argument throws.
	 */
	public static HubUserAvatarType getAvatarTypeByString(String avatarTypeCodeString) {
		HubUserAvatarType avatarTypeCode = null;
		for(int i=0; i<HubUserAvatarType.values().length; i++) {
			if(avatarTypeCodeString.equals(HubUserAvatarType.values()[i].name())) {
				avatarTypeCode = HubUserAvatarType.values()[i];
				break;
			}
		}
		return avatarTypeCode;
	}

	/**
	 * Unknown names give null, not the Unknown constant, so callers must null-check.
	 */
	public static HubFriendRequestActionType getFriendRequestActionTypeByString(String requestCodeString) {
		HubFriendRequestActionType friendRequstActionCode = null;
		for(int i=0; i<HubFriendRequestActionType.values().length; i++) {
			if(requestCodeString.equals(HubFriendRequestActionType.values()[i].name())) {
				friendRequstActionCode = HubFriendRequestActionType.values()[i];
				break;
			}
		}
		return friendRequstActionCode;
	}

	/**
	 * Uses the same exact name() matching as the other helpers; an unmatched name returns null.
	 */
	public static HubImageType getImageTypeByString(String imageTypeCodeString) {
		HubImageType imageTypeCode = null;
		for(int i=0; i<HubImageType.values().length; i++) {
			if(imageTypeCodeString.equals(HubImageType.values()[i].name())) {
				imageTypeCode = HubImageType.values()[i];
				break;
			}
		}
		return imageTypeCode;
	}
}
