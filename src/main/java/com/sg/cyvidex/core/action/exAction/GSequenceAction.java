/*
 * SequenceAction of exactly two actions, made with new instead of taken from a pool.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * A two-step sequence made with new, not taken from the Actions pools.
 */
public class GSequenceAction extends SequenceAction {
	/**
	 * Its pool stays null, so when the action is removed the stage never returns it to a pool.
	 */
	private GSequenceAction(Action a, Action b) {
		super(a, b);
	}

	public static GSequenceAction sequence(Action a, Action b) {
		return new GSequenceAction(a, b);
	}
}
