/*
 * Scene2d action that calls removeFlyer on its actor once and finishes in the same frame.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * Removes the flyer it runs on (Flyer.removeFlyer), then ends.
 */
public class GRemoveFlyerAction extends Action {
	public static GRemoveFlyerAction removeFlyer() {
		return new GRemoveFlyerAction();
	}

	@Override
	public boolean act(float delta) {
		((Flyer) target).removeFlyer();
		// Returning true ends the action at once, so a sequence continues past it in the same
		// frame.
		return true;
	}
}
