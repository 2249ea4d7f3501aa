/*
 * Hosts the game's natively driven screen on Android. onCreate wires the GL surface view,
 * renderer, native interface, modules, sensors, audio and a hidden text-input overlay, and the
 * lifecycle callbacks then pause and resume those pieces, with short-delayed background threads
 * for the volume and sensor work. onCreateDialog builds numbered dialogs: a resource-download
 * setup chain (license, storage, Wi-Fi, download error), where each button shows the next id or
 * finishes, and game dialogs for exit, purchase, update and review. Native code manages slots of
 * floating EditText fields through the Uic* methods: each setter stores the value in per-slot
 * arrays on the calling thread and applies it to the view inside runOnUiThread, and most getters
 * answer from those arrays.
 */
package com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.JAVA_Network;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;
import com.daldavel.tinyfarm.free.android.google.global.network.post.patch.DownloadFile;
import com.daldavel.wrapper.GyroManager;
import com.daldavel.wrapper.WrapperActivity;
import com.daldavel.wrapper.WrapperData;
import com.daldavel.wrapper.WrapperDirtyRenderer;
import com.daldavel.wrapper.WrapperJinterface;
import com.daldavel.wrapper.WrapperProtection;
import com.daldavel.wrapper.WrapperStatistics;
import com.daldavel.wrapper.WrapperUserDefined;
import com.daldavel.wrapper.module.Notice;

import java.io.File;
import java.io.InputStream;

import org.fmod.FMODAudioDevice;

@SuppressLint("NewApi")
public class MainActivity extends WrapperActivity {

	/**
	 * True above API level 8. At the end of onCreate it is combined with the debuggable flag to
	 * switch StrictMode to detect-and-log.
	 */
	public static final boolean SUPPORT_STRICT_MODE = (Build.VERSION.SDK_INT > 8);
	
	private static final float __APP_PACKAGE_SIZE = (float) 1.91;
	private static final float __APP_SND_SIZE = (float) 1.24;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog. They are chars but compare
	 * against the int id by value, e.g. Dialog_type_EXIT_GAME equals 128.
	 */
	public static final char Dialog_type_Loading			= 160;
	public static final char Dialog_type_UpdateAlert 	= 144;
	public static final char Dialog_type_ReviewDialog 	= 145;
	public static final char Dialog_type_EXIT_GAME    = 128;
	public static final char Dialog_type_InAppPurchase_1    = 129;
	public static final char Dialog_type_InAppPurchase_2    = 130;
	
	/**
	 * Static handle to the live activity, assigned in onCreate. The anonymous listeners, the
	 * UI-thread runnables and getAppIsDebuggable read it, so it must be set before any of them
	 * run.
	 */
	public static MainActivity mainactivity = null;
	static int test = 0;

	/**
	 * Spinner opened in onCreate before the layout is set. It stays up until cancelLoadingDialog
	 * closes it.
	 */
	private ProgressDialog pDialog;

	/**
	 * Singleton network module. It receives this activity in onCreate and is detached again in
	 * onDestroy.
	 */
	public JAVA_Network NetworkModule = null;
	
	/**
	 * Shared by the setup dialogs. Returning true consumes every key, Back included, so those
	 * dialogs can only be left through their buttons.
	 */
	private DialogInterface.OnKeyListener DialogKeyListener = new DialogInterface.OnKeyListener() 
	{
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
		{
			return true;//To disable keyevent on dialog
		}
	};

	/**
	 * Shared by every decline and error button: it ends the activity.
	 */
	private DialogInterface.OnClickListener ClicktoFinish = new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int whichButton) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Allow all operations on the main thread
		if (android.os.Build.VERSION.SDK_INT >= 9) {
	      // permitAll lets disk and network calls on the main thread pass without penalty. In
	      // debuggable builds the end of onCreate replaces this with a detect-all policy that only
	      // logs.
	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	      StrictMode.setThreadPolicy(policy);
	    }
		
		// Assigned first because the calls below, and the objects built here, read the static
		// reference.
		mainactivity = this;
		wrapperData.setPackageName(getPackageName());
		String userDir = mainactivity.getFilesDir().getPath();
		// Cuts the files path just before the package name, keeping its parent. For example
		// '/data/data/pkg/files' becomes '/data/data/'. Later paths rebuild the app folder as
		// userDir + package name.
		userDir = userDir.substring(0, userDir.indexOf(mainactivity.getPackageName()));
		
		wrapperData.setUserDir(userDir);
		
	// Loading Dialog Open
		pDialog = ProgressDialog.show(mainactivity, "", 
                "Loading. Please wait...", true);
		// The layout must be inflated before any of the findViewById calls that follow.
		setContentView(R.layout.main);

		wrapperView = (GLSurfaceView)findViewById(R.id.glsurfaceview);

		// The renderer is bound to the GL view found above. onPause and onResume later pause and
		// resume it.
		wrapperRenderer = new WrapperDirtyRenderer(wrapperView, mainactivity);

		wrapperEventHandler.initialize(IsMultiTouch);

		wrapperJinterface.initialize(mainactivity, wrapperView, wrapperRenderer);

		wrapperProtection = new WrapperProtection(mainactivity);
		wrapperNotice = new Notice(mainactivity, wrapperView);

		wrapperUserDefined.setActivity(mainactivity);
		
		// The flag is handed over before load, so the modules already have it while loading. They
		// then receive the created notification, matching the lifecycle forwarding done in the
		// other callbacks.
		mModuleManager.setExitAppIfCracked(isExitAppIfCracked);
		mModuleManager.load(mainactivity, wrapperView);
		mModuleManager.onActivityCreated();

		WrapperStatistics.setContext(mainactivity);

		// Keeps the display awake for as long as this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sensorManager = (SensorManager) mainactivity.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered with gyroManager in onResume and unregistered in
		// onPause, both on delayed threads.
		accelerometer_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		// Display.getRotation exists from API 8 (FROYO). Older devices get the no-argument
		// GyroManager without orientation data.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Gyro의 경우 이곳에서 정보 설정
			int displayRotation = display.getRotation();
			int orientation = getResources().getConfiguration().orientation;
			gyroManager = new GyroManager(orientation, displayRotation);
		} else {
			gyroManager = new GyroManager();
		}

		soundManager.setActivity(mainactivity);

		audioManager = (AudioManager) (mainactivity.getSystemService(Context.AUDIO_SERVICE));
		// Snapshot of the music-stream volume at start. onPause refreshes it and onResume records
		// previousMediaVolOutOfGame.
		previousMediaVolInGame = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Hardware volume keys adjust the music stream. onKeyDown and onKeyUp skip those keys so
		// the system still handles them.
		mainactivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		FrameLayout layout = (FrameLayout)findViewById(R.id.hideDefaultInputContainer);
		EditText editField = (EditText)findViewById(R.id.userinput);
		Button enterButton = (Button)findViewById(R.id.enter);
		Button cancelButton = (Button)findViewById(R.id.cancel);

		// Black at alpha 0xBB, about 73% opaque, so the game stays faintly visible behind the
		// input overlay.
		layout.setBackgroundColor(0xBB000000);
		editField.setText(null);

		// The field takes 64% of the display width and each button 32%. On a 480 px display that
		// gives 307 px and 154 px after the +0.5 rounding in setControlWidthbyPercent.
		setControlWidthbyPercent(editField, 64.0);
		setControlWidthbyPercent(enterButton, 32.0);
		setControlWidthbyPercent(cancelButton, 32.0);
		
		setEditTextOnKeyListener(editField);
		setDefaultEditTextTextChangedListener(editField);
		setButtonOnClickListener();
		// Marks the app as running. onPause clears this and onResume sets it again.
		wrapperData.setAppRunning(true);
		

		PackageManager packManager = mainactivity.getPackageManager();
		try {
			// A lookup failure is only logged, which leaves the APK path unset in wrapperData.
			ApplicationInfo ai = packManager.getApplicationInfo(wrapperData.getPackageName(), 0);
			wrapperData.setApkFilePath(ai.sourceDir);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// This is to remove previous C2S_Res files.
		removeFileRecursive(wrapperData.getUserDir() + wrapperData.getPackageName() +"/C2S_Res/");
		// Clears a fixed external-storage folder as well. removeFileRecursive ignores paths that
		// do not exist, so a first run costs nothing here.
		removeFileRecursive("/sdcard/Android/data/" + wrapperData.getPackageName() +"/files/SE/");

		// Set before initializeBackgroundImage, which opens its image through this asset manager.
		wrapperData.setAssetManager(mainactivity.getAssets());

		NetworkModule = JAVA_Network.getInstance();
		NetworkModule.setMainActivity(this);
		// APPID must be set before HubInitializeJNI runs.
		HubConstant.APPID = wrapperData.getPackageName();
		HubConstant.HubInitializeJNI(mainactivity);

		wrapperUserDefined.copyFmodAsset();

		// True when the manifest marks the app debuggable. Only then are the logging StrictMode
		// policies installed.
		boolean debug = ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
		if (SUPPORT_STRICT_MODE && debug) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
		}
	}

	/**
	 * Deletes depth-first: children go before their directory, because File.delete cannot remove a
	 * non-empty directory. Each child path gets a trailing '/', so callers pass directory paths
	 * ending in '/'. File drops the trailing separator, so plain files still resolve. Results of
	 * delete are not checked, so partial removal is silent.
	 */
	private void removeFileRecursive(String path)
	{
		File thisfile = new  File(path);
		if ( thisfile.exists() )
		{
			if ( thisfile.isDirectory() )
			{
				String [] childfiles = thisfile.list();
				if ( childfiles != null )
					for (int i = 0; i < childfiles.length; i++)
						removeFileRecursive(path + childfiles[i] + "/");
			}
			thisfile.delete();
		}
	}

	/**
	 * Flag 1, 2 and 3 pin the background to the start, centre or end of the view, the same meaning
	 * setSkinProperty gives the flag. Any other value leaves the scale type as it was.
	 */
	public void setBackgroundImageProperty (int ViewPortFlag)
	{
		final ImageView imageView = (ImageView)findViewById(R.id.image_bg);
		switch(ViewPortFlag)
		{
		case 1:
			imageView.setScaleType(ImageView.ScaleType.FIT_START);
			break;
		case 2:
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			break;
		case 3:
			imageView.setScaleType(ImageView.ScaleType.FIT_END);
			break;
		}
	}

	public void initializeBackgroundImage() 
	{
		String imagefilename = "MainBackgroundImage";
		final ImageView imageView = (ImageView)findViewById(R.id.image_bg);

		try 
		{
			// The path is the game assets folder, then the fixed name, then WrapperData's resource
			// suffix.
			InputStream is = wrapperData.getAssetManager().open(WrapperData.GAME_ASSETS_PATH + "/" + imagefilename + WrapperData.RES_NAME_APPEND);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			// On any failure the image is never made visible and the method returns early.
			e.printStackTrace();
			return;
		}
		// Only the visibility change is posted to the UI thread. The bitmap itself was set on the
		// calling thread above.
		runOnUiThread(new Runnable()
    	{
    	    public void run() 
    	    {
    	    	imageView.setVisibility(View.VISIBLE);
    	    }
    	});
	}
	
	/**
	 * Changes the view directly, so callers must already be on the UI thread.
	 */
	public void dismissBackgroundImage() 
	{
		ImageView imageView = (ImageView)findViewById(R.id.image_bg);
		imageView.setVisibility(View.GONE);
	}

	public void ProgressBarStatus(int cur, int total)
	{
		ProgressBar progress = (ProgressBar)findViewById(R.id.progress_bar);
		// Converts cur/total to a 0–100 percentage in double arithmetic, e.g. 3 of 8 gives 37.5,
		// cast to 37. With total 0 the division yields Infinity, or NaN for 0/0, which the int
		// cast turns into Integer.MAX_VALUE or 0.
		progress.setProgress((int) (100.0 * cur / total));
	}
	
	public void InitializeProgressStatus(String text)
	{
		TextView progress_text = (TextView)findViewById(R.id.progress_text);
		progress_text.setText(text);
		// (0, 1) resets the bar to 0%.
		ProgressBarStatus(0, 1);
		
		// Position decision of Progress Status Layout
		RelativeLayout progresslayout = (RelativeLayout)findViewById(R.id.ProgressStatus);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)progresslayout.getLayoutParams();

		// Anchors the progress block to the parent bottom, or just above the bottom skin when it
		// is showing. setSkinProperty therefore has to run first for the skin's visibility to
		// count.
		View skin_bottom  = mainactivity.findViewById(R.id.Skin_for_CENTER_BOTTOM);
		if ( skin_bottom.getVisibility() == View.GONE )
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		else 
			rlp.addRule(RelativeLayout.ABOVE, skin_bottom.getId());
		progresslayout.setLayoutParams(rlp);
	}

@Override
protected void onStart() {
  super.onStart();

  // Forwards the lifecycle event to the module manager, as each lifecycle override here does.
  mModuleManager.onActivityStarted();
}

@Override
protected void onPause() 
{
	super.onPause();
	
	mModuleManager.onActivityPaused();
	// Marks the app stopped and holds input events, so touches during the pause do not reach the
	// game. isGoingtostartActivity stays true until the end of onResume.
	wrapperData.setAppRunning(false);
	wrapperEventHandler.setHoldEvent(true);
	isGoingtostartActivity = true;

	wrapperEventHandler.ResetPointCount();
	// Hides the soft keyboard if the overlay or a native field was using it. onResume shows it
	// again under the same test.
	if(WrapperJinterface.IsShowInputControls || g_focusededitText != null) 
	{
		InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
	}

	// After 400 ms on a background thread, records the music volume and stops accelerometer
	// updates to gyroManager, so onPause itself returns without waiting.
	Thread delayedThread = new Thread() {
		@Override
		public void run() 
		{ 
			try 
			{ 
				sleep(400);
			} catch(Exception e) {
				e.printStackTrace();
			}
		 
			previousMediaVolInGame = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sensorManager.unregisterListener(gyroManager);
		}
	};
	delayedThread.start();

	// Rendering and FMOD audio stop synchronously, unlike the delayed work above.
	wrapperRenderer.onPause();
	mFMODAudioDevice.stop();
}

@Override
protected void onResume() 
{
	super.onResume();
	
	mModuleManager.onActivityResumed();
	// The renderer resumes before the app-running flag is set and before events are released at
	// the end.
	wrapperRenderer.onResume();
	wrapperData.setAppRunning(true);

	// After 450 ms on a background thread, records the out-of-game volume and re-registers the
	// accelerometer at the fastest rate, undoing the delayed step of onPause.
	Thread delayedThread = new Thread() {
		@Override
		public void run() { 
			try { 
				 sleep(450);
			} catch(Exception e) {
				e.printStackTrace();
			}
			previousMediaVolOutOfGame = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
			   sensorManager.registerListener(gyroManager, accelerometer_sensor, SensorManager.SENSOR_DELAY_FASTEST);
		} 
	}; 
	delayedThread.start(); 

	gyroManager.onResume();

	wrapperEventHandler.ResetPointCount();
	if(WrapperJinterface.IsShowInputControls || g_focusededitText != null) 
	{
		// Reopens the keyboard on the field that had it. That is the native field in
		// g_focusededitText if one is focused, otherwise the overlay's field. It is forced open
		// 500 ms later from a background thread.
		EditText edit = (g_focusededitText == null) ? (EditText)findViewById(R.id.userinput) : g_focusededitText;
		final EditText text = edit;

		Thread showSoftkeyboard = new Thread() {
			@Override
			public void run() 
			{ 
				try 
				{ 
					sleep(500);
				} catch(Exception e) {
					e.printStackTrace();
				}
				InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				IMM.showSoftInput(text, InputMethodManager.SHOW_FORCED);
			} 
		}; 
		showSoftkeyboard.start(); 
	}
	
	//FMOD
	mFMODAudioDevice.start();
	// Input is released only after every subsystem above has restarted.
	isGoingtostartActivity = false;
	wrapperEventHandler.setHoldEvent(false);
}

@Override
protected void onStop() {
  super.onStop();

  mModuleManager.onActivityStopped();
}

@Override
protected void onRestart() {
  super.onRestart();

  mModuleManager.onActivityRestarted();
}

@Override
public void onDestroy() {
	super.onDestroy();
	
	// Detaches this activity from the network singleton and the user-defined layer before the
	// modules are destroyed.
	NetworkModule.setMainActivity(null);
	wrapperUserDefined.setActivity(null);

	// Finalize sound
	mFMODAudioDevice.stop();
	
	mModuleManager.onActivityDestroyed();
	mModuleManager.destroy();
	
	// The true argument is passed through to StopAll, which halts all sounds.
	soundManager.StopAll(true);

	// 450 ms after destruction, System.exit(0) ends the whole process, native state included.
	// Anything onDestroy starts has to finish within that delay.
	Thread delayedThread = new Thread() 
	{
		@Override
		public void run() 
		{
			try { 
				sleep(450);
			} catch(Exception e) {
				e.printStackTrace();
			}
			System.exit(0);
		}
	};
	delayedThread.start();
}

// Java to show Dialog
@Override
protected Dialog onCreateDialog(int id) 
{
    // Stays null for any id not matched below.
    Dialog dialog = null;
    
    // Ids 16 to 22 form the resource-download setup flow. 16 is the license and leads to 17, the
    // storage notice. 17 leads to 18 when storage is not writable, or to 19 (Wi-Fi available) or
    // 20 (Wi-Fi retry). 20 can lead on to 21, which offers mobile data. 22 reports a failed
    // download. Every decline and error button ends the activity through ClicktoFinish.
    if(id == 16)
    {
    	String INSTALLGUIDE 		= "Install Guide\n\n";
    	INSTALLGUIDE 			   += "Please make sure your SD-Card is inserted before installing this game. More than 3.15 MB space is required to download the additional resources within your SD-Card.\n\n\n";
    	
    	String RECOMMENDATIONS 		= "Recommendations\n\n";
    	String RECOMMENDATIONS_1	= "* Installing additional resources will not affect any data loss to the players with previous versions.\n";
    	RECOMMENDATIONS 		   += RECOMMENDATIONS_1;
    	String RECOMMENDATIONS_2	= "* If this screen appears, even if you have successfully loaded the game after downloading the additional resources, check the status of your SD-Card and restart your application.\n";
    	RECOMMENDATIONS 		   += RECOMMENDATIONS_2;
    	String RECOMMENDATIONS_3	= "* If your SD-Card does not hold any problem, this might have occurred due to the few possible malfunctions. Please re-install the additional resources.\n";
    	RECOMMENDATIONS 		   += RECOMMENDATIONS_3;
    	
    	String LICENSETERMS_LICENSE = "\n\nLicense Terms\n\n";
    	LICENSETERMS_LICENSE	   += "Please read the below License Terms carefully and if you do not accept these terms, you shall not install and use this game software.\n\n";
    	LICENSETERMS_LICENSE       += "1. LICENSE\n\n";
    	LICENSETERMS_LICENSE	   += "Acme grants you a non-exclusive, non-transferable, limited right and license to install and use the software.\n";
    	LICENSETERMS_LICENSE	   += "Any terms and the rights granted to you, the user, by Acme do not give you any title to or ownership of this game software and should not be construed as a sale or transfer of any intellectual property rights in or to this game software.\n\n";
    	LICENSETERMS_LICENSE       += "2. RESTRICTIONS:\n\n";
    	LICENSETERMS_LICENSE       += "You shall not,\n";
    	LICENSETERMS_LICENSE       += "1) Use, copy, transfer or distribute this game software or part of it;\n";
    	LICENSETERMS_LICENSE       += "2) Modify, merge, translate, decompile or reverse engineer or create derivative works out of this game software;\n";
    	LICENSETERMS_LICENSE       += "3) Rent, loan, charge or otherwise deal in this game software or any part or interest therein or under this License Terms;\n";
    	LICENSETERMS_LICENSE       += "4) Use the software for any illegal or immoral purposes;\n";
    	LICENSETERMS_LICENSE       += "5) Sell, license, distribute or otherwise transfer this software or and copies without the express consent of us.\n\n";
    	LICENSETERMS_LICENSE	   += "Installation will be proceeded if you accept these License Terms.";
    	
    	// resMsg is a shared field, so this text replaces whatever message an earlier dialog left
    	// there.
    	resMsg = INSTALLGUIDE + RECOMMENDATIONS + LICENSETERMS_LICENSE;
    	
    	   dialog = new AlertDialog.Builder(mainactivity)
    	   .setIcon(R.drawable.alert_dialog_icon)
           .setTitle("License")
           .setMessage(resMsg)
           .setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) 
               {
            	   // Accepting the license moves straight on to the storage notice.
            	   showDialog(17);
               }
           })
           .setNegativeButton("Decline", ClicktoFinish)
           .setOnKeyListener(DialogKeyListener)
           .setCancelable(false)
           .create();
    }
    else if(id == 17)
    {
    	resMsg = "Additional resources will be downloaded to your SD card.\nDo you agree?";

    	   dialog = new AlertDialog.Builder(mainactivity)
    	   .setIcon(R.drawable.alert_dialog_icon)
           .setTitle("SD-Card Notice")
           .setMessage(resMsg)
           .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) 
               {
      		     // Storage state is read when the button is clicked, not when the dialog was
      		     // built. Only MEDIA_MOUNTED counts, so read-only media lands in dialog 18.
      		     String state = Environment.getExternalStorageState();
      		     
      		     if(state.equals(Environment.MEDIA_MOUNTED))																				// If SD-Card is Writable,
      		     {
				       	if(WrapperJinterface.GetActiveWifi() == 1) 	showDialog(19);				// If Wifi is Working Properly. Show Wifi Use Dialog.
				       	else																			showDialog(20);				// If Wifi is Not Working Properly. Show Wifi Retry Dialog.
    		     }
      		     
      		     else																					showDialog(18);				// Show Not Writable SD-Card
               }
           })
           .setNegativeButton("Disagree", ClicktoFinish)
           .setOnKeyListener(DialogKeyListener)
           .setCancelable(false)
           .create();
    }
    else if(id == 18)																													// Show Not Writable SD-Card			
    {
    	resMsg = "Unwritable SD-card.\nYou need a writable SD-card.";
    	
  	   dialog = new AlertDialog.Builder(mainactivity)
  	   .setIcon(R.drawable.alert_dialog_icon)
         .setTitle("SD-Card Error")
         .setMessage(resMsg)
         .setPositiveButton("ACCEPT", ClicktoFinish)
         .setOnKeyListener(DialogKeyListener)
         .setCancelable(false)
         .create();
    }
    else if(id == 19)		// Show Wifi Use Dialog.
    {
    	resMsg = "Wi-fi connection is available, now.\nDo you want to download the additional resources by using Wi-fi networks?";

    	   dialog = new AlertDialog.Builder(mainactivity)
    	   .setIcon(R.drawable.alert_dialog_icon)
           .setTitle("Wi-fi Notice")
           .setMessage(resMsg)
           .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) 
               {
            	   // Starts the download in native code. Declining ends the activity instead.
            	   wrapperJinterface.callNativeDownloadProcess();
               }
           })
           .setNegativeButton("Disagree", ClicktoFinish)
           .setOnKeyListener(DialogKeyListener)
           .setCancelable(false)
           .create();
    }
    else if(id == 20)		// Show Wifi Retry Dialog.
    {
    	resMsg = "Currently, Wi-fi connection is not available. Use 3g Networks or go to the 'Settings' to check your Wi-fi Networks.";

    	   dialog = new AlertDialog.Builder(mainactivity)
    	   .setIcon(R.drawable.alert_dialog_icon)
           .setTitle("Wi-fi Error")
           .setMessage(resMsg)
           .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) 
               {
          		     // The retry checks Wi-Fi again. A second failure goes to 21 rather than back
          		     // to 20, so the user is offered at most one retry.
          		     int ActiveWifi = WrapperJinterface.GetActiveWifi();
      		     		
          		     if(ActiveWifi == 1) showDialog(19);							// If Wifi is Working Properly. Show Wifi Use Dialog.
          		     else															showDialog(21);							// If Wifi is Not Working Properly. Show 3g Use Dialog.
               }
           })
           .setNeutralButton("Use 3G Network", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) 
               {
            	   wrapperJinterface.callNativeDownloadProcess();
               }
           })
           .setNegativeButton("Exit", ClicktoFinish)
           .setOnKeyListener(DialogKeyListener)
           .setCancelable(false)
           .create();
    }
    else if(id == 21)		// Show 3g Use Dialog
    {
    	resMsg = "Still, unable to connect to Wi-fi networks. Would you like to use 3g networks to download it?";
    	
    	   dialog = new AlertDialog.Builder(mainactivity)
    	   .setIcon(R.drawable.alert_dialog_icon)
           .setTitle("Wi-fi recheck error")
           .setMessage(resMsg)
           .setPositiveButton("Use 3G Network", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) 
               {
            	   wrapperJinterface.callNativeDownloadProcess();
               }
           })
           .setNegativeButton("Refuse", ClicktoFinish)
           .setOnKeyListener(DialogKeyListener)
           .setCancelable(false)
           .create();
    }
    else if(id == 22)		// Show Download Error
    {
    	resMsg = "Download failed. Please restart application.";
    	
    	   dialog = new AlertDialog.Builder(mainactivity)
    	   .setIcon(R.drawable.alert_dialog_icon)
           .setTitle("Download error")
           .setMessage(resMsg)
           .setPositiveButton("ACCEPT", ClicktoFinish)
           .setOnKeyListener(DialogKeyListener)
           .setCancelable(false)
           .create();
    }
    else if(id == Dialog_type_EXIT_GAME)
    {
		// The message is the language-dependent resMsg that onKeyDown sets just before showDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mainactivity)
		.setIcon(R.drawable.icon)
		.setTitle("EXIT GAME")
		.setMessage(resMsg)
		.setPositiveButton("EXIT GAME", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
			WrapperUserDefined.nativeCallGameOver();	
			// removeDialog discards the cached instance, so the next Back press rebuilds the
			// dialog with a fresh message.
			removeDialog(Dialog_type_EXIT_GAME);
			}
		})
		.setNegativeButton("GO", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
			Dashboard.open(2);
			removeDialog(Dialog_type_EXIT_GAME);		
			}
    	});
		
		dialog = builder.create();
		// Shown here because getButton only returns the button once the dialog is shown. Pressing
		// the GO button below highlights it.
		dialog.show();
		Button doButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
		doButton.setPressed(true);
    }
    else if(id == Dialog_type_InAppPurchase_1)
    {
  	  
    	LayoutInflater li = getLayoutInflater();
    	   View view = li.inflate(R.layout.inappdialog, null);
    	   
    	   WebView webView = (WebView)view.findViewById(R.id.webView);
    	   webView.setBackgroundColor(0x00000000);
    	   webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    	   // The notice is inline HTML with the current price concatenated in. Both buttons call
    	   // removeDialog, so each showDialog rebuilds this text with the price current at that
    	   // moment.
    	   webView.loadDataWithBaseURL("http://acme.example", "<html style='height:100%;width:100%'><body bgcolor='#181818' style='height:100%;width:100%;margin:0;padding:0;'><div style='margin:0 0 0 0;padding:2 0 0 0;width:100%;height:80%;font-size:16px;color:#afafaf;text-align:center;'>본 아이템은 "+WrapperUserDefined.price+"의 <font color='red'>정보이용료</font>와<br /> 소정의 통화료가 부과됩니다.<br />서버 접속 시 해당 휴대폰 번호는 과금기록을 위해 애크미 서버에 저장됩니다.<br />(과금 기록 외 다른 용도로 사용되지 않습니다.) <br /><font color ='red'>*구매 진행 중에는 게임을 종료하지 마세요.<br />*캐시형 아이템은 구매 후 7일 이내의 미사용분에 대해 청약철회가 가능합니다.</font></div></body></html>", "text/html", "UTF-8", null);

    	   AlertDialog.Builder builder = new AlertDialog.Builder(mainactivity); 
    	   builder.setView(view)
    	   .setPositiveButton("구매", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int whichButton) 
    			{
    				// The dialog is removed before the native purchase starts.
    				removeDialog(Dialog_type_InAppPurchase_1);
    				WrapperUserDefined.nativeCallInappStart();
    			}
        	})
           .setNegativeButton("취소", new DialogInterface.OnClickListener() {
   			public void onClick(DialogInterface dialog, int whichButton) 
   			{
   				removeDialog(Dialog_type_InAppPurchase_1);
			}
	    	});
    			
    	   dialog = builder.create();
    }
    else if(id == Dialog_type_InAppPurchase_2)
    {
  	  
    	LayoutInflater li = getLayoutInflater();
    	   View view = li.inflate(R.layout.inappdialog, null);
    	   
    	   WebView webView = (WebView)view.findViewById(R.id.webView);
    	   webView.setBackgroundColor(0x00000000);
    	   webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    	   // Second variant of the Korean purchase notice, with different wording, padding and
    	   // text colour around the same price.
    	   webView.loadDataWithBaseURL("http://acme.example", "<html style='height:100%;width:100%'><body bgcolor='#181818' style='height:100%;width:100%;margin:0;padding:0;'><div style='margin:0 0 0 0;padding:10 0 0 0;width:100%;height:80%;font-size:16px;color:#bfbfbf;text-align:center;'><font color='red'>실제 현금</font> "+WrapperUserDefined.price+"원의 <font color='red'>정보이용료</font>와<br />소정의 통화료가 부과됩니다.<br />구매하시겠습니까?<br /><br /><font color ='red'>*구매 진행 중에는 게임을 종료하지 마세요.<br />*캐시형 아이템은 구매 후 7일 이내의 미사용분에 대해 청약철회가 가능합니다.</font></div></body></html>", "text/html", "UTF-8", null);

    	   AlertDialog.Builder builder = new AlertDialog.Builder(mainactivity); 
    	   builder.setView(view)
    	   .setPositiveButton("구매", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int whichButton) 
    			{
    				removeDialog(Dialog_type_InAppPurchase_2);
    				WrapperUserDefined.nativeCallInappStart();
    			}
        	})
           .setNegativeButton("취소", new DialogInterface.OnClickListener() {
   			public void onClick(DialogInterface dialog, int whichButton) 
   			{
				removeDialog(Dialog_type_InAppPurchase_2);
			}
	    	});
    			
    	   dialog = builder.create();
    }
    else if(id == Dialog_type_UpdateAlert)
    {
    	   // Unlike the setup dialogs, this one is cancelable and has no key listener, so Back
    	   // dismisses it without running either button.
    	   dialog = new AlertDialog.Builder(mainactivity)
    	   .setIcon(R.drawable.alert_dialog_icon)
           .setTitle(WrapperUserDefined.dialogTitle)
           .setMessage(WrapperUserDefined.dialogText)
           .setPositiveButton("Update", new DialogInterface.OnClickListener() 
           {
               public void onClick(DialogInterface dialog, int whichButton) 
               {
					// Ends the activity, then opens the update address with ACTION_VIEW.
					finish();
					Uri uri = Uri.parse(WrapperUserDefined.update_URL);
					Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
					startActivity(intent);
               }
           })
          .setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
          {
        	  public void onClick(DialogInterface dialog, int whichButton) 
        	  {
			       removeDialog(Dialog_type_UpdateAlert);

        		   DownloadFile dFile = DownloadFile.getInstance();  
        		   // Resumes the pending file check only when the downloader still counts files,
        		   // then tells native code the new-version download was declined.
        		   if( dFile.getTotalFileCount() > 0 ) dFile.downloadCheck();
        		   
        		   WrapperUserDefined.nativeCancelDownloadNewVersion();
        	  }
          })
           .create();
    }
    else if(id == Dialog_type_ReviewDialog)
    {			  			  		
    	dialog = new AlertDialog.Builder(mainactivity)
    	.setIcon(R.drawable.alert_dialog_icon)
		.setTitle(WrapperUserDefined.dialogTitle)
		.setMessage(WrapperUserDefined.dialogText)
		.setPositiveButton("OK",
			new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				removeDialog(Dialog_type_ReviewDialog);
				
				Intent goReview = new Intent(Intent.ACTION_VIEW);
				// An empty review address falls back to the store listing for this package.
				if(WrapperUserDefined.review_URL.length() == 0)
				{
					goReview.setData(Uri.parse("market://details?id=" + getPackageName()));
				}
				else
				{
					goReview.setData(Uri.parse(WrapperUserDefined.review_URL));
				}
				
				startActivity(goReview);
			}
		})
		.setNegativeButton(WrapperUserDefined.cancelMsg,
				new DialogInterface.OnClickListener() 
		{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					removeDialog(Dialog_type_ReviewDialog);									
				}
		})
		.create();
    }
    return dialog;
}
/**
 * Closes the spinner opened at the start of onCreate.
 */
public void cancelLoadingDialog(){
	pDialog.cancel();
}

public void showInputControls(boolean show) 
{
	final FrameLayout layout = (FrameLayout)findViewById(R.id.hideDefaultInputContainer);
	layout.setVisibility(show ? View.VISIBLE : View.GONE);
	// The flag is mirrored to the event handler and to the static IsShowInputControls, which
	// onPause and onResume test.
	wrapperEventHandler.setShowInputControls(show);
	WrapperJinterface.IsShowInputControls = show;

	InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(Context.INPUT_METHOD_SERVICE);

	if(show == false) 
	{
		IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
		wrapperView.requestFocus();
	} 
	else 
	{	
		final EditText editField = (EditText)findViewById(R.id.userinput);
		// Prefills the field with the original string and puts the caret at its end, e.g. 'abc'
		// gives selection 3.
		editField.setText(WrapperJinterface.userInputStringOrigin);
		editField.setSelection(WrapperJinterface.userInputStringOrigin.length());
		editField.requestFocus();
		IMM.showSoftInput(editField, InputMethodManager.SHOW_FORCED);
	}
}

public void InitializeExitButton() 
{
	Button exit_btn = (Button)findViewById(R.id.DView_Exit_Btn);
	RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)exit_btn.getLayoutParams();
	
	View skin_top = mainactivity.findViewById(R.id.Skin_for_CENTER_TOP);

	// Mirrors InitializeProgressStatus: the exit button sits at the parent top, or just below the
	// top skin when it is visible.
	if ( skin_top.getVisibility() == View.GONE )
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	else
		rlp.addRule(RelativeLayout.BELOW, skin_top.getId());

	exit_btn.setLayoutParams(rlp);
}

public void showDownloadView(boolean show)
{
	Button exit_btn = (Button)findViewById(R.id.DView_Exit_Btn);
	RelativeLayout progresslayout = (RelativeLayout)findViewById(R.id.ProgressStatus);
	
	// The exit button and the progress block are always shown or hidden together.
	if ( show ) { exit_btn.setVisibility(View.VISIBLE); progresslayout.setVisibility(View.VISIBLE); }
	else		{ exit_btn.setVisibility(View.GONE);    progresslayout.setVisibility(View.GONE);    }
}

public void initializeDownloadView()
{
	   Button ExitButton = (Button)findViewById(R.id.DView_Exit_Btn);
       ExitButton.setOnClickListener(new View.OnClickListener() 
       {
				@Override
				public void onClick(View v) 
				{
					// Asks native code to stop the download in progress.
					wrapperJinterface.callNativeForceStopDownload();
				}
      });
}

public void setSkinProperty(int ViewPortFlag)
{
	/////////// For Top Bottom Skin Control ////////////
	int screen_height = WrapperJinterface.GetRealScreenHeight();
	int game_height = WrapperJinterface.GetScreenHeight();

	int screen_width = WrapperJinterface.GetRealScreenWidth();
	int game_width = WrapperJinterface.GetScreenWidth();

	// Share of the real screen not used by the game, as a percentage. Real height 800 and game
	// height 720 give (800 − 720) / 800 × 100 = 10.
	double rate_height = (double) (screen_height - game_height) / (double) screen_height * 100.0;
	double rate_width = (double) (screen_width - game_width) / (double) screen_width * 100.0;

	View skin_top  = findViewById(R.id.Skin_for_CENTER_TOP);
	View skin_bottom  = findViewById(R.id.Skin_for_CENTER_BOTTOM);

	// Height
	if ( screen_height != game_height ) 
	{
		// Flag 1 puts the whole gap below, flag 3 above, and flag 2 splits it in half. With 10% on
		// an 800 px display that is an 80 px bottom skin, or 40 px top and bottom. The percentage
		// is applied to the display height in setControlHeightbyPercent. Other flags, or equal
		// heights, leave the top and bottom skins as they were.
		switch (ViewPortFlag) 
		{
			case 1:
				skin_bottom.setVisibility(View.VISIBLE);
				setControlHeightbyPercent(skin_bottom, rate_height);
				break;
			case 2:
				skin_top.setVisibility(View.VISIBLE);
				setControlHeightbyPercent(skin_top, rate_height / 2.0);
				skin_bottom.setVisibility(View.VISIBLE);
				setControlHeightbyPercent(skin_bottom, rate_height / 2.0);
				break;
			case 3:
				skin_top.setVisibility(View.VISIBLE);
				setControlHeightbyPercent(skin_top, rate_height);
				break;
		}
	} 
	
	//Width
	View skin_center_left  = findViewById(R.id.Skin_for_CENTER_LEFT);
	View skin_center_right  = findViewById(R.id.Skin_for_CENTER_RIGHT);

	// Side skins appear only for centred layout (flag 2) and split the width gap equally. In every
	// other case they are hidden.
	if(screen_width != game_width && ViewPortFlag == 2)
	{
		skin_center_left.setVisibility(View.VISIBLE);
		skin_center_right.setVisibility(View.VISIBLE);
		setControlWidthbyPercent(skin_center_left, rate_width/2.0);
		setControlWidthbyPercent(skin_center_right, rate_width/2.0);
	}
	else
	{
		skin_center_left.setVisibility(View.GONE);
		skin_center_right.setVisibility(View.GONE);
	}
}

private void setControlWidthbyPercent(View view, double percent)
{ 
	Display disp = getWindowManager().getDefaultDisplay(); 
	ViewGroup.LayoutParams lp = view.getLayoutParams(); 
	// Adds 0.5 before truncating so the pixel size rounds to nearest, e.g. 480 × 64% = 307.2 gives
	// 307.
	lp.width = (int)((disp.getWidth() * percent/100.0) + 0.5);
	view.setLayoutParams(lp); 
}
private void setControlHeightbyPercent(View view, double percent)
{ 
	Display disp = getWindowManager().getDefaultDisplay(); 
	ViewGroup.LayoutParams lp = view.getLayoutParams(); 
	lp.height = (int)((disp.getHeight() * percent/100.0) + 0.5);
	view.setLayoutParams(lp); 
}
private void setControlWidthbyPixel(View view, int width)
{ 
	ViewGroup.LayoutParams lp = view.getLayoutParams(); 
	// Exact pixel sizing, used for native text fields whose frame comes in pixels.
	lp.width = width;
	view.setLayoutParams(lp); 
}
private void setControlHeightbyPixel(View view, int height)
{ 
	ViewGroup.LayoutParams lp = view.getLayoutParams(); 
	lp.height = height;
	view.setLayoutParams(lp); 
}
private void UserInputOver(EditText editField, String userInput)
{
	// Clears the overlay field and passes the string to native code. Enter and the enter button
	// pass what was typed, while Back and cancel pass the original string, so native code receives
	// the value unchanged.
	editField.setText(null); 
	WrapperJinterface.userInputString = userInput;
	wrapperJinterface.callNativeDefaultUserInput();
}

private void setEditTextOnKeyListener(EditText edit)
{
	edit.setOnKeyListener(new View.OnKeyListener()
	{
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Only key-down is handled. Enter is consumed so no newline is inserted. Back returns
			// false, so the activity still receives it in onKeyDown.
			if(event.getAction() == KeyEvent.ACTION_DOWN) 
			{
				if(KeyEvent.KEYCODE_ENTER == keyCode) 
				{
					EditText editField = (EditText)findViewById(R.id.userinput);
					UserInputOver(editField, editField.getText().toString());
					return true;
				
				} 
				else if(KeyEvent.KEYCODE_BACK == keyCode) 
				{
					EditText editField = (EditText)findViewById(R.id.userinput);
					UserInputOver(editField, WrapperJinterface.userInputStringOrigin);
					return false;
				}
			}
			return false;
		}
	});
}

private void setButtonOnClickListener()
{
	Button enterButton = (Button)findViewById(R.id.enter);
	enterButton.setOnClickListener(new View.OnClickListener()
	{
		public void onClick(View v)
		{
			EditText editField = (EditText)findViewById(R.id.userinput);
			UserInputOver(editField, editField.getText().toString());
		}
	});
	
	Button cancelButton = (Button)findViewById(R.id.cancel);
	cancelButton.setOnClickListener(new View.OnClickListener()
	{
		public void onClick(View v)
		{
			EditText editField = (EditText)findViewById(R.id.userinput);
			UserInputOver(editField, WrapperJinterface.userInputStringOrigin);
		}
	});
}

private void setDefaultEditTextTextChangedListener(EditText edit)
{
	  // Every callback is empty. The overlay's text is read only when input ends, in
	  // UserInputOver.
	  edit.addTextChangedListener(new TextWatcher()
      {
              public void onTextChanged(CharSequence s, int start, int before, int count){}
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
              public void afterTextChanged(Editable s) {}
      });
}

// For native EditText

private void setEditTextFocusChangedListener(EditText edit, final int index)
{
	// Records focus for slot index and tracks the focused field, which onPause and onResume use
	// for the keyboard. It then reports to native code with 0 for focus gained and 1 for focus
	// lost.
	edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
	{
		public void onFocusChange(View v, boolean hasFocus)
		{
			g_isFocus[index] = hasFocus;
			if(hasFocus == true) 
			{
				g_focusededitText = (EditText)v;
			}
			else 
			{
				g_focusededitText = null;
			}
			wrapperJinterface.callNativeUserInput(g_userInputCB[index], index, (hasFocus == true) ? 0 : 1);
		}
	});
}

private void setEditTextTextChangedListener(EditText edit, final int index)
{
	// The watcher is kept in g_TextWatcher so UicDestroyTextInput can detach it.
	g_TextWatcher[index] = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			// A normal change copies the text into g_Text and reports code 2. If a secure or
			// keyboard-type switch has just set a skip flag, that change is swallowed and the flag
			// cleared instead. When both flags are set, the secure flag clears first, so a second
			// change consumes the other.
			if(g_justSecureChanged == false && g_justkeyboardChanged == false)
			{
				g_Text[index] = g_editText[index].getText().toString();
				wrapperJinterface.callNativeUserInput(g_userInputCB[index], index, 2);
			} 
			else 
			{
				if(g_justSecureChanged == true) 
				{
					g_justSecureChanged = false;
				} 
				else if(g_justkeyboardChanged == true) 
				{
					g_justkeyboardChanged = false;
				}
			}
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		public void afterTextChanged(Editable s) {}
	};
	edit.addTextChangedListener(g_TextWatcher[index]);
}

private void setEditTextEditorActionListener(EditText edit, final int index)
{
	edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
	{
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			boolean consumed = false;
			
			// Done, Go, Send and Next all report code 3 and drop focus. Only Next is marked
			// consumed; the other actions continue to the default handling.
			if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT)
			{
				wrapperJinterface.callNativeUserInput(g_userInputCB[index], index, 3);
				UicSetTextInputProperty_FOCUS(index, false);
				if (actionId == EditorInfo.IME_ACTION_NEXT)
					consumed = true;
			}
			return consumed;
		}
	});
}

private int GetAvailableIndexOfEditText()
{
	int i=0;
	// Linear scan for the first free slot among 32, returning -1 when all are taken.
	for (i=0; i<32; i++) if (g_checkflag[i] == false) break;
	if (i>=32) return -1;
	else return i;
}

public int UicCreateTextInput(int x, int y, int w, int h, final int type, final int cb)
{
	// Defaults are stored at once on the calling thread, but the view is built later on the UI
	// thread, so the handle is returned before its EditText exists. From a non-UI thread,
	// runOnUiThread posts in call order, so setters issued afterwards run after the creation
	// runnable.
	final int index = GetAvailableIndexOfEditText();
	g_checkflag[index] = true;
	g_Text[index] = "";
	g_Hint[index] = "";
	final int fx = x; final int fy = y; final int fw = w; final int fh = h;
	g_BackColor[index] = 0xffffffff;// default white
	g_TextColor[index] = 0xff000000;// default black
	g_keyboardType[index] = 0; // default ASCII
	g_capitalizeType[index] = 0; // default none
	g_returnKeyType[index] = 1; // default done
	g_isSingleLine[index] = (type == 0) ? true : false; // only type 0 is single line
	g_TextSize[index] = 13;

	runOnUiThread(new Runnable() 
    	{
			public synchronized void run() 
			{
				// Places the field by padding a full-size frame: frame (10, 20, 200, 40) gives
				// left padding 10, top padding 20 and a 200 × 40 px field.
				g_frameData[index] = new int[4];
				g_frameData[index][0] = fx;
				g_frameData[index][1] = fy;
				g_frameData[index][2] = fw;
				g_frameData[index][3] = fh;
				g_frameLayout[index] = new FrameLayout(mainactivity);
				g_frameLayout[index].setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				g_editText[index] = new EditText(mainactivity);
				// NO_EXTRACT_UI stops the IME from replacing the game with its full-screen editor.
				g_editText[index].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
				g_frameLayout[index].addView(g_editText[index]);
				g_frameLayout[index].setPadding(g_frameData[index][0], g_frameData[index][1], 0, 0);
				setControlWidthbyPixel(g_editText[index], g_frameData[index][2]);
				setControlHeightbyPixel(g_editText[index], g_frameData[index][3]);
				FrameLayout layout = (FrameLayout)findViewById(R.id.InputContainer);
				layout.addView(g_frameLayout[index]);
		
				// Type 0 is single-line text and type 1 multi-line text. Any other type keeps
				// EditText's default input type but is still marked multi-line in g_isSingleLine.
				if(type == 0) g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT);
				else if(type == 1) g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				
				g_userInputCB[index] = cb;
				
				setEditTextTextChangedListener(g_editText[index], index);
				setEditTextFocusChangedListener(g_editText[index], index);
				setEditTextEditorActionListener(g_editText[index], index);
			}
		});

	return index;
}

public int UicDestroyTextInput(final int handle)
{
	// The slot is freed immediately and the view torn down later on the UI thread. From the same
	// thread, a create that reuses the slot queues its runnable after this teardown.
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	g_checkflag[handle] = false;
	g_Text[handle] = null;
	
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			g_frameData[handle] = null;
			// Listeners are detached before the views are removed. Focus then goes back to the GL
			// view with the keyboard hidden.
			g_editText[handle].setOnFocusChangeListener(null);
			g_editText[handle].removeTextChangedListener(g_TextWatcher[handle]);
			g_editText[handle].setOnEditorActionListener(null);
			g_TextWatcher[handle] = null;
			g_frameLayout[handle].removeView(g_editText[handle]);
			FrameLayout layout = (FrameLayout)findViewById(R.id.InputContainer);
			layout.removeView(g_frameLayout[handle]);
			
			InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
			wrapperView.requestFocus();
			
			g_editText[handle] = null;
			g_frameLayout[handle] = null;
			g_userInputCB[handle] = 0;
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_TEXT(final int handle, final String text)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	// Stored now for the getters. The later setText fires this slot's watcher, which echoes the
	// text back to native code with code 2 unless a skip flag is pending.
	g_Text[handle] = text;

	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			g_editText[handle].setText(g_Text[handle]);
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(final int handle, final int align)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			int beforeGravity = g_editText[handle].getGravity();
			// Clears only the horizontal bits so vertical alignment survives. Codes 2, 3 and 4
			// mean centre, left and right. Any other code leaves the gravity untouched.
			beforeGravity &= ~(Gravity.LEFT | Gravity.RIGHT | Gravity.CENTER_HORIZONTAL);
			switch(align)
			{
			case 2: 
				g_editText[handle].setGravity(beforeGravity | Gravity.CENTER_HORIZONTAL);
				break;
			case 3: 
				g_editText[handle].setGravity(beforeGravity | Gravity.LEFT);
				break;
			case 4:
				g_editText[handle].setGravity(beforeGravity | Gravity.RIGHT);
				break;
			}
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(final int handle, final int align)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			int beforeGravity = g_editText[handle].getGravity();
			// Same scheme for the vertical bits, with 0 top, 1 bottom and 2 centre.
			beforeGravity &= ~(Gravity.TOP | Gravity.BOTTOM | Gravity.CENTER_VERTICAL);
			switch(align)
			{
			case 2: 
				g_editText[handle].setGravity(beforeGravity | Gravity.CENTER_VERTICAL);
				break;
			case 0: 
				g_editText[handle].setGravity(beforeGravity | Gravity.TOP);
				break;
			case 1:
				g_editText[handle].setGravity(beforeGravity | Gravity.BOTTOM);
				break;
			}
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_FRAME(final int handle, final int[] frame)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	// The caller's array is copied before posting, so the caller may reuse it at once. It must
	// hold at least four entries.
	final int[] fFrame = new int[frame.length];

    System.arraycopy(frame, 0, fFrame, 0, frame.length);
	runOnUiThread(new Runnable() 
    	{
			public synchronized void run() 
			{
				// Writes into the stored array in place, so an array obtained earlier from the
				// FRAME getter sees the new values.
				g_frameData[handle][0] = fFrame[0];
				g_frameData[handle][1] = fFrame[1];
				g_frameData[handle][2] = fFrame[2];
				g_frameData[handle][3] = fFrame[3];
				g_frameLayout[handle].setPadding(g_frameData[handle][0], g_frameData[handle][1], 0, 0);
				setControlWidthbyPixel(g_editText[handle], g_frameData[handle][2]);
				setControlHeightbyPixel(g_editText[handle], g_frameData[handle][3]);
			}
		});
	
	return 0;
}

public int UicSetTextInputProperty_TEXT_COLOR(final int handle, final int color)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	g_TextColor[handle] = color;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			g_editText[handle].setTextColor(g_TextColor[handle]);
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_BACK_COLOR(final int handle, final int color)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	g_BackColor[handle] = color;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			// Padding is zeroed as the background colour is applied.
			g_editText[handle].setPadding(0, 0, 0, 0);
			g_editText[handle].setBackgroundColor(g_BackColor[handle]);
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_KEYBOARD_TYPE(final int handle, final int type)
{
	// Types are 0 text, 1 URI, 2 email and 3 number. A secure field accepts only 0 and returns -16
	// otherwise.
	if(g_checkflag[handle] == false || type < 0 || type > 3) return -1; // if handle or type wrong
	if(UicGetTextInputProperty_SECURE(handle) == 1 && type != 0) return -16; // secure input allows only the default keyboard

	g_keyboardType[handle] = type;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			int beforeType = g_editText[handle].getInputType();
			// Reads g_keyboardType when the runnable runs, so the last of several queued calls
			// wins. Each case rewrites the input type only when the class or variation differs. A
			// class change also sets g_justkeyboardChanged to mute the next watcher report. For
			// example, a number field switched to type 2 becomes text class with the email
			// variation and the flag set.
			switch(g_keyboardType[handle])
			{
			case 0:
			{
				if((beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT || (beforeType & InputType.TYPE_MASK_VARIATION) != 0)
				{
					if((beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) 
					{
						g_justkeyboardChanged = true;
						beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_TEXT;
					}
					// Case 0 keeps the password variation on secure fields while clearing the
					// others.
					boolean secure = (UicGetTextInputProperty_SECURE(handle) == 1) ? true : false;
					beforeType &= ~InputType.TYPE_MASK_VARIATION;
					if(secure == true) beforeType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
					g_editText[handle].setInputType(beforeType);
				}
				break;
			}
			case 1: 
			{
				if((beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT || (beforeType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_URI)
				{
					if((beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT)
					{
						g_justkeyboardChanged = true;
						beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_TEXT;
					}
					beforeType &= ~InputType.TYPE_MASK_VARIATION;
					beforeType |= InputType.TYPE_TEXT_VARIATION_URI;
					g_editText[handle].setInputType(beforeType);
				}
				break;
			}
			case 2: 
			{
				if((beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT || (beforeType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
				{
					if((beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) 
					{
						g_justkeyboardChanged = true;
						beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_TEXT;
					}
					beforeType &= ~InputType.TYPE_MASK_VARIATION;
					beforeType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
					g_editText[handle].setInputType(beforeType);
				}
				break;
			}
			case 3: 
			{
				if((beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER) 
				{
					g_justkeyboardChanged = true;
					beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_NUMBER;
					beforeType &= ~InputType.TYPE_MASK_VARIATION;
					g_editText[handle].setInputType(beforeType);
				}
				break;
			}
			}
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_KEYBOARD_CAPITALIZATION(final int handle, final int type)
{
	// The range is checked before the handle, so an out-of-range type on a freed handle returns
	// -16, not -1.
	if(type < 0 || type > 1) return -16; // not supported
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	
	g_capitalizeType[handle] = type;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			int beforeType = g_editText[handle].getInputType();
			// Only text-class inputs change. Both supported values clear the three capitalization
			// flags.
			if((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT)
			{
				switch(g_capitalizeType[handle])
				{
				case 0: 
					beforeType &= ~(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					g_editText[handle].setInputType(beforeType);
					break;
				case 1: 
					beforeType &= ~(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					g_editText[handle].setInputType(beforeType); // clear the capitalization flags
					break;
				}
			}
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_SECURE(final int handle, final boolean isPassword)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	// Multi-line fields refuse the password option and return -16.
	if(g_isSingleLine[handle] == false) return -16; // if handle supports multi-line, do not allow secure option

	// Stored before posting, so the keyboard-type call inside sees the field as secure and keeps
	// the password variation.
	g_isSecure[handle] = isPassword;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			int beforeType = g_editText[handle].getInputType();
			int normalType;
			if(isPassword == true) 
			{
				if((beforeType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != InputType.TYPE_TEXT_VARIATION_PASSWORD) 
				{
					if((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
						&& (beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NULL)
					{
						// The skip flag is set only when the field is plain text with no
						// variation.
						g_justSecureChanged = true;
					}
					// Already on the UI thread here, so runOnUiThread inside this call runs
					// immediately and the type read next already reflects keyboard type 0.
					UicSetTextInputProperty_KEYBOARD_TYPE(handle, 0); // enforce to some safe type
					normalType = g_editText[handle].getInputType();
					g_editText[handle].setInputType(normalType | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			} 
			else 
			{
				if((beforeType & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) 
				{
					if((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
						 && (beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NULL)
					{
						g_justSecureChanged = true;
					}
					// Turning secure off strips the password bits and leaves the rest of the type.
					g_editText[handle].setInputType(beforeType & ~InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_FOCUS(final int handle, final boolean isFocused)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	// Stored immediately. The focus listener also fires when the view's focus actually changes and
	// reports it to native code.
	g_isFocus[handle] = isFocused;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			if(isFocused == true) 
			{
				if(g_editText[handle].hasFocus() == false) 
				{
					// Gaining focus forces the keyboard open. Losing it hides the keyboard and
					// hands focus back to the GL view.
					g_editText[handle].requestFocus();
					InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					IMM.showSoftInput(g_editText[handle], InputMethodManager.SHOW_FORCED);
				}
			} 
			else 
			{
				if(g_editText[handle].hasFocus() == true) 
				{
					InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
					wrapperView.requestFocus();
				}
			}
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_TEXT_SIZE(final int handle, final int size)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	g_TextSize[handle] = size;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			// COMPLEX_UNIT_PX means the size is not scaled by screen density.
			g_editText[handle].setTextSize(TypedValue.COMPLEX_UNIT_PX, size); // size : pixel unit
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_PLACEHOLDER(final int handle, final String hint)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	g_Hint[handle] = hint;
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			g_editText[handle].setHint(g_Hint[handle]);
		}
	});
	
	return 0;
}

public int UicSetTextInputProperty_RETURN_KEY_TYPE(final int handle, int type)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	final int fType = type;
	g_returnKeyType[handle] = fType;	
	runOnUiThread(new Runnable() 
	{
		public synchronized void run() 
		{
			// Codes 0, 1, 3 and 4 select Go, Done, Send and Next, matching the actions the editor
			// listener handles. Other codes, 2 included, are stored but leave the view unchanged.
			// Every case keeps NO_EXTRACT_UI.
			switch(fType)
			{
			case 0: g_editText[handle].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_GO); break;
			case 1: g_editText[handle].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE); break;
			case 3: g_editText[handle].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND); break;
			case 4: g_editText[handle].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT); break;
			}
		}
	});

	return 0;
}

public Object UicGetTextInputProperty_TEXT(int handle)
{
	if(g_checkflag[handle] == false) return null; // if handle wrong
	// Text kept up to date by the setter and by the watcher. It is null once the slot is
	// destroyed.
	return g_Text[handle];
}

public int UicGetTextInputProperty_TEXT_LENGTH(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	return g_Text[handle].length();
}

public int UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(int handle)
{
	int align = -1;
	if(g_checkflag[handle] == false) return align; // if handle wrong
	
	// Unlike most getters, this reads the view's gravity directly on the calling thread. Any
	// horizontal gravity other than centre, left or right returns -1.
	switch(g_editText[handle].getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK)
	{
	case Gravity.CENTER_HORIZONTAL: align = 2; break;
	case Gravity.LEFT: align = 3; break;
	case Gravity.RIGHT: align = 4; break;
	}
	
	return align;
}

public int UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(int handle)
{
	int align = -1;
	if(g_checkflag[handle] == false) return align; // if handle wrong
	
	// Same as the horizontal getter, with 0 top, 1 bottom and 2 centre.
	switch(g_editText[handle].getGravity() & Gravity.VERTICAL_GRAVITY_MASK)
	{
	case Gravity.CENTER_VERTICAL: align = 2; break;
	case Gravity.TOP: align = 0; break;
	case Gravity.BOTTOM: align = 1; break;
	}
	
	return align;
}

public int[] UicGetTextInputProperty_FRAME(int handle)
{
	if(g_checkflag[handle] == false) return null; // if handle wrong
	// Returns the stored array itself. Writing to it changes the stored frame without moving the
	// view.
	return g_frameData[handle];
}

public int UicGetTextInputProperty_TEXT_COLOR(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	return g_TextColor[handle];
}

public int UicGetTextInputProperty_BACK_COLOR(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	return g_BackColor[handle];
}

public int UicGetTextInputProperty_KEYBOARD_TYPE(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	// Secure fields report 4, a value the keyboard-type setter itself rejects.
	if(g_isSecure[handle] == true) return 4;
	return g_keyboardType[handle];
}

public int UicGetTextInputProperty_KEYBOARD_CAPITALIZATION(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong

	return g_capitalizeType[handle];
}

public int UicGetTextInputProperty_SECURE(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong

	return (g_isSecure[handle] == true) ? 1 : 0;
}

public int UicGetTextInputProperty_FOCUS(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong

	return (g_isFocus[handle] == true) ? 1 : 0;
}

public int UicGetTextInputProperty_TEXT_SIZE(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	return g_TextSize[handle];
}

public Object UicGetTextInputProperty_PLACEHOLDER(int handle)
{
	if(g_checkflag[handle] == false) return null; // if handle wrong
	return g_Hint[handle];
}

public int UicGetTextInputProperty_RETURN_KEY_TYPE(int handle)
{
	if(g_checkflag[handle] == false) return -1; // if handle wrong
	return g_returnKeyType[handle];
}

public void setEditTextInputType(int type) 
{
	final int ftype = type;

	// Applies to the overlay field. Type 0 is short-message text with the InfoElse hint and type 1
	// is numeric with the InfoTel hint. Other types change nothing.
	runOnUiThread(new Runnable() {
		public synchronized void run() {
			EditText edit = (EditText)findViewById(R.id.userinput);
			TextView textView = (TextView)findViewById(R.id.InputInfoText);
			switch(ftype) {
				case 0 : 
					edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE); 
					textView.setText(R.string.InfoElse); break;
				case 1 : 
					edit.setInputType(InputType.TYPE_CLASS_NUMBER); 
					textView.setText(R.string.InfoTel); break;
			}
		}
	});
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
{
	// Volume keys are kept from native code so the system adjusts the music stream. Every other
	// key is forwarded.
	switch(keyCode) 
	{
	case KeyEvent.KEYCODE_VOLUME_DOWN:
	case KeyEvent.KEYCODE_VOLUME_UP:
		break;
	default:
		wrapperEventHandler.getKeyDown(keyCode); break;
	}

	if(keyCode == KeyEvent.KEYCODE_BACK)
	{
		WebView eventWebView = (WebView)findViewById(R.id.eventWebView);
		// While the event web view is shown, Back walks its history first. At the start of history
		// it hides and blanks the view, then requests member data, inventory for map 0 and
		// additional data again.
		if(eventWebView.isShown()) {
			if(eventWebView.canGoBack()) eventWebView.goBack();
			else {
				eventWebView.setVisibility(View.GONE);
				eventWebView.loadUrl("about:blank");
				WrapperUserDefined.request(GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_GET_MEMBER_DATA.getOrder(), null);
				Send ptSend = new Send();
	  			ptSend.i32MapNo = 0;
				WrapperUserDefined.request(GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_REQ_INVEN.getOrder(), ptSend);
				WrapperUserDefined.request(GlobalVariables.NET_PROTOCOL.NET_PROTOCOL_GET_ADDITION_DATA.getOrder(), null);
			}
		} else {
			GlobalVariables.gameData.i32Language = WrapperUserDefined.nativeGetLanguage();
			// Otherwise the exit dialog's message follows the native language setting, with
			// English as the fallback.
			if(GlobalVariables.Language.LANGUAGE_ENGLISH.getOrder() == GlobalVariables.gameData.i32Language) resMsg = "Play Acme`s Another Game!";
			else if(GlobalVariables.Language.LANGUAGE_KOREAN.getOrder() == GlobalVariables.gameData.i32Language) resMsg = "애크미의 다른 게임들도 함께 즐겨보세요~!";
			else if(GlobalVariables.Language.LANGUAGE_JAPANESE.getOrder() == GlobalVariables.gameData.i32Language) resMsg = "アクミーの他のゲームもお楽しませんか？";
			else resMsg = "Play Acme`s Another Game!";

			showDialog(Dialog_type_EXIT_GAME);
		}
		// Back is always consumed, so the system never finishes the activity on its own.
		return true;
	}
	
	return super.onKeyDown(keyCode, event);
}

@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	// Mirrors onKeyDown: volume keys stay with the system and all others go to native code.
	switch(keyCode) {
	case KeyEvent.KEYCODE_VOLUME_DOWN:
	case KeyEvent.KEYCODE_VOLUME_UP:
		break;
	default:
		wrapperEventHandler.getKeyUp(keyCode); break;
	}
	return super.onKeyUp(keyCode, event);
}


@Override
public void onWindowFocusChanged(boolean hasFocus) {
  super.onWindowFocusChanged(hasFocus);
  mModuleManager.onWindowFocusChanged(hasFocus);

  // On each regain of focus the renderer's InappPurchase is called.
  if(hasFocus)
	  wrapperRenderer.InappPurchase();
	  
	// FMOD follows window focus, so audio stops while a dialog or another window holds focus.
	if ( hasFocus )
		mFMODAudioDevice.start();
	else
		mFMODAudioDevice.stop();
		
	// A one-way latch: set on the first focus change and never cleared here.
	if(FOCUS_CHANGED == false) {	FOCUS_CHANGED = true; }
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);

  // Results go to the user-defined layer first, then to the modules.
  wrapperUserDefined.onActivityResult(requestCode, resultCode, data);
  mModuleManager.onActivityResult(requestCode, resultCode, data);
}

@Override
protected void onNewIntent(Intent intent) {
  super.onNewIntent(intent);

  mModuleManager.onNewIntent(intent);
}


/**
 * Started and stopped by onResume, onPause, focus changes and onDestroy.
 */
private FMODAudioDevice mFMODAudioDevice = new FMODAudioDevice();

static {
	// Loaded once, in this order, when the class initializes, before any instance method runs. A
	// missing library fails with UnsatisfiedLinkError.
	System.loadLibrary("fmodex");
	System.loadLibrary("fmodevent");
	System.loadLibrary("game");
}

// Whether the app is built as debuggable
public static boolean getAppIsDebuggable() 
{
	// Reads the static activity, so onCreate must have run first.
	return (0 != (mainactivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
}
}
