/*
 * Base class for the screens GStage runs. Subclasses supply init, run and dispose, and may
 * override the key and touch hooks. GStage calls those hooks only for input that no stage actor
 * handled. pause and resume forward to GSound, so overrides should keep that call.
 */
package com.sg.cyvidex.core.util;

import com.sg.cyvidex.core.transitions.GTransition;

/**
 * A game screen. GStage calls init() when it becomes current, run() every frame and dispose() when
 * it is left. Touch coordinates are 480-wide, y-down stage coordinates.
 */
public abstract class GScreen {

	public abstract void init();

	public abstract void run();

	public abstract void dispose();

	public void pause() {
		GSound.pause();
	}

	public void resume() {
		GSound.resume();
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	/** Touches the stage's actors did not take. True claims the touch. */
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
	}

	public void gTouchDragged(int screenX, int screenY, int pointer) {
	}

	/** Switches at the start of the next frame. */
	public void setScreen(GScreen next) {
		// Without a transition, the old screen is simply replaced on the next frame.
		GStage.setScreen(next, null);
	}

	public void setScreen(GScreen next, GTransition transition) {
		GStage.setScreen(next, transition);
	}
}
