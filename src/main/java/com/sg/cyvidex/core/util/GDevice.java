/*
 * Turns an off/on vibration pattern into a single libGDX vibration.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;

public class GDevice {

	/**
	 * Android pattern: off/on pairs in ms. libGDX has no pattern vibrate, so the "on" times are
	 * summed into one vibration; repeat is not supported.
	 */
	public static void playVibrate(long[] pattern, int repeat) {
		int ms = 0;
		// Odd indices are the on times: {0, 100, 50, 200} vibrates for 300 ms, and an empty
		// pattern gives 0.
		for (int i = 1; i < pattern.length; i += 2) {
			ms += pattern[i];
		}
		Gdx.input.vibrate(ms);
	}
}
