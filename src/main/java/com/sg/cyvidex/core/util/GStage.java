/*
 * Owns the single scene2d stage and runs each frame in order: a pending screen switch, the update
 * services, the stage's actions, the screen's run, then drawing. A switch with a transition
 * snapshots the old screen into a frame buffer. Each following frame draws the new screen into a
 * second buffer and lets the transition mix the two until it completes. Input goes to the stage
 * first, and only unhandled events reach the current screen, in stage coordinates. init must run
 * before render, getStage or getInputProcessor are used.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.sg.cyvidex.core.transitions.GTransition;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The one stage: a y-down 480 x screenHeight camera, the five layers, the current screen and the
 * per-frame loop. Screen switches are deferred to the start of the next frame.
 */
public class GStage {

	/** Runs every frame before the stage acts; true removes it. */
	public interface GUpdateService {
		boolean update(float dt);
	}

	// Static so services can register before init (GMessage's static initializer).
	private static final LinkedHashMap<String, GUpdateService> services = new LinkedHashMap<String, GUpdateService>();

	private static Stage stage;
	private static InputMultiplexer input;
	private static SpriteBatch batch;
	/**
	 * Reused across transitions and rebuilt only when the window size changes.
	 */
	private static FrameBuffer fboCurrent, fboNext;
	private static GScreen screen, nextScreen;
	private static GTransition nextTransition, transition;
	/**
	 * transitionTime is the time since the current transition began.
	 */
	private static float delta, transitionTime;
	/**
	 * Scratch vector shared by the touch handlers.
	 */
	private static final Vector2 tmp = new Vector2();

	/** Builds the stage, its layers and the input processor (getInputProcessor). */
	public static void init(int width, int height) {
		OrthographicCamera camera = new OrthographicCamera();
		// y-down, with (0, 0) at the top left, matching the flipped atlases and particles.
		camera.setToOrtho(true, width, height);
		stage = new Stage(new FitViewport(width, height, camera));
		// Layers are added in enum order, so bottom draws first and top last.
		for (GLayer layer : GLayer.values()) {
			stage.addActor(layer.getGroup());
		}
		batch = new SpriteBatch();
		// The stage comes first, so the screen hooks only see events no actor handled.
		input = new InputMultiplexer(stage, new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return screen != null && screen.gKeyDown(keycode);
			}

			@Override
			public boolean keyUp(int keycode) {
				return screen != null && screen.gKeyUp(keycode);
			}

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				// Converted to stage coordinates, then truncated to ints.
				stage.screenToStageCoordinates(tmp.set(x, y));
				return screen != null && screen.gTouchDown((int) tmp.x, (int) tmp.y, pointer, button);
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				stage.screenToStageCoordinates(tmp.set(x, y));
				if (screen != null) {
					screen.gTouchUp((int) tmp.x, (int) tmp.y, pointer, button);
				}
				return false;
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				stage.screenToStageCoordinates(tmp.set(x, y));
				if (screen != null) {
					screen.gTouchDragged((int) tmp.x, (int) tmp.y, pointer);
				}
				return false;
			}
		});
	}

	public static Stage getStage() {
		return stage;
	}

	/** The stage, then the current screen's gKey and gTouch methods. */
	public static InputMultiplexer getInputProcessor() {
		return input;
	}

	public static GScreen getScreen() {
		return screen;
	}

	/** Becomes current at the start of the next frame; the last call wins. Null is ignored. */
	public static void setScreen(GScreen next, GTransition t) {
		if (next != null) {
			// A later call before the next frame overwrites both the screen and its transition.
			nextScreen = next;
			nextTransition = t;
		}
	}

	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layer.getGroup().addActor(actor);
	}

	public static boolean removeActor(GLayer layer, Actor actor) {
		return layer.getGroup().removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layer.getGroup().clearChildren();
	}

	public static GLayerGroup getLayer(GLayer layer) {
		return layer.getGroup();
	}

	/** This frame's delta time. */
	public static float getDelta() {
		return delta;
	}

	public static float getStageHeight() {
		return stage.getHeight();
	}

	public static void render(float dt) {
		if (nextScreen != null) {
			// Switching before acting means the new screen's actors act and draw in this same
			// frame.
			switchScreen();
		}
		// Set after the switch, so a new screen's init still sees the previous frame's delta.
		delta = dt;
		for (Iterator<GUpdateService> it = services.values().iterator(); it.hasNext();) {
			if (it.next().update(dt)) {
				// A service that returns true is dropped through the iterator without disturbing
				// the walk.
				it.remove();
			}
		}
		stage.act(dt);
		if (screen != null) {
			screen.run();
		}
		if (transition == null) {
			clear();
			stage.draw();
			return;
		}
		// During a transition the new screen goes into a buffer instead of the window.
		fboNext = drawToBuffer(fboNext);
		transitionTime += dt;
		// With duration 0.5 at 60 frames a second, alpha rises about 0.033 per frame and reaches 1
		// after 30 frames; a zero duration with a positive dt gives 1 at once.
		float alpha = Math.min(1, transitionTime / transition.getDuration());
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// Covers the whole back buffer so the window-sized snapshots map one texel to one pixel.
		Gdx.gl.glViewport(0, 0, w, h);
		clear();
		// y-up window pixels, the space GTransition's textures and coordinates assume.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		// With blending off, each draw replaces what is under it, so the buffers' alpha values do
		// not show through.
		batch.disableBlending();
		batch.begin();
		transition.render(batch, fboCurrent.getColorBufferTexture(), fboNext.getColorBufferTexture(), alpha);
		batch.end();
		if (alpha >= 1) {
			// The frame that reaches alpha 1 still draws the transition; the next frame draws the
			// stage directly.
			transition = null;
		}
	}

	// Snapshot of the old screen → old.dispose() → clear ui and bottom → next.init()
	private static void switchScreen() {
		GScreen next = nextScreen;
		transition = nextTransition;
		nextScreen = null;
		nextTransition = null;
		if (transition != null) {
			// Taken before the old screen is disposed and the layers are cleared, so the snapshot
			// still shows it.
			fboCurrent = drawToBuffer(fboCurrent);
			transitionTime = 0;
		}
		if (screen != null) {
			screen.dispose();
		}
		// Only ui and bottom are cleared; map, sprite and top keep their actors across switches.
		clearLayer(GLayer.ui);
		clearLayer(GLayer.bottom);
		screen = next;
		// init runs after the clearing, so the actors it adds stay.
		screen.init();
	}

	// Draws the stage into the buffer, made anew when the window size changed
	private static FrameBuffer drawToBuffer(FrameBuffer fbo) {
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// The size comes from the back buffer, so the buffer always matches the window.
		if (fbo == null || fbo.getWidth() != w || fbo.getHeight() != h) {
			if (fbo != null) {
				fbo.dispose();
			}
			fbo = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		}
		fbo.begin();
		// Clears to opaque black first so nothing from an earlier frame shows.
		clear();
		stage.draw();
		fbo.end();
		return fbo;
	}

	private static void clear() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	public static void dispose() {
		stage.dispose();
		batch.dispose();
		if (fboCurrent != null) {
			fboCurrent.dispose();
		}
		if (fboNext != null) {
			fboNext.dispose();
		}
	}
}
