/*
 * Lets the player pick one of 18 bosses and a difficulty, then starts boss mode. The screen state
 * bossID, diff and isRight is shared by the fling handler, the arrow buttons and the difficulty
 * buttons. Flings and arrows step bossID first and set isRight; changeNextBoss then either plays a
 * slide animation and rebuilds the name and difficulty rows, or undoes the step while a slide is
 * still running. The difficulty row shows a lock on choices the player has not reached yet, and
 * the confirm button checks the same rules before it sets GMap's difficulty and mode and opens
 * plane selection.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GSelectBossScreen extends GScreen {

    private static String[] aniName = new String[]{"g_5", "stand1", "stand1", "stand1", "g_2", "stand1",
            "g_5", "stand1", "stand1", "stand1", "g_2", "stand1",
            "g_5", "stand1", "stand1", "stand1", "g_2", "stand1",
            "g_5", "stand1", "stand1", "stand1", "g_2", "stand1"};
    private int diff;
    /**
     * The boss shown, from 1 to BOSS_NUM. loadRes replaces the starting value before anything
     * reads it.
     */
    private int bossID = 1;

    private Group nameImageGroup;
    private TextureAtlas selectBossAtlas;
    private Group diffGroup;
    private GNumSprite bossSprite;
    /**
     * Boss numbers wrap around: stepping past 18 gives 1, and stepping below 1 gives 18.
     */
    private final int BOSS_NUM = 18;
    private GBaseGroup baseGroup;

    private float bossX = 225;
    /**
     * Base position of the boss animation. Its Y is lowered by the boss's entry in bossOffsetInfo,
     * where index 1 is the Y offset and index 2 the scale.
     */
    private float bossY = 180;


    //偏移坐标和缩放
    private float[][] bossOffsetInfo = new float[][]{{0, 0, 0.65f}
            , {30, 10, 0.8f}
            , {40, 20, 0.65f}
            , {30, 10, 0.8f}
            , {30, -10, 0.8f}
            , {30, 20, 0.65f}
            , {30, 10, 0.65f}
            , {30, 10, 0.8f}
            , {30, 0, 0.65f}
            , {40, 30, 0.6f}
            , {30, -10, 0.6f}
            , {30, 20, 0.65f}
            , {40, 0, 0.65f}
            , {30, 20, 0.8f}
            , {40, -3, 0.65f}
            , {30, 10, 0.8f}
            , {30, -10, 0.8f}
            , {30, 20, 0.65f}
            , {30, -10, 0.65f}
            , {30, -10, 0.8f}
            , {30, 0, 0.65f}
            , {40, 10, 0.6f}
            , {30, -10, 0.6f}
            , {30, 0, 0.65f}
    };
    private GSimpleAnimation simpleAnimation;
    // 0 正常显示 ,1由左到右, -1右到左
    private byte isRight = 0;
    /**
     * Boss picked by the caller through setBossId before init. A value of 0 makes loadRes use the
     * rank saved in GPlayData instead.
     */
    private int bossId;
    private int[][] lockPos1 = new int[][]{{73, 0}, {78, 10}, {95, 0}};
    private int[][] lockPos = new int[][]{{62, 0}, {70, 15}, {70, 0}};

    public int getBossId() {
        return bossId;
    }

    public void setBossId(int bossId) {
        this.bossId = bossId;
    }

    @Override
    public void init() {
        // loadRes must run first, because every later step reads selectBossAtlas and bossID.
        loadRes();
        initBossFrame(150f);
        initRankDiffcult();
        initBaseGroup();
    }

    private void loadRes() {
        selectBossAtlas = GAssetsManager.getTextureAtlas("ui/select_boss.pack");
        bossID = bossId == 0 ? GPlayData.getBossRank() : bossId;
    }

    private void initBossFrame(float h) {
        final Group group = new Group();

        Image bgImage = new Image(selectBossAtlas.findRegion("6"));
        GUITools.setGroupPropety(group, bgImage);
        group.setY(h);
        group.addActor(bgImage);


        Image botImage = new Image(selectBossAtlas.findRegion("13"));
        // The base image sits 100 units below the top of the background and carries the
        // "ui_bottom" particle effect.
        botImage.setPosition(group.getWidth() / 2 - botImage.getWidth() / 2, bgImage.getHeight() - 100);
        group.addActor(botImage);
        GUITools.addButtonPaticle(botImage, "ui_bottom", group);

        //关卡序号
        bossSprite = new GNumSprite(selectBossAtlas.findRegion("12"), bossID + "/" + BOSS_NUM, "/", -5, 4);
        bossSprite.setPosition(group.getWidth() / 2, 360);

        // The boss's animation name comes from GData.bossAnimation[bossID - 1] plus "_2". The
        // scale is the table value plus 0.1, so boss 2 is drawn at 0.9.
        simpleAnimation = new GSimpleAnimation(GData.bossAnimation[bossID - 1] + "_2", "g_0");
        simpleAnimation.setScale(bossOffsetInfo[bossID - 1][2] + 0.1f);
        simpleAnimation.setOrigin(simpleAnimation.getWidth() / 2, simpleAnimation.getHeight() / 2);
        // At first the boss sits 30 units lower than after a slide, because nextAction and
        // beforeAction leave out the -30. For boss 2 that is 140 here against 170 after a slide.
        float bossY = this.bossY - bossOffsetInfo[bossID - 1][1] - 30;
        simpleAnimation.setPosition(bossX, bossY);
        System.out.println("GSelectBossScreen.initBossFrame()::" + bossY);
        simpleAnimation.setTouchable(Touchable.disabled);
        group.addActor(simpleAnimation);

        // The number sprite is added after the animation so it is drawn on top of it.
        group.addActor(bossSprite);

        group.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                // A fling to the right steps back one boss and marks isRight 1; a fling to the
                // left steps forward and marks isRight -1. The new bossID is applied in touchUp.
                if (velocityX > 0) {
                    bossID--;
                    bossID = bossID > 0 ? bossID : BOSS_NUM;
                    isRight = 1;
                } else if (velocityX < 0) {
                    bossID++;
                    bossID = bossID > BOSS_NUM ? 1 : bossID;
                    isRight = -1;
                }
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A release with no fling leaves isRight at 0, so changeNextBoss stops at its
                // guard and the current boss stays.
                changeNextBoss();
                isRight = 0;
                GSound.playSound("select.ogg");
                super.touchUp(event, x, y, pointer, button);
            }
        });

        GStage.addToLayer(GLayer.ui, group);
        initNameImage();
    }

    private void initNameImage() {
        // The old name group is removed first, so repeated boss changes do not stack names on the
        // stage.
        if (nameImageGroup != null) {
            nameImageGroup.remove();
        }
        nameImageGroup = new Group();
        final Image nameBgImage = new Image(selectBossAtlas.findRegion("5"));
        GUITools.setGroupPropety(nameImageGroup, nameBgImage);
        nameBgImage.setPosition(nameImageGroup.getWidth() - nameBgImage.getWidth() - 18, -5);
        nameImageGroup.addActor(nameBgImage);

        nameImageGroup.setPosition(270, 110);

        Image flagImage = new Image(selectBossAtlas.findRegion("15"));
        Image nameImage;
        // Bosses above 12 reuse the first twelve name regions and show the flag beside them. Boss
        // 14 uses "n2" shifted right by the flag's width.
        if (bossID > 12) {
            nameImage = new Image(selectBossAtlas.findRegion("n" + (bossID - 12)));
            nameImage.setX(flagImage.getWidth());
            flagImage.setVisible(true);
        } else {
            nameImage = new Image(selectBossAtlas.findRegion("n" + bossID));
            flagImage.setVisible(false);
        }
        nameImageGroup.addActor(nameImage);

        nameImageGroup.addActor(flagImage);


        GStage.addToLayer(GLayer.ui, nameImageGroup);
    }

    private void changeNextBoss() {
        // Ignores a change while the previous slide is still running or when no direction was set.
        // An ignored arrow or fling takes back its step, so bossID stays the boss shown.
        if (simpleAnimation.getActions().size > 0 || isRight == 0) {
            // Steps bossID back by isRight and wraps within 1..18. If a forward step made 18 into
            // 1 with isRight -1, then (1 - 1 + 17) % 18 + 1 gives 18 again. With isRight 0 the
            // value stays the same.
            bossID = (bossID + isRight + BOSS_NUM - 1) % BOSS_NUM + 1;
            isRight = 0;
            return;
        }

        // Every boss change resets the difficulty to the first one. initRankDiffcult below then
        // highlights it.
        diff = 0;

        // isRight -1, a forward step, uses beforeAction and slides the boss out to the left.
        // isRight 1 uses nextAction and slides it out to the right.
        Action aniAction = isRight == -1 ? beforeAction() : nextAction();
        simpleAnimation.addAction(aniAction);
        simpleAnimation.changeAnimation(GData.bossAnimation[bossID - 1] + "_2", "g_0");
        simpleAnimation.setScale(bossOffsetInfo[bossID - 1][2] + 0.1f);
        bossSprite.setNum(bossID + "/" + BOSS_NUM);
        initNameImage();
        initRankDiffcult();
        // Saves the chosen boss, so loadRes reopens on it the next time the screen is shown with
        // bossId 0.
        GPlayData.setBossRank(bossID);
        isRight = 0;
    }

    private Action nextAction() {
        // The slide ends at this Y, which has no -30 applied, unlike the first placement in
        // initBossFrame.
        float bossY = this.bossY - bossOffsetInfo[bossID - 1][1];

        Action actionMoveOut = Actions.moveBy(500, 0, 0.2f);
        Action actionFadeOut = Actions.fadeOut(0.2f);
        Action actionPo = Actions.moveBy(-1000, 0);
        Action actionOut = Actions.sequence(Actions.parallel(actionMoveOut, actionFadeOut), actionPo);

        // moveTo goes to an absolute point, so the boss ends at (bossX, bossY) whatever jumps came
        // before it.
        Action actionMoveIn = Actions.moveTo(bossX, bossY, 0.2f);
        Action actionZhuan = Actions.sequence(actionPo, actionMoveIn);
        Action actionFadeIn = Actions.fadeIn(0.2f);
        Action actionIn = Actions.parallel(actionZhuan, actionFadeIn);

        Action changeAction = Actions.sequence(actionOut, actionPo, actionIn,
                GUITools.getAction(GScene.getParticleSystem("ui_boss_show"),
                        bossX, bossY, simpleAnimation.getParent(), 0));
        return changeAction;
    }

    private Action beforeAction() {
        float bossY = this.bossY - bossOffsetInfo[bossID - 1][1];
        System.out.println("GSelectBossScreen.initBossFrame()::" + bossY);
        // This mirrors nextAction: the boss leaves to the left, jumps 1000 to the right, then
        // slides and fades back in to its base point.
        Action actionMoveOut = Actions.moveBy(-500, 0, 0.2f);
        Action actionFadeOut = Actions.fadeOut(0.2f);
        Action actionOut = Actions.parallel(actionMoveOut, actionFadeOut);

        Action actionPo = Actions.moveBy(1000, 0);
        Action actionMoveIn = Actions.moveTo(bossX, bossY, 0.2f);
        Action actionFadeIn = Actions.fadeIn(0.2f);
        Action actionIn = Actions.parallel(actionMoveIn, actionFadeIn);

        Action changeAction = Actions.sequence(actionOut, actionPo, actionIn,
                GUITools.getAction(GScene.getParticleSystem("ui_boss_show"),
                        bossX, bossY, simpleAnimation.getParent(), 0));
        return changeAction;
    }

    private void initBaseGroup() {
        baseGroup = new GBaseGroup(this, selectBossAtlas.findRegion("1"), null, true, new GBaseGroup.ButtonListener() {
            @Override
            public void sure() {
                // Same rule as the locks in initRankDiffcult: until achievement 3 is complete,
                // only bosses up to half the player's rank, rounded down, can be played.
                if (!GAchieveData.getData(3).isCompleted() && bossID > GPlayData.getRank() / 2) {
                    GUITools.addToast("暂未开启！");
                    return;
                }
                // The chosen difficulty must not be above the highest one reached for this boss.
                if (diff > GPlayData.getBossDiff(bossID - 1)) {
                    GUITools.addToast("暂未开启！");
                    return;
                }
                // diff is always 0, 1 or 2 here, so the byte cast keeps its value.
                GMap.setDifficult((byte) diff);
                GMap.setGameMode(GMap.MODE_BOSS);
                setScreen(GMain.selectPlaneScreen());
            }

            @Override
            public void back() {
                setScreen(GMain.menuScreen());
            }
        }, true);
        baseGroup.initMoney(-.8f, 0, 350, -150);
        GStage.addToLayer(GLayer.ui, baseGroup);
        // The arrows follow the same steps as a fling, but call changeNextBoss at once, so a tap
        // during a running slide is undone.
        baseGroup.addMovebutton(300, new GBaseGroup.arrowListener() {
            @Override
            public void right() {
                bossID++;
                bossID = bossID > BOSS_NUM ? 1 : bossID;
                isRight = -1;
                changeNextBoss();
            }

            @Override
            public void left() {
                bossID--;
                bossID = bossID <= 0 ? BOSS_NUM : bossID;
                isRight = 1;
                changeNextBoss();
            }
        });
    }

    @Override
    public void run() {

    }


    private void initRankDiffcult() {
        if (diffGroup != null) {
            diffGroup.remove();
        }
        diffGroup = new Group();
        diffGroup.setY(GMain.screenHeight - 220);
        // Always three buttons, one for each difficulty from 0 to 2.
        for (int i = 0; i < 3; i++) {
            final int index = i;
            String regionString;
            if (i != diff) {
                regionString = "" + (i + 7);
            } else {
                regionString = i + 7 + "-2";
            }
            // The buttons are centred at x 75, 235 and 395.
            int x = i * 160 + 75;
            int y = 20;

            Image button = new Image(selectBossAtlas.findRegion(regionString));
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Rebuilding replaces the whole row, including this button, so the highlight
                    // moves to the new choice.
                    diff = index;
                    initRankDiffcult();
                    GSound.playSound("sure.ogg");
                    super.clicked(event, x, y);
                }
            });
            button.setPosition(x - button.getWidth() / 2, y - button.getHeight() / 2);
            diffGroup.addActor(button);
            // With achievement 3 not complete, all three buttons are locked once bossID is above
            // rank / 2; for example, rank 7 locks bosses 4 and up. Locked buttons can still be
            // selected, and sure() rejects them.
            if (!GAchieveData.getData(3).isCompleted() && bossID > GPlayData.getRank() / 2) {
                Image lockImage = new Image(selectBossAtlas.findRegion("14"));
                lockImage.setPosition(x - lockImage.getWidth() / 2, y - lockImage.getHeight() / 2);
                lockImage.setTouchable(Touchable.disabled);
                diffGroup.addActor(lockImage);
                button.setColor(Color.DARK_GRAY);
            } else {
                // Otherwise only difficulties above the highest one reached for this boss get a
                // lock.
                if (i > GPlayData.getBossDiff(bossID - 1)) {
                    Image lockImage = new Image(selectBossAtlas.findRegion("14"));
                    lockImage.setPosition(x - lockImage.getWidth() / 2, y - lockImage.getHeight() / 2);
                    diffGroup.addActor(lockImage);
                    button.setColor(Color.DARK_GRAY);
                }
            }
        }
        GStage.addToLayer(GLayer.ui, diffGroup);
    }

    @Override
    public void dispose() {
        // Disposes the base group and unloads the atlas loaded in loadRes.
        baseGroup.dispose();
        GAssetsManager.unloadTextureAtlas("ui/select_boss.pack");
    }
}
