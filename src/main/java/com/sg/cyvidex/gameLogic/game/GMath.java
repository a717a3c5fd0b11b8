/*
 * Stateless helpers: a screen-angle function, a string-to-int array parser, and getHitRect, which
 * places a hit area's offsets at a flyer's position and scale.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * Small math helpers.
 */
public class GMath {

	/**
	 * Angle of the way from (x1, y1) to (x2, y2) in game degrees: y-down input, 90 = up the screen,
	 * in [0, 360).
	 */
	public static float getDegree(float x1, float y1, float x2, float y2) {
		// y1 - y2 flips the y-down axis. From (0, 10) to (0, 0), atan2(10, 0) gives 90, which is
		// up.
		float degree = MathUtils.atan2(y1 - y2, x2 - x1) * MathUtils.radiansToDegrees;
		return degree < 0 ? degree + 360 : degree;
	}

	public static int[] toIntArray(String[] s) {
		int[] a = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			// trim lets pieces such as " 2" from a comma split parse. An empty or non-numeric
			// piece throws NumberFormatException.
			a[i] = Integer.parseInt(s[i].trim());
		}
		return a;
	}

	/**
	 * Writes the stage rect {x, y, w, h} of a hit area (x, y, w, h relative to the flyer's centre)
	 * into out, honouring the flyer's scale (a negative scale mirrors it).
	 */
	public static void getHitRect(Flyer flyer, int[] area, float[] out) {
		float x = area[0] * flyer.getScaleX();
		float y = area[1] * flyer.getScaleY();
		float w = area[2] * flyer.getScaleX();
		float h = area[3] * flyer.getScaleY();
		// A mirrored width moves the corner to the other edge. Area x 10, w 20 at scaleX -1 gives
		// x -10, w -20, which becomes x -30, w 20.
		if (w < 0) {
			x += w;
			w = -w;
		}
		if (h < 0) {
			y += h;
			h = -h;
		}
		out[0] = flyer.getX() + x;
		out[1] = flyer.getY() + y;
		out[2] = w;
		out[3] = h;
	}
}
