/*
 * Scene2d actor that plays one action of an animation from GAnimationManager. act() advances the
 * time and calls the complete listener when a play or loop cycle ends. draw() maps the time and
 * the play mode to a frame and draws it centred on the actor's position, with the actor's scale,
 * rotation, flip and colour. toNextAnimation switches to a queued action, usually from the
 * listener.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * An actor playing one action of an animation (GAnimationManager), drawn centred on its position
 * with its scale, rotation and colour. getName() is the current action. Play modes are the
 * Animation.PlayMode ordinals: 0 normal, 1 reversed, 2 loop, 3 loop reversed. The complete
 * listener is called at the end of every loop cycle, or once when a normal/reversed play ends;
 * it usually switches to the next animation (toNextAnimation).
 */
public class GSimpleAnimation extends Actor {
	/**
	 * Every frame lasts 0.1 s, so an 8-frame action takes 0.8 s per cycle.
	 */
	public static final float FRAME_TIME = 0.1f;
	private static final byte LOOP = 2;

	/**
	 * Action to loop after the current one; it is used up by toNextAnimation.
	 */
	protected String nextAnimation;
	private String animationName;
	private Array<AtlasRegion> frames;
	private byte mode;
	private float time;
	private boolean flipX, flipY;
	private GAnimationManager.GAnimationCompleteListener listener;

	/** No animation yet (Flyer; a bullet drawn as a particle never gets one). */
	protected GSimpleAnimation() {
	}

	public GSimpleAnimation(String animation, String action) {
		changeAnimation(animation, action);
	}

	public GSimpleAnimation(String animation, String action, byte mode, boolean unused) {
		this(animation, action, mode, null, null, unused);
	}

	/** The last flag is false at every call site and has no use here. */
	public GSimpleAnimation(String animation, String action, byte mode, String next,
			GAnimationManager.GAnimationCompleteListener listener, boolean unused) {
		animationName = animation;
		// animationName must be set first, because changeAnimation reads it to find the frames.
		changeAnimation(action, mode);
		nextAnimation = next;
		this.listener = listener;
	}

	public void changeAnimation(String animation, String action) {
		animationName = animation;
		changeAnimation(action, LOOP);
	}

	public void changeAnimation(String action) {
		changeAnimation(action, LOOP);
	}

	/** Plays action of the current animation from its start. */
	public void changeAnimation(String action, byte mode) {
		frames = GAnimationManager.getFrames(animationName, action);
		this.mode = mode;
		time = 0;
		setName(action);
		// The size comes from the first frame's unpacked size; an empty action leaves the previous
		// size.
		if (frames.size > 0) {
			setSize(frames.first().originalWidth, frames.first().originalHeight);
		}
	}

	public void setNextAnimation(String action) {
		nextAnimation = action;
	}

	/** Loops the next action (if any); the next action is used up. */
	public void toNextAnimation() {
		if (nextAnimation != null) {
			String action = nextAnimation;
			nextAnimation = null;
			// Always loops the next action, whatever mode the current one had.
			changeAnimation(action);
		}
	}

	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
		this.listener = listener;
	}

	public void flip(boolean x, boolean y) {
		flipX = x;
		flipY = y;
	}

	public void translate(float dx, float dy) {
		super.setPosition(getX() + dx, getY() + dy);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (frames == null || frames.size == 0) {
			return;
		}
		float length = frames.size * FRAME_TIME;
		// Example with 8 frames (length 0.8): when time goes from 0.75 to 0.85, the cycle goes
		// from 0 to 1 and the listener fires.
		int cycle = (int) (time / length);
		time += delta;
		// Loop modes fire at every cycle. Normal and reversed fire only at the end of cycle 0,
		// because time keeps growing afterwards.
		if (listener != null && (int) (time / length) > cycle && (mode >= LOOP || cycle == 0)) {
			listener.complete(this);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (frames == null || frames.size == 0) {
			return;
		}
		int n = frames.size;
		int i = (int) (time / FRAME_TIME);
		switch (mode) {
		case 0:
			// A normal play stays on its last frame after it ends.
			i = Math.min(i, n - 1);
			break;
		case 1:
			// A reversed play stays on frame 0 after it ends.
			i = Math.max(n - 1 - i, 0);
			break;
		case 3:
			// With 4 frames and i = 5: 4 - 1 - 5 % 4 = 2.
			i = n - 1 - i % n;
			break;
		default:
			i %= n;
		}
		AtlasRegion r = frames.get(i);
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// The original frame box is centred on (x, y); the packed part sits offset inside it (the
		// flipped atlas gives offsetY from the top). Scale and rotation turn about the centre.
		float ox = r.originalWidth / 2f - r.offsetX;
		float oy = r.originalHeight / 2f - r.offsetY;
		batch.draw(r, getX() - ox, getY() - oy, ox, oy, r.packedWidth, r.packedHeight,
				flipX ? -getScaleX() : getScaleX(), flipY ? -getScaleY() : getScaleY(), getRotation());
	}
}
