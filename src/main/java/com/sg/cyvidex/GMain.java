/*
 * Entry point of the game, driven by the libGDX lifecycle. create() sizes the virtual stage,
 * builds three mixed Latin/CJK fonts and loads data and saved records. It then loads shooter and
 * animation assets, blocking on GAssetsManager after each batch so later steps can use them, and
 * opens GOpenScreen. render, pause and resume are forwarded to GStage and its current screen. The
 * static factories build a fresh screen object on every call.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GPayData;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;
import com.sg.cyvidex.gameLogic.scene.GAchievement;
import com.sg.cyvidex.gameLogic.scene.GCgScreen;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GGameRoomScreen;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;
import com.sg.cyvidex.gameLogic.scene.GRDCenterScreen;
import com.sg.cyvidex.gameLogic.scene.GRankListScreen;
import com.sg.cyvidex.gameLogic.scene.GRankUpScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectBossScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GpassGameScreen;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * The game's start: the platform builds it with its DialogIntereface. create() loads the data and
 * opens the title screen; each frame goes to GStage.
 */
public class GMain implements ApplicationListener {
	/**
	 * Virtual stage height, fixed once in create(); the width is always 480.
	 */
	public static int screenHeight;
	public static DialogIntereface dialog;
	/**
	 * Stays -1 until setScreenId is called.
	 */
	public static int screenId = -1;
	// set to 1 when the exit dialog ends the game
	public static int exitState;

	/**
	 * Kept open until dispose() because the fonts are incremental and render new CJK glyphs from
	 * it whenever text needs them.
	 */
	private FreeTypeFontGenerator fontGenerator;

	public GMain(DialogIntereface dialog) {
		GMain.dialog = dialog;
	}

	public static void setScreenId(int id) {
		screenId = id;
	}

	@Override
	public void create() {
		// 480 wide; the height follows the window's shape, kept within the 800..848 the screens
		// are laid out for
		screenHeight = Math.round(480f * Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
		screenHeight = Math.max(800, Math.min(848, screenHeight));
		GStage.init(480, screenHeight);
		// Stage input has to be in place before any screen is opened.
		Gdx.input.setInputProcessor(GStage.getInputProcessor());
		// BACK is caught so that the Android back key reaches the game and does not close the
		// activity.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		initFonts();

		GData.loadDB();
		GPayData.initPayData();
		// GMessage keeps its default channel flags; its static initializer registers its payment
		// update service when the class is first used
		GRecord.readRecord(0, null);
		GRecordOne.readRecord(1, null);
		// values derived from the saved upgrade levels
		GPlayData.updatePlayData();

		GShooterData.loadUserShooter();
		GShooterData.loadEnemyShooter();
		GShooterData.loadEnemyShooters();
		// Blocks until the shooter assets queued above are loaded, because the two init calls that
		// follow use them.
		GAssetsManager.finishLoading();
		GShooterData.initUserShooter();
		GShooterData.initEnemyShooter();

		GData.loadAnimation(GData.animation);
		// Waits again, this time for the animations just queued, before the action script and
		// particles are set up.
		GAssetsManager.finishLoading();
		GData.initActionScript("action.txt");

		GScene.initLoadingPartical();
		GScene.initParticles();

		// A GStage must exist before this call, which is why GStage.init runs first.
		GStage.setScreen(new GOpenScreen(), null);
	}

	/**
	 * The three label fonts, flipped for the y-down camera. The CJK font has no Latin letters,
	 * digits or ASCII signs, so those come from a Latin font into the same pages; the CJK glyphs
	 * are made as text needs them.
	 */
	private void initFonts() {
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("font/DroidSansFallbackFull.ttf"));
		FreeTypeFontGenerator latinGenerator = new FreeTypeFontGenerator(Gdx.files.internal("font/DejaVuSans.ttf"));
		GUITools.bitFont = createFont(latinGenerator, 22);
		GUITools.bitFontps = createFont(latinGenerator, 22);
		GUITools.bitFonttishi = createFont(latinGenerator, 20);
		latinGenerator.dispose();
	}

	private BitmapFont createFont(FreeTypeFontGenerator latinGenerator, int size) {
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		parameter.flip = true;
		parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;
		// One 1024x1024 packer with 1 pixel of padding holds both the Latin and the CJK glyphs.
		// Glyph page indices from either generator therefore refer to the same pages.
		parameter.packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false);
		// Padding is transparent white rather than transparent black, so linear filtering at glyph
		// edges does not pull in dark fringes.
		parameter.packer.setTransparentColor(new Color(1, 1, 1, 0));
		// Uses the generator's default character set, which covers the ASCII range copied below.
		FreeTypeBitmapFontData latin = latinGenerator.generateData(parameter);
		// No CJK glyph is rendered up front: with an empty list and incremental set, each one is
		// packed on first use.
		parameter.characters = "";
		parameter.incremental = true;
		FreeTypeBitmapFontData data = new FreeTypeBitmapFontData();
		data.regions = new Array<TextureRegion>();
		fontGenerator.generateData(parameter, data);
		// baseline (flipped: capHeight - ascent) of the Latin glyphs moved onto the CJK one
		int shift = (int) (data.capHeight - data.ascent - latin.capHeight + latin.ascent);
		// Printable ASCII, 32 (space) to 126; these override whatever the CJK font had for the
		// same codes.
		for (char c = 32; c < 127; c++) {
			Glyph glyph = latin.getGlyph(c);
			glyph.yoffset += shift;
			data.setGlyph(c, glyph);
		}
		// Builds a region for every packer page into data.regions, including pages filled only by
		// Latin glyphs, so that each glyph's page index finds a texture.
		parameter.packer.updateTextureRegions(data.regions, parameter.minFilter, parameter.magFilter, false);
		// The last argument makes the font draw at whole-pixel positions.
		return new BitmapFont(data, data.regions, true);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		GStage.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		// Requires that create() has already set a screen.
		GStage.getScreen().pause();
	}

	@Override
	public void resume() {
		GStage.getScreen().resume();
	}

	@Override
	public void dispose() {
		GStage.dispose();
		// Disposed after the stage, because text drawn until then may still ask it for glyphs.
		fontGenerator.dispose();
	}

	/**
	 * Each factory returns a new instance; nothing is cached, so every switch starts the screen
	 * from scratch.
	 */
	public static GScreen menuScreen() {
		return new GMenu();
	}

	public static GScreen selectPlaneScreen() {
		return new GSelectPlane(false);
	}

	/**
	 * The no-argument overload is the same call with isPk false.
	 */
	public static GScreen selectPlaneScreen(boolean isPk) {
		return new GSelectPlane(isPk);
	}

	public static GScreen upgradeScreen(boolean isEvaluation) {
		return new GRDCenterScreen(isEvaluation);
	}

	public static GScreen evaluationScreen(boolean isRank) {
		return new GEvaluation(isRank);
	}

	public static GScreen rankListScreen() {
		return new GRankListScreen(false);
	}

	public static GScreen rankListScreen(boolean isPKRank) {
		return new GRankListScreen(isPKRank);
	}

	public static GScreen rankUpScreen() {
		return new GRankUpScreen();
	}

	public static GScreen winScreen() {
		return new GpassGameScreen();
	}

	public static GScreen gameRoomScreen() {
		return new GGameRoomScreen();
	}

	public static GScreen selectBossScreen() {
		return new GSelectBossScreen();
	}

	public static GScreen achievementScreen() {
		return new GAchievement();
	}

	public static GScreen cgScreen() {
		return new GCgScreen();
	}
}
