/*
 * Keeps a registry of game sounds and plays them through two backends: short effects go through
 * one shared SoundPool, and streamed music goes through AudioClip objects. SoundCreate opens the
 * file from the assets, or from a copy on external storage, and returns an integer id. Most other
 * calls take that id, check it against the type map and answer -1 when it is unknown. All state is
 * static and shared by the single instance: per-id maps for type, state, volume, active stream and
 * clip, plus one current sound and one default volume for each of the two kinds. Stopping or
 * destroying a sound re-picks the current one from the sounds still playing.
 */
package com.daldavel.wrapper;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SoundManager {
	/**
	 * Values kept in stateMap and returned by GetCurrentState, which adds -1 for an id it does not
	 * know.
	 */
	public static final int STATE_PLAY = 0;
	public static final int STATE_STOP = 1;
	public static final int STATE_PAUSE = 2;
	
	/**
	 * Tags stored in streamTypeMap; an id counts as valid only while it has an entry there.
	 */
	private static final int TYPE_STREAM = 1;
	private static final int TYPE_NONSTREAM = 2;
	
	/**
	 * SoundPool used by the effect (non-streaming) sounds.
	 */
	private static SoundPool soundPool= new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
	
	/**
	 * Per-sound type, state, volume, playing stream and clip
	 */
	private static HashMap<Integer,Integer> streamTypeMap = new HashMap<Integer, Integer>();
	private static HashMap<Integer,Integer> stateMap = new HashMap<Integer, Integer>();
	private static HashMap<Integer,Integer> volumeMap = new HashMap<Integer, Integer>();
	/**
	 * An id is here only between a play and its stop or destroy. For clips the value is the sound
	 * id itself, and for effects it is the SoundPool stream id. Insertion order decides which
	 * sound FindCurSound picks, and putting an id that is already present keeps its old place.
	 */
	private static HashMap<Integer,Integer> playingMap = new LinkedHashMap<Integer, Integer>();
	private static HashMap<Integer,AudioClip> clipMap = new HashMap<Integer, AudioClip>();
	
	/**
	 * Index for AudioClip. SoundPool already has indices
	 */
	private static int AUDIO_CLIP_INDEX = 1000;
	
	/**
	 * -1 means no current sound of that kind; SoundPlay sets these and FindCurSound recomputes
	 * them.
	 */
	private static int g_curBGM = -1;
	private static int g_curEFT = -1;
	/**
	 * Default volumes on a 0 to 100 scale, copied into volumeMap for each new sound of that kind.
	 */
	private static int g_volBGM = 100;
	private static int g_volEFT = 100;
	
	private static SoundManager soundManager = new SoundManager();
	
	/**
	 * Static, so it must be set through setActivity before a streaming sound is created, because
	 * each AudioClip is built with it.
	 */
	private static Activity activity;
	
	private WrapperData wrapperData = WrapperData.getInstance();
	
	public SoundManager()
	{
		
	}
	
	public static SoundManager getInstance(){
		return soundManager;
	}
	
	public void setActivity(Activity _activity) 
	{
		activity = _activity;
	}

	public int SoundCreate(String soundName, boolean isStreaming)
	{
		int id;
		AssetFileDescriptor assFD = null;
		
		try
		{
			// A sound named "bgm1" is looked up as GAME_ASSETS_PATH + "/bgm1" + RES_NAME_APPEND,
			// so the suffix is part of every asset name.
			assFD = wrapperData.getAssetManager().openFd( WrapperData.GAME_ASSETS_PATH + "/" + soundName + WrapperData.RES_NAME_APPEND );		//get FileDescriptor
			
			if (isStreaming) 
			{
				AudioClip clip = new AudioClip(activity,assFD);				
				// Clip ids are handed out by post-increment from 1000, so the first clip gets 1000
				// and the next 1001. They share all the maps with SoundPool ids.
				id = AUDIO_CLIP_INDEX++;
				clipMap.put(id, clip);				
			}
			else
			{
				id = soundPool.load(assFD, 1);
			}
		}	
		catch(java.io.IOException e)
		{
			// not in the assets: fall back to the copy on external storage
			String			res_path_outter = "/sdcard/Android/data/" + wrapperData.getPackageName() + "/files/SND/";
			
			// The external-storage path uses the bare sound name, without RES_NAME_APPEND.
			if (isStreaming) 
			{
				
				File file = new File(res_path_outter + soundName);
				
				try 
				{
					FileInputStream fis = new FileInputStream(file);
					AudioClip clip = new AudioClip(activity,fis.getFD());					
					fis.close();
					id = AUDIO_CLIP_INDEX++;
					clipMap.put(id, clip);
				} 
				catch (IOException e1) 
				{
					e1.printStackTrace();
					// Only a failed streaming fallback returns -1. The effect fallback registers
					// whatever id soundPool.load returns.
					return -1;
				}				
			}
			else
			{
				id = soundPool.load(res_path_outter + soundName, 1);			
			}
			
		}
		finally
		{
			// assFD stays null when openFd threw, so only a descriptor that was actually opened is
			// closed here.
			if (null != assFD) {
				try {
					assFD.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Registration comes last: a new sound starts stopped, with the current default volume of
		// its kind.
		streamTypeMap.put(id, isStreaming?TYPE_STREAM:TYPE_NONSTREAM);
		stateMap.put(id, STATE_STOP);		
		volumeMap.put(id, isStreaming?g_volBGM:g_volEFT);		

		return id;
	}
	
	public int SoundDestroy(int soundID)
	{
		if (!streamTypeMap.containsKey(soundID)) 
		{
			return -1;
		}
		
		boolean isStreaming = false;
		boolean need_to_find = false;
		if (TYPE_STREAM == streamTypeMap.get(soundID))
		{
			isStreaming = true;
			// Whether this id was current is read before the maps are cleared, because
			// FindCurSound must run afterwards.
			need_to_find = (g_curBGM == soundID);				
			
			AudioClip clip = clipMap.get(soundID);
			clip.release();

			// drop the released clip
			clipMap.put(soundID, null);			
		}
		else
		{
			need_to_find = (g_curEFT == soundID);
			soundPool.unload(soundID);
		}
				
		volumeMap.remove(soundID);
		if (playingMap.containsKey(soundID)) 
		{
			playingMap.remove(soundID);			
		}
		streamTypeMap.remove(soundID);
		stateMap.remove(soundID);
		
		if (need_to_find) 
		{
			// Runs after the maps are cleared, so the destroyed id cannot be picked as current
			// again.
			FindCurSound(isStreaming);
		}
		
		return 0;
	}	
	
	public int SoundPlay(int soundID,boolean repeat)
	{
		if (!streamTypeMap.containsKey(soundID)) 
		{
			return -1;
		}
		
		// The stored volume is scaled to the 0 to 1 range, for example 80 becomes 0.8f.
		float volume = volumeMap.get(soundID) / 100.f;
		
		if(!wrapperData.isAppRunning())
			volume =  0.0f;
		
		int streamID = 0;
		
		if (TYPE_STREAM == streamTypeMap.get(soundID)) 
		{
			streamID = soundID;
			
			AudioClip clip = clipMap.get(soundID);
			// While the app is not running, the clip is not started. It is still marked current
			// and in the play state below.
			if (wrapperData.isAppRunning()) 
			{
				if (repeat) 
				{
					clip.loop(volume);	
				}
				else
				{
					clip.play(volume);
				}
			}
			g_curBGM = soundID;
		}
		else
		{
			if (repeat){
				// A looping effect stops its earlier stream first, so each id has at most one loop
				// running. A one-shot play just overwrites the stored stream id, so earlier
				// one-shot streams of the same id can no longer be reached through it.
				Integer prevStreamID = playingMap.get(soundID);
				if (prevStreamID != null)
				{
					soundPool.stop(prevStreamID);
				}
				// Priority 1, loop -1 (repeat until stopped) and rate 1.0; the one-shot call below
				// uses priority 0 and loop 0.
				streamID = soundPool.play(soundID, volume, volume, 1, -1, 1.f);
			}else{
				streamID = soundPool.play(soundID, volume, volume, 0, 0, 1.f);	
			}
			
			g_curEFT = soundID;
		}
		
		playingMap.put(soundID, streamID);
		stateMap.put(soundID, STATE_PLAY);

		return 0;
	}

	public int SoundPause(int soundID)
	{
		// Pause, resume and stop need the id in playingMap, that is, played and not stopped since.
		if (!streamTypeMap.containsKey(soundID) ||
			!playingMap.containsKey(soundID)) 
		{
			return -1;
		}
		
		if (TYPE_STREAM == streamTypeMap.get(soundID))
		{			
			AudioClip clip = clipMap.get(soundID);
			clip.pause();
		}
		else
		{
			int streamID = playingMap.get(soundID);
			soundPool.pause(streamID);
		}
	
		stateMap.put(soundID, STATE_PAUSE);
		return 0;
	}
	
	public int SoundResume(int soundID)
	{
		if (!streamTypeMap.containsKey(soundID) ||
			!playingMap.containsKey(soundID)) 
		{
			return -1;
		}
		
		float volume = volumeMap.get(soundID) / 100.f;
		
		if (TYPE_STREAM == streamTypeMap.get(soundID))
		{
			AudioClip clip = clipMap.get(soundID);
			// Clips get their volume re-applied from volumeMap before resuming; effect streams
			// resume without a new volume.
			clip.setVolume(volume);
			clip.resume();
		}
		else
		{
			int streamID = playingMap.get(soundID);
			soundPool.resume(streamID);
		}
		
		stateMap.put(soundID, STATE_PLAY);
		return 0;
	}	
	
	public int  SoundStop(int soundID)
	{
		if (!streamTypeMap.containsKey(soundID) ||
			!playingMap.containsKey(soundID)) 
		{
			return -1;
		}
		
		boolean isStreaming;
		if (TYPE_STREAM == streamTypeMap.get(soundID))
		{
			isStreaming = true;
			AudioClip clip = clipMap.get(soundID);
			clip.stop();
		}
		else
		{
			isStreaming = false;
			if (playingMap.get(soundID) != null)
			{
				int streamID = playingMap.get(soundID);
				soundPool.stop(streamID);				
			}
		}
		
		playingMap.remove(soundID);
		stateMap.put(soundID, STATE_STOP);
		
		// Runs even when the stopped sound was not the current one, so the current id always ends
		// up as a sound that is still playing, or -1.
		FindCurSound(isStreaming);
		
		return 0;
	}

	public int SoundPrepare(int soundID)
	{
		// Only checks that the id is registered; nothing is loaded here.
		if (!streamTypeMap.containsKey(soundID)) 
		{
			return -1;
		}
		
		return 0;
	}

	public int GetCurrentPlaying(boolean isStreaming)
	{
		return isStreaming?g_curBGM:g_curEFT;
	}
	
	public void StopCurrent(boolean isStreaming)
	{
		int curSound = isStreaming?g_curBGM:g_curEFT;
		if (0 <= curSound) 
		{
			SoundStop(curSound);			
		}
	}
	
	public void StopAll(boolean isStreaming)
	{
		if (isStreaming) 
		{
			// Each SoundStop removes the current id from playingMap, and FindCurSound moves the
			// current id to the next playing sound of that kind, so the loop ends once none is
			// left.
			while( g_curBGM != -1 ) 
			{
				StopCurrent(isStreaming);				
			}				
		}
		else
		{
			while( g_curEFT != -1 ) 
			{
				StopCurrent(isStreaming);				
			}								
		}
	}
	
	public int GetVolume(boolean isStreaming)
	{
		return isStreaming?g_volBGM:g_volEFT;
	}

	public int SetVolume(int volume,boolean isStreaming)
	{		
		int streamType = isStreaming?TYPE_STREAM:TYPE_NONSTREAM;
		float floatVolume = volume / 100.f;
		
		// Works on a snapshot of the keys.
		Object[] keys = streamTypeMap.keySet().toArray();
		for (int i = 0; i < keys.length; i++)
		{
			int soundID = (Integer)keys[i];
			if (streamTypeMap.get(soundID) != streamType)
				continue;
			
			// The per-sound volume of every sound of this kind is overwritten, including values
			// set earlier through SoundSetVolume.
			volumeMap.put(soundID, volume);
			if (playingMap.containsKey(soundID)) 
			{
				int streamID = playingMap.get(soundID);

				if (isStreaming)
				{
					AudioClip clip = clipMap.get(soundID);
					clip.setVolume(floatVolume);
				}
				else
				{
					soundPool.setVolume(streamID,floatVolume,floatVolume);					
				}
			}			
		}

		// Stored as the new default, so sounds created later start at this volume.
		if (isStreaming)
		{
			g_volBGM = volume;
		}
		else
		{
			g_volEFT = volume;
		}

		return 0;
	}
	
	public int SoundGetVolume(int soundID)
	{
		if (!streamTypeMap.containsKey(soundID))
		{
			return -1;
		}
		
		return volumeMap.get(soundID);
	}
	
	/**
	 * Changes one id only; the defaults in g_volBGM and g_volEFT stay as they are.
	 */
	public int SoundSetVolume(int soundID,int volume)
	{
		if (!streamTypeMap.containsKey(soundID))
		{
			return -1;
		}
		
		float floatVolume = volume / 100.f;		
		volumeMap.put(soundID, volume);
		if (playingMap.containsKey(soundID)) 
		{
			int streamID = playingMap.get(soundID);
			if ( TYPE_STREAM == streamTypeMap.get(soundID) )
			{
				AudioClip clip = clipMap.get(soundID);
				clip.setVolume(floatVolume);
			}
			else
			{
				soundPool.setVolume(streamID,floatVolume,floatVolume);					
			}			
		}
		
		return 0;
	}
	
	public void FindCurSound(boolean isStreaming)
	{
		Object[] keys = playingMap.keySet().toArray();
		if (isStreaming) 
		{
			g_curBGM = -1;
			for (int i = 0; i < keys.length; i++) 
			{
				int soundID = (Integer)keys[i];
				// Only sounds in the play state count. Paused sounds stay in playingMap but are
				// skipped.
				if (streamTypeMap.get(soundID) == TYPE_STREAM &&
					GetCurrentState(soundID) == STATE_PLAY)
				{
					g_curBGM = soundID;
					break;
				}
			}
		}
		else
		{
			g_curEFT = -1;
			for (int i = 0; i < keys.length; i++)
			{
				int soundID = (Integer)keys[i];
				if (streamTypeMap.get(soundID) == TYPE_NONSTREAM &&
					GetCurrentState(soundID) == STATE_PLAY)
				{
					g_curEFT = soundID;
					break;
				}
			}			
		}
	}	
	

	public int GetCurrentState(int soundID)
	{
		if (!stateMap.containsKey(soundID)) 
		{
			return -1;
		}
		return stateMap.get(soundID);
	}
}
