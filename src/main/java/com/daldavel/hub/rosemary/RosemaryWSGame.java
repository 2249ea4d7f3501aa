/*
 * Asks the hub service for a page of the current user's games against a given opponent and turns
 * the XML reply into a map. userGameList builds the request from shared settings and the user's
 * session fields, posts it through the shared HTTP object, and walks the reply with a pull parser.
 * The parser fills the result fields and a list of GameItem objects. Connection failures reported
 * by the post come back as the result instead of parsed data.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Rosemary Web Service Class for Game Database
 * 
 */
public class RosemaryWSGame {
	/**
	 * Appended to the hub base URL from shared data to form the endpoint that the request posts
	 * to.
	 */
	private final String funcPath = "/func/game.func";

	
	/**
	 * Returns a map that always holds a games list, possibly empty, plus whichever of type, count,
	 * result, resultmsg, errorcode and errormsg the reply supplied. Result is the connection
	 * status, or unknown when posting or parsing throws.
	 */
	public HashMap<String, Object> userGameList(CurrentUser cUser, String opponentuid, int count, int offset) {
		
		String url = RosemarySharedData.getRosemarySharedData().hubBaseURL + funcPath;
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>");
		sb.append("<com2ushub type='user_game_list' ver='" + Rosemary.getVersionWithAPIType("user_game_list") +"' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>");
		sb.append("<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>");
		sb.append("<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>");
		sb.append("<uid>" + cUser.uid + "</uid>");
		sb.append("<did>" + cUser.did + "</did>");
		sb.append("<sessionkey>" + cUser.sessionkey + "</sessionkey>");
		sb.append("<opponentuid>" + opponentuid + "</opponentuid>");
		sb.append("<count>" + String.valueOf(count) + "</count>");
		sb.append("<offset>" + String.valueOf(offset) + "</offset>");
		sb.append("</com2ushub>");
		
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		
		ArrayList<GameItem> gameItemList = new ArrayList<GameItem>();
		// Stored before the request so callers find the list even on the early-return and
		// exception paths; parsed items are added to this same object.
		resultMap.put("games", gameItemList);
		
		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, sb.toString() );
			
			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				// The post reports connection trouble as one of these plain strings instead of
				// XML, so it is passed back as the result and nothing is parsed.
				resultMap.put("result", xml);
				return resultMap;
			}
			
			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");
			
			int evtType =xmlPullParser.getEventType(); // Fetch the initial event type
			String elementName = "";
			
			GameItem gItem = null;
			
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					// Remembers the last opened tag so the following TEXT event knows which field
					// its text belongs to.
					elementName = xmlPullParser.getName();
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(null, "type"));
						String version = xmlPullParser.getAttributeValue(null, "version");
						String lang = xmlPullParser.getAttributeValue(null, "lang");
					} else if (elementName.equals("games")) {
						String gameCount = xmlPullParser.getAttributeValue(null, "count");
						resultMap.put("count", gameCount);
					} else if (elementName.equals("game")) {
						// A game element starts a new item; the text of its children fills the
						// item until the closing tag. For example <game
						// gameindex='7'><gamename>X</gamename></game> yields an item with
						// gameindex 7 and gamename X.
						gItem = new GameItem();
						String gameindex = xmlPullParser.getAttributeValue(null, "gameindex");
						gItem.gameindex = gameindex;
					}
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						if (elementName.equals("result")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("resultmsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("gamename")) {
							gItem.gamename = xmlPullParser.getText();
						} else if (elementName.equals("publisher")) {
							gItem.publisher = xmlPullParser.getText();
						} else if (elementName.equals("iconimageurl")) {
							gItem.iconimageurl = xmlPullParser.getText();
						} else if (elementName.equals("linkurl")) {
							gItem.linkurl = xmlPullParser.getText();
						} else if (elementName.equals("descriptionurl")) {
							gItem.descriptionurl = xmlPullParser.getText();
						} else if (elementName.equals("errorcode")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errormsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					elementName = xmlPullParser.getName();
					if (elementName.equals("game")) {
						// An item is added only when its game tag closes, so each game element
						// gives one list entry.
						gameItemList.add(gItem);
					}
					// Clearing the name keeps whitespace between tags from being stored under the
					// element that just closed.
					elementName = "";
					break;
				default:
					break;
				}
				evtType = xmlPullParser.next();
			}
			
		} catch (Exception ex) {
			// Overwrites any parsed result with unknown; entries parsed before the failure stay in
			// the map.
			resultMap.put("result", "unknown");
		} finally {
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}

}
