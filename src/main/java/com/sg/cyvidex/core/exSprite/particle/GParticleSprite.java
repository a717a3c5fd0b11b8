/*
 * Turns a pooled particle effect into a scene2d actor. act runs the actor's actions, then advances
 * the effect. draw hands the effect the actor's current position and, if needed, wraps it in a
 * rotate-and-scale matrix. Once free has run the effect field is null, and act, draw and the two
 * setters do nothing.
 */
package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Plays one pooled particle effect at its position, scaled and rotated about that point. A
 * non-looping sprite removes and frees itself when its effect is complete.
 */
public class GParticleSprite extends Group {
	private PooledEffect effect;
	private boolean loop;
	private final Matrix4 oldTransform = new Matrix4();
	private final Matrix4 transform = new Matrix4();

	GParticleSprite(PooledEffect effect) {
		this.effect = effect;
		// Makes attached the starting state of every new sprite, whatever emitter state the pooled
		// copy arrives with.
		setAttached(true);
	}

	/** Removes the sprite and gives its effect back to the pool; safe to call again. */
	public void free() {
		remove();
		if (effect != null) {
			// Nulling the field makes a second call skip effect.free, so a copy is never returned
			// to the pool twice.
			effect.free();
			effect = null;
		}
	}

	/** A looping effect keeps emitting; otherwise it ends after its duration. */
	public void setLoop(boolean loop) {
		this.loop = loop;
		if (effect != null) {
			for (ParticleEmitter emitter : effect.getEmitters()) {
				emitter.setContinuous(loop);
			}
		}
	}

	/** Attached (the default): emitted particles move with the sprite; else they stay behind. */
	public void setAttached(boolean attached) {
		if (effect != null) {
			for (ParticleEmitter emitter : effect.getEmitters()) {
				emitter.setAttached(attached);
			}
		}
	}

	public void translate(float dx, float dy) {
		moveBy(dx, dy);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (effect == null) {
			return;
		}
		// The effect advances after the actor's actions have run; a finished, non-looping effect
		// frees the sprite, which also takes it off its parent.
		effect.update(delta);
		if (!loop && effect.isComplete()) {
			free();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (effect == null) {
			return;
		}
		float x = getX(), y = getY();
		// The position is pushed every frame, so moves from actions or translate show on the next
		// draw.
		effect.setPosition(x, y);
		// Changing the batch's transform flushes the batch, so the plain case draws straight
		// through without touching the matrix.
		if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0) {
			effect.draw(batch);
		} else {
			oldTransform.set(batch.getTransformMatrix());
			// Scales and rotates about the effect's position by moving (x, y) to the origin,
			// scaling, rotating and moving back. At (100, 50) with scale 2 and no rotation, a
			// particle at (110, 50) is drawn at (120, 50).
			transform.set(oldTransform).translate(x, y, 0).rotate(0, 0, 1, getRotation()).scale(getScaleX(), getScaleY(), 1)
					.translate(-x, -y, 0);
			batch.setTransformMatrix(transform);
			effect.draw(batch);
			// Restores the saved matrix so the actors drawn after this one are not transformed.
			batch.setTransformMatrix(oldTransform);
		}
	}
}
