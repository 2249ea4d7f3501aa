/*
 * Drives a native engine from a GLSurfaceView. The GL thread calls onSurfaceCreated once to
 * initialise the engine. After that, each onDrawFrame passes queued input to nativeEvent, fires
 * due timers through nativeRender, and then calls nativeReDraw. Pause, resume and destroy form a
 * state machine over rendererState: UI-thread callers block in sleep loops while the work is
 * handed to the GL thread via queueEvent or to helper threads. Resume has two phases: onResume
 * restores the native side once a queue round trip is confirmed, and onResumeClet, held back while
 * the keyguard is showing, resumes sound, modules and the clet layer.
 */
package com.daldavel.wrapper;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.daldavel.module.ModuleManager;

import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WrapperRenderer implements GLSurfaceView.Renderer{

    /**
     * Process-wide singletons fetched once in the constructor.
     */
    protected WrapperJinterface			    wrapperJinterface;
    protected WrapperEventHandler	        wrapperEventHandler;
    protected SoundManager					soundManager;
    protected WrapperData                   wrapperData;	  
    protected ModuleManager                 mModuleManager;
    
    protected WrapperActivity               activity;    
    protected GLSurfaceView                 wrapperView;
    /**
     * Set at the end of the first onSurfaceCreated. onPause waits on it, so a pause never runs
     * before engine init.
     */
    protected boolean                       isRendererInit = false;
    /**
     * While true, onDrawFrame and process make no native event, timer or draw calls. It is set by
     * the pause helper thread and onDestroy, and cleared at the end of clet resume or through
     * setPaused.
     */
    protected boolean                       isPaused = false;
    
    private final int MAX_NUM_OF_TIMER = 32;
    
    /**
     * One-element arrays handed to nativeInit by reference. UpdateCurTime overwrites element 0 in
     * place rather than replacing the arrays.
     */
    private long[] SystemCurrentTime    = new long[1];
    private int[]  AppUpTime            = new int[1];
    
    /**
     * Parallel timer tables indexed by slot. timerList holds the id, with 0 meaning free.
     * firetimeList holds the due time in the same clock as SystemCurrentTime, intervaltimeList the
     * period, and losstimeList the lateness carried into the next firing.
     */
    private int[]  timerList            = new int[MAX_NUM_OF_TIMER];
    private long[] intervaltimeList     = new long[MAX_NUM_OF_TIMER];
    private long[] firetimeList         = new long[MAX_NUM_OF_TIMER];
    private long[] losstimeList         = new long[MAX_NUM_OF_TIMER];
    /**
     * Highest slot that may be in use, or -1 when no timer is set. Every scan stops here instead
     * of walking all 32 slots.
     */
    private int    maxIndex             = -1;
    
    /**
     * Wall-clock time at init plus the zone's raw offset. AppUpTime counts milliseconds from this
     * value.
     */
    private long   initialTime          = -1;
    private int    GMTOffsetTime        = -1;
       
    
    /**
     * The resume helper clears this flag and confirmQueueEvent sets it. Resume keeps queueing
     * CheckQueueEvent every 300 ms until the flag is true again.
     */
    protected static boolean mIsConfirmQueueEvent = true;
    /**
     * Static guard so at most one clet-resume task sits on the GL queue. That task clears it when
     * done.
     */
    protected static boolean isResumeCletAddQueue = false;
    
    /**
     * Id of the BGM paused in onNativePause, or -1 when nothing waits to be resumed.
     */
    private int   pauseBGMID            = -1;
    
    /**
     * Values for rendererState. Pause moves through 0, 1, 2; resume moves through 3, 4, 5; and 6
     * marks destroy.
     */
    public static final int	STATE_PAUSE_START	= 0;
    public static final int	STATE_PAUSE_NATIVE	= 1;
	public static final int	STATE_PAUSED     	= 2;
	public static final int STATE_RESUME_START  = 3;
	public static final int STATE_RESUME_END    = 4;
	public static final int STATE_RESUME		= 5;
    public static final int STATE_DESTROY		= 6;
    
	protected int rendererState				    = STATE_RESUME;
	/**
	 * Handshake flag between the UI thread and the GL task queued by onDestroy.
	 */
	protected boolean isNative			        = false;
	protected boolean isFinish					= false;
	/**
	 * Non-null only while clet resume waits for the device to be unlocked.
	 */
	protected CUnlockReceiver unlockReceiver 	= null;
	
    
    public WrapperRenderer(GLSurfaceView _wrapperView, WrapperActivity _activity) {
        super();
        
        this.wrapperJinterface       = WrapperJinterface.getInstance();
        this.wrapperEventHandler     = WrapperEventHandler.getInstance();
        this.soundManager            = SoundManager.getInstance();
        this.wrapperData             = WrapperData.getInstance();
        this.mModuleManager		     = ModuleManager.getInstance();
             
        this.wrapperView             = _wrapperView;
        // Registering as renderer starts the GL thread that later calls onSurfaceCreated and
        // onDrawFrame.
        this.wrapperView.setRenderer(this);
        this.wrapperView.setFocusableInTouchMode(true);
    	
        // Any focus change resets the handler's touch point count, so pointers held across a focus
        // change are not left counted.
        this.wrapperView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean focused) {
                wrapperEventHandler.ResetPointCount();
            }
        });
        
        this.activity                = _activity;
        this.rendererState	         = STATE_RESUME;
        this.wrapperView.setBackgroundColor(0);
    }
    
    public void confirmQueueEvent(){
    	mIsConfirmQueueEvent	= true;
    }
    
	/**
	 * Blocks until engine init is done. Then, unless the renderer is already paused or destroyed,
	 * it drops pending input and hands the native pause to the GL thread. When GetTexStoreEnable
	 * is false it destroys instead of pausing.
	 */
	public void onPause() {
    	if (rendererState != STATE_DESTROY){
    		while(!isRendererInit){
    			try{
    				Thread.sleep(50);
    			}catch(InterruptedException e){
    				e.printStackTrace();
    			}
    		}
    		if (rendererState != STATE_PAUSED){
    			if (WrapperJinterface.GetTexStoreEnable() == false) {
        			onDestroy();
        			return;
        		}
    			// Pending input is discarded so stale events never reach the engine after a
    			// resume.
    			while(!wrapperEventHandler.isEventEmpty()){
    				wrapperEventHandler.getEvent();
    			}
    			
        		rendererState  = STATE_PAUSE_START;
        		// nativePause runs on the GL thread. GLSurfaceView.onPause is then called from a
        		// separate thread, because it waits for the GL thread and would block if called
        		// from inside it.
        		wrapperView.queueEvent(new Runnable(){
        			public void run(){
        				onNativePause();
        				rendererState = STATE_PAUSE_NATIVE;
						Thread thread = new Thread(new Runnable(){
							public void run(){
								wrapperView.onPause();
								wrapperView.setOnTouchListener(null);
								isPaused = true;
								rendererState = STATE_PAUSED;
							}
						});
						thread.start();
        			}
        		});
    		}
    	}
    }
    
    /**
     * Waits out any pause still in progress, then restarts the view and touch input. Only after a
     * completed pause (isPaused true) does a helper thread queue CheckQueueEvent every 300 ms
     * until confirmQueueEvent flips the flag back. It then queues the native resume.
     */
    public void onResume() {
    	while(rendererState == STATE_PAUSE_START || rendererState == STATE_PAUSE_NATIVE){
    		try{
    			Thread.sleep(50);
    		}catch(InterruptedException e){
    			e.printStackTrace();
    		}
    	}
		wrapperView.setOnTouchListener(wrapperEventHandler);
    	wrapperView.onResume();
    	
		while(!wrapperEventHandler.isEventEmpty()){
			wrapperEventHandler.getEvent();
		}
		
    	if(this.isPaused != false){
    		rendererState = STATE_RESUME_START;
    		Thread thread = new Thread(new Runnable(){
    			public void run(){
    				mIsConfirmQueueEvent	= false;
    				while(!mIsConfirmQueueEvent){
    					
    					try{
    						Thread.sleep(300);
    					}catch(Exception e){
    						e.printStackTrace();
    					}
    					
    					wrapperView.queueEvent(new Runnable(){
		                    public void run(){
		                    	CheckQueueEvent();
		                    }
		                });
    				}
    				// Skips the native resume if a new pause completed while confirmation was
    				// pending.
    				if(rendererState != STATE_PAUSED){
	    				wrapperView.queueEvent(new Runnable() {
	                		public void run() {
	                            onNativeResume();
	                            rendererState = STATE_RESUME_END;
	                            // Starts the second phase, which may be deferred until the device
	                            // is unlocked.
	                            processResumeClet();
	                		}
	        			});
    				}
    			}
    		});
    		thread.start();
        }
    }
    
    /**
     * Waits for STATE_RESUME_END. A helper thread then polls every 300 ms and stops if the
     * renderer was paused again; otherwise it queues one GL task. That task waits for
     * isAppRunning, runs onNativeResumeClet and ends the cycle at STATE_RESUME with isPaused
     * cleared, so drawing restarts.
     */
    public void onResumeClet(){
    	while(rendererState != STATE_RESUME_END){
    		try{
    			Thread.sleep(50);
    		}catch(InterruptedException e){
    			e.printStackTrace();
    		}
    	}
    	
    	if(this.isPaused != false){
    		Thread thread = new Thread(){
    			public void run(){
    				while(true){
    					// CLET PAUSE 模式で ONRESUME イベントが呼ばれた場合はイベント登録を行わない
    					try{
    						Thread.sleep(300);
    					}catch(Exception e){
    						e.printStackTrace();
    					}
    					if (rendererState == STATE_PAUSED) {
    						break;
    					}
    					if (rendererState == STATE_RESUME_END) {
    						if (isResumeCletAddQueue == false) {
    							isResumeCletAddQueue = true;
        						wrapperView.queueEvent(new Runnable(){
            						public void run(){
            							// This wait runs on the GL thread, so later queued GL
            							// tasks are held until the app reports running.
            							while(true){
            								if(wrapperData.isAppRunning()){
            									break;
            								}
            								try{
            									Thread.sleep(300);
            								}catch(Exception e){
            									e.printStackTrace();
            								}
            							}
            							onNativeResumeClet();
            							rendererState = STATE_RESUME;
            							isPaused = false;
            							WrapperRenderer.isResumeCletAddQueue = false;
            						}
            					});	
    						}
    						break;
    					}
    				}
    			}
    		};
    		
    		thread.start();
    	}
    }
    
    protected void CheckQueueEvent(){
    	nativeCheckQueueEvent();
    }
    
    /**
     * Runs on the GL thread. It pauses the engine and modules, stops the current sound and
     * remembers the BGM id for onNativeResumeClet. SoundPause is called only when GetCurrentState
     * returns 0.
     */
    protected void onNativePause(){
        UpdateCurTime();
        nativePause();
        this.mModuleManager.onCletPaused();
        soundManager.StopCurrent(false);
        pauseBGMID = this.soundManager.GetCurrentPlaying(true);
        if (this.soundManager.GetCurrentState(pauseBGMID) == 0) {
        	this.soundManager.SoundPause(pauseBGMID);	//BGM음 일시정지
        }
    }
    
    /**
     * Only the engine resumes here. Sound and modules wait for the clet phase.
     */
    protected void onNativeResume(){
    	if (this.wrapperData.isAppRunning() != false) {
            UpdateCurTime();
            nativeResume();
        }
    }
    
    protected void onNativeResumeClet(){
    	if (this.wrapperData.isAppRunning() != false) {		
    		if (pauseBGMID != -1) {
    			this.soundManager.SoundResume(this.pauseBGMID);
    			pauseBGMID = -1;
    		}
            UpdateCurTime();
            nativeResumeClet();
            this.mModuleManager.onCletResumed();
            InappPurchase();
    	}
    }
    
    /**
     * While the keyguard is showing, clet resume is deferred to an ACTION_USER_PRESENT receiver.
     * The null check stops repeated resumes from registering it twice.
     */
    protected void processResumeClet(){
    	KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    	if(keyguardManager.inKeyguardRestrictedInputMode()){
    		if(unlockReceiver == null){
    			unlockReceiver = new CUnlockReceiver();
    			IntentFilter unlockReceiverfilter = new IntentFilter();
    			unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
    			activity.registerReceiver(unlockReceiver, unlockReceiverfilter);
    		}
    	}else{
    		onResumeClet();
    	}
    }
    
    /**
     * Runs clet resume only if the state is still STATE_RESUME_END, then unregisters itself, so
     * each registration fires once.
     */
    private class CUnlockReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent){
    		if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
       			if(rendererState == STATE_RESUME_END){
       				onResumeClet();
       			}
       			if(unlockReceiver != null){
       				activity.unregisterReceiver(unlockReceiver);
       				unlockReceiver = null;
       			}
       		}
       	}

    }

    public void InappPurchase(){
    	;
    }
    /**
     * Clears every timer, then on the UI thread queues a GL task for nativeDone and module
     * teardown. isNative is a handshake: the UI thread sets it after queueing, the GL task waits
     * for true and clears it when done, and the UI thread waits for false before pausing the view.
     * rendererState becomes STATE_DESTROY before the posted work runs.
     */
    public void onDestroy() {
    	isPaused = true;
    	for(int i=0; i <= maxIndex; i++){
    		timerList[i] = 0;
    	}
    	maxIndex = -1;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				wrapperView.queueEvent(new Runnable() {
					public void run() {
						while(!isNative){
							try{
								Thread.sleep(50);
							}catch(InterruptedException e){
								e.printStackTrace();
							}
						}
						UpdateCurTime();
		                nativeDone();
		                mModuleManager.onCletDestroyed();
		                isNative = false;
		            }
				});
				isNative = true;
				while(isNative){
					try{
						Thread.sleep(50);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
                wrapperView.onPause();
    			isFinish = true;
    		}
    	});
		rendererState = STATE_DESTROY;
    }
    
    /**
     * isPaused is checked again after process because a pause can begin while events and timers
     * are being handled.
     */
    public void onDrawFrame(GL10 gl) {
    	if(this.isPaused == false){
	    	process();
	      	if(this.isPaused == false){
	      		nativeReDraw();
	      	}
    	}
    }
    
    /**
     * The guard limits engine init to the first surface creation; later calls do nothing.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	if(isRendererInit == false){
    		// Engine Init
	        this.wrapperJinterface.initialize();

	        // The init time and every later time both include the raw offset, which leaves out
	        // daylight saving, so AppUpTime stays a plain elapsed count.
	        GMTOffsetTime = TimeZone.getDefault().getRawOffset();
	        initialTime   = System.currentTimeMillis() + GMTOffsetTime;
	        
	        UpdateCurTime();
	        
	        this.wrapperJinterface.setDisplay();
	        // nativePreInit fills three ints. The first two go to setTextViewHeight as given, and
	        // the third becomes its boolean, where non-zero is true.
	        int parameter[] = new int[3];
	        nativePreInit(parameter, WrapperJinterface.GetRealScreenWidth(), WrapperJinterface.GetRealScreenHeight());
	        this.wrapperJinterface.setTextViewHeight(parameter[0], parameter[1], (parameter[2] != 0) ? true : false);
	        this.wrapperJinterface.setTextViewAdditionalLine();
	        this.wrapperJinterface.initTextView(this.activity);
	        this.wrapperJinterface.setPixel();
	        nativeInit(SystemCurrentTime, AppUpTime, this.wrapperJinterface.getPixel(), activity.getGyroManager().getGyro(), this.activity);
	        
	        this.mModuleManager.onCletStarted();
	        
	        isRendererInit = true;
    	}
    }
    
    public void onSurfaceChanged(GL10 gl, int width, int height) {
		; // Do nothing.
	}
        
    /**
     * Runs once per frame on the GL thread. It delivers every queued input event, then fires each
     * due timer. Both loops stop early if a pause sets isPaused mid-frame.
     */
    protected void process() {
        while(!wrapperEventHandler.isEventEmpty()){
        	
        	if(isPaused){
        		return;
        	}
            EventItem event = wrapperEventHandler.getEvent();
            wrapperEventHandler.SetPointCount(event.getTouchCount());
            UpdateCurTime();
            nativeEvent(event.getType(), event.getParam1(), event.getParam2(), event.getTouchCount());
            
            // After these two event types, the point count is set to one less than the event's
            // touch count.
            if(event.getType() == -2147483645 || event.getType() == -2147483642){
            	wrapperEventHandler.SetPointCount(event.getTouchCount() - 1);
            }
        }
        
        /////////////////////////////////////////////////////////////////////////////////////////////
        // Timer Processing
        UpdateCurTime();
        long losstime;
        for (int i = 0; i <= maxIndex ; i++) {
        	if (isPaused) {
        		break;
        	}
        	// A timer is due when now minus its fire time plus its carried lateness is at least 0.
        	// For example, fire time 1000, lateness 0 and now 1030 give 30, so the timer fires.
        	losstime = SystemCurrentTime[0] - firetimeList[i] + losstimeList[i];
            if (timerList[i] != 0 && losstime >= 0) {
            	// Zeroing the fire time before nativeRender is how the check below tells whether
            	// the callback re-armed the timer.
            	firetimeList[i] = 0;
            	nativeRender(timerList[i]);
            	// 엔진에서 SetTimer()를 안 불렀을 경우
            	if (firetimeList[i] == 0) {
            		timerList[i]        = 0;
                    intervaltimeList[i] = 0;
                    firetimeList[i]     = 0;
                    losstimeList[i]     = 0;
                    // Moves maxIndex back past any trailing free slots.
                    if (i == maxIndex) {
                        do{
                        	 maxIndex--;
                         }while(maxIndex >= 0 && timerList[maxIndex] == 0);
                    }
                // 엔진에서 SetTimer()를 불렀을 경우
            	} else {
            		if (intervaltimeList[i] != 0) {
            			// Lateness modulo the interval is carried so a periodic timer keeps its
            			// grid. Being 30 ms late on a 100 ms interval carries 30, so a new fire
            			// time of 1100 becomes due at 1070. With a zero interval, the 0 written by
            			// SetTimer stays.
            			losstimeList[i] = losstime % intervaltimeList[i];
            		}
            	}
            	
            	UpdateCurTime();
            }
        }
    }
    
    /**
     * Returns the lowest free slot and raises maxIndex if that slot lies past it. Returns -1 when
     * all 32 slots are taken.
     */
    private int getAvailableIndex() {
        int i;
        for (i = 0; i < timerList.length; i++) {
        	if (timerList[i] == 0) {
                if (maxIndex < i) {
                	maxIndex = i;
                }
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Re-arming an existing id updates its slot in place and clears its carried lateness; a new id
     * takes the lowest free slot. firetime is compared directly with SystemCurrentTime, so it must
     * be an absolute time in that clock.
     */
    public void SetTimer(int timerID, long firetime, long intervaltime) {
        int i = 0, idx = -1;
        for (i = 0; i <= maxIndex; i++) {
        	if (timerList[i] == timerID) {
                idx = i;
                intervaltimeList[idx] = intervaltime;
                firetimeList[idx]     = firetime;
                losstimeList[idx]     = 0;
                return;
            }
        }

        idx = getAvailableIndex();
        timerList[idx]        = timerID;
        intervaltimeList[idx] = intervaltime;
        firetimeList[idx]     = firetime;
        losstimeList[idx]     = 0;
    }

    /**
     * Frees the slot that holds timerID and shrinks maxIndex if that slot was the top one.
     */
    public void UnsetTimer(int timerID) {
        int i;
        for (i = 0; i <= maxIndex; i++) {
        	if (timerList[i] == timerID) {
                timerList[i]        = 0;
                intervaltimeList[i] = 0;
                firetimeList[i]     = 0;
                losstimeList[i]     = 0;
                if (i == maxIndex) {
                    do{
                    	 maxIndex--;
                     }while(maxIndex >= 0 && timerList[maxIndex] == 0);
                    return;
                }
            }
        }
    }
    
    public void UpdateCurTime() {
        this.SystemCurrentTime[0] = System.currentTimeMillis() + GMTOffsetTime;
        // The elapsed time is narrowed to int.
        this.AppUpTime[0]         = (int)(this.SystemCurrentTime[0] - initialTime);
    }
    
    public void Flush() {
    }
    
    
    public void setPaused(boolean _isPaused) {
    	this.isPaused = _isPaused;
    }
    
	public int getRendererState() {
		return rendererState;
	}
	
    /**
     * Entry points into the native engine. Every call site in this class runs on the GL thread.
     */
    private static native void nativePreInit(int pixel[], int RealScreenWidth, int RealScreenHeight);
    private static native void nativeInit(long[] SystemCurrentTime, int[] AppUpTime, int pixel[], float gyro[], Object activity);    
    private static native void nativePause();
    private static native void nativeResume();    
    private static native void nativeDone();
    private static native void nativeEvent(int event_id, int param1, int param2, int touch_count);
	private static native void nativeRender(int timer_id);
    private static native void nativeReDraw();
    private static native void nativeResumeClet();
    private static native void nativeCheckQueueEvent();
}
