/*
 * Shows a scrollable list of opponent results read from GFileManager, framed by a background, a
 * title and a back button. init builds everything into resultListGroup: the background sets the
 * group's size, the clip group masks a 480x630 window, and initList fills infoGroup with one row
 * per opponent and puts it inside that window. Dragging the clip area moves infoGroup up and down,
 * and releasing it springs the list back into range. A row's result icon opens GGameResultsScreen
 * for that opponent only when the opponent is not waiting. The back button returns to the game
 * room, and dispose unloads the three atlases loaded in init.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GFileManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GOpponentData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GResultListScreen extends GScreen {

    public static GResultListScreen me;
    private TextureAtlas rankListAtlas;
    private TextureAtlas headAltAtlas;
    private TextureAtlas resultListAtlas;
    private Group resultListGroup;
    private GClipGroup clipListGroup;
    private Group infoGroup;
    private float groupOY;
    /**
     * Distance between rows: row i sits at EACH_H * i inside infoGroup, and the scroll limit in
     * touchUp is counted in the same unit.
     */
    private final float EACH_H = 125.0f;
    public static final int EACHHEGHT = 41;
    public static final int RANKLISTCOUNT = 14;

    @Override
    public void init() {
        // The order matters: initBG sets the size of resultListGroup, which the later steps read
        // for centring, and initClipGroup must create clipListGroup before initList adds the rows
        // into it.
        rankListAtlas = GAssetsManager.getTextureAtlas("ui/worldrank.pack");
        headAltAtlas = GAssetsManager.getTextureAtlas("ui/name_head.pack");
        resultListAtlas = GAssetsManager.getTextureAtlas("ui/result_list.pack");
        resultListGroup = new Group();
        initBG();
        initClipGroup();
        initList(resultListGroup.getWidth() / 2, 75);

        initBackButton();
    }

    private void initClipGroup() {
        clipListGroup = new GClipGroup();
        clipListGroup.setWidth(480);
        clipListGroup.setHeight(630);
        // Centred on the background with its bottom at 75. The clip area covers the whole 480x630
        // box, so rows moved outside it are not drawn.
        clipListGroup.setPosition(resultListGroup.getWidth() / 2 - clipListGroup.getWidth() / 2, 75);
        clipListGroup.setClipArea(0, 0, clipListGroup.getWidth(), clipListGroup.getHeight());
        // The listener reads infoGroup only when a touch happens, so it can be registered before
        // initList creates infoGroup.
        clipListGroup.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // On release, a list pulled past its start slides back to 0 over 0.3 seconds.
                if (infoGroup.getY() > 0) {
                    infoGroup.addAction(Actions.moveTo(infoGroup.getX(), 0, 0.3f));
                }
                // The list may travel one row height for each row beyond the first five. For
                // example, 8 opponents give maxY 3, so the lowest Y allowed is -375. With five or
                // fewer rows the limit is 0, and any drag springs back.
                float maxY = Math.max(0, GFileManager.getListSize() - 5);
                if (infoGroup.getY() < -EACH_H * maxY) {
                    infoGroup.addAction(Actions.moveTo(infoGroup.getX(), -EACH_H * maxY, 0.3f));
                }

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {//移动速度
                groupOY = velocityY;
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Dragging moves the rows by the same amount as the finger, with no limit. Only
                // touchUp brings the list back into range.
                infoGroup.setY(infoGroup.getY() + deltaY);
                super.pan(event, x, y, deltaX, deltaY);
            }
        });
    }

    private void initBG() {
        Image bgImage = new Image(rankListAtlas.findRegion("001"));
        resultListGroup.setWidth(bgImage.getWidth());
        resultListGroup.setHeight(bgImage.getHeight());
        // Centred horizontally in a 480-wide area and vertically on the screen height.
        resultListGroup.setPosition(480 / 2f - bgImage.getWidth() / 2, GMain.screenHeight / 2 - bgImage.getHeight() / 2);
        resultListGroup.addActor(bgImage);


        Image tileImage = new Image(resultListAtlas.findRegion("1"));
        // The title is centred on the background, one unit to the left, at height 31.
        tileImage.setPosition(bgImage.getWidth() / 2 - tileImage.getWidth() / 2 - 1, 31);
        resultListGroup.addActor(tileImage);
    }

    private void initBackButton() {
        final Button backButton = GUI.creatButton(rankListAtlas.findRegion("003"));
        backButton.setPosition(resultListGroup.getWidth() / 2 - backButton.getWidth() / 2 - 3, 705);
        // The button turns gray while pressed and white on release. A completed click switches to
        // the game room screen.
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setScreen(GMain.gameRoomScreen());
                GSound.playSound("button.ogg");
                super.clicked(event, x, y);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        resultListGroup.addActor(backButton);
        // This is the one place resultListGroup is added to the UI layer, and it runs last in
        // init, after the background, list and button are attached.
        GStage.addToLayer(GLayer.ui, resultListGroup);
    }

    private void initList(float x, float y) {
        infoGroup = new Group();
        // infoGroup does not take touches itself, so only the row children can react; drags go to
        // the clip group's listener.
        infoGroup.setTouchable(Touchable.childrenOnly);
        for (int i = 0; i < GFileManager.getListSize(); i++) {
            Group group = new Group();
            final GOpponentData opponentData = GFileManager.getOpponetData(i);

            Image bg = new Image(resultListAtlas.findRegion("6"));
            GUITools.setGroupPropety(group, bg);
            group.addActor(bg);

            // Head regions are numbered from 1, so a head index of 0 selects "head-M1".
            String altString = "head-M" + (opponentData.getHeadIndex() + 1);
            Image headImage = new Image(headAltAtlas.findRegion(altString));
            headImage.setPosition(15, 10);
            group.addActor(headImage);
            // The head image passes touches through so it never catches taps meant for the row.
            headImage.setTouchable(Touchable.disabled);

            // Draws the opponent's award as a number sprite built from digit region "5".
            GNumSprite numSprite = new GNumSprite(resultListAtlas.findRegion("5"), opponentData.getAward(), -9, (byte) 0);
            numSprite.setPosition(225, 65);
            group.addActor(numSprite);
            boolean isCanSeeResult = false;
            // A waiting opponent gets image "4" and no click listener. Only finished opponents get
            // image "3", which can be tapped.
            if (!opponentData.getIsWaiting()) {
                isCanSeeResult = true;
            }
            Image resultImage = new Image(resultListAtlas.findRegion(isCanSeeResult ? "3" : "4"));
            resultImage.setPosition(300, 40);
            // A final copy of the loop index, so the listener opens the results for this row
            // rather than for the loop's last value.
            final int index = i;
            group.addActor(resultImage);
            if (isCanSeeResult) {
                resultImage.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                        super.touchUp(event, x, y, pointer, button);
                    }

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        setScreen(new GGameResultsScreen(index, true));
                        super.clicked(event, x, y);
                    }
                });
            }
            // The row is centred on x and stacked by row height: row 3 sits at Y 375 within
            // infoGroup.
            group.setPosition(x - group.getWidth() / 2, EACH_H * i);

            infoGroup.addActor(group);
        }

        clipListGroup.addActor(infoGroup);
        resultListGroup.addActor(clipListGroup);
    }

    private byte getGameResult(int index) {
        byte gameRes = 1;
        if (GPlayData.getCurPlane() <= GFileManager.getOpponetData(index).getPlaneId()) {
            if (MathUtils.random(20) < 1) {
                GFileManager.getOpponetData(index).setScore(0);
            } else {
                gameRes = 2;
            }
        }
        return gameRes;
    }


    @Override
    public void run() {

    }


    @Override
    public void dispose() {
        // Releases the three atlases that init loaded.
        GAssetsManager.unloadTextureAtlas("ui/worldrank.pack");
        GAssetsManager.unloadTextureAtlas("ui/name_head.pack");
        GAssetsManager.unloadTextureAtlas("ui/result_list.pack");
        me = null;
    }


}
