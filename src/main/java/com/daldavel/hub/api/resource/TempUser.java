package com.daldavel.hub.api.resource;

import android.app.Activity;

import com.daldavel.hub.api.async.AsyncLogin;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * You can use a temp user of the profile service. 
 * You can access an instance only by <code>getInstance()</code>.
 *
 */
public class TempUser {
	/**
	 * When true, join, login and remove return false and do nothing else. It is always read and
	 * written on the singleton.
	 */
	private boolean locked = false;
	/**
	 * Null means no temp user is cached in memory; isExist depends only on this field.
	 */
	SavedUser stored = null;
	private static TempUser instance;
	
	/**
	 * Event listener for the operation as a result of the callback method.
	 */
	public interface AsyncDelegateJoinTempUser{
		/**
		 * If successful, then this method gets called.
		 * 
		 * @param uid UID of the result
		 * @param nickname Nickname of the result
		 * @param password Password of the result
		 */
		public abstract void onSuccess(String uid, String nickname, String password);
		
		/**
		 * If fail, then this method gets called.
		 * 
		 * @param result Result map. It is HashMap<String, String> instance
		 * @param resultCode Server error code 
		 * @param resultMessage Server error message
		 */
		public abstract void onFail(Object result, String resultCode, String resultMessage);
		
	}
	
	private TempUser(){
		
	}
	
	/**
	 * This is an inner class, so instances need an enclosing TempUser (owner.new SavedUser).
	 */
	class SavedUser{
		private String uid;
		private String nickname;
		private String password;
		public SavedUser(String uid, String nickname, String password){
			this.uid = uid;
			this.nickname = nickname;
			this.password = password;
		}
	}
	
	/**
	 * Returns false only when there is no main activity. Otherwise it returns true whatever the
	 * storage write does.
	 */
	final boolean saveUser(SavedUser user){
		
		boolean result = true;
		
		Activity currentActivity = CSHubInternal.getInstance()
				.getMainActivity();

	
		if (currentActivity == null) {
			result = false;
		} else {
			String nickname = user.nickname;
			String password = user.password;
			String uid = user.uid;
			
			// Stored as "nickname&password&uid"
			String value = new StringBuilder(String.valueOf(nickname)).append("&")
					.append(password).append("&").append(uid).toString();
			
			// Encryption is switched on before writing, and load switches it on before reading
			// too, so both sides use the same setting.
			LocalStorage.setEncrytion(true);
			 LocalStorage.setDataValueWithKey(currentActivity,
						LocalStorage.KEY_TEMP_USER, value);
		}
	
		return result;
		
	}
	
	/**
	 * It returns the instance.
	 * When doesn't exist instance, it returns new instance.
	 * 
	 * @return The instance 
	 */
	public static TempUser getInstance(){
		// This is not synchronized. The cache is loaded only on the first call, so if the main
		// activity is not yet set then, stored stays null until a later join or load.
		if(instance == null){
			instance = new TempUser();
				
			instance.stored = instance.load();
				
		}
		return instance;
	}
	
	/**
	 * Returns UID of temp user. 
	 * If temp user doesn't exist in local storage, returns null
	 */
	public String getUniqueUserId(){
		String result = null;
		try{
			// Returns null when nothing is stored, because the NullPointerException from a null
			// stored is caught.
			if(instance != null){
				result = instance.stored.uid;
			}
		}catch(NullPointerException e){
			
		}
		
		return result;
	}
	
	/**
	 * Temp user exists in local storage, returns true
	 */
	public boolean isExist(){
		return (stored != null);
	}
	
	/**
	 * Is locked temp user, returns true
	 */
	public boolean isLock(){
		return getInstance().locked;
	}
	
	/**
	 * This method connects to server. Server creates a temp user, and it is stored in local storage
	 * 
	 * <pre class="prettyprint">
	 * TempUser tuser = TempUser.getInstance();
	
	if(tuser.isExist()){	
		String uid = tuser.getUniqueUserId();
		tuser.login(handler);
		// Save guest uid (Your customize code)
	} else {
		AsyncDelegateJoinTempUser asyncHandler = new AsyncDelegateJoinTempUser(){

			@Override
			public void onSuccess(String uid, String nickname, String password) {
				String tuid = tuser.getUniqueUserId();
				// To do some code
				tuser.login(handler);
			}

			@Override
			public void onFail(Object result,
					String resultCode, String resultMessage) {
				// To do some code
			}
			
		};
		tuser.join(asyncHandler);
	}
	 * </pre>
	 * 
	 * @param handler Event listener for the operation as a result of the callback method.
	 * @return If success(connection), returns true.
	 */
	public boolean join(AsyncDelegateJoinTempUser handler){
		boolean result = false;
		if(isLock() == false){
			StringBuffer hexaDecimal = new StringBuffer();
			// The password sent to the server is the MD5 of the UDID's UTF-8 bytes.
			String realCheckSum = CSHubInternal.getInstance().getUDID();
			String checkSum;
			try {
				checkSum = Util.getMD5Hash(realCheckSum.getBytes("UTF-8"));
				// A hash shorter than 4 characters gets "0000" appended, e.g. "ab" becomes
				// "ab0000".
				if(checkSum.length() < 4){
					checkSum = new StringBuilder(checkSum).append("0000").toString();
				}
			} catch (UnsupportedEncodingException e) {
				// Returns false without calling the handler.
				return result;
			}
			// The handler is called on this worker thread, not the caller's thread. True only
			// means the thread was started, not that the join succeeded.
			Runnable job = new JoinTempUserTask(this, checkSum, handler);
			Thread jobThread = new Thread(job);
			jobThread.start();
			result = true;
		}
		return result;
	}
	
	/**
	 * This method loads a temp user from local storage
	 */
	public SavedUser load(){
		SavedUser result = null;
		try{
			Activity currentActivity = CSHubInternal.getInstance()
					.getMainActivity();
			if (currentActivity != null
					&& LocalStorage.isKeysExist(currentActivity,
							LocalStorage.KEY_TEMP_USER)) {
				LocalStorage.setEncrytion(true);
			     // The tokens are read in the order saveUser writes them: nickname, password, uid.
			     ArrayList<String> token = Util.stringToArrayListByToken(LocalStorage.getDataValueWithKey(currentActivity,
								LocalStorage.KEY_TEMP_USER), "&");
			     
			     String nickname = token.get(0);
			     String password = token.get(1);
			     String uid = token.get(2);
			     
			     result = new SavedUser(uid, nickname, password);
			}
		}catch(NullPointerException e){
			
		}
		return result;
	}
	
	/**
	 * This method logs a temp user in to the server.
	 * You must join temp user before login.
	 * 
	 * <pre class="prettyprint">
	 * AsyncDelegateJoinTempUser asyncHandler = new AsyncDelegateJoinTempUser(){

			@Override
			public void onSuccess(String uid, String nickname, String password) {
				// To do some code
			}

			@Override
			public void onFail(Object result,
					String resultCode, String resultMessage) {
				// To do some code
			}
			
		};
		AsyncDelegateLogin handler = new AsyncDelegateLogin(){

			@Override
			public void onFail(Object result, String resultCode,
					String resultMessage) {
				// To do some code
			}

			@Override
			public void onSuccess(int requestCode) {
				// To do some code
			}
			
		};
		
		TempUser tuser = TempUser.getInstance();
		
		if(tuser.isExist() == false){	
			tuser.join(asyncHandler);
		} else {
			tuser.login(handler);
		}
	 * </pre>
	 * 		
	 * @param handler Event listener for the operation as a result of the callback method
	 * @return If success(connection), returns true
	 */
	public boolean login(AsyncDelegateLogin handler){
		boolean result = false;
		if(isLock() == false){	
			Activity currentActivity = CSHubInternal.getInstance()
					.getMainActivity();
			// Reads the user from storage rather than the cached field. If none is saved, this
			// returns false and the handler is never called.
			SavedUser user = load();
			if(user != null){
				result = true;
				new AsyncLogin(currentActivity, handler).request(user.nickname, user.password, true);
			}
		}
		return result;
	}
	
	/**
	 * It removes a saved temp user from local storage
	 * 
	 * @return If success, returns true
	 */
	public boolean remove(){
		boolean result = false;
		if(isLock() == false){
			Activity currentActivity = CSHubInternal.getInstance()
					.getMainActivity();
			
			// The in-memory copy is cleared before the stored entry, so isExist is false from here
			// on.
			stored = null;
			LocalStorage.removeDataValueWithKey(currentActivity, LocalStorage.KEY_TEMP_USER);
			
			result = true;
		}
			
		return result;
	}
	
	/**
	 * You can lock this API
	 * When lock is true, join, login and remove return false.
	 * 
	 * @param isLock If true, lock the API
	 */
	public void setLock(boolean isLock){
		getInstance().locked = isLock;		
	}
	
}
