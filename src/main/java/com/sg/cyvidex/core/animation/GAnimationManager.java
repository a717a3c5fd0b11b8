/*
 * Static cache of animation atlases and the frame lists looked up from them. load() opens a
 * y-flipped atlas per animation name. getFrames() loads it on demand and remembers each action's
 * regions. unload() disposes the atlas, drops its frame lists and tells GAssetsManager to forget
 * the name.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Loaded animations. An animation is the flipped atlas "animation/<name>.pack"; each of its actions
 * is the list of regions named after the action, in index order.
 */
public class GAnimationManager {
	/**
	 * Animation name to its atlas; holding a key means the animation is loaded.
	 */
	private static final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<String, TextureAtlas>();
	/** Frame lists already looked up, by animation and action. */
	private static final ObjectMap<String, ObjectMap<String, Array<AtlasRegion>>> frames = new ObjectMap<String, ObjectMap<String, Array<AtlasRegion>>>();

	public interface GAnimationCompleteListener {
		/** animation is the GSimpleAnimation whose play (or loop cycle) ended. */
		void complete(Actor animation);
	}

	/** Loads the animation now (GL thread); nothing happens if it is loaded already. */
	public static void load(String name) {
		if (isExist(name)) {
			return;
		}
		// The flip flag matches the y-down camera. Reading the file and making textures happens
		// right away, so this must run on the GL thread.
		atlases.put(name, new TextureAtlas(Gdx.files.internal("animation/" + name + ".pack"), true));
		frames.put(name, new ObjectMap<String, Array<AtlasRegion>>());
	}

	public static boolean isExist(String name) {
		return atlases.containsKey(name);
	}

	public static void unload(String name) {
		TextureAtlas atlas = atlases.remove(name);
		if (atlas != null) {
			// The frame lists refer to the atlas textures, so they are dropped together with it.
			frames.remove(name);
			atlas.dispose();
		}
		// GAssetsManager must forget the name too, or GData.loadAnimation would never load it again.
		GAssetsManager.unload(name);
	}

	/** The frames of one action; loads the animation first if needed. */
	static Array<AtlasRegion> getFrames(String name, String action) {
		load(name);
		ObjectMap<String, Array<AtlasRegion>> actions = frames.get(name);
		Array<AtlasRegion> list = actions.get(action);
		if (list == null) {
			// findRegions returns the regions with this name sorted by index. An empty array is
			// also cached, so an unknown action is looked up only once.
			list = atlases.get(name).findRegions(action);
			actions.put(action, list);
		}
		return list;
	}
}
