/*
 * Queues the assets the chosen next screen needs. It then places a full-screen overlay, a dark
 * mask with a loading label, on the ui layer. An action on the overlay polls GAssetsManager.update
 * every frame; once loading is done, it builds the target screen for the mode and switches to it
 * through the screen that started the load. Assets are queued before the overlay is added because
 * the action only polls the queue.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMissionData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;

/**
 * Loading overlay: queues what the next screen needs, shows a dark mask over the current screen
 * while the queue loads, then switches.
 */
public class GLoad {

	/**
	 * mode 0: the level (GMainScene), 1: boss select, 2: rank select map.
	 */
	public static void initLoadingGroup(final int mode, final GScreen from) {
		// Any mode other than 0 or 1 takes the rank-select branch.
		if (mode == 0) {
			GMap.initRank();
			GPlayUI.initRes();
			GAssetsManager.loadTextureAtlas("sucai.pack");
		} else if (mode == 1) {
			GData.loadBossAnimation2();
			GAssetsManager.loadTextureAtlas("ui/select_boss.pack");
		} else {
			// boss portraits ("_2") shown on the boss ranks
			GData.loadBossAnimation2();
			GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
			GAssetsManager.loadTextureAtlas("ui/select_rank_frame.pack");
			GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
			GAssetsManager.loadTextureAtlas("ui/rank_name.pack");
		}

		// the group covers the screen, so touches stop here while loading
		Group group = new Group();
		// Width 480 matches the label's horizontal centre of 240 used below.
		group.setSize(480, GMain.screenHeight);
		GShapeSprite mask = new GShapeSprite();
		mask.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		mask.setColor(0, 0, 0, 0.8f);
		group.addActor(mask);
		Label label = GUI.creatLabel("加载中...", Color.WHITE);
		// Centres the label horizontally: a 100 px wide label starts at x 190.
		label.setPosition(240 - label.getPrefWidth() / 2, GMain.screenHeight / 2);
		group.addActor(label);
		group.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				// Returning false keeps the action on the group, so the poll repeats next frame.
				if (!GAssetsManager.update())
					return false;
				if (mode == 0)
					from.setScreen(new GMainScene());
				else if (mode == 1)
					from.setScreen(GMain.selectBossScreen());
				else
					from.setScreen(new GselectRankScreen(GMain.screenId,
							GMissionData.isExploit() ? GselectRankScreen.MISSION_MODE : GselectRankScreen.RANK_MODE));
				// Returning true removes the action, so the screen switch happens only once.
				return true;
			}
		});
		// the ui layer is cleared at the screen switch, which removes the overlay
		GStage.addToLayer(GLayer.ui, group);
	}
}
