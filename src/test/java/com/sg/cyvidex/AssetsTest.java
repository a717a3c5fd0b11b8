package com.sg.cyvidex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.util.GAssetsManager;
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
		Game.start();
	}

	/**
	 * GData.loadDB reads the sections of db.pak one after another from one stream, so a section
	 * read short or long spoils the last one, "user": each plane and level there must hold a hit
	 * area and shooter indexes into that plane's shooters, as UserPlane uses them.
	 */
	@Test
	public void dbPakSectionsReadToTheirEnd() {
		Game.run(() -> {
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
			GPlayData.setCurPlane(0);
			GPlayData.setLevel(0);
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
			for (int rank : new int[] { 1, 2, 3, 4, 13, 24 }) {
				GPlayData.setCurrentRank(rank);
				GMap.initRank();
				GAssetsManager.finishLoading();
				int id = GMap.getMap(rank);
				assertNotNull(GAssetsManager.getTextureAtlas("scene/bg" + id + ".pack").findRegion("bg"));
				TextureAtlas dec = GAssetsManager.getTextureAtlas("scene/dec" + id + ".pack");
				for (JsonValue v : new JsonReader().parse(GRes.openFileHandle(GRes.getDecPath("" + id))).get("data")) {
					assertNotNull("dec" + id + " " + v.getInt("id"), dec.findRegion(v.getInt("id") + ""));
				}
				if (rank % 2 == 0) {
					for (GBonusData b : (GBonusData[]) GAssetsManager.getGameData(GRes.getBonusPath("" + GBonusData.getCurId()),
							GBonusData.bonusAssetLoad)) {
						assertTrue("bonus goods", b.getModel() >= 1 && b.getModel() < Goods.PACK.length);
					}
				}
				GMap.getMap().destroy();
			}
			GPlayData.setCurrentRank(1);

			List<String> maps = new ArrayList<String>();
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
					assertTrue(name, i == 0 || data[i - 1].getPos() <= data[i].getPos());
					assertNotNull(name, GData.getAction(data[i].getAction()));
					assertNotNull(name, GEnemyData.getData(data[i].getModel()));
				}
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
			if (b.getType() == 0) {
				checkFrames(b.getAnimation(), "g_0");
			} else if (b.getType() == 1) {
				assertNotNull("particle " + b.getAnimation(), GScene.getParticleSystem(b.getAnimation()));
			}
		}
	}

	private static void checkFrames(String animation, String action) {
		assertTrue(animation + " " + action, new GSimpleAnimation(animation, action).getWidth() > 0);
	}

	/** GData's animations, the bosses and their "_2", and the actions the planes and goods play. */
	@Test
	public void everyAnimationLoads() {
		Game.run(() -> {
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
				for (int a = 3; a <= 13; a++) {
					checkFrames(UserPlane.ANIMATION_PACK[p], "g_" + a);
				}
				checkShooters("user" + (p + 1));
			}
			for (int m = 1; m <= WingPlane.ANIMATION_WINGS.length; m++) {
				for (int l = 1; l <= 5; l++) {
					checkFrames(WingPlane.ANIMATION_WINGS[m - 1], "liaoji" + (m > 4 ? m - 1 : m) + l);
				}
				String w = "liao" + m;
				if (m == 1 || m == 5 || m == 6) {
					checkShooters(w + "zuo");
					checkShooters(w + "you");
				} else {
					checkShooters(w);
				}
			}
			for (int g = 1; g < Goods.PACK.length; g++) {
				checkFrames(Goods.PACK[g], "g_0");
			}
			checkFrames("tittle", "g_0");
			checkFrames("pklogo", "pklogo");
		});
	}

	/** GScene's registry holds every particle the code names (addParticle has no null check). */
	@Test
	public void everyParticleIsRegistered() {
		Game.run(() -> {
			for (String name : expand(PARTICLES)) {
				assertNotNull(name, GScene.getParticleSystem(name));
			}
		});
	}

	/** Every atlas region the screens reach (worked out from the code; dead paths left out). */
	@Test
	public void everyAtlasRegionExists() {
		Game.run(() -> {
			for (int i = 0; i < REGIONS.length; i += 2) {
				TextureAtlas atlas = GAssetsManager.getTextureAtlas(REGIONS[i] + ".pack");
				for (String name : expand(REGIONS[i + 1])) {
					assertNotNull(REGIONS[i] + " " + name, atlas.findRegion(name));
				}
			}
		});
	}

	private static final Pattern RANGE = Pattern.compile("\\{(\\d+)-(\\d+)\\}");

	/** Splits on spaces; "{a-b}" in a name repeats it for a..b. */
	private static List<String> expand(String names) {
		List<String> out = new ArrayList<String>();
		for (String n : names.split(" ")) {
			Matcher m = RANGE.matcher(n);
			if (!m.find()) {
				out.add(n);
				continue;
			}
			int a = Integer.parseInt(m.group(1)), z = Integer.parseInt(m.group(2));
			for (int v = a; v <= z; v++) {
				out.add(m.replaceAll("" + v));
			}
		}
		return out;
	}

	private static final String PARTICLES = "ui_baoxiantishi ui_bigbutton ui_bombstar ui_boss_show ui_bottom"
			+ " ui_choose_text ui_countdown ui_evalu_newrecord ui_exploit_arraw ui_exploit_fresh ui_exploit_level{1-5}"
			+ " ui_exploit_progressflag ui_exploit_up ui_fanguang ui_fanji ui_get ui_hot ui_huduntishi ui_leftarrow"
			+ " ui_libao ui_logo1 ui_logo2 ui_magic_blue ui_magic_bluepao ui_magic_green ui_magic_greenpao"
			+ " ui_magic_lanenergy ui_magic_porengergy ui_magic_red ui_magic_redpao ui_magic_start ui_open_rank"
			+ " ui_payscan ui_pksousuo1 ui_pksousuo2 ui_pkwin1 ui_pkwin2 ui_pkzhanchang{1-4} ui_planebg{1-3}"
			+ " ui_planebg5 ui_planebg6 ui_rank_start8 ui_rank_start12 ui_rankingup ui_rd_levelup ui_rd_upbg"
			+ " ui_rightarrow ui_ruqin ui_select_intro ui_selectp_bg ui_selectp_current ui_selectp_dec"
			+ " ui_selectp_levelupbg ui_shop ui_teach_jinsheng ui_teach_select ui_tile ui_tishi2 ui_tishi3"
			+ " ui_touchcontinue ui_tuhaojin ui_tuhaojinbg ui_warning ui_xinshoulibao boom_m bombup fireball_boom"
			+ " getcrystal goldenairp{1-3} goods laser_fire laser_hited laser_hited_red laser_hited_red2 lifeup"
			+ " lightball1_jz lightball2_jz lock mission N7_baozou{1-3} powermax powerup shield shieldup super super3"
			+ " transform transform5_end transform5_open transforming{1-5} useshield user3boom user_fire"
			+ " user_firedian user_hited victory";

	private static final String[] REGIONS = {
		"ui/ui_public", "001 002 003 003-2 014 006 007 {4-7} 1 2 030 032 shop2",
		"ui/openbg", "open",
		"ui/menu", "zhanji pklogo11 pklogo11-xiaomi pklogo12 pklogo12-2 pklogo16 13 14 11 11-2 23 7 8 kefux btnrank"
			+ " btn_achievement 019 012 013-2 6 btn_rdcenter more hl cw zz hj zs meirilingqu 002 btn_rank btn_boss"
			+ " btn_endless btn_pk choujiang tianyi pan jiantou shengyu mianfei2 num2 close tianxie meiri lock kefu3"
			+ " lianxi 020 023 021 022 1 2 360gifts",
		"ui/menu_bg", "1",
		"ui/get", "001 002 003 004 012 005-2 006-2 007-2 008-2 009-2 010-2 011-2",
		"ui/notice", "001 002 003 004",
		"ui/noticebg", "12 10",
		"ui/supply", "002 003_old 004 kuanxin 06b 06a 1b 001a chaozhi1 shou 010 006 005 007 009 030 030a 036 035 012"
			+ " 011 015 017 018 016 019 028 037 033 p4yuan p2yuan chaozhi15 tuhao29 p01yuan p001yuan p10yuan p5yuan"
			+ " p12yuan p8yuan p23yuan rebron01 rebron8 huoli02 changwan02 zhizun02 goumai lingquc goumaic ctgm ctlq"
			+ " 2a 01 1a ctqx 1 2 xuanze duandai qita ico_weixin ico_weixin2 ico_zhifubao ico_zhifubao2 04 huoqu",
		"ui/supply1", "chaojidalibao bgguoqing bgchaozhi bgtuhao rebron1bj rebron2bj huoli changwan zhizun huangjin"
			+ " zuanshi",
		"ui/pay", "001 0011 p4yuan 01a qitapay quxiao dxzf",
		"ui/select_plane", "001 002 003 005 006 007 014 052 22 25 31 28 29 left right",
		"ui/select_plane_info", "1 10 15 16 14 12 11 13 5 34 24 25 6 4 n{1-7}",
		"ui/plane_bg", "{1-7}",
		"ui/select_rank", "21 {15-17} 19 17-2 20 26 27 1 {4-11}",
		"ui/select_rank_frame", "8 12 4 1 9 {5-7} 2 10 3 11",
		"ui/select_rank_bg", "1",
		"ui/rank_name", "{1-52}",
		"ui/select_boss", "1 6 13 12 5 15 {7-9} 7-2 8-2 9-2 14 n{1-12}",
		"ui/magic_plane", "029 005 006 007 008 010 011 012 010-2 011-2 012-2 013 014 015",
		"ui/magic_plane_bg", "001 002 003 004",
		"ui/evaluation", "1 2 go_on 6 8 5 4 10 9 3 7",
		"ui/exploit", "31 41 42 45 {47-49} 40 32 34 33 36 44 l{1-5} s{1-25}",
		"ui/exploit_name", "53 n{1-25}",
		"ui/exploit_level", "junxian1_s",
		"ui/rd_center", "15 049 049a 17 18 16 27 26 8 24 25 n{1-5} bg{1-5} {1-7}",
		"ui/shop", "0 1 2 2b 3 3b {4-8} 18 {9-11} 14 12 17 13 131 12jinli 13jinli 17jinli jinlibazhe",
		"ui/rankup", "004 005 006 007 008 009 012",
		"ui/worldrank", "001 item title tiltlepk 009 003 008 007",
		"ui/name_head", "8 6 4 7 2 1 head-L{1-9} head-s{0-9} head-M{0-9}",
		"ui/result_list", "1 6 5 3 4",
		"ui/gameroom", "16 2 {8-15}",
		"ui/match", "{1-4}",
		"ui/plane", "015 016 017 018 020 024 026",
		"ui/result", "9 4 1 success fail 10 5 6",
		"ui/cg", "1 0",
		"ui/cgbutton", "skin",
		"ui/achievement", "001 002 003 014 015 018 017",
		"ui/pause", "001 002 003 003-2 003-3 003-4 007 3 shop 005 004",
		"ui/play", "1 2 2-2 3 4 10 12 11 11-2 14 13-2 5 7 026 022-2 023-2 024-2 025-2 027 028 029",
		"scene/bg_bonus", "0",
		"sucai", "laser{1-3}",
	};
}
