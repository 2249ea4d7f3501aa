/*
 * Exercises SoundManager's handle-based API after a full MainActivity start. Robolectric's media
 * player is set to read any source as one second of sound, and a create listener records every
 * MediaPlayer made, so a test can check the player behind a music handle. Effect handles fall
 * below 1000 and music handles are 1000 or more; each call answers 0 on success and -1 for a
 * handle it does not know.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

// The engine's sounds (SoundManager) from the asset placeholder common/game_res/silent.jpg, after the real start.
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	/**
	 * Taken from getInstance after the activity starts, so the tests work on the same manager the
	 * game uses.
	 */
	private SoundManager sound;
	/**
	 * Filled by the create listener; its last entry is the player made by the most recent
	 * SoundCreate.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		sound = SoundManager.getInstance();
		// the host's media player reads the placeholder as one second of sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Registered after setup, so only players created by the test itself are recorded.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Test
	public void effectPlaysPausesResumesStopsAndIsDestroyed() {
		int effect = sound.SoundCreate("silent", false);
		assertTrue(effect >= 0 && effect < 1000);
		// A new sound starts stopped; it plays only after SoundPlay.
		assertEquals(SoundManager.STATE_STOP, sound.GetCurrentState(effect));
		assertEquals(0, sound.SoundPlay(effect, false));
		assertEquals(SoundManager.STATE_PLAY, sound.GetCurrentState(effect));
		assertEquals(effect, sound.GetCurrentPlaying(false));
		assertEquals(0, sound.SoundPause(effect));
		assertEquals(SoundManager.STATE_PAUSE, sound.GetCurrentState(effect));
		assertEquals(0, sound.SoundResume(effect));
		assertEquals(0, sound.SoundSetVolume(effect, 40));
		assertEquals(40, sound.SoundGetVolume(effect));
		assertEquals(0, sound.SoundStop(effect));
		assertEquals(SoundManager.STATE_STOP, sound.GetCurrentState(effect));
		// Once the effect stops, no effect counts as current, so the query answers -1.
		assertEquals(-1, sound.GetCurrentPlaying(false));
		assertEquals(0, sound.SoundDestroy(effect));
		// After destroy the handle is unknown, so play fails with -1.
		assertEquals(-1, sound.SoundPlay(effect, false));
	}

	@Test
	public void musicLoopsAndFollowsTheMusicVolume() {
		int music = sound.SoundCreate("silent", true);
		assertTrue(music >= 1000);
		// The player just created for the music handle, read before playing so its state can be
		// checked directly.
		MediaPlayer player = players.get(players.size() - 1);
		assertEquals(0, sound.SoundPlay(music, true));
		assertTrue(player.isPlaying() && player.isLooping());
		assertEquals(music, sound.GetCurrentPlaying(true));
		assertEquals(0, sound.SetVolume(30, true));
		assertEquals(30, sound.GetVolume(true));
		assertEquals(30, sound.SoundGetVolume(music));
		// The music volume of 30 out of 100 reaches the player as 30 / 100 = 0.3.
		assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0.001f);
		assertEquals(0, sound.SoundPause(music));
		assertFalse(player.isPlaying());
		assertEquals(SoundManager.STATE_PAUSE, sound.GetCurrentState(music));
		assertEquals(0, sound.SoundResume(music));
		assertTrue(player.isPlaying());
		assertEquals(SoundManager.STATE_PLAY, sound.GetCurrentState(music));
		// StopAll(true) stops the music player and leaves the handle stopped and no music current.
		sound.StopAll(true);
		assertFalse(player.isPlaying());
		assertEquals(SoundManager.STATE_STOP, sound.GetCurrentState(music));
		assertEquals(-1, sound.GetCurrentPlaying(true));
		assertEquals(0, sound.SoundDestroy(music));
		// Puts the music volume back to 100, since the manager is shared and later tests could
		// otherwise start from 30.
		sound.SetVolume(100, true);
	}

	@Test
	public void unknownSoundsAnswerMinusOne() {
		assertEquals(-1, sound.SoundCreate("no_such_sound", true));
		// 4242 was never handed out, so each call refuses it with -1.
		assertEquals(-1, sound.SoundPlay(4242, false));
		assertEquals(-1, sound.SoundPause(4242));
		assertEquals(-1, sound.SoundStop(4242));
		assertEquals(-1, sound.SoundSetVolume(4242, 10));
		assertEquals(-1, sound.SoundDestroy(4242));
	}
}
