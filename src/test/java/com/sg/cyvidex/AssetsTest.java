/*
 * Checks inside a running game that the game's data and art load through its own loaders. It
 * covers db.pak re-read through a throttled stream, the enemies' shooter pack, each scene's
 * backgrounds, decorations, bonus data and maps, and every animation the planes, bosses, wings and
 * goods play. start launches the game once for the class, and each test hands its body to
 * Game.run. The checks at the end work down from an enemy to its look, then its shooters, then
 * their bullets' frames or particles. Current plane, level and rank are shared by all tests, so a
 * test that changes them sets them back.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.WingPlane;
import com.sg.cyvidex.gameLogic.game.GBonusData;
import com.sg.cyvidex.gameLogic.game.GBulletData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/** Every resource the game names loads through the game's own loaders. */
public class AssetsTest {

	@BeforeClass
	public static void start() {
		// Started once for the whole class; every test below reaches game state only through
		// Game.run.
		Game.start();
	}

	/**
	 * GData.loadDB reads the sections of db.pak one after another from one stream, so a section
	 * read short or long spoils the last one, "user": each plane and level there must hold a hit
	 * area and shooter indexes into that plane's shooters, as UserPlane uses them. It is read again
	 * here from a stream that hands out at most two bytes a call, as packed assets' streams may.
	 */
	@Test
	public void dbPakSectionsReadToTheirEnd() {
		Game.run(() -> {
			// Saves the current data to record 0 first, so the readRecord below can bring the
			// player's data back after loadDB has replaced the tables.
			GRecord.writeRecord(0, null);
			// Kept so the assertNotSame below proves loadDB built new tables rather than leaving
			// the old ones in place.
			Object userTable = GUserData.getCurHitArea();
			Files files = Gdx.files;
			// The proxy forwards every Files call to the real instance; only handles from internal
			// are wrapped, so that their streams are throttled.
			Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
					(proxy, method, args) -> {
						Object handle = method.invoke(files, args);
						if (!method.getName().equals("internal")) {
							return handle;
						}
						// The new handle has the same path and overrides only read(), so the whole
						// db.pak read goes through the throttled stream.
						return new FileHandle(((FileHandle) handle).path()) {
							@Override
							public InputStream read() {
								return new FilterInputStream(((FileHandle) handle).read()) {
									@Override
									public int read(byte[] b, int off, int len) throws IOException {
										// Caps every bulk read at two bytes: a request for 4 bytes
										// gets 2. A loader that assumes one read fills its buffer
										// then falls out of step, and every section after that one
										// is read wrong.
										return super.read(b, off, Math.min(len, 2));
									}
								};
							}
						};
					});
			try {
				GData.loadDB();
			} finally {
				// Restored in finally so that a failing loadDB does not leave the proxy in place
				// for the tests that follow.
				Gdx.files = files;
			}
			assertNotSame(userTable, GUserData.getCurHitArea());
			// the tables are new: the player's achievements come back from the save
			GRecord.readRecord(0, null);
			// For every plane p and every level from 0 to MAX_LEVEL, entry [2] of the hit area
			// must be positive. Each shooter index s must satisfy 0 <= s < the length of the
			// shooters named "user" + (p + 1).
			for (int p = 0; p < GUserData.USER_COUNT; p++) {
				GPlayData.setCurPlane(p);
				GShooterData[] shooters = GShooterData.getShooters("user" + (p + 1));
				for (int l = 0; l <= GPlayData.MAX_LEVEL; l++) {
					GPlayData.setLevel(l);
					assertTrue("hit area " + p + "/" + l, GUserData.getCurHitArea()[2] > 0);
					assertTrue(GUserData.getCurShooter().length > 0);
					for (int s : GUserData.getCurShooter()) {
						assertTrue("shooter " + p + "/" + l, s >= 0 && s < shooters.length);
					}
				}
			}
			// Plane and level go back to 0 because the other tests share this game's state.
			GPlayData.setCurPlane(0);
			GPlayData.setLevel(0);
		});
	}

	/** Each entry of the enemies' shooter pack is read whole, not only the first. */
	@Test
	public void shooterPackEntriesAllRead() {
		Game.run(() -> {
			// The pack holds one shooter array per entry; more than one entry, none of them empty,
			// shows that reading went past the first.
			GShooterData[][] pack = GShooterData.loadPak(GRes.openFileHandle(GRes.getShootersPath("enemyShooters.pak")));
			assertTrue(pack.length > 1);
			for (GShooterData[] entry : pack) {
				assertTrue(entry.length > 0);
			}
		});
	}

	/**
	 * What GMap.initRank queues for each of the six scenes loads (backgrounds with "bg", decorations
	 * with a region for every id of the scene's dec file, bonus data); every map GMap names (48
	 * campaign, 18 x 3 boss, 15 PK, 4 bonus) loads with its spawns in pos order, each naming an
	 * enemy and an action of the script; every enemy of db.pak has its look and its shooters.
	 */
	@Test
	public void everyStageLoadsWhatItNames() {
		Game.run(() -> {
			GMap.setGameMode(GMap.MODE_RANK);
			// Each rank is set before initRank queues its scene's assets, and finishLoading must
			// complete before any atlas below is read.
			for (int rank : new int[] { 1, 2, 3, 4, 13, 24 }) {
				GPlayData.setCurrentRank(rank);
				GMap.initRank();
				GAssetsManager.finishLoading();
				// The scene id returned for the rank names everything checked here; id 3, for
				// example, gives scene/bg3.pack, scene/dec3.pack and dec file "3".
				int id = GMap.getMap(rank);
				assertNotNull(GAssetsManager.getTextureAtlas("scene/bg" + id + ".pack").findRegion("bg"));
				TextureAtlas dec = GAssetsManager.getTextureAtlas("scene/dec" + id + ".pack");
				for (JsonValue v : new JsonReader().parse(GRes.openFileHandle(GRes.getDecPath("" + id))).get("data")) {
					assertNotNull("dec" + id + " " + v.getInt("id"), dec.findRegion(v.getInt("id") + ""));
				}
				// Bonus data is checked only on even ranks; every bonus model must be a valid
				// Goods.PACK index from 1 upward.
				if (rank % 2 == 0) {
					for (GBonusData b : (GBonusData[]) GAssetsManager.getGameData(GRes.getBonusPath("" + GBonusData.getCurId()),
							GBonusData.bonusAssetLoad)) {
						assertTrue("bonus goods", b.getModel() >= 1 && b.getModel() < Goods.PACK.length);
					}
				}
				// Each rank's map is destroyed before the next rank is set up.
				GMap.getMap().destroy();
			}
			// Rank goes back to 1 for the tests that follow.
			GPlayData.setCurrentRank(1);

			List<String> maps = new ArrayList<String>();
			// The names built are "01.map" to "48.map" (%02d pads, so rank 7 gives "07.map") and
			// 54 boss maps such as "07hard.map". Then come "1pk.map" to "15pk.map" without padding
			// and "bonus0.map" to "bonus3.map", 121 names in all.
			for (int r = 1; r <= 48; r++) {
				maps.add(String.format("%02d.map", r));
			}
			for (int r = 1; r <= 18; r++) {
				for (String d : new String[] { "easy", "normal", "hard" }) {
					maps.add(String.format("%02d%s.map", r, d));
				}
			}
			for (int r = 1; r <= 15; r++) {
				maps.add(r + "pk.map");
			}
			for (int r = 0; r <= 3; r++) {
				maps.add("bonus" + r + ".map");
			}
			for (String name : maps) {
				String path = GRes.getMapPath(name);
				GMapPlaneData[] data = (GMapPlaneData[]) GAssetsManager.getGameData(path, GMapPlaneData.mapAssetLoad);
				assertTrue(name, data.length > 0);
				for (int i = 0; i < data.length; i++) {
					// Spawns must be sorted by pos, with ties allowed; the first spawn has nothing
					// before it to compare with.
					assertTrue(name, i == 0 || data[i - 1].getPos() <= data[i].getPos());
					assertNotNull(name, GData.getAction(data[i].getAction()));
					assertNotNull(name, GEnemyData.getData(data[i].getModel()));
				}
				// Each map is unloaded after its check, so the 121 maps are never held at once.
				GAssetsManager.unload(path);
			}
			// GEnemyData has no count: its table ends where getData throws
			for (int i = 0;; i++) {
				GEnemyData e;
				try {
					e = GEnemyData.getData(i);
				} catch (ArrayIndexOutOfBoundsException end) {
					break;
				}
				checkEnemy(e);
			}
		});
	}

	private static void checkEnemy(GEnemyData e) {
		// A boss must have frames for both of its actions and, when its look names them, a second
		// set of shooters. An ordinary enemy needs only one action. Both kinds then have their own
		// shooters checked when they name any.
		if (e.isBoss()) {
			GPlaneAniData look = GPlaneAniData.getBoss(e.getModel());
			checkFrames(look.getPack(), look.getAction());
			checkFrames(look.getPack(), look.getAction2());
			if (look.getShooters2() != null) {
				checkShooters(look.getShooters2());
			}
		} else {
			GPlaneAniData look = GPlaneAniData.getEnemy(e.getModel());
			checkFrames(look.getPack(), look.getAction());
		}
		if (e.getShooters() != null) {
			checkShooters(e.getShooters());
		}
	}

	/** The shooters exist and every bullet they fire has its frames or its particle. */
	private static void checkShooters(String key) {
		GShooterData[] shooters = GShooterData.getShooters(key);
		assertNotNull("shooters " + key, shooters);
		for (GShooterData s : shooters) {
			GBulletData b = GBulletData.getData(s.getModel());
			// Type 0 bullets need frames in their animation's g_0 action, and type 1 bullets need
			// a particle system under that name; other types are not checked.
			if (b.getType() == 0) {
				checkFrames(b.getAnimation(), "g_0");
			} else if (b.getType() == 1) {
				assertNotNull("particle " + b.getAnimation(), GScene.getParticleSystem(b.getAnimation()));
			}
		}
	}

	private static void checkFrames(String animation, String action) {
		// An animation counts as loaded when the chosen action yields a positive width.
		assertTrue(animation + " " + action, new GSimpleAnimation(animation, action).getWidth() > 0);
	}

	/** GData's animations, the bosses and their "_2", and the actions the planes and goods play. */
	@Test
	public void everyAnimationLoads() {
		Game.run(() -> {
			// The boss animations and their "_2" forms are queued here, and finishLoading waits
			// for all of them before isExist is asked.
			GData.loadAnimation(GData.bossAnimation);
			GData.loadBossAnimation2();
			GAssetsManager.finishLoading();
			for (String name : GData.animation) {
				assertTrue(name, GAnimationManager.isExist(name));
			}
			for (String name : GData.bossAnimation) {
				assertTrue(name, GAnimationManager.isExist(name));
				checkFrames(name + "_2", "g_0");
			}
			for (int p = 0; p < UserPlane.ANIMATION_PACK.length; p++) {
				// Every user plane must have the eleven actions g_3 to g_13.
				for (int a = 3; a <= 13; a++) {
					checkFrames(UserPlane.ANIMATION_PACK[p], "g_" + a);
				}
				checkShooters("user" + (p + 1));
			}
			for (int m = 1; m <= WingPlane.ANIMATION_WINGS.length; m++) {
				for (int l = 1; l <= 5; l++) {
					// The action number skips over 4: wings 1 to 4 use their own number, wing 5
					// uses 4 and wing 6 uses 5, so m = 6 and l = 2 gives "liaoji52".
					checkFrames(WingPlane.ANIMATION_WINGS[m - 1], "liaoji" + (m > 4 ? m - 1 : m) + l);
				}
				String w = "liao" + m;
				// Wings 1, 5 and 6 each have two shooter sets, suffixed "zuo" and "you"; every
				// other wing has a single set named "liao" + m.
				if (m == 1 || m == 5 || m == 6) {
					checkShooters(w + "zuo");
					checkShooters(w + "you");
				} else {
					checkShooters(w);
				}
			}
			// Goods start at index 1, the same range the bonus models are held to above.
			for (int g = 1; g < Goods.PACK.length; g++) {
				checkFrames(Goods.PACK[g], "g_0");
			}
			checkFrames("tittle", "g_0");
			checkFrames("pklogo", "pklogo");
		});
	}
}
