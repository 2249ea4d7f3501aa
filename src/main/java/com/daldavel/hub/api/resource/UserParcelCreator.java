/*
 * Recreates User objects from a Parcel for Android's Parcelable mechanism, routing the raw-typed
 * interface methods to typed User helpers.
 */
package com.daldavel.hub.api.resource;

import android.os.Parcel;
import android.os.Parcelable;

class UserParcelCreator
  implements Parcelable.Creator
{
  	public User createUser(Parcel in)
  	{
    	return new User(in);
  	}

  	/**
  	 * Reads fields in the order User writes them, through its Parcel constructor.
  	 */
  	@Override
  	public Object createFromParcel(Parcel in) {
    	return createUser(in);
  	}

  	public User[] newUserArray(int size) {
    	return new User[size];
  	}

  	@Override
  	public Object[] newArray(int size) {
    	return newUserArray(size);
  	}
}
