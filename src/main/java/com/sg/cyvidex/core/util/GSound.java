/*
 * Caches sounds by name and tracks looping sound ids so they can be stopped, paused and resumed.
 * Music comes from GAssetsManager, and only one piece is current. Two silence flags gate playing:
 * silencing music stops it, and silencing sounds stops every loop. musicPaused records whether
 * pause interrupted playing music, so resume restarts only that.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;

/** Sounds ("sound/" + name, loaded on first use) and one current looping music. */
public class GSound {

	private static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private static final ObjectMap<String, Long> loops = new ObjectMap<String, Long>();
	private static Music music;
	private static boolean musicSilence, soundSilence, musicPaused;

	/** Null when the file is missing (some names the code plays have no file). */
	private static Sound getSound(String name) {
		// A missing file is cached as null as well, so it is checked only once.
		if (!sounds.containsKey(name)) {
			FileHandle file = Gdx.files.internal("sound/" + name);
			sounds.put(name, file.exists() ? Gdx.audio.newSound(file) : null);
		}
		return sounds.get(name);
	}

	public static void playSound(String name) {
		Sound sound = getSound(name);
		if (!soundSilence && sound != null) {
			sound.play();
		}
	}

	/** Loops the sound until stopSound; one loop per name. */
	public static void playLoopSound(String name) {
		Sound sound = getSound(name);
		if (!soundSilence && sound != null && !loops.containsKey(name)) {
			// The id from loop is kept so stopSound, pause and resume can reach that instance.
			loops.put(name, sound.loop());
		}
	}

	public static void stopSound(String name) {
		Long id = loops.remove(name);
		if (id != null) {
			// An id is stored only for a non-null sound, so this lookup finds it.
			getSound(name).stop(id);
		}
	}

	/** Makes the named music current (looping) without playing it. */
	public static void initMusic(String name) {
		Music next = GAssetsManager.getMusic(name);
		// Asking for the current music again leaves it as it is.
		if (next == music) {
			return;
		}
		if (music != null) {
			// The old music is stopped but stays loaded in GAssetsManager.
			music.stop();
		}
		music = next;
		music.setLooping(true);
	}

	public static void playMusic() {
		musicPaused = false;
		if (music != null && !musicSilence) {
			music.play();
		}
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}

	/** Pauses the music and the looping sounds. */
	public static void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
			musicPaused = true;
		}
		for (ObjectMap.Entry<String, Long> e : loops) {
			getSound(e.key).pause(e.value);
		}
	}

	public static void resume() {
		if (musicPaused) {
			playMusic();
		}
		for (ObjectMap.Entry<String, Long> e : loops) {
			getSound(e.key).resume(e.value);
		}
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		if (silence) {
			stopMusic();
		} else {
			// Unsilencing starts the current music even if it had been stopped before.
			playMusic();
		}
	}

	public static void setSoundSilence(boolean silence) {
		soundSilence = silence;
		// Unsilencing does not restart the loops that were stopped.
		if (silence) {
			// Keys are copied because stopSound removes entries from the map being walked.
			for (String name : loops.keys().toArray()) {
				stopSound(name);
			}
		}
	}
}
