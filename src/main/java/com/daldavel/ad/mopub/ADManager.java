/*
 * Wraps a MopubManager so a game can create, size, place, show, refresh and tear down ads through
 * integer size codes and either game or device coordinates. Each constructor registers the
 * activity with MoPub, builds the MopubManager and gives it a logger. The first constructor always
 * calls the native mopubInitialize hook first, and the second calls it only when native use is on.
 * Screen size and density-scaled ad sizes are cached lazily by setDisplaySize and setBannerSize on
 * the first adCreate or getAdSize. setAdProperty reads those cached fields without measuring, so
 * it expects one of those calls to have run first. Host pause and resume events reach the manager
 * through pause and resume.
 */
package com.daldavel.ad.mopub;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.daldavel.module.AppStateAdapter;
import com.daldavel.module.Modulable;
import com.daldavel.module.util.Logger;
import com.daldavel.module.util.LoggerGroup;
import com.daldavel.module.view.SurfaceViewWrapper;
import com.mopub.mobileads.MoPub;

/**
 * ADType supplies the size, screen and align codes that the int parameters below take.
 */
public class ADManager extends AppStateAdapter implements Modulable, Constants, ADType {
    /**
     * Created in each constructor; every ad operation below is forwarded to it.
     */
    private MopubManager adMopub;
    public final int AD_MOPUB = 0;
    /**
     * Density scale factor. adCreate sets it from the window's metrics; setBannerSize reads it
     * from resources if it is still 0.0.
     */
    private float densityLCD;
    /**
     * Static, so every ADManager instance shares these and each measuring call overwrites them.
     */
    static Display display = null;
    static DisplayMetrics outDisplayMetrics = null;

    private boolean log = false;
    /**
     * Pixel size of the GL view, or of the default display when there is no view. A value of 0
     * means not yet measured, and setDisplaySize measures again while either one is 0.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Ad sizes in pixels, filled once by setBannerSize; code 3 uses the screen size instead.
     */
    private int adBannerWidth = 0;
    private int adBannerHeight = 0;
    private int adRectWidth = 0;
    private int adRectHeight = 0;
    private int adPadWidth = 0;
    private int adPadHeight = 0;
    /**
     * Makes setBannerSize run once, so a later density change is not picked up.
     */
    private boolean isSetDisplay = false;
    /**
     * Height the game draws into; while it is 0, computTabletSoftMenuHeight returns 0.
     */
    protected int usingGameDisplayHeight = 0;
    /**
     * Last ID stored for each size code 0 to 3. setMopubID(int, String) resends all four, so IDs
     * that were never set go out as null.
     */
    private String MoPub_ID_320x50 = null;
    private String MoPub_ID_300x250 = null;
    private String MoPub_ID_728x90 = null;
    private String MoPub_ID_INTERSTITIAL = null;
    /**
     * Logical game resolution for converting between game units and pixels; 320x480 until
     * setGameResolution changes it.
     */
    private int GAME_ORIGINAL_WIDTH = 320;
    private int GAME_ORIGINAL_HEIGHT = 480;
    /**
     * Decides whether mopubInitialize runs, and is passed on to MopubManager.
     */
    private boolean useNative = false;
    private final Logger logger;

    /**
     * Implemented in native code and called before MopubManager is built.
     */
    public native void mopubInitialize();

    private Activity activity = null;
    private SurfaceViewWrapper glView = null;

    public ADManager(Activity _activity, SurfaceViewWrapper _view) {
        this.activity = _activity;
        this.glView = _view;
        this.useNative = true;
        mopubInitialize();
        MoPub.setMainActivity(this.activity);
        this.adMopub = new MopubManager(this.activity, this.glView, true);
        this.logger = LoggerGroup.createLogger("MopubModule", this.activity);
        this.adMopub.setLogger(this.logger);
    }

    public ADManager(Activity _activity, SurfaceViewWrapper _view, boolean _useNative) {
        this.useNative = _useNative;
        this.activity = _activity;
        this.glView = _view;
        if (this.useNative) {
            mopubInitialize();
        }
        MoPub.setMainActivity(this.activity);
        this.adMopub = new MopubManager(this.activity, this.glView, this.useNative);
        this.logger = LoggerGroup.createLogger("MopubModule", this.activity);
        this.adMopub.setLogger(this.logger);
    }

    /**
     * No view and no native hook, so setDisplaySize falls back to the default display.
     */
    public ADManager(Activity _activity) {
        this.useNative = false;
        this.activity = _activity;
        this.glView = null;
        MoPub.setMainActivity(this.activity);
        this.adMopub = new MopubManager(this.activity, null, this.useNative);
        this.logger = LoggerGroup.createLogger("MopubModule", this.activity);
        this.adMopub.setLogger(this.logger);
    }

    public void setNotifier(MopubManagerNotifier mopubManagerNotifier) {
        if (this.adMopub != null) {
            this.adMopub.setNotifier(mopubManagerNotifier);
        } else {
            this.logger.d("MopubModule", "Failed setNotifier! adCreate() is null");
        }
    }

    /**
     * ADType is ignored. Size codes 0 to 3 create that ad with zero placement arguments, and any
     * other code does nothing.
     */
    public void adCreate(int ADType, int ADSize) {
        this.logger.d("MopubModule", "Create AD size : " + ADSize);
        // Fresh metrics are read on every call, but once isSetDisplay is true, setBannerSize does
        // not use the new density.
        outDisplayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(outDisplayMetrics);
        this.densityLCD = outDisplayMetrics.density;
        setDisplaySize();
        setBannerSize();
        switch (ADSize) {
            case 0:
                this.adMopub.create(0, 0, 0, 0, 0);
                return;
            case 1:
                this.adMopub.create(1, 0, 0, 0, 0);
                return;
            case 2:
                this.adMopub.create(2, 0, 0, 0, 0);
                return;
            case 3:
                this.adMopub.create(3, 0, 0, 0, 0);
                return;
            default:
                return;
        }
    }

    public void reportAppDownload() {
        if (this.adMopub != null) {
            this.adMopub.reportAppDownload();
        }
    }

    // Height taken by a tablet's soft menu: difference between screen height and the height the game uses.
    private int computTabletSoftMenuHeight() {
        int tabletSoftMenuHeight;
        if (this.usingGameDisplayHeight == 0) {
            this.logger.d("MopubModule", "Pass computTabletSoftMenuHeight()");
            tabletSoftMenuHeight = 0;
        } else {
            // Example: a 1280 screen with a game height of 1208 gives 72. Because the sign is
            // dropped, a game 72 taller than the screen also gives 72.
            int heightDifference = this.screenHeight - this.usingGameDisplayHeight;
            if (heightDifference != 0) {
                int absHeightDifference = Math.abs(heightDifference);
                this.logger.d("MopubModule", "usingGameDisplayHeight : " + this.usingGameDisplayHeight);
                this.logger.d("MopubModule", "Device : Probably... tablet. tabletSoftMenuHeight : " + absHeightDifference);
                tabletSoftMenuHeight = absHeightDifference;
            } else {
                // heightDifference is 0 here, so the result is 0.
                this.logger.d("MopubModule", "Device : Probably... phone. so tabletSoftMenuHeight : " + heightDifference);
                tabletSoftMenuHeight = heightDifference;
            }
        }
        return tabletSoftMenuHeight;
    }

    /**
     * Returns the width for 0 (SIZE_WIDTH) and the height for any other value, measuring first if
     * nothing is cached.
     */
    public int getScreenSize(int screenSize) {
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            setDisplaySize();
        }
        return screenSize == 0 ? this.screenWidth : this.screenHeight;
    }

    /**
     * 0 converts as a width and any other value as a height.
     */
    public int getSizeAsGameResolution(int screenSize, int size) {
        return screenSize == 0 ? getWidthAsGameResolution(size) : getHeightAsGameResolution(size);
    }

    /**
     * Converts pixels to game units, rounding half up: with game width 320 on a 720 screen, 100 px
     * gives 44.4, returned as 44. The division is in float, so a zero screen size does not throw.
     */
    public int getWidthAsGameResolution(int width) {
        float w_scale = (float) (this.GAME_ORIGINAL_WIDTH * width) / this.screenWidth;
        return (int) (0.5f + w_scale);
    }

    /**
     * Example: game height 480 on a 1280 screen turns 200 px into 75.
     */
    public int getHeightAsGameResolution(int height) {
        float w_scale = (float) (this.GAME_ORIGINAL_HEIGHT * height) / this.screenHeight;
        return (int) (0.5f + w_scale);
    }

    /**
     * Takes the pixel width (Bandwidth 0) or height (otherwise) of size code 0 to 2; code 3 or an
     * unknown code gives 0. screenType 0 converts the result to game units, 1 returns pixels, and
     * anything else returns -1. Example: density 2 with a banner width gives 640 px, which is 284
     * game units on a 720 screen with game width 320.
     */
    public int getAdSize(int ADSize, int screenType, int Bandwidth) {
        // Fills the caches if needed; both calls do nothing once their values are set.
        setDisplaySize();
        setBannerSize();
        int resAdSize;
        int width = 0;
        int height = 0;
        if (ADSize == 0) {
            width = this.adBannerWidth;
            height = this.adBannerHeight;
        } else if (ADSize == 1) {
            width = this.adRectWidth;
            height = this.adRectHeight;
        } else if (ADSize == 2) {
            width = this.adPadWidth;
            height = this.adPadHeight;
        }
        if (Bandwidth == 0) {
            resAdSize = width;
        } else {
            resAdSize = height;
        }
        if (screenType == 0) {
            // Bandwidth doubles as the width/height selector for the conversion.
            return getSizeAsGameResolution(Bandwidth, resAdSize);
        }
        if (screenType != 1) {
            return -1;
        }
        return resAdSize;
    }

    public void setLog(boolean isEnable) {
        setLogged(isEnable);
    }

    /**
     * Only later conversions use the new values; positions already sent are not recomputed.
     */
    public void setGameResolution(int original_width, int original_height) {
        this.logger.d("MopubModule", "GameResolution : " + original_width + ", " + original_height);
        this.GAME_ORIGINAL_WIDTH = original_width;
        this.GAME_ORIGINAL_HEIGHT = original_height;
    }

    /**
     * Stores the ID for one size code, then pushes all four to the manager. Codes outside 0 to 3
     * change nothing but still trigger the resend.
     */
    public void setMopubID(int ADSize, String id) {
        switch (ADSize) {
            case 0:
                this.MoPub_ID_320x50 = id;
                break;
            case 1:
                this.MoPub_ID_300x250 = id;
                break;
            case 2:
                this.MoPub_ID_728x90 = id;
                break;
            case 3:
                this.MoPub_ID_INTERSTITIAL = id;
                break;
        }
        this.adMopub.setMopubID(this.MoPub_ID_320x50, this.MoPub_ID_300x250, this.MoPub_ID_728x90, this.MoPub_ID_INTERSTITIAL);
    }

    public void setMopubID(String ID_320x50, String ID_300x250, String ID_728x90, String ID_interstitial) {
        this.logger.d("MopubModule", "setMopubID");
        this.MoPub_ID_320x50 = ID_320x50;
        this.MoPub_ID_300x250 = ID_300x250;
        this.MoPub_ID_728x90 = ID_728x90;
        this.MoPub_ID_INTERSTITIAL = ID_interstitial;
        this.adMopub.setMopubID(ID_320x50, ID_300x250, ID_728x90, ID_interstitial);
    }

    /**
     * The GL view is preferred. If it has not been laid out yet it yields 0, and the next call
     * measures again.
     */
    private void setDisplaySize() {
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            if (this.glView != null) {
                this.screenWidth = this.glView.getView().getWidth();
                this.screenHeight = this.glView.getView().getHeight();
                return;
            }
            display = this.activity.getWindowManager().getDefaultDisplay();
            this.screenWidth = display.getWidth();
            this.screenHeight = display.getHeight();
        }
    }

    /**
     * Turns the standard ad sizes in dp into pixels, truncating. Example: density 1.5 gives a
     * 480x75 banner, a 450x375 rect and a 1092x135 pad.
     */
    private void setBannerSize() {
        if (!this.isSetDisplay) {
            if (this.densityLCD == 0.0f) {
                this.densityLCD = this.activity.getResources().getDisplayMetrics().density;
            }
            this.adBannerWidth = (int) (320.0f * this.densityLCD);
            this.adBannerHeight = (int) (50.0f * this.densityLCD);
            this.adRectWidth = (int) (300.0f * this.densityLCD);
            this.adRectHeight = (int) (250.0f * this.densityLCD);
            this.adPadWidth = (int) (728.0f * this.densityLCD);
            this.adPadHeight = (int) (90.0f * this.densityLCD);
            Log.v("Sample", "densityLCD : " + this.densityLCD);
            this.isSetDisplay = true;
        }
    }

    /**
     * Turns an anchor point and an alignment code into left, top, right and bottom margins and
     * sends them to the manager. ADType and orientationType are ignored.
     */
    public void setAdProperty(int ADType, int ADSize, int screenType, int x, int y, int align, int orientationType) {
        int adWidth = 0;
        int adHeight = 0;
        int left = x;
        int top = y;
        // Maps game units to pixels with rounding. Example: x 160 with game width 320 on a 720
        // screen gives 360.
        if (screenType == 0) {
            this.logger.d("MopubModule", "setAdProperty() - SCREEN_GAME - original width : " + this.GAME_ORIGINAL_WIDTH + ", original height : " + this.GAME_ORIGINAL_HEIGHT);
            float sx = this.screenWidth * x;
            left = (int) ((sx / this.GAME_ORIGINAL_WIDTH) + 0.5f);
            float sy = this.screenHeight * y;
            top = (int) ((sy / this.GAME_ORIGINAL_HEIGHT) + 0.5f);
            // Rebinding x and y makes the alignment below work in pixels.
            x = left;
            y = top;
        }
        // Code 3 spans the whole screen; an unknown code leaves the size at 0x0.
        switch (ADSize) {
            case 0:
                adWidth = this.adBannerWidth;
                adHeight = this.adBannerHeight;
                break;
            case 1:
                adWidth = this.adRectWidth;
                adHeight = this.adRectHeight;
                break;
            case 2:
                adWidth = this.adPadWidth;
                adHeight = this.adPadHeight;
                break;
            case 3:
                adWidth = this.screenWidth;
                adHeight = this.screenHeight;
                break;
        }
        // Codes 1, 4 and 7 center the ad on x, and codes 2, 5 and 8 end it at x; 0, 3 and 6 keep
        // left equal to x. adWidth / 2 is integer division, so the 0.5f adds no rounding. Example:
        // x 360 with a 480 banner gives left 120.
        switch (align) {
            case 1:
            case 4:
            case 7:
                float w_alignC = x - (adWidth / 2);
                left = (int) (0.5f + w_alignC);
                break;
            case 2:
            case 5:
            case 8:
                left = x - adWidth;
                break;
        }
        // Codes 3, 4 and 5 center the ad on y, and codes 6, 7 and 8 end it at y; 0, 1 and 2 keep
        // top equal to y.
        switch (align) {
            case 3:
            case 4:
            case 5:
                float h_alignC = y - (adHeight / 2);
                top = (int) (0.5f + h_alignC);
                break;
            case 6:
            case 7:
            case 8:
                top = y - adHeight;
                break;
        }
        // Example: on a 720 screen, left 120 with width 480 gives right 120. The value goes
        // negative if the ad overruns the screen.
        int right = this.screenWidth - (left + adWidth);
        // The soft menu height is also taken off the bottom margin.
        int bottom = (this.screenHeight - (top + adHeight)) - computTabletSoftMenuHeight();
        this.adMopub.setADViewPosition(ADSize, left, top, right, bottom);
    }

    public void refreshAdBanner(int ADSize) {
        this.adMopub.refreshAdBanner(ADSize);
    }

    public void setAutoRefreshState(boolean enable) {
        this.adMopub.setAutoRefreshState(enable);
    }

    /**
     * Each visibility setter forwards only the visible value; which ad it targets follows from the
     * method called, not from ADType.
     */
    public void setVisibleAdBanner(int ADType, int visible) {
        this.logger.d("MopubModule", "setVisibleAdBanner()");
        this.adMopub.setVisibleAdBanner(visible);
    }

    public void setVisibleAdRect(int ADType, int visible) {
        this.logger.d("MopubModule", "setVisibleAdRect()");
        this.adMopub.setVisibleAdRect(visible);
    }

    public void setVisibleAdPad(int ADType, int visible) {
        this.logger.d("MopubModule", "setVisibleAdPad()");
        this.adMopub.setVisibleAdPad(visible);
    }

    public void setVisibleAdFull(int ADType, int visible) {
        this.logger.d("MopubModule", "setVisibleAdFull()");
        this.adMopub.setVisibleAdFull(visible);
    }

    public void start() {
        this.logger.i("MopubModule", "start");
        this.adMopub.start();
    }

    public void stop() {
        this.logger.i("MopubModule", "stop()");
        this.adMopub.stop();
    }

    public void resume() {
        this.logger.i("MopubModule", "resume()");
        this.adMopub.resume();
    }

    public void pause() {
        this.logger.i("MopubModule", "pause()");
        this.adMopub.pause();
    }

    /**
     * Codes 0 to 3 are forwarded and any other code is ignored.
     */
    public void destroy(int ADSize) {
        switch (ADSize) {
            case 0:
                this.adMopub.destroy(0);
                return;
            case 1:
                this.adMopub.destroy(1);
                return;
            case 2:
                this.adMopub.destroy(2);
                return;
            case 3:
                this.adMopub.destroy(3);
                return;
            default:
                return;
        }
    }

    @Override
    public String getName() {
        return "MopubModule";
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getVersion() {
        return Version;
    }

    @Override
    public String[] getPermission() {
        return PERMISSION;
    }

    @Override
    public void setLogged(boolean b) {
        this.logger.setLogged(b);
    }

    @Override
    public void setAppIdForIdentity(String appid) {
    }

    @Override
    public void onCletPaused() {
        pause();
    }

    @Override
    public void onCletResumed() {
        resume();
    }
}
