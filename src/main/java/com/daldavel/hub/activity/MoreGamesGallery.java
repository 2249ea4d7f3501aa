/*
 * Horizontal gallery of game banners that advances on its own and opens a game when a banner is
 * tapped. A RollingHandler message, re-armed for 3000 ms each time it fires, realigns the gallery
 * and steps one item right; pressing down or scrolling cancels it, and lifting or cancelling the
 * touch schedules it again. A tap that ends a fling is ignored, and any other tap maps the touched
 * position onto the adapter's real entries through a modulo, because the adapter repeats its list.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Gallery;

import com.daldavel.hub.util.Util;

public class MoreGamesGallery extends Gallery {
    int currentPage = 1;
    int selectedPosition;
    private Context mContext = null;
    /**
     * Set by onFling and cleared by the next tap or long press, so the tap that ends a fling does
     * not open a game.
     */
    boolean mIsFling = false;
    public RollingHandler rollingHandler = new RollingHandler();

    public MoreGamesGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setSpacing(10);
    }

    /**
     * Cancels any pending roll before dropping the handler, then releases the context and recycles
     * the view tree; the gallery must not be used afterwards.
     */
    public void destroy() {
        this.mContext = null;
        if (this.rollingHandler != null) {
            this.rollingHandler.removeMessages(0);
        }
        this.rollingHandler = null;
        Util.recursiveRecycle(this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        MoreGamesGalleryAdapter adapter = (MoreGamesGalleryAdapter) getAdapter();
        if (this.mIsFling) {
            this.mIsFling = false;
        } else if (adapter.listData.size() != 0) {
            // The scroll offset is added to the tap x and the result wraps by the list size, so
            // position 7 with 3 games selects entry 1.
            int position = pointToPosition(((int) event.getX()) + getScrollX(), (int) event.getY()) % adapter.listData.size();
            try {
                ((ActivityGames) this.mContext).startWebViewWithGameIndex(adapter.listData.get(position).gameIndex);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (this.mIsFling) {
            this.mIsFling = false;
        }
        super.onLongPress(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.rollingHandler.removeMessages(0);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.mIsFling = true;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public void alignGallery() {
        Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int displayWidth = display.getWidth();
        display.getHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Width depends on how many 226-pixel items fit: a 1080-pixel display fits 1080/226 = 4
        // (even), so the gallery becomes 2160 wide and is scrolled to 270; a 720-pixel display
        // fits 3 (odd), so it stays 720 wide at scroll 0.
        if ((displayWidth / MoreGamesGalleryAdapter.ITEM_WIDTH) % 2 == 0) {
            params.width = displayWidth * 2;
            scrollTo(displayWidth / 4, 0);
        } else {
            params.width = displayWidth;
            scrollTo(0, 0);
        }
        setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        try {
            // Action codes are the MotionEvent constants 0 down, 1 up, 2 move and 3 cancel: down
            // stops the roll, up or cancel re-arms it for 3000 ms, and move leaves it alone.
            if (event.getAction() == 0) {
                this.rollingHandler.removeMessages(0);
            } else if (event.getAction() != 2) {
                if (event.getAction() == 1) {
                    this.rollingHandler.scheduleRoll(3000L);
                } else if (event.getAction() == 3) {
                    this.rollingHandler.scheduleRoll(3000L);
                }
            }
            super.onTouchEvent(event);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public void slideLeft() {
        this.currentPage--;
        // A simulated D-pad key makes the base Gallery perform its own step to the neighbouring
        // item.
        onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN));
    }

    public void slideRight() {
        this.currentPage++;
        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN));
    }

    /**
     * Uses only message code 0; scheduleRoll removes any pending one first, so at most one roll is
     * queued at a time.
     */
    class RollingHandler extends Handler {
        public void scheduleRoll(long delay) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {
            // Re-arming before sliding keeps the loop running every 3000 ms until a touch-down or
            // scroll removes the message.
            MoreGamesGallery.this.rollingHandler.scheduleRoll(3000L);
            MoreGamesGallery.this.alignGallery();
            MoreGamesGallery.this.slideRight();
        }
    }
}
