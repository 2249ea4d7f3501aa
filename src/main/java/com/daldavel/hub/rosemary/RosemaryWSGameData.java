/*
 * Client calls to the hub's extended service for backing up and restoring a user's saved game
 * data. All five methods post to the same endpoint, told apart by the type attribute on the root
 * element. Each builds the XML from shared settings and its arguments, posts it through the shared
 * HTTP object, and returns the connection status directly if it is one of the failure strings.
 * Otherwise it pull-parses the reply into a map. checkGameData lists stored entries,
 * uploadGameData and downloadGameData move the data, and the two Complete methods send the
 * matching confirm types; the class enforces no order between these calls.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Rosemary Web Service Class for Game Data
 * 
*/
public class RosemaryWSGameData {
	/**
	 * Path appended to hubExtBaseURL; every method here posts to it, whatever its request type.
	 */
	private final String funcPath = "/func/ext_dm_device_change.func";


	/**
	 * Asks which saved entries exist for uid. Returns a map that always holds idList and dateList,
	 * plus count, type, result, resultmsg, errorcode and errormsg when the reply carries them.
	 */
	public HashMap<String, Object> checkGameData(String uid) {

		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>");
		sb.append("<com2ushub type='dc_backup_check' ver='" + Rosemary.getVersionWithAPIType("dc_backup_check") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>");
		// The game index comes from shared data rather than from an argument, so every call covers
		// the game configured there.
		sb.append("<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>");
		sb.append("<uid>" + uid + "</uid>");
		sb.append("</com2ushub>");

		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> dateList = new ArrayList<String>();
		// Both lists are stored up front so they exist even on early return or exception; the
		// parser appends to these same objects by looking them up in the map.
		resultMap.put("idList", idList);
		resultMap.put("dateList", dateList);

		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, sb.toString() );
			
			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				// Connection trouble comes back from the post as one of these strings instead of
				// XML. It becomes the result and parsing is skipped.
				resultMap.put("result", xml);
				return resultMap;
			}

			// The reply is turned into UTF-8 bytes and the parser is told the same encoding, so
			// non-ASCII text reads back unchanged.
			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");

			int evtType = xmlPullParser.getEventType(); // Fetch the initial event
														// type
			String elementName = "";

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					elementName = xmlPullParser.getName();
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(
								null, "type"));
						String version = xmlPullParser.getAttributeValue(null, "version");
						String lang = xmlPullParser.getAttributeValue(null, "lang");
					} else if (elementName.equals("gamedata")) {
						// Kept as the attribute's string without parsing. It is null when the
						// reply leaves the attribute out.
						String count = xmlPullParser.getAttributeValue(null, "count");
						resultMap.put("count", count);
					} else if (elementName.equals("data")) {
						// Each data element adds its id attribute to idList, in document order.
						String id = xmlPullParser.getAttributeValue(null, "id");
						((ArrayList<String>) resultMap.get("idList")).add(id);
					}
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						// Each date text is appended to dateList in document order. idList and
						// dateList line up by index only when every data element holds exactly one
						// date.
						if (elementName.equals("date")) {
							((ArrayList<String>) resultMap.get("dateList")).add(xmlPullParser.getText());
						} else if (elementName.equals("result")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("resultmsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errorcode")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errormsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing the name on every closing tag keeps whitespace between elements
					// from being recorded under the tag that just ended.
					elementName = "";
					break;
				default:
					break;
				}
				evtType = xmlPullParser.next();
			}

		} catch (Exception ex) {
		} finally {
			// If posting or parsing throws, the map keeps whatever was stored before and gets no
			// result of its own. bais is still null after the early return or a failure before the
			// stream is built, which the NullPointerException catch absorbs.
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}
	
	/**
	 * Requests the stored entry dataid for uid. The reply's dataid, data and datahash texts are
	 * copied into the map under those names, together with type and the status fields.
	 */
	public HashMap<String, String> downloadGameData(String uid, String dataid) {
		
		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>");
		sb.append("<com2ushub type='dc_restore' ver='" + Rosemary.getVersionWithAPIType("dc_restore") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>");
		sb.append("<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>");
		sb.append("<uid>" + uid + "</uid>");
		sb.append("<dataid>" + dataid + "</dataid>");
		sb.append("</com2ushub>");

		// Unlike checkGameData, this map holds only strings, since the reply carries single values
		// and no lists.
		HashMap<String, String> resultMap = new HashMap<String, String>();

		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, sb.toString() );

			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				// On a connection failure the map holds only this result.
				resultMap.put("result", xml);
				return resultMap;
			}

			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");

			int evtType = xmlPullParser.getEventType(); // Fetch the initial event
														// type
			String elementName = "";

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					elementName = xmlPullParser.getName();
					// Of the attributes, only the root's type is stored. Other elements matter
					// only as the current name for the text that follows them.
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(
								null, "type"));
						String version = xmlPullParser.getAttributeValue(null, "version");
						String lang = xmlPullParser.getAttributeValue(null, "lang");
					} 
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						if (elementName.equals("dataid")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("data")) {
							// If an element repeats, put replaces the earlier value, so the last
							// occurrence wins.
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("datahash")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("result")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("resultmsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errorcode")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errormsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Resetting here keeps text outside any of the listed elements from being
					// stored.
					elementName = "";
					break;
				default:
					break;
				}
				evtType = xmlPullParser.next();
			}

		} catch (Exception ex) {
		} finally {
			// Also runs after the early return, when bais has not been created.
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}

	/**
	 * Sends the dc_restore_confirm request for dataid. It reads back type, dataid, result,
	 * resultmsg, errorcode and errormsg, but no data payload.
	 */
	public HashMap<String, String> downloadGameDataComplete(String uid, String dataid) {
		
		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>");
		sb.append("<com2ushub type='dc_restore_confirm' ver='" + Rosemary.getVersionWithAPIType("dc_restore_confirm") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>");
		sb.append("<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>");
		sb.append("<uid>" + uid + "</uid>");
		sb.append("<dataid>" + dataid + "</dataid>");
		sb.append("</com2ushub>");

		HashMap<String, String> resultMap = new HashMap<String, String>();

		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, sb.toString() );

			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				// Same connection-status shortcut as the other methods; the map then holds only
				// result.
				resultMap.put("result", xml);
				return resultMap;
			}

			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");

			int evtType = xmlPullParser.getEventType(); // Fetch the initial event
														// type
			String elementName = "";

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					elementName = xmlPullParser.getName();
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(
								null, "type"));
						String version = xmlPullParser.getAttributeValue(null, "version");
						String lang = xmlPullParser.getAttributeValue(null, "lang");
					} 
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						if (elementName.equals("dataid")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("result")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("resultmsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errorcode")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errormsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						}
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
		} finally {
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}
	
	/**
	 * Sends an entry to be stored under dataid for uid. The overwrite flag is passed through as
	 * the given text. From the reply it keeps only type, result, resultmsg, errorcode and
	 * errormsg.
	 */
	public HashMap<String, String> uploadGameData(String uid, String overwrite, String dataid, String data, String dataHash) {
		
		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>");
		sb.append("<com2ushub type='dc_backup' ver='" + Rosemary.getVersionWithAPIType("dc_backup") + "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>");
		sb.append("<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>");
		sb.append("<uid>" + uid + "</uid>");
		sb.append("<overwrite>" + overwrite + "</overwrite>");
		sb.append("<dataid>" + dataid + "</dataid>");
		// data and datahash are wrapped in CDATA sections so characters such as < and & inside
		// them are taken as text, not markup. The other fields are inserted as given.
		sb.append("<data><![CDATA[" + data + "]]></data>");
		sb.append("<datahash><![CDATA[" + dataHash + "]]></datahash>");
		sb.append("</com2ushub>");

		HashMap<String, String> resultMap = new HashMap<String, String>();

		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, sb.toString() );

			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				// Returns before any parsing, so type is absent from the map on this path.
				resultMap.put("result", xml);
				return resultMap;
			}

			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");

			int evtType = xmlPullParser.getEventType(); // Fetch the initial event
														// type
			String elementName = "";

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					elementName = xmlPullParser.getName();
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(
								null, "type"));
						String version = xmlPullParser.getAttributeValue(null, "version");
						String lang = xmlPullParser.getAttributeValue(null, "lang");
					} 
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						// Only status fields are read back; any other elements in the upload reply
						// are ignored.
						if (elementName.equals("result")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("resultmsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errorcode")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errormsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						}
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
		} finally {
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}

	/**
	 * Sends the dc_backup_confirm request for dataid and reads back type, dataid and the status
	 * fields. It mirrors downloadGameDataComplete but uses the backup confirm type.
	 */
	public HashMap<String, String> uploadGameDataComplete(String uid, String dataid) {
		
		String url = RosemarySharedData.getRosemarySharedData().hubExtBaseURL + funcPath;

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>");
		sb.append("<com2ushub type='dc_backup_confirm' ver='" + Rosemary.getVersionWithAPIType("dc_backup_confirm") +  "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>");
		sb.append("<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>");
		sb.append("<uid>" + uid + "</uid>");
		sb.append("<dataid>" + dataid + "</dataid>");
		sb.append("</com2ushub>");

		HashMap<String, String> resultMap = new HashMap<String, String>();

		RosemaryHttp httpObject = HttpClient.getRosemaryHttp();
		String xml = null;
		ByteArrayInputStream bais = null;

		try {
			//wait for request data
			xml = httpObject.post(url, sb.toString() );

			//re-check connection
			if (xml.equals("offline") || xml.equals("timeout") || xml.equals("unknownhost")) {
				resultMap.put("result", xml);
				// The caller can tell a connection failure from a server reply by this result
				// value alone.
				return resultMap;
			}

			bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bais, "UTF-8");

			int evtType = xmlPullParser.getEventType(); // Fetch the initial event
														// type
			String elementName = "";

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				case XmlPullParser.START_TAG:
					elementName = xmlPullParser.getName();
					if (elementName.equals("com2ushub")) {
						resultMap.put("type", xmlPullParser.getAttributeValue(
								null, "type"));
						String version = xmlPullParser.getAttributeValue(null, "version");
						String lang = xmlPullParser.getAttributeValue(null, "lang");
					} 
					break;
				case XmlPullParser.TEXT: // Fetch the text
					if (elementName != "") {
						if (elementName.equals("dataid")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("result")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("resultmsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errorcode")) {
							resultMap.put(elementName, xmlPullParser.getText());
						} else if (elementName.equals("errormsg")) {
							resultMap.put(elementName, xmlPullParser.getText());
						}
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
		} finally {
			// Exceptions from posting or parsing end up here with nothing recorded, so a missing
			// result key is how a caller sees such a failure.
			try{bais.close();}catch (IOException e) {}catch (NullPointerException e) {}
		}

		return resultMap;
	}
}
