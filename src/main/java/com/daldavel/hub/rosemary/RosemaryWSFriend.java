/*
 * Wraps the friend operations of a hub web service. Each public method builds an XML request by
 * joining strings, posts it to one shared endpoint through the RosemaryHttp client, and parses the
 * XML reply with an XmlPull parser into a HashMap. Every request carries the game index, the
 * user's uid, did and session key, and a root element whose type attribute names the operation.
 * That root's ver and lang attributes come from Rosemary and RosemarySharedData, so both must be
 * set up before any call. The reply is read as start, text and end events: the name of the last
 * opened element sits in a local, and each text is routed to a map key or to the User or GameItem
 * being filled. Besides constants the class holds no state, so calls do not depend on one another.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only constants and the endpoint path, so one instance can be reused for every call.
 */
public class RosemaryWSFriend {
	/**
	 * Action words sent verbatim in the action element when passed to friendRequestAction.
	 */
	public static final String action_accept = "accept";
	public static final String action_deny = "deny";
	
	public static final String action_cancel = "cancel";
	public static final String faction_remove = "remove";

	/**
	 * Friend type filters sent verbatim in the friendtype element when passed to friendList.
	 */
	public static final String friendtype_both = "both";
	public static final String friendtype_all = "all";
	public static final String friendtype_game_friends = "game_friends";
	public static final String friendtype_ohter_friends = "other_friends";
	
	/**
	 * Every method appends this to hubBaseURL, so all nine operations post to one URL and differ
	 * only in the root element's type attribute and child elements.
	 */
	private final String friendFuncPath = "/func/friend.func";

	/**
	 * Sends a friend request to opponent_uid and returns a flat string map. Possible keys are
	 * type, uid (from a friend element's attribute), result, resultmsg, opponentuid, friendtype,
	 * errorcode and errormsg, each present only if the reply contains it. user and request_from
	 * are dereferenced while the request is built, before the try block, so a null throws to the
	 * caller instead of yielding result unknown.
	 */
	public HashMap<String, String> friendRequest(CurrentUser user, String opponent_uid, RosemaryType.RequestFrom request_from) {
		HashMap<String, String> ret;

		String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		String url = RosemarySharedData.getRosemarySharedData().hubBaseURL
				+ friendFuncPath;
		String out = "";

		// The type attribute and the version lookup use the same operation name. The server tells
		// this operation apart from the others on the shared URL by the type attribute.
		String methodTag = "<com2ushub type='friend_request"
				+ "' " + "ver='" + Rosemary.getVersionWithAPIType("friend_request")
				+ "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode
				+ "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String opponentUidTag 	= "<opponentuid>" + opponent_uid + "</opponentuid>";
		String requestFromTag 	= "<requestfrom>" + request_from.getCode() + "</requestfrom>";
		// Child elements appear in the order they are joined here, e.g. with opponent O the body
		// ends with <opponentuid>O</opponentuid><requestfrom>code</requestfrom> and then the
		// closing root tag.
		out = "<?xml version='1.0' encoding='UTF-8'?>" 	
		+ methodTag		
		+ gameInxTag
		+ uidTag
		+ didTag
		+ sessionkeyTag
		+ opponentUidTag
		+ requestFromTag
		+ "</com2ushub>";
	
		// The map is created before the network call, so the sentinel and exception paths also
		// return a map and never null.
		ret = new HashMap<String, String>();
		
		// Stays null until the reply has been turned into bytes; the finally block's close depends
		// on that.
		ByteArrayInputStream baos = null;
		
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();
		try {					
			// post yields the reply body. A null body makes the equals check below throw, which
			// lands in the catch with result unknown.
			String data = httpMgr.post(url, out);					
			
			// These three exact strings are treated as transport failures: parsing is skipped and
			// the word itself becomes result. The return still runs the finally block, with baos
			// null.
			if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
				ret.put("result", data);
				return ret;
			}					
			// The reply is encoded as UTF-8 bytes and the parser is given the same encoding, so
			// non-ASCII text such as nicknames comes back unchanged.
			baos = new ByteArrayInputStream (data.getBytes("UTF-8"));
			
			// A new factory and parser are built on every call, so no parser state carries over
			// between requests.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();            
			xpp.setInput(baos, "UTF-8");
			
			int eventType = xpp.getEventType();
			// Tname holds the name of the last opened element and is cleared at every end tag.
			// Text is therefore credited only to a leaf that has opened and not yet closed.
			// Whitespace that follows a closing tag arrives with Tname empty and is skipped.
			String Tname = "";
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Tname = xpp.getName();
					// Only the root's type attribute is kept; the version and lang values are read
					// and discarded.
					if (Tname.equals("com2ushub")) {
						ret.put("type", xpp.getAttributeValue(null, "type"));
						xpp.getAttributeValue(null, "version");
						xpp.getAttributeValue(null, "lang");
					} 
					else if(Tname.equals("friend")){
						// A friend element adds only its uid attribute, stored under uid.
						ret.put("uid", xpp.getAttributeValue(null, "uid"));
					}
					break;
				
				case XmlPullParser.TEXT:
					// Only leaves with the listed names are kept. An empty element such as
					// <result/> raises no text event, so its key stays absent rather than mapping
					// to an empty string. A repeated element overwrites the earlier value.
					if (Tname != "") {
						if (Tname.equals("result")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("resultmsg")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("opponentuid")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("friendtype")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("errorcode")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("errormsg")) {
							ret.put(Tname, xpp.getText());
						}
					}
					break;
				
				case XmlPullParser.END_TAG:
					// Clearing the name here stops whitespace after a closing tag from being
					// stored under that tag's name.
					Tname = "";
					break;
				}
				eventType = xpp.next();				
			}				
		}
		catch (Exception e) {
			// Any exception while posting, encoding or parsing sets result to unknown. This
			// overwrites any result already parsed, while other keys read before the failure stay
			// in the map.
			ret.put("result", "unknown");
		}
		finally {
			// On the sentinel path, or when the failure came before the stream was built, baos is
			// null. close then throws NullPointerException, which the empty catch absorbs, so
			// these paths still return the map.
			try {
				baos.close();
					if(baos != null)
						baos = null;
			} catch (IOException e) { 
			} catch (NullPointerException e2) {
			}
		}	
		return ret;
	}

	/**
	 * Answers a pending request from opponent_uid with the given action string, sent verbatim. The
	 * flow matches friendRequest, except that an action element in the reply is also kept and
	 * friend attributes are not read. user must be non-null for the same reason.
	 */
	public HashMap<String, String> friendRequestAction(CurrentUser user, String opponent_uid, String action) {
		HashMap<String, String> ret;

		String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;
		String out = "";

		// The type attribute and the version lookup are both keyed by friend_request_action.
		String methodTag = "<com2ushub type='friend_request_action' ver='" + Rosemary.getVersionWithAPIType("friend_request_action") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String opponentUidTag 	= "<opponentuid>" + opponent_uid + "</opponentuid>";
		String actionTag 	= "<action>" + action + "</action>";
		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag + sessionkeyTag + opponentUidTag + actionTag + "</com2ushub>";
	
		ret = new HashMap<String, String>();
		
		ByteArrayInputStream baos=null;
		
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();
		try {					
			String data = httpMgr.post(url, out);					
			
			// A transport sentinel returns a map holding only result, since nothing has been
			// parsed yet.
			if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
				ret.put("result", data);
				return ret;
			}					
			
			baos= new ByteArrayInputStream (data.getBytes("UTF-8"));
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();            
			xpp.setInput(baos, "UTF-8");
			
			int eventType = xpp.getEventType();
			String Tname = "";
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Tname = xpp.getName();
					if (Tname.equals("com2ushub")) {
						ret.put("type", xpp.getAttributeValue(null, "type"));
						xpp.getAttributeValue(null, "version");
						xpp.getAttributeValue(null, "lang");
					} 
					break;
				
				case XmlPullParser.TEXT:
					// Keys kept are result, resultmsg, opponentuid, action, friendtype, errorcode
					// and errormsg; any other leaf is ignored.
					if (Tname != "") {
						if (Tname.equals("result")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("resultmsg")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("opponentuid")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("action")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("friendtype")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("errorcode")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("errormsg")) {
							ret.put(Tname, xpp.getText());
						}
					}
					break;
				
				case XmlPullParser.END_TAG:
					Tname = "";
					break;
				}
				eventType = xpp.next();				
			}				
		}
		catch (Exception e) {
			// A parse or transport exception replaces result with unknown, as in friendRequest.
			ret.put("result", "unknown");
		}
		finally {
			try {
			// Absorbs the NullPointerException from close when no stream was created.
			baos.close();
			if(baos != null)
				baos = null;
			} catch (IOException e) { 
			} catch (NullPointerException e2) {
			}
		}	
		return ret;
	}
	
	/**
	 * Sends the given email string in an email element under type friend_request_invite. Only
	 * type, result, resultmsg, errorcode and errormsg are returned, so any other data in the reply
	 * is dropped.
	 */
	public HashMap<String, String> friendRequestInvite(CurrentUser user, String email) {
		HashMap<String, String> ret;
		
		ByteArrayInputStream baos = null;
		
		String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		final String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;
		
		String out = "";

		String methodTag 		= "<com2ushub type='friend_request_invite' " + "ver='" + Rosemary.getVersionWithAPIType("friend_request_invite") + "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String inviteTag		= "<email>" + email + "</email>";
		
		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag + sessionkeyTag + inviteTag + "</com2ushub>";
	
		ret = new HashMap<String, String>();
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();
		try {							
			String data = httpMgr.post(url, out);			
		
			// Transport sentinels are reported through result without parsing, as in the other
			// methods.
			if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
				ret.put("result", data);
				return ret;
			}		
			baos = new ByteArrayInputStream (data.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();            
			xpp.setInput(baos, "UTF-8");
			
			int eventType = xpp.getEventType();
			String Tname = "";
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Tname = xpp.getName();
					if (Tname.equals("com2ushub")) {
						ret.put("type", xpp.getAttributeValue(null, "type"));
						xpp.getAttributeValue(null, "version");
						xpp.getAttributeValue(null, "lang");
					} 
					break;
				
				case XmlPullParser.TEXT:
					// Of the reply's leaves, only the four status names are matched.
					if (Tname != "") {
						if (Tname.equals("result")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("resultmsg")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("errorcode")) {
							ret.put(Tname, xpp.getText());
						}
						else if (Tname.equals("errormsg")) {
							ret.put(Tname, xpp.getText());
						}
					}
					break;
				
				case XmlPullParser.END_TAG:
					Tname = "";
					break;
				}
				eventType = xpp.next();				
			}	
		}
		catch (Exception e) {
			// Any exception sets result to unknown.
			ret.put("result", "unknown");
		}
		finally {
			try {
			// baos is null on the sentinel path and on early failures; the NullPointerException
			// from close is absorbed.
			baos.close();
			if(baos != null)
				baos = null;
			
			} catch (IOException e) { 
			} catch (NullPointerException e2) {
			}		
		}	
		return ret;
	}

	/**
	 * Fetches pending friend requests for the user. The map's friendrequests key holds an
	 * ArrayList of User, next to the string status keys. Each User gets uid from the friendrequest
	 * element's attribute, and requestfrom, pubavatar, privavatar, nickname, comment and status
	 * from that element's children.
	 */
	public HashMap<String, Object> friendRequestList(CurrentUser user) {
		final HashMap<String, Object> ret;
		
		ByteArrayInputStream baos = null;
		
		final String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		final String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;
		
		String out = "";

		String methodTag 		= "<com2ushub type='friend_request_list' ver='" + Rosemary.getVersionWithAPIType("friend_request_list") + "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag + sessionkeyTag + "</com2ushub>";
	
		ret = new HashMap<String, Object>();
		// The list is put in the map before the request, so callers find it, empty, on the
		// sentinel and unknown paths too. Parsed users are appended to this same list object.
		final ArrayList<User> FriendsList = new ArrayList<User>();
		ret.put("friendrequests", FriendsList);
		
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();	
		// The inner catch records a failure and lets execution reach the close below. The outer
		// catches absorb the NullPointerException that close raises when the failure came before
		// baos was assigned.
		try{					
			try {
				String data = httpMgr.post(url, out);					
				
				if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
					ret.put("result", data);
					return ret;
				}					
				baos = new ByteArrayInputStream (data.getBytes("UTF-8"));			
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();            
				xpp.setInput(baos, "UTF-8");
				
				int eventType = xpp.getEventType();
				String Tname = "";
				// requester is the User for the friendrequest element that is open; a new one
				// replaces it at each friendrequest start tag.
				User requester = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						Tname = xpp.getName();
						if (Tname.equals("com2ushub")) {
							ret.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						} else if (Tname.equals("friendrequests")) {
						} else if (Tname.equals("friendrequest")) {
							// A fresh User for each element keeps list entries distinct objects.
							requester = new User();
							requester.uid = xpp.getAttributeValue(null, "uid");
						} 
						break;
					
					case XmlPullParser.TEXT:
						if (Tname != "") {
							if (Tname.equals("result")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("resultmsg")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("requestfrom")) {
								requester.requestfrom = xpp.getText();
							}
							else if (Tname.equals("pubavatar")) {
								requester.pubavatar = xpp.getText();
							}
							else if (Tname.equals("privavatar")) {
								requester.privavatar = xpp.getText();
							}
							else if (Tname.equals("nickname")) {
								requester.nickname = xpp.getText();
							}
							else if (Tname.equals("comment")) {
								requester.comment = xpp.getText();
							}
							else if (Tname.equals("status")) {
								requester.status = xpp.getText();
							}
							else if (Tname.equals("errorcode")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("errormsg")) {
								ret.put(Tname, xpp.getText());
							}
						}
						break;
					
					case XmlPullParser.END_TAG:
						// The end tag's own name is checked because Tname holds the last child's
						// name, or is empty. Appending at the end tag keeps entries in reply
						// order, e.g. two friendrequest elements yield a list of size two.
						if (xpp.getName().equals("friendrequest")) {
							FriendsList.add(requester);
						}
						Tname = "";
						break;
					}
					eventType = xpp.next();				
				}	
			}
			catch (Exception e) {
				ret.put("result", "unknown");
			}
	  	
	  		// Reached after parsing finishes or after the inner catch has run.
	  		baos.close();
	  		
	  	} catch (IOException e) { 
	  	} catch (NullPointerException e) {
		} finally {
			// The stream is closed again only if it exists; closing a ByteArrayInputStream a
			// second time has no effect.
			if(baos != null) {
			  	try {
					baos.close();
					if(baos != null)
						baos = null;
				} catch (IOException e) { 
				} catch (NullPointerException e2) {
				}		
		  	}
		}
			  
		return ret;
	}
	
	/**
	 * Pages through the user's friends for a game. count and offset are sent as decimal text, e.g.
	 * 20 and 40 become <count>20</count><offset>40</offset>; gameitem is sent verbatim. The map
	 * holds friends, an ArrayList of User, plus count and the string status keys.
	 */
	public HashMap<String, Object> gameFriendList(CurrentUser user, int count, int offset, String gameitem) {
		final HashMap<String, Object> ret;
		
		ByteArrayInputStream baos = null;
		
		final String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		final String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;
		
		String out = "";

		String methodTag 		= "<com2ushub type='game_friend_list' ver='" + Rosemary.getVersionWithAPIType("game_friend_list") + "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String countTag = "<count>" + String.valueOf(count) + "</count>";
		String offsetTag = "<offset>" + String.valueOf(offset) + "</offset>";
		String gameTag = "<gameitem>" + gameitem + "</gameitem>";
		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag + sessionkeyTag + countTag + offsetTag + gameTag + "</com2ushub>";
	
		ret = new HashMap<String, Object>();
		// The list is placed in the map up front, so it is present, possibly empty, on every
		// return path.
		ArrayList<User> FriendsList = new ArrayList<User>();
		ret.put("friends", FriendsList);
		
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();
		try{					
			try {
				String data = httpMgr.post(url, out);					

				if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
					ret.put("result", data);
					return ret;
				}					
				baos = new ByteArrayInputStream (data.getBytes("UTF-8"));			
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();            
				xpp.setInput(baos, "UTF-8");

				int eventType = xpp.getEventType();
				String Tname = "";
				// friend is the User whose element is open; it is replaced at each friend start
				// tag and appended at its end tag.
				User friend = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						Tname = xpp.getName();
						if (Tname.equals("com2ushub")) {
							ret.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						} else if (Tname.equals("friends")) {
							// The wrapper's count attribute is stored as a string, null if the
							// attribute is absent; it is not derived from the list size.
							ret.put("count", xpp.getAttributeValue(null, "count"));
						} else if (Tname.equals("friend")) {
							friend = new User();
							friend.uid = xpp.getAttributeValue(null, "uid");
						} 
						break;

					case XmlPullParser.TEXT:
						if (Tname != "") {
							if (Tname.equals("result")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("resultmsg")) {
								ret.put(Tname, xpp.getText());
							}
							else if (xpp.getDepth() == 4) {
								if (Tname.equals("nickname")) {
									friend.nickname = xpp.getText();
								}
								else if (Tname.equals("pubavatar")) {
									friend.pubavatar = xpp.getText();
								}
								else if (Tname.equals("privavatar")) {
									friend.privavatar = xpp.getText();
								}								
								else if (Tname.equals("comment")) {
									friend.comment= xpp.getText();
								}	
								else if (Tname.equals("country")) {
									// The country element fills countryCode; the field name
									// differs from the tag.
									friend.countryCode= xpp.getText();
								}
							} else {
								if (Tname.equals("errorcode")) {
									ret.put(Tname, xpp.getText());
								}
								else if (Tname.equals("errormsg")) {
									ret.put(Tname, xpp.getText());
								}
							}
						}
						break;

					case XmlPullParser.END_TAG:
						if (xpp.getName().equals("friend")) {
							// Each closed friend element appends the User just filled, in reply
							// order.
							FriendsList.add(friend);
						}
						Tname = "";
						break;
					}
					eventType = xpp.next();				
				}	
			}
			catch (Exception e) {
				ret.put("result", "unknown");
			}

			// The same close step as in friendRequestList: a NullPointerException here when no
			// stream exists is absorbed by the outer catch.
			baos.close();

		} catch (IOException e) { 
		} catch (NullPointerException e) {
		} finally {
			if(baos != null) {
				try {
					baos.close();
					if(baos != null)
						baos = null;
				} catch (IOException e) { 
				} catch (NullPointerException e2) {
				}		
			}
		}

		return ret;
	}	

	/**
	 * Lists friends of the user given by isuid, sent as opponentuid. cnt and ofst are sent as
	 * count and offset, and friendtype is sent verbatim. The map holds friends, an ArrayList of
	 * User, plus the game_friends_count and other_friends_count attributes of the friends element,
	 * stored as strings.
	 */
	public HashMap<String, Object> friendList(CurrentUser user, String isuid, int cnt, int ofst, String friendtype){
		final HashMap<String, Object> ret;
		
		ByteArrayInputStream baos=null;
		
		final String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		final String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;
		
		String out = "";

		String methodTag 		= "<com2ushub type='friend_list' ver='" + Rosemary.getVersionWithAPIType("friend_list") + "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String opponentuidTag 	= "<opponentuid>" + isuid + "</opponentuid>";
		String countTag 		= "<count>" + String.valueOf(cnt) + "</count>";
		String offsetTag 		=  "<offset>" + String.valueOf(ofst) + "</offset>";
		String friendtypeTag 	=  "<friendtype>" + friendtype + "</friendtype>";
		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag
				+ sessionkeyTag + opponentuidTag + countTag + offsetTag + friendtypeTag  + "</com2ushub>";
	
		ret = new HashMap<String, Object>();
		// The list is in the map before any network work, so it is always there.
		final ArrayList<User> FriendsList = new ArrayList<User>();
		ret.put("friends", FriendsList);
		
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();	
		try{					
			try {
				String data = httpMgr.post(url, out);					
				
				if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
					ret.put("result", data);
					return ret;
				}					
				baos = new ByteArrayInputStream (data.getBytes("UTF-8"));					
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();            
				xpp.setInput(baos, "UTF-8");
				
				int eventType = xpp.getEventType();
				String Tname = "";
				// friend is the User being filled; it is replaced at each friend start tag.
				User friend = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						Tname = xpp.getName();
						if (Tname.equals("com2ushub")) {
							ret.put("type", xpp.getAttributeValue(null, "type"));
							String version = xpp.getAttributeValue(null, "version");
							String lang = xpp.getAttributeValue(null, "lang");
						} else if (Tname.equals("friends")) {
							// Both counts are attribute strings, null when an attribute is absent.
							ret.put("game_friends_count", xpp.getAttributeValue(null, "game_friends_count"));
							ret.put("other_friends_count", xpp.getAttributeValue(null, "other_friends_count"));
						} else if (Tname.equals("friend")) {
							friend = new User();
							friend.uid = xpp.getAttributeValue(null, "uid");
						} 
						break;
					
					case XmlPullParser.TEXT:
						// There is no depth check here. Any nickname, pubavatar, privavatar,
						// comment, country or friendtype text goes to the current friend, and
						// opponentuid is kept at the top level. Such text before the first friend
						// start tag hits a null friend and ends with result unknown.
						if (Tname != "") {
							if (Tname.equals("result")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("resultmsg")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("opponentuid")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("nickname")) {
								friend.nickname = xpp.getText();
							}
							else if (Tname.equals("pubavatar")) {
								friend.pubavatar = xpp.getText();
							}
							else if (Tname.equals("privavatar")) {
								friend.privavatar = xpp.getText();
							}
							else if (Tname.equals("comment")) {
								friend.comment= xpp.getText();
							}
							else if (Tname.equals("country")) {
								friend.countryCode= xpp.getText();
							}
							else if (Tname.equals("friendtype")) {
								// friendtype is stored on each User, so one reply can mix friend
								// kinds.
								friend.friendtype = xpp.getText();
							}
							else if (Tname.equals("errorcode")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("errormsg")) {
								ret.put(Tname, xpp.getText());
							}
						}
						break;
					
					case XmlPullParser.END_TAG:
						if (xpp.getName().equals("friend")) {
							// The User is appended when its friend element closes.
							FriendsList.add(friend);
						}
						Tname = "";
						break;
					}
					eventType = xpp.next();				
				}	
			}
			catch (Exception e) {
				ret.put("result", "unknown");
			}
	  	
	  		// Reached after parsing or after the inner catch; a NullPointerException when baos was
	  		// never assigned goes to the outer catch.
	  		baos.close();
	  		
	  	} catch (IOException e) { 
	  	} catch (NullPointerException e) {
		} finally {
			if(baos != null) {
			  	try {
					baos.close();			  		
					if(baos != null)
						baos = null;		
				} catch (IOException e) { 
				} catch (NullPointerException e2) {
				}		
		  	}
		}
			  
		return ret;
	}

	/**
	 * Fetches the profile of isuid; gamescount and friendscount are sent as decimal text. The
	 * profiled user's own fields come back as top-level string keys. friends holds an ArrayList of
	 * User and games an ArrayList of GameItem. friends_count and games_count come from each
	 * wrapper's count attribute.
	 */
	public HashMap<String, Object> friendProfile(CurrentUser user, String isuid, int gamescount, int friendscount){
		final HashMap<String, Object> ret;
		
		ByteArrayInputStream baos = null;
		
		final String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		final String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;
		
		String out = "";
		
		String methodTag 		= "<com2ushub type='friend_profile"
				+ "' " + "ver='" + Rosemary.getVersionWithAPIType("friend_profile")
				+ "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode
				+ "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String opponentuidTag =  "<opponentuid>" + isuid + "</opponentuid>";
		String gamescountTag 	=  "<gamescount>" + String.valueOf(gamescount) + "</gamescount>";
		String friendscountTag 	=  "<friendscount>" + String.valueOf(friendscount) + "</friendscount>";

		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag + sessionkeyTag + opponentuidTag + gamescountTag + friendscountTag
				+ "</com2ushub>";
	
		ret = new HashMap<String, Object>();
		// Both lists are put in the map before the request, so both keys exist on every return
		// path.
		final ArrayList<User> FriendsList = new ArrayList<User>();
		final ArrayList<GameItem> GamesList = new ArrayList<GameItem>();
	
		ret.put("friends", FriendsList);
		ret.put("games", GamesList);
		
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();
			try{
				try {
					String data = httpMgr.post(url, out);
		
					if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
						ret.put("result", data);
						return ret;
					}					
					baos = new ByteArrayInputStream (data.getBytes("UTF-8"));
					
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					XmlPullParser xpp = factory.newPullParser();            
					xpp.setInput(baos, "UTF-8");
					
					int eventType = xpp.getEventType();
					String Tname = "";
					// friend and game track the object whose element is open. Each is replaced at
					// its start tag and appended to its list at its end tag.
					User friend = null;
					GameItem game = null;
					
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							Tname = xpp.getName();
							if (Tname.equals("com2ushub")) {
								ret.put("type", xpp.getAttributeValue(null, "type"));
								String version = xpp.getAttributeValue(null, "version");
								String lang = xpp.getAttributeValue(null, "lang");
							}else if(Tname.equals("friends")){
								// Both wrappers name their attribute count, so the values are
								// stored under distinct keys to keep one from overwriting the
								// other.
								ret.put("friends_count", xpp.getAttributeValue(null, "count"));
							} else if (Tname.equals("friend")) {
								friend = new User();
								friend.uid = xpp.getAttributeValue(null, "uid");
							} else if (Tname.equals("games")) {
								ret.put("games_count", xpp.getAttributeValue(null, "count"));
							} else if (Tname.equals("game")) {
								game = new GameItem();
								// A game is identified by its gameindex attribute rather than by a
								// child element.
								game.gameindex = xpp.getAttributeValue(null, "gameindex");
							}
							break;
						
						case XmlPullParser.TEXT:
							if (Tname != "") {
								if (Tname.equals("result")) {
									ret.put(Tname, xpp.getText());
								}
								else if (Tname.equals("resultmsg")) {
									ret.put(Tname, xpp.getText());
								}
								else if (xpp.getDepth() == 2) {
									
									if (Tname.equals("opponentuid")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("nickname")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("pubavatar")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("privavatar")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("friendtype")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("status")) {
										ret.put(Tname, xpp.getText());
									} 
									else if (Tname.equals("comment")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("country")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("gender")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("bloodtype")) {
										ret.put(Tname, xpp.getText());
									} 
									else if (Tname.equals("errorcode") || Tname.equals("errormsg")) {
										ret.put(Tname, xpp.getText());
									}
								}else if (xpp.getDepth() == 4) {
									if (Tname.equals("nickname")) {
										friend.nickname = xpp.getText();
									}
									else if (Tname.equals("pubavatar")) {
										friend.pubavatar = xpp.getText();
									}
									else if (Tname.equals("privavatar")) {
										friend.privavatar = xpp.getText();
									}
									else if (Tname.equals("comment")) {
										friend.comment= xpp.getText();
									}
									else if (Tname.equals("country")) {
										friend.countryCode= xpp.getText();
									} 
									else if (Tname.equals("gamename")) {
										game.gamename = xpp.getText();
									}
									else if (Tname.equals("publisher")) {
										game.publisher = xpp.getText();
									}
									else if (Tname.equals("iconimageurl")) {
										game.iconimageurl = xpp.getText();
									}
									else if (Tname.equals("linkurl")) {
										game.linkurl = xpp.getText();
									}
									else if (Tname.equals("descriptionurl")) {
										game.descriptionurl = xpp.getText();
									}
								
								} else{									
									if (Tname.equals("errorcode")) {
										ret.put(Tname, xpp.getText());
									}
									else if (Tname.equals("errormsg")) {
										ret.put(Tname, xpp.getText());
									}
								}
							}
							break;
						
						case XmlPullParser.END_TAG:
							if (xpp.getName().equals("friend")) {
								// The closing tag decides which list gets the object just filled.
								FriendsList.add(friend);
							} else if (xpp.getName().equals("game")) {
								GamesList.add(game);
							}
							Tname = "";
							break;
						}
						eventType = xpp.next();				
					}	
				}
				catch (Exception e) {
					ret.put("result", "unknown");
				}
	  		// Closes after parsing or after the inner catch; a missing stream's
	  		// NullPointerException is absorbed below.
	  		baos.close();
	  		
	  	} catch (IOException e) { 
	  	} catch (NullPointerException e) {
		} finally {
			if(baos != null) {
			  	try {
					baos.close();			  		
					if(baos != null)
						baos = null;		
				} catch (IOException e) { 
				} catch (NullPointerException e2) {
				}		
		  	}
		}
		
		return ret;
	}

	/**
	 * Sends an account string and the request source under type friend_register_account. Only
	 * type, result, resultmsg, errorcode and errormsg are returned, as Object values. Unlike the
	 * list methods, the stream is closed only in the finally block.
	 */
	public HashMap<String, Object> friendRegisterAccount(CurrentUser user, String account, RosemaryType.RequestFrom request_from) {
		final HashMap<String, Object> ret;

		final String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		final String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;

		String out = "";
		String methodTag = "<com2ushub type='friend_register_account' " + "ver='" + Rosemary.getVersionWithAPIType("friend_register_account") + "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String gameInxTag = "<gameindex>" + gameindex +"</gameindex>";
		String uidTag = "<uid>" + user.uid + "</uid>";
		String didTag = "<did>" + user.did + "</did>";
		String sessionkeyTag = "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String activeaccountTag = "<account>" + account + "</account>";
		String requestFromTag 	= "<requestfrom>" + request_from.getCode() + "</requestfrom>";
		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag + sessionkeyTag + activeaccountTag + requestFromTag + "</com2ushub>";

		ret = new HashMap<String, Object>();

		// Tname is declared before the try here, but is set and cleared exactly as in the other
		// methods.
		String Tname = "";
		ByteArrayInputStream baos= null;
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();
		try{					
			try {
				String data = httpMgr.post(url, out);					

				// A sentinel returns at once, with baos still null for the finally block.
				if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
					ret.put("result", data);
					return ret;
				}					
				baos = new ByteArrayInputStream (data.getBytes("UTF-8"));

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();            
				xpp.setInput(baos, "UTF-8");

				int eventType = xpp.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						Tname = xpp.getName();
						if (Tname.equals("com2ushub")) {
							ret.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						} 
						break;

					case XmlPullParser.TEXT:
						if (Tname != "") {
							if (Tname.equals("result")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("resultmsg")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("errorcode")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("errormsg")) {
								ret.put(Tname, xpp.getText());
							}
						}
						break;

					case XmlPullParser.END_TAG:
						Tname = "";
						break;
					}
					eventType = xpp.next();				
				}	
			}
			catch (Exception e) {
				// Any exception during posting or parsing sets result to unknown.
				ret.put("result", "unknown");
			}
		} finally {
			try {
				// Absorbs the NullPointerException from close on paths that never created a
				// stream.
				baos.close();
				if(baos != null)
					baos = null;
			} catch (IOException e) { 
			} catch (NullPointerException e2) {
			}
		}
		return ret;
	}
	
	/**
	 * Searches registered users by keyword and returns registeredusers, an ArrayList of User.
	 * Alongside it are type, result, resultmsg, errorcode and errormsg, plus requestfrom, which is
	 * kept from any depth.
	 */
	public HashMap<String, Object> friendSearch(CurrentUser user, RosemaryType.RequestFrom request_from, String keyword) {
		final HashMap<String, Object> ret;
		ByteArrayInputStream baos = null;
		
		final String gameindex = RosemarySharedData.getRosemarySharedData().gameIndex;
		final String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + friendFuncPath;
		
		String out = "";

		String methodTag 		= "<com2ushub type='friend_search' ver='" + Rosemary.getVersionWithAPIType("friend_search") + "' " + "lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String gameInxTag 		= "<gameindex>" + gameindex +"</gameindex>";
		String uidTag 			= "<uid>" + user.uid + "</uid>";
		String didTag 			= "<did>" + user.did + "</did>";
		String sessionkeyTag 	= "<sessionkey>" + user.sessionkey + "</sessionkey>";
		String requestFromTag 	= "<requestfrom>" + request_from.getCode() + "</requestfrom>";
		String keywordTag 	= "<keyword>" + keyword + "</keyword>";
		out =  "<?xml version='1.0' encoding='UTF-8'?>" + methodTag + gameInxTag + uidTag + didTag + sessionkeyTag + requestFromTag + keywordTag + "</com2ushub>";
		ret = new HashMap<String, Object>();
		// The list is in the map before the request, so an empty list is returned on failure.
		final ArrayList<User> RegisteredUsersList = new ArrayList<User>();
		ret.put("registeredusers", RegisteredUsersList);
		
		RosemaryHttp httpMgr = HttpClient.getRosemaryHttp();
		try{					
			try {
				String data = httpMgr.post(url, out);					

				if(data.equals("offline") || data.equals("timeout") || data.equals("unknownhost")) {
					ret.put("result", data);
					return ret;
				}					
				baos = new ByteArrayInputStream (data.getBytes("UTF-8"));					
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();            
				xpp.setInput(baos, "UTF-8");

				int eventType = xpp.getEventType();
				String Tname = "";
				User registeredUser = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						Tname = xpp.getName();
						if (Tname.equals("com2ushub"))
						{
							ret.put("type", xpp.getAttributeValue(null, "type"));
							String version = xpp.getAttributeValue(null, "version");
							String lang = xpp.getAttributeValue(null, "lang");
						}
						else if (Tname.equals("registeredusers")) 
						{
						} 
						else if (Tname.equals("registereduser")) 
						{
							registeredUser = new User();
							// A registereduser's keyword attribute fills email. Its uid, unlike in
							// the other list methods, comes from a child element rather than an
							// attribute.
							registeredUser.email = xpp.getAttributeValue(null, "keyword");
						} 
						break;

					case XmlPullParser.TEXT:
						if (Tname != "") {
							if (Tname.equals("result")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("resultmsg")) {
								ret.put(Tname, xpp.getText());
							}
							else if (Tname.equals("requestfrom")) {
								ret.put(Tname, xpp.getText());
							}
							else if (xpp.getDepth() == 4) {
								if (Tname.equals("uid")) {
									registeredUser.uid = xpp.getText();
								}
								else if (Tname.equals("nickname")) {
									registeredUser.nickname = xpp.getText();
								}
								else if (Tname.equals("pubavatar")) {
									registeredUser.pubavatar = xpp.getText();
								}
								else if (Tname.equals("privavatar")) {
									registeredUser.privavatar = xpp.getText();
								}
								else if (Tname.equals("comment")) {
									registeredUser.comment= xpp.getText();
								}
								else if (Tname.equals("status")) {
									registeredUser.status = xpp.getText();
								}
							} else {
								if (Tname.equals("errorcode")) {
									ret.put(Tname, xpp.getText());
								}
								else if (Tname.equals("errormsg")) {
									ret.put(Tname, xpp.getText());
								}
							}
						}
						break;

					case XmlPullParser.END_TAG:
						if (xpp.getName().equals("registereduser")) {
							// Each closed registereduser element appends its User in reply order.
							RegisteredUsersList.add(registeredUser);
						}
						Tname = "";
						break;
					}
					eventType = xpp.next();				
				}	
			}
			catch (Exception e) {
				ret.put("result", "unknown");
			}

			// Reached after parsing or after the inner catch; a NullPointerException when no
			// stream was created is absorbed by the outer catch.
			baos.close();

		} catch (IOException e) { 
		} catch (NullPointerException e) {
		} finally {
			// Closes only a stream that exists; a second close of a ByteArrayInputStream has no
			// effect.
			if(baos != null) {
				try {
					baos.close();
					if(baos != null)
						baos = null;
				} catch (IOException e) { 
				} catch (NullPointerException e2) {
				}		
			}
		}

		return ret;
	}
}
