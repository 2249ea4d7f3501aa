/*
 * Downloads a list of patch files on a background thread and reports progress, errors and
 * completion to native code. CheckAdditionalFIlesPost fills the shared singleton with a base URL,
 * file names and matching versions, then calls downloadCheck. downloadCheck takes a PostThread
 * waiting ticket and starts run on a new thread. run fetches each file, skipping any already
 * present with the right size and tail version. It then either copies the patch directory into the
 * completed directory or hands zip files to native unpacking, depending on
 * GlobalVariables.packet.i32NetworkState, and finally clears the lists, sets the state to READY
 * and releases the ticket.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.patch;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.PostThread;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class DownloadFile extends ServerPost implements Runnable {
	private ArrayList<String> downloadFiles = new ArrayList<String>();
	/**
	 * Versions parallel to downloadFiles: run pairs the file at index i with the version at index
	 * i, so this list must hold at least as many entries.
	 */
	private ArrayList<String> DownLoadFileVers = new ArrayList<String>();
	private String downloadFileURL;
	/**
	 * Created when the class loads; getInstance returns it, so every caller shares the same lists
	 * and counters.
	 */
	static DownloadFile downLoadFile = new DownloadFile();
	/**
	 * run fails once retry exceeds this value, so the sixth IOException ends it. retry is not
	 * reset between files, so the limit covers the whole run.
	 */
	static final int	CONNECTION_RETRY_MAX_COUNT	= 5;
	
	static final int	TAILINFO_FILE_NAME			= 52;
	static final int	TAILINFO_DATA_SIZE			= 4;
	/**
	 * Distance back from the end of a file where ValidateFile starts reading the 16 version bytes.
	 */
	static final int	TAILINFO_VERSION			= 68;
	
	/**
	 * Files finished in the current batch, whether downloaded or already valid on disk; reported
	 * to native code after each file.
	 */
	private int count = 0;
	private int totalFileCount = 0;
	/**
	 * Bytes copied so far by copyFile, set to 0 at the start of each file in run.
	 */
	private long downloadingSize;
	private String saveFileName;
	/**
	 * Content length of the current HTTP response; getContentLength returns -1 when the length is
	 * unknown, and ValidateFile compares this value with the file length.
	 */
	private long maxContentSize;
	private boolean requestError;
	private boolean requestState;
	// One Singleton use
	public static DownloadFile getInstance() {
		return downLoadFile;
	}
	
	public DownloadFile() {
		// Runs once when the static instance is built, reporting a finished count of 0 to native
		// code.
		nativeSetPacketPatchFinishedFileCount(count);
	}
	
	public void setDownloadURL(String URL) {
		downloadFileURL = URL;
	}
	
	public void addDownLoadFiles(String fileName) {
		downloadFiles.add(fileName);
	}
	
	public void addDownLoadFileVers(String vers) {
		DownLoadFileVers.add(vers);
	}
	
	public void setTotalFileCount(int _count) {
		totalFileCount = _count;
	}
	// Return to the number of files are downloaded
	public int getTotalFileCount() {
		return totalFileCount;
	}
	// File Download Function
	private void copyFile(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		// read returns -1 at end of stream; each chunk adds to downloadingSize and reports
		// progress using the current saveFileName and maxContentSize.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
			downloadingSize += bytesRead;
			nativeSetPatchFileData(saveFileName,  maxContentSize, downloadingSize);
		}
	}

	public boolean downloadCheck() {
		boolean downCheck = false;
		// Reset here, not in run, so the finished count starts from 0 for each batch.
		count = 0;
		// With no files queued, no ticket is taken and no thread starts, so pollWaitingBoard is
		// not reached for an empty batch.
		if (downloadFiles.isEmpty() == false) {
			((PostThread) pThread).getWaitingTicket();
			Thread t = new Thread(this);
			t.start();
			downCheck = true;
		}
		return downCheck;
	}
	// File Check: compares the size and the version stored in the file's tail
	public boolean ValidateFile(long fileSize, File f, String version) {
		boolean valid = false;
		String Ver = null;
		// The size check compares the file length with the maxContentSize field, which is set from
		// the latest HTTP response.
		if (maxContentSize == f.length()) {
			byte[] data = new byte[16];
			try {
				RandomAccessFile rafile = new RandomAccessFile(f, "r");
				// For a 1000-byte file this seeks to offset 932 and reads 16 bytes, covering
				// offsets 932 to 947.
				rafile.seek(f.length() - TAILINFO_VERSION - 0);
				rafile.read(data, 0, 16);
				rafile.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Decoded with the platform charset. Only the first version.length() characters are
			// compared, so the version must fit in the 16 bytes read.
			Ver = new String(data);
			if (version.equals(Ver.substring(0, version.length()))) {
				valid = true;
			}
		}
		return valid;
	}
	
	// Downloads every listed patch file on a background thread, then copies or unpacks them
	@Override
	public void run() {
		int retry = 0;
		HttpURLConnection conn = null;
		// Each file is tried in the inner while loop, and every path out of it ends with a break;
		// the requestError check after it stops the for loop.
		for (int i = 0; i < downloadFiles.size(); i++) {
			downloadingSize = 0;
			while (true) {
				try {
					URL url;
					// File names are appended directly to the base URL, so each downloadFiles
					// entry is a path relative to it.
					url = new URL(downloadFileURL + downloadFiles.get(i));
					URLConnection urlConnection;
					urlConnection = url.openConnection();
					if (urlConnection instanceof HttpURLConnection) {
						conn = (HttpURLConnection) urlConnection;
					} else {
						conn = (HttpsURLConnection) urlConnection;
					}
					// Only the connect timeout is set; getResponseCode then performs the request.
					conn.setConnectTimeout(30000);
					switch (conn.getResponseCode()) {
					case HttpURLConnection.HTTP_OK:
						maxContentSize = conn.getContentLength();
						saveFileName = downloadFiles.get(i);
						if (debuggable) {
							Log.d("NETWORK", "Content Length : " + maxContentSize);
							Log.d("NETWORK", "Content Name : " + saveFileName);
						}
						File localDirectory = new File(WrapperUserDefined.getPatchPath());
						File saveFile;
						if (localDirectory.exists()) {
							saveFile = new File(localDirectory, saveFileName);
							// A file already on disk with the expected size and tail version is
							// counted as finished and not downloaded again. This break leaves the
							// switch, and the break after the switch leaves the while loop.
							if (saveFile.exists() && ValidateFile(maxContentSize, saveFile, DownLoadFileVers.get(i))) {
								count++;
								nativeSetPacketPatchFinishedFileCount(count);
								if(GlobalVariables.packet.i32NetworkState == GlobalVariables.NET_STATE.NET_STATE_ADDITION_DOWNLOADING.getOrder()) {
								}
								break;
							}
						} else {
							// mkdir creates only the last path element, so the parent of the patch
							// path must already exist.
							localDirectory.mkdir();
							saveFile = new File(localDirectory, saveFileName);
						}
						
						BufferedInputStream bis = null;
						FileOutputStream fos = null;						
						bis = new BufferedInputStream(conn.getInputStream());
						fos = new FileOutputStream(saveFile);		
						copyFile(bis, fos);
						bis.close();
						fos.flush();
						fos.close();

						// A downloaded file that fails validation marks the run as failed, but its
						// final size is still reported and the file is still counted.
						if (!ValidateFile(maxContentSize, saveFile, DownLoadFileVers.get(i))) {
							requestError = true;
							nativeSetPatchFileError((char) 1);
						}
						nativeSetPatchFileData(saveFileName,  maxContentSize, saveFile.length());
						nativeCallNetworkEvent();
						
						count++;
						nativeSetPacketPatchFinishedFileCount(count);
						
						conn.disconnect();
						try {
							Thread.sleep(25);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						break;
					case HttpURLConnection.HTTP_NOT_FOUND:
					case HttpURLConnection.HTTP_INTERNAL_ERROR:
					// Any status other than 200 marks the run as failed without retrying; the
					// break after the switch leaves the while loop, and the requestError check
					// ends the for loop.
					default:
						requestError = true;
						nativeSetPatchFileError((char) 1);
						nativeCallNetworkEvent();
						break;					
					}
					break;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Log.e("NETWORK", "MalformedURL");
					break;
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("NETWORK", "IOException : URL Connection");
					Log.e("ERROR", "MESSAGE : " + e.getMessage());
					// Running out of storage is detected from the exception message and fails the
					// run without retrying.
					if("No space left on device".equals(e.getMessage())){
						// Device Exceed
						nativeSetPatchFileError((char)1);
						requestError = true;
						break;
					}
					else{
						// URL retry: the outer loop's increment brings i back to the same file
						i--;
						retry++;
						if(retry>CONNECTION_RETRY_MAX_COUNT){
							requestError = true;
							nativeSetPatchFileError((char)1);
							nativeCallNetworkEvent();
							break; 
						}
						try {
							Thread.sleep(25);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
						break;
					}
				}  finally {
					// Runs after every attempt, so each retry opens a fresh connection.
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			if(requestError){
				break;
			}
		}
		// Post-processing runs only when every file succeeded.
		if(!requestError){
			File localDirectory = new File(WrapperUserDefined.getPatchPath());
			Log.d("TEST", "PATCH DOWN COMPLETE");
			// Walks every file in the patch directory, not only the names listed in downloadFiles.
			for (File sf : localDirectory.listFiles()) {
				Log.d("TEST", "PATCH DOWN COMPLETE2");
				// When the state is not ADDITION_DOWNLOADING, each file is copied into the
				// completed directory. When it is, zip files are handed to native unpacking and
				// other files are left for deletion.
				if(GlobalVariables.packet.i32NetworkState != (GlobalVariables.NET_STATE.NET_STATE_ADDITION_DOWNLOADING.getOrder())){
					Log.d("TEST", "PATCH DOWN COMPLETE3");
					try{
						FileInputStream	finputSrc = new FileInputStream(sf);
						File targetDir = new File(WrapperUserDefined.getPatchPath_Completed());
						if(targetDir.exists() == false){
							targetDir.mkdirs();
						}
						File targetFile = new File(targetDir, sf.getName());
						FileOutputStream fos = new FileOutputStream(targetFile);
						copyFile(finputSrc, fos);
						finputSrc.close();
						fos.flush();
						fos.close();
					}  catch (FileNotFoundException e) {
						e.printStackTrace();
						Log.e("ERROR", "File not exist");
						requestError = true;
						nativeSetPatchFileError((char) 1);
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("ERROR", "File IO ERROR");
						requestError = true;
						nativeSetPatchFileError((char) 1);
					}
				}
				else{
					// Native unpacking receives only the file name, so the completed directory is
					// created first.
					if (sf.getName().endsWith("zip")) {
						nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_UNPACKAGE_DOWNLOAD.getOrder());
						File patchSavePath = new File(WrapperUserDefined.getPatchPath_Completed());
						if(!patchSavePath.exists()) {
							patchSavePath.mkdirs();
						}
						Log.d("TEST", "PATCH UNPACK START");
						nativeCallUnpackingFile(sf.getName());
					}						
				}
			}
			
			// The patch directory is deleted only when copying or unpacking raised no error.
			// File.delete removes a directory only when it is empty, so its files are deleted
			// first.
			if (!requestError) {
				for (File df : localDirectory.listFiles()) {
					df.delete();
				}
				localDirectory.delete();
			}
		}
		
		// In addition-download mode, the native state is set back to RECEIVE before the final
		// event; in either mode the Java-side state ends as READY.
		if(GlobalVariables.packet.i32NetworkState == (GlobalVariables.NET_STATE.NET_STATE_ADDITION_DOWNLOADING.getOrder())) {
			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		}
		// Cleared so the shared instance can take the next batch.
		downloadFiles.clear();
		DownLoadFileVers.clear();
		Log.d("TEST", "PATCH UNPACK END");
		nativeCallNetworkEvent();
		GlobalVariables.packet.i32NetworkState = GlobalVariables.NET_STATE.NET_STATE_READY.getOrder();
		((PostThread) pThread).pollWaitingBoard();
	}
	public static native void nativeSetPatchFileData(String targetFileName, long maxContentSize, long downloadingSize);
	public static native void nativeSetDeviceStorageExceed(char temp);
	public static native void nativeSetPatchFileError(char error);
	public static native void nativeSetPacketPatchFinishedFileCount(int count);
	public static native void nativeCallUnpackingFile(String fileName);
}
