/*
 * Builds a shop panel as a scene2d Group that slides and fades its parts into place and turns
 * buy-button taps into supply requests. The constructor records itself in a static field and calls
 * init, which loads three texture atlases first because every later step looks up regions in them.
 * Background, bars and the back button are added next, then three item panels whose index picks
 * their background, title and button artwork from the parallel string arrays. A buy tap sets
 * GMessage.isBuyFromShop and passes a supply code chosen from the panel index to
 * ConfirmSupply.initSupply.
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
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GShopGroupJinLi extends Group {
	/**
	 * Set by each constructor call, so it holds the most recently built shop.
	 */
	private static Group group;
	private Group topGroup;
	private Group bottomGroup;
	private TextureAtlas 	selectBgAtlas	;
	private TextureAtlas	selectAtlas	;
	private TextureAtlas	shopAtlas	;
	private TextureAtlas supplyAtlas;
	private Group itemGroup;
	/**
	 * Parallel arrays indexed by the panel index passed to addItemGroup; the eight-entry ones
	 * cover indices 0 to 7, while bgAltlas29 and bgAltlas30 stop at 6.
	 */
	private String[] bgAltlas = { "14", "14", "14", "12", "13", "15", "16", "17"};
	private String[] bgAltlas_jinli = { "14", "14", "14", "12jinli", "13jinli", "15", "16", "17jinli"};
	private String[] bgAltlas_360 = { "14", "14", "14", "12", "131", "15", "16", "17"};
	private String[] bgAltlasB = { "14", "14", "14", "12b", "13b", "15", "16", "17b"};
	private String[] bgAltlas29 = { "14", "14", "14", "12", "13", "15", "16"};
	private String[] bgAltlas30 = { "14", "14", "14", "12", "131", "15", "16"};
	private String[] bgAltlaYD = { "14", "14", "14", "12", "13", "15", "16", "17"};
	private String[] bgAltlaYD_jinli = { "14", "14", "14", "12jinli", "13jinli", "15", "16", "17jinli"};
	private String[] bgAltlaYD_360 = { "14", "14", "14", "12", "131", "15", "16", "17"};
	private String[] bgAltlaYDB = { "14", "14", "14", "12b", "13b", "15", "16", "17b"};

	/**
	 * Title regions by panel index; indices 5 and 6 hold empty names.
	 */
	private String[] titleAltlas = {"4","5","6","7","8","","","18"};
	/**
	 * Only indices 0 to 2 name content regions, so the non-long panel path reads a real region
	 * only for those indices.
	 */
	private String[] contentAltlas = {"9","10","11","","","","",""};
	private String[] contentAltlasB = {"9b","10b","11b","","","","",""};
	/**
	 * Static and initialised false, and nothing in this class changes it.
	 */
	private static boolean isHave360 = false;

	public GShopGroupJinLi() {
		group = this;
		
		// Prints the flag that later picks the plain or "b" button artwork.
		System.out.println("---"+GMessage.isCaseA);

		init();


	}

	/**
	 * Order matters: loadRes must fill the atlas fields and create topGroup and bottomGroup before
	 * the build steps use them, and the item panels are added last so they draw above the
	 * background.
	 */
	public void init() {
		loadRes();
		initBg();
		initButton();
		initShopItem();

	}

	private void initShopItem() {
		itemGroup = new Group();
		addActor(itemGroup);
		// Panel index 3 at (20,105) and index 7 at (240,105) use the short layout; index 4 at
		// (20,315) is the wide panel with the long button.
		addItemGroup(20, 105,3);
		addItemGroup(240, 105,7);
		addItemGroup(20, 315,4,true);
		

	}

	private void loadRes() {
		topGroup = new Group();
		bottomGroup = new Group();
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		shopAtlas = GAssetsManager.getTextureAtlas("ui/shop.pack");

	}

	private void initBg() {

		Image img = new Image(selectBgAtlas.findRegion("1"));
		img.setPosition(0, 0);
		addActor(img);

		Image leftTie = new Image(selectAtlas.findRegion("003"));
		// Mirrors the left tie horizontally so the single "003" region serves both sides; each tie
		// then slides 17 px inward over 0.9 s.
		leftTie.setScaleX(-1);
		leftTie.setPosition(0, 0);
		leftTie.addAction(Actions.moveBy(17, 0, 0.9f));
		addActor(leftTie);
		Image rightTie = new Image(selectAtlas.findRegion("003"));
		rightTie.setPosition(480, 0);
		rightTie.addAction(Actions.moveBy(-17, 0, 0.9f));
		addActor(rightTie);

		Image tiltleBg = new Image(selectAtlas.findRegion("001"));
		// Starts 168 px below the top group's origin; the 168 px upward move on topGroup brings it
		// to y 0 after 0.9 s.
		tiltleBg.setPosition(0, -168);
		topGroup.addActor(tiltleBg);

		// Starts at the top edge and moves down 192 px, ending at screenHeight - 192.
		bottomGroup.setPosition(0, GMain.screenHeight);

		Image bottomBg = new Image(selectAtlas.findRegion("002"));
		bottomGroup.addActor(bottomBg);

		Image tiltle = new Image(shopAtlas.findRegion("0"));
		tiltle.setPosition(5, -158);
		topGroup.addActor(tiltle);

		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));

		addActor(bottomGroup);
		addActor(topGroup);

	}
	private void initButton() {
		final Group botButtonGroup = new Group();
		// After the 192 px downward move the group sits at screenHeight - 252, so the back button
		// at local y 192 ends up at screenHeight - 60.
		botButtonGroup.setPosition(0, GMain.screenHeight-60);
		
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(15, 192);
		backButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Grey while pressed and white on release gives press feedback; the same pattern
				// is used on the buy buttons.
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer,
						int button) {
					backButton.setColor(Color.WHITE);
				    super.touchUp(event, x, y, pointer, button);
				}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				// Inside the listener this resolves to the enclosing shop group, so a back tap
				// hides the whole shop rather than removing it or unloading its atlases.
				setVisible(false);
				
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(backButton);
		
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		// Runs only when isHave360 is true.
		if(isHave360){
			
			Image lexiangImage = new Image(shopAtlas.findRegion("15"));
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
	private void getilteAnim(final int itemId,final Group group,final Actor tilte){
		// The completion listener adds the title image once the "tittle" animation finishes; the
		// isComplete flag keeps a repeated complete call from adding it again. The group parameter
		// shadows the static field, so everything here goes into the item panel.
		GSimpleAnimation ani = new GSimpleAnimation("tittle", "g_0", (byte)0, null, new GAnimationManager.GAnimationCompleteListener() {
			private boolean isComplete = false;
			@Override
			public void complete(Actor animation) {
				if(!isComplete){
				isComplete = true;
				group.addActor(tilte);
				}
			}
		}, false);
		
		ani.setPosition(26, 19);
		group.addActor(ani);
		GParticleSystem tittlePaticle = GScene.getParticleSystem("ui_tile");
		// The "ui_tile" particle is attached at (26,17) after a 0.8 s delay, roughly when the
		// title animation ends.
		Action delayAct = Actions.delay(0.8f);
		Action addPaticleAct = GUITools.getAction(tittlePaticle, 26, 17, group, 0.8f);
		group.addAction(Actions.sequence(delayAct,addPaticleAct));
	}
	private void addItemGroup(float x,float y,final int groupId){
		Group group = new Group();
		// Background comes from the "jinli" arrays: is_YDJD picks bgAltlaYD_jinli, otherwise
		// bgAltlas_jinli; for index 3 both give "12jinli".
		Image img = new Image(shopAtlas.findRegion(GMessage.is_YDJD?this.bgAltlaYD_jinli[groupId]:this.bgAltlas_jinli[groupId]));
		GUITools.setGroupPropety(group, img);
		group.addActor(img);
		group.setPosition(x, y);
		
		Image tilte = new Image(shopAtlas.findRegion(this.titleAltlas[groupId]));
		tilte.setPosition(21, 6);
		getilteAnim(groupId,group, tilte);
		String buttonAtlas;
		if(GMessage.isCaseA ==0){
			buttonAtlas = "2";
		}else{
			buttonAtlas = "2b";
		}
		final Button buyButton = GUI.creatButton(shopAtlas.findRegion(buttonAtlas));
		// Centres the button using the group's width as it stands after GUITools.setGroupPropety,
		// shifted 1 px right.
		buyButton.setPosition(group.getWidth()/2-buyButton.getWidth()/2+1, 158);
		buyButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				buyButton.setColor(Color.WHITE);
			    super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				clikBuyButton(groupId);
				super.clicked(event, x, y);
			}
		});
		group.addActor(buyButton);
		GUITools.addActorPaticle(buyButton, "ui_get", group, 0.8f,0.9f);
		// The panel starts fully transparent and fades in from 0.2 s to 1.0 s, matching the 0.9 s
		// slide of the bars.
		group.setColor(1, 1, 1, 0);
		group.addAction(Actions.sequence(Actions.delay(0.2f),Actions.fadeIn(0.8f)));
		itemGroup.addActor(group);
	}
	private void addItemGroup(float x,float y,final int groupId,boolean isLongButton){
		Group group = new Group();
		group.setPosition(x, y);
		Image img ;
		// Both branches pick the same background region.
		if(GMessage.isCaseA ==0){
			 img =  new Image(shopAtlas.findRegion(GMessage.is_YDJD?this.bgAltlaYD_jinli[groupId]:this.bgAltlas_jinli[groupId]));
		}else{
			 img =  new Image(shopAtlas.findRegion(GMessage.is_YDJD?this.bgAltlaYD_jinli[groupId]:this.bgAltlas_jinli[groupId]));
		}	
		
		group.addActor(img);
		Image tilte = new Image(shopAtlas.findRegion(this.titleAltlas[groupId]));
		tilte.setPosition(21, 6);
		getilteAnim(groupId,group, tilte);
		// Short panels centre a content image horizontally at y 27; the long panel instead shows a
		// "hot" badge with particles, and only when isCaseA is 0.
		if(!isLongButton){
			Image item = new Image(shopAtlas.findRegion((contentAltlas[groupId])));
			item.setPosition((img.getWidth()-item.getWidth())/2, 27);
			group.addActor(item);
		}else{
			if(GMessage.isCaseA ==0){
				Image hot = new Image(shopAtlas.findRegion("1"));
				hot.setPosition(375, 0);
				group.addActor(hot);
				GUITools.addActorPaticle(hot, "ui_hot", group, 1f,1f);
			}	
		}
		
		String buttonAtlas;
		// Four artwork choices: isCaseA 0 gives "2" for long and "3" for short buttons, any other
		// value gives "2b" or "3b".
		if(GMessage.isCaseA ==0){
			if(isLongButton){
				buttonAtlas = "2";
			}else{
				buttonAtlas = "3";
			}
		}else{
			if(isLongButton){
				buttonAtlas = "2b";
			}else{
				buttonAtlas = "3b";
			}
		}
		final Button buyButton = GUI.creatButton(shopAtlas.findRegion(buttonAtlas));
		// Long button at (260,145), short at (32,122); the particle scale below also differs, 0.8
		// versus 0.5.
		buyButton.setPosition(isLongButton?260:32, isLongButton?145:122);
		buyButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				buyButton.setColor(Color.WHITE);
			    super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				clikBuyButton(groupId);
				super.clicked(event, x, y);
			}
		});
		group.addActor(buyButton);
		GUITools.addActorPaticle(buyButton, "ui_get", group, isLongButton?0.8f:0.5f,0.9f);
		group.setColor(1, 1, 1, 0);
		group.addAction(Actions.sequence(Actions.delay(0.2f),Actions.fadeIn(0.8f)));
		itemGroup.addActor(group);
	}

	private void clikBuyButton(int id){
		// Set before the supply request so ConfirmSupply can tell the purchase came from this
		// shop.
		GMessage.isBuyFromShop = true;
		// Maps panel index to supply code, e.g. panel 7 gives 21 and panel 4 gives 22; indices 5
		// and 6 and any unlisted value do nothing beyond setting the flag above.
		switch (id) {
		case 0:
			ConfirmSupply.initSupply(5);
			break;
		case 1:
			ConfirmSupply.initSupply(2);
			break;
		case 2:
			ConfirmSupply.initSupply(3);
			break;
		case 3:
			ConfirmSupply.initSupply(20);
			break;
		case 4:
			ConfirmSupply.initSupply(22);
			break;
		case 7:
			ConfirmSupply.initSupply(21);
			break;
		case 5:
			break;
		case 6:
			break;
		default:
			break;
		}
	}
	


	private void updateUI(){
		// Only screen 7 has work here: it redraws the plane-lives display; other screens are left
		// untouched.
		switch (GMain.screenId) {
		case 7:
			GPlayUI.drawPlaneLives();
			break;
		default:
			break;
		}
		
	}
	private void unLoadRes() {

		// menu_bg.pack is kept when screenId is 1; select_plane.pack is kept when screenId is 1 or
		// 6.
		if (GMain.screenId != 1) {
			
			GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
			if(GMain.screenId != 6)
			GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		}
		
		// The shop atlas is unloaded for every screen id.
		GAssetsManager.unloadTextureAtlas("ui/shop.pack");

	}

}
