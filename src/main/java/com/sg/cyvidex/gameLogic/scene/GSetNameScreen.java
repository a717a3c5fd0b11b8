/*
 * Lets the player pick one of nine avatars and a name, saves both, then opens the screen chosen by
 * the id passed to the constructor. init must run initRes first, because it creates the atlas and
 * selectGroup that every later step uses. initBg then builds the panel, the large preview head,
 * the highlight frame, the confirm button and the name row. initSelectHead then adds the 3x3 grid
 * of heads. Tapping a grid head stores its index in selectHeadId and moves the highlight and
 * preview. Confirming reads selectHeadId and the name label, writes both to GPlayData, writes the
 * record and switches screens.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GSetNameScreen extends GScreen
{
	/**
	 * Set to this instance in initRes and cleared in dispose.
	 */
	public static GSetNameScreen me;
	/**
	 * Values the constructor's nextScreenId is compared against when the player confirms; any
	 * other value saves the data but leaves the current screen showing.
	 */
	public static final int RANKLIST_ID = 1, RANKUP_ID = 2, GAMEROOM_ID = 3;
	private int nextScreenId;
	private Group selectGroup;
	/**
	 * Centre of the top-left grid cell, relative to selectGroup.
	 */
	private final float HEAD_X = 120;
	private final float HEAD_Y = 400;
	/**
	 * Spacing between cell centres, both across and down; head i sits at column i % 3 and row i /
	 * 3, so i = 5 is centred at (120 + 2*110, 400 + 1*110) = (340, 510).
	 */
	private final int EACH_W = 110;
	private TextureAtlas nameAtlas, menuBgAtlas;
	private GBaseGroup baseGroup;
	/**
	 * Zero-based head index; atlas regions are one-based, so index 0 maps to "head-L1".
	 */
	private int selectHeadId;
	private Image headImage, choosedBgImage;
	private Label nameLabel;
	private final int HEAD_NUM = 9;

	public GSetNameScreen(int nextScreenId)
	{
		this.nextScreenId = nextScreenId;
	}

	@Override
	public void init()
	{
		initRes();
		initBg();
		initSelectHead();
	}

	private void initbaseGroup()
	{
		baseGroup = new GBaseGroup(this, nameAtlas.findRegion("6"), null, false, new GBaseGroup.ButtonListener()
		{
			@Override
			public void sure()
			{
			}

			@Override
			public void back()
			{
			}
		}, true, true);
		GStage.addToLayer(GLayer.ui, baseGroup);
	}

	private void initBg()
	{
		Image bg2Image = new Image(nameAtlas.findRegion("8"));
		// Centres the panel on x = 240 and vertically on the screen, and sizes the group to the
		// background so later children can centre against getWidth().
		selectGroup.setPosition(240 - bg2Image.getWidth() / 2f, GMain.screenHeight / 2 - bg2Image.getHeight() / 2f);
		selectGroup.setWidth(bg2Image.getWidth());
		selectGroup.setHeight(bg2Image.getHeight());
		selectGroup.addActor(bg2Image);
		Image tilleImage = new Image(nameAtlas.findRegion("6"));
		tilleImage.setPosition(bg2Image.getWidth() / 2 - tilleImage.getWidth() / 2, 20);
		selectGroup.addActor(tilleImage);
		// Large preview of the current choice, swapped in place by setchoosedBgPosition when a
		// grid head is tapped.
		headImage = new Image(nameAtlas.findRegion("head-L" + (selectHeadId + 1)));
		headImage.setPosition(bg2Image.getWidth() / 2 - headImage.getWidth() / 2, 90);
		selectGroup.addActor(headImage);
		choosedBgImage = new Image(nameAtlas.findRegion("4"));
		// Starts the highlight on the first cell to match the default selectHeadId of 0; it is
		// added before the grid heads, so the heads draw over it.
		GUITools.setCenterPositon(choosedBgImage, HEAD_X, HEAD_Y);
		selectGroup.addActor(choosedBgImage);
		final Button sureButton = GUI.creatButton(nameAtlas.findRegion("7"));
		sureButton.setPosition(bg2Image.getWidth() / 2 - sureButton.getWidth() / 2 - 2, 695);
		selectGroup.addActor(sureButton);
		sureButton.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Greys the button while pressed; touchUp restores white.
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Saves whatever the label shows at this moment: a saved name, a random suggestion
				// or a name set through setLabelString.
				GPlayData.setHeadId((short) selectHeadId);
				GPlayData.setUserName(nameLabel.getText().toString());
				GRecord.writeRecord(0, null);
				switch (nextScreenId)
				{
					case RANKLIST_ID:
						setScreen(GMain.rankListScreen());
						break;
					case RANKUP_ID:
						setScreen(GMain.rankUpScreen());
						break;
					case GAMEROOM_ID:
						setScreen(GMain.gameRoomScreen());
						break;
				}
				super.clicked(event, x, y);
			}
		});
		// Must follow the setWidth call above, since initSetName centres its images on
		// selectGroup's width.
		initSetName(210);
		GStage.addToLayer(GLayer.ui, selectGroup);
	}

	private void initSetName(float y)
	{
		Image nameImage = new Image(nameAtlas.findRegion("2"));
		nameImage.setPosition(selectGroup.getWidth() / 2 - nameImage.getWidth() / 2, y);
		nameImage.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The name dialog opens only while no name has been saved.
				if (!GPlayData.isHaveName())
				{
					GMain.dialog.setUserName();
					super.clicked(event, x, y);
				}
			}
		});
		selectGroup.addActor(nameImage);
		// Shows the saved name if there is one, otherwise a generated suggestion that can be
		// replaced with the random button.
		nameLabel = GUITools.getText(GPlayData.isHaveName() ? GPlayData.getUserName() : GetName.getUserName(), Color.WHITE, 1);
		nameLabel.setPosition(nameImage.getX() + 10, 45 + y);
		selectGroup.addActor(nameLabel);
		final Image randomImage = new Image(nameAtlas.findRegion("1"));
		// With a saved name, the random button is greyed and ignores touches, so the name cannot
		// change here.
		if (GPlayData.isHaveName())
		{
			randomImage.setColor(Color.GRAY);
			randomImage.setTouchable(Touchable.disabled);
		}
		// Places the random button 10 px below the name field.
		randomImage.setPosition(selectGroup.getWidth() / 2 - randomImage.getWidth() / 2, nameImage.getHeight() + y + 10);
		randomImage.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				randomImage.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				randomImage.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				setLabelString(GetName.getUserName());
				super.clicked(event, x, y);
			}
		});
		selectGroup.addActor(randomImage);
	}

	/**
	 * Replaces the displayed name; nameLabel exists only after initSetName has run.
	 */
	public void setLabelString(String name)
	{
		nameLabel.setText(name);
	}

	private void initRes()
	{
		me = this;
		nameAtlas = GAssetsManager.getTextureAtlas("ui/name_head.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		selectGroup = new Group();
	}

	private void initSelectHead()
	{
		for (int i = 0; i < HEAD_NUM; i++)
		{
			// Each head is scaled to 0.75 around its own centre, so the grid position set below
			// stays the cell centre.
			Image headImage = new Image(nameAtlas.findRegion("head-L" + (i + 1)));
			headImage.setOrigin(headImage.getWidth() / 2, headImage.getHeight() / 2);
			headImage.setScale(.75f);
			GUITools.setCenterPositon(headImage, HEAD_X + i % 3 * EACH_W, HEAD_Y + i / 3 * EACH_W);
			// Copy of the loop index for the listener to capture, since Java lambdas and anonymous
			// classes need an effectively final variable.
			final int index = i;
			headImage.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					selectHeadId = index;
					setchoosedBgPosition(selectHeadId);
					super.clicked(event, x, y);
				}
			});
			selectGroup.addActor(headImage);
		}
	}

	private void setchoosedBgPosition(int chooseId)
	{
		// Uses the same cell formula as initSelectHead so the highlight lands on the tapped head;
		// the preview is swapped to the matching "head-L" region.
		GUITools.setCenterPositon(choosedBgImage, HEAD_X + chooseId % 3 * EACH_W, HEAD_Y + chooseId / 3 * EACH_W);
		headImage.setDrawable(new TextureRegionDrawable(nameAtlas.findRegion("head-L" + (chooseId + 1))));
	}

	@Override
	public void run()
	{
	}

	@Override
	public void dispose()
	{
		me = null;
	}
}
