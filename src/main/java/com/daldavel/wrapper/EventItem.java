/*
 * Immutable holder: the four ints are set once in the constructor and only read back through the
 * getters.
 */
package com.daldavel.wrapper;

// One key or touch event waiting for the engine (nativeEvent).
public class EventItem
{
	private int type;
	private int param1;
	private int param2;
	private int touchCount;

	/**
	 * The arguments are stored as given, without checks.
	 */
	public EventItem(int _type, int _param1, int _param2, int _touchCount)
	{
		type = _type;
		param1 = _param1;
		param2 = _param2;
		touchCount = _touchCount;
	}

	public int getType()
	{
		return type;
	}

	public int getParam1()
	{
		return param1;
	}

	public int getParam2()
	{
		return param2;
	}

	public int getTouchCount()
	{
		return touchCount;
	}
}
