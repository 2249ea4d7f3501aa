/*
 * Bridges native game code to the Java hub API through static methods only: native code calls in
 * to set up the hub, log users in and out, read profile, friend, message and game-data values, and
 * open dashboard pages. Setup order matters: HubInitializeJNI must store the Activity first, then
 * HubInitialize builds the settings and sets isHubInit, which most other entry points check before
 * doing work. Many methods return an int status at once (0 when started, negative when a
 * precondition fails) and deliver the real outcome later through async delegates, background
 * threads or UI-thread runnables. Results return to native code through the replaceable
 * callbackListener, which receives task objects built from command or event types, error codes and
 * parameter factories. Shared static state includes the Activity, the init flag, the game data
 * list, pending direct-message attachments and the temp-user join fields.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.CSHubSettings;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.CSHubUpdate;
import com.daldavel.hub.api.async.AsyncAccountSearchUid;
import com.daldavel.hub.api.async.AsyncDMRead;
import com.daldavel.hub.api.async.AsyncDMWrite;
import com.daldavel.hub.api.async.AsyncFriendProfile;
import com.daldavel.hub.api.async.AsyncFriendRequest;
import com.daldavel.hub.api.async.AsyncFriendRequestAction;
import com.daldavel.hub.api.async.AsyncFriendSearch;
import com.daldavel.hub.api.async.AsyncLastLoginInfo;
import com.daldavel.hub.api.async.AsyncLogin;
import com.daldavel.hub.api.async.AsyncLogout;
import com.daldavel.hub.api.async.AsyncSessionKeyLogin;
import com.daldavel.hub.api.async.AsyncVerifyUserIDPasswd;
import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.FriendsManager;
import com.daldavel.hub.api.resource.GameData;
import com.daldavel.hub.api.resource.GameDataManager;
import com.daldavel.hub.api.resource.TempUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.Attachment;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.GameInviteDM;
import com.daldavel.hub.api.resource.dm.GameItemDM;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.jni.HubParamFactory;
import com.daldavel.hub.rosemary.RosemarySharedData;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.util.CryptoAES;
import com.daldavel.hub.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so one copy of the hub state exists per process and all callers share
 * it.
 */
public class HubConstant
{
    /**
     * Set only by HubInitializeJNI; used as the context for every async request and as the target
     * of runOnUiThread, so calls that reach it before that setup throw NullPointerException.
     */
    public static Activity mainActivity = null;
    /**
     * HubInitialize reads this once when it builds CSHubSettings; assigning a new value afterwards
     * does not change settings already created.
     */
    public static String APPID          = "YOUR_APP_ID";

    /**
     * Gate checked by most entry points, which return -16 while it is false; HubInitialize sets it
     * after setup and HubUninitialize clears it.
     */
    protected static boolean isHubInit               = false;
    /**
     * Set to true by HubShowLogin when it opens the dashboard rather than the join page; nothing
     * in this class sets it back to false.
     */
    protected static boolean isForwardingActivityLogin = false;
    /**
     * Holds the value produced by getAndroidOrientationWithDisplayOrientation; written by
     * HubInitialize and HubChangeOrientation, never applied to a view here.
     */
    protected static int hubOrientation = 0;

    /**
     * Shared game data list; HubGetGameDataSize gives its size and the upload-info getters index
     * into it, so valid indices run from 0 to size minus 1.
     */
    static GameDataManager gameDataManager = new GameDataManager();
    /**
     * Source of the values returned by HubGetLastLoginEmailAddress and HubGetLastLoginUsername.
     */
    static LastLoginInfo lastLoginInfo = new LastLoginInfo();
	/**
	 * Read by createUserList("SearchedUsers"); it starts null, so that branch throws unless the
	 * list has been assigned first.
	 */
	static ArrayList<User> searchedUsers = null; //search friends.
	/**
	 * Public flag readable and writable by other classes; nothing in this class reads or sets it.
	 */
	public static boolean isShowChangeAvatarActionSheet = false;

	// join temp user
	private static String tempUsername = null;
	/**
	 * Join values stored by setJoinTempEmail and reported by isExistJoinTempEmail; null means not
	 * set.
	 */
	private static String tempEmail = null;
	/**
	 * Holds the encrypted, Base64-encoded form built by setJoinTempPassword, or null after a
	 * failed encryption; getJoinTempPassword decrypts it.
	 */
	private static String tempPassword = null;
    
	/**
	 * Pending attachment set by DMWriteSetGameItem and consumed by the next DMWrite; when both
	 * this and gameInvite are set, only the item is attached.
	 */
	private static GameItemDM gameItem = null;
	/**
	 * Pending invite set by DMWriteSetGameInvite; attached by DMWrite only when no game item is
	 * pending, and cleared by DMWrite in either case.
	 */
	private static GameInviteDM gameInvite = null;
	
    //native call back
	private static HubCallbackListener callbackListener = new DefaultHubCallbackListener(); 
	/**
	 * Replaces the listener for all later callbacks; a null listener makes the next callback throw
	 * NullPointerException because onCallback is called without a check.
	 */
	public static void HubCallbackSetListener(HubCallbackListener callbackListener)
    {
        HubConstant.callbackListener = callbackListener;
    }
    
    /**
     * With null params it falls through to the two-argument overload; an UnsatisfiedLinkError
     * raised while dispatching is swallowed, so a missing native library does not reach the
     * caller.
     */
    public static void HubCallback(int callback, int errorCode, HubParamFactory params)
    {
    	try {
    		if ( null == params )
    			HubConstant.HubCallback(callback, errorCode);
    		else
    			callbackListener.onCallback(new ParamCallbackTask(callback, errorCode, params));
		} catch(UnsatisfiedLinkError e) {
			
		}
    }
    
    /**
     * Has no try block of its own, so a link error propagates when native code calls it directly;
     * the param overload above still catches it on its fallback path.
     */
    public static void HubCallback(int callback, int errorCode)
    {
    	HubConstant.callbackListener.onCallback(new CallbackTask(callback, errorCode));
    }
    
    /**
     * The request address reaches the task only when params is non-null; with null params the call
     * falls back to the plain command overload and the address is dropped.
     */
    public static void HubCallback(CSHubType.HubCommandType commandType, int errorCode, HubParamFactory params, int reqObjAddr)
    {
    	try {
    		if ( null == params )
    			HubConstant.HubCallback(commandType, errorCode);
    		else
    			callbackListener.onCallback(new CommandParamIdCallbackTask(commandType, errorCode, params, reqObjAddr));
		} catch(UnsatisfiedLinkError e) {
			
		}
    }
    
    /**
     * Same null fallback as above, without a request address; dispatch errors of the link kind are
     * swallowed.
     */
    public static void HubCallback(CSHubType.HubCommandType commandType, int errorCode, HubParamFactory params)
    {
		try {
			if ( null == params )
				HubConstant.HubCallback(commandType, errorCode);
			else
				callbackListener.onCallback(new CommandParamCallbackTask(commandType, errorCode, params));
		} catch(UnsatisfiedLinkError e) {
			
		}
    }
    
    /**
     * Base case of the command overloads: wraps only the type and error code, with no parameters.
     */
    public static void HubCallback(CSHubType.HubCommandType commandType, int errorCode)
    {
    	HubConstant.callbackListener.onCallback(new CommandCallbackTask(commandType, errorCode));
    }
    
    /**
     * Event counterpart of the command overloads: params and reqObjAddr are kept together, and
     * null params drop both in favour of the type-only overload.
     */
    public static void HubEventCallback(CSHubType.HubEventType eventType, HubParamFactory params, int reqObjAddr)
    {
    	try {
    		if ( null == params )
    			HubConstant.HubEventCallback(eventType);
    		else
    			callbackListener.onCallback(new HubEventCallbackTask(eventType, params, reqObjAddr));
		} catch(UnsatisfiedLinkError e) {
			
		}
    }
    
    /**
     * Event with parameters but no address; a null params value routes to
     * HubEventCallback(eventType).
     */
    public static void HubEventCallback(CSHubType.HubEventType eventType, HubParamFactory params)
    {
		try {
			if ( null == params )
				HubConstant.HubEventCallback(eventType);
			else
				callbackListener.onCallback(new EventParamCallbackTask(eventType, params));
		} catch(UnsatisfiedLinkError e) {
			
		}
    }
    
    /**
     * Base case of the event overloads; as with the other two-argument forms, it has no catch.
     */
    public static void HubEventCallback(CSHubType.HubEventType eventType)
    {
    	HubConstant.callbackListener.onCallback(new EventCallbackTask(eventType));
    }
    
    /**
     * Declared native, so their bodies live in the loaded JNI library; calling any of them before
     * that library is loaded throws UnsatisfiedLinkError.
     */
    static native void callHubCallback(int callback, int errorCode, String[] params, int returnObjAddr);
    static native void callHubCallbackWithParam(int callback, int errorCode, String[] params, int returnObjAddr, int reqObjAddr);
    static native void callHubEventCallback(int eventType, String[] resultString, int resultCount);
    static native void callHubEventCallbackWithParam(int eventType, String[] resultString, int resultCount, int eventObjAddr);
    public static native void callHubAddUserAvatar(String userId, String avaterType, byte[] avatarData);
    public static native String callHubAddUserData(String[] userdatas, int dataCount);
    /**
     * Invoked by HubInitializeJNI after mainActivity has been stored.
     */
    private static native void callCSHubInitialize();
    
    /**
     * Starts the existence check on a new thread and returns 0 at once; the outcome is reported by
     * the task, never by this return value.
     */
    public static int HubCheckGameDataExist(int requestAddr, long gameKey)
	{
        new Thread(new CheckGameDataTask(gameKey, requestAddr)).start();
        
		return 0;
	}

    /**
     * First setup step: the Activity is stored before the native initializer runs, so any later
     * call that relies on mainActivity, including HubInitialize, finds it set.
     */
    public static void HubInitializeJNI(Activity activity)
    {
        HubConstant.mainActivity = activity;

        callCSHubInitialize();
    }

    /**
     * Runs setup only while isHubInit is false and returns 0 in both cases, so repeated calls are
     * harmless until HubUninitialize clears the flag.
     */
    public static int HubInitialize(int gameVersion, int orientation)
    {
        if(!isHubInit)
        {
            // The version travels as a decimal string, so 105 becomes "105".
            String strgameVersion = String.format("%d", gameVersion);
            // An empty map is passed as the extra settings.
            HashMap<String, Object> map = new HashMap<String, Object>();
            CSHubSettings csHubSettings = new CSHubSettings(mainActivity, strgameVersion, APPID, map);
            HubDashboardDelegate hubDashboardDelegate = new HubDashboardDelegate();
            CSHub.initialize(mainActivity, csHubSettings, hubDashboardDelegate);

            // The orientation is stored before the flag is set, so a call that passes the init
            // check afterwards already sees it.
            hubOrientation = getAndroidOrientationWithDisplayOrientation(orientation);

            isHubInit = true;
            
            // Attaching the hub button touches views, which Android allows only on the UI thread,
            // so the runnable is posted there instead of being run inline.
            mainActivity.runOnUiThread(new HubButtonAttachRunnable());
        }

        return 0;
    }

    /**
     * Shuts down shared data, then the internal core, then clears the flag so later guarded calls
     * return -16 until HubInitialize runs again.
     */
    public static int HubUninitialize()
    {
    	RosemarySharedData.unInit();
    	CSHubInternal.uninitialize();
    	
        isHubInit = false;

        return 0;
    }

    // Maps the hub's display rotation value to an Android screen orientation value.
    public static int getAndroidOrientationWithDisplayOrientation(int orientation)
    {
        int ret = 4;

        switch(orientation) {
            case 0:
                ret = 1;
                break;
            case 4:
                ret = 0;
                break;
            default:
                break;
        }

        return ret;
    }

    // Login
    public static int HubLoginEx(int dummyAddr, String cpyNickname, String password, int dummyInt, boolean isNeedDecryption, boolean showLoginUI)
    {
        int ret = 0;

        if(!isHubInit)
        {
            ret = -16;
        }
        else if(CSHubInternal.getInstance().isUserLoggedIn())
        {
            ret = -10;
        }
        else
        {
            AsyncLogin aysncLogin = new AsyncLogin(HubConstant.mainActivity, new WelcomeLoginDelegate(showLoginUI, isNeedDecryption, password, dummyAddr));
            // When isNeedDecryption is true, the password is Base64-decoded and AES-decrypted with
            // the device UDID; if decryption fails, decryptWithUdid returns null and null is sent
            // as the password.
            aysncLogin.request(cpyNickname, isNeedDecryption ? HubConstant.decryptWithUdid(password) : password);
        }
        
        return ret;
    }
    
    public static int HubSetForgotURL(String url)
    {
        return 0;
    }

    // Logout
    public static int HubLogout(int dummyAddr)
    {
        int ret = 0;

    	CSHubInternal.log("hub", "logoutUser");
    	if (!CSHubInternal.getInstance().isUserLoggedIn()) {
            ret = -1;
            
            try
            {
            	CSHubInternal.getInstance().logoutUser();
            	CSHubInternal.log("hub", "logoutUser 1");
            }
            catch (Exception e)
            {
            	CSHubInternal.log("hub", "logoutUser 2");
            }
            finally
            {
            	CSHubInternal.log("hub", "logoutUser 3");
            }
                        
            // This path reports synchronously through the int overload, with dummyAddr as the
            // callback value and -1 as the error code.
            HubCallback(dummyAddr, -1);

            CSHubInternal.log("hub", "logoutUser 4");
    	} else {
            AsyncLogout asyncLogout = new AsyncLogout(mainActivity, new LogoutDelegate(dummyAddr));
            // Returns 0 right after the request starts; LogoutDelegate, created with dummyAddr,
            // handles the result.
            asyncLogout.request();
    	}

        return ret;
    }

    /**
     * Returns -16 both when the hub is not initialized and when useTestServer throws.
     */
    public static int HubUseTestServer()
    {
        int ret = 0;

        if(isHubInit) {
        	try{
        		CSHub.useTestServer();
        	}
        	catch (Exception e) {
                ret = -16;
			}
        } else {
            ret = -16;
        }

        return ret;
    }

    /**
     * Only stores the mapped orientation; no view is updated here.
     */
    public static int HubChangeOrientation(int orientation)
    {
        int ret = 0;
        if(!isHubInit)
        {
            ret = -16;
        }
        else
        {
            hubOrientation = getAndroidOrientationWithDisplayOrientation(orientation);
        }
        return ret;
    }

    /**
     * A logged-in temp user passes the -10 check, because only a non-temp logged-in user is
     * rejected.
     */
    public static int HubShowLogin(boolean showLoginScreen)
    {
    	CSHubInternal.log("hub", "HubShowLogin");
        int ret = 0;

        if(!isHubInit)
        {
            ret = -16;
        }
        else if(CSHub.isUserLoggedIn() &&
        		!CSHubInternal.getInstance().getCurrentUser().isTemp())
        {
            ret = -10;
        }
        else
        {
        	// true posts the join page launcher; false marks forwarding login and opens the
        	// dashboard, both on the UI thread.
        	if(showLoginScreen)
        	{
        		mainActivity.runOnUiThread(new JoinPageLauncherTask());
        	}
        	else
        	{
        		// The flag is set before the runnable is posted, so OpenDashboardTask can already
        		// read it when it runs.
        		HubConstant.isForwardingActivityLogin = true;
              mainActivity.runOnUiThread(new OpenDashboardTask());
        	}
        }

        return ret;
    }
    
    /**
     * Closes the dashboard without checking isHubInit and always returns 0.
     */
    public static int hubHideLogin()
    {
    	Dashboard.close();
        return 0;
    }

    public static boolean hubIsShowLogin()
    {
        return Dashboard.isOpen();
    }

    public static boolean HubIsLogin()
    {
        return (CSHubInternal.getInstance().isUserLoggedIn() == true);
    }

    /**
     * The create event runs on its own thread, so the native caller does not wait for it.
     */
    public static void HubLoginCreate()
    {
    	new Thread(new LoginCreateEventTask()).start();
    }
    
    /**
     * Logout runs synchronously on the calling thread and finishes before the destroy event thread
     * starts.
     */
    public static void HubLoginDestroy()
    {
    	CSHubInternal.getInstance().logoutUser();
    	CSHubInternal.log("hub", "HubLoginDestroy");
    	new Thread(new LoginDestroyEventTask()).start();
    }

    // Hub Button
    private static ImageButton getHubIconButton(int position)
    {
    	return null;
    }

    /**
     * Returns -16 before init; otherwise the show request with its position is posted to the UI
     * thread, and 0 is returned before the icon changes.
     */
    public static int HubShowHubIcon(int position)
    {
        int ret = 0;

        if(!isHubInit)
        {
            ret = -16;
        }
        else
        {
        	mainActivity.runOnUiThread(new HubIconShowTask(position));

        }

        return ret;
    }

    /**
     * The hide request is posted to the UI thread, so HubIsShowHubIcon called right after this may
     * still report the old state.
     */
    public static int HubHideHubIcon()
    {
        int ret = 0;

        if(!isHubInit)
        {
            ret = -16;
        }
        else
        {
        	mainActivity.runOnUiThread(new HubIconHideTask());

        }

        return ret;
    }

    /**
     * Finds the button by resource name in the Activity's current layout; it has no init check and
     * needs that view to exist as an ImageButton, since the result is cast and used without a null
     * check.
     */
    public static boolean HubIsShowHubIcon()
    {
        boolean result = false;

        int identifier = mainActivity.getResources().getIdentifier("com2ushubbutton", "id", mainActivity.getPackageName());
        ImageButton button = (ImageButton)mainActivity.findViewById(identifier);
        int status = button.getVisibility();

        if(status == View.VISIBLE)
        {
            result = true;
        }

        return result;
    }

    public static int HubReleaseAllCachedAvatarImage()
    {
        return 0;
    }

    public static int HubReleaseTabResources()
    {
        return 0;
    }

    /**
     * The device id string must be a decimal number; Long.parseLong throws NumberFormatException
     * otherwise.
     */
    public static long HubGetUniqueDeviceId()
    {
    	return Long.parseLong(CSHubInternal.getInstance().getCurrentUser().did);
    }

    /**
     * Same parsing rule for the user id: a non-numeric uid throws NumberFormatException.
     */
    public static long HubGetUniqueUserId()
    {
    	return Long.parseLong(CSHubInternal.getInstance().getCurrentUser().uid);
    }

    /**
     * Returns the session key as stored on the current user, which can be null if none was set.
     */
    public static String HubGetSessionKey()
    {
        String sessionKey;
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        sessionKey = currentUser.sessionkey;

        return sessionKey;
    }

    /**
     * Returns 0 at once; LastLoginInfoDelegate, given reqObjAddr, handles the response later.
     */
    public static int HubGetLastLoginInformation(int reqObjAddr)
    {
        new AsyncLastLoginInfo(mainActivity, new LastLoginInfoDelegate(reqObjAddr)).request();
        return 0;
    }

    /**
     * Reverse of setJoinTempPassword: Base64-decode, read as UTF-8, then AES-decrypt keyed by the
     * device UDID; any exception, including a null input, gives null.
     */
    static String decryptWithUdid(String encodeString) {
    	String out = null;
    	try {
    		CryptoAES aes = new CryptoAES();
    		String decodeString = new String(Util.decodeBase64( encodeString.getBytes()), "UTF-8");
    		out = aes.decrypt(CSHubInternal.getInstance().getUDID(), decodeString);
    	} catch (Exception e) { }
    	
    	return out;
    }

    /**
     * Same checks and return codes as HubLoginEx, but the password is sent as given and
     * JoinTempPasswordLoginDelegate receives the result with reqObjAddr.
     */
    public static int HubLogin(int reqObjAddr, String cpyNickname, String tempPwd)
    {
        int ret = 0;

        if(!isHubInit)
        {
            ret = -16;
        }
        else if(CSHubInternal.getInstance().isUserLoggedIn())
        {
            ret = -10;
        }
        else
        {
            AsyncLogin aysncLogin = new AsyncLogin(HubConstant.mainActivity, new JoinTempPasswordLoginDelegate(tempPwd, reqObjAddr));
            aysncLogin.request(cpyNickname, tempPwd);
        }

        return ret;
    }

    /**
     * Side effect: the email is also stored as CSHub's last login ID before it is returned.
     */
    public static String HubGetLastLoginEmailAddress()
    {
        CSHub.setLastLoginID(lastLoginInfo.email);

        return lastLoginInfo.email;
    }

    /**
     * Stores the nickname as the last login ID, so whichever of these two getters runs last
     * decides the stored value.
     */
    public static String HubGetLastLoginUsername()
    {
        CSHub.setLastLoginID(lastLoginInfo.nickname);

        return lastLoginInfo.nickname;
    }

    public static String HubGetUsername()
    {
        return CSHubInternal.getInstance().getCurrentUser().nickname;
    }

    public static String HubGetEmailAddress()
    {
        return CSHubInternal.getInstance().getCurrentUser().email;
    }

    /**
     * Returns the stored encrypted, Base64 form; getJoinTempPassword returns the decrypted value
     * instead.
     */
    public static String HubGetPassword()
    {
        return tempPassword;
    }
    
    /**
     * Gives the upper bound for the index passed to HubGetGameDataUploadInfo and
     * HubGetGameDataUploadInfoEx.
     */
    public static int HubGetGameDataSize()
    {
        return gameDataManager.gameDataList.size();
    }

    public static String HubGetComment()
    {
        String result = null;
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        result = currentUser.comment;
        return result;
    }

    public static String HubGetPhonenumber()
    {
        String result = null;

        result = CSHubInternal.getInstance().getCurrentUser().phonenumber;

        return result;
    }

    /**
     * Only the Alpha2 type name fills the result; the Alpha3 and Numeric names and any unknown
     * name return null, and a null argument throws.
     */
    public static String HubGetCountryCode(String strCodeType)
    {
        String result = null;
    
        if (strCodeType.equals(CSHubType.CountryCodeType.CountryCodeType_ISO3166_1_Alpha2.name())) {
        	result = CSHubInternal.getInstance().getCurrentUser().countryCode;
        } else if (strCodeType.equals(CSHubType.CountryCodeType.CountryCodeType_ISO3166_1_Alpha3.name())) {
        	
        } else if (strCodeType.equals(CSHubType.CountryCodeType.CountryCodeType_ISO3166_1_Numeric.name())) {
        	
        }
    
        return result;
    }

    public static String HubGetCountryName()
    {
        String result = null;

        result = CSHubInternal.getInstance().getCurrentUser().countryName;

        return result;
    }

    /**
     * Maps the codes M, F and U to type names; any other code, such as X, returns null, and a null
     * gender throws.
     */
    public static String HubGetGender()
    {
        String result = null;
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        if(currentUser.gender.equals("M"))
        {
            result = CSHubType.HubUserGenderType.HubUserGenderType_Male.name();
        }
        else if(currentUser.gender.equals("F"))
        {
            result = CSHubType.HubUserGenderType.HubUserGenderType_Female.name();
        }
        else if(currentUser.gender.equals("U"))
        {
            result = CSHubType.HubUserGenderType.HubUserGenderType_Unknown.name();
        }

        return result;
    }

    public static String HubGetBloodtype()
    {
        String result = null;
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        // Null and U both map to Unknown; a code outside A, B, AB and O, such as C, returns null.
        if(currentUser.bloodtype != null && !currentUser.bloodtype.equals("U"))
        {
            if(currentUser.bloodtype.equals("A"))
            {
                result = CSHubType.HubUserBloodType.HubUserBloodType_A.name();
            }
            else if(currentUser.bloodtype.equals("B"))
            {
                result = CSHubType.HubUserBloodType.HubUserBloodType_B.name();
            }
            else if(currentUser.bloodtype.equals("AB"))
            {
                result = CSHubType.HubUserBloodType.HubUserBloodType_AB.name();
            }
            else if(currentUser.bloodtype.equals("O"))
            {
                result = CSHubType.HubUserBloodType.HubUserBloodType_O.name();
            }
        }
        else
        {
            result = CSHubType.HubUserBloodType.HubUserBloodType_Unknown.name();
        }

        return result;
    }

    public static String HubGetAccessLevelType()
    {
        String result = null;
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        // A null or "0" level maps to Everyone, "1" to FriendsOnly and "2" to OnlyMe; any other
        // value, such as "3", returns null.
        if(currentUser.auth == null || currentUser.auth.equals("0"))
        {
            result = CSHubType.HubAccessLevelType.HubAccessLevelType_Everyone.name();
        }
        else if(currentUser.auth.equals("1"))
        {
            result = CSHubType.HubAccessLevelType.HubAccessLevelType_FriendsOnly.name();
        }
        else if(currentUser.auth.equals("2"))
        {
            result = CSHubType.HubAccessLevelType.HubAccessLevelType_OnlyMe.name();
        }

        return result;
    }

    /**
     * Returns -24 when no user is logged in; otherwise the numeric id goes to the profile page
     * runnable on the UI thread.
     */
    public static int HubShowUserProfile(long cpyNickname)
    {
        int ret = 0;

        if(!isHubInit)
        {
            ret = -16;
        }
        else if(!CSHub.isUserLoggedIn())
        {
            ret = -24;
        }
        else
        {
            mainActivity.runOnUiThread(new ProfilePageTask(cpyNickname));
        }

        return ret;
    }

    public static String HubGetDefaultLanguage()
    {
        return "KR";
    }
    
    public static int HubSetDefaultLanguage(String languageString)
    {
        return 0;
    }
    
    public static String HubGetErrorMessage()
    {
        return "error msg.";
    }

    /**
     * Builds the lang query value from the API country code: it is uppercased, converted from a
     * three-letter to a two-letter code, then lowercased.
     */
    public static String HubGetForgotURL()
    {
    	CountryFlag countryFlag = CountryFlag.getInstance();
    	
    	String country = CSHubInternal.getInstance().getSettings().
    		apiCountryCode.toUpperCase();
    	
    	String country2 = countryFlag.getCountry3CodeToCountry2Code(country).
    		toLowerCase();
    	
    	// Only kr is rewritten, to ko; any other two-letter code, such as us, passes through
    	// unchanged.
    	country2 = country2.equals("kr") ? "ko" : country2;
    	 
    	String forgotURL = "https://m.member.example/" + "redirectinputuserinfo.c2s?lang=" + country2;
    	
    	CSHubInternal.log("hub", "HubGetForgotURL : " + country + " -> " + forgotURL); 
    	return forgotURL;
    }
    
    /**
     * Encodes the current user's flag bitmap in the requested format; the URL and Wrapper types
     * return null, and PNG is lossless, so its quality value of 100 has no effect.
     */
    public static byte[] HubGetCountryFlag(String strImgType)
    {
        byte[] result = null;

        CSHubInternal.log("hub", "HubGetCountryFlag : " + strImgType);

    	CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
    	
    	CSHubType.HubImageType imgType = CSHubType.getImageTypeByString(strImgType);
    	
    	if (imgType.equals(CSHubType.HubImageType.HubImageType_URL))
    	{
    		
    	}
    	else if (imgType == CSHubType.HubImageType.HubImageType_Jpeg)
    	{
    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
    		user.bmp_flag.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    		result = stream.toByteArray();
    		 try {
    			stream.close();
    		}catch (IOException e){}
    	}
    	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Png))
    	{
    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
    		user.bmp_flag.compress(Bitmap.CompressFormat.PNG, 100, stream);
    		result = stream.toByteArray();
    		 try {
    			stream.close();
    		}catch (IOException e){}
    	}
    	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Native))
    	{
    		// Native type uses Util's raw bitmap conversion instead of a compressed format.
    		result = Util.getByteArrFromBitmap(user.bmp_flag);
    	}
    	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Wrapper))
    	{
    		
    	}

        return result;
    }

    /**
     * Same format dispatch as HubGetCountryFlag, but for any two-letter code; the drawable is used
     * without a null check, so an unknown code throws in the JPEG, PNG and Native branches.
     */
    public static byte[] HubGetCountryFlagByCode(String strImgType, String strCountryCode)
    {
        byte[] result = null;

        CSHubInternal.log("hub", "HubGetCountryFlagByCode : " + strImgType + "/" + strCountryCode);

		BitmapDrawable flagDrawable = CountryFlag.getInstance().
			getDrawableWithCountry2Code(strCountryCode);
    	
    	CSHubType.HubImageType imgType = CSHubType.getImageTypeByString(strImgType);
    	
    	if (imgType.equals(CSHubType.HubImageType.HubImageType_URL))
    	{
    		
    	}
    	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Jpeg))
    	{
    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
    		flagDrawable.getBitmap().
    			compress(Bitmap.CompressFormat.JPEG, 100, stream);
    		result = stream.toByteArray();
    		
    		try {
    			stream.close();
    		}catch (Exception e){}
    	}
    	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Png))
    	{
    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
    		flagDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
    		result = stream.toByteArray();
    		 try {
    			stream.close();
    		}catch (Exception e){}
    	}
    	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Native))
    	{
    		result = Util.getByteArrFromBitmap(flagDrawable.getBitmap());
    	}
    	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Wrapper))
    	{
    		
    	}

        return result;
    }
    
    /**
     * Returns current-user avatar data in the requested format; for the URL type, the stored
     * avatar string's bytes in the platform default charset are returned instead of image data.
     */
    public static byte[] HubGetAvatar(String strAvatarType, String strImgType)
    {
        byte[] ret = null;
        
    	CSHubType.HubUserAvatarType avatarType = CSHubType.getAvatarTypeByString(strAvatarType);
    	CSHubType.HubImageType imgType = CSHubType.getImageTypeByString(strImgType);
    	
		avatarType = CSHubType.HubUserAvatarType.HubUserAvatarType_Public;

        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        
        CSHubInternal.log("HubGetAvatar", currentUser.privavatar + "/" + currentUser.pubavatar);
        
        if (avatarType.equals(CSHubType.HubUserAvatarType.HubUserAvatarType_Private))
    	{
    		if (imgType.equals(CSHubType.HubImageType.HubImageType_Jpeg))
        	{
        		ByteArrayOutputStream stream = new ByteArrayOutputStream();
        		currentUser.getPriavatarBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
             ret = stream.toByteArray();
             try {
             	stream.close();
     		}catch (IOException e){}
        	}
        	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Native))
        	{
                ret = Util.getByteArrFromBitmap(currentUser.getPriavatarBitmap());
        	} else if (imgType.equals(CSHubType.HubImageType.HubImageType_Png))
        	{
        		ByteArrayOutputStream stream = new ByteArrayOutputStream();
        		currentUser.getPriavatarBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
             ret = stream.toByteArray();
             try {
             	stream.close();
     		}catch (IOException e){}
        	}
        	else if (imgType.equals(CSHubType.HubImageType.HubImageType_URL))
        	{
        		ret = currentUser.privavatar.getBytes();
        	}
        	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Wrapper))
        	{
        		
        	}
    	} else if (avatarType.equals(CSHubType.HubUserAvatarType.HubUserAvatarType_Public)) {
        	// JPEG and PNG recompress the public avatar bitmap at quality 100; Native uses Util's
        	// raw conversion, and Wrapper returns null.
        	if (imgType.equals(CSHubType.HubImageType.HubImageType_Jpeg))
        	{
        		ByteArrayOutputStream stream = new ByteArrayOutputStream();
        		currentUser.getPubavatarBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
             ret = stream.toByteArray();
             try {
             	stream.close();
     		}catch (IOException e){}
        	}
        	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Native))
        	{
                ret = Util.getByteArrFromBitmap(currentUser.getPubavatarBitmap());
        	} else if (imgType.equals(CSHubType.HubImageType.HubImageType_Png))
        	{
        		ByteArrayOutputStream stream = new ByteArrayOutputStream();
        		currentUser.getPubavatarBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
             ret = stream.toByteArray();
             try {
             	stream.close();
     		}catch (IOException e){}
        	}
        	else if (imgType.equals(CSHubType.HubImageType.HubImageType_URL))
        	{
        		ret = currentUser.pubavatar.getBytes();
        	}
        	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Wrapper))
        	{
        		
        	}
     }

        return ret;
    }
    
    /**
     * Output layout: the first element is the user count as a decimal string, followed by one
     * nested factory per user with eleven fields in a fixed order from uid to privavatar, which
     * native readers must follow; an unknown type returns null.
     */
    public static String[] createUserList(String strType) {
        String[] ret = null;
        
        if(strType.equals("AllFriends"))
        {
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            FriendsManager fm = currentUser.getFriendsManager();

            ArrayList<User> gameFriendlist = fm.getFriendsOfGame();
            ArrayList<User> otherFriendlist = fm.getFriendsOfOther();

            HubParamFactory parameterFactory = new HubParamFactory();
            // The count is the sum of both lists, so 3 game friends and 2 other friends give "5";
            // game friends are added before other friends.
            parameterFactory.AddParam(String.valueOf(gameFriendlist.size() + otherFriendlist.size()));
            
            for(int i = 0; i < gameFriendlist.size(); i++) {
                HubParamFactory param = new HubParamFactory();
                param.AddParam(gameFriendlist.get(i).uid);
                param.AddParam(gameFriendlist.get(i).nickname);
                param.AddParam(gameFriendlist.get(i).comment);
                param.AddParam(gameFriendlist.get(i).status);
                param.AddParam(gameFriendlist.get(i).gender);
                param.AddParam(gameFriendlist.get(i).bloodtype);
                param.AddParam(gameFriendlist.get(i).friendtype);
                param.AddParam(gameFriendlist.get(i).countryCode);
                param.AddParam(gameFriendlist.get(i).countryName);
                param.AddParam(gameFriendlist.get(i).pubavatar);
                param.AddParam(gameFriendlist.get(i).privavatar);

                parameterFactory.AddParam(param);
            }
            
            for(int i = 0; i < otherFriendlist.size(); i++) {
                HubParamFactory param = new HubParamFactory();
                param.AddParam(otherFriendlist.get(i).uid);
                param.AddParam(otherFriendlist.get(i).nickname);
                param.AddParam(otherFriendlist.get(i).comment);
                param.AddParam(otherFriendlist.get(i).status);
                param.AddParam(otherFriendlist.get(i).gender);
                param.AddParam(otherFriendlist.get(i).bloodtype);
                param.AddParam(otherFriendlist.get(i).friendtype);
                param.AddParam(otherFriendlist.get(i).countryCode);
                param.AddParam(otherFriendlist.get(i).countryName);
                param.AddParam(otherFriendlist.get(i).pubavatar);
                param.AddParam(otherFriendlist.get(i).privavatar);

                parameterFactory.AddParam(param);
            }

            ret = parameterFactory.GetData();
        }
        else if(strType.equals("GameFriends"))
        {
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            FriendsManager fm = currentUser.getFriendsManager();

            ArrayList<User> gameFriendlist = fm.getFriendsOfGame();

            HubParamFactory parameterFactory = new HubParamFactory();
            parameterFactory.AddParam(String.valueOf(gameFriendlist.size()));
            for(int i = 0; i < gameFriendlist.size(); i++)
            {
                HubParamFactory param = new HubParamFactory();
                param.AddParam(gameFriendlist.get(i).uid);
                param.AddParam(gameFriendlist.get(i).nickname);
                param.AddParam(gameFriendlist.get(i).comment);
                param.AddParam(gameFriendlist.get(i).status);
                param.AddParam(gameFriendlist.get(i).gender);
                param.AddParam(gameFriendlist.get(i).bloodtype);
                param.AddParam(gameFriendlist.get(i).friendtype);
                param.AddParam(gameFriendlist.get(i).countryCode);
                param.AddParam(gameFriendlist.get(i).countryName);
                param.AddParam(gameFriendlist.get(i).pubavatar);
                param.AddParam(gameFriendlist.get(i).privavatar);

                parameterFactory.AddParam(param);
            }

            ret = parameterFactory.GetData();
        }
        else if(strType.equals("OtherFriends"))
        {
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            FriendsManager fm = currentUser.getFriendsManager();

            ArrayList<User> otherFriendlist = fm.getFriendsOfOther();

            HubParamFactory parameterFactory = new HubParamFactory();
            parameterFactory.AddParam(String.valueOf(otherFriendlist.size()));
            for(int i = 0; i < otherFriendlist.size(); i++)
            {
                HubParamFactory param = new HubParamFactory();
                param.AddParam(otherFriendlist.get(i).uid);
                param.AddParam(otherFriendlist.get(i).nickname);
                param.AddParam(otherFriendlist.get(i).comment);
                param.AddParam(otherFriendlist.get(i).status);
                param.AddParam(otherFriendlist.get(i).gender);
                param.AddParam(otherFriendlist.get(i).bloodtype);
                param.AddParam(otherFriendlist.get(i).friendtype);
                param.AddParam(otherFriendlist.get(i).countryCode);
                param.AddParam(otherFriendlist.get(i).countryName);
                param.AddParam(otherFriendlist.get(i).pubavatar);
                param.AddParam(otherFriendlist.get(i).privavatar);

                parameterFactory.AddParam(param);
            }

            ret = parameterFactory.GetData();
        }
        else if(strType.equals("ReqByMe"))
        {
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            FriendsManager fm = currentUser.getFriendsManager();

            // ReqByMe reads getFriendsOfRequestToYou.
            ArrayList<User> reqByMelist = fm.getFriendsOfRequestToYou();

            HubParamFactory parameterFactory = new HubParamFactory();
            parameterFactory.AddParam(String.valueOf(reqByMelist.size()));
            for(int i = 0; i < reqByMelist.size(); i++)
            {
                HubParamFactory param = new HubParamFactory();
                param.AddParam(reqByMelist.get(i).uid);
                param.AddParam(reqByMelist.get(i).nickname);
                param.AddParam(reqByMelist.get(i).comment);
                param.AddParam(reqByMelist.get(i).status);
                param.AddParam(reqByMelist.get(i).gender);
                param.AddParam(reqByMelist.get(i).bloodtype);
                param.AddParam(reqByMelist.get(i).friendtype);
                param.AddParam(reqByMelist.get(i).countryCode);
                param.AddParam(reqByMelist.get(i).countryName);
                param.AddParam(reqByMelist.get(i).pubavatar);
                param.AddParam(reqByMelist.get(i).privavatar);

                parameterFactory.AddParam(param);
            }

            ret = parameterFactory.GetData();
        }
        else if(strType.equals("ReqFromOther"))
        {
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            FriendsManager fm = currentUser.getFriendsManager();

            // ReqFromOther reads getFriendsOfRequestToMe.
            ArrayList<User> reqFromOtherlist = fm.getFriendsOfRequestToMe();

            HubParamFactory parameterFactory = new HubParamFactory();
            parameterFactory.AddParam(String.valueOf(reqFromOtherlist.size()));
            for(int i = 0; i < reqFromOtherlist.size(); i++)
            {
                HubParamFactory param = new HubParamFactory();
                param.AddParam(reqFromOtherlist.get(i).uid);
                param.AddParam(reqFromOtherlist.get(i).nickname);
                param.AddParam(reqFromOtherlist.get(i).comment);
                param.AddParam(reqFromOtherlist.get(i).status);
                param.AddParam(reqFromOtherlist.get(i).gender);
                param.AddParam(reqFromOtherlist.get(i).bloodtype);
                param.AddParam(reqFromOtherlist.get(i).friendtype);
                param.AddParam(reqFromOtherlist.get(i).countryCode);
                param.AddParam(reqFromOtherlist.get(i).countryName);
                param.AddParam(reqFromOtherlist.get(i).pubavatar);
                param.AddParam(reqFromOtherlist.get(i).privavatar);

                parameterFactory.AddParam(param);
            }

            ret = parameterFactory.GetData();
        }
        else if (strType.equals("SearchedUsers")) {
            HubParamFactory parameterFactory = new HubParamFactory();
            parameterFactory.AddParam(String.valueOf(searchedUsers.size()));
            for(int i = 0; i < searchedUsers.size(); i++)
            {
                HubParamFactory param = new HubParamFactory();
                param.AddParam(searchedUsers.get(i).uid);
                param.AddParam(searchedUsers.get(i).nickname);
                param.AddParam(searchedUsers.get(i).comment);
                param.AddParam(searchedUsers.get(i).status);
                param.AddParam(searchedUsers.get(i).gender);
                param.AddParam(searchedUsers.get(i).bloodtype);
                param.AddParam(searchedUsers.get(i).friendtype);
                param.AddParam(searchedUsers.get(i).countryCode);
                param.AddParam(searchedUsers.get(i).countryName);
                param.AddParam(searchedUsers.get(i).pubavatar);
                param.AddParam(searchedUsers.get(i).privavatar);

                parameterFactory.AddParam(param);
            }

            ret = parameterFactory.GetData();
        }
        
        return ret;
    }
    
    /**
     * Builds and sends one message to the opponent; it returns 0 whatever the send outcome, which
     * arrives through DMWriteCallback.
     */
    public static int DMWrite(String opponentUid, String msgContext, byte[] timestamp)
    {
        int ret = 0;
        
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        DirectMessage directMessage = new DirectMessage();

        directMessage.setOpponentUserUid(opponentUid);
        directMessage.setMsgContext(msgContext);

        // A pending game item takes precedence, so an invite set at the same time is discarded by
        // the clearing that follows.
        if (gameItem != null) {
        	directMessage.setHubgameitem(gameItem);
        } else if (gameInvite != null ){
        	directMessage.setHubgameinvite(gameInvite);
        }

    	// Clearing here makes each pending attachment apply to one message only.
    	gameItem = null;
    	gameInvite = null;

        // A non-empty array is decoded as a bitmap and attached; an empty array sends no image,
        // and a null array throws.
        if ( timestamp.length > 0 ) {
            Attachment attachment = new Attachment();
            attachment.setImg(Util.getBitmapFromByteArr(timestamp));
            directMessage.setAttachment(attachment);
        }
        
        AsyncDMWrite asyncDMWrite = new AsyncDMWrite(mainActivity, new DMWriteCallback());
        asyncDMWrite.request(currentUser, directMessage, false);

    	gameItem = null;
    	gameInvite = null;
        
        return ret;
    }
    
    /**
     * Converts the tab and read-type strings to enums, starts the read and returns 0; the results
     * arrive through DMReadCallback.
     */
    public static int DMRead(boolean isMessageCenterMain, String tabType, String readType, String datetime)
    {
        int ret = 0;
        
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        CSHubType.HubDMReadReadTargetType dmReadType = CSHubType.HubDMReadReadTargetType.getEnumByCString(tabType);
        
        CSHubType.HubDMReadReadType fromType = CSHubType.HubDMReadReadType.getEnumByCString(readType);

        AsyncDMRead asyncDMRead = new AsyncDMRead(mainActivity, new DMReadCallback());
        asyncDMRead.request(currentUser, isMessageCenterMain, dmReadType, fromType, datetime);
        
        return ret;
    }
    
    public static int DMReadConfirm(String param, String error)
    {
    	return 0;
    }

    /**
     * Must be called before DMWrite for the item to be attached; if varJSON fails to parse with a
     * JSONException, the item is kept without its variable data.
     */
    public static void DMWriteSetGameItem(String appid, String itemname, String itemdesc, boolean canBuy,
            String imgurl, String varJSON, String expire)
    {
    	gameItem = new GameItemDM();
    	gameItem.setItemappid(appid);
    	gameItem.setItemname(itemname);
    	gameItem.setItemdesc(itemdesc);
    	gameItem.setPaidItem(canBuy);
    	gameItem.setItemimgurl(imgurl);

		try {
			JSONObject varObj = new JSONObject(varJSON);
	        gameItem.setItemvar(varObj);
		} catch (JSONException e) {
		}

    	gameItem.setExpiredate(expire);
    }

    /**
     * Sets the pending invite for the next DMWrite; any exception while parsing varJSON leaves the
     * invite variable unset, but the later fields are still filled.
     */
    public static void DMWriteSetGameInvite(String appid, String imgurl, String inviteMsg,
            String varJSON, String downURL, String appURL, boolean showInvited)
    {
    	gameInvite = new GameInviteDM();
    	gameInvite.setGameappid(appid);
    	gameInvite.setInviteiconurl(imgurl);
    	gameInvite.setInvitemsg(inviteMsg);

		try {
			JSONObject varObj = new JSONObject(varJSON);

			gameInvite.setInvitevar(varObj);
		} catch (Exception e) {
		}

    	gameInvite.setDownloadurl(downURL);
    	gameInvite.setAppurl(appURL);
    	gameInvite.setWasAccepted(showInvited);
    }
    
    /**
     * Sends one user in the same eleven-field order as createUserList entries and returns the
     * string from the native side.
     */
    public static String HubAddToUserPool(User user)
    {
        HubParamFactory params = new HubParamFactory();
        params.AddParam(user.uid);
        params.AddParam(user.nickname);
        params.AddParam(user.comment);
        params.AddParam(user.status);
        params.AddParam(user.gender);
        params.AddParam(user.bloodtype);
        params.AddParam(user.friendtype);
        params.AddParam(user.countryCode);
        params.AddParam(user.countryName);
        params.AddParam(user.pubavatar);
        params.AddParam(user.privavatar);

        return callHubAddUserData(params.GetData(), params.GetDataCount());
    }
    
    public static Object HubGetGameData()
    {
        return gameDataManager.getGameData();
    }
    
    /**
     * Decodes the input bytes into a bitmap, then re-encodes it in the format named by psd; the
     * URL and Wrapper types return null.
     */
    public static byte[] HubGetUserAvatarData(byte[] param, String psd, String contentType)
    {
    	byte[] result = null;
 
	   	CSHubType.HubImageType imgType = CSHubType.getImageTypeByString(psd);
	   	
	   	Bitmap bitmap = Util.getBitmapFromByteArr(param);
	   	
	   	if (imgType.equals(CSHubType.HubImageType.HubImageType_URL))
	   	{

	   	}
	   	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Jpeg))
	   	{
	   		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	   		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	   		result = stream.toByteArray();
	   		 try {
	   			stream.close();
	   		}catch (Exception e){}
	   	}
	   	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Png))
	   	{
	   		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	   		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	   		result = stream.toByteArray();
	   		 try {
	   			stream.close();
	   		}catch (Exception e){}
	   	}
	   	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Native))
	   	{
	   		result = Util.getByteArrFromBitmap(bitmap);
	   	}
	   	else if (imgType.equals(CSHubType.HubImageType.HubImageType_Wrapper))
	   	{

	   	}

    	return result;
    }
    
    /**
     * Returns a copy of game data entry i whose date is reformatted for a locale and time zone; a
     * locale string not exactly five characters long returns null.
     */
    public static Object HubGetGameDataUploadInfoEx(int i, String cpyNickname, String langISO3166Code, String dateTimeFormat)
    {
        TimeZone tz = null;
        String srcString = null;
        String lang = null;
        String country = null;
        Locale loc = null;
        SimpleDateFormat format = null;
        
        GameData dataEx = null;
        
        // Example: "ko_KR" gives language "ko" from characters 0 and 1 and country "KR" from
        // characters 3 and 4; character 2 is ignored.
        if(cpyNickname.length() != 5)
        {
            dataEx = null;
            return dataEx;
        }
        
        // An unknown zone ID makes TimeZone.getTimeZone return GMT rather than fail.
        tz = TimeZone.getTimeZone(langISO3166Code);
        lang = cpyNickname.substring(0, 2);
        country = cpyNickname.substring(3, 5);
        loc = new Locale(lang, country);
        
        // A null or invalid pattern falls back to yyyy-MM-dd HH:mm:ss in the same locale.
        try
        {
            format = new SimpleDateFormat(dateTimeFormat, loc);
        }
        catch(NullPointerException e)
        {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);
        }
        catch(IllegalArgumentException e)
        {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);
        }

        format.setTimeZone(tz);
        
        // i must be a valid index into gameDataList, or get throws IndexOutOfBoundsException.
        GameData temp = gameDataManager.gameDataList.get(i);
        
        // Fixed character positions expect the stored date in the layout yyyy-MM-dd HH:mm:ss; a
        // shorter or differently laid-out string throws.
        int iStartYear   = Integer.parseInt(temp.date.substring(0, 4));
	    int iStartMonth  = Integer.parseInt(temp.date.substring(5, 7));
        int iStartDay    = Integer.parseInt(temp.date.substring(8, 10));
        int iStartHour   = Integer.parseInt(temp.date.substring(11, 13));
        int iStartMinute = Integer.parseInt(temp.date.substring(14, 16));
        int iStartSecond = Integer.parseInt(temp.date.substring(17, 19));
        
        // Calendar months are zero-based, so a stored month of "03" becomes 2; the calendar is
        // built in the default zone.
        GregorianCalendar gc = new GregorianCalendar(iStartYear, (iStartMonth - 1), iStartDay, iStartHour, iStartMinute, iStartSecond);
        
        // The default zone's offset at the current instant is added; an offset of 9 hours adds
        // 32,400,000 ms before the value is formatted in tz.
        long l = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
        long offset = TimeZone.getDefault().getOffset(l);
        
        Date dt = new Date(gc.getTimeInMillis() + offset);
        srcString = format.format(dt);
        
        // Keeps the entry id and replaces only the date with the formatted string.
        dataEx = new GameData(temp.id, srcString);
        
        return dataEx;
    }

    public static Object HubGetGameDataUploadInfo(int i)
    {
        return gameDataManager.gameDataList.get(i);
    }

    /**
     * Starts the download on a new thread and returns 0 before it finishes; AvatarDownloadTask
     * gets all arguments and reports its result itself.
     */
    public static int HubDownloadUserAvatar(String cpyNickname, String psd, String contentType, String addr, int reqObjAddr)
    {
        int ret = 0;
        
    	new Thread(new AvatarDownloadTask(psd, cpyNickname, contentType, addr, reqObjAddr)).start();
        
        return ret;
    }

    /**
     * The refresh runs on a background thread and returns 0 at once; the task reports back with
     * reqObjAddr.
     */
    public static int HubRefreshSessionKey(int reqObjAddr)
    {
    	new Thread(new SessionKeyRefreshTask(reqObjAddr)).start();
        
    	return 0;
    }

    /**
     * The download and upload methods below follow the same pattern: each starts its task on a new
     * thread and returns 0 before any network work ends.
     */
    public static int HubDownloadGameData(int reqObjAddr, long gameKey, String callback)
    {
    	new Thread(new DownloadGameDataTask(gameKey, callback, reqObjAddr)).start();
        
        return 0;
    }

    public static int HubDownloadCompleteGameData(int reqObjAddr, long gameKey, String callback)
    {
    	new Thread(new DownloadCompleteGameDataTask(gameKey, callback, reqObjAddr)).start();
        
        return 0;
    }

    public static int HubUploadGameData(int reqObjAddr, long gameKey, boolean hasKey, String callback, byte[] hasData, int hasDataSize)
    {	
		// The data array is handed to the task as given.
		new Thread(new UploadGameDataTask(gameKey, hasKey, callback, hasData, reqObjAddr)).start();
		
        return 0;
    }
    
    public static int HubUploadCompleteGameData(int reqObjAddr, long gameKey, String callback)
    {	
		new Thread(new UploadCompleteGameDataTask(gameKey, callback, reqObjAddr)).start();

        return 0;
    }
    
    public static int HubSetReleaseGameTabWhenMainClosed()
    {
    	return 0;
    }
    
    /**
     * Extracts every archive entry into the process's current working directory; returns 0 only
     * after all entries are written and -1 on any exception.
     */
    public static int HubUnCompressData(String path, String file, String password)
    {
        ZipInputStream zis = null;
        FileInputStream fis;
        String file_path = null;

        int ret = -1;

        try
        {
            // A null or empty third argument makes the archive path "./" plus file; otherwise that
            // argument is used as the directory in front of file.
            if(password == null || password.length() == 0)
            {
                file_path = "./" + file;
            }
            else
            {
                file_path = password + "/" + file;
            }
            
            fis = new FileInputStream(file_path);
            CheckedInputStream checksum = new CheckedInputStream( fis, new Adler32());
            zis = new ZipInputStream( new BufferedInputStream(checksum));

            // A trailing separator is added so the prefix check cannot match a sibling directory,
            // for example /data/app2 against base /data/app.
            File baseDir = new File(".").getCanonicalFile();
            String basePath = baseDir.getPath();
            if (!basePath.endsWith(File.separator))
            {
                basePath = basePath + File.separator;
            }

            ZipEntry entry;
	        while( (entry = zis.getNextEntry()) != null )
	        {
	            int size;
	            byte[] buffer = new byte[2048];
	            
	            // The canonical path resolves segments such as "..", so an entry like ../x lands
	            // outside the base and triggers the IOException, giving -1; entries written before
	            // that remain on disk.
	            File outFile = new File(baseDir, entry.getName()).getCanonicalFile();
	            if (!outFile.getPath().startsWith(basePath))
	            {
	                throw new IOException("Entry is outside of the target dir: " + entry.getName());
	            }
	            
	            FileOutputStream fos = new FileOutputStream(outFile);
	            BufferedOutputStream dest = new BufferedOutputStream(fos, buffer.length);
	
	            // Copies in 2048-byte chunks until read returns -1 at the end of the current
	            // entry.
	            while ((size = zis.read(buffer, 0, buffer.length)) != -1)
	            {
	                dest.write(buffer, 0, size);
	            }
	            
	            dest.flush();
	            dest.close();
	        }
	
	        zis.close();

	        ret = 0;
        }
        catch(Exception e)
        {
        }

        return ret;
    }
    
    /**
     * Starts the check and returns 0; VerifyPasswordCallback, given requestAddr, handles the
     * result.
     */
    private static int verifyUserPassword(String nickname, int requestAddr)
	{
		AsyncVerifyUserIDPasswd asyncVerifyUserIDPasswd = new AsyncVerifyUserIDPasswd(mainActivity, new VerifyPasswordCallback(requestAddr));
		asyncVerifyUserIDPasswd.request(nickname);
		
		return 0;
	}

	/**
	 * Same -16 and -10 checks as the other logins; the numeric arguments are sent as decimal
	 * strings, and the result arrives through SessionKeyLoginDelegate.
	 */
	public static int HubLoginWithSessionKey(int requestAddr, long cpyNickname, long uid, String sessionKey)
	{
		int ret = 0;

        if(!isHubInit)
        {
            ret = -16;
        }
        else if(CSHubInternal.getInstance().isUserLoggedIn())
        {
            ret = -10;
        }
        else
        {
        	mainActivity.getResources().getIdentifier("com2ushubbutton", "id", mainActivity.getPackageName());
        	AsyncSessionKeyLogin asyncSessionKeyLogin = new AsyncSessionKeyLogin(mainActivity, new SessionKeyLoginDelegate(requestAddr));
        	asyncSessionKeyLogin.request(new String(String.valueOf(cpyNickname)), new String(String.valueOf(uid)), new String(sessionKey));
        }
		

        return ret;
	}
	
	/**
	 * Returns -9 for an empty uid array after the init and login checks; a null array throws at
	 * the length check.
	 */
	public static int GetUserBasicProfiles(String[] uids)
	{
		int ret = 0;
		
		if (!isHubInit)
			ret = -16;
		else if (!CSHubInternal.getInstance().isUserLoggedIn())
			ret = -24;
		else if (uids.length <= 0)
			ret = -9;
		
		else
		{
			CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
			AsyncAccountSearchUid asyncSearchUid = new AsyncAccountSearchUid(mainActivity, new AccountSearchUidCallback());
			asyncSearchUid.request(currentUser, uids);
		}
		
		return ret;
	}
	
	/**
	 * Has no init or login check and returns 0; results arrive through FriendSearchCallback.
	 */
	public static int searchFriends(String cpyNickname)
	{
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		AsyncFriendSearch asynSearch = new AsyncFriendSearch(mainActivity, new FriendSearchCallback());
		asynSearch.request(currentUser, cpyNickname, RosemaryType.RequestFrom.HubSearch);
		
		return 0;
	}
    
	/**
	 * After the init and login checks, the friend list refresh runs on a background thread and 0
	 * is returned at once.
	 */
	public static int getFriendRequestList()
	{
		int ret = 0;
		
		if (!isHubInit)
			ret = -16;
		else if(!CSHubInternal.getInstance().isUserLoggedIn())
			ret = -24;
			
		else
		{
			new Thread(new FriendListRefresher()).start();
		}
		
		return ret;
	}
	
    /**
     * Looks in the cached friends first: a known user is served by a local thread task, and only
     * an unknown uid triggers a network profile request.
     */
    public static int getUserProfile(long cpyNickname, int requestAddr)
    {
    	int ret = 0;
    	
    	if (!isHubInit)
			ret = -16;
		else if(!CSHubInternal.getInstance().isUserLoggedIn())
			ret = -24;
		
		else
		{
			String uid = String.valueOf(cpyNickname);
			CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
	        FriendsManager friendsManager = currentUser.getFriendsManager();
            User user = friendsManager.findUserByUID(uid);
			
            if(user != null) {
            	new Thread(new UserProfileTask(user, requestAddr)).start();
            } else {
        	    AsyncFriendProfile asynFriendProfile = new AsyncFriendProfile(mainActivity, new UserProfileCallback(requestAddr));
        	    asynFriendProfile.request(currentUser, uid, 0, 0);
            }
		}
    	
    	return ret;
    }
    
    /**
     * Returns -9 for a non-positive id; the action string is mapped to an enum type before the
     * request starts, and FriendRequestActionHandler handles the reply.
     */
    public static int setFriendRequestAction(long cpyNickname, String strAction)
    {
		int ret = 0;
		
		if (!isHubInit)
			ret = -16;
		else if (!CSHubInternal.getInstance().isUserLoggedIn())
			ret = -24;			
		else if (cpyNickname<=0)
			ret = -9;
		
		else
		{
			String uID = String.valueOf(cpyNickname);
			CSHubType.HubFriendRequestActionType actionType 
				= CSHubType.getFriendRequestActionTypeByString(strAction);
			
			AsyncFriendRequestAction asyncFRA = new AsyncFriendRequestAction(mainActivity,
					new FriendRequestActionHandler());
			asyncFRA.request(CSHubInternal.getInstance().getCurrentUser(), uID,	actionType);
		}
		
		return ret;
    }
    
    /**
     * Same checks as setFriendRequestAction; the uid string is built before the checks but used
     * only when they pass.
     */
    public static int requestMakeFriend(long cpyNickname)
    {
    	int ret = 0;
    	String strUID = Long.toString(cpyNickname);
    	
    	if (!isHubInit)
			ret = -16;
		else if(!CSHubInternal.getInstance().isUserLoggedIn())
			ret = -24;			
		else if (cpyNickname<=0)
			ret = -9;
		
		else
		{
			AsyncFriendRequest asyncFR = new AsyncFriendRequest(mainActivity,
					new MakeFriendRequestCallback());
			asyncFR.request(CSHubInternal.getInstance().getCurrentUser(), strUID);
		}
		
    	return ret;
    }
    
    /**
     * Returns false before init, without touching TempUser.
     */
    public static boolean hasTempUser() {
    	
    	if (isHubInit == false) {
    		return false;
    	}
    	
    	return TempUser.getInstance().isExist();
    }
    
    /**
     * True only when init is done, a temp user exists, a current user exists, someone is logged in
     * and that user is the temp one.
     */
    public static boolean isLoginTempUser() {
    	
    	if (isHubInit && TempUser.getInstance().isExist()) {
    		CurrentUser currentUser = CSHub.getCurrentUser();
    		if ( null != currentUser) { 
    			if ( true == CSHub.isUserLoggedIn() ) { 
    				if ( true == currentUser.isTemp() ) { 
    					return true;
    				}
    			}
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Checks run in order: not initialized -16, no temp user -9, locked -1, already logged in -10;
     * the login result then arrives through HubLoginCallback.
     */
    public static int loginTempUser(int callback) {
    	
    	if (isHubInit == false) {
    		return -16;
    	} else if (TempUser.getInstance().isExist() == false) {
    		return -9; // temp user not exists!
    	} else if (TempUser.getInstance().isExist() && TempUser.getInstance().isLock()) {
    		return -1; // temp user lock
    	} else if (CSHub.isUserLoggedIn()) {
    		return -10;
    	}
    	
    	TempUser.getInstance().login(new HubLoginCallback(callback));
    	
    	return 0;
    }
    
    /**
     * Each call starts a new thread, so the caller never waits for the listener.
     */
    public static void postHandlerForCallback(CSHubType.HubCommandType commandType, int errorCode) {
        new Thread(new HubCommandTask(commandType, errorCode)).start();
    }

    public static void postHandlerForEventCallback(CSHubType.HubEventType eventType) {
        new Thread(new HubEventTask(eventType)).start();
    }

    /**
     * Linear search over enum names; the result equals the matching index, so the third constant
     * gives 2, and no match, including a null name, gives -1.
     */
    public static int HubCallbackGetOrdinalByString(String commandType) {
    	int callback = 0;
    	
    	int i=0;
    	for(; i<CSHubType.HubCommandType.values().length; i++) {
    		if (CSHubType.HubCommandType.values()[i].name().equals(commandType)) {
    			callback = CSHubType.HubCommandType.values()[i].ordinal();
    			return callback;
    		}
    	}
    	
    	return -1;
    }
    
    /**
     * Inverse lookup: an ordinal outside 0 to count minus 1 gives null instead of throwing.
     */
    public static String HubCallbackGetStringByOrdinal(int commandType) {
    	
    	if ( commandType >= 0 && CSHubType.HubCommandType.values().length > commandType)
    		return CSHubType.HubCommandType.values()[commandType].name();
    	else
    		return null;
    }
    
    /**
     * Same search as HubCallbackGetOrdinalByString, applied to the event enum.
     */
    public static int HubEventCallbackGetOrdinalByString(String commandType) {
    	int callback = 0;
    	
    	int i=0;
    	for(; i<CSHubType.HubEventType.values().length; i++) {
    		if (CSHubType.HubEventType.values()[i].name().equals(commandType)) {
    			callback = CSHubType.HubEventType.values()[i].ordinal();
    			return callback;
    		}
    	}
    	
    	return -1;
    }
    
    public static String HubEventCallbackGetStringByOrdinal(int commandType) {
    	
    	if ( commandType >= 0 && CSHubType.HubEventType.values().length > commandType)
    		return CSHubType.HubEventType.values()[commandType].name();
    	else
    		return null;
    }
    
	/**
	 * Unlike loginTempUser, a missing temp user is not an error; only a locked existing temp user
	 * (-1) or an active login (-10) blocks the join.
	 */
	public static int joinTempUser(int callback) {
		
		if (isHubInit == false) {
			return -16;
		} else if (TempUser.getInstance().isExist() && TempUser.getInstance().isLock()) {
			return -1;
		} else if (CSHub.isUserLoggedIn()) {
			return -10;
		}
		
		TempUser.getInstance().join(new JoinTempUserDelegate(callback));
		
		return 0;
	}
	
	/**
	 * Returns 0 only when the temp user exists, is unlocked and remove() succeeds; every other
	 * case gives -1.
	 */
	public static int removeTempUser() {
		
		if (isHubInit == false) {
			return -16;
		}
		
		if (TempUser.getInstance().isExist() && !TempUser.getInstance().isLock()
				&& TempUser.getInstance().remove())
			return 0;
		else 
			return -1;
	}
	
	public static String getJoinTempUsername() {
		return tempUsername;
	}

	public static String getJoinTempEmail() {
		return tempEmail;
	}

	/**
	 * Decrypts the stored password; a null stored value makes decryptWithUdid return null.
	 */
	public static String getJoinTempPassword() {
		return decryptWithUdid(tempPassword);
	}

	public static boolean isExistJoinTempUsername() {
		return tempUsername != null;
	}

	public static boolean isExistJoinTempEmail() {
		return tempEmail != null;
	}
	
	public static void setJoinTempUsername(String username) {
		tempUsername = username;
	}

	public static void setJoinTempEmail(String email) {
		tempEmail = email;
	}

	/**
	 * AES-encrypts with the UDID key, then Base64-encodes the UTF-8 bytes; on failure the stored
	 * value becomes null, replacing any earlier password, and null is returned.
	 */
	public static String setJoinTempPassword(String password)
	{
		try {
			CryptoAES aes = new CryptoAES();
			String encodeString = new String(Util.encodeBase64(aes.encrypt(CSHubInternal.getInstance().getUDID(), password).getBytes( "UTF-8")));
			tempPassword = encodeString;
		}catch (Exception e) {
			tempPassword = null;		
		}
		
		return tempPassword;
	}

	/**
	 * Returns false when the hub is not initialized or no temp user exists.
	 */
	public static boolean isLockedTempUser() {
		
		if (isHubInit && TempUser.getInstance().isExist()) {
			return TempUser.getInstance().isLock();
		}
		
		return false;
	}

	/**
	 * Does nothing when the hub is not initialized or no temp user exists.
	 */
	public static void setLockedTempUser(boolean setLock) {
		
		if (isHubInit && TempUser.getInstance().isExist()) {
			TempUser.getInstance().setLock(setLock);
		}
	}
    
	/**
	 * Returns 0 when unavailable; a stored id that is not numeric throws NumberFormatException.
	 */
	public static long getTempUserUniqueUserId() {
		
		if (isHubInit && TempUser.getInstance().isExist()) {
			return Long.parseLong(TempUser.getInstance().getUniqueUserId());
		}
		
		return 0;
	}

    /**
     * Has no isHubInit check, so it depends only on mainActivity having been set; the dashboard
     * home opens on the UI thread.
     */
    public static int HubShowMain(int callback)
    {
    	mainActivity.runOnUiThread(new OpenDashboardHomeTask());
        return 0;
    }
    
    /**
     * The callback value and key go to DashboardActionTask, which runs on the UI thread.
     */
    public static int HubShowMainEx(int callback, String key)
    {
    	mainActivity.runOnUiThread(new DashboardActionTask(callback, key));
    	return 0;
    }
    
    /**
     * Returns -16 before init; otherwise the second dashboard page is posted to the UI thread.
     */
    public static int HubShowMoreGames()
    {
        int ret = 0;

        if (!isHubInit)
        {
            ret = -16;
        }
        else
        {
          mainActivity.runOnUiThread(new OpenDashboardSecondPageTask());
        }

        return ret;
    }
    
    /**
     * Requires both init and a logged-in user; the search page is opened on the UI thread.
     */
    public static int HubShowFindFriends()
	{
		int ret=0;
	
		if(!isHubInit)
	    	ret= -16;
		else if (!CSHub.isUserLoggedIn())
	    	ret = -24;
		else
		{
			mainActivity.runOnUiThread(new SearchFriendsPageTask());
		}
		return ret;
	}

    /**
     * Has no init check, like HubShowMain, and posts the join page to the UI thread.
     */
    public static int HubShowJoin()
    {
    	mainActivity.runOnUiThread(new JoinPageTask());
        return 0;
    }

    public static int HubShowPrivateProfileAndChangePublicAvatar()
    {
        return -1;
    }
    
    public static int HubShowPrivateProfile()
    {
        return -1;
    }
    
    /**
     * After the init and login checks, it sends a status change with false; PauseStatusCallback
     * handles the reply.
     */
    public static int hubPause()
    {
        int ret = 0;

        if (!isHubInit)
        {
            ret = -16;
        }
        else if (!CSHubInternal.getInstance().isUserLoggedIn())
        {
            ret = -24;
        }
        else
        {
        	CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            
            CSHubUpdate.getInstance().changeStatus(currentUser, false, new PauseStatusCallback());
        }
        return ret;
    }
    
    /**
     * Mirror of hubPause: sends true, and ResumeStatusCallback handles the reply.
     */
    public static int hubResume()
    {
        int ret = 0;

        if (!isHubInit)
        {
            ret = -16;
        }
        else if (!CSHubInternal.getInstance().isUserLoggedIn())
        {
            ret = -24;
        }
        else
        {
        	CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            
            CSHubUpdate.getInstance().changeStatus(currentUser, true, new ResumeStatusCallback());
        }
        return ret;
    }
}
