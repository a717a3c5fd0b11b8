/*
 * Shows the four match rooms and charges the entry fee for the chosen one. init loads the room
 * atlas and publishes this instance in the static me field. It then stacks the four rooms, each
 * with its particle effect and enter button, and adds a shared header group whose confirm opens
 * the rank list and whose back returns to the menu. A separate button opens the result list.
 * Entering a room deducts its crystal cost, stores the room id and moves to plane selection.
 * dispose unloads the atlas and clears me.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GGameRoomScreen extends GScreen {

	private TextureAtlas gameRoomAtlas;
	private GBaseGroup baseGroup;
	private TextureAtlas menuBgAtlas;
	/**
	 * Parallel arrays: entry i holds the background region and the enter-button region of room i.
	 * roomImage's length sets the room count, so enterButtonImage must be at least as long.
	 */
	private String[] roomImage = { "8", "9", "10", "11" };
	private String[] enterButtonImage = { "12", "13", "14", "15" };
	/**
	 * Vertical step between rooms: room 0 sits at y 0 in the group and each later room 140 higher,
	 * and four steps of 140 match the group's height of 560.
	 */
	private final int EACH_ROOM_H = 140;
	private TextureAtlas selectAtlas;
	/**
	 * Refers to the live screen from initRes until dispose, and is null otherwise.
	 */
	public static GGameRoomScreen me;

	public GGameRoomScreen() {

	}

	private void initRes() {
		me = this;
		gameRoomAtlas = GAssetsManager.getTextureAtlas("ui/gameroom.pack");

	}

	@Override
	public void init() {

		initRes();
		initRooms();
		initBaseGroup();
	}

	private void initBaseGroup() {
		baseGroup = new GBaseGroup(this, gameRoomAtlas.findRegion("16"), null, false, new GBaseGroup.ButtonListener() {

			@Override
			public void sure() {
				GSound.playSound("sure.ogg");
				setScreen(GMain.rankListScreen(true));
			}

			@Override
			public void back() {
				GSound.playSound("back.ogg");
				// Back plays a 0.3-second GTransitionSlice transition in the DOWN direction with
				// circleOut easing.
				GTransition transition = GTransitionSlice.init(0.3f, GTransitionSlice.DOWN, 480 / 2, Interpolation.circleOut);
				setScreen(GMain.menuScreen(), transition);
			}
		}, true);
		baseGroup.initMoney(-0.8f, 0, 350, -150);
		final Image seeResult = new Image(gameRoomAtlas.findRegion("2"));
		// The image starts 90 below the base group's origin and slides up by 160 over 0.3 seconds,
		// ending at y 70.
		seeResult.setPosition(480 - seeResult.getWidth() - 10, -90);
		seeResult.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				seeResult.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			};

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				seeResult.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			};

			@Override
			public void clicked(InputEvent event, float x, float y) {
				setScreen(new GResultListScreen());
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		seeResult.addAction(Actions.moveBy(0, 160, 0.3f));
		baseGroup.addActor(seeResult);
		GStage.addToLayer(GLayer.ui, baseGroup);

	}

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		// Undoes init: it unloads the atlas, disposes the header group and clears me.
		GAssetsManager.unloadTextureAtlas("ui/gameroom.pack");
		baseGroup.dispose();
		me = null;
	}

	private void initRooms() {
		Group group = new Group();
		group.setWidth(446);
		group.setHeight(560);
		group.setPosition(240 - group.getWidth() / 2, GMain.screenHeight / 2 - group.getHeight() / 2);
		for (int i = 0; i < roomImage.length; i++) {
			Image roomBgImage = new Image(gameRoomAtlas.findRegion(roomImage[i]));
			roomBgImage.setPosition(0, i * EACH_ROOM_H);
			group.addActor(roomBgImage);
			GUITools.addActorPaticle(roomBgImage, "ui_pkzhanchang" + (i + 1), group, 1, 1);
			final Button enterButton = GUI.creatButton(gameRoomAtlas.findRegion(enterButtonImage[i]));
			enterButton.setPosition(roomBgImage.getX() + 238, roomBgImage.getY() + 88);
			// Copied into a final local so that each listener keeps its own room number.
			final int roomIndex = i;
			enterButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					enterRoom(roomIndex);
					GSound.playSound("sure.ogg");
					super.clicked(event, x, y);
				}

			});
			group.addActor(enterButton);

		}
		GStage.addToLayer(GLayer.ui, group);

	}

	/**
	 * Fees are 500, 1000, 3000 and 10000 crystals for rooms 0 to 3. When the player lacks the fee,
	 * the method returns after the toast, so nothing is charged and the screen stays.
	 */
	private void enterRoom(int roomIndex) {
		switch (roomIndex) {
		case 0:
			if (lackofCrystal(500))
				return;
			GPlayData.reduceCrystal(500);
			break;
		case 1:
			if (lackofCrystal(1000))
				return;
			GPlayData.reduceCrystal(1000);
			break;
		case 2:
			if (lackofCrystal(3000))
				return;
			GPlayData.reduceCrystal(3000);
			break;
		case 3:
			if (lackofCrystal(10000))
				return;
			GPlayData.reduceCrystal(10000);
			break;
		}
		// Reached only once the fee has been deducted.
		GPlayData.setRoomId((byte) roomIndex);
		setScreen(GMain.selectPlaneScreen(true));

	}

	/**
	 * Returns true and shows the "not enough gems" toast when GPlayData reports too few crystals;
	 * otherwise it returns false without any other effect.
	 */
	private boolean lackofCrystal(int crystal) {
		if (GPlayData.lackCrystal(crystal)) {
			GUITools.addToast("宝石不足！");
			return true;
		}
		return false;
	}

}
