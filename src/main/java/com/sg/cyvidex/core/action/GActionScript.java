/*
 * Loads named action scripts from a text file and builds scene2d actions from them. load() splits
 * each line into a key and a list of token arrays, one array per step. getAction() turns the steps
 * of a key into a new SequenceAction on every call. step() dispatches on the first token and reads
 * numbers and an optional Interpolation name from the tokens after it.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.action.exAction.GArcMoveByAction;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;

/**
 * Named action scripts (enemy paths). One per line, "key: step; step; ..." played in sequence.
 * Steps: "moveBy dx dy t", "moveTo x y t", "arc dx dy cx cy t" (each with an optional Interpolation
 * field name last, default linear), "delay t", "remove", "forever step". '#' starts a comment line.
 */
public class GActionScript {
	/**
	 * Key to steps, each step stored as its whitespace-split tokens.
	 */
	private final ObjectMap<String, String[][]> scripts = new ObjectMap<String, String[][]>();

	public static GActionScript load(FileHandle file) {
		GActionScript script = new GActionScript();
		// trim() also strips a trailing '\r', so files with CRLF endings parse the same way.
		for (String line : file.readString("UTF-8").split("\n")) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			int colon = line.indexOf(':');
			Array<String[]> steps = new Array<String[]>(String[].class);
			// For example, "a: moveBy 0 100 2; remove" yields [["moveBy","0","100","2"],
			// ["remove"]]; empty pieces such as a trailing ';' are dropped.
			for (String step : line.substring(colon + 1).split(";")) {
				step = step.trim();
				if (step.length() > 0) {
					steps.add(step.split("\\s+"));
				}
			}
			// If a key appears twice, the later line replaces the earlier one.
			script.scripts.put(line.substring(0, colon).trim(), steps.toArray());
		}
		return script;
	}

	/** A new action for every call, so each actor gets its own. */
	public Action getAction(String key) {
		String[][] steps = scripts.get(key);
		if (steps == null) {
			throw new GdxRuntimeException("No action script: " + key);
		}
		SequenceAction sequence = Actions.sequence();
		for (String[] step : steps) {
			// Each step starts at token 0; only "forever" moves the start further along.
			sequence.addAction(step(step, 0));
		}
		return sequence;
	}

	private static Action step(String[] t, int i) {
		String name = t[i];
		if (name.equals("forever")) {
			// Recurses on the rest of the same step, so "forever moveBy 10 0 1" repeats moveBy(10,
			// 0, 1) without end.
			return Actions.forever(step(t, i + 1));
		} else if (name.equals("delay")) {
			return Actions.delay(num(t, i + 1));
		} else if (name.equals("remove")) {
			return GRemoveFlyerAction.removeFlyer();
		} else if (name.equals("moveBy")) {
			return Actions.moveBy(num(t, i + 1), num(t, i + 2), num(t, i + 3), interpolation(t, i + 4));
		} else if (name.equals("moveTo")) {
			return Actions.moveTo(num(t, i + 1), num(t, i + 2), num(t, i + 3), interpolation(t, i + 4));
		} else if (name.equals("arc")) {
			return GArcMoveByAction.arcMoveBy(num(t, i + 1), num(t, i + 2), num(t, i + 3), num(t, i + 4),
					num(t, i + 5), interpolation(t, i + 6));
		}
		throw new GdxRuntimeException("Unknown action step: " + name);
	}

	private static float num(String[] t, int i) {
		// A missing token throws ArrayIndexOutOfBoundsException and a non-number throws
		// NumberFormatException; both surface when getAction is called.
		return Float.parseFloat(t[i]);
	}

	private static Interpolation interpolation(String[] t, int i) {
		if (i >= t.length) {
			return Interpolation.linear;
		}
		try {
			// Reads a public static field of Interpolation by name, for example "pow2" or
			// "sineOut". Any tokens after this one are ignored.
			return (Interpolation) Interpolation.class.getField(t[i]).get(null);
		} catch (Exception e) {
			throw new GdxRuntimeException("Unknown interpolation: " + t[i], e);
		}
	}
}
