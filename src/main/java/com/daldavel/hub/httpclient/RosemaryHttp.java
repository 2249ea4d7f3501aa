/*
 * Sends a string as a UTF-8 POST body and returns the server's reply as text, or the OFFLINE
 * constant on an I/O error. post opens the connection and installs the accept-all trust manager
 * and hostname verifier when the shared data reports the test server. It logs the request and
 * reply, and its finally block closes every stream and nulls the instance fields that hold them.
 * Because this per-request state lives in fields, calls on one instance must not overlap, and
 * validate is true only while a post is running. A static switch can send every later post through
 * a debug endpoint.
 */
package com.daldavel.hub.httpclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemarySharedData;
import com.daldavel.hub.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class RosemaryHttp {
	
	private static final String TAG = "RosemaryHttp";
	
	/**
	 * Per-request state for post; each field is set during a call and reset to null in its finally
	 * block.
	 */
	HttpURLConnection connection = null;
	URL url = null;

	OutputStream requestStream = null;
	OutputStreamWriter streamWriter = null;
	PrintWriter printWriter = null;

	InputStream responseStream = null;
	GZIPInputStream gzipStream = null;

	InputStreamReader streamReader = null;
	BufferedReader reader = null;

	/**
	 * Milliseconds, so connect and read each time out after 20 seconds.
	 */
	public static final int mTIMEOUT = 20000;
	
	public static final String TIMEOUT = "timeout";
	public static final String UNKNOWNHOST = "unknownhost";
	/**
	 * Returned by post when an IOException, including a timeout, is caught.
	 */
	public static final String OFFLINE = "offline";
	public static final String UNKNOWN = "unknown";
	
	private static String debugId = "";
	/**
	 * Static, so enabling debug affects every instance, and no method here turns it off again.
	 */
	private static boolean debugEnabled = false;
	
	public RosemaryHttp()
	{
		configureKeepAlive();
	}

	private void configureKeepAlive() {
		// Keep-Alive
		int version = Integer.parseInt(Build.VERSION.SDK);
		if (version < 8) {
			// This system property is process-wide and affects every HttpURLConnection created
			// afterwards on those old platform versions.
			System.setProperty("http.keepAlive", "false");
		}
	}

	private void trustAllCertificates()
	{
		// Must run after connection holds an HttpsURLConnection and before it connects; if the TLS
		// context cannot be built, the exception is dropped and the default socket factory stays.
		TrustManager[] m = new TrustManager[] { new AcceptAllTrustManager(this) };
		try {
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(null, m, new SecureRandom());
			((HttpsURLConnection) connection).setSSLSocketFactory(c.getSocketFactory());
		} catch (Exception e) {
		}
	}
	/**
	 * One shared verifier instance, used for every test-server HTTPS connection.
	 */
	final static HostnameVerifier acceptAllVerifier = new AcceptAllHostnameVerifier();
	public static void enableHubDockuDebug(String id)
	{
		// Once set, every later post wraps its target URL and this id as URL-encoded query
		// parameters of the debug endpoint.
		debugId = id;
		debugEnabled = true;
	}
	public Bitmap getCachedBitmap(String imageUrl) throws IOException
	{
		// Uses the same hashCode file naming as ImageLoader, but in the shared image cache
		// directory; a downloaded bitmap is not written back to disk.
		String filename = String.valueOf(imageUrl.hashCode());
		java.io.File file = new java.io.File(LocalStorage.IMAGE_CACHE_DIR, filename);
		Bitmap bitmap = Util.decodeFile(file);
		
		if (bitmap != null) 
		{
			return bitmap;
		}
		
		// The bitmap isn't in cache, so download it:
		URL aURL = new URL(imageUrl);
        URLConnection conn = aURL.openConnection();
        conn.connect();
        int contentLength;
        // An unknown length (-1) or a length of 0 skips the download and returns null; otherwise
        // the buffer is sized to the reported length, e.g. 5000 bytes for a 5000-byte image.
        if((contentLength = conn.getContentLength()) > 0)
        {
        	BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(),contentLength);
        	bitmap = BitmapFactory.decodeStream(bis);
        	bis.close();       
		}
		return bitmap;
	}
	public HttpURLConnection getConnectionObj()
	{
		return connection;
	}
	/************************************************************************************
	 *                              post
	 * @param url : hub server url string
	 * @param data  : request data string to send.
	 * @return the http-server-response string
	 *************************************************************************************/
	public String post(String url, String data)
	{
		if(debugEnabled)
		{
			url = "http://hub-debug.example:7760/?target="+URLEncoder.encode(url)+"&id="+URLEncoder.encode(debugId);
		}
		try 
		{
			long start = System.currentTimeMillis();
			
			this.url = new URL(url);
			
			// The protocol is lower-cased first, so the https branch also matches upper-case
			// schemes.
			if(this.url.getProtocol().toLowerCase().equals("https")) {
				// certificates are accepted unchecked only against the test server
				connection = (HttpsURLConnection) this.url.openConnection();
				if(RosemarySharedData.isUseTestServer()) trustAllCertificates();
				if(RosemarySharedData.isUseTestServer()) ((HttpsURLConnection)connection).setHostnameVerifier(acceptAllVerifier);
			} else {
				connection = (HttpURLConnection) this.url.openConnection();
			}

			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml"); 
			connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
			// These system properties are process-wide; the per-connection timeouts on the next
			// lines are what this connection uses.
			System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(mTIMEOUT));
			System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(mTIMEOUT));
			connection.setConnectTimeout(mTIMEOUT);
			connection.setReadTimeout(mTIMEOUT);

			int dataLegegth = data.length();
			// The body is logged in 100-character pieces; for 250 characters loopMax is 3 and
			// lastLineLen 50, giving 0-100, 100-200 and 200-250. At exactly 200 characters the
			// last piece is an empty substring.
			int loopMax = dataLegegth/100+1;
			int lastLineLen = dataLegegth%100;

			CSHubInternal.log(TAG,"START REQUEST XML---------------------------------");

			if(data.length() >= 100)
			{
				for(int i=0; i < loopMax; i++)
				{
					if(i == loopMax - 1)
					{
						CSHubInternal.log(TAG,data.substring(i*100, (i*100)+lastLineLen));
						break;
					}
					CSHubInternal.log(TAG,data.substring(i*100, (i+1)*100));
				}
			}
			else
			{
				CSHubInternal.log(TAG,data);
			}

			CSHubInternal.log(TAG,"END REQUEST XML---------------------------------");

			// POST OutputStream
			requestStream = connection.getOutputStream();		
			// Encodes the body as UTF-8 to match the charset used when reading the reply.
			streamWriter = new OutputStreamWriter(requestStream, "UTF-8");	
			printWriter = new PrintWriter(streamWriter);	
			printWriter.write(data);
			// The flush pushes the body through before getInputStream sends the request;
			// PrintWriter reports write errors through a flag rather than by throwing.
			printWriter.flush();

			// READ InputStream
			responseStream = connection.getInputStream();
			CSHubInternal.log("mj", "getContentType : " + connection.getContentType());			
			CSHubInternal.log("mj", "getContentEncoding : " + connection.getContentEncoding());		
			CSHubInternal.log("mj", "getContentLength : " + connection.getContentLength());		
			// Only an exact "gzip" content encoding is unwrapped; any other encoding is read as
			// plain text.
			if(connection.getContentEncoding() != null && connection.getContentEncoding().equals("gzip")) {
				gzipStream =  new GZIPInputStream(responseStream);
				streamReader = new InputStreamReader(gzipStream, "UTF-8");
			} else {
				streamReader = new InputStreamReader(responseStream, "UTF-8");
			}
			reader = new BufferedReader(streamReader);
			String line = "";
			StringBuilder responseData = new StringBuilder();
			CSHubInternal.log(TAG,"START RESPONSE XML---------------------------------");
			while ((line = reader.readLine()) != null) 
			{
				CSHubInternal.log(TAG,line);
				// readLine drops line terminators, so each line is re-ended with "\n"; CRLF
				// replies come back with LF, and any non-empty reply ends with a newline.
				responseData.append(line + "\n");
			}	
			CSHubInternal.log(TAG,"END RESPONSE XML---------------------------------");

			long end = System.currentTimeMillis();
			CSHubInternal.log(TAG, "URL : " + url +" / Request : " + data.getBytes().length + " bytes /Response : " + responseData.toString().getBytes().length + " bytes /Time : " + (end-start));

			return responseData.toString();
		} 
		catch (MalformedURLException e) 
		{
			// MalformedURLException is an IOException subclass, so it must be caught before the
			// IOException clause to be logged separately; both fall through to return OFFLINE.
			e.printStackTrace();
			CSHubInternal.log("mj", "MalformedURLException");
		} 
		catch (IOException e) 
		{
			CSHubInternal.log("mj", "IOException");
			e.printStackTrace();
		}
		finally 
		{
			// Closes the reply readers, then the request writers, then the connection; an
			// IOException from one close skips the rest, but the fields below are still nulled.
			try 
			{
				if (reader != null)
					reader.close();
				if (streamReader != null)
					streamReader.close();
				if (gzipStream != null)
					gzipStream.close();
				if (responseStream != null)
					responseStream.close();

				if (printWriter != null)
					printWriter.close();
				if (streamWriter != null)
					streamWriter.close();
				if (requestStream != null)
					requestStream.close();

				if (connection != null)
					connection.disconnect();
			}
			catch (IOException e)
			{

			}
			reader = null;
			streamReader = null;
			gzipStream = null;
			responseStream = null;

			printWriter = null;
			streamWriter = null;
			requestStream = null;

			this.url = null;
			// Clearing connection here makes validate return false once post finishes.
			connection = null;
		}

		// Reached only after a caught IOException, since a successful read returns inside the try
		// block.
		return OFFLINE;
	}

	/************************************************************************************
	 *								validate
	 * @return true if a connection object is currently held, false otherwise
	 *************************************************************************************/
	public boolean validate()
	{
		if(connection != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
