/*
 * Bridges the Tapjoy SDK to either native game code or a Java listener. Public methods forward
 * requests to the shared TapjoyConnect instance and pass this object as every SDK notifier, so
 * each SDK response comes back to one of the overridden callbacks here. Those callbacks store the
 * latest point total and hand a result code to tapjoyCallback. In native mode it queues events
 * onto the GL view's thread; otherwise it posts a Runnable to a UI-thread Handler that calls the
 * TapjoyManagerNotifier. Activity pause and resume hooks use the isRequestTapjoy flag to report
 * TAPJOY_CLOSE after an offer wall or ad.
 */
package com.daldavel.tapjoy;

import android.app.Activity;
import android.os.Handler;

import com.daldavel.module.AppStateAdapter;
import com.daldavel.module.Modulable;
import com.daldavel.module.util.Logger;
import com.daldavel.module.util.LoggerGroup;
import com.daldavel.module.view.SurfaceViewWrapper;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

import java.io.UnsupportedEncodingException;

public class TapjoyManager extends AppStateAdapter implements Modulable, Constants, TapjoyManagerCallback, TapjoyNotifier, TapjoyFullScreenAdNotifier, TapjoySpendPointsNotifier, TapjoyAwardPointsNotifier, TapjoyEarnedPointsNotifier, TapjoyVideoNotifier
{
	private final String LOG_TAG = TAG;
	/**
	 * Set when an offer wall or full-screen ad is requested; resume reports TAPJOY_CLOSE once and
	 * then clears it.
	 */
	private boolean isRequestTapjoy = false;
	private boolean isVideoEnable = true;
	
	private TapjoyManagerNotifier   tapjoyManagerNotifier   = null;
	private Activity                activity                = null;
	private SurfaceViewWrapper      glView                  = null;
	/**
	 * Charset used to decode the byte array given to sendIAPEvent.
	 */
	private String                  textEncodingType        = "UTF-8";
	
	private String                  appID                   = "";
	private String                  secretKey               = "";
	/**
	 * Kept by setActionID and reused by enablePaidApp.
	 */
	private String                  actionID                = "";
	
	private String                  currency_name           = null;
	/**
	 * Written just before mUpdateResults is posted; the Runnable reads this field and point_total
	 * when it runs, not the values at post time.
	 */
	private int                     callback_msg            = 0;
	/**
	 * Last total from a successful get, spend or award response; failure callbacks resend this
	 * stored value unchanged.
	 */
	private int                     point_total             = 0;
	
	private boolean                 earnedPoints            = false;
	/**
	 * Chooses the path in tapjoyCallback: true sends events to native code on the GL thread, false
	 * posts to the Java notifier.
	 */
	private boolean                 isNative                = true;
	
	private Handler mHandler = null;
	
	/**
	 * Runs on the UI thread through mHandler; with no notifier set, the result is only logged.
	 */
	final Runnable mUpdateResults = new Runnable() {
		@Override
		public void run() {
			logger.i(LOG_TAG, "mUpdateResults() : " + point_total);
			
			if(tapjoyManagerNotifier != null) {
				tapjoyManagerNotifier.onTapjoyResultInUi(callback_msg, point_total);
			} else {
				logger.i(LOG_TAG, "tapjoyManagerNotifier == null");
			}
		}
	};
	
	/**
	 * Each of these is pointed at this instance by setNotifier and passed to the SDK calls below.
	 */
	private TapjoyNotifier tapjoyNotifier;
	private TapjoySpendPointsNotifier tapjoySpendPointsNotifier;
	private TapjoyAwardPointsNotifier tapjoyAwardPointsNotifier;
	private TapjoyFullScreenAdNotifier tapjoyFullScreenAdNotifier;
	private TapjoyEarnedPointsNotifier tapjoyEarnedPointsNotifier;
	private TapjoyVideoNotifier tapjoyVideoNotifier;
	
	private final Logger logger;
	
	/**
	 * Java mode with no GL view: native initialization is skipped and no notifier is set, so
	 * results are only logged until setNotifier is called.
	 */
	public TapjoyManager(Activity _activity)
	{
		activity = _activity;
		glView = null;
		isNative = false;
		setNotifier(null);
		
		createHandler();

	    logger = LoggerGroup.createLogger(LOG_TAG,_activity);
	}
	
	/**
	 * Native mode: initializes the native side, and every result goes through glView.queueEvent to
	 * tapjoyResult.
	 */
	public TapjoyManager(Activity _activity, SurfaceViewWrapper _glView)
	{
		activity = _activity;
		glView = _glView;
		isNative = true;
		tapjoyInitialize();
		setNotifier(null);
		
		createHandler();

	    logger = LoggerGroup.createLogger(LOG_TAG,_activity);
	}
	
	/**
	 * A non-null notifier selects Java delivery; a null one falls back to native mode with native
	 * initialization, as in the two-argument constructor.
	 */
	public TapjoyManager(Activity _activity, SurfaceViewWrapper _glView , TapjoyManagerNotifier _tapjoyManagerNotifier)
	{
		activity = _activity;
		glView = _glView;
		tapjoyManagerNotifier = _tapjoyManagerNotifier;
		if(tapjoyManagerNotifier == null) {
			isNative = true;
			tapjoyInitialize();
		} else {
			isNative = false;
		}
		setNotifier(tapjoyManagerNotifier);
		
		createHandler();

	    logger = LoggerGroup.createLogger(LOG_TAG,_activity);
	}
	
	/**
	 * Builds the Handler inside runOnUiThread so it binds to the main thread's looper; the field
	 * is assigned later, when the UI thread runs this Runnable.
	 */
	private void createHandler()
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHandler = new Handler();
			}
		});
	}
	
	/**
	 * Replaces only the Java listener; every SDK notifier field is pointed back at this instance.
	 */
	public void setNotifier(TapjoyManagerNotifier _tapjoyManagerNotifier)
	{
		tapjoyManagerNotifier     = _tapjoyManagerNotifier;
		tapjoyNotifier            = this;
		tapjoySpendPointsNotifier = this;
		tapjoyAwardPointsNotifier = this;
		tapjoyFullScreenAdNotifier = this;
		tapjoyEarnedPointsNotifier = this;
		tapjoyVideoNotifier = this;
	}
	
	public void setLog(boolean state) {
		setLogged(state);
	}
	
	public void setUserID(String userID) {
		logger.d(LOG_TAG, "setUserID : " + userID);
		TapjoyConnect.getTapjoyConnectInstance().setUserID(userID);
	}
	
	public void setActionID(String _actionID) {
		logger.d(LOG_TAG, "setActionID : " + _actionID);
		
		actionID = _actionID;
		TapjoyConnect.getTapjoyConnectInstance().actionComplete(actionID);
	}
	
	public void setTextEncoding(String encodingType)
	{
		logger.d(LOG_TAG, "setTextEncoding(String) : " + encodingType);
		textEncodingType = encodingType;
	}
	
	/**
	 * Decodes with textEncodingType and logs the text; an unknown charset prints the stack trace
	 * and nothing is logged.
	 */
	public void sendIAPEvent(byte[] _test)
	{
		try {
			String testString = new String(_test,textEncodingType);
			logger.d(LOG_TAG, "sendIAPEvent(byte[] _test) : " + testString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void sendIAPEvent(String _test)
	{
		logger.d(LOG_TAG, "sendIAPEvent(String _test) : " + _test);
	}
	
	@Deprecated
	public void setVideo(boolean isEnable)
	{

	}
	
	public void setConnectInfo(String _appID, String _secretKey){
		logger.d(LOG_TAG, "setConnectInfo()");
		appID = _appID;
		secretKey = _secretKey;
	}
	
	/**
	 * Sends the credentials stored by setConnectInfo, which therefore has to run first, and
	 * registers this instance for video ad events.
	 */
	public void tapjoyConnect(){
		TapjoyConnect.requestTapjoyConnect(activity.getApplicationContext(), appID, secretKey);
		TapjoyConnect.getTapjoyConnectInstance().initVideoAd(tapjoyVideoNotifier);
	}
		
	public void enablePaidApp() {
		logger.d(LOG_TAG, "enablePaidApp");
		TapjoyConnect.getTapjoyConnectInstance().enablePaidAppWithActionID(actionID);
	}
	
	public void showOffers(){
		logger.d(LOG_TAG, "showOffers()");
		
		isRequestTapjoy = true;
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
	
	public void showOffersWithCurrencyID(String currencyID, boolean enableCurrencySelector){
		logger.d(LOG_TAG, "showOffersWithCurrencyID() - currencyID : " + currencyID + ", enableCurrencySelector : " + enableCurrencySelector);
		
		isRequestTapjoy = true;
		TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(currencyID, enableCurrencySelector);	
	}
	
	public void getFeaturedApp(){
		logger.d(LOG_TAG, "getFeaturedApp()");
		
		isRequestTapjoy = true;
		TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(tapjoyFullScreenAdNotifier);
	}
	
	/**
	 * Asynchronous: the total arrives later in getUpdatePoints or getUpdatePointsFailed.
	 */
	public void getPoints(){
		logger.i(LOG_TAG, "getPoints()");
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(tapjoyNotifier);
	}
	
	/**
	 * The result arrives in getSpendPointsResponse or getSpendPointsResponseFailed, both routed
	 * through tapjoyCallback.
	 */
	public void spendPoints(int pnt){
		logger.i(LOG_TAG, "spendPoints()");
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pnt, tapjoySpendPointsNotifier);
	}
	
	public void awardPoints(int pnt){
		logger.i(LOG_TAG, "awardPoints()");
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(pnt, tapjoyAwardPointsNotifier);
	}
	
	public void setEarnedPointsNotifier(){
		logger.i(LOG_TAG, "setEarnedPointsNotifier()");
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(tapjoyEarnedPointsNotifier);
	}

	/**
	 * On the native path, a spend response with 25 points sends event 3 and then event 2500.
	 * Failure codes such as -3, and TAPJOY_CLOSE, send only the code.
	 */
	private void tapjoyCallback(int callbackMsg, final int pointTotal)
	{		
		if(isNative) {
			tapjoyCallBackForC(callbackMsg);
			if(callbackMsg >= 0 && callbackMsg != TAPJOY_CLOSE) {
				// 포인트는 100을 곱해서 별도 이벤트로 보낸다.
				tapjoyCallBackForC(pointTotal*100);
			}
		} else {
			tapjoyCallBackForJava(callbackMsg, pointTotal);
		}
	}
	
	/**
	 * Stores only the code; mUpdateResults reads the point_total field, so the reported value is
	 * the stored total rather than the pointTotal argument.
	 */
	private void tapjoyCallBackForJava(int callbackMsg, int pointTotal) 
	{
		logger.i(LOG_TAG, "tapjoyCallBackForJava()");
		
		callback_msg = callbackMsg;
		
		mHandler.post( mUpdateResults );
	}

	/**
	 * When no GL view was supplied, the event is dropped.
	 */
	private void tapjoyCallBackForC(final int callbackType) 
	{
		//queueEvent를 이용해서 GL 쓰레드로 결과를 보낸다.
		if(glView != null) {
			glView.queueEvent(new Runnable() {
				@Override
				public void run() {
					tapjoyResult(callbackType);
				}
			});
	    }
	}
	
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) 
	{
		logger.i(LOG_TAG, "getUpdatePoints - currencyName: " + currencyName + ", pointTotal : " + pointTotal);
		currency_name = currencyName;
		point_total = pointTotal;
		
		if(earnedPoints) {
			earnedPoints = false;
		}
		
		tapjoyCallback(TAPJOY_GETPOINTS, point_total);
	}

	@Override
	public void getUpdatePointsFailed(String error) 
	{
		logger.i(LOG_TAG, "getTapPoints error: " + error);
		tapjoyCallback(TAPJOY_GETPOINTS_FAILED, point_total);
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) 
	{
		logger.i(LOG_TAG, "getSpendPointsResponse - currencyName: " + currencyName + ", pointTotal : " + pointTotal);
		point_total = pointTotal;
		tapjoyCallback(TAPJOY_SPENDPOINTS, point_total);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) 
	{
		logger.i(LOG_TAG, "spendTapPoints error: " + error);

		tapjoyCallback(TAPJOY_SPENDPOINTS_FAILED, point_total);
	}

	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal) 
	{
		logger.i(LOG_TAG, "getAwardPointsResponse - currencyName: " + currencyName + ", pointTotal : " + pointTotal);
		point_total = pointTotal;
		tapjoyCallback(TAPJOY_AWARDPOINTS, point_total);
	}

	@Override
	public void getAwardPointsResponseFailed(String error) 
	{
		logger.i(LOG_TAG, "getAwardPointsResponseFailed error: " + error);
		tapjoyCallback(TAPJOY_AWARDPOINTS_FAILED, point_total);
	}
	
	/**
	 * Flags the earning and asks for a fresh total, which arrives later as TAPJOY_GETPOINTS
	 * through getUpdatePoints.
	 */
	@Override
	public void earnedTapPoints(int amount)
	{
		logger.i(LOG_TAG, "earnedTapPoints : " + amount);
		earnedPoints = true;
		
		getPoints();
	}
	
	/**
	 * Shows the ad the SDK has just loaded, then reports TAPJOY_FEATUREDAPP with the stored total.
	 */
	@Override
	public void getFullScreenAdResponse() 
	{
		logger.i(LOG_TAG, "Displaying Full Screen Ad..");
		
		TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
		tapjoyCallback(TAPJOY_FEATUREDAPP, point_total);
	}
	
	@Override
	public void getFullScreenAdResponseFailed(int error) 
	{
		logger.i(LOG_TAG, "No Full Screen Ad to display: " + error);
		tapjoyCallback(TAPJOY_FEATUREDAPP_FAILED, point_total);
	}
	
	@Override
	public void videoStart()
	{
		logger.i(LOG_TAG, "videoStart()");
	}
	
	@Override
	public void videoError(int statusCode)
	{
		logger.i(LOG_TAG, "videoError() statusCode : " + statusCode);
	}
	
	@Override
	public void videoComplete()
	{
		logger.i(LOG_TAG, "videoComplete()");
	}

	public void pause() {
		if(isRequestTapjoy == true) {
			logger.i(LOG_TAG, "pause()");
		}
	}

	/**
	 * Reports TAPJOY_CLOSE once per offer wall or ad request when the activity returns.
	 */
	public void resume() {
		if(isRequestTapjoy == true) {
			tapjoyCallback(TAPJOY_CLOSE, 0);
			isRequestTapjoy = false;
		}
	}
	
	/**
	 * common implements
	 */
	@Override
	public String getName() {
		return LOG_TAG;
	}
	
	@Override
	public String getVersion() {
		return Version;
	}
	
	/**
	 * Toggles both SDK logging and this module's logger; the version banner is logged only when
	 * enabling.
	 */
	@Override
	public void setLogged(boolean b) {
			TapjoyLog.enableLogging(b);
			logger.setLogged(b);
			if (b) 
		    	logger.i(LOG_TAG, "Tapjoy module v" + getVersion() + ", SDK v" + TapjoySDKVersion);
	}
	
	@Override
	public void setAppIdForIdentity(String appid) {}
	
	@Override
	public void destroy() {}
	
	@Override
	public String[] getPermission() {return PERMISSION;}
	
	/**
	 * Called by the native-mode constructors before setNotifier and createHandler run.
	 */
	public native void tapjoyInitialize();
	/**
	 * Receives each code or scaled point total on the GL thread from tapjoyCallBackForC.
	 */
	public native void tapjoyResult(int callbackType);
	
	/**
	 * AppStateAdapter lifecycle hooks forward to pause and resume.
	 */
	@Override
	public void onActivityPaused() {
		pause();
	}

	@Override
	public void onActivityResumed() {
		resume();
	}
}
