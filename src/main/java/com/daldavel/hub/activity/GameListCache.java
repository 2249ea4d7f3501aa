/*
 * Serializable cache of the more-games list, kept as one Java-serialized file at
 * moreGames/gameListData.hub under the app's files directory. saveToFile writes the whole object,
 * then stores an MD5 of the written bytes in shared preferences. load recomputes the file's MD5
 * and deserializes only when it matches that stored value, copying the four data fields into this
 * instance. mergeGames changes only the in-memory list, updating or appending entries by gameindex
 * and deleting cached images of updated entries, so a later saveToFile is needed to persist a
 * merge.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

class GameListCache implements Serializable {
	
	private static final long serialVersionUID = 3728377841271648568L;
	String cacheHash = null;
	/**
	 * Shared-preferences key holding the MD5 of the last saved file. load compares the current
	 * file's hash against it.
	 */
	String prefKeyMd5 = "HUB_MORE_GAMES_CACHE_MD5";
	ArrayList<String> gameIndexList;
	ArrayList<String> gameIndexOrder;
	ArrayList<GameItem> games;

	public GameListCache(ArrayList<String> gameIndexList,
			ArrayList<String> gameIndexOrder, ArrayList<GameItem> games) {
		this.gameIndexList = gameIndexList;
		this.gameIndexOrder = gameIndexOrder;
		this.games = games;
	}

	
	/**
	 * Linear scan by gameindex that returns the first matching entry. When no entry matches,
	 * including when g_index is null, it returns null.
	 */
	public GameItem findGame(String g_index){
		for(int i=0;i<this.games.size();i++){
			if(this.games.get(i).gameindex.equals(g_index)){
				return this.games.get(i);
			}
		}
		return null;
	}

	public boolean saveToFile (Context context) {
		boolean isSuccess = false;
		File file = new File(context.getFilesDir().getPath() +"/moreGames/gameListData.hub");
		
		// Creates the moreGames directory on first save. mkdir makes only that single level,
		// inside the files directory.
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdir();
		}
		
		try {
			String checkHash = Util.getMD5Hash(Util.getByteArrayFromFile(file));
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			// Serializes this whole object, including every GameItem. A non-serializable item
			// makes writeObject throw an IOException, so the method returns false.
			out.writeObject(this);
			out.close();
			fos.close();
			
			// The hash is taken from the bytes on disk after both streams are closed, so it
			// matches exactly what load will read back.
			String mdHash = Util.getMD5Hash(Util.getByteArrayFromFile(file));
			SharedPreferences mPref = context.getSharedPreferences(LocalStorage.HUB_SharedPreferences, Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mPref.edit();
			mEditor.putString(prefKeyMd5, mdHash);
			// commit writes synchronously, but its result is not checked, so isSuccess reflects
			// only the file write.
			mEditor.commit();
			
			isSuccess = true;
		} catch (FileNotFoundException e) {
		} catch (IOException i) {
		}
		// On any caught I/O exception before putString, the preference keeps its previous hash.
		return isSuccess;
	}
	
	/**
	 * For each incoming game, scans every cached entry. Each entry whose gameindex matches has its
	 * fields overwritten in place, and its small.png and icon.png under moreGames/<gameindex> are
	 * deleted. An incoming game that matches no entry is appended. The method returns true in
	 * every case.
	 */
	public boolean mergeGames(Context context, ArrayList<GameItem> games) {
		// An empty incoming list leaves the cache untouched.
		for(int i=0; games.size() > 0 && i<games.size(); i++){
			boolean isNewGame = true;
			for(int j=0; j<this.games.size(); j++){
				if(games.get(i).gameindex.equals(this.games.get(j).gameindex)){
					this.games.get(j).gameindex = games.get(i).gameindex;
					this.games.get(j).gamename = games.get(i).gamename;
					this.games.get(j).iconimageurl = games.get(i).iconimageurl;
					this.games.get(j).largeimageurl = games.get(i).largeimageurl;
					this.games.get(j).linkmobile = games.get(i).linkmobile;
					this.games.get(j).linkurl = games.get(i).linkurl;
					this.games.get(j).publisher = games.get(i).publisher;
					this.games.get(j).smallimageurl = games.get(i).smallimageurl;
					this.games.get(j).tag = games.get(i).tag;
					
					File f = new File(context.getFilesDir().getPath() +"/moreGames/"+this.games.get(j).gameindex, "small.png");
					if(f.exists()) f.delete();
					
					File df = new File(context.getFilesDir().getPath() +"/moreGames/"+this.games.get(j).gameindex, "icon.png");
					if(df.exists()) df.delete();
					
					isNewGame = false;
				}
			}
			// Appended games are scanned by later iterations. For incoming [A, A2] sharing a
			// gameindex that is not yet cached, A is appended first, then A2 overwrites A's fields
			// instead of adding a second entry.
			if(isNewGame){
				this.games.add(games.get(i));
			}
		}
		return true;
	}

	/**
	 * Replaces this object's data with the saved copy only when the file's MD5 equals the value
	 * saveToFile stored. A missing preference yields the default "NOT", which does not match, so
	 * false is returned. Any exception while hashing, reading or casting also returns false.
	 */
	public boolean load(Context context ) throws InterruptedException {
		File file = new File(context.getFilesDir().getPath() +"/moreGames/gameListData.hub");
		try {
			String checkHash = Util.getMD5Hash(Util.getByteArrayFromFile(file));
			SharedPreferences mPref = context.getSharedPreferences(LocalStorage.HUB_SharedPreferences, Context.MODE_PRIVATE);

			if(!checkHash.equals(mPref.getString(prefKeyMd5,"NOT"))){
				return false;
			}
			
			GameListCache d;
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream in = new ObjectInputStream(fis);
			d = (GameListCache) in.readObject();
			in.close();
			fis.close();

			// Fields are copied only after readObject and the cast succeed, so a failed load
			// leaves this instance as it was.
			this.gameIndexOrder = d.gameIndexOrder;
			this.gameIndexList = d.gameIndexList;
			this.games = d.games;
			this.cacheHash = d.cacheHash;
			
			return true;
			
		} catch (Exception e) {
			return false;
		}
	}
}
