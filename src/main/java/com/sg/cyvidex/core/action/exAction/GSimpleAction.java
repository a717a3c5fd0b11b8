/*
 * Scene2d action whose per-frame work is passed in as an ActInterface, so a behaviour can be
 * written without a subclass.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An action whose work is done by an ActInterface; it ends when act returns true.
 */
public class GSimpleAction extends Action {
	private ActInterface act;

	public interface ActInterface {
		/** actor is the actor running the action. Returns true when done. */
		boolean act(float delta, Actor actor);
	}

	public static GSimpleAction simpleAction(ActInterface act) {
		GSimpleAction action = new GSimpleAction();
		action.act = act;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// Passes Action.actor, the actor the action is attached to, and ends the action when the
		// callback returns true.
		return act.act(delta, actor);
	}
}
