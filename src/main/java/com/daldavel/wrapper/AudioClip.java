/*
 * Wraps one MediaPlayer that each constructor prepares synchronously, so play can start at once.
 * play and loop both rewind to the start before playing; pause and stop leave the player prepared,
 * stop also rewinding, while resume continues from the current position. release frees the player,
 * and no other method may be called after it.
 */
package com.daldavel.wrapper;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

// A streamed sound (background music) played by a MediaPlayer; the source is read at once, so the caller may close it.
public class AudioClip
{
	private MediaPlayer mediaPlayer;

	public AudioClip(Activity activity, AssetFileDescriptor assFD) throws IOException
	{
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(assFD.getFileDescriptor(), assFD.getStartOffset(), assFD.getLength());
		mediaPlayer.prepare();
	}

	public AudioClip(Activity activity, FileDescriptor fd) throws IOException
	{
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fd);
		mediaPlayer.prepare();
	}

	public void play(float volume)
	{
		start(volume, false);
	}

	public void loop(float volume)
	{
		start(volume, true);
	}

	private void start(float volume, boolean looping)
	{
		mediaPlayer.setLooping(looping);
		mediaPlayer.setVolume(volume, volume);
		// Rewinding before start makes play restart a clip that is already playing.
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
	}

	public void pause()
	{
		if (mediaPlayer.isPlaying()) mediaPlayer.pause();
	}

	public void resume()
	{
		mediaPlayer.start();
	}

	public void stop()
	{
		pause();
		mediaPlayer.seekTo(0);
	}

	public void setVolume(float volume)
	{
		mediaPlayer.setVolume(volume, volume);
	}

	public void release()
	{
		mediaPlayer.release();
	}
}
