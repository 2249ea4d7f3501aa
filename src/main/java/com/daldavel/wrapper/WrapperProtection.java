/*
 * Scans the device's running processes, tasks and services through ActivityManager for any name
 * that contains one of the strings in mHackAppList. Which of the three scans run is chosen by the
 * bits in mType[0]. The list and the mask come first from nativeHackAppDataInitialize.
 * getDataFromWeb later swaps in a list fetched by HTTP POST and passes it on to native code. On
 * any match, showDialogAndExit posts a dialog that cannot be cancelled to the UI thread and ends
 * the process five seconds later.
 */
package com.daldavel.wrapper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class WrapperProtection {
	
	/**
	 * Bit flags tested against mType[0], so they can be combined: a mask of 5 enables the process
	 * and service scans but skips the task scan.
	 */
	private static final int MemoryHackCheckType_Process = 1; 		//	Detect by ActivityManager.getRunningAppProcesses()
	private static final int MemoryHackCheckType_Task    = 2; 		//	Detect by ActivityManager.getRunningTasks()
	private static final int MemoryHackCheckType_Service = 4; 		//	Detect by ActivityManager.getRunningServices()
	private Activity mActivity 				= null;
	private AlertDialog mResultDialog 		= null;
	private String[] mHackAppList = null;
	/**
	 * Passed as a one-element array to the native initializer so it can be filled there. The shown
	 * Java code never writes index 0, and if it stays 0 every check returns false.
	 */
	private int[] mType           = new int[1];
	
	public WrapperProtection(Activity activity)
	{
		mActivity = activity;
		// The cast requires the native call to return a String[]. The current time is passed along
		// with the array that receives the mask.
		mHackAppList = (String[]) nativeHackAppDataInitialize(System.currentTimeMillis(), mType);
	}
	
	public boolean excute()
	{
        ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        
        // The || chain short-circuits in the order process, task, service, so the first match
        // skips the remaining scans. 50 caps how many tasks or services are requested.
        if( checkRunningProcess(activityManager) || checkTask(activityManager, 50) || checkRunningService(activityManager, 50))
        {
        	// Returns true at once, while the dialog and the exit happen later on other threads.
        	showDialogAndExit();
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	public void getDataFromWeb()
	{
		Thread httpPostThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					HttpClient httpclient = new DefaultHttpClient();
					// The base URL can be overridden by a system property, and the fixed path is
					// appended to it.
					HttpPost httpPost = new HttpPost(System.getProperty("protect.baseUrl", "http://protect-check.example") + "/common/protect/check.c2s");
					
					HttpParams params = httpPost.getParams();
					HttpConnectionParams.setConnectionTimeout(params, 30000);
					HttpConnectionParams.setSoTimeout(params, 30000);
					
					HttpResponse response = httpclient.execute(httpPost);
					HttpEntity entity = response.getEntity();

					String result = "";

					result = EntityUtils.toString(entity);
					JSONObject jObject = new JSONObject(result);
					// "period" is read in seconds and scaled to milliseconds: a period of 60 gives
					// an expiry of now + 60000.
					long expiredTime = System.currentTimeMillis() + (jObject.getInt("period") * 1000);
					JSONArray jArray = jObject.getJSONArray("packagename");
					
					// The new list is built in a local array and assigned in one step, so the
					// scans never see a half-filled list.
					String[] temp = new String[jArray.length()];
					for( int i = 0; i < jArray.length(); i ++ )
					{
						temp[i] = jArray.getString(i);
					}
					
					mHackAppList = temp;
		        	nativeSetHackAppData(mHackAppList, expiredTime);
		        	
		        	// Runs the scans again on this background thread using the new list.
		        	excute();
		        	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		
		httpPostThread.start();
	}
	
	private boolean checkRunningProcess(ActivityManager activityManager)
	{
		if( (mType[0] &  MemoryHackCheckType_Process) != 0)
		{

			List<RunningAppProcessInfo> runningProcess = activityManager.getRunningAppProcesses();
        
        	for( int i = 0; i < runningProcess.size(); i++ )
			{
				for( int j = 0; j < mHackAppList.length; j++ )
				{
					// subSequence(0, length) covers the whole string, so this is a plain substring
					// test: "abc" matches a process named "x.abc.y".
					if( runningProcess.get(i).processName.contains(mHackAppList[j].subSequence(0, mHackAppList[j].length())))
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
    
	private boolean checkRunningService(ActivityManager activityManager, int getTaskCount)
	{	
		if( (mType[0] &  MemoryHackCheckType_Service) != 0)
		{
			List<RunningServiceInfo> rs = activityManager.getRunningServices(getTaskCount);
        
        	int rsSize = rs.size();
        
        	for( int i = 0; i < rsSize; i++)
        	{
        		RunningServiceInfo info = rs.get(i);
        		for( int j = 0; j < mHackAppList.length; j++)
        		{
        			// Compares the package name of each service's component.
        			if( rs.get(i).service.getPackageName().contains(mHackAppList[j].subSequence(0, mHackAppList[j].length())))
        			{
        				return true;
        			}
        		}
        	}
    	}
		
		return false;
	}
    
	private boolean checkTask(ActivityManager activityManager, int getTaskCount)
	{
        if( (mType[0] &  MemoryHackCheckType_Task) != 0)
        {
        	List<RunningTaskInfo> runningTask = activityManager.getRunningTasks(getTaskCount);
        
        	for( int i = 0; i < runningTask.size(); i++ )
			{
				for( int j = 0; j < mHackAppList.length; j++ )
				{
					// Only the package of each task's top activity is tested.
					if( runningTask.get(i).topActivity.getPackageName().contains(mHackAppList[j].subSequence(0, mHackAppList[j].length())))
					{
						return true;
					}
				}
        	}
		}
        
        return false;
	}
	
	public void showDialogAndExit()
	{
		// mResultDialog is assigned inside the posted runnable, not here, so this check only stops
		// a new dialog once an earlier one has been built.
		if( mResultDialog == null )
    	{
    		//	Hacking Detected
    		mActivity.runOnUiThread (new Runnable() {
    			
    			public void run() {
            		
    				// getIdentifier returns 0 when the named resource is not in the app's package.
    				int iconTexture = mActivity.getResources().getIdentifier("alert_dialog_icon", "drawable", mActivity.getPackageName());
    				int textTexture = mActivity.getResources().getIdentifier("util_context", "string", mActivity.getPackageName());
    			
        			AlertDialog.Builder resultDialogBuilder = new AlertDialog.Builder(mActivity);
        			resultDialogBuilder.setTitle("Memory Hack Application Detected");
        			resultDialogBuilder.setIcon(iconTexture);
            		resultDialogBuilder.setMessage(textTexture);
            		// The dialog cannot be cancelled, so the user cannot close it before the exit.
            		resultDialogBuilder.setCancelable(false);
            		mResultDialog = resultDialogBuilder.create();
            		mResultDialog.show();
            		
            		Thread startThread = new Thread(new Runnable() {
            			
            			@Override
            			public void run() {
            				
            				//	Game Exit after 5 second
                			try {
            					// An interrupted sleep is only printed, and the dismiss and exit
            					// still follow.
            					Thread.sleep(5000);
            				} catch (Exception e) {
            					e.printStackTrace();
            				}

                			mResultDialog.dismiss();
                			// Ends the whole process with status 0.
                			System.exit(0);
            			}
            		});
            		
            		startThread.start();
    			}
    		});
    	}
	}
	
    /**
     * Returns the initial list and writes the check mask into type[0].
     */
    private native Object[] nativeHackAppDataInitialize(long currentTime, int[] type);
    private native void nativeSetHackAppData(String[] hackAppList, long expiredTime);
		
}
