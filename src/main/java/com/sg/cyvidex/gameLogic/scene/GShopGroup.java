/*
 * Builds the shop screen as a scene2d Group. The constructor calls init, which loads three texture
 * atlases, slides the background panels into place, adds the back button, and then adds the item
 * panels. Each panel's buy button passes its panel id to clikBuyButton. That method maps the id to
 * a purchase code and, depending on GMessage.isCaseA, either opens ConfirmSupply or calls
 * GMessage.send directly. The back button hides the group; when isCaseA is 0 it also unloads the
 * atlases and refreshes the play screen's lives display.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GShopGroup extends Group {

    private Group topGroup;
    private Group bottomGroup;
    private TextureAtlas selectAtlas;
    private TextureAtlas shopAtlas;
    private TextureAtlas selectBgAtlas;
    private Group itemGroup;
    public static boolean isGoShop = false;
    /**
     * Set to the newest instance in the constructor, so it refers to the last shop built.
     */
    private static Group group;

    /**
     * Static and false unless set elsewhere; initButton reads it to decide whether to build the
     * extra images.
     */
    private static boolean isHave360 = false;

    public GShopGroup() {
        group = this;
        init();
        System.out.println("---" + GMessage.isCaseA);
        // When isCaseA is positive and iszhudongSendGift is set, the shop opens a supply
        // confirmation for GMessage.PP_TEMPgift as soon as it is built, marked as a shop purchase.
        if (GMessage.isCaseA > 0 && GMessage.iszhudongSendGift) {
            GMessage.isBuyFromShop = true;
            ConfirmSupply.initSupply(GMessage.PP_TEMPgift);
        }
    }

    /**
     * loadRes must run first: initBg and initButton read the atlases and the topGroup and
     * bottomGroup fields it creates, and initShopItem reads shopAtlas.
     */
    public void init() {
        loadRes();
        initBg();
        initButton();
        initShopItem();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    private void initShopItem() {
        // All panels and the optional jinli button go into itemGroup, so they draw above the
        // background and buttons added earlier.
        itemGroup = new Group();
        addActor(itemGroup);
        // The id is the index into the region-name arrays and the case in clikBuyButton; for
        // example, id 3 uses background "12" and title "7", and buys code 12.
        addItemGroup(20, 99, 3);
        addItemGroup(240, 99, 7);
        // The long panel for id 4 uses the four-argument overload, with isLong set to true.
        addItemGroup(20, 315, 4, true);

        // The three short panels sit in one row 150 px apart; they are the only ids with content
        // images, since contentAltlas is filled only at indices 0 to 2.
        addItemGroup(20, GMain.screenHeight / 2 + 120, 0, false);
        addItemGroup(170, GMain.screenHeight / 2 + 120, 1, false);
        addItemGroup(320, GMain.screenHeight / 2 + 120, 2, false);

        if (GMessage.isJinliZhuanqu) {
            addjinli();
        }
    }

    private void addjinli() {
        Group group = new Group();
        Button button = GUI.creatButton(shopAtlas.findRegion("jinlibazhe"));
        // The local group is new and empty, so its width is 0 and the button lands at x = 10.
        button.setPosition(group.getWidth() / 2 + 10, GMain.screenHeight - 120);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens a GShopGroupJinLi on the ui layer; it is added there, not to this group.
                GStage.addToLayer(GLayer.ui, new GShopGroupJinLi());
                super.clicked(event, x, y);
            }
        });
        group.addActor(button);
        itemGroup.addActor(group);

    }

    private void loadRes() {
        // Both groups are created here because initBg fills and animates them.
        topGroup = new Group();
        bottomGroup = new Group();
        selectAtlas = GAssetsManager
                .getTextureAtlas("ui/select_plane.pack");
        selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
        shopAtlas = GAssetsManager.getTextureAtlas("ui/shop.pack");
    }

    private void initBg() {
        Image imgbgImage = new Image(selectBgAtlas.findRegion("1"));
        imgbgImage.setPosition(0, 0);
        addActor(imgbgImage);

        Image leftImage = new Image(selectAtlas.findRegion("003"));
        // The scale of -1 mirrors the image about its left edge, which is its default origin, so
        // it lies left of x = 0 and then slides 17 px in over 0.9 s, matching the right image at
        // 480 moving 17 px left.
        leftImage.setScaleX(-1);
        leftImage.setPosition(0, 0);
        leftImage.addAction(Actions.moveBy(17, 0, 0.9f));
        addActor(leftImage);
        Image rightImage = new Image(selectAtlas.findRegion("003"));
        rightImage.setPosition(480, 0);
        rightImage.addAction(Actions.moveBy(-17, 0, 0.9f));
        addActor(rightImage);

        Image topBgImage = new Image(selectAtlas.findRegion("001"));
        // The top panel starts 168 px below the origin, and the moveBy of 168 below brings it to y
        // = 0.
        topBgImage.setPosition(0, -168);
        topGroup.addActor(topBgImage);
        // The bottom panel starts at the screen top and moves down 192 px, ending at screenHeight
        // - 192.
        bottomGroup.setPosition(0, GMain.screenHeight);
        Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
        bottomGroup.addActor(bottomBgImage);
        Image tiltleImage = new Image(shopAtlas.findRegion("0"));
        tiltleImage.setPosition(5, -158);
        topGroup.addActor(tiltleImage);

        topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
        bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        // bottomGroup is added before topGroup, so the top panel draws over it.
        addActor(bottomGroup);
        addActor(topGroup);
    }

    private void initButton() {

        Group botButtonGroup = new Group();
        // The group starts at screenHeight - 60 and moves down 192. With the button at y = 192
        // inside it, the button starts above the screen and ends at screenHeight - 60, in step
        // with bottomGroup.
        botButtonGroup.setPosition(0, GMain.screenHeight - 60);
        Button backButton = GUI
                .creatButton(selectAtlas.findRegion("006"));
        backButton.setPosition(15, 192);
        backButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The button is tinted gray while pressed, and touchUp restores white; this is the
                // only press feedback it has.
                backButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("back.ogg");
                // The shop is only hidden, not removed, and the atlases are unloaded only when
                // isCaseA is 0, so in other cases the shop's actors keep their textures.
                GShopGroup.this.setVisible(false);
                if (GMessage.isCaseA == 0) {
                    unLoadRes();
                    updateUI();
                }
                super.clicked(event, x, y);

            }
        });
        botButtonGroup.addActor(backButton);
        botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        // The images for regions "15" and "16" are built only when isHave360 is set; their click
        // listeners only call the base handler.
        if (isHave360) {
            Image lexiangImage = new Image(shopAtlas.findRegion("15") );
            lexiangImage.setPosition(150, 160);
            lexiangImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            Image zhizunImage = new Image(shopAtlas.findRegion("16"));
            zhizunImage.setPosition(270, 160);
            zhizunImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            botButtonGroup.addActor(zhizunImage);
        }

        addActor(botButtonGroup);

    }

    private void getilteAnim(final int groupId, final Group group,
            final Actor tilte) {
        // The title image is shown only after this animation completes, so the panel first plays
        // the animation and then shows the static title at (21,6).
        GSimpleAnimation tileAnimation = new GSimpleAnimation("tittle", "g_0",
                (byte) 0, null, new GAnimationManager.GAnimationCompleteListener() {
                    private boolean isComplete;

                    @Override
                    public void complete(Actor animation) {
                        // The isComplete flag guards against complete being called more than once,
                        // so tilte is added to the group only once.
                        if (!isComplete) {
                            isComplete = true;
                            group.addActor(tilte);
                        }
                    }
                }, false);
        tileAnimation.setPosition(26, 19);
        group.addActor(tileAnimation);

        GParticleSystem system = GScene.getParticleSystem("ui_tile");

        // The particle effect starts 0.8 s after the panel is built, at (26,17) within the panel,
        // close to where the title animation plays.
        Action action = Actions.sequence(Actions.delay(0.8f), GUITools
                .getAction(system, 26f, 17f, group, 0.8f));
        group.addAction(action);

    }

    /**
     * Each array here is indexed by panel id 0 to 7. The variant arrays keep the same ids and
     * change only the region names for some ids, for example "131" for id 4 in the 360 arrays and
     * "12b", "13b" and "17b" in the b arrays.
     */
    private String[] bgAltlas = new String[]{"14", "14", "14", "12", "13",
            "15",
            "16",
            "17",};
    private String[] bgAltlasjd = new String[]{"14", "14", "14", "12", "13",
            "15",
            "16",
            "17",};
    private String[] bgAltlas_360 = new String[]{"14", "14", "14", "12",
            "131", "15",
            "16",
            "17",};
    private String[] bgAltlasB = new String[]{"14", "14", "14", "12b", "13b",
            "15",
            "16",
            "17b",};

    private String[] bgAltlas29 = new String[]{"14", "14", "14", "12", "13",
            "15",
            "16",
    };
    private String[] bgAltlas30 = new String[]{"14", "14", "14", "12", "131",
            "15",
            "16",
    };
    private String[] bgAltlaYD = new String[]{"14", "14", "14", "12", "13",
            "15",
            "16",
            "17",};
    private String[] bgAltlaYD_360 = new String[]{"14", "14", "14", "12",
            "131", "15",
            "16",
            "17",};

    private String[] bgAltlaYDB = new String[]{"14", "14", "14", "12b",
            "13b", "15",
            "16",
            "17b",};
    /**
     * Ids 5 and 6 have empty titles, and initShopItem creates no panels for those ids.
     */
    private String[] titleAltlas = new String[]{"4", "5", "6", "7", "8", "",
            "",
            "18",
    };
    /**
     * Only indices 0 to 2 are filled; the four-argument addItemGroup reads this array only for
     * short panels, which are ids 0 to 2.
     */
    private String[] contentAltlas = new String[]{"9", "10", "11", "",
            "",
            "",
            "",
            "",
    };

    private String[] contentAltlasB = new String[]{"9b", "10b", "11b", "",
            "",
            "",
            "",
            "",
    };

    private void addItemGroup(float x, float y, final int groupId) {
        final Group group = new Group();
        // The three-argument overload picks bgAltlasjd when isJDMB is set and bgAltlas otherwise;
        // it draws no content image and no hot badge.
        Image image = new Image(shopAtlas.findRegion(GMessage.isJDMB ? bgAltlasjd[groupId] : bgAltlas[groupId]));
        GUITools.setGroupPropety(group, image);
        group.addActor(image);
        group.setPosition(x, y);

        Image tilte = new Image(shopAtlas.findRegion(titleAltlas[groupId]));
        tilte.setPosition(21, 6);
        getilteAnim(groupId, group, tilte);

        String buttonAtlas;
        // A CASE of 0, 2 or 4 uses button region "2"; any other CASE uses "2b".
        if (GMessage.CASE != 0 && GMessage.CASE != 2 && GMessage.CASE != 4) {
            buttonAtlas = "2b";
        } else {
            buttonAtlas = "2";
        }
        final Button buyButton = GUI.creatButton(shopAtlas.findRegion(buttonAtlas));
        // The button is centred on the group's width as set above, shifted 1 px to the right, at y
        // = 158.
        buyButton.setPosition(group.getWidth() / 2 - buyButton.getWidth() / 2
                + 1, 158);
        buyButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buyButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("button.ogg");
                // groupId is final so the listener can pass this panel's id to the shared purchase
                // handler.
                clikBuyButton(groupId);
                super.clicked(event, x, y);
            }
        });
        group.addActor(buyButton);

        GUITools.addActorPaticle(buyButton, "ui_get", group, 0.8f, 0.9f);

        // The panel starts fully transparent and fades in after 0.2 s over 0.8 s, so it is fully
        // visible about 1 s after it is built.
        group.setColor(1, 1, 1, 0);
        group.addAction(Actions
                .sequence(Actions.delay(0.2f), Actions.fadeIn(0.8f)));
        itemGroup.addActor(group);
    }

    private void addItemGroup(float x, float y, final int i, boolean isLong) {
        final Group group = new Group();
        group.setPosition(x, y);
        Image image;
        // Both isCaseA branches choose the background the same way: is360 selects the _360 arrays
        // and is_YDJD selects the YD arrays. For example, with is360 set and is_YDJD clear, id 4
        // gets region "131".
        if (GMessage.isCaseA == 0 || GMessage.isCaseA == 2) {
            if (GMessage.is360) {
                image = new Image(shopAtlas.findRegion(GMessage.is_YDJD ? bgAltlaYD_360[i] : bgAltlas_360[i]));
            } else {
                image = new Image(shopAtlas.findRegion(GMessage.is_YDJD ? bgAltlaYD[i] : bgAltlas[i]));
            }
        } else {
            if (GMessage.is360) {
                image = new Image(shopAtlas.findRegion(GMessage.is_YDJD ? bgAltlaYD_360[i] : bgAltlas_360[i]));
            } else {
                image = new Image(shopAtlas.findRegion(GMessage.is_YDJD ? bgAltlaYD[i] : bgAltlas[i]));
            }
        }
        group.addActor(image);
        Image tilte = new Image(shopAtlas.findRegion(titleAltlas[i]));
        tilte.setPosition(21, 6);
        getilteAnim(i, group, tilte);

        if (!isLong) {
            Image content = new Image(shopAtlas.findRegion(contentAltlas[i]));
            // The content image is centred horizontally on the background image, 27 px up from the
            // panel origin.
            content.setPosition((image.getWidth() - content.getWidth()) / 2,
                    27);
            group.addActor(content);
        } else {
            // The long panel shows the hot badge and its "ui_hot" particles only when isCaseA is
            // 0.
            if (GMessage.isCaseA == 0) {
                Image hotImage = new Image(shopAtlas.findRegion("1"));
                hotImage.setPosition(375, 0);
                group.addActor(hotImage);
                GUITools.addActorPaticle(hotImage, "ui_hot", group, 1, 1);
            }
        }

        String buttonAtlas;
        // The button region depends on both CASE and shape: a CASE of 0, 2 or 4 gives "2" for long
        // panels and "3" for short ones, and any other CASE adds the "b" suffix.
        if (GMessage.CASE != 0 && GMessage.CASE != 2 && GMessage.CASE != 4) {
            if (isLong)
                buttonAtlas = "2b";
            else
                buttonAtlas = "3b";
        } else {
            if (isLong)
                buttonAtlas = "2";
            else
                buttonAtlas = "3";
        }
        final Button buyButton = GUI.creatButton(shopAtlas.findRegion(buttonAtlas));
        // Long panels place the button at (260,145) and short panels at (32,122).
        buyButton.setPosition(isLong ? 260 : 32, isLong ? 145 : 122);
        buyButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buyButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("button.ogg");
                clikBuyButton(i);
                super.clicked(event, x, y);
            }
        });
        group.addActor(buyButton);

        // This call's particle arguments differ only by panel shape: 0.8 for long panels and 0.5
        // for short ones.
        GUITools.addActorPaticle(buyButton, "ui_get", group, isLong ? 0.8f
                : 0.5f, 0.9f);

        group.setColor(1, 1, 1, 0);
        group.addAction(Actions
                .sequence(Actions.delay(0.2f), Actions.fadeIn(0.8f)));
        itemGroup.addActor(group);
    }

    private void clikBuyButton(int i) {
        // The flag is set before the switch, so it is raised even for ids with no case, such as 5
        // and 6, which then do nothing else.
        GMessage.isBuyFromShop = true;
        switch (i) {
            case 0:
                // The panel id maps to a purchase code: 0 to 5, 1 to 2, 2 to 3, 3 to 12, 4 to 15
                // and 7 to 17. When isCaseA is 0 the code goes through the ConfirmSupply dialog;
                // otherwise it goes straight to GMessage.send.
                if (GMessage.isCaseA == 0) {
                    ConfirmSupply.initSupply(5);
                } else {
                    GMessage.send(5);
                }
                break;
            case 1:
                if (GMessage.isCaseA == 0) {
                    ConfirmSupply.initSupply(2);
                } else {
                    GMessage.send(2);
                }
                break;
            case 2:
                if (GMessage.isCaseA == 0) {
                    ConfirmSupply.initSupply(3);
                } else {
                    GMessage.send(3);
                }
                break;
            case 3:
                if (GMessage.isCaseA == 0) {
                    ConfirmSupply.initSupply(12);

                } else {
                    GMessage.send(12);
                }
                break;
            case 4:
                if (GMessage.isCaseA == 0) {
                    ConfirmSupply.initSupply(15);
                } else {
                    GMessage.send(15);
                }
                break;
            case 7:
                if (GMessage.isCaseA == 0) {
                    ConfirmSupply.initSupply(17);
                } else {
                    GMessage.send(17);
                }
                break;

        }
    }

    private void updateUI() {
        // Only screen id 7 needs a refresh after the shop closes; there the plane lives are
        // redrawn so purchases show on the play display.
        switch (GMain.screenId) {
            case 7:
                GPlayUI.drawPlaneLives();
                break;
        }
    }

    // Keep atlases that the current screen still needs.
    private void unLoadRes() {
        // Screen 1 keeps both the menu_bg and select_plane atlases, and screen 6 keeps only
        // select_plane. For example, with screenId 6 this unloads menu_bg and shop.
        if (GMain.screenId != 1) {
            GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
            if (GMain.screenId != 6)
                GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
        }
        // shop.pack is unloaded whatever the screen id, so a new GShopGroup must load it again
        // through loadRes.
        GAssetsManager.unloadTextureAtlas("ui/shop.pack");
    }

}
