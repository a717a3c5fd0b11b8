/*
 * Boots the real desktop game once, on a daemon thread, and lets tests act on it from the JUnit
 * thread. Every helper goes through call, which posts a task with postRunnable, or runs it inline
 * when already on the game's thread, and waits up to 60 s for the result. Frame driving (frames,
 * ticks), input (tap, swipe) sent through the game's own input processor, and actor lookup (find,
 * region, label) that walks the stage tree all rest on call. start must run first; waitForEnd only
 * makes sense after something has made the application exit.
 */
package com.sg.cyvidex;

import static org.junit.Assert.fail;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;

/**
 * Runs the real game as the launcher joins it (GMain, the platform stand-in, the text entry) in
 * one window for the whole test JVM, and hands work to the game's thread.
 */
public final class Game {
	/**
	 * The game's thread. It is null until start runs, and call compares against it to choose
	 * between posting a task and running it inline.
	 */
	private static Thread thread;
	/** what the launcher's text entry answers; null cancels */
	public static volatile String textAnswer;

	private Game() {
	}

	/** Starts the game from a new save and waits for the title screen. */
	public static synchronized void start() {
		// Together with synchronized, this check lets every test class call start while only the
		// first call boots the game.
		if (thread != null) {
			return;
		}
		// Deletes the save files in the working directory so that each JVM begins from a new save.
		for (File f : new File(".").listFiles()) {
			if (f.getName().startsWith("sg_game_") || f.getName().equals("2014_file")) {
				f.delete();
			}
		}
		// The entry reads the volatile field at the moment it asks, so a test sets textAnswer
		// before the tap that opens the entry.
		DesktopLauncher.textAnswer = (title, text, hint) -> textAnswer;
		thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
		// As a daemon thread, it lets the JVM end when the tests finish even if the game loop is
		// still running.
		thread.setDaemon(true);
		thread.start();
		// Allows 60 s for the window, assets and splash before the title screen becomes current.
		waitFor("the title screen", () -> GStage.getScreen() instanceof GOpenScreen, 60);
	}

	/** Runs c on the game's thread between two frames and returns its result. */
	public static <T> T call(Callable<T> c) {
		// Posting from the game's own thread would wait forever, because the queue only drains
		// after the current task returns, so a nested call runs inline instead.
		if (Thread.currentThread() == thread) {
			try {
				return c.call();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		CompletableFuture<T> f = new CompletableFuture<>();
		// The launcher sets Gdx.app only after the thread starts; until then there is nowhere to
		// post the task.
		while (Gdx.app == null) {
			sleep(50);
		}
		Gdx.app.postRunnable(() -> {
			try {
				// Any throwable, assertion failures included, is carried back to the test thread
				// that is waiting.
				f.complete(c.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		try {
			return f.get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			// Unwraps the ExecutionException so the test shows the task's own failure; a timeout
			// has no cause and is reported as itself.
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	public static void run(Runnable r) {
		call(() -> {
			r.run();
			return null;
		});
	}

	public static void waitFor(String what, BooleanSupplier cond, float seconds) {
		// Polls every 50 ms, and each check runs on the game's thread between frames; for example,
		// 20 s allows about 400 polls before the failure.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && call(cond::getAsBoolean)) {
				return;
			}
			sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	public static GScreen screen() {
		return call(GStage::getScreen);
	}

	/** Drives n frames at once on the game's thread, each of 1/60 s. */
	public static void frames(int n) {
		run(() -> {
			for (int i = 0; i < n; i++) {
				// Uses a fixed delta whatever the real time is, so actions advance predictably;
				// for example, 30 frames make half a second.
				GStage.render(1 / 60f);
			}
		});
	}

	/** Taps the stage point (x, y) through the game's input processor. */
	public static void tap(float x, float y) {
		run(() -> {
			// The input processor takes screen coordinates, so the stage point is converted first,
			// which also turns the y axis around.
			Vector2 v = GStage.getStage().stageToScreenCoordinates(new Vector2(x, y));
			GStage.getInputProcessor().touchDown((int) v.x, (int) v.y, 0, 0);
			GStage.getInputProcessor().touchUp((int) v.x, (int) v.y, 0, 0);
		});
		// Two frames let the listeners, and any actions they start, take effect before the test
		// looks.
		frames(2);
	}

	/** Taps the centre of an actor that is on the stage. */
	public static void tap(Actor a) {
		// Converts the actor's centre to stage coordinates on the game's thread, so a nested or
		// moved actor is still hit in its middle.
		Vector2 p = call(() -> a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		tap(p.x, p.y);
	}

	/** The first visible actor showing the atlas region of this name (an Image or a Button). */
	public static Actor region(String name) {
		return find(a -> name.equals(regionName(a)));
	}

	/** Taps the visible, touchable actor showing this region, waiting for it to appear. */
	public static void tapRegion(String name) {
		// Polls for up to 20 s, then looks the actor up again to tap its centre.
		waitFor("region " + name, () -> region(name) != null, 20);
		tap(region(name));
	}

	public static Actor find(Predicate<Actor> p) {
		return call(() -> find(GStage.getStage().getRoot(), p));
	}

	private static Actor find(Group g, Predicate<Actor> p) {
		Actor[] children = g.getChildren().toArray(Actor.class);
		// Walks the children last to first, the reverse of drawing order, so the topmost match
		// wins as it would for a real touch.
		for (int i = children.length - 1; i >= 0; i--) {
			Actor a = children[i];
			// A hidden or touch-disabled actor is skipped together with everything under it.
			if (!a.isVisible() || a.getTouchable() == Touchable.disabled) {
				continue;
			}
			if (p.test(a)) {
				return a;
			}
			// Depth first: a group's descendants are searched before its earlier siblings.
			if (a instanceof Group) {
				Actor r = find((Group) a, p);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	private static String regionName(Actor a) {
		Drawable d = null;
		if (a instanceof Image) {
			d = ((Image) a).getDrawable();
		} else if (a instanceof Button) {
			// A button is named by its up drawable.
			d = ((Button) a).getStyle().up;
		}
		if (d instanceof TextureRegionDrawable) {
			TextureRegion r = ((TextureRegionDrawable) d).getRegion();
			// Only atlas regions carry a name; a plain texture region gives null.
			return r instanceof AtlasRegion ? ((AtlasRegion) r).name : null;
		}
		return null;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Like frames(n), but the game's own Gdx.graphics.getDeltaTime() (read by GMap, GScene and
	 * UserPlane) also gives 1/60 s in each of these frames; frames(n) leaves it at the real frame's.
	 */
	public static void ticks(int n) {
		run(() -> {
			try {
				// The graphics object keeps the delta in a private field; setting it by reflection
				// makes game code that calls getDeltaTime see 1/60 s as well.
				java.lang.reflect.Field f = Gdx.graphics.getClass().getDeclaredField("deltaTime");
				f.setAccessible(true);
				float real = f.getFloat(Gdx.graphics);
				f.setFloat(Gdx.graphics, 1 / 60f);
				for (int i = 0; i < n; i++) {
					GStage.render(1 / 60f);
				}
				// Puts the real value back so that later frames are not skewed.
				f.setFloat(Gdx.graphics, real);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Drags a finger from (x1, y1) to (x2, y2) in five steps through the game's input processor. */
	public static void swipe(float x1, float y1, float x2, float y2) {
		run(() -> {
			Vector2 a = GStage.getStage().stageToScreenCoordinates(new Vector2(x1, y1));
			Vector2 b = GStage.getStage().stageToScreenCoordinates(new Vector2(x2, y2));
			GStage.getInputProcessor().touchDown((int) a.x, (int) a.y, 0, 0);
			// Five drag events in fifth steps: for a drag from 0 to 100, x goes 20, 40, 60, 80,
			// 100, ending where touchUp lifts.
			for (int i = 1; i <= 5; i++) {
				GStage.getInputProcessor().touchDragged((int) (a.x + (b.x - a.x) * i / 5),
						(int) (a.y + (b.y - a.y) * i / 5), 0);
			}
			GStage.getInputProcessor().touchUp((int) b.x, (int) b.y, 0, 0);
		});
		frames(2);
	}

	/** The atlas region an Image or Button shows, or null. */
	public static String regionOf(Actor a) {
		return regionName(a);
	}

	/** The first visible Label showing exactly this text, or null. */
	public static Actor label(String text) {
		// contentEquals compares against the label's builder text without making a String.
		return find(a -> a instanceof com.badlogic.gdx.scenes.scene2d.ui.Label
				&& text.contentEquals(((com.badlogic.gdx.scenes.scene2d.ui.Label) a).getText()));
	}

	/**
	 * Closes the notice that a run's first menu on a day already rewarded opens, then the help
	 * panel that its close opens.
	 */
	public static void closeNotice() {
		// The notice's button is found by type and region; 30 frames then let the help panel open
		// before its close is looked for.
		tap(find(a -> a instanceof Button && "002".equals(regionName(a))));
		frames(30);
		tapRegion("close");
		frames(60);
	}

	/** Waits until the game's thread has ended (the application exited). */
	public static void waitForEnd(float seconds) {
		try {
			// join returns after the timeout even if the thread is still running, so isAlive
			// decides the outcome.
			thread.join((long) (seconds * 1000));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (thread.isAlive()) {
			fail("the game did not end");
		}
	}
}
