/*
 * Shows a timed cutscene screen. init loads two atlases and puts a particle effect and a skip
 * button into the ui layer. run adds each frame's delta to time and switches to the plane-select
 * screen once time exceeds 25.5 s. The button switches immediately with a rotation-scale
 * transition. dispose clears the ui layer and releases the atlases and the particle system.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;

public class GpassGameScreen extends GScreen {
	TextureAtlas cgAtlas, cgButtonAtlas;
	GParticleSystem particleSystem;
	float time = 0;

	@Override
	public void init() {
		cgAtlas = GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas = GAssetsManager
				.getTextureAtlas("ui/cgbutton.pack");

		drawCg();
		// Resetting time here means every call to init restarts the full 25.5 s countdown.
		time = 0;
	}

	void drawCg() {
		Group cgGroup = new Group();

		particleSystem = new GParticleSystem("uicg/uicg.p", 1, 1);

		// The effect is centred at (240, 424) inside cgGroup.
		GParticleSprite par = particleSystem.create(cgGroup, 240, 424);
		cgGroup.addActor(par);

		final Button goButton = GUI.creatButton(cgButtonAtlas.findRegion("skin"));
		// Right-aligns the button with a 10 px margin: a width of 100 gives x = 480 - 110 = 370.
		goButton.setPosition(480 - (goButton.getWidth() + 10),
				GMain.screenHeight - 60);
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
				GTransition transition = GTransitionRotationScale.init(0.2f, 0);
				setScreen(GMain.selectPlaneScreen(), transition);
				super.clicked(event, x, y);
			}
		});

		cgGroup.addActor(goButton);

		GStage.addToLayer(GLayer.ui, cgGroup);
	}

	@Override
	public void run() {
		time += GStage.getDelta();
		// At 60 frames per second, this threshold is passed after about 1530 frames.
		if (time > 25.5f) {
			setScreen(GMain.selectPlaneScreen());
		}
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
		// particleSystem is only assigned in drawCg, so it is null if init never ran.
		if (particleSystem != null)
			particleSystem.dispose();
	}

}
