/*
 * Builds XML requests for the direct-message operations of the hub ext server, posts them all to
 * one func path and turns the XML replies into maps. Each public method starts its body with
 * getHeader, appends its own elements and then closes the root element itself, so a header and its
 * closing tag must always be added together. Write, read-confirm and delete share postForResult,
 * which keys every text element by its tag name. dmRead runs its own pull-parser loop that builds
 * User, DirectMessage, GameItemDM and GameInviteDM objects. Connection failures come back as the
 * result value offline, timeout or unknownhost, and any exception while parsing comes back as
 * unknown.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.Attachment;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.GameInviteDM;
import com.daldavel.hub.api.resource.dm.GameItemDM;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Rosemary Web Service Class for Direct Messages
 * 
 * Requests: dm_write, dm_read, dm_read_confirm, dm_delete on the hub ext server.
 * Lists of ids are sent joined with '|'.
*/
public class RosemaryWSDirectMSG {
	/**
	 * Appended to hubExtBaseURL, which is read again at each call, so every request of this class
	 * goes to the same endpoint; the operations differ only in the type attribute of the root
	 * element.
	 */
	private final String funcPath = "/func/ext_dm_message.func";

	/**
	 * Opens the root element with the request type, its API version and the language code, then
	 * adds the game index and the user's uid, did and session key. The root element is left open:
	 * the caller appends its body and must append the closing tag. Values are inserted as they
	 * are, with no escaping.
	 */
	private String getHeader(String type, CurrentUser user) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>");
		sb.append("<com2ushub type='" + type + "' ver='" + Rosemary.getVersionWithAPIType(type) + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>");
		sb.append("<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>");
		sb.append("<uid>" + user.uid + "</uid>");
		sb.append("<did>" + user.did + "</did>");
		sb.append("<sessionkey>" + user.sessionkey + "</sessionkey>");
		return sb.toString();
	}

	/**
	 * Puts '|' only between ids, e.g. {"12","34","56"} gives "12|34|56"; a single id gives just
	 * that id, and null or an empty array gives an empty string.
	 */
	private static String joinIds(String[] ids) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; ids != null && i < ids.length; i++) {
			if (i > 0) {
				sb.append("|");
			}
			sb.append(ids[i]);
		}
		return sb.toString();
	}

	/**
	 * Flags go to the server as the words YES and NO; dmRead reads flags in replies the same way,
	 * by comparing the text to YES.
	 */
	private static String yesNo(boolean value) {
		return value ? "YES" : "NO";
	}

	/**
	 * Sends a message to directMessage.getOpponentUserUid() (several uids joined with '|' when isGroup),
	 * with its attached image, game item or game invite.
	 * Reply: msgid, writedate.
	 */
	public HashMap<String, String> dmWrite(CurrentUser user, boolean isGroup, DirectMessage directMessage) {

		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append(getHeader("dm_write", user));
		// Unless isGroup, recipientuid holds a single uid; the message text sits inside CDATA so
		// its characters need no escaping.
		sb.append("<group>" + yesNo(isGroup) + "</group>");
		sb.append("<recipientuid>" + directMessage.getOpponentUserUid() + "</recipientuid>");
		sb.append("<msg><![CDATA[" + directMessage.getMsgContext() + "]]></msg>");

		Attachment attachment = directMessage.getAttachment();
		// The bitmap is compressed to PNG bytes once, and those same bytes feed both the Base64
		// text and the MD5 hex, which is lower-cased here because getMD5Hash yields upper case.
		if (attachment != null && attachment.getImg() != null) {
			byte[] image = Util.getByteArrFromBitmap(attachment.getImg());
			sb.append("<attachment><![CDATA[" + new String(Util.encodeBase64(image)) + "]]></attachment>");
			sb.append("<attachmenthash><![CDATA[" + Util.getMD5Hash(image).toLowerCase() + "]]></attachmenthash>");
		}

		GameItemDM item = directMessage.getHubgameitem();
		if (item != null) {
			sb.append("<gameitem>");
			sb.append("<itemappid>" + item.getItemappid() + "</itemappid>");
			sb.append("<itemname><![CDATA[" + item.getItemname() + "]]></itemname>");
			sb.append("<itemdesc><![CDATA[" + item.getItemdesc() + "]]></itemdesc>");
			sb.append("<paid>" + yesNo(item.isPaidItem()) + "</paid>");
			sb.append("<itemimgurl>" + item.getItemimgurl() + "</itemimgurl>");
			// A null itemvar is sent as an empty CDATA section; the other fields are concatenated
			// as they are, so a null getter result goes out as the text null.
			sb.append("<itemvar><![CDATA[" + (item.getItemvar() == null ? "" : item.getItemvar().toString()) + "]]></itemvar>");
			sb.append("<expiredate>" + item.getExpiredate() + "</expiredate>");
			sb.append("</gameitem>");
		}

		GameInviteDM invite = directMessage.getHubgameinvite();
		if (invite != null) {
			sb.append("<gameinvite>");
			sb.append("<gameappid>" + invite.getGameappid() + "</gameappid>");
			sb.append("<inviteiconurl>" + invite.getInviteiconurl() + "</inviteiconurl>");
			sb.append("<invitemsg><![CDATA[" + invite.getInvitemsg() + "]]></invitemsg>");
			sb.append("<invitevar><![CDATA[" + (invite.getInvitevar() == null ? "" : invite.getInvitevar().toString()) + "]]></invitevar>");
			sb.append("<downloadurl>" + invite.getDownloadurl() + "</downloadurl>");
			sb.append("<appurl>" + invite.getAppurl() + "</appurl>");
			// showinvited carries isWasAccepted as YES or NO.
			sb.append("<showinvited>" + yesNo(invite.isWasAccepted()) + "</showinvited>");
			sb.append("</gameinvite>");
		}
		sb.append("</com2ushub>");

		// Connection statuses and parse failures also arrive in this map under result, next to the
		// reply elements such as msgid and writedate.
		return postForResult(url, sb.toString());
	}

	/**
	 * Reads messages. target: all/received/sent; readType: unopened_item/unread/msgid_list/updatetime/range,
	 * param: its argument (a date time, ids joined with '|', or a range).
	 * Reply keys: userlist (ArrayList&lt;User&gt;), viainfo (ArrayList&lt;MessageViaInfo&gt;), messages (ArrayList&lt;DirectMessage&gt;).
	 */
	public HashMap<String, Object> dmRead(CurrentUser user, boolean isMessageCenterMain,
			CSHubType.HubDMReadReadTargetType target, CSHubType.HubDMReadReadType readType, String param) {

		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append(getHeader("dm_read", user));
		sb.append("<messagecentermain>" + yesNo(isMessageCenterMain) + "</messagecentermain>");
		sb.append("<target>" + target.getCode() + "</target>");
		sb.append("<readtype>" + readType.getCode() + "</readtype>");
		// A null param is sent as an empty element; param is not wrapped in CDATA, so it goes in
		// as raw text.
		sb.append("<param>" + (param == null ? "" : param) + "</param>");
		sb.append("</com2ushub>");

		// The three lists are put in the map before the request is sent, so every return path, the
		// offline and failure ones included, hands back the same keys, with lists that are empty
		// or filled up to the point where parsing stopped.
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		ArrayList<User> userList = new ArrayList<User>();
		ArrayList<MessageViaInfo> viaInfoList = new ArrayList<MessageViaInfo>();
		ArrayList<DirectMessage> messages = new ArrayList<DirectMessage>();
		resultMap.put("userlist", userList);
		resultMap.put("viainfo", viaInfoList);
		resultMap.put("messages", messages);

		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, sb.toString());

			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				// The HTTP layer reports connection problems as these fixed strings instead of
				// XML; they are passed on as result and no parsing is tried.
				resultMap.put("result", xml);
				return resultMap;
			}

			// The reply text is turned back into UTF-8 bytes so that the pull parser reads it with
			// a declared encoding.
			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");

			// The parser state is the name of the element whose text comes next, plus the objects
			// under construction. The text branches test item and invite before message, and
			// message before dmUser, so text inside a gameitem or gameinvite reaches that object
			// even though it also lies inside a message.
			int evtType = xmlPullParser.getEventType();
			String elementName = "";
			User dmUser = null;
			DirectMessage message = null;
			GameItemDM item = null;
			GameInviteDM invite = null;

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					elementName = xmlPullParser.getName();
					// The root's type attribute is copied to the map, user and message take their
					// uid or msgid from attributes, and any other start tag only sets elementName
					// for the text that follows.
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(null, "type"));
					} else if (elementName.equals("user")) {
						dmUser = new User();
						dmUser.uid = xmlPullParser.getAttributeValue(null, "uid");
					} else if (elementName.equals("message")) {
						message = new DirectMessage();
						message.setMsgId(xmlPullParser.getAttributeValue(null, "msgid"));
					} else if (elementName.equals("gameitem")) {
						item = new GameItemDM();
					} else if (elementName.equals("gameinvite")) {
						invite = new GameInviteDM();
					}
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						String text = xmlPullParser.getText();
						if (elementName.equals("result") || elementName.equals("resultmsg")
								|| elementName.equals("errorcode") || elementName.equals("errormsg")) {
							// Status elements are stored in the map wherever they appear in the
							// reply, even inside a message or user.
							resultMap.put(elementName, text);
						} else if (item != null) {
							// Booleans are tested against YES, so any other text, NO included,
							// reads as false. itemvar and invitevar must hold JSON object text;
							// otherwise the JSONObject constructor throws and the whole call ends
							// with result unknown.
							if (elementName.equals("itemappid")) item.setItemappid(text);
							else if (elementName.equals("itemname")) item.setItemname(text);
							else if (elementName.equals("itemdesc")) item.setItemdesc(text);
							else if (elementName.equals("paid")) item.setPaidItem(text.equals("YES"));
							else if (elementName.equals("itemimgurl")) item.setItemimgurl(text);
							else if (elementName.equals("itemvar")) item.setItemvar(new JSONObject(text));
							else if (elementName.equals("downloadurl")) item.setDownloadurl(text);
							else if (elementName.equals("appurl")) item.setAppurl(text);
							else if (elementName.equals("itemactionurl")) item.setItemactionurl(text);
							else if (elementName.equals("expiredate")) item.setExpiredate(text);
							else if (elementName.equals("received")) item.setWasReceived(text.equals("YES"));
						} else if (invite != null) {
							// downloadurl and appurl are accepted by both the item and the invite
							// branch; which object gets them depends only on which of the two is
							// open.
							if (elementName.equals("gameappid")) invite.setGameappid(text);
							else if (elementName.equals("inviteiconurl")) invite.setInviteiconurl(text);
							else if (elementName.equals("invitemsg")) invite.setInvitemsg(text);
							else if (elementName.equals("invitevar")) invite.setInvitevar(new JSONObject(text));
							else if (elementName.equals("downloadurl")) invite.setDownloadurl(text);
							else if (elementName.equals("appurl")) invite.setAppurl(text);
							else if (elementName.equals("accepted")) invite.setWasAccepted(text.equals("YES"));
						} else if (message != null) {
							// A message's own fields are filled only while no gameitem or
							// gameinvite is open.
							if (elementName.equals("senderuid")) message.setSenderuid(text);
							else if (elementName.equals("recipientuid")) message.setRecipientuid(text);
							else if (elementName.equals("from")) message.setFrom(text);
							else if (elementName.equals("msg")) message.setMsgContext(text);
							else if (elementName.equals("writedate")) message.setWriteDate(text);
							else if (elementName.equals("viaid")) message.setViaid(text);
							else if (elementName.equals("new")) message.setNew(text.equals("YES"));
							else if (elementName.equals("attachimageurl")) message.setAttachedImageURL(text);
							else if (elementName.equals("attachthumburl")) message.setAttachedImageThumbURL(text);
						} else if (dmUser != null) {
							// Profile fields go to the user entry that is open; the country
							// element fills countryCode.
							if (elementName.equals("nickname")) dmUser.nickname = text;
							else if (elementName.equals("pubavatar")) dmUser.pubavatar = text;
							else if (elementName.equals("privavatar")) dmUser.privavatar = text;
							else if (elementName.equals("comment")) dmUser.comment = text;
							else if (elementName.equals("country")) dmUser.countryCode = text;
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String endName = xmlPullParser.getName();
					// Each end tag completes one object: a user joins userList, a gameitem or
					// gameinvite is attached to the open message, and the reference is cleared so
					// the next sibling starts fresh.
					if (endName.equals("user")) {
						userList.add(dmUser);
						dmUser = null;
					} else if (endName.equals("gameitem")) {
						message.setHubgameitem(item);
						item = null;
					} else if (endName.equals("gameinvite")) {
						message.setHubgameinvite(invite);
						invite = null;
					} else if (endName.equals("message")) {
						// A message counts as sent when its senderuid equals the caller's uid,
						// e.g. caller uid 100 with senderuid 100 and recipientuid 200 gives
						// isSendMessage true and opponent 200, while senderuid 200 and
						// recipientuid 100 gives false and opponent 200 as well.
						message.setSendMessage(user.uid.equals(message.getSenderuid()));
						message.setOpponentUserUid(message.isSendMessage() ? message.getRecipientuid() : message.getSenderuid());
						messages.add(message);
						message = null;
					}
					// Cleared at every end tag, so whitespace that follows a closed element is not
					// stored under that element's name.
					elementName = "";
					break;
				default:
					break;
				}
				evtType = xmlPullParser.next();
			}
		} catch (Exception ex) {
			// Any exception from the parser, from the JSON constructor or from nesting the loop
			// does not expect sets result to unknown; the lists keep whatever was parsed before
			// it.
			resultMap.put("result", "unknown");
		} finally {
			// bais is still null when the post returned a connection status or failed before the
			// stream was made.
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}

	/**
	 * Marks messages as read (msg_read) or their invites as accepted (invite_accept).
	 */
	public HashMap<String, String> dmReadConfirm(CurrentUser user, String[] msgids, RosemaryType.ConfirmType confirmType) {

		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append(getHeader("dm_read_confirm", user));
		// The confirm type's code picks what the server marks; all ids travel in one msgids
		// element, so a null or empty array sends an empty one.
		sb.append("<confirmtype>" + confirmType.getCode() + "</confirmtype>");
		sb.append("<msgids>" + joinIds(msgids) + "</msgids>");
		sb.append("</com2ushub>");

		return postForResult(url, sb.toString());
	}

	/**
	 * Deletes the given messages, sending their ids as one '|'-joined msgids element, and returns
	 * postForResult's map.
	 */
	public HashMap<String, String> dmDelete(CurrentUser user, String[] msgids) {

		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append(getHeader("dm_delete", user));
		sb.append("<msgids>" + joinIds(msgids) + "</msgids>");
		sb.append("</com2ushub>");

		return postForResult(url, sb.toString());
	}

	/* posts the request and maps every text element of the reply by its name (result, resultmsg, errorcode, ...) */
	private HashMap<String, String> postForResult(String url, String request) {
		HashMap<String, String> resultMap = new HashMap<String, String>();

		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, request);

			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				// Connection statuses from the HTTP layer are returned as result without parsing.
				resultMap.put("result", xml);
				return resultMap;
			}

			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");

			int evtType = xmlPullParser.getEventType();
			String elementName = "";

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					elementName = xmlPullParser.getName();
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(null, "type"));
					}
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						// Unlike dmRead, every text element, nested or not, is stored under its
						// own tag name, so a name that repeats keeps only its last text.
						resultMap.put(elementName, xmlPullParser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					elementName = "";
					break;
				default:
					break;
				}
				evtType = xmlPullParser.next();
			}

		} catch (Exception ex) {
			resultMap.put("result", "unknown");
		} finally {
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}
}
