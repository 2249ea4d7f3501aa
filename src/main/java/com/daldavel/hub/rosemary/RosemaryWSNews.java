/*
 * Fetches hub news and the portal RSS feed address from the hub server, and parses an RSS feed
 * into title and link items. getHubNews and getPortalRSS post a request of type hub_news or
 * portal_rss to the same news endpoint, then copy a fixed set of reply tags into a string map.
 * getObjectWithParseRSS opens a URL directly, creates an RSSItem per item element and returns them
 * in document order. Exceptions are caught inside each method: parsing stops early and the method
 * returns what was collected so far.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.internal.CSHubInternal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 뉴스와 관련된 API를 지원하는 클래스 입니다.<br>
 */
public class RosemaryWSNews {

	// rss파싱을 위한 데이터들.
	public class RSSItem {
		/**
		 * RSSItem is an inner class, so each instance belongs to a RosemaryWSNews.
		 * getObjectWithParseRSS creates it empty and fills title and link as their tags are read;
		 * a field stays null when its tag is missing.
		 */
		public String title;
		public String link;

		RSSItem() {	}
		RSSItem(String title, String link) {
			this.title = title;
			this.link = link;
		}

	};


	/******************************************************************************
	@discussion 뉴스 API를 호출할 때 사용하는 func 경로
	******************************************************************************/
	private final String path = "/func/news.func";

    	
	/****************************************************************************************
    @return RosemaryWSNews 객체
    @discussion RosemaryWSNews 클래스의 객체를 초기화 하는 생성자
    ****************************************************************************************/	
	public RosemaryWSNews() {
		super();
	}
     	
    	
	/****************************************************************************************
    @return 성공시 해석된 xml 정보를 반환
    @discussion hubNews내역를 리턴해주는 함수
    ****************************************************************************************/	
	public HashMap<String, String> getHubNews() {
		// getHubNews and getPortalRSS post to this same endpoint; only the type attribute in the
		// header tells the server which reply to build.
		String relativeURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + path; //파일경로로 사용되는 문자열
		String xmlHeader = "<com2ushub type='hub_news' ver='" + Rosemary.getVersionWithAPIType("hub_news") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String xmlFooter = "</com2ushub>";
		String xmlTag = ""; //xml tag를 저장하는 변수에 초기값 설정
		String end = "";
		// The request carries nothing but the header attributes: type, version and lang.
		String postBody = "<?xml version='1.0' encoding='UTF-8'?>" + xmlHeader + xmlFooter;
		ByteArrayInputStream tmpStream = null;
		int eventType;
		
		// Keys that can appear are "type" from the root element, the six text tags below, or
		// "result" holding a network failure string. A tag seen twice keeps its last text.
		HashMap<String, String> response = new HashMap<String, String>(); //최종 리턴이 되어야 할 값
		 
  		RosemaryHttp rosemaryHttp = HttpClient.getRosemaryHttp();
  		
		//string 형태의 결과값을 리턴하는 함수
  		try {
  			String tmpData = rosemaryHttp.post(relativeURL, postBody);
  			// These three strings are treated as network failures rather than XML; the string goes
  			// to "result" and no parsing happens.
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
    		    		// Reference comparison: it is false only while xmlTag is the very object
    		    		// end, which is true at the start (both hold the interned "" literal) and
    		    		// after each end tag.
    		    		if (xmlTag != end) {
    		    			if (xmlTag.equals("newsimageurl")) {
    		    				response.put(xmlTag, xmlPullParser.getText());
    		    			} else if (xmlTag.equals("linkurl")) {
    		    				response.put(xmlTag, xmlPullParser.getText());
    		    			} else if (xmlTag.equals("result")) {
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
    		    		// Clearing xmlTag on every end tag makes text between elements fall
    		    		// outside the check above.
    		    		xmlTag = end;
      	    	}
    		    	eventType = xmlPullParser.next();
    			}	
  			}   		
  			// Closed here after parsing. The catch and finally blocks close it again and swallow
  			// NullPointerException, covering the path on which no stream was created.
  			tmpStream.close();
  		} catch (Exception e) {
  			// No "result" is written on an exception, so after a failure the caller gets only the
  			// keys parsed before it, possibly an empty map.
  			try {tmpStream.close();} catch (IOException e1) {} catch (NullPointerException e1) {}
   		} finally {
  			try {tmpStream.close();} catch (IOException e2) {} catch (NullPointerException e2) {}
  		}
   		
		return response;
	}


	/****************************************************************************************
    @param url RSS url 주소
    @return 성공시 해석된 RSS 항목 목록을 반환
    @discussion RSS를 받아와 항목 목록으로 해석하는 함수
    ****************************************************************************************/	
	public ArrayList<RSSItem> getObjectWithParseRSS(String url) {
		String xmlTag = ""; //xml tag를 저장하는 변수에 초기값 설정
		RSSItem rssItem = null;
		InputStream is = null;
		int eventType;
		
		// Items are appended in the order their closing item tags are read.
		ArrayList<RSSItem> response = new ArrayList<RSSItem>(); 
		
		try {
			URL serverURL;
        	// A malformed url throws here; the empty catch below then returns the list as it
        	// stands, empty in this case.
        	serverURL = new URL(url);
        	is = serverURL.openStream();
        	
        	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");
			eventType = xmlPullParser.getEventType();
    		
        	while (eventType != XmlPullParser.END_DOCUMENT) {
        		switch(eventType) {
        		case XmlPullParser.START_TAG:
        			xmlTag = xmlPullParser.getName();
        			// Each item start tag replaces rssItem with a fresh object, so the fields of
        			// one item do not carry into the next.
        			if (xmlTag.equals("item")) {
        				CSHubInternal.log("mj", "new RSSItem");
						rssItem = new RSSItem();
        			}
        			break;
        		case XmlPullParser.TEXT:
        			
        			// Reference comparison with the "" literal: xmlTag is reset to that same
        			// interned object at each end tag, so whitespace after a closing tag is
        			// skipped.
        			if(xmlTag != "") {
        				// The depth check relies on the usual RSS nesting: rss is at depth 1,
        				// channel at 2, item at 3 and its title at 4. The channel's own title, at
        				// depth 3, is therefore skipped, while an item title is kept. The null
        				// check covers titles that appear before any item.
        				if (xmlTag.equals("title") && xmlPullParser.getDepth() > 3 && rssItem != null) {
	        				CSHubInternal.log("mj", "add title");
        					rssItem.title = new String(xmlPullParser.getText());
        				} else if (xmlTag.equals("link") && xmlPullParser.getDepth() > 3 && rssItem != null) {
        					rssItem.link = new String(xmlPullParser.getText());
	        				CSHubInternal.log("mj", "add link");
        				} else if (xmlTag.equals("dc:creator") && xmlPullParser.getDepth() > 3) {
        					// 작성자 정보는 사용하지 않음
				        } else if (xmlTag.equals("description")) {
				        	xmlPullParser.getDepth();
				        }
        			}

        			break;
        		case XmlPullParser.END_TAG:
        			if(xmlPullParser.getName().equals("item")) {
	   					 CSHubInternal.log("mj", "add RSSItem");
        				// An item reaches the list only when its closing tag is read, so an item
        				// cut off by a parse error is dropped.
        				response.add(rssItem);
        			}
        			// Reset after every end tag so later text is not assigned to the tag that just
        			// closed.
        			xmlTag = "";
        			break;
        		}
        		eventType = xmlPullParser.next();
        	}
		}  catch (Exception e) {
    	} finally {
			// is is null only when building the URL or opening the stream failed; otherwise it is
			// closed here on every path.
			try { if (is != null) is.close(); } catch (IOException e2) {}
		}
		
		// Logs each collected title after parsing.
		for (int i=0; i<response.size(); i++) 
			 CSHubInternal.log("mj", response.get(i).title);
		
		 
		return response;
	}


	/****************************************************************************************
    @return 성공시 해석된 xml 정보를 반환
    @discussion 포탈의 RSS를 받아오는 함수
    ****************************************************************************************/	
	public HashMap<String, String> getPortalRSS() {
		// Same endpoint as getHubNews; the header type portal_rss selects this reply.
		String relativeURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + path; //파일경로로 사용되는 문자열
		String xmlHeader = "<com2ushub type='portal_rss' ver='" + Rosemary.getVersionWithAPIType("portal_rss") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>";
		String xmlFooter = "</com2ushub>";
		String xmlTag = ""; //xml tag를 저장하는 변수에 초기값 설정
		String end = "";
		String postBody = "<?xml version='1.0' encoding='UTF-8'?>" + xmlHeader + xmlFooter;
		ByteArrayInputStream tmpStream = null;
		int eventType;
		
		HashMap<String, String> response = new HashMap<String, String>(); //최종 리턴이 되어야 할 값
		
  		RosemaryHttp rosemaryHttp = HttpClient.getRosemaryHttp();
  		
		//string 형태의 결과값을 리턴하는 함수
  		try {
  			String tmpData = rosemaryHttp.post(relativeURL, postBody);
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
    		         
    		    		// Only the type attribute of the root is kept in the map.
    		    		if (xmlTag.equals("com2ushub")) {
    		    	             response.put("type", xmlPullParser.getAttributeValue(null, "type"));
    		    	             xmlPullParser.getAttributeValue(null, "version");
    		    	             xmlPullParser.getAttributeValue(null, "lang");
    		    		}
    		         
    		    		break;
    		    	case XmlPullParser.TEXT:
    		    		if (xmlTag != end) {
    		    			// feedurl is the only key specific to this call; the other tags are
    		    			// the shared status and error fields.
    		    			if (xmlTag.equals("feedurl")) {
    		    				response.put(xmlTag, xmlPullParser.getText());
    		    			} else if (xmlTag.equals("result")) {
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
    		    		// Every end tag clears xmlTag, so whitespace between elements is ignored
    		    		// by the check above.
    		    		xmlTag = end;
      	    	}
    		    	
    		    	eventType = xmlPullParser.next();
    			}
  			}   		
	    	// On the parsed path the stream is closed here; the catch and finally blocks close it
	    	// again and swallow IOException and NullPointerException.
	    	tmpStream.close();
  		} catch (Exception e) {
  			// No "result" is set on an exception, so the returned map holds only what was parsed
  			// before it.
  			try {tmpStream.close();} catch (IOException e1) {} catch (NullPointerException e1) {}
   		} finally {
  			try {tmpStream.close();} catch (IOException e2) {} catch (NullPointerException e2) {}
  		}

  		return response;
  	}
}
