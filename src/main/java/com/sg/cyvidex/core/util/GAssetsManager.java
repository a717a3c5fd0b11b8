/*
 * Wraps one static libGDX AssetManager that resolves internal files. It adds flipped texture
 * atlases, music under the sound folder, and game data built by caller-supplied loaders. Game data
 * goes through DataLoader, which calls the loader carried in each load's parameter, or the action
 * script reader when there is none. The get methods are blocking fallbacks: a key that is not
 * loaded yet is queued and finished on the spot. update and finishLoading drive the queue for keys
 * queued ahead of time with the load methods.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.action.GActionScript;

/**
 * Assets by asset-root-relative key. load* only queue; get* load at once what is not loaded yet.
 * Unloads are immediate, not reference-counted, and do nothing for assets that are not loaded.
 */
public class GAssetsManager {

	/** Builds a game data asset from its key and the file the key names. */
	public interface GDataAssetLoad {
		/**
		 * Called while the manager loads the key, during update or a finishing call.
		 */
		Object load(String fileName, FileHandle file);
	}

	/** Holder for a loaded game data object (the manager keys assets by type). */
	static class DataAsset {
		Object data;
	}

	static class DataParameter extends AssetLoaderParameters<DataAsset> {
		/**
		 * Null selects the action script reader.
		 */
		GDataAssetLoad loader;
	}

	static class DataLoader extends SynchronousAssetLoader<DataAsset, DataParameter> {

		DataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public DataAsset load(AssetManager manager, String fileName, FileHandle file, DataParameter parameter) {
			DataAsset asset = new DataAsset();
			// A null loader means the action script (GData.initActionScript).
			if (parameter == null || parameter.loader == null) {
				asset.data = GActionScript.load(file);
			} else {
				asset.data = parameter.loader.load(fileName, file);
			}
			return asset;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, DataParameter parameter) {
			// No dependencies: the data is built from its one file.
			return null;
		}
	}

	private static final AssetManager manager = new AssetManager(new InternalFileHandleResolver());
	/**
	 * True flips the atlas regions vertically to match the y-down stage.
	 */
	private static final TextureAtlasLoader.TextureAtlasParameter ATLAS_FLIP = new TextureAtlasLoader.TextureAtlasParameter(true);

	static {
		// Registered in the static initializer, before any load, so DataAsset keys always have a
		// loader.
		manager.setLoader(DataAsset.class, new DataLoader(new InternalFileHandleResolver()));
	}

	public static void loadTextureAtlas(String path) {
		// Only queues the atlas; nothing is read until update, a finishing call or
		// getTextureAtlas.
		manager.load(path, TextureAtlas.class, ATLAS_FLIP);
	}

	public static TextureAtlas getTextureAtlas(String path) {
		if (!manager.isLoaded(path)) {
			loadTextureAtlas(path);
			// Blocks until this key is loaded.
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, TextureAtlas.class);
	}

	public static void unloadTextureAtlas(String path) {
		unload(path);
	}

	public static void loadGameData(String key, GDataAssetLoad loader) {
		DataParameter parameter = new DataParameter();
		parameter.loader = loader;
		manager.load(key, DataAsset.class, parameter);
	}

	public static Object getGameData(String key, GDataAssetLoad loader) {
		// The loader only matters on the first call; afterwards the cached object is returned
		// whatever loader is passed.
		if (!manager.isLoaded(key)) {
			loadGameData(key, loader);
			manager.finishLoadingAsset(key);
		}
		return manager.get(key, DataAsset.class).data;
	}

	/** Music files are "sound/" + name. */
	public static void loadMusic(String name) {
		// The manager's key is the full path, so unload needs "sound/" + name, not the bare name.
		manager.load("sound/" + name, Music.class);
	}

	public static Music getMusic(String name) {
		String path = "sound/" + name;
		if (!manager.isLoaded(path)) {
			loadMusic(name);
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, Music.class);
	}

	/** Unloads any asset by key, however often it was loaded; safe to repeat. */
	public static void unload(String key) {
		// contains also covers a key that is queued but not loaded yet, and one unload drops it
		// from the queue.
		if (manager.contains(key)) {
			manager.unload(key);
		}
		// The manager counts repeated loads of a key, so this repeats until the count reaches zero
		// and the asset is released.
		while (manager.isLoaded(key)) {
			manager.unload(key);
		}
	}

	public static boolean isLoaded(String key) {
		return manager.isLoaded(key);
	}

	/** Advances the queue one step; true when everything queued is loaded. */
	public static boolean update() {
		return manager.update();
	}

	public static void finishLoading() {
		// Blocks until everything queued is loaded.
		manager.finishLoading();
	}
}
