/*
 * Loads the game's data and assets. loadDB reads the packed database file: openPack parses its
 * header into entry names and offsets, then the shared stream is handed to each table's loader in
 * entry order, and entries with no loader are skipped. Animations are loaded on demand by name
 * through GAssetsManager, with a second boss set that uses a "_2" suffix. An action script is held
 * for lookup by key. The class also reads text file lists and holds the animation and boss name
 * tables.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.action.GActionScript;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class GData {
	public static final byte TYPE_ANIMATION = 0;
	public static final byte TYPE_PARTICAL = 1;

	/**
	 * Set by initActionScript; getAction fails with a null pointer until that has run.
	 */
	private static GActionScript actionScript;

	// 打开pak时使用
	static int[] offsetArray;
	// 打开pak时使用
	static String[] files;
	/**
	 * Loader passed to GAssetsManager. It loads the named animation into GAnimationManager and
	 * returns true as its result object.
	 */
	static final GAssetsManager.GDataAssetLoad animationAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			GAnimationManager.load(fileName);
			return true;
		}
	};
	
	/**
	 * Returns the trimmed, non-empty lines of a text file in order, or null after an IOException.
	 * The stream is closed either way.
	 */
	public static String[] loadList(String listPath) {
		InputStream input = null;

		try {
			FileHandle file = GRes.openFileHandle(listPath);
			input = file.read();
			BufferedReader reader = new BufferedReader(new InputStreamReader(input), 512);

			Vector<String> vector = new Vector<>();
			String str = reader.readLine();
			while (str != null) {
				str = str.trim();

				if (!str.equals("")) {
					vector.add(str);
				}
				str = reader.readLine();
			}
			String[] ss = new String[vector.size()];
			vector.toArray(ss);

			return ss;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(input);
		}
		return null;
	}


	/**
	 * Skips names GAnimationManager already has, so repeated calls do not reload them.
	 */
	public static void loadAnimation(String... animationname) {
		for (String name : animationname) {
			if (!GAnimationManager.isExist(name)) {
				GAssetsManager.loadGameData(name, animationAssetLoad);
			}
		}
	}
	
	/**
	 * Loads the alternate set: each bossAnimation name with "_2" appended, e.g. "BOSS5_2".
	 */
	public static void loadBossAnimation2() {
		for(String name : bossAnimation){
			name = name+"_2";
			if (!GAnimationManager.isExist(name)) {
				GAssetsManager.loadGameData(name, animationAssetLoad);
			}
		}
	}

	/**
	 * Unloads every "_2" boss animation by name, whether or not it was loaded.
	 */
	public static void unloadBossAnimation2() {
		for(String name : bossAnimation){
			GAnimationManager.unload(name+"_2");
		}
	}

	/**
	 * 读取游戏大配置文件 子弹配置，敌人配置，飞机配置等等。。
	 */
	public static void loadDB() {
		InputStream is = GRes.openFileHandle("data/db.pak").read();
		if (is != null) {
			try {
				DataInputStream dis = new DataInputStream(is);
				// openPack leaves the stream at the start of the first entry's data. Each loader
				// below must consume exactly its own entry, or the next one will not line up.
				openPack(dis);

				for (int i = 0; i < files.length; i++) {
					if (files[i].equals("bullet")) {
						GBulletData.loadData(dis);
					} else if (files[i].equals("plane")) {
						GPlaneAniData.loadEnemyData(dis);
					} else if (files[i].equals("boss")) {
						GPlaneAniData.loadBossData(dis);
					} else if (files[i].equals("enemy")) {
						GEnemyData.loadData(dis);
					} else if (files[i].equals("upgrade")) {
						GUpgradeData.loadData(dis);
					} else if (files[i].equals(GStrRes.getResName("achieve"))) {
						GAchieveData.loadData(dis);
					} else if (files[i].equals("user")) {
						GUserData.loadData(dis);
					} else {
						// Offsets are read as cumulative end positions, so an unread entry is
						// skipped by its end minus the previous end. With offsets 120, 300 and
						// 450, entry 1 is skipped by 180 bytes.
						int start = i == 0 ? 0 : offsetArray[i - 1];
						is.skip(offsetArray[i] - start);
					}
				}

				is.close();
				dis.close();
			} catch (Exception ex) {
				System.out.println("read db error!!");
				ex.printStackTrace();
			}
			// The header tables are only needed during this read. They are cleared afterwards,
			// including after an error.
			files = null;
			offsetArray = null;
		}
	}

	public static int openPack(DataInputStream is) throws Exception {

		// The pack starts with a short that must equal the character 'A' (65).
		if ((char) is.readShort() != 'A') {
			System.out.println("file format error");
			return -1;
		}
		int fileCount = is.readShort(); // 读取文件个数
		files = new String[fileCount];
		offsetArray = new int[fileCount];

		byte[] nameB;

		for (int i = 0; i < fileCount; i++) {
			// Each name length is one unsigned byte, so a name is at most 255 bytes.
			int nameLen = is.read(); // 读取名字长度
			nameB = new byte[nameLen];
			is.readFully(nameB); // 读取名字
			files[i] = new String(nameB, "UTF-8");
		}
		// After all the names come one int offset per entry, in the same order.
		for (int i = 0; i < fileCount; i++) {
			offsetArray[i] = is.readInt();
		}
		return fileCount;
	}

	public static void initActionScript(String file) {
		actionScript = (GActionScript) GAssetsManager.getGameData(GRes.getActionPath(file), null);
	}

	public static Action getAction(String key) {
		return actionScript.getAction(key);
	}
	
	// 游戏中要用到的动画
	public final static String[] animation ={
			"airplane",
			"airplane2",
			"airplane3",
			"baoshi06",
			"baoxian01",
			"bullet01",
			"bullet02",
			"bullet03",
			"bullet04",
			"bullet05",
			"bullet06",
			"bullet07",
			"bullet08",
			"bullet09",
			"bullet10",
			"bullet11",
			"bullet12",
			"bullet13",
			"bullet14",
			"bullet15",
			"bullet16",
			"bullet17",
			"bullet19",
			"bullet20",
			"bullet21",
			"bullet22",
			"bullet23",
			"bullet24",
			"bullet27",
			"bullet28",
			"bullet29",
			"bullet30",
			"bullet31",
			"bullet32",
			"bullet33",
			"bullet34",
			"bullet35",
			"bullet36",
			"bullet37",
			"bullet38",
			"bullet39",
			"bullet40",
			"bullet41",
			"bullet42",
			"bullet43",
			"bullet44",
			"bullet45",
			"bullet46",
			"bullet47",
			"bullet48",
			"bullet49",
			"bullet50",
			"bullet51",
			"bullet52",
			"bullet53",
			"bullet54",
			"bullet55",
			"bullet56",
			"bullet57",
			"bullet58",
			"bullet59",
			"bullet60",
			"bullet61",
			"bullet62",
			"bullet63",
			"bullet64",
			"bullet65",
			"bullet66",
			"bullet67",
			"bullet68",
			"bullet69",
			"bullet70",
			"bullet71",
			"bullet72",
			"bullet73",
			"bullet74",
			"bullet75",
			"bullet76",
			"bullet77",
			"bullet78",
			"bullet79",
			"bullet80",
			"bullet81",
			"bullet82",
			"bullet83",
			"bullet84",
			"bullet85",
			"bullet86",
			"bullet87",
			"bullet88",
			"bullet89",
			"bullet90",
			"bullet91",
			"bullet92",
			"bullet93",
			"bullet94",
			"bullet95",
			"bullet96",
			"bullet97",
			"bullet98",
			"bullet99",
			"dijiall",
			"huoli02",
			"huoli03",
			"jiaxie04",
			"jinbi06",
			"jinbi07",
			"jinbi08",
			"jinbi09",
			"jinbi10",
			"jinbi11",
			"wing1",
			"wing2",
			"wing3",
			"zhuanhuan05",
			"wing5",
			"zuheji",
			"erhaoji",
			"zuanshi",
			"tittle",
			"pklogo",
			"goldenair",
			"wing6",
			"liaoji1",
			"liaoji2",
			"liaoji3",
			"liaoji4",
			"liaoji5",
			"No7",
			"liaoji6"

	};
	/**
	 * Boss animation names; loadBossAnimation2 and unloadBossAnimation2 build their "_2" names
	 * from this list.
	 */
	public final static String bossAnimation[] = {
			"boss",
			"BOSS5",
			"BOSS2",
			"BOSS4",
			"BOSS3",
			"BOSS6",
			"boss7",
			"BOSS10",
			"BOSS8",
			"BOSS11",
			"BOSS9",
			"BOSS12",
			"boss13",
			"BOSS17",
			"BOSS14",
			"BOSS16",
			"BOSS15",
			"BOSS18",
			"boss19",
			"BOSS23",
			"BOSS20",
			"BOSS22",
			"BOSS21",
			"BOSS24",
	};
}
