/*
 * Builds the sliding menu frame that other screens wrap around their content. Every constructor
 * chains to the eight-argument one, which loads the two atlases, then builds the animated side
 * panels, top bar and bottom bar, then adds the back and confirm buttons. Callers may then add
 * page arrows with addMovebutton and the energy and crystal panel with initEnergyAndMoney; both
 * are placed in topGroup, which slides in with the title. act rereads crystal and energy values
 * every frame so the shown numbers follow the game state. dispose unloads the atlases and takes
 * the background off the bottom stage layer.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GMissionData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GBaseGroup extends Group {
	private Group topGroup;
	private Group bottomGroup;
	private GScreen screen;
	private boolean isHaveSureBtn;
	private boolean isHaveBg;
	private boolean isButtonInvisible;
	private TextureRegion titleRegion;
	private TextureRegion backRegion;
	private Image imgbgImage;
	private TextureAtlas selectAtlas;
	private TextureAtlas selectBgAtlas;
	private TextureRegion buttonRegion;
	private ButtonListener listener;
	private Group leftArrow;
	private Group rightArrow;
	private Group moneyGroup;
	private arrowListener moveListener;
	private GNumSprite numSprite;
	private GNumSprite energySprite;
	private GNumSprite energyRecoverSprite;


	/**
	 * Same as the six-argument form with the full-screen background turned on.
	 */
	public GBaseGroup(GScreen screen, TextureRegion region, TextureRegion button,
			boolean isSure, ButtonListener listener) {
		this(screen, region, button, isSure, listener, true);
	}


	/**
	 * Keeps the bottom buttons and uses the default back-button image.
	 */
	public GBaseGroup(GScreen screen, TextureRegion region, TextureRegion button,
			boolean isSure, ButtonListener listener, boolean isHaveBg) {
		this(screen, region, button, isSure, listener, isHaveBg, false);
	}


	public GBaseGroup(GScreen screen, TextureRegion region, TextureRegion button,
			boolean isSure, ButtonListener listener, boolean isHaveBg,
			boolean isButtonHide) {
		this(screen, region, button, isSure, null,
				listener, isHaveBg, isButtonHide);
	}


	/**
	 * Always has a confirm button and a background, and takes a custom image for the back button.
	 */
	public GBaseGroup(GScreen screen, TextureRegion titleRegion,
			TextureRegion rightRegion, TextureRegion leftRegion,
			ButtonListener listener) {
		this(screen, titleRegion, rightRegion, true, leftRegion,
				listener, true, false);
	}


	/**
	 * loadRes must run first because a null button falls back to region "005" of selectAtlas. The
	 * fields must be set before initBg and initBottomButton, since both read them.
	 */
	public GBaseGroup(GScreen screen, TextureRegion region, TextureRegion button,
			boolean isSure, TextureRegion left, ButtonListener listener,
			boolean isHaveBg, boolean isButtonHide) {
		loadRes();
		this.screen = screen;
		titleRegion = region;
		if (button == null) {
			buttonRegion = selectAtlas.findRegion("005");
		} else {
			buttonRegion = button;
		}
		this.listener = listener;
		isHaveSureBtn = isSure;
		this.isHaveBg = isHaveBg;
		backRegion = left;
		isButtonInvisible = isButtonHide;
		initBg();
		initBottomButton();
		GUITools.addNewComerGifts(210, -123, topGroup, false);
	}




	/**
	 * @param listener
	 *            监听
	 * @param isHaveBg
	 *            是否包含背景
	 */
	public GBaseGroup(GScreen screen, TextureRegion region,
			ButtonListener listener, boolean isHaveBg) {
		// The confirm button is shown only when GMessage.isShield is false, and it uses the
		// default button image.
		this(screen, region, null, !GMessage.isShield, listener, isHaveBg,
				false);
	}


	/**
	 * @param listener
	 *            监听
	 * @param isHaveBg
	 *            是否包含背景
	 */
	public GBaseGroup(GScreen screen, TextureRegion region,
			ButtonListener listener, boolean isHaveBg, boolean isButtonHide) {
		// Never shows a confirm button, even when the bottom bar is built.
		this(screen, region, null, false, listener, isHaveBg, isButtonHide);
	}


	/**
	 * Only sets the flag. The bottom buttons are built in the constructor, so a call made after
	 * construction leaves any existing buttons in place.
	 */
	public void hideButton() {
		isButtonInvisible = true;
	}


	// 初始化资源
	private void loadRes() {
		// Both groups must exist before initBg, which fills and animates them.
		topGroup = new Group();
		bottomGroup = new Group();
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
	}


	// 初始化背景
	private void initBg() {
		// The background goes onto the stage's bottom layer rather than into this group, so
		// dispose has to remove it there.
		if (isHaveBg) {
			imgbgImage = new Image(selectBgAtlas.findRegion("1"));
			imgbgImage.setPosition(0, 0);
			GStage.addToLayer(GLayer.bottom, imgbgImage);
		}
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// With the default zero origin, the mirrored panel draws to the left of x=0; the 17-pixel
		// move then slides it into view. The right panel makes the same move in the opposite
		// direction from x=480.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, 0.9f));
		addActor(leftImage);
		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, 0.9f));
		addActor(rightImage);
		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		// Starts 168 below the group, and topGroup rises by 168, so this image ends at y=0 and the
		// title at -158 ends at y=10.
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);
		topBgImage.setTouchable(Touchable.disabled);
		// Starts at screenHeight and moves by -192 over 0.9 s, ending at screenHeight-192.
		bottomGroup.setPosition(0, GMain.screenHeight);
		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomGroup.addActor(bottomBgImage);
		bottomBgImage.setTouchable(Touchable.disabled);
		Image tiltleImage = new Image(titleRegion);
		tiltleImage.setPosition(5, -158);
		topGroup.addActor(tiltleImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		// childrenOnly lets the groups' empty areas pass touches through while their buttons still
		// receive them.
		topGroup.setTouchable(Touchable.childrenOnly);
		bottomGroup.setTouchable(Touchable.childrenOnly);
		// bottomGroup is added before topGroup, so topGroup and everything later placed in it
		// draws over bottomGroup.
		addActor(bottomGroup);
		addActor(topGroup);
	}


	// 底部按钮
	private void initBottomButton() {
		if (!isButtonInvisible) {
			Group botButtonGroup = new Group();
			botButtonGroup.setTouchable(Touchable.childrenOnly);
			// The group starts at screenHeight-60 and moves by -192, so the back button at local
			// y=192 ends at screenHeight-60 in absolute terms.
			botButtonGroup.setPosition(0, GMain.screenHeight - 60);
			if (backRegion == null) {
				backRegion = selectAtlas.findRegion("006");
			}
			Button backButton = GUI.creatButton(backRegion);
			backButton.setPosition(15, 192);
			backButton.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// The button is tinted gray while pressed and set back to white on release.
					backButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}


				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					backButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}


				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("back.ogg");
					// While GMissionData.isExploit() is set, the back button clears the flag and
					// opens GExpliotScreen in place of calling listener.back().
					if (GMissionData.isExploit()) {
						GMissionData.setExploit(false);
						screen.setScreen(new GExpliotScreen());
					} else {
						listener.back();
					}
					super.clicked(event, x, y);
				}
			});
			botButtonGroup.addActor(backButton);
			if (isHaveSureBtn) {
				Button startButton = GUI.creatButton(buttonRegion);
				startButton.setPosition(320, 169);
				startButton.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						startButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}


					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						startButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}


					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Clearing the flag here means a later back press goes to listener.back()
						// rather than to GExpliotScreen.
						GMissionData.setExploit(false);
						listener.sure();
						GSound.playSound("sure.ogg");
						super.clicked(event, x, y);
					}
				});
				botButtonGroup.addActor(startButton);
				GUITools.addBigButtonPaticle(startButton, botButtonGroup);
			} else {
				// A bare Actor is touchable by default, so it takes touches in this 300x300 box
				// where the confirm button would sit.
				Actor actor = new Actor();
				actor.setBounds(320, 162, 300, 300);
				botButtonGroup.addActor(actor);
			}
			botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));
			GUITools.addTuhaojin(230, 207, botButtonGroup);
			addActor(botButtonGroup);
		}
	}


	/**
	 * The confirm button calls sure() and the back button calls back().
	 */
	public abstract static class ButtonListener {
		public abstract void sure();


		public abstract void back();
	}


	public void dispose() {
		System.out.println("!!!!");
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		// The atlases are unloaded by path.
		if (imgbgImage != null)
			GStage.removeActor(GLayer.bottom, imgbgImage);
	}


	/**
	 * The arrow click handlers read moveListener when they run, so replacing it here redirects
	 * arrows that already exist.
	 */
	public void setArrowListener(arrowListener listener) {
		moveListener = listener;
	}


	public abstract static class arrowListener {
		public abstract void left();


		public abstract void right();
	}


	/**
	 * The right arrow's x of 480 - width - 10 mirrors the 10-pixel left margin of the left arrow.
	 */
	public void addMovebutton(int y, final arrowListener listener) {
		moveListener = listener;
		leftArrow = arrowGroup(true);
		leftArrow.setPosition(10, y);
		leftArrow.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				moveListener.left();
				GSound.playSound("select.ogg");
				super.clicked(event, x, y);
			}
		});
		addActor(leftArrow);
		rightArrow = arrowGroup(false);
		rightArrow.setPosition(480 - rightArrow.getWidth() - 10, y);
		rightArrow.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				moveListener.right();
				GSound.playSound("select.ogg");
				super.clicked(event, x, y);
			}
		});
		addActor(rightArrow);
	}


	/**
	 * Needs addMovebutton to have run first. pageNum is zero-based: with maxNum 5, page 0 hides
	 * the left arrow and page 4 hides the right one. With maxNum 1, both arrows are hidden.
	 */
	public void setArrowVisble(int pageNum, int maxNum) {
		leftArrow.setVisible(true);
		rightArrow.setVisible(true);
		if (pageNum <= 0) {
			leftArrow.setVisible(false);
		}
		if (pageNum >= maxNum - 1) {
			rightArrow.setVisible(false);
		}
	}


	private Group arrowGroup(boolean isLeft) {
		Group group = new Group();
		// The isLeft flag selects both the atlas region and the particle name.
		Image arrowImage = new Image(selectAtlas.findRegion(isLeft ? "left" : "right"));
		GUITools.setGroupPropety(group, arrowImage);
		GUITools.addActorPaticle(arrowImage, isLeft ? "ui_leftarrow" : "ui_rightarrow", group, 1, 1);
		group.addActor(arrowImage);
		return group;
	}


	public void initEnergyAndMoney(float x, float y) {
		Group group = new Group();
		Image bgImage = new Image(selectAtlas.findRegion("22"));
		GUITools.setGroupPropety(group, bgImage);
		// Centering on (x, y) uses the group size as it stands after GUITools.setGroupPropety runs
		// with the background image.
		group.setPosition(x - group.getWidth() / 2, y - group.getHeight() / 2);
		group.addActor(bgImage);
		int energy = GEnergy.getEnergy();
		int maxEnergy = GEnergy.getEnergyMax();
		// The text starts as "energy/max", for example "3/5"; act rewrites it every frame.
		energySprite = new GNumSprite(
				selectAtlas.findRegion("25"), energy + "/" + maxEnergy,
				"/", -6, 0);
		// The text starts empty, and act fills it with the mm:ss recovery countdown.
		energyRecoverSprite = new GNumSprite(
				selectAtlas.findRegion("31"), "",
				":", -3, 0);
		energySprite.setPosition(35, 58);
		energyRecoverSprite.setPosition(35, 80);
		group.addActor(energySprite);
		group.addActor(energyRecoverSprite);
		Image topAddImage = new Image(selectAtlas.findRegion("28"));
		topAddImage.setPosition(
				group.getWidth() - topAddImage.getWidth() - 30, 57);
		// The plus images get listeners either way, but they are added to the group, and so
		// receive input, only when GMessage.isShield is false.
		if (!GMessage.isShield) {
			group.addActor(topAddImage);
		}
		topAddImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}


			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}


			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("---1-");
				// The top plus opens ConfirmSupply with 18, and the bottom one opens it with 17.
				ConfirmSupply.initSupply(18);
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		Image bottomAddImage = new Image(selectAtlas.findRegion("28"));
		bottomAddImage.setPosition(group.getWidth() - bottomAddImage.getWidth()
				- 30, 25);
		if (!GMessage.isShield) {
			group.addActor(bottomAddImage);
		}
		bottomAddImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ConfirmSupply.initSupply(17);
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		topGroup.addActor(group);
		// Places the crystal count at an offset from the panel, with zero delay and duration, and
		// without the "052" icon.
		initMoney(0, 0, x - 88, y - 40, false);
	}


	public void initMoney(float delay, float time, float x, float y) {
		// The public form always adds the "052" icon.
		initMoney(delay, time, x, y, true);
	}


	private void initMoney(float delay, float time, float x, float y, boolean isShow) {
		// Removing the previous group keeps repeated calls from stacking copies. numSprite is
		// replaced too, so act updates only the newest one.
		if (moneyGroup != null)
			moneyGroup.remove();
		moneyGroup = new Group();
		int money = GPlayData.getCrystal();
		numSprite = new GNumSprite(
				selectAtlas.findRegion("29"), money, -4, (byte) 0);
		moneyGroup.setPosition(x, y);
		// A centered origin makes the elastic shrink from 1.5 back to 1 happen about the middle of
		// the number.
		numSprite.setOrigin(numSprite.getWidth() / 2, numSprite.getHeight() / 2);
		numSprite.setScale(1.5f);
		numSprite.addAction(Actions.scaleTo(1, 1, time,
				Interpolation.elasticOut));
		moneyGroup.addActor(numSprite);
		Image imageNum = new Image(selectAtlas.findRegion("052"));
		imageNum.setPosition(0, 0);
		imageNum.setScale(0.8f);
		numSprite.setPosition(30, 8);
		if (isShow)
			moneyGroup.addActor(imageNum);
		// The group starts fully transparent, waits for delay, then fades in over time.
		moneyGroup.setColor(1, 1, 1, 0);
		moneyGroup.addAction(Actions.sequence(Actions.delay(delay),
				Actions.alpha(1, time)));
		topGroup.addActor(moneyGroup);
	}


	@Override
	public void act(float delta) {
		// Each sprite is refreshed only once the method that creates it has run.
		if (numSprite != null) {
			numSprite.setNum(GPlayData.getCrystal());
		}
		if (energySprite != null) {
			int energy = GEnergy.getEnergy();
			int maxEnergy = GEnergy.getEnergyMax();
			energySprite.setNum(energy + "/" + maxEnergy);
		}
		if (energyRecoverSprite != null) {
			// The recovery time is treated as seconds, so 125 becomes 125000 ms and is shown as
			// "02:05". Hours are not shown, so 3700 s appears as "01:40".
			long time = (long) (GEnergy.getRecoverTime() * 1000);
			SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");// 设置日期格式
			// the value is a duration, so it must not be shifted by the local time zone
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String timeString = dateFormat.format(new Date(time));
			energyRecoverSprite.setNum(timeString);
			// Hidden while the energy is full, shown again once it drops below the maximum.
			energyRecoverSprite.setVisible(!GEnergy.isMax());
		}
		// The values are refreshed before super.act runs the children's actions.
		super.act(delta);
	}
}
