/*
 * Sends account requests as XML POST bodies to the hub's account function endpoint and turns the
 * XML replies into maps. Each method reads the shared settings singleton for the base URL, game
 * index and language, and adds the current user's uid, did and session key. It then posts through
 * the shared HTTP client and walks the reply with a pull parser, copying known elements into the
 * map. When the client returns offline, timeout or unknownhost, that word is stored under "result"
 * and returned unparsed. Exceptions during posting or parsing are swallowed, so callers get
 * whatever keys were filled before the failure.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RosemaryWSAccount {
	
	public static final String avatartype_public = "public";
	public static final String avatartype_image = "image";
	public static final String avatartype_url = "url";

	
	/**
	 * Appended to hubBaseURL by every method here; setAccountInfoModify and verifyUserIDPass also
	 * rewrite the scheme to https.
	 */
	private final String funcPath = "/func/account.func";

/**
 * 
 * <br>searchUid로 검색한 유저들을 가져옴
 */
	public HashMap<String, Object> accountSearchUid(CurrentUser user, String searchUid) {
		// The URL is read from the singleton on each call, so a useTestServer or useTest2Server
		// switch made earlier applies to this request.
		String urlStr = RosemarySharedData.getRosemarySharedData().hubBaseURL + funcPath;
		
		
		StringBuilder requestStr = new StringBuilder();
		// The ver attribute comes from Rosemary.getVersionWithAPIType, keyed by the same type
		// string the root element carries.
		requestStr
			.append("<?xml version='1.0' encoding='UTF-8'?>")
			.append("<com2ushub")
			.append(" type='").append("account_search_uid").append("'")
			.append(" ver='").append(Rosemary.getVersionWithAPIType("account_search_uid")).append("'")
			.append(" lang='").append(RosemarySharedData.getRosemarySharedData().apiCountryCode).append("'>")
			.append("<gameindex>").append(RosemarySharedData.getRosemarySharedData().gameIndex).append("</gameindex>")
			.append("<uid>").append(user.uid).append("</uid>")
			.append("<did>").append(user.did).append("</did>")
			.append("<sessionkey>").append(user.sessionkey).append("</sessionkey>")
			.append("<searchuid>").append(searchUid).append("</searchuid>")
			.append("</com2ushub>");
	
		// The users list goes into the map before any request is made, so on the offline path or
		// after a swallowed exception the caller still finds a list under "users", possibly an
		// empty one.
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		ArrayList<User> usersArr = new ArrayList<User>();
		dataMap.put("users", usersArr);

		RosemaryHttp aHttp = HttpClient.getRosemaryHttp();
		
        // Stays null on the offline return and when posting throws; the finally block tolerates
        // this by catching the NullPointerException from close.
        ByteArrayInputStream is = null;
		try {
			String xmlResultStr = aHttp.post(urlStr, requestStr.toString());

			// The HTTP layer reports connectivity failures as these plain words instead of XML;
			// for example a timeout yields a map holding users=[] and result=timeout and nothing
			// else.
			if (xmlResultStr.equals("offline") || xmlResultStr.equals("timeout") ||
					xmlResultStr.equals("unknownhost")) {//Offline or Time Out
				dataMap.put("result", xmlResultStr);
				return dataMap;
			}

			is = new ByteArrayInputStream(xmlResultStr.getBytes("UTF-8"));
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(is, "UTF-8");

	        // currentTag holds the name of the latest start tag and is reset to empty at every end
	        // tag. This means whitespace text after a closing tag is not credited to the element
	        // just closed.
	        int eventType = parser.getEventType();
	        String currentTag = "";
	        // The user being filled: created at each user start tag and appended to the list at
	        // its end tag.
	        User aUs = null;
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	
	        	switch(eventType) {
	            case XmlPullParser.START_TAG:
	            {
	            	currentTag = parser.getName();
	            	if(currentTag.equals("com2ushub")) {
	            		// Only the type attribute is kept; version and lang are read and
	            		// discarded.
	            		dataMap.put("type", parser.getAttributeValue(null, "type"));
	            		parser.getAttributeValue(null, "version");
	            		parser.getAttributeValue(null, "lang");
	            	}
	            	else if(currentTag.equals("users")) {
	            		// count is stored as the raw attribute string, unparsed, separately from
	            		// the list that is built.
	            		dataMap.put("count", parser.getAttributeValue(null, "count"));
	            	}
	            	else if(currentTag.equals("user")) {
	            		aUs = new User();
	            		// The uid comes from the user element's attribute, while the other profile
	            		// fields come from the text of child elements.
	            		aUs.uid = parser.getAttributeValue(null, "uid");
	            	}
	                break;
	            }
	            	
	            case XmlPullParser.TEXT: {
	            	//자식 노드 부터 읽음
	            	if(currentTag != "") {
	            		// Text is routed by the enclosing tag: status tags go into the map, and
	            		// profile tags write into aUs, so profile tags must sit inside a user
	            		// element. A repeated status tag overwrites the earlier value, and text
	            		// under tags such as users matches no branch and is dropped.
	            		if(currentTag.equals("result")) {
		                	dataMap.put(currentTag, parser.getText());
		                }
	            		
		            	else if(currentTag.equals("resultmsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("nickname")) {
		            		aUs.nickname = parser.getText();
		            	}
		            	else if(currentTag.equals("email")) {
		            		aUs.email = parser.getText();
		            	}
		            	else if(currentTag.equals("avatar")) {
		            		// The avatar element fills the User's pubavatar field.
		            		aUs.pubavatar = parser.getText();
		            	}
		            	else if(currentTag.equals("country")) {
		            		aUs.countryCode = parser.getText();
		            	}
		            	else if(currentTag.equals("gender")) {
		            		aUs.gender = parser.getText();
		            	}
		            	else if(currentTag.equals("comment")) {
		            		aUs.comment = parser.getText();
		            	}
		            	else if(currentTag.equals("errorcode")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errormsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
	            	}
	            }	                
	            	break;
	            
	            case XmlPullParser.END_TAG: {
	            	// Closing a user element commits the built User; for example two user elements
	            	// give a users list of size two, in document order.
	            	if(parser.getName().equals("user")) {
	            		ArrayList<User> aArr =  ((ArrayList<User>)dataMap.get("users"));
	            		aArr.add(aUs);
	            	}
	                currentTag = "";
	                break; 
	            }
	        } 
	        // Advancing at the bottom of the loop means the first event, taken from getEventType,
	        // is also handled.
	        eventType = parser.next();
	        
	        }
		}
		catch (Exception e) {
			//do nothing
		}
		finally{
			try {
				// Closing the in-memory stream releases nothing external; the catch only keeps
				// close from turning the null case into an exception.
				is.close();
			} catch (IOException | NullPointerException e) {
			}
		}
		
		return dataMap;
	}
	
	
	/**
	 * Posts private_avatar_modify with the given avatar type, avatar data and hash. It returns the
	 * reply's status fields plus any privavatar and avatartype values the server sends back, all
	 * as strings.
	 */
	public HashMap<String, String> privateAvatarModify(CurrentUser user, String avatartype, String avatar, String avatarhash) {
		String urlStr = RosemarySharedData.getRosemarySharedData().hubBaseURL + funcPath;
		
		
		StringBuilder requestStr = new StringBuilder();
		requestStr
			.append("<?xml version='1.0' encoding='UTF-8'?>")
			.append("<com2ushub")
			.append(" type='").append("private_avatar_modify").append("'")
			.append(" ver='").append(Rosemary.getVersionWithAPIType("private_avatar_modify")).append("'")
			.append(" lang='").append(RosemarySharedData.getRosemarySharedData().apiCountryCode).append("'>")
			.append("<gameindex>").append(RosemarySharedData.getRosemarySharedData().gameIndex).append("</gameindex>")
			.append("<uid>").append(user.uid).append("</uid>")
			.append("<did>").append(user.did).append("</did>")
			.append("<sessionkey>").append(user.sessionkey).append("</sessionkey>")
			.append("<avatartype>").append(avatartype).append("</avatartype>")
			.append("<avatar>").append(avatar).append("</avatar>")
			.append("<avatarhash>").append(avatarhash).append("</avatarhash>")
			.append("</com2ushub>");
	
		// Unlike accountSearchUid, nothing is put in the map in advance, so the offline path
		// returns a map holding only "result".
		HashMap<String, String> dataMap = new HashMap<String, String>();


		RosemaryHttp aHttp = HttpClient.getRosemaryHttp();

        ByteArrayInputStream is = null;
		try {
			String xmlResultStr = aHttp.post(urlStr, requestStr.toString());

			// The same sentinel words as in accountSearchUid end the call before parsing.
			if (xmlResultStr.equals("offline") || xmlResultStr.equals("timeout") || xmlResultStr.equals("unknownhost")) {//Offline or Time Out
				dataMap.put("result", xmlResultStr);
				return dataMap;
			}

			is = new ByteArrayInputStream(xmlResultStr.getBytes("UTF-8"));
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(is, "UTF-8");

	        int eventType = parser.getEventType();
	        String currentTag = "";
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	
	        	switch(eventType) {
	            case XmlPullParser.START_TAG:
	            {
	            	currentTag = parser.getName();
	            	// Only the root type attribute is kept; this reply has no list elements to
	            	// track.
	            	if(currentTag.equals("com2ushub")) {
	            		dataMap.put("type", parser.getAttributeValue(null, "type"));
	            		parser.getAttributeValue(null, "version");
	            		parser.getAttributeValue(null, "lang");
	            	}
	                break;
	            }
	            	
	            case XmlPullParser.TEXT: {
	            	//자식 노드 부터 읽음
	            	if(currentTag != "") {
	            		if(currentTag.equals("result")) {
		                	dataMap.put(currentTag, parser.getText());
		                }
		            	else if(currentTag.equals("privavatar")) {
		            		dataMap.put(currentTag, parser.getText());
		            	} 
		            	else if(currentTag.equals("avatartype")) {
		            		dataMap.put(currentTag, parser.getText());
		            	} 
		            	else if(currentTag.equals("resultmsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errorcode")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errormsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
	            	}
	            }	                
	            	break;
	            
	            case XmlPullParser.END_TAG: {
	                // Clearing on every end tag stops whitespace between elements from overwriting
	                // the values just read.
	                currentTag = "";
	                break; 
	            }
	        } 
	        eventType = parser.next();
	        
	        } 
		}
		catch (Exception e) {
			//do nothing
		}
		finally{
			try {
				is.close();
			} catch (IOException | NullPointerException e) {
			}
		}
		
		return dataMap;
	}
	

	/**
	 * Posts public_avatar_modify with one pubavatar value. The reply may carry both pubavatar and
	 * privavatar, and each one present is copied into the map.
	 */
	public HashMap<String, String> publicAvatarModify(CurrentUser user, String pubavatar) {
		String urlStr = RosemarySharedData.getRosemarySharedData().hubBaseURL + funcPath;
		
		
		StringBuilder requestStr = new StringBuilder();
		requestStr
			.append("<?xml version='1.0' encoding='UTF-8'?>")
			.append("<com2ushub")
			.append(" type='").append("public_avatar_modify").append("'")
			.append(" ver='").append(Rosemary.getVersionWithAPIType("public_avatar_modify")).append("'")
			.append(" lang='").append(RosemarySharedData.getRosemarySharedData().apiCountryCode).append("'>")
			.append("<gameindex>").append(RosemarySharedData.getRosemarySharedData().gameIndex).append("</gameindex>")
			.append("<uid>").append(user.uid).append("</uid>")
			.append("<did>").append(user.did).append("</did>")
			.append("<sessionkey>").append(user.sessionkey).append("</sessionkey>")
			.append("<pubavatar>").append(pubavatar).append("</pubavatar>")
			.append("</com2ushub>");
	
		// Keys are the reply's element names, plus "type" from the root; a key the reply does not
		// contain is simply absent.
		HashMap<String, String> dataMap = new HashMap<String, String>();


		RosemaryHttp aHttp = HttpClient.getRosemaryHttp();

        ByteArrayInputStream is = null;
		try {
			String xmlResultStr = aHttp.post(urlStr, requestStr.toString());

			// A connectivity failure returns a map holding only "result", set to the failure word.
			if (xmlResultStr.equals("offline") || xmlResultStr.equals("timeout") || xmlResultStr.equals("unknownhost")) {//Offline or Time Out
				dataMap.put("result", xmlResultStr);
				return dataMap;
			}

			is = new ByteArrayInputStream(xmlResultStr.getBytes("UTF-8"));
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(is, "UTF-8");

	        int eventType = parser.getEventType();
	        String currentTag = "";
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	
	        	switch(eventType) {
	            case XmlPullParser.START_TAG:
	            {
	            	currentTag = parser.getName();
	            	if(currentTag.equals("com2ushub")) {
	            		dataMap.put("type", parser.getAttributeValue(null, "type"));
	            		parser.getAttributeValue(null, "version");
	            		parser.getAttributeValue(null, "lang");
	            	}
	                break;
	            }
	            	
	            case XmlPullParser.TEXT: {
	            	//자식 노드 부터 읽음
	            	if(currentTag != "") {
	            		if(currentTag.equals("result")) {
		                	dataMap.put(currentTag, parser.getText());
		                }
		            	else if(currentTag.equals("pubavatar")) {
		            		dataMap.put(currentTag, parser.getText());
		            	} 
		            	else if(currentTag.equals("privavatar")) {
		            		dataMap.put(currentTag, parser.getText());
		            	} 
		            	else if(currentTag.equals("resultmsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errorcode")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errormsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
	            	}
	            }	                
	            	break;
	            
	            // No list is built here, so an end tag only resets currentTag.
	            case XmlPullParser.END_TAG: {
	                currentTag = "";
	                break; 
	            }
	        } 
	        eventType = parser.next();
	        
	        } 
		}
		catch (Exception e) {
			//do nothing
		}
		finally{
			try {
				is.close();
			} catch (IOException | NullPointerException e) {
			}
		}
		
		return dataMap;
	}
	
	/**
	 * Posts account_info_modify over https with a modify type and two free-form values, and
	 * returns the reply's status and echoed modify fields.
	 */
	public HashMap<String, String> setAccountInfoModify(CurrentUser user, String modifytype, String modifyvalue1, String modifyvalue2) {
		// Forces https by replacing the scheme text; a base URL that already uses https, or any
		// other scheme, passes through unchanged.
		String urlStr = (RosemarySharedData.getRosemarySharedData().hubBaseURL + funcPath).replace("http://", "https://");
		
		
		StringBuilder requestStr = new StringBuilder();
		// The two caller values are wrapped in CDATA so they can hold markup characters, except
		// the sequence that ends a CDATA section. Values three to five are always sent as the
		// literal NOT.
		requestStr
			.append("<?xml version='1.0' encoding='UTF-8'?>")
			.append("<com2ushub")
			.append(" type='").append("account_info_modify").append("'")
			.append(" ver='").append(Rosemary.getVersionWithAPIType("account_info_modify")).append("'")
			.append(" lang='").append(RosemarySharedData.getRosemarySharedData().apiCountryCode).append("'>")
			.append("<gameindex>").append(RosemarySharedData.getRosemarySharedData().gameIndex).append("</gameindex>")
			.append("<uid>").append(user.uid).append("</uid>")
			.append("<did>").append(user.did).append("</did>")
			.append("<sessionkey>").append(user.sessionkey).append("</sessionkey>")
			.append("<modifytype>").append(modifytype).append("</modifytype>")
			.append("<modifyvalue1><![CDATA[").append(modifyvalue1).append("]]></modifyvalue1>")
			.append("<modifyvalue2><![CDATA[").append(modifyvalue2).append("]]></modifyvalue2>")
			.append("<modifyvalue3>").append("NOT").append("</modifyvalue3>")
			.append("<modifyvalue4>").append("NOT").append("</modifyvalue4>")
			.append("<modifyvalue5>").append("NOT").append("</modifyvalue5>")
			.append("</com2ushub>");

	
		HashMap<String, String> dataMap = new HashMap<String, String>();


		RosemaryHttp aHttp = HttpClient.getRosemaryHttp();

        ByteArrayInputStream is = null;
		try {
			String xmlResultStr = aHttp.post(urlStr, requestStr.toString());

			// The failure word is checked before parsing, so a map whose "result" is offline,
			// timeout or unknownhost comes from the client, not from the server.
			if (xmlResultStr.equals("offline") || xmlResultStr.equals("timeout") || xmlResultStr.equals("unknownhost")) {//Offline or Time Out
				dataMap.put("result", xmlResultStr);
				return dataMap;
			}

			is = new ByteArrayInputStream(xmlResultStr.getBytes("UTF-8"));
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(is, "UTF-8");

	        int eventType = parser.getEventType();
	        String currentTag = "";
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	
	        	switch(eventType) {
	            case XmlPullParser.START_TAG:
	            {
	            	currentTag = parser.getName();
	            	// As in the other methods, version and lang are read from the root and not
	            	// stored.
	            	if(currentTag.equals("com2ushub")) {
	            		dataMap.put("type", parser.getAttributeValue(null, "type"));
	            		parser.getAttributeValue(null, "version");
	            		parser.getAttributeValue(null, "lang");
	            	}
	                break;
	            }
	            	
	            case XmlPullParser.TEXT: {
	            	//자식 노드 부터 읽음
	            	if(currentTag != "") {
	            		if(currentTag.equals("result")) {
		                	dataMap.put(currentTag, parser.getText());
		                }
		            	else if(currentTag.equals("resultmsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	} 
		            	else if(currentTag.equals("modifytype")) {
		            		dataMap.put(currentTag, parser.getText());
		            	} 
		            	else if(currentTag.equals("modifyvalue")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errorcode")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errormsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
	            	}
	            }	                
	            	break;
	            
	            case XmlPullParser.END_TAG: {
	                // Resetting here keeps the CDATA-free text of each element separate from the
	                // whitespace that follows it.
	                currentTag = "";
	                break; 
	            }
	        } 
	        eventType = parser.next();
	        
	        } 
		}
		catch (Exception e) {
			//do nothing
		}
		finally{
			try {
				is.close();
			} catch (IOException | NullPointerException e) {
			}
		}
		
		return dataMap;
	}
	
	/**
	 * Checks a password for the current user over https. The request carries the string from
	 * Util.getMD5Hash of the password's bytes, not the password itself. A null password throws
	 * before any request is sent, since the body is built outside the try block.
	 */
	public HashMap<String, String> verifyUserIDPass(CurrentUser user, String password) {
		String urlStr = (RosemarySharedData.getRosemarySharedData().hubBaseURL + funcPath).replace("http://", "https://");
		
		StringBuilder requestStr = new StringBuilder();
		// getBytes uses the platform default charset, so a non-ASCII password is hashed from
		// whatever bytes that charset produces.
		requestStr
			.append("<?xml version='1.0' encoding='UTF-8'?>")
			.append("<com2ushub")
			.append(" type='").append("verify_user_id_pw").append("'")
			.append(" ver='").append(Rosemary.getVersionWithAPIType("account_search_uid")).append("'")
			.append(" lang='").append(RosemarySharedData.getRosemarySharedData().apiCountryCode).append("'>")
			.append("<gameindex>").append(RosemarySharedData.getRosemarySharedData().gameIndex).append("</gameindex>")
			.append("<uid>").append(user.uid).append("</uid>")
			.append("<did>").append(user.did).append("</did>")
			.append("<sessionkey>").append(user.sessionkey).append("</sessionkey>")
			.append("<password>").append(Util.getMD5Hash(password.getBytes())).append("</password>")
			.append("</com2ushub>");
	
		// The reply is read only for status: result, resultmsg, errorcode and errormsg, plus the
		// root type.
		HashMap<String, String> dataMap = new HashMap<String, String>();

		RosemaryHttp aHttp = HttpClient.getRosemaryHttp();

        ByteArrayInputStream is = null;
		try {
			String xmlResultStr = aHttp.post(urlStr, requestStr.toString());

			// Returns before parsing with "result" holding the failure word, so the caller can
			// tell a network failure from a server verdict.
			if (xmlResultStr.equals("offline") || xmlResultStr.equals("timeout") || xmlResultStr.equals("unknownhost")) {//Offline or Time Out
				dataMap.put("result", xmlResultStr);
				return dataMap;
			}

			is = new ByteArrayInputStream(xmlResultStr.getBytes("UTF-8"));
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(is, "UTF-8");

	        int eventType = parser.getEventType();
	        String currentTag = "";
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	
	        	switch(eventType) {
	            case XmlPullParser.START_TAG:
	            {
	            	currentTag = parser.getName();
	            	if(currentTag.equals("com2ushub")) {
	            		dataMap.put("type", parser.getAttributeValue(null, "type"));
	            		parser.getAttributeValue(null, "version");
	            		parser.getAttributeValue(null, "lang");
	            	}
	                break;
	            }
	            	
	            case XmlPullParser.TEXT: {
	            	//자식 노드 부터 읽음
	            	if(currentTag != "") {
	            		// Other elements in the reply match no branch and are ignored.
	            		if(currentTag.equals("result")) {
		                	dataMap.put(currentTag, parser.getText());
		                }
		            	else if(currentTag.equals("resultmsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	} 
		            	else if(currentTag.equals("errorcode")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
		            	else if(currentTag.equals("errormsg")) {
		            		dataMap.put(currentTag, parser.getText());
		            	}
	            	}
	            }	                
	            	break;
	            
	            case XmlPullParser.END_TAG: {
	                currentTag = "";
	                break; 
	            }
	        } 
	        // parser.next advances one event at a time; the loop ends at END_DOCUMENT or when next
	        // throws on malformed XML, which the outer catch swallows.
	        eventType = parser.next();
	        
	        } 
		}
		catch (Exception e) {
			//do nothing
		}
		finally{
			try {
				is.close();
			} catch (IOException | NullPointerException e) {
			}
		}
		
		// After a swallowed exception, the map holds only the keys parsed before the failure, and
		// it can be empty.
		return dataMap;
	}
}
