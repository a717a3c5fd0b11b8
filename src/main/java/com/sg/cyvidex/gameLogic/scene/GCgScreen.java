/*
 * Shows a two-page intro story on the ui stage layer, each page being a GLayerGroup with a
 * picture, line-by-line text and a particle effect. The first page, cg1, is shown at once, while
 * cg2 starts hidden, fully transparent and paused. The single button in the corner advances the
 * story: the first press fades cg1 out and brings cg2 in, and a press once cg2 is visible moves to
 * GMagicalPlane with a rotation-scale transition. dispose clears the whole ui layer, unloads both
 * atlases and resets the screen id to -1.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GCgScreen extends GScreen {
	GLayerGroup cg2;
	TextureAtlas cgAtlas;
	TextureAtlas cgButtonAtlas;
	GLayerGroup cg1;


	@Override
	public void init() {
		initRes();
		drawCg();
		GMenu.isShowCg = false;
	}


	void initRes() {
		cgAtlas = GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas = GAssetsManager
				.getTextureAtlas("ui/cgbutton.pack");
		cg2 = new GLayerGroup();
		// cg2 stays paused until the first button press unpauses it.
		cg2.setPause(true);
		cg1 = new GLayerGroup();
	}


	void drawCg() {
		final Button goButton = GUI.creatButton(cgButtonAtlas.findRegion("skin"));
		goButton.setPosition(480 - (goButton.getWidth() + 10), GMain.screenHeight
				- 60);
		goButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}


			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}


			@Override
			public void clicked(InputEvent event, float x, float y) {
				// cg2 only becomes visible 0.1 s into its action sequence, so a second press
				// within that time runs this branch again rather than changing screens.
				if (!cg2.isVisible()) {
					cg1.addAction(Actions.fadeOut(0.5f));
					cg2.setPause(false);
					cg2.addAction(Actions.sequence(Actions.delay(0.1f),
							Actions.visible(true),
							Actions.fadeIn(0.5f)));
				} else {
					GTransition transition = GTransitionRotationScale.init(0.2f, 0);
					setScreen(new GMagicalPlane(), transition);
				}
				super.clicked(event, x, y);
			}
		});
		Image bg1 = new Image(cgAtlas.findRegion("1"));
		cg1.addActor(bg1);
		// The particles are centered at x=240 and at half the screen height.
		GParticleSystem particleSystem = GScene.getParticleSystem("ui_ruqin");
		particleSystem.create(cg1, 240, GMain.screenHeight / 2);
		Image bg2 = new Image(cgAtlas.findRegion("0"));
		// Each newline-separated line of the string becomes its own entry: white text on cg1 and
		// black text on cg2.
		GUITools
				.getWordAction(GStrRes.cg1.get().split("\n"),
						Color.WHITE, 0.1f, cg1, 20, GMain.screenHeight - 200, 40,
						1f);
		cg2.addActor(bg2);
		GUITools
				.getWordAction(GStrRes.cg2.get().split("\n"),
						Color.BLACK, 0.1f, cg2, 20, GMain.screenHeight - 180, 40,
						1f);
		particleSystem = GScene.getParticleSystem("ui_fanji");
		particleSystem.create(cg2, 240, GMain.screenHeight / 2);
		// cg2 starts at alpha 0 so its fadeIn begins from transparent. Its visibility also decides
		// which branch the button takes.
		cg2.setVisible(false);
		cg2.setColor(1, 1, 1, 0);
		// The layers are added in this order so the button draws above both pages.
		GStage.addToLayer(GLayer.ui, cg1);
		GStage.addToLayer(GLayer.ui, cg2);
		GStage.addToLayer(GLayer.ui, goButton);
	}


	/**
	 * A one-shot action: it returns true, so it finishes after its first act, unpausing cg1 and
	 * fading it in.
	 */
	Action getFadeAction() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				cg1.setPause(false);
				cg1.addAction(Actions.fadeIn(0.5f));
				return true;
			}
		});
	}


	/**
	 * Also one-shot: it shows and unpauses cg2 and pauses cg1.
	 */
	Action getCg2FadeInAction() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				cg2.setVisible(true);
				cg2.setPause(false);
				cg1.setPause(true);
				return true;
			}
		});
	}


	@Override
	public void run() {
	}


	@Override
	public void dispose() {
		// Clearing the ui layer removes cg1, cg2 and the button, since all three were added there.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager
				.unloadTextureAtlas("ui/cgbutton.pack");
		GMain.setScreenId(-1);
	}
}
