/*
 * Builds XML request bodies for account operations and posts each one to a single auth endpoint
 * under the shared hub base URL. The operations are user lookup, joining, optional profile info,
 * email and nickname checks, session key refresh and login, temporary accounts, the public avatar
 * list, and logout. Every method takes the same path: read settings from RosemarySharedData and
 * device identifiers from CSHubInternal, concatenate the XML, and post it through the RosemaryHttp
 * client from HttpClient. It then either stores a transport status string under "result", or walks
 * the reply's pull-parser events and copies the text of chosen elements into a map. The class
 * keeps no state between calls beyond a constant path, so its methods can be called in any order.
 * Callers read keys such as "result", "type", "errorcode" and "errormsg" from the returned map,
 * which may be only partly filled if parsing stops on an exception.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.TempUser;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each public method blocks the calling thread until post returns, then parses the reply
 * synchronously, so callers get a finished map rather than a callback.
 */
public class RosemaryWSAuth {
	/**
	 * Appended to hubBaseURL, which is read again on every call, so a change to the shared base
	 * URL applies to the next request; every method posts to this one path and tells the server
	 * which operation it wants through the type attribute of the root element.
	 */
	private final String authFuncPath = "/func/auth.func";

	public RosemaryWSAuth() {
	}

	// get user info
	public HashMap<String, String> getUserInfo() {
		// Passes the UDID stored in CSHubInternal, so this sends exactly what getUserInfoWithUDID
		// sends when given that same value.
		return getUserInfoWithUDID(CSHubInternal.getInstance().getUDID());
	}

	// get user info with UDID
	public HashMap<String, String> getUserInfoWithUDID(String udid) {
		// Kept on the plain base URL, unlike setJoin, setJoinAddInfo, setTempJoin and setLogin,
		// which switch the scheme to https.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='userinfo' ver='" + Rosemary.getVersionWithAPIType("userinfo") + "' lang='"
						+ RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<udid>" + udid + "</udid>").append(
				"<macaddr>" + CSHubInternal.getInstance().getMACRaw() + "</macaddr>").append("</com2ushub>");
		// Values are joined without escaping, so the body stays well-formed only while udid and
		// the MAC string contain no XML markup characters such as < or &; a null udid is written
		// as the text "null".
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		// The client is fetched from HttpClient on each call rather than held in a field.
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		// Stays null on the transport-status branch and whenever post throws; is.close() in the
		// finally block then raises NullPointerException, which is caught there and ignored.
		ByteArrayInputStream is = null;

		try {
			// post returns either the reply body or one of the three status strings checked next;
			// an exception from post skips to the catch and leaves the map empty.
			String returnXml = rh.post(serverURL, xmlBody);
			// These strings stand in for XML when the request does not get a reply, and they go
			// under "result" so callers check one key for both transport and server outcomes.
			// Example: with no network the map is exactly {result=offline}, with no "type" key.
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				// The encoding is named to match the UTF-8 bytes produced from the reply string
				// just above.
				xpp.setInput(is, "UTF-8");

				// The parser starts on START_DOCUMENT, which falls to the default case and is only
				// stepped past.
				int eventType = xpp.getEventType();
				// k names the element whose text may arrive next; it is cleared on every end tag,
				// so whitespace between sibling elements is never stored under the previous
				// element's name.
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// Each start tag overwrites k, so only the innermost open element is
						// tracked; text that follows a child's end tag inside its parent is
						// skipped because k is empty by then.
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							// Only the root element's type attribute is kept, and setJoin compares
							// that value with "error"; the version and lang attributes are read
							// but not stored.
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						// Only the element names listed below are copied; text under any other
						// element is dropped, and a repeated element overwrites the earlier value
						// under the same key.
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("nickname")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("email")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					// On malformed XML, next() throws out of the loop to the catch below, and the
					// map is returned as filled so far.
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				// Closing a ByteArrayInputStream releases nothing that needs releasing; the call
				// matters only for symmetry with the open above.
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}

		// An empty map comes back when post throws before anything is stored, or when the reply
		// holds none of the listed elements.
		return _retMap;

	}

	// join
	public HashMap<String, Object> setJoin(String nickName, String email, String pwd, String age) {
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;
		serverURL = serverURL.replace("http://", "https://");

		// create XML
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='join' ver='" + Rosemary.getVersionWithAPIType("join") + "' lang='"
						+ RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>").append(
				"<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>").append("<nickname>" + nickName + "</nickname>")
				.append("<email>" + email + "</email>").append("<password>" + pwd + "</password>").append("<age>" + age + "</age>").append(
				"<udid>" + CSHubInternal.getInstance().getUDID() + "</udid>").append("<platform>" + RosemarySharedData.getRosemarySharedData().platform + "</platform>")
				.append("<device>" + RosemarySharedData.getRosemarySharedData().device + "</device>").append(
				"<macaddr>" + CSHubInternal.getInstance().getMACRaw() + "</macaddr>").append("<imei>"
						+ CSHubInternal.getIMEI(CSHubInternal.getInstance().getMainActivity()) + "</imei>");
		// A temporary account's unique id is added only when TempUser reports one exists and it is
		// not locked; otherwise the tempuid element is left out entirely.
		if (TempUser.getInstance().isExist() && !TempUser.getInstance().isLock()) {
			sb.append("<tempuid>" + TempUser.getInstance().getUniqueUserId() + "</tempuid>");
		}
		// The root element is closed only after the optional tempuid, so that element stays inside
		// it.
		sb.append("</com2ushub>");
		String xmlBody = sb.toString();
		sb = null;
		// }create XML

		HashMap<String, Object> _retMap = new HashMap<String, Object>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {

				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						} else if (k.equals("errors")) {
							// An <errors> start tag creates fresh lists for codes and messages,
							// and the <error> entries that follow fill them in parallel.
							_retMap.put("errorcode", new ArrayList<String>());
							_retMap.put("errormsg", new ArrayList<String>());
						} else if (k.equals("error")) {
							// The code attribute is appended on the start tag, and the message is
							// appended when the element's text arrives. Example: <errors><error
							// code="a">x</error><error code="b">y</error></errors> yields
							// errorcode=[a, b] and errormsg=[x, y].
							String code = xpp.getAttributeValue(null, "code");
							@SuppressWarnings("unchecked")
							ArrayList<String> codeList = (ArrayList<String>) _retMap.get("errorcode");
							// If an <error> appears without an earlier <errors>, codeList is null
							// and add throws NullPointerException; the outer catch ends parsing
							// with the map as built so far.
							codeList.add(code);
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errors")) {
								// Whitespace right after <errors> arrives here with k still
								// "errors" and recreates both lists; they are still empty at that
								// point, so nothing is lost.
								_retMap.put("errorcode", new ArrayList<String>());
								_retMap.put("errormsg", new ArrayList<String>());
							} else if (k.equals("error")) {
								@SuppressWarnings("unchecked")
								ArrayList<String> msgList = (ArrayList<String>) _retMap.get("errormsg");
								// An <error> element with no text adds a code but no message,
								// which leaves the two lists at different lengths.
								msgList.add(xpp.getText());
							} else if (k.equals("errorcode") && _retMap.containsKey("type") && _retMap.get("type").equals("error")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg") && _retMap.containsKey("type") && _retMap.get("type").equals("error")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}

					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}

		return _retMap;
	}

	// join add info
	public HashMap<String, String> setJoinAddInfo(String nickName, String pwd, String birthday, String gender, String phonenumber, String country,
			String pubAvatar) {
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;
		// Every argument is written into the body as given; a null argument appears as the text
		// "null", and no value is escaped.
		serverURL = serverURL.replace("http://", "https://"); // SSL
		// create XML
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='modify_option_info' ver='" + Rosemary.getVersionWithAPIType("modify_option_info")
						+ "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>").append("<nickname>" + nickName + "</nickname>").append(
				"<password>" + pwd + "</password>").append("<birthday>" + birthday + "</birthday>").append("<gender>" + gender + "</gender>").append(
				"<phonenumber>" + phonenumber + "</phonenumber>").append("<country>" + country + "</country>").append(
				"<pubavatar>" + pubAvatar + "</pubavatar>").append("</com2ushub>");
		// The reply is read only for result, resultmsg, errorcode, errormsg and the root type.
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}

		return _retMap;
	}

	// get status exist email
	public HashMap<String, String> getStatusExistEmail(String value) {
		// This method and getStatusExistNickName share the join_check_info request type and differ
		// only in the fixed checktype element.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='join_check_info' ver='" + Rosemary.getVersionWithAPIType("join_check_info")
						+ "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append("<checktype>email</checktype>")
				.append("<value>" + value + "</value>").append("</com2ushub>");

		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				// On a transport failure, "result" holds the status string instead of the server's
				// answer to the check.
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}

		return _retMap;
	}

	// get status exist nickname
	public HashMap<String, String> getStatusExistNickName(String value) {
		// Same request shape and reply handling as getStatusExistEmail, with checktype set to
		// nickname.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='join_check_info' ver='" + Rosemary.getVersionWithAPIType("join_check_info")
						+ "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append("<checktype>nickname</checktype>")
				.append("<value>" + value + "</value>").append("</com2ushub>");

		String xmlBody = sb.toString();
		sb = null;

		// }create XML{
		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));
				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}

		return _retMap;
	}

	// refresh session key
	public HashMap<String, String> setSessionKeyRefresh(CurrentUser user) {
		// A null user throws NullPointerException while the body is built, before the try, so the
		// exception reaches the caller. The uid, did and sessionkey are sent exactly as stored,
		// without the Util.getSecretCode step that setLoginWithSessionKey applies.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='sessionkey_refresh' ver='"
						+ Rosemary.getVersionWithAPIType("sessionkey_refresh") + "' lang='"
						+ RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>").append("<uid>" + user.uid + "</uid>").append(
				"<did>" + user.did + "</did>").append("<sessionkey>" + user.sessionkey + "</sessionkey>").append("</com2ushub>");
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));
				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("sessionkey")) {
								// The key returned by the server is only copied into the map; user
								// is never modified here, so storing the new key is left to the
								// caller.
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}

		return _retMap;
	}

	// temp sign up
	public HashMap<String, String> setTempJoin(String pwd) {
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;
		serverURL = serverURL.replace("http://", "https://"); // SSL
		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='temp_join' ver='" + Rosemary.getVersionWithAPIType("temp_join") + "' lang='"
						+ RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>").append(
				"<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>").append(
				"<password>" + Util.getMD5Hash(pwd.getBytes()) + "</password>").append("<age>1</age>").append(
				"<udid>" + CSHubInternal.getInstance().getUDID() + "</udid>").append(
				"<macaddr>" + CSHubInternal.getInstance().getMACRaw() + "</macaddr>").append(
				"<platform>" + RosemarySharedData.getRosemarySharedData().platform + "</platform>").append(
				"<device>" + RosemarySharedData.getRosemarySharedData().device + "</device>").append("<imei>"
						+ CSHubInternal.getIMEI(CSHubInternal.getInstance().getMainActivity()) + "</imei>").append("</com2ushub>");
		// pwd goes through Util.getMD5Hash using its bytes in the platform default charset, and
		// age is fixed at 1. A null pwd throws before the try and reaches the caller.
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));
				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("uid")) {
								// The uid and nickname texts from the reply are copied under their
								// element names for the caller to read.
								_retMap.put(k, xpp.getText());

							} else if (k.equals("nickname")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}
		return _retMap;
	}

	// temp user nick name
	public HashMap<String, String> getTempUsername() {
		// The request identifies the device only by appid, UDID and MAC, with no user or session
		// data.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='temp_username' ver='" + Rosemary.getVersionWithAPIType("temp_username")
						+ "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>").append(
				"<udid>" + CSHubInternal.getInstance().getUDID() + "</udid>").append(
				"<macaddr>" + CSHubInternal.getInstance().getMACRaw() + "</macaddr>").append("</com2ushub>");
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));
				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("tempid")) {
								// The tempid text is returned under its own key beside result and
								// the error fields.
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}
		return _retMap;
	}

	// get public avatar list
	public HashMap<String, Object> getPublicAvatarList() {

		// The map mixes value types: "result", "type" and the error keys hold Strings, "keys"
		// holds the ordered list of category names, and each category name maps to its list of
		// avatar texts.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='public_avatar_list' ver='"
						+ Rosemary.getVersionWithAPIType("public_avatar_list") + "' lang='"
						+ RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>").append("</com2ushub>");
		String xmlBody = sb.toString();
		sb = null;

		// }create XML{
		HashMap<String, Object> _retMap = new HashMap<String, Object>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";
				// Points at the list of the category most recently opened; each <category> start
				// replaces it, so avatar texts go into the latest category.
				ArrayList<String> pubavatar = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
							ArrayList<String> keysList = new ArrayList<String>();
							// The key list is created on the root tag so that it exists before any
							// category arrives; it records category names in reply order, which
							// the HashMap itself does not keep.
							_retMap.put("keys", keysList);
						} else if (k.equals("categories")) {
							// The total count attribute is only logged and is not stored in the
							// map.
							CSHubInternal.log("mj", "Total Count : " + xpp.getAttributeValue(null, "count"));
						} else if (k.equals("category")) {
							String categoryName = xpp.getAttributeValue(null, "name");
							CSHubInternal.log("mj", "Name : " + categoryName + " Count : " + xpp.getAttributeValue(null, "count"));
							@SuppressWarnings("unchecked")
							ArrayList<String> keysList = (ArrayList<String>) _retMap.get("keys");
							keysList.add(categoryName);
							pubavatar = new ArrayList<String>();
							// Each category's list is stored under the category's own name.
							// Example: categories A and B give keys=[A, B], A=[...], B=[...]. A
							// name equal to an existing key such as "result" replaces that entry,
							// and a repeated name replaces the earlier list while keys lists it
							// twice.
							_retMap.put(categoryName, pubavatar);
						} else if (k.equals("pubavatar")) {
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						if (xpp.getName().equals("category")) {

						}
						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("pubavatar")) {
								// Text under a <pubavatar> that comes before any <category> finds
								// pubavatar null; the resulting NullPointerException ends parsing,
								// and the partial map is returned.
								pubavatar.add(xpp.getText());
							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}
		return _retMap;

	}

	// login
	public HashMap<String, String> setLogin(String id, String pwd) {
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;
		// Switches to https because the body carries the login password.
		serverURL = serverURL.replace("http://", "https://");
		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='login' ver='" + Rosemary.getVersionWithAPIType("login") + "' lang='"
						+ RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append("<id>" + id + "</id>").append(
				"<macaddr>" + CSHubInternal.getInstance().getMACRaw() + "</macaddr>").append(
				"<password>" + Util.getSecretCode(Util.getMD5Hash(pwd.getBytes())) + "</password>").append(
				"<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>").append(
				"<udid>" + CSHubInternal.getInstance().getUDID() + "</udid>").append(
				"<platform>" + RosemarySharedData.getRosemarySharedData().platform + "</platform>").append(
				"<device>" + RosemarySharedData.getRosemarySharedData().device + "</device>").append(
				"<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>").append("<imei>"
						+ CSHubInternal.getIMEI(CSHubInternal.getInstance().getMainActivity()) + "</imei>").append(
				"<customdata>0</customdata>").append("</com2ushub>");
		// id goes in unchanged, the password is passed through Util.getMD5Hash and then
		// Util.getSecretCode, and customdata is fixed at 0. A null pwd throws before the try and
		// reaches the caller.
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);

			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {

				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							// Profile and session fields are copied under their element names. A
							// caller can later read "uid", "did" and "sessionkey" for
							// setLoginWithSessionKey, setSessionKeyRefresh or setLogout.
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("sessionkey")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("uid")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("did")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("email")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("nickname")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("phonenumber")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("country")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("pubavatar")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("privavatar")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("comment")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("auth")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("cash")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("birthday")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("gender")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("bloodtype")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("customdata")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("market")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// Unlike the other methods, this one prints failures as stack traces; the partly
			// filled map is still returned.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				// Reached on the offline, timeout and unknownhost branches, where is was never
				// created, so each such login attempt prints a trace here.
				e.printStackTrace();
			}
		}

		return _retMap;
	}

	// login with session key
	public HashMap<String, String> setLoginWithSessionKey(String uid, String did, String sessionKey) {
		// Stays on the plain base URL, unlike setLogin, which switches to https.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='sessionkey_login' ver='" + Rosemary.getVersionWithAPIType("sessionkey_login")
						+ "' lang='" + RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>").append("<uid>" + uid + "</uid>").append(
				"<did>" + did + "</did>").append("<sessionkey>" + Util.getSecretCode(sessionKey) + "</sessionkey>").append(
				"<platform>" + RosemarySharedData.getRosemarySharedData().platform + "</platform>").append(
				"<device>" + RosemarySharedData.getRosemarySharedData().device + "</device>").append("<customdata>0</customdata>").append(
				"<appid>" + RosemarySharedData.getRosemarySharedData().appid + "</appid>").append("</com2ushub>");
		// Only sessionKey is passed through Util.getSecretCode; uid and did are sent as given, and
		// customdata is fixed at 0.
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {

			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {

				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							// Reads the same element list as setLogin, so both login paths give
							// callers maps with the same key set.
							if (k.equals("result")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("sessionkey")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("uid")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("did")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("email")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("nickname")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("phonenumber")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("country")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("pubavatar")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("privavatar")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("comment")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("auth")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("cash")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("birthday")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("gender")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("bloodtype")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("customdata")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("market")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}
		return _retMap;
	}

	// logout
	public HashMap<String, String> setLogout(CurrentUser user) {
		// Sends the same gameindex, uid, did and sessionkey elements as setSessionKeyRefresh, with
		// type logout; a null user throws before the try and reaches the caller.
		String serverURL = RosemarySharedData.getRosemarySharedData().hubBaseURL + authFuncPath;

		// create XML{
		StringBuilder sb = new StringBuilder().append("<?xml version='1.0' encoding='UTF-8'?>").append(
				"<com2ushub type='logout' ver='" + Rosemary.getVersionWithAPIType("logout") + "' lang='"
						+ RosemarySharedData.getRosemarySharedData().apiCountryCode + "'>").append(
				"<gameindex>" + RosemarySharedData.getRosemarySharedData().gameIndex + "</gameindex>").append("<uid>" + user.uid + "</uid>").append(
				"<did>" + user.did + "</did>").append("<sessionkey>" + user.sessionkey + "</sessionkey>").append("</com2ushub>");
		String xmlBody = sb.toString();
		sb = null;
		// }create XML{

		HashMap<String, String> _retMap = new HashMap<String, String>();
		RosemaryHttp rh = HttpClient.getRosemaryHttp();
		ByteArrayInputStream is = null;

		try {
			String returnXml = rh.post(serverURL, xmlBody);
			if (returnXml.equals("offline") || returnXml.equals("timeout")
					|| returnXml.equals("unknownhost")) {
				_retMap.put("result", returnXml);
			} else {
				is = new ByteArrayInputStream(returnXml.getBytes("UTF-8"));

				// set up xml parser
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = parserFactory.newPullParser();
				xpp.setInput(is, "UTF-8");

				int eventType = xpp.getEventType();
				String k = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						k = xpp.getName();

						if (k.equals("com2ushub")) {
							_retMap.put("type", xpp.getAttributeValue(null, "type"));
							xpp.getAttributeValue(null, "version");
							xpp.getAttributeValue(null, "lang");
						}
						break;
					case XmlPullParser.END_TAG:
						k = "";

						break;
					case XmlPullParser.TEXT:
						if (k != "") {
							if (k.equals("result")) {
								// Only the outcome fields are read back; the user object is not
								// changed, so clearing any locally held session is left to the
								// caller.
								_retMap.put(k, xpp.getText());

							} else if (k.equals("resultmsg")) {
								_retMap.put(k, xpp.getText());

							} else if (k.equals("errorcode")) {
								_retMap.put(k, xpp.getText());
							} else if (k.equals("errormsg")) {
								_retMap.put(k, xpp.getText());
							}
						}
						break;
					default:
						break;
					}
					eventType = xpp.next();
				}
			}
		} catch (Exception e) {
			// whatever was parsed so far is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
		}

		// As in the other methods, a transport failure yields a map with only "result", and a
		// parse failure yields whatever was stored before it.
		return _retMap;

	}

}
