/*
 * Requests the featured-games list for an app from the hub server and turns the XML reply into a
 * map. getFeaturedInfoWithAppID builds a POST body from the shared base URL, the API version and
 * the country code, and sends it through the shared RosemaryHttp client. It then walks the reply
 * with a pull parser. Top-level tags become map entries, while each game element is gathered into
 * a GameItem and appended to the "games" list. Network failure strings and any exception are
 * reported through the "result" key instead of being thrown.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.util.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 모어 게임과 관련된 API를 지원하는 클래스 입니다.<br>
 */

public class RosemaryWSMoregames {

    /****************************************************************************************
    @discussion 추천 게임을 호출할 때 사용 하는 func 경로
    ****************************************************************************************/	
	private final String path = "/func/moregames.func";
	
	
    /****************************************************************************************
    @return RosemaryWSMoregames 객체
    @discussion RosemaryWSMoregames 클래스 초기화 하는 생성자
    ****************************************************************************************/	
	public RosemaryWSMoregames() {
		super();
	}
	
  
	/****************************************************************************************
    @param appID 앱 아이디
    @param lastUpdateDate 최종 업데이트가 이루어진 시간
    @return 성공시 해석된 xml 정보를 반환
    @discussion 추천게임의 api 결과를 리턴해주는 함수
    ****************************************************************************************/	
	public HashMap<String, Object> getFeaturedInfoWithAppID(String appID, String lastUpdateDate) {
		// Holds the game being filled. It stays null until the first game start tag, so a game
		// field tag such as gamename that arrives earlier throws a NullPointerException, which
		// ends in the catch with result "unknown".
		GameItem gameItem = null;
		
		String relativeURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + path;
		// The type attribute names the API call and is also the key passed to
		// Rosemary.getVersionWithAPIType for the ver attribute.
		String xmlHeader = "<com2ushub type='featured_info' ver='" + Rosemary.getVersionWithAPIType("featured_info") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String xmlLastUpdateDate = "<lastupdatedate>" + lastUpdateDate + "</lastupdatedate>";
		String objectValue = "<appid>" + appID + "</appid>";
		String xmlFooter = "</com2ushub>";
		String xmlTag = "";
		String end = "";
		String postBody = "<?xml version='1.0' encoding='UTF-8'?>" + xmlHeader + xmlLastUpdateDate + objectValue + xmlFooter;
		int eventType;
		String textValue = "";
		
		HashMap<String, Object>response = new HashMap<String, Object>(); //최종 리턴이 되어야 할 값
		// Put in before the request, and nothing removes it, so callers always find a "games"
		// list; it is empty when the call fails or the reply has no game elements.
		response.put("games", new ArrayList<GameItem>());

	    RosemaryHttp rosemaryHttp = HttpClient.getRosemaryHttp();
		
	    try {
	    	String tmpData = rosemaryHttp.post(relativeURL, postBody);
	    	// These three strings are treated as network failures rather than XML: the string is
	    	// copied to "result" and parsing is skipped.
	    	if (tmpData.equals("offline") || tmpData.equals("timeout") || tmpData.equals("unknownhost"))		{
	    		response.put("result",tmpData);
	      	} else {
	    	    ByteArrayInputStream tmpStream;
	    	    tmpStream = new ByteArrayInputStream(tmpData.getBytes("UTF-8"));
	    	    
	    	    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    	    XmlPullParser xmlPullParser = factory.newPullParser();
	    	    xmlPullParser.setInput(tmpStream, "UTF-8");
    	    	eventType = xmlPullParser.getEventType();
    	    	
	    	    // xmlTag carries the name of the latest start tag so that the following TEXT event
	    	    // knows which field its text belongs to.
	    	    while (eventType != XmlPullParser.END_DOCUMENT) {
	    	    	switch(eventType) {
	    	    	case XmlPullParser.START_TAG:
	    	    		xmlTag = xmlPullParser.getName();
	    	         
	    	    		if (xmlTag.equals("com2ushub")) {
		    	             response.put("type", xmlPullParser.getAttributeValue(null, "type"));
		    	             xmlPullParser.getAttributeValue(null, "version");
		    	             xmlPullParser.getAttributeValue(null, "lang");
		    	        } else if (xmlTag.equals("game")) {
		    	        	gameItem = new GameItem();
		    	        	gameItem.gameindex = xmlPullParser.getAttributeValue(null,"gameindex");
		    	        }
	    	         
	    	    		break;
	    	    	case XmlPullParser.TEXT:
	    	    		// This compares references. It is false only while xmlTag is the same
	    	    		// object as end, which is true at the start (both hold the interned ""
	    	    		// literal) and after every end tag. As a result, text between a closing
	    	    		// tag and the next start tag is skipped.
	    	    		if (xmlTag != end) {
	    	    			if (xmlTag.equals("result")) {
		    	    			response.put(xmlTag, xmlPullParser.getText());
		    	        	} else if (xmlTag.equals("resultmsg")) {
		    	        		textValue = xmlPullParser.getText();
		    	        		response.put(xmlTag, textValue);
		    	        	} else if (xmlTag.equals("largelist")) {
		    	        		textValue = xmlPullParser.getText();
		    	        		// largelist, smalllist and gamelist each hold a '|'-delimited
		    	        		// string that Util.stringToArrayListByToken turns into an
		    	        		// ArrayList<String> stored under the tag name.
		    	        		ArrayList<String> listValue = Util.stringToArrayListByToken(textValue, "|");
		    	        		response.put(xmlTag, listValue);
		    	        	} else if (xmlTag.equals("smalllist")) {
		    	        		textValue = xmlPullParser.getText();
		    	        		ArrayList<String> listValue = Util.stringToArrayListByToken(textValue, "|");
		    	        		response.put(xmlTag, listValue);
		    	        	} else if (xmlTag.equals("gamelist")) {
		    	        		textValue = xmlPullParser.getText();
		    	        		ArrayList<String> listValue = Util.stringToArrayListByToken(textValue, "|");
		    	        		response.put(xmlTag, listValue);
		    	        	} else if (xmlTag.equals("gamename")) {
		    	        		// Field tags write into the current gameItem; a second text event
		    	        		// for the same tag overwrites the first.
		    	        		gameItem.gamename = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("largeimageurl")) {
		    	        		gameItem.largeimageurl = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("smallimageurl")) {
		    	        		gameItem.smallimageurl = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("iconimageurl")) {
		    	        		gameItem.iconimageurl = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("linkurl")) {
		    	        		gameItem.linkurl = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("linkmobile")) {
		    	        		gameItem.linkmobile = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("publisher")) {
		    	        		gameItem.publisher = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("tag")) {
		    	        		gameItem.tag = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("paid")) {
		    	        		gameItem.paid = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("allgame")) {
		    	        		gameItem.allgame = xmlPullParser.getText();
		    	        	} else if (xmlTag.equals("errorcode")) {
		    	        		response.put(xmlTag, xmlPullParser.getText());
		    	        	} else if (xmlTag.equals("errormsg")) {
		    	        		response.put(xmlTag, xmlPullParser.getText());
		    	        	}
	    	    		}
	    	    		break;
	    	    	case XmlPullParser.END_TAG:
	    	    		xmlTag = xmlPullParser.getName();
	    	        
	    	    		// Only a closing game tag adds the current item to the list, so an item is
	    	    		// counted once per end tag.
	    	    		if (xmlTag.equals("game")) {
	    	    			Object temp = response.get("games");
	    	    			((ArrayList<GameItem>)temp).add(gameItem);
	    	    		}
	    	    		
		    	    	// Reset so that whitespace after this end tag falls outside every branch
		    	    	// until the next start tag.
		    	    	xmlTag = end;
		
	    	    		break;
	    	    	}
	    	    	eventType = xmlPullParser.next();
	    	    }
	      	}
	    }  catch (Exception e) {
	    	// Any failure, including a parse error or a null reply, sets "result" to "unknown".
	    	// Entries parsed before the failure, such as earlier games, stay in the map.
	    	response.put("result", "unknown");
	   	}

		return response;
	}	
}
