/*
 * Checks engine rules on the shared running game. Each test hands its body to the game's thread
 * with Game.run, or drives frames with Game.frames, so asset, stage and save calls happen on the
 * thread that renders. Game.start boots the game once per JVM, so these tests share the screen,
 * layers and save with the other test classes. Each test clears the layers it fills. The tests
 * cover asset load and reload, deferred screen switching, pausing, fresh script actions and
 * gift-code flags surviving a save round trip.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSecretUtil;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.scene.GShooterTest;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/** Engine rules the jobs rest on. */
public class EngineTest {

	@BeforeClass
	public static void start() {
		// When another test class has already started the game, this returns at once and keeps
		// that game's title screen and save.
		Game.start();
	}

	/**
	 * get* loads at once what was never queued (GMap.loadNextRankRes, GRDCenterScreen); unloads
	 * may repeat; an unloaded atlas or animation loads again (PK stages, leaving a level).
	 */
	@Test
	public void assetsLoadAtOnceUnloadAndLoadAgain() {
		// GL textures can only be made on the thread that owns the context, so every asset call
		// runs inside Game.run.
		Game.run(() -> {
			String path = "ui/rd_center.pack";
			// The atlas must start unloaded, so that the following get really loads it
			// synchronously rather than handing back a cached one.
			assertFalse(GAssetsManager.isLoaded(path));
			TextureAtlas atlas = GAssetsManager.getTextureAtlas(path);
			assertNotNull(atlas.findRegion("15"));
			GAssetsManager.unload(path);
			// The repeated unload checks that unloading a path that is already unloaded is
			// harmless.
			GAssetsManager.unload(path);
			assertFalse(GAssetsManager.isLoaded(path));
			TextureAtlas again = GAssetsManager.getTextureAtlas(path);
			// A new instance shows that the reload built a new atlas rather than handing back the
			// disposed one.
			assertNotSame(atlas, again);
			assertNotNull(again.findRegion("15"));

			String map = GRes.getMapPath("7pk.map");
			// getGameData with the map's load tag returns an array of plane entries; a non-empty
			// array shows the map was parsed.
			assertTrue(((GMapPlaneData[]) GAssetsManager.getGameData(map, GMapPlaneData.mapAssetLoad)).length > 0);

			String boss = GData.bossAnimation[3];
			GData.loadAnimation(boss);
			// Queuing the same animation twice must not load it twice; finishLoading drains the
			// queue so that isExist reflects the result.
			GData.loadAnimation(boss);
			GAssetsManager.finishLoading();
			assertTrue(GAnimationManager.isExist(boss));
			GAnimationManager.unload(boss);
			GAnimationManager.unload(boss);
			assertFalse(GAnimationManager.isExist(boss));
			GData.loadAnimation(boss);
			GAssetsManager.finishLoading();
			assertTrue(GAnimationManager.isExist(boss));
			// A real width shows the frames came back with the reload, not just the name.
			assertTrue(new GSimpleAnimation(boss, "g_0").getWidth() > 0);
		});
	}

	/**
	 * setScreen takes effect at the next frame, the last call winning: the old screen is disposed,
	 * the ui and bottom layers are cleared, then the new screen is initialised.
	 */
	@Test
	public void screenSwitchIsDeferredAndInOrder() {
		// init and dispose append to this list in call order, which the test compares at the end.
		List<String> log = new ArrayList<String>();
		Screen a = new Screen("a", log), skipped = new Screen("skipped", log), b = new Screen("b", log);
		// The first switch is deferred as well, so one frame is rendered before a becomes the
		// current screen.
		Game.run(() -> GStage.setScreen(a, null));
		Game.frames(1);
		Game.run(() -> {
			// These actors give both layers children; the "0 0" in b's init entry proves both
			// layers were emptied before init ran.
			GStage.addToLayer(GLayer.ui, new Actor());
			GStage.addToLayer(GLayer.bottom, new Actor());
			// Drops a's own init entry so that only the effects of the switch remain.
			log.clear();
			a.setScreen(skipped);
			a.setScreen(b);
			// The current screen is still a after both calls, because the switch waits for the
			// next rendered frame.
			assertSame(a, GStage.getScreen());
		});
		Game.frames(1);
		// There is no entry for skipped: the second call replaced the pending screen before it was
		// applied, so skipped was neither initialised nor disposed.
		assertEquals(Arrays.asList("a dispose", "b init 0 0"), log);
		assertSame(b, Game.screen());
	}

	/**
	 * Records its name with init and dispose into the shared log, plus the ui and bottom layer
	 * sizes seen at init.
	 */
	private static class Screen extends GScreen {
		final String name;
		final List<String> log;

		Screen(String name, List<String> log) {
			this.name = name;
			this.log = log;
		}

		@Override
		public void init() {
			log.add(name + " init " + GStage.getLayer(GLayer.ui).getChildren().size + " "
					+ GStage.getLayer(GLayer.bottom).getChildren().size);
		}

		@Override
		public void run() {
		}

		@Override
		public void dispose() {
			log.add(name + " dispose");
		}
	}

	/** The shooter test screen starts with its cross, plane, bullet and flag groups on the sprite layer. */
	@Test
	public void shooterTestScreenStarts() {
		Game.run(() -> {
			// Counting first, instead of assuming an empty layer, keeps the check valid if an
			// earlier test left sprites behind.
			int n = GStage.getLayer(GLayer.sprite).getChildren().size;
			new GShooterTest().init();
			assertEquals(n + 4, GStage.getLayer(GLayer.sprite).getChildren().size);
			// Empties the sprite layer so these groups do not leak into later tests in the same
			// JVM.
			GStage.clearLayer(GLayer.sprite);
		});
	}

	/** The game's pause (GScene.pauseGame, GPlayUI's pause button) freezes the battle's actions. */
	@Test
	public void pausedLayerFreezesActions() {
		Game.run(() -> {
			Actor actor = new Actor();
			// Moves 60 units over one second, which is 1 unit per 1/60 s frame.
			actor.addAction(Actions.moveBy(60, 0, 1));
			GStage.addToLayer(GLayer.sprite, actor);
			GScene.pauseGame(true);
			// This runs inside Game.run, so call sees it is already on the game's thread and
			// renders the frames inline.
			Game.frames(30);
			assertEquals(0, actor.getX(), 0);
			GScene.pauseGame(false);
			Game.frames(30);
			// Thirty unpaused frames are half the 1 s action: 60 × 30/60 = 30. The paused frames
			// added nothing.
			assertEquals(30, actor.getX(), 0.01f);
			actor.remove();
		});
	}

	/** Each getAction is a new action, so planes sharing a path move on their own. */
	@Test
	public void actionScriptGivesFreshActions() {
		Game.run(() -> {
			// Asks for the same script name twice; the game must build two separate instances.
			Action first = GData.getAction("a"), second = GData.getAction("a");
			assertNotSame(first, second);
			Actor p = new Actor(), q = new Actor();
			p.addAction(first);
			q.addAction(second);
			// One second of acting must move both actors off the origin to the same point, so
			// neither action shares state with the other.
			p.act(1);
			q.act(1);
			assertTrue(p.getX() != 0 || p.getY() != 0);
			assertEquals(p.getX(), q.getX(), 0);
			assertEquals(p.getY(), q.getY(), 0);
		});
	}

	/** The used gift-code groups (five save blocks) are kept in the save. */
	@Test
	public void usedGiftCodeGroupsSaved() {
		Game.run(() -> {
			// Save block 0 in the working directory; Game.start deleted files with this prefix, so
			// it is written fresh here.
			FileHandle save = Gdx.files.local("sg_game_ld2014_0");
			GRecord.writeRecord(0, null);
			// A snapshot of the save taken before any group is marked.
			byte[] unused = save.readBytes();
			int[] groups = { 0, 39, 40, 61, 99 };
			for (int g : groups) {
				GSecretUtil.setGiftGet(g);
			}
			GRecord.writeRecord(0, null);
			byte[] used = save.readBytes();

			// Putting back the earlier bytes and reading them must clear the in-memory flags, so
			// readRecord replaces the flags rather than merging them.
			save.writeBytes(unused, false);
			GRecord.readRecord(0, null);
			for (int g : groups) {
				assertFalse(GSecretUtil.isGiftGet(g));
			}
			save.writeBytes(used, false);
			GRecord.readRecord(0, null);
			for (int g : groups) {
				assertTrue(GSecretUtil.isGiftGet(g));
			}
			// Group 1 was never marked, so setGiftGet changed only the groups it was given.
			assertFalse(GSecretUtil.isGiftGet(1));
		});
	}
}
