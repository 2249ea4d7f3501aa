/*
 * Extends User with a session key, a device id, a temp flag fixed at construction and a
 * FriendsManager built with a reference back to this user. A read-write lock guards the inherited
 * avatar bitmap fields. setAvatarBitmapFromServer fetches both bitmaps through the HTTP client's
 * cache while holding the write lock, and the two getters read them under the read lock.
 */
package com.daldavel.hub.api.resource;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.internal.CSHubInternal;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CurrentUser extends User {

    /**
     * Non-fair lock: several readers can hold it at once, and a writer waits until they release
     * it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(false);
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();    
    
    
	public String sessionkey;
	public String did;
	
	private FriendsManager friendsManager;
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it false.
	 */
	private boolean temp = false;
	
    protected Object clone() throws CloneNotSupportedException {
    	return super.clone();
    }
    
    public CurrentUser() {
    	super();
    	initFriendsManager();
    	sessionkey = "";
    	did = "";
    }
    
    public CurrentUser(boolean _temp) {
    	super();
    	temp = _temp;
    	initFriendsManager();
    	sessionkey = "";
    	did = "";
    }
    
    private void initFriendsManager()
    {
    	friendsManager = new FriendsManager(this);
    }
    
    /**
     * Returns null when clone throws CloneNotSupportedException, so callers must check the result.
     */
    public CurrentUser getClone() {
    	CurrentUser newCurrentUser = null;
    	
    	try {    		
    		newCurrentUser = (CurrentUser)this.clone();    		
		} catch (CloneNotSupportedException e) {}
        
        return newCurrentUser;
    }
    
    public FriendsManager getFriendsManager() {
		return friendsManager;
	}
    
    /**
     * The read lock covers only fetching the reference; the returned Bitmap is the shared field
     * itself, not a copy.
     */
    public Bitmap getPriavatarBitmap() {	
        readLock.lock();
        try {
            return bmp_privavatar;
        } finally {
            readLock.unlock();
        }        
	}

    public Bitmap getPubavatarBitmap() {    	
        readLock.lock();
        try {
            return bmp_pubavatar;
        } finally {
            readLock.unlock();
        }          
	}
    
    public boolean isTemp() {
    	return temp;
    }
	   
    /**
     * Holds the write lock for the whole fetch, so the avatar getters wait until both bitmaps are
     * assigned. The keys pubavatar and privavatar are inherited from User. Any exception ends the
     * method quietly, keeping whatever was assigned before it, and the finally block still
     * releases the lock.
     */
    public void setAvatarBitmapFromServer()
    {
        writeLock.lock(); 
        try {
	    	CSHubInternal.log("mj", "setAvatarBitmapFromServer start");    	
	    	RosemaryHttp rosemaryHttp = HttpClient.getRosemaryHttp();
	    	
	    	bmp_pubavatar = rosemaryHttp.getCachedBitmap(pubavatar);
	    	bmp_privavatar = rosemaryHttp.getCachedBitmap(privavatar);
	    	
	    	CSHubInternal.log("mj", "setAvatarBitmapFromServer end");
        } catch (Exception e) {
        	return;      
        } finally {
            writeLock.unlock();
        }
    }
}
