/*
 * Drives a native engine on the GLSurfaceView's GL thread and draws only on demand. A timer thread
 * queues process() onto the GL thread and blocks until it has run, and Flush asks the view for a
 * frame. Pause and resume step rendererState through 0 to 5, set on the UI thread, the GL thread
 * and short-lived helper threads, with every stage polled by sleep loops. While paused, the timer
 * thread parks on timerSyncKey until the resume-clet step on the GL thread wakes it.
 */
package com.daldavel.wrapper;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WrapperDirtyRenderer extends WrapperRenderer
{
    /**
     * Static, so the lock and the handshake flag are shared by every instance of this renderer in
     * the process.
     */
    private static final Object timerSyncKey = new Object();
    /**
     * True while the timer thread is in, or about to enter, wait(); each notifier spins until it
     * is true so the notify cannot come before the wait, then resets it.
     */
    private static boolean isTimerThreadWait = false;
    // Queues one process() call at a time on the GL thread and waits until it has run.
    private Thread timerThread = new Thread() {
        @Override
        public void run(){
            while(true) {
                // Checked only at the top of each cycle, so a pause takes effect after the current
                // process() round has finished.
                if (isPaused) {
                    if (isFinish) {
                        return;
                    }
                    else {
                        synchronized (timerSyncKey) {
                            try {
                                isTimerThreadWait = true;
                                // Woken by the GL-thread runnable in onResumeClet, which clears
                                // isPaused first, so the loop does not park again at once.
                                timerSyncKey.wait();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                wrapperView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The timer thread sets the flag inside the lock just before wait()
                        // releases it, so the lock below can only be taken once that wait has
                        // begun.
                        while (isTimerThreadWait == false) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        synchronized(timerSyncKey) {
                            process();
                            timerSyncKey.notify();
                            isTimerThreadWait = false;
                        }
                    }
                });

                synchronized (timerSyncKey) {
                    try {
                        isTimerThreadWait = true;
                        timerSyncKey.wait();
                        Thread.sleep(5);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public WrapperDirtyRenderer(GLSurfaceView _wrapperView, WrapperActivity _activity) {
        super(_wrapperView, _activity);
        // Frames are drawn only when requestRender is called, which in this class happens through
        // Flush.
        wrapperView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onPause()
    {
        // State 6 turns pause into a no-op; nothing in this class sets it.
        if (rendererState == 6) {
            return;
        }

        // the engine starts once the view has its surface, which the UI thread makes: with none, nothing is to wait for
        Surface surface = wrapperView.getHolder().getSurface();
        while (isRendererInit == false && surface != null && surface.isValid()) {
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached when the surface went away before initialization finished, leaving no engine to
        // pause.
        if (isRendererInit == false) {
            return;
        }

        // State 2 means an earlier pause already completed.
        if (rendererState == 2) {
            return;
        }
        else if (!WrapperJinterface.GetTexStoreEnable()) {
            onDestroy();
            return;
        }

        while (wrapperEventHandler.isEventEmpty() == false) {
            wrapperEventHandler.getEvent();
        }

        // Set on the UI thread before the GL work is queued, so onResume can see that a pause is
        // in flight and wait for it.
        rendererState = 0;
        wrapperView.queueEvent(new Runnable() {
            @Override
            public void run() {
                onNativePause();

                rendererState = 1;

                // isPaused and state 2 are set off the GL thread; the timer thread sees isPaused
                // on its next cycle and parks.
                Thread pauseThread = new Thread(new Runnable(){
                    @Override
                    public void run(){
                        wrapperView.setOnTouchListener(null);
                        isPaused = true;
                        rendererState = 2;
                    }
                });

                pauseThread .start();
            }
        });
    }

    @Override
    public void onResume()
    {
        // Blocks the caller, polling every 50 ms, until a pause in progress (state 0 or 1) reaches
        // state 2.
        while (rendererState == 0 || rendererState == 1) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        wrapperView.setOnTouchListener(wrapperEventHandler);

        while (wrapperEventHandler.isEventEmpty() == false) {
            wrapperEventHandler.getEvent();
        }

        // Without a completed pause, only the touch listener and the event drain apply.
        if (isPaused) {
            rendererState = 3;
            rendererState = 3;

            Thread waitingThread = new Thread(new Runnable(){
                @Override
                public void run(){
                    mIsConfirmQueueEvent = false;

                    // Each 300 ms tick queues another CheckQueueEvent, so several may be pending
                    // on the GL thread before the flag turns true.
                    while (mIsConfirmQueueEvent == false) {
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        wrapperView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                CheckQueueEvent();
                            }
                        });

                    }

                    // If a new pause completed while this loop waited, the state is back at 2 and
                    // the resume is dropped.
                    if (rendererState != 2) {
                        wrapperView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                onNativeResume();

                                // State 4 is the value the onResumeClet polling thread waits for.
                                rendererState = 4;
                                processResumeClet();
                            }
                        });
                    }
                }
            });

            waitingThread.start();
        }
    }

    @Override
    public void onResumeClet() {
        if (isPaused) {
            Thread delayThread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A newly completed pause cancels the pending resume-clet.
                        if (rendererState == 2) {
                            break;
                        }

                        if (rendererState == 4) {
                            // Keeps the resume-clet from being queued twice when several polling
                            // threads see state 4.
                            if (isResumeCletAddQueue == false) {
                                isResumeCletAddQueue = true;

                                wrapperView.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This wait runs on the GL thread, so every other queued
                                        // event, process() rounds included, is held until the app
                                        // reports running.
                                        while (wrapperData.isAppRunning() == false) {
                                            try {
                                                Thread.sleep(300);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        onNativeResumeClet();

                                        rendererState = 5;

                                        isPaused = false;

                                        while (isTimerThreadWait == false) {
                                            try {
                                                Thread.sleep(50);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        synchronized(timerSyncKey) {
                                            timerSyncKey.notify();
                                            isTimerThreadWait = false;
                                        }

                                        isResumeCletAddQueue = false;
                                    }
                                });
                            }

                            // Exits after state 4 whether or not this thread queued the work.
                            break;
                        }
                    }
                }
            };

            delayThread.start();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Does not call the base implementation, so each frame requested through Flush draws nothing
     * here.
     */
    @Override
    public void onDrawFrame(GL10 gl)
    {
    }

    /**
     * Ignores size changes without calling the base implementation.
     */
    @Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
    {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // The surface can be created again after a loss; the guard limits base setup and the
        // thread start to the first time, since starting a Thread twice throws
        // IllegalThreadStateException.
        if (!isRendererInit) {
            super.onSurfaceCreated(gl, config);
            timerThread.start();
            // Set last, which releases the wait loop in onPause.
            isRendererInit = true;
        }
    }

    @Override
    public void Flush() {
        // Only schedules a frame on the GL thread and returns without waiting for it.
        wrapperView.requestRender();
    }
}
