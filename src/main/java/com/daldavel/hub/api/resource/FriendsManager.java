/*
 * Holds four user lists for the owning CurrentUser: game friends, other friends and two request
 * lists, and answers lookups by uid against them. setFriendsFromServer fills the two friend lists
 * from the server's friend-list call, sorting entries by friendtype, and stores the two counts the
 * server reports. A read-write lock guards replacing list references and the server fill, but the
 * getters hand out the live lists, so callers that add to them change this object directly. The
 * two refresh flags start true and are cleared by attachFriends and getFriendRequestList.
 */
package com.daldavel.hub.api.resource;

import android.content.Context;

import com.daldavel.hub.api.async.AsyncFriendRequestList;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestList;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FriendsManager {
	
    /**
     * Non-fair lock; a thread that holds the write lock may also take the read lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(false);
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock(); 
    
	private CurrentUser currentUser;
	
	private ArrayList<User> friendsOfGame;
	private ArrayList<User> friendsOfOther;
	private ArrayList<User> friendsOfRequestToYou;
	private ArrayList<User> friendsOfRequestToMe;
	
	/**
	 * No method here sets either flag back to true once it has been cleared.
	 */
	private boolean needRefreshRequest = true;
	private boolean needRefreshFriends = true;
	
	/**
	 * Parsed from the server response in setFriendsFromServer; each stays 0 when its key is
	 * absent.
	 */
	public int game_friends_count = 0;
	public int other_friends_count = 0;
	
	/**
	 * Starts with four empty lists, so lookups and server fills work before any data arrives.
	 */
	public FriendsManager(CurrentUser _currentUser) {
		currentUser = _currentUser;
		setFriendsOfGame(new ArrayList<User>());
		setFriendsOfOther(new ArrayList<User>());
		setFriendsOfRequestToYou(new ArrayList<User>());
		setFriendsOfRequestToMe(new ArrayList<User>());
	}
	
	public void attachFriends()
	{		
		needRefreshFriends = false;
	}
	
	/**
	 * Searches game friends first, then other friends, and returns the first uid match or null.
	 * Every stored User needs a non-null uid, because equals is called on it.
	 */
	public User findUserByUID(String uid)
	{		
		for(int i = 0, size = friendsOfGame.size(); i < size; i++)
		{
			User temp = friendsOfGame.get(i);
			
			if(temp.uid.equals(uid))
			{
				return temp;
			}
		}
		
		for(int i = 0, size = friendsOfOther.size(); i < size; i++)
		{
			User temp = friendsOfOther.get(i);
			
			if(temp.uid.equals(uid))
			{
				return temp;
			}
		}
		
		return null;
	}
	
	/**
	 * Clears the request flag, then passes the main activity's base context, the delegate and the
	 * owning user to AsyncFriendRequestList.
	 */
	public void getFriendRequestList(AsyncDelegateFriendRequestList delegate)
	{		
		needRefreshRequest = false;
		Context appContext = CSHubInternal.getInstance().getMainActivity().getBaseContext();
		new AsyncFriendRequestList(appContext, delegate).request(currentUser);
	}
	
	/**
	 * Returns the live list, not a copy; the lock covers only reading the reference.
	 */
	public ArrayList<User> getFriendsOfGame() {
		readLock.lock();
        try {
        	return friendsOfGame;
        } finally {
            readLock.unlock();
        }
	}
	
	public ArrayList<User> getFriendsOfOther() {
		readLock.lock();
        try {
        	return friendsOfOther;
        } finally {
            readLock.unlock();
        }
	}
	
	public ArrayList<User> getFriendsOfRequestToMe() {
		readLock.lock();
        try {
        	return friendsOfRequestToMe;
        } finally {
            readLock.unlock();
        }
	}

	public ArrayList<User> getFriendsOfRequestToYou() {
		readLock.lock();
        try {
        	return friendsOfRequestToYou;
        } finally {
            readLock.unlock();
        }
	}
	
	/**
	 * Same two-list search as findUserByUID, but it reports only whether a match exists.
	 */
	public Boolean isFriend(String uid) 
	{													
		for(int i = 0, size = friendsOfGame.size(); i < size; i++)
			if(friendsOfGame.get(i).uid.equals(uid))
				return true;
		
		for(int i = 0, size = friendsOfOther.size(); i < size; i++)
			if(friendsOfOther.get(i).uid.equals(uid))
				return true;
		
		return false;
	}
	
	public boolean isNeedRefreshFriends() {
		return needRefreshFriends;
	}
	
	public boolean isNeedRefreshRequest() {
		return needRefreshRequest;
	}
	
	/**
	 * Checks only friendsOfRequestToYou; isRequested checks friendsOfRequestToMe instead.
	 */
	public Boolean isRequest(String uid)
	{		
		for(int i = 0, size = friendsOfRequestToYou.size(); i < size; i++)
			if(friendsOfRequestToYou.get(i).uid.equals(uid))
				return true;
		return false;
	}
	
	public Boolean isRequested(String uid) 
	{				
		for(int i = 0, size = friendsOfRequestToMe.size(); i < size; i++)
			if(friendsOfRequestToMe.get(i).uid.equals(uid))
				return true;
		
		return false;
	}
	
	/**
	 * Removes at most one entry: the first uid match in game friends, or else in other friends.
	 * Returning right after remove keeps the cached size from outrunning the shortened list.
	 */
	public boolean removeUserOfFriends(String uid)
	{		
		int size = friendsOfGame.size();
		for(int i = 0; i < size; i++)
		{
			if(friendsOfGame.get(i).uid.equals(uid))
			{
				friendsOfGame.remove(i);
				return true;
			}				
		}
		
		size = friendsOfOther.size();
		for(int i = 0; i < size; i++)
		{
			if(friendsOfOther.get(i).uid.equals(uid))
			{
				friendsOfOther.remove(i);
				return true;
			}
		}
		return false;
	}
	
    /**
     * Asks RosemaryWSFriend.friendList for the current user's friends and appends each returned
     * user to the list that matches its friendtype. Users whose uid is already in either list are
     * skipped, so repeated calls add no duplicates, and any other friendtype is dropped. Any
     * exception ends the method quietly, keeping the entries added so far.
     */
    public void setFriendsFromServer()
    {
        writeLock.lock(); 
        try {
	    	RosemaryWSFriend rosemary = new RosemaryWSFriend();
	    	HashMap<String, Object> resultObjectMap = rosemary.friendList(currentUser, currentUser.uid, 3, 0, "both");
	    	
	    	// Counts arrive as strings, so "12" becomes 12. A missing key gives 0, and a
	    	// non-numeric value throws and is swallowed by the catch.
	    	game_friends_count = resultObjectMap.get("game_friends_count") == null ? 0 : Integer.valueOf((String)resultObjectMap.get("game_friends_count"));
	    	other_friends_count = resultObjectMap.get("other_friends_count") == null ? 0 : Integer.valueOf((String)resultObjectMap.get("other_friends_count"));
	    	
	    	ArrayList<User> userList = (ArrayList<User>)resultObjectMap.get("friends");    	
	    	for(int i= 0 ; i <userList.size() ; i++)
	    	{
		    	if(isFriend(userList.get(i).uid))
		    		continue;
		    	if(userList.get(i).friendtype.equals("game_friends"))
		    	{
		    		// getFriendsOfGame takes the read lock while this thread holds the write lock;
		    		// ReentrantReadWriteLock allows this, so the call does not block.
		    		currentUser.getFriendsManager().getFriendsOfGame().add(userList.get(i));
		    	}
		    	else if(userList.get(i).friendtype.equals("other_friends"))
		    	{
		    		currentUser.getFriendsManager().getFriendsOfOther().add(userList.get(i));		    		
		    	}
	    	}
        } catch (Exception e) {
        	return;
        } finally {
            writeLock.unlock();
        }
    }
    
    /**
     * Swaps in the caller's list as the live list without copying it; passing null would make
     * later lookups throw.
     */
    public void setFriendsOfGame(ArrayList<User> friendsOfGame) {

        writeLock.lock(); 
        try {
        	this.friendsOfGame = friendsOfGame;
        } catch (Exception e) {
        	return;
        } finally {
            writeLock.unlock();
        } 
	}
    
	public void setFriendsOfOther(ArrayList<User> friendsOfOther) {

        writeLock.lock(); 
        try {
        	this.friendsOfOther = friendsOfOther;
        } catch (Exception e) {
        	return;
        } finally {
            writeLock.unlock();
        } 
	}
	
	public void setFriendsOfRequestToMe(ArrayList<User> friendsOfRequestToMe) {

        writeLock.lock(); 
        try {
        	this.friendsOfRequestToMe = friendsOfRequestToMe;
        } catch (Exception e) {
        	return;
        } finally {
            writeLock.unlock();
        } 
	}
	
	public void setFriendsOfRequestToYou(ArrayList<User> friendsOfRequestToYou) {

        writeLock.lock(); 
        try {
        	this.friendsOfRequestToYou = friendsOfRequestToYou;
        } catch (Exception e) {
        	return;
        } finally {
            writeLock.unlock();
        } 
	}
}
