package com.daldavel.wrapper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class WrapperHttp {

	// Http Status Code
	public final static int STATUS_ERROR		= -1;
	public final static int STATUS_INIT			= 0;
	public final static int STATUS_CONNECT		= 1;
	public final static int STATUS_CALLBACK		= 2;
	public final static int STATUS_DISCONNECT	= 3;
	
	// Request Method
	private enum RequestMethod { GET, HEAD, POST }

	private URL targetURL;
	private HttpURLConnection conn;
	private StringBuilder builderReceiveMessage;
	private RequestMethod eRequestMethod;
	private HashMap<String, String> requestPropertyMap;
	private String strPostMessage;
	private int iTimeout;
	private int iReadStatus;
	private int iHttpStatus;

	/**
	 * Constructor
	 * 
	 * Http status initialize to STATUS_INIT.
	 */
	public WrapperHttp() {
		eRequestMethod = RequestMethod.GET;
		conn = null;
		builderReceiveMessage = null;
		requestPropertyMap = new HashMap<String, String>(7);
		// Milliseconds, used for both the connect timeout and the read timeout.
		iTimeout = 5000;
		iHttpStatus = STATUS_INIT;
	}
	
	/**
	 * Open Http connection. (Only set url)
	 * @param url URL string
	 * @return
	 */
	public boolean netHttpOpenEx(String url) {
		boolean bResult = false;
		setURL(url);
		if (targetURL == null) {
			iHttpStatus = STATUS_ERROR;
		} else {
			iHttpStatus = STATUS_INIT;
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * Connect Http.
	 * @param fd
	 * @return -7 is already running... error.
	 */
	public int netHttpConnectEx(int fd) {
		int result = 0;
		// Only STATUS_CONNECT blocks a new request; from STATUS_CALLBACK, STATUS_ERROR or
		// STATUS_DISCONNECT a call starts again and replaces conn and the received body.
		if (iHttpStatus == STATUS_CONNECT) {
			result = -7;
		} else {
			iHttpStatus = STATUS_CONNECT;
			// The request runs on its own thread, so a return of 0 means only that it started. The
			// result arrives through nativeConnectCB with the same fd.
			Thread thread_connect = new Thread() {
				public void run() {
					try {
						conn = (HttpURLConnection)targetURL.openConnection();
						// Request Method
						conn.setRequestMethod(eRequestMethod.name());
						
						// Request Properties
						Set<String> set = requestPropertyMap.keySet();
						Iterator<String> iterator = set.iterator();
						while (iterator.hasNext()) {
							String key = iterator.next();
							String value = requestPropertyMap.get(key);
							conn.setRequestProperty(key, value);
						}
						
						// Default Setting
						conn.setUseCaches(false);
						conn.setConnectTimeout(iTimeout);
						conn.setReadTimeout(iTimeout);
						
						switch (eRequestMethod) {
						case POST:
							{
								conn.setDoInput(true);
								conn.setDoOutput(true);
								DataOutputStream output = null;
								try {
									output = new DataOutputStream(conn.getOutputStream());
									// getBytes uses the platform default charset.
									output.write(strPostMessage.getBytes());
									output.flush();
								} finally {
									if (output != null) output.close();
								}
							}
							break;
						case GET:
						case HEAD:
							conn.setDoInput(true);
							break;
						}
						
						int iCheckError = conn.getResponseCode();
						// Only 200 and 301 read the body. Any other code reports STATUS_ERROR to
						// the callback but still sets STATUS_CALLBACK, so the code and headers can
						// be read.
						switch (iCheckError) {
						case HttpURLConnection.HTTP_OK:
						case HttpURLConnection.HTTP_MOVED_PERM:
							{
								BufferedReader buffReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
								String strTemp = "";
								builderReceiveMessage = new StringBuilder();
								// readLine drops line terminators, so a body of "a\nb" is stored
								// as "ab".
								while ((strTemp = buffReader.readLine()) != null) {
									builderReceiveMessage.append(strTemp);
								}
								buffReader.close();
								// STATUS_INIT (0) is the read status that signals a successful
								// body read to the callback.
								iReadStatus = STATUS_INIT;
								iHttpStatus = STATUS_CALLBACK;
								nativeConnectCB(fd, iReadStatus);
								return;
							}
						default:
							iReadStatus = STATUS_ERROR;
							break;
						}
						iHttpStatus = STATUS_CALLBACK;
						nativeConnectCB(fd, iReadStatus);
					} catch (IOException e) {
						e.printStackTrace();
						iHttpStatus = STATUS_ERROR;
						nativeConnectCB(fd, STATUS_ERROR);
					}
				}
			};
			thread_connect.start();
		}
		return result;
	}
	
	/**
	 * If http status is callback, return response body.
	 */
	public String netHttpGetResponseBody() {
		String strResponseBody = null;
		if (iHttpStatus == STATUS_CALLBACK && builderReceiveMessage != null) {
			strResponseBody = builderReceiveMessage.toString();
		}
		return strResponseBody;
	}
	
	/**
	 * Read status code.
	 * @return
	 */
	public int getReadStatus() {
		return iReadStatus;
	}
	
	/**
	 * Disconnect http connection and set status to disconnect.
	 */
	public void netHttpCloseEx() {
		// Acts once; repeat calls do nothing. Afterwards the response getters return their
		// defaults (-1 or null).
		if (conn != null &&
			iHttpStatus != STATUS_DISCONNECT) {
			iHttpStatus = STATUS_DISCONNECT;
			conn.disconnect();
		}
	}
	
	/**
	 * Set request method.
	 * @param strMethod Request method string.
	 * @param body_message If method is POST, This string is post message.
	 * @return -9 is Invalid parameter error.
	 */
	public int netHttpSetRequestMethodEx(String strMethod, String body_message) {
		int iResult = -1;
		// Settings are accepted only before connecting and outside the error state. Because
		// STATUS_CALLBACK counts as connected, netHttpCloseEx or netHttpOpenEx must run before the
		// next request can be set up. Otherwise this returns -1.
		if (!isConnected() &&
			iHttpStatus != STATUS_ERROR) {
			// Method names match case-sensitively, so "get" returns -9.
			if (strMethod.equals(RequestMethod.GET.name())) {
				eRequestMethod = RequestMethod.GET;
			} else if (strMethod.equals(RequestMethod.HEAD.name())) {
				eRequestMethod = RequestMethod.HEAD;
			} else if (strMethod.equals(RequestMethod.POST.name())) {
				eRequestMethod = RequestMethod.POST;
				// A body is stored only for POST. GET and HEAD leave any earlier body in place,
				// but it is not sent.
				strPostMessage = body_message;
			} else {
				return -9;
			}
			iResult = 0;
		}
		return iResult;
	}
	
	/**
	 * If http status is not error, return request method.
	 */
	public String netHttpGetRequestMethodEx() {
		String strResponse = null;
		if (!isConnected() &&
			iHttpStatus != STATUS_ERROR) {
			strResponse = eRequestMethod.name();
		}
		return strResponse;
	}
	
	/**
	 * Set Http Request Property.
	 * @param key Key string.
	 * @param value Value string.
	 */
	public int netHttpSetRequestPropertyEx(String key, String value) {
		int iResult = -1;
		if (!isConnected() &&
			iHttpStatus != STATUS_ERROR) {
			if (requestPropertyMap.containsKey(key)) {
				requestPropertyMap.remove(key);
			}
			requestPropertyMap.put(key, value);
			iResult = 0;
		}
		return iResult;
	}

	/**
	 * Get Http Request Property.
	 * @param key Key string.
	 */
	public String netHttpGetRequestPropertyEx(String key) {
		String strValue = null;
		if (!isConnected() &&
			iHttpStatus != STATUS_ERROR) {
			strValue = requestPropertyMap.get(key);
		}
		return strValue;
	}
	
	/**
	 * Get Http Response Code
	 * @return
	 */
	public int netHttpGetResponseCodeEx() {
		int iResponse = -1;
		// Response data is available only in STATUS_CALLBACK.
		if (iHttpStatus == STATUS_CALLBACK) {
			try {
				iResponse = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return iResponse;
	}

	/**
	 * Get Http Response Message
	 * @return
	 */
	public String netHttpGetResponseMessageEx() {
		String strResponse = null;
		if (iHttpStatus == STATUS_CALLBACK) {
			try {
				strResponse = conn.getResponseMessage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strResponse;
	}
	
	/**
	 * Get field information.
	 * @param name field name.
	 * @return
	 */
	public String netHttpGetHeaderFieldEx(String name) {
		String strResult = null;
		if (iHttpStatus == STATUS_CALLBACK) {
			strResult = conn.getHeaderField(name);
		}
		return strResult;
	}
	
	public String netHttpGetEncodingEx() {
		String strResult = null;
		if (iHttpStatus == STATUS_CALLBACK) {
			strResult = conn.getContentEncoding();
		}
		return strResult;
	}
	
	public String netHttpGetTypeEx() {
		String strResult = null;
		if (iHttpStatus == STATUS_CALLBACK) {
			strResult = conn.getContentType();
		}
		return strResult;
	}

	public int netHttpGetLengthEx() {
		int iResult = -1;
		if (iHttpStatus == STATUS_CALLBACK) {
			iResult = conn.getContentLength();
		}
		return iResult;
	}
	
	/**
	 * Check is connected.
	 * @return
	 */
	public boolean isConnected() {
		// STATUS_CALLBACK counts as connected, so a finished request still locks the settings.
		return (iHttpStatus == STATUS_CONNECT ||
				iHttpStatus == STATUS_CALLBACK)
				? true : false; 
	}
	
	/**
	 * Get current http status code.
	 * @return
	 * @see #STATUS_CALLBACK
	 * @see #STATUS_CONNECT
	 * @see #STATUS_DISCONNECT
	 * @see #STATUS_ERROR
	 * @see #STATUS_INIT
	 */
	public int getHttpStatus() {
		return iHttpStatus;
	}
	
	/**
	 * Set url.
	 * @param strURL URL string.
	 * @see #netHttpOpenEx(String)
	 */
	private void setURL(String strURL) {
		try {
			targetURL = new URL(strURL);
		} catch (MalformedURLException e) {
			targetURL = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * Native request callback.
	 * @param fd
	 * @param iStatus
	 */
	public static native void nativeConnectCB(int fd, int iStatus);

}
