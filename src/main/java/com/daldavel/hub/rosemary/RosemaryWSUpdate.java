/*
 * Sends a user's on/off status to the hub's update endpoint and requests update information from
 * it. statusChange and update both build an XML body that identifies the game and the user's uid,
 * did and session key, and post it through the shared RosemaryHttp client. Each reads the reply's
 * root type plus result, resultmsg, errorcode and errormsg into a map. update also sends a
 * last-update time formatted in GMT. Network failure strings are stored under "result"; other
 * exceptions are caught and leave only what was parsed before them.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 업데이트와 관련된 API를 지원하는 클래스 입니다.<br>
 */

public class RosemaryWSUpdate {
	
    /****************************************************************************************
    @discussion 업데이트를 호출에 사용 하는 func 경로
    ****************************************************************************************/	
    private final String path = "/func/update.func";
    	
    
	/****************************************************************************************
    @return RosemaryWSUpdate 객체
    @discussion RosemaryWSUpdate 클래스를 초기화 하는 생성자
    ****************************************************************************************/	
    public RosemaryWSUpdate() {
   		super();
	}
     	
    
    /****************************************************************************************
    @param currentUser 현재 사용자
    @param statusBoolIn 상태 (true 이면 on, false 이면 off)
    @return 성공시 해석된 xml 정보를 반환
    @discussion 현재 상태가 바뀌었음을 보내주는 함수
    ****************************************************************************************/	
    public HashMap<String, String> statusChange(CurrentUser currentUser, boolean statusBoolIn) {
		String relativeURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + path; //파일경로로 사용되는 문자열
		String xmlHeader = "<com2ushub type='status_change' ver='" + Rosemary.getVersionWithAPIType("status_change") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		// The game index comes from the shared data, not from currentUser.
		String xmlGameIndex = "<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>";
		// currentUser must not be null: its fields are read here, outside the try, so a null user
		// throws to the caller.
		String xmlUid = "<uid>" + currentUser.uid + "</uid>";
		String xmlDid = "<did>" + currentUser.did + "</did>";
		String xmlSessionKey = "<sessionkey>" + currentUser.sessionkey + "</sessionkey>";
		// true sends "on" and false sends "off".
		String xmlStatus = "<status>" + ((statusBoolIn == true) ? "on" : "off") + "</status>";
		String xmlFooter = "</com2ushub>";
		String tmpData;
		String xmlTag = "";
		String end = "";
		// Body order is declaration, header, gameindex, uid, did, sessionkey, status, footer.
		String postBody = "<?xml version='1.0' encoding='UTF-8'?>" + xmlHeader + xmlGameIndex + xmlUid + xmlDid + xmlSessionKey + xmlStatus + xmlFooter;
		ByteArrayInputStream tmpStream = null;
		int eventType;
		
		HashMap<String, String> response = new HashMap<String, String>(); //최종 리턴이 되어야 할 값
		 
  		RosemaryHttp rosemaryHttp = HttpClient.getRosemaryHttp();
  		
		//string 형태의 결과값을 보내는 함수
  		try {
  			tmpData = rosemaryHttp.post(relativeURL, postBody);
  			    		
  			// These three strings are treated as network failures instead of XML; the string is
  			// stored under "result" and parsing is skipped.
  			if (tmpData.equals("offline") || tmpData.equals("timeout") || tmpData.equals("unknownhost")) {
  				response.put("result",tmpData);
  			} else {
		  		tmpStream = new ByteArrayInputStream(tmpData.getBytes("UTF-8")); //string 형식을 stream 형식으로 바꿈
		  		
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    		XmlPullParser xmlPullParser = factory.newPullParser();
	    		xmlPullParser.setInput(tmpStream, "UTF-8");
	    		eventType = xmlPullParser.getEventType();
	    		
	    		while (eventType != XmlPullParser.END_DOCUMENT) {
	    			switch(eventType) {
	    	    	case XmlPullParser.START_TAG:
	    	    		xmlTag = xmlPullParser.getName();
	    	         
	    	    		// Only the root element's type attribute is stored.
	    	    		if (xmlTag.equals("com2ushub")) {
		    	        	response.put("type", xmlPullParser.getAttributeValue(null, "type"));
		    	            xmlPullParser.getAttributeValue(null, "version");
		    	            xmlPullParser.getAttributeValue(null, "lang");
	    	    		} 
	    	         
	    	    		break;
	    	    	case XmlPullParser.TEXT:
	    	    		// Reference check: it is false only when xmlTag is the same object as end,
	    	    		// which is true at the start (both hold the interned "" literal) and after
	    	    		// any end tag, so text between elements is skipped.
	    	    		if (xmlTag != end) {
	    	    			if (xmlTag.equals("result")) {
		    	    			response.put(xmlTag, xmlPullParser.getText());
		    	        	} else if (xmlTag.equals("resultmsg")) {
		    	        		response.put(xmlTag, xmlPullParser.getText());
		    	        	} else if (xmlTag.equals("errorcode")) {
		    	        		response.put(xmlTag, xmlPullParser.getText());
		    	        	} else if (xmlTag.equals("errormsg")) {
		    	        		response.put(xmlTag, xmlPullParser.getText());
		    	        	}
	    	    		}
	    	    		break;
	    	    	case XmlPullParser.END_TAG:
	    	    		// Clearing xmlTag on each end tag keeps trailing whitespace from
	    	    		// overwriting a stored value.
	    	    		xmlTag = end;
		    		}
	    	    
	    	    	eventType = xmlPullParser.next();
	    		}	
  			}   	    	   		
	    	// Closed after parsing; the catch and finally close again and swallow
	    	// NullPointerException for the path on which no stream was created.
	    	tmpStream.close();
  		} catch (Exception e) {
  			// An exception leaves "result" unset, so callers may receive a map without it.
  			try {tmpStream.close();} catch (IOException e1) {} catch (NullPointerException e1) {}
   		} finally {
  			try {tmpStream.close();} catch (IOException e2) {} catch (NullPointerException e2) {}
  		}
  		
		return response;
	}

    
	/****************************************************************************************
    @param currentUser 현재 사용자
    @param lastUpdateDate 최종 업데이트가 이루어진 시간
    @return 성공시 해석된 xml 정보를 반환
    @discussion update 정보를 리턴해주는 함수
    ****************************************************************************************/	
    public HashMap<String, Object> update(CurrentUser currentUser, Date lastUpdateDate) {
    	// GMT has a zero offset, so the sent time does not depend on the device's time zone.
    	TimeZone utc = TimeZone.getTimeZone("GMT"); //in UTC
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The pattern separates date and time with a space: a Date at the Unix epoch formats as
        // "1970-01-01 00:00:00".
        SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ISO8601DATEFORMAT.setTimeZone(utc);
        
        String lastUpdateDateStr = ISO8601DATEFORMAT.format(lastUpdateDate);
        
		String relativeURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + path; //파일경로로 사용되는 문자열
		String xmlHeader = "<com2ushub type='update' ver='" + Rosemary.getVersionWithAPIType("update") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String xmlGameIndex = "<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>";
		// Like lastUpdateDate above, currentUser is used outside the try, so a null user throws to
		// the caller.
		String xmlUid = "<uid>" + currentUser.uid + "</uid>";
		String xmlDid = "<did>" + currentUser.did + "</did>";
		String xmlSessionKey = "<sessionkey>" + currentUser.sessionkey + "</sessionkey>";
		String xmlLastUpdateDate = "<lastupdatedate>" + lastUpdateDateStr + "</lastupdatedate>";
		String xmlFooter = "</com2ushub>";
		String xmlTag = "";
		String end = "";
		// Body order is declaration, header, gameindex, uid, did, sessionkey, lastupdatedate,
		// footer.
		String postBody = "<?xml version='1.0' encoding='UTF-8'?>" + xmlHeader + xmlGameIndex + xmlUid + xmlDid + xmlSessionKey	+ xmlLastUpdateDate + xmlFooter;
		ByteArrayInputStream tmpStream = null;
		int eventType;

		// Only String values are put into this map, although it is typed with Object values.
		HashMap<String, Object> response = new HashMap<String, Object>(); //최종 리턴이 되어야 할 값
		
  		RosemaryHttp rosemaryHttp = HttpClient.getRosemaryHttp();
  		
  		//string 형태의 결과값을 보내는 함수
   		try {
   			String tmpData = rosemaryHttp.post(relativeURL, postBody);
  			// These three strings are treated as network failures instead of XML; the string is
  			// copied to "result" and parsing is skipped.
  			if (tmpData.equals("offline") || tmpData.equals("timeout") || tmpData.equals("unknownhost")) {
  				response.put("result",tmpData);
  			} else {
	   	    	tmpStream = new ByteArrayInputStream(tmpData.getBytes("UTF-8")); //string 형식을 stream 형식으로 바꿈
	   	    	
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
   	    		XmlPullParser xmlPullParser = factory.newPullParser();
   	    		xmlPullParser.setInput(tmpStream, "UTF-8");
   	    		eventType = xmlPullParser.getEventType();
   	    		while (eventType != XmlPullParser.END_DOCUMENT) {
   	    			switch(eventType) {
   	    	    	case XmlPullParser.START_TAG:
   	    	    		xmlTag = xmlPullParser.getName();
   	    	         
   	    	    		if (xmlTag.equals("com2ushub")) {
   	    	    			response.put("type", xmlPullParser.getAttributeValue(null, "type"));
   	    	    			xmlPullParser.getAttributeValue(null, "version");
   	    	    			xmlPullParser.getAttributeValue(null, "lang");
   	    	    		}
   	    	         
   	    	    		break;
   	    	    	case XmlPullParser.TEXT:
   	    	    		// Reference comparison with end: it skips text seen before the first start
   	    	    		// tag and after each end tag.
   	    	    		if (xmlTag != end) {
   	    	    			if (xmlTag.equals("result")) {
   	    	    				response.put(xmlTag, xmlPullParser.getText());
   	    	    			} else if (xmlTag.equals("resultmsg")) {
	    	    				response.put(xmlTag, xmlPullParser.getText());
   	    	    			} else if (xmlTag.equals("errorcode")) {
   	    	    				response.put(xmlTag, xmlPullParser.getText());
   	    	    			} else if (xmlTag.equals("errormsg")) {
   	    	    				response.put(xmlTag, xmlPullParser.getText());
   	    	    			}
   	    	    		}
   	    	    		break;
   	    	    	case XmlPullParser.END_TAG:
   	    	    		// Reset on every end tag so that text outside a tracked element is
   	    	    		// ignored.
   	    	    		xmlTag = end;
   	    	    	}
   	    	    	eventType = xmlPullParser.next();
   	    		}
  			}	    	
	    	// Closed once parsing ends; the catch and finally close it again and ignore
	    	// IOException and NullPointerException.
	    	tmpStream.close();
   		} catch (Exception e) {
  			// No "result" is written here, so after a failure the map holds only the keys parsed
  			// before it.
  			try {tmpStream.close();} catch (IOException e1) {} catch (NullPointerException e1) {}
   		} finally {
  			try {tmpStream.close();} catch (IOException e2) {} catch (NullPointerException e2) {}
  		}

		return response;
	}
}
