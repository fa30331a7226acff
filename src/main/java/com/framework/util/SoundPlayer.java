/*
 * Plays short effects through a SoundPool and longer tracks through one MediaPlayer per file, all
 * read from the app's assets. loadSounds and loadMusic must run before play and the music methods,
 * which use the pool and array they create; both number files by their position in the array
 * passed in. play does nothing while CGame.soundOn is false, and the music methods catch
 * IllegalStateException and print it.
 */
package com.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import game.CGame;

import java.io.IOException;
import java.util.HashMap;

public final class SoundPlayer {
	private HashMap soundIds = new HashMap();
	private int lastStreamId;
	private SoundPool soundPool;
	private AudioManager audioManager;
	private MediaPlayer[] musicPlayers;

	public SoundPlayer(Activity activity) {
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The stream the SoundPool below also plays on, so the volume keys control it.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public final void play(int index) {
		if (CGame.soundOn) {
			// Full volume on both channels, priority 100, no loop, normal rate; an index with no
			// entry gives null, whose unboxing throws.
			lastStreamId = soundPool.play((Integer) soundIds.get(index), 1.0F, 1.0F, 100, 0, 1.0F);
		}
	}

	public final void loadSounds(String[] filenames, Context context) {
		// The first argument caps simultaneous streams at the number of files; the last is the
		// sample-rate quality.
		soundPool = new SoundPool(filenames.length, AudioManager.STREAM_MUSIC, 100);
		for (int i = 0; i < filenames.length; ++i) {
			try {
				AssetFileDescriptor afd = context.getResources().getAssets().openFd(filenames[i]);
				// The key is the array index, so play uses the same numbering; a file that
				// fails to open is logged and gets no entry.
				soundIds.put(i, soundPool.load(afd, 1));
				afd.close();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final void loadMusic(String[] filenames, Context context, boolean[] loops) {
		int size = filenames.length;
		musicPlayers = new MediaPlayer[size];
		for (int i = 0; i < size; ++i) {
			try {
				AssetFileDescriptor descriptor = context.getResources().getAssets().openFd(filenames[i]);
				musicPlayers[i] = new MediaPlayer();
				musicPlayers[i].setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				musicPlayers[i].prepare();
				// loops must be at least as long as filenames, one flag per track.
				musicPlayers[i].setLooping(loops[i]);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final boolean isMusicPlaying() {
		// Reports on the first track only.
		return musicPlayers[0].isPlaying();
	}

	public final void replayMusic(int index) {
		try {
			// Seeking to 0 first makes start play from the beginning instead of where the track
			// paused.
			musicPlayers[index].seekTo(0);
			musicPlayers[index].start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public final void resumeMusic(int index) {
		try {
			musicPlayers[index].start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public final void stop(int index) {
		try {
			// Only stop tolerates an empty slot.
			if(musicPlayers[index] != null){
				// pause keeps the position, so resumeMusic continues from there.
				musicPlayers[index].pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public final void stopMusic(int index) {
		try {
			// A stopped MediaPlayer must be prepared again before it can start, so later
			// replayMusic or resumeMusic calls on this index throw IllegalStateException, which is
			// caught and printed.
			musicPlayers[index].stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
