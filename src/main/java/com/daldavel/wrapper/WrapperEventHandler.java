/*
 * Turns Android touch and key input into a queue of EventItem records that a consumer drains with
 * isEventEmpty and getEvent. initialize must run before the first touch, because it picks
 * single-touch or multi-touch handling and sizes the per-pointer arrays. Each touch point is
 * clamped to the real screen, then handed to the active viewport strategy. That strategy may shift
 * the point into game coordinates and calls back into the listener, so crossing the game-screen
 * edge becomes a release or a fresh touch. Per-pointer state lives in the outer class and is
 * shared by both listeners, and holdEvent swallows all input while set.
 */
package com.daldavel.wrapper;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

public class WrapperEventHandler implements View.OnTouchListener
{
	/**
	 * Eagerly created single instance; the private constructor leaves getInstance as the only way
	 * to reach it.
	 */
	private static WrapperEventHandler wrapperEventHandler = new WrapperEventHandler();

	/**
	 * FIFO queue: producers append at the end and getEvent takes from index 0.
	 */
	private Vector<EventItem> eventQueue;
	/**
	 * Set by initialize to 5 or 1; pointer IDs at or above it are ignored.
	 */
	private int MAX_TOUCH_POINT;
	/**
	 * Per-pointer arrays below are indexed by pointer ID, each holding an x,y pair or one value
	 * per pointer.
	 */
	private int[][] Point;
	private int[][] prevPoint;
	private int[] prevStatus;
	private long[] dragTime;
	/**
	 * Pointer slot read by the single-touch listener; it is reset to 0 on release and reassigned
	 * by the multi-touch listener when one of two pointers lifts.
	 */
	private int SpointID;
	/**
	 * Overwritten with the event's pointer count on every touch and post-decremented after each
	 * queued release, so a release event carries the count from before it.
	 */
	private int PointerCountInGame;
	private int CurrentPointerCount;
	private CustomTouchListener touchListener;
	
	private final int CS_KEY_PRESSEVENT = 2;
	private final int CS_KEY_RELEASEEVENT = 3;
	/**
	 * A drag is queued only if more than 40 ms have passed since that pointer's last drag and it
	 * moved more than 2 pixels on either axis.
	 */
	private final int DRAG_DELAY_TIME = 40;
	private final int DRAG_APPROVED_INTERVAL = 2;
	
	private boolean holdEvent;
	private boolean isShowInputControls;
	private ViewPortWayBase viewPortWay;
	
	private WrapperEventHandler() 
	{
		eventQueue = new Vector<EventItem>();
		SpointID = 0;
		PointerCountInGame = 0;
		CurrentPointerCount = 0;
		holdEvent = false;
		isShowInputControls = false;
		viewPortWay = new ViewPortWayBase();
	}
	
	public static WrapperEventHandler getInstance() 
	{
		return wrapperEventHandler;
	}
	
	public void initialize(boolean isMultiTouch)
	{
		// API level 5 is where MotionEvent gained per-pointer accessors, so older devices fall
		// back to single touch even when multi-touch is requested.
		if (Build.VERSION.SDK_INT >= 5 && isMultiTouch)
		{
			MAX_TOUCH_POINT = 5;
			touchListener = new MultiTouchListener();
		} 
		else 
		{
			MAX_TOUCH_POINT = 1;
			touchListener = new SingleTouchListener();
		}

		// Allocated here, so any touch handled before initialize would index unallocated arrays.
		Point = new int[MAX_TOUCH_POINT][2];
		prevPoint = new int[MAX_TOUCH_POINT][2];
		prevStatus = new int[MAX_TOUCH_POINT];
		dragTime = new long[MAX_TOUCH_POINT];
	}
	
	public int GetPointCount()
	{
		return CurrentPointerCount;
	}
	
	public void SetPointCount(int _CurrentPointerCount)
	{
		CurrentPointerCount = _CurrentPointerCount;
	}

	public void ResetPointCount()
	{
		CurrentPointerCount = PointerCountInGame = 0;
	}

	public void setHoldEvent(boolean _holdEvent)
	{
		holdEvent = _holdEvent;
	}

	/**
	 * Values outside 0 to 3 keep the current strategy; the default base strategy accepts every
	 * point unchanged.
	 */
	public void setViewPortWay(int _viewPortWay)
	{
		switch(_viewPortWay)
		{
			case 0 : 
				viewPortWay = new ViewPortWay0();
				break;
			case 1 : 
				viewPortWay = new ViewPortWay1();
				break;
			case 2 : 
				viewPortWay = new ViewPortWay2();
				break;
			case 3 : 
				viewPortWay = new ViewPortWay3();
				break;
		}
	}

	public void setShowInputControls(boolean _isShowInputControls)
	{
		isShowInputControls = _isShowInputControls;
		// Showing input controls also holds events, and hiding them releases the hold.
		holdEvent = isShowInputControls;
	}

	/**
	 * Clamps to the inclusive range 0 to the real screen width and height, modifying the array in
	 * place.
	 */
	private void setIntoRealScreenRange(int[] Point)
	{
		if (Point[0] < 0)
			Point[0] = 0;
		else if (Point[0] > WrapperJinterface.GetRealScreenWidth())
			Point[0] = WrapperJinterface.GetRealScreenWidth();

		if (Point[1] < 0)
			Point[1] = 0;
		else if (Point[1] > WrapperJinterface.GetRealScreenHeight())
			Point[1] = WrapperJinterface.GetRealScreenHeight();
	}
	
	private void setIntoGameScreenRange(int[] Point)
	{
		if (Point[0] < 0)
			Point[0] = 0;
		else if (Point[0] > WrapperJinterface.GetScreenWidth())
			Point[0] = WrapperJinterface.GetScreenWidth();

		if (Point[1] < 0)
			Point[1] = 0;
		else if (Point[1] > WrapperJinterface.GetScreenHeight())
			Point[1] = WrapperJinterface.GetScreenHeight();
	}	
	
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning true while held consumes the touch so nothing else handles it.
		if (holdEvent) return true;
		return touchListener.onTouch(v, event);
	}
	
	public boolean isEventEmpty()
	{
		return eventQueue.isEmpty();
	}
	
	public EventItem getEvent()
	{
		// Callers should check isEventEmpty first, since removing from an empty Vector throws.
		return eventQueue.remove(0);
	}
	
	public void getKeyDown(int keyCode) 
	{
		if (holdEvent) return;
		// Key events carry the key code in the second slot and -1 in the two unused slots.
		eventQueue.add(new EventItem(CS_KEY_PRESSEVENT, keyCode, -1, -1));
	}
	
	public void getKeyUp(int keyCode) 
	{
		if (holdEvent) return;
		eventQueue.add(new EventItem(CS_KEY_RELEASEEVENT, keyCode, -1, -1));
	}
	
	class SingleTouchListener extends CustomTouchListener
	{
		private final int CS_APP_EVENT_TOUCH = -2147483647;
		private final int CS_APP_EVENT_DRAG = -2147483646;
		private final int CS_APP_EVENT_RELEASE_TOUCH = -2147483645;

		/**
		 * Called when a point lies inside the game area. If the pointer had slid out and been
		 * released, it queues a fresh touch and returns false so the caller skips this event;
		 * otherwise it returns true and the caller continues.
		 */
		protected boolean innerOfGameScreenRangeAndTouchEvent(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			if (prevStatus[PointID] == CS_APP_EVENT_RELEASE_TOUCH)
			{
				prevStatus[PointID] = CS_APP_EVENT_TOUCH;
				prevPoint[PointID][0] = Point[0];
				prevPoint[PointID][1] = Point[1];
				eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH, Point[0], Point[1], PointerCountInGame));
				return false;
			}				
			return true;			
		}

		/**
		 * Called when a point leaves the game area: it clamps to the game screen and queues one
		 * release only if the pointer was touching or dragging, so repeated moves outside add
		 * nothing. It always returns false, so the caller drops the event.
		 */
		protected boolean outOfGameScreenRangeAndReleaseEvent(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			setIntoGameScreenRange(Point);
			
			if (prevStatus[PointID] == CS_APP_EVENT_TOUCH || prevStatus[PointID] == CS_APP_EVENT_DRAG)
			{
				prevStatus[PointID] = CS_APP_EVENT_RELEASE_TOUCH;
				prevPoint[PointID][0] = Point[0];
				prevPoint[PointID][1] = Point[1];
				eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH, Point[0], Point[1], PointerCountInGame--));
			}		
			
			return false;
		}
		
		private boolean GetPoint(int[] Point, MotionEvent event) 
		{
			Point[0] = (int) event.getX();
			Point[1] = (int) event.getY();
			setIntoRealScreenRange(Point);
			return viewPortWay.ApplyViewPort(Point, false, SpointID);
		}
        
		public boolean onTouch(View v, MotionEvent event) 
		{
			int eventAction = event.getAction();
			int PointerCount = event.getPointerCount();	
			PointerCountInGame = PointerCount;
			
			// A false result means the viewport already handled the point, so the event is
			// consumed without further processing.
			if ((SpointID >= MAX_TOUCH_POINT) || (GetPoint(Point[SpointID], event) == false)) return true;

			if (eventAction == MotionEvent.ACTION_DOWN)
			{
				prevStatus[SpointID] = CS_APP_EVENT_TOUCH;
				prevPoint[SpointID][0] = Point[SpointID][0];
				prevPoint[SpointID][1] = Point[SpointID][1];
				eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH, Point[SpointID][0], Point[SpointID][1], PointerCountInGame));

			} 
			else if (eventAction == MotionEvent.ACTION_MOVE) 
			{
				long time = System.currentTimeMillis();
				// Example: prev (100,100), now (102,103), 50 ms since last drag, so dy is 3 and a
				// drag is queued. At (102,102) nothing is queued and prevPoint stays put, so small
				// moves accumulate until one exceeds 2 pixels.
				if ((time - dragTime[SpointID]) > DRAG_DELAY_TIME &&
					((Math.abs(Point[SpointID][0] - prevPoint[SpointID][0]) > DRAG_APPROVED_INTERVAL) || (Math.abs(Point[SpointID][1] - prevPoint[SpointID][1]) > DRAG_APPROVED_INTERVAL)))
				{
					dragTime[SpointID] = time;
					prevStatus[SpointID] = CS_APP_EVENT_DRAG;
					prevPoint[SpointID][0] = Point[SpointID][0];
					prevPoint[SpointID][1] = Point[SpointID][1];
					eventQueue.add(new EventItem(CS_APP_EVENT_DRAG, Point[SpointID][0], Point[SpointID][1], PointerCountInGame));
				}
			} 
			else if (eventAction == MotionEvent.ACTION_UP)
			{
				prevStatus[SpointID] = CS_APP_EVENT_RELEASE_TOUCH;
				prevPoint[SpointID][0] = Point[SpointID][0];
				prevPoint[SpointID][1] = Point[SpointID][1];
				eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH, Point[SpointID][0], Point[SpointID][1], PointerCountInGame--));
				// Returns to slot 0 for the next gesture.
				SpointID = 0;
			}
			return true;        	
        }

	}

	class MultiTouchListener extends CustomTouchListener
	{
		private final int CS_APP_EVENT_TOUCH_EX = -2147483644;
		private final int CS_APP_EVENT_DRAG_EX = -2147483643;
		private final int CS_APP_EVENT_RELEASE_TOUCH_EX = -2147483642;
		private final int ACTION_POINTER_INDEX_MASK = 0xff00;

		protected boolean innerOfGameScreenRangeAndTouchEvent(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			if (prevStatus[PointID] == CS_APP_EVENT_RELEASE_TOUCH_EX) 
			{
				prevStatus[PointID] = CS_APP_EVENT_TOUCH_EX;
				prevPoint[PointID][0] = Point[0];
				prevPoint[PointID][1] = Point[1];
				// Multi-touch events put the pointer ID plus one in the second slot and both
				// coordinates packed into the third.
				eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH_EX, PointID + 1, MAKEWORD(Point[0], Point[1]), PointerCountInGame));
				return false;
			}		
			return true;
		}

		protected boolean outOfGameScreenRangeAndReleaseEvent(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			setIntoGameScreenRange(Point);
			
			if (prevStatus[PointID] == CS_APP_EVENT_TOUCH_EX || prevStatus[PointID] == CS_APP_EVENT_DRAG_EX)
			{
				prevStatus[PointID] = CS_APP_EVENT_RELEASE_TOUCH_EX;
				prevPoint[PointID][0] = Point[0];
				prevPoint[PointID][1] = Point[1];
				eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH_EX, PointID + 1, MAKEWORD(Point[0], Point[1]), PointerCountInGame--));
			}

			return false;
		}

		private boolean GetPointEx(int[] Point, MotionEvent event, int PointIndex, int PointID) 
		{
			Point[0] = (int) event.getX(PointIndex);
			Point[1] = (int) event.getY(PointIndex);
			setIntoRealScreenRange(Point);
			return viewPortWay.ApplyViewPort(Point, true, PointID);
		}

		private int MAKEWORD (int a, int b) 
		{
			// Packs x into the high 16 bits and y into the low 16 bits. Example: x=300, y=200
			// gives 300*65536+200 = 19661000. Bits above 16 are dropped, and an x of 0x8000 or
			// more yields a negative int.
			return ((a & 0xffff) << 16) | (b & 0xffff);
		}

		public boolean onTouch(View v, MotionEvent event) 
		{
			int eventAction = event.getAction();
			int PointerCount = event.getPointerCount();
			// Extracts which pointer the action refers to; for ACTION_DOWN and ACTION_MOVE this is
			// 0.
			int PointIndex = (eventAction & ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			PointerCountInGame = PointerCount;
			int PointID = event.getPointerId(PointIndex);

			switch (eventAction & MotionEvent.ACTION_MASK) 
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// The first finger and later fingers are handled alike, keyed by the stable
					// pointer ID rather than the index.
					if ((PointID < MAX_TOUCH_POINT) && GetPointEx(Point[PointID], event, PointIndex, PointID)) 
					{
						prevStatus[PointID] = CS_APP_EVENT_TOUCH_EX;
						prevPoint[PointID][0] = Point[PointID][0];
						prevPoint[PointID][1] = Point[PointID][1];
						eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH_EX, PointID + 1, MAKEWORD(Point[PointID][0], Point[PointID][1]), PointerCountInGame));
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					if ((PointID < MAX_TOUCH_POINT) && GetPointEx(Point[PointID], event, PointIndex, PointID)) 
					{
						prevStatus[PointID] = CS_APP_EVENT_RELEASE_TOUCH_EX;
						prevPoint[PointID][0] = Point[PointID][0];
						prevPoint[PointID][1] = Point[PointID][1];
						eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE_TOUCH_EX, PointID + 1, MAKEWORD(Point[PointID][0], Point[PointID][1]), PointerCountInGame--));

						// When one of two pointers lifts, SpointID records the ID of the pointer
						// still down.
						if (PointerCount == 2)
						{
							SpointID = (PointIndex == 0) ? event.getPointerId(1) : event.getPointerId(0);
						}

					}

					break;

				case MotionEvent.ACTION_MOVE:

					long time = System.currentTimeMillis();
					// A MOVE event reports every active pointer, so each is checked and throttled
					// on its own, reusing PointIndex and PointID.
					for (PointIndex = 0; PointIndex < PointerCount; PointIndex++) 
					{
						PointID = event.getPointerId(PointIndex);

						if ((PointID < MAX_TOUCH_POINT) && GetPointEx(Point[PointID], event, PointIndex, PointID))
						{
							if ((time - dragTime[PointID]) > DRAG_DELAY_TIME && 
								((Math.abs(Point[PointID][0] - prevPoint[PointID][0]) > DRAG_APPROVED_INTERVAL) ||
									(Math.abs(Point[PointID][1] - prevPoint[PointID][1]) > DRAG_APPROVED_INTERVAL))) 
							{
								dragTime[PointID] = time;
								prevStatus[PointID] = CS_APP_EVENT_DRAG_EX;
								prevPoint[PointID][0] = Point[PointID][0];
								prevPoint[PointID][1] = Point[PointID][1];
								eventQueue.add(new EventItem(CS_APP_EVENT_DRAG_EX, PointID + 1, MAKEWORD(Point[PointID][0], Point[PointID][1]),PointerCountInGame));
							}
						}
					}
					break;
			}
			return true;
		}
	}
	
	/**
	 * Callbacks the viewport strategies use to turn a point inside or outside the game area into
	 * queued events and a continue or stop result.
	 */
	abstract private class CustomTouchListener implements View.OnTouchListener
	{
		protected abstract boolean innerOfGameScreenRangeAndTouchEvent(int[] Point, boolean isMultiTouchEvent, int PointID);
		protected abstract boolean outOfGameScreenRangeAndReleaseEvent(int[] Point, boolean isMultiTouchEvent, int PointID);
	}
	
	private class ViewPortWayBase 
	{
		/**
		 * Used until setViewPortWay picks a layout: no offset and no range check.
		 */
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			return true;
		}
	}
	
	private class ViewPortWay0 extends ViewPortWayBase
	{
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			// Game screen sits at the top: only y beyond the game height counts as outside, and x
			// is left as is.
			if (Point[1] > WrapperJinterface.GetScreenHeight())
				return touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID);
			else
				return touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID);
		}
	}
	
	private class ViewPortWay1 extends ViewPortWayBase
	{
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			// Game screen is centred horizontally. Example: real width 800 and game width 640 give
			// an offset of 80, so a touch at x=50 becomes -30 and is outside.
			Point[0] -= (WrapperJinterface.GetRealScreenWidth() - WrapperJinterface.GetScreenWidth())/2;
			if (Point[0] < 0 || Point[0] > WrapperJinterface.GetScreenWidth())
				return touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID);
			else
				return touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID);
		}
	}
	
	private class ViewPortWay2 extends ViewPortWayBase
	{
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			// Game screen is centred vertically, with half the height difference removed from y.
			Point[1] -= (WrapperJinterface.GetRealScreenHeight() - WrapperJinterface.GetScreenHeight())/2;
			if (Point[1] < 0 || Point[1] > WrapperJinterface.GetScreenHeight())
				return touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID);
			else
				return touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID);
		}
	}

	private class ViewPortWay3 extends ViewPortWayBase
	{
		boolean ApplyViewPort(int[] Point, boolean isMultiTouchEvent, int PointID) 
		{
			// Game screen is aligned to the bottom, so the whole height difference is removed from
			// y.
			Point[1] -= (WrapperJinterface.GetRealScreenHeight() - WrapperJinterface.GetScreenHeight());
			if (Point[1] < 0 || Point[1] > WrapperJinterface.GetScreenHeight())
				return touchListener.outOfGameScreenRangeAndReleaseEvent(Point, isMultiTouchEvent, PointID);
			else
				return touchListener.innerOfGameScreenRangeAndTouchEvent(Point, isMultiTouchEvent, PointID);
		}
	}
}
