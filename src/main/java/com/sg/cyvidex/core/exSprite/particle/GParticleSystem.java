/*
 * Loads one effect file, flips it for the y-down stage and keeps a pool of copies made from that
 * template. create takes a copy, brings its blending and loop setting up to date and wraps it in a
 * GParticleSprite. A static list of undisposed systems lets disposeAll release every effect;
 * dispose takes a system off that list.
 */
package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * One particle effect ("particle/" + path, images from the same folder), flipped for the y-down
 * stage, and a pool of its copies. create gives a GParticleSprite playing one copy.
 */
public class GParticleSystem implements Disposable {
	/** Every system not yet disposed, for disposeAll. */
	private static final Array<GParticleSystem> systems = new Array<GParticleSystem>();

	private final ParticleEffect effect;
	private final ParticleEffectPool pool;
	private boolean loop;

	public GParticleSystem(String path, int initialCapacity, int max) {
		FileHandle file = Gdx.files.internal("particle/" + path);
		effect = new ParticleEffect();
		// Images are looked up in the effect file's own folder.
		effect.load(file, file.parent());
		// Mirrors the emitters' y values for the y-down camera; the images are flipped separately
		// below.
		effect.flipY();
		// The copies share these sprites, so their images are flipped once here.
		for (ParticleEmitter emitter : effect.getEmitters()) {
			for (Sprite sprite : emitter.getSprites()) {
				sprite.flip(false, true);
			}
		}
		// Copies are built from the template, so all flipping must happen before the pool exists;
		// max caps how many idle copies the pool keeps.
		pool = new ParticleEffectPool(effect, initialCapacity, max);
		systems.add(this);
	}

	/** A new sprite at (x, y), not added to any group. */
	public GParticleSprite create(float x, float y) {
		// May be a copy that an earlier sprite freed, not a fresh one.
		PooledEffect copy = pool.obtain();
		// a pooled copy keeps the blending it was made with: it takes the current one
		for (int i = 0; i < copy.getEmitters().size; i++) {
			// Emitters are matched by index between the copy and the template.
			copy.getEmitters().get(i).setAdditive(effect.getEmitters().get(i).isAdditive());
		}
		GParticleSprite sprite = new GParticleSprite(copy);
		sprite.setPosition(x, y);
		sprite.setLoop(loop);
		return sprite;
	}

	/** A new sprite at (x, y), added to parent. */
	public GParticleSprite create(Group parent, float x, float y) {
		GParticleSprite sprite = create(x, y);
		parent.addActor(sprite);
		return sprite;
	}

	/** Whether sprites created from now on loop. */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** Whether sprites created from now on draw with additive blending (until then, as the file says). */
	public void setToAdditiveGroup(boolean additiveGroup) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.setAdditive(additiveGroup);
		}
	}

	@Override
	public void dispose() {
		// Removes by identity, so two systems loaded from the same file stay separate entries.
		systems.removeValue(this, true);
		// Clears the idle copies the pool holds, then disposes the template.
		pool.clear();
		effect.dispose();
	}

	public static void disposeAll() {
		// dispose removes the system from the list, so taking the last entry each time drains it;
		// a for-each loop would change the list while walking it.
		while (systems.size > 0) {
			systems.peek().dispose();
		}
	}
}
