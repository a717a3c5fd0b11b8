/*
 * Builds the modal scene2d purchase dialogs: a one-time free-revive panel, the general supply
 * confirm dialog keyed by pay index, a follow-up big-gift offer, and a crystal-priced plane
 * unlock. initSupply builds one static Group, plus a static pricegroup for the text price line,
 * from per-index image tables and GOpenScreen layout flags, then scales it in on the top layer.
 * Each confirm, tap-anywhere or completed cancel detaches and clears both static groups before any
 * hand-off to GMessage.send, sendSuccess or sendFail, so the next call starts with empty groups. A
 * cancel can chain into initBigGift, guarded by the saved big-gift flag.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class ConfirmSupply {
	
	/**
	 * Crystal cost charged locally for pay index 19; every confirm handler checks lackCrystal with
	 * it before reduceCrystal, so a short balance deducts nothing.
	 */
	private static final int ENERGY_PRICE = 9998; // 补充体力默认价格
	
	/**
	 * True only when GMessage.isLianTong is set and the index is 4 or 13; for example, index 13
	 * with the flag off gives false.
	 */
	private static boolean checkLtReborn(int payIndex)
	{
		return GMessage.isLianTong && (payIndex == 4 || payIndex == 13);
	}
	/**
	 * True for indices 4, 13, 14, 15 and 16 and false for any other index, whatever the GMessage
	 * flags are.
	 */
	private static boolean checkLtConfrm(int payIndex)
	{
		return payIndex == 16 || payIndex == 4 || payIndex == 14 || payIndex == 15 || payIndex == 13;
	}
	/**
	 * Returns the free-revive panel without adding it to the stage, so the caller must attach it.
	 */
	public static Group freeLife() {
		boolean isfirst = false;
		Group lifeGroup = new Group();
		// A rebonLife of exactly 1 selects the "reborn1" artwork, and any other value, including
		// 0, selects "reborn". The confirm handler increments rebonLife, so the next panel built
		// from the same data shows the other image.
		if (GPlayData.rebonLife == 1) {
			isfirst = true;
		} else {
			isfirst = false;
		}
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		Image bgImage = new Image(supplyAtlas.findRegion("002"));
		GUITools.setGroupPropety(lifeGroup, bgImage);

		// Full-height dimming rectangle 480 wide, offset so its centre matches the group's centre;
		// it is added before bgImage so it draws underneath.
		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0, 480,
				GMain.screenHeight);
		gShapeSprite.setColor(0f, 0f, 0f, 0.8f);
		gShapeSprite.setPosition(lifeGroup.getWidth() / 2 - 240,
				lifeGroup.getHeight() / 2 - GMain.screenHeight / 2);
		lifeGroup.addActor(gShapeSprite);
		lifeGroup.addActor(bgImage);
		Image image = new Image(supplyAtlas.findRegion(isfirst ? "reborn1"
				: "reborn"));
		// The two half-width terms cancel out, so x is always -11.
		image.setPosition(lifeGroup.getWidth() / 2 - lifeGroup.getWidth() / 2
				- 11, 50);
		lifeGroup.addActor(image);

		Image sureButton = new Image(supplyAtlas.findRegion("003_old"));
		sureButton.setPosition(76, 207);
		sureButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			// Removes the panel first so it cannot be clicked twice. It then grants two lives,
			// revives the player plane with a fresh shield, hides the play mask, resumes music,
			// bumps rebonLife and saves the record.
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("shield.ogg");
				lifeGroup.remove();
				GUITools.addToast("成功获得生命X2");
				GPlayData.setLife(2);
				GPlayUI.drawPlaneLives();
				GScene.getUserPlane().reborn();
				GScene.getUserPlane().resetShield();
				GAchieveData.complete(6);
				GPlayUI.gShapeMask.setVisible(false);
				GSound.playMusic();
				GPlayData.rebonLife++;
				GPlayUI.isFirstReborn = 1;
				GRecord.writeRecord(0, null);
				super.clicked(event, x, y);
			}

		});
		lifeGroup.addActor(sureButton);
		Image closeButton = new Image(supplyAtlas.findRegion("004"));
		closeButton.setPosition(279, 20);
		closeButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			// Declining removes the panel and shows the failure message with code 3; no lives,
			// counters or saved data change.
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("shield.ogg");
				lifeGroup.remove();
				GUITools.drawTishi("挑战关卡失败！", (byte) 3);
				super.clicked(event, x, y);
			}

		});
		lifeGroup.addActor(closeButton);

		return lifeGroup;

	}
	static boolean isJDrequset;
	/**
	 * Logs the SIM id from GMain.dialog, so the dialog must already exist, then caches in
	 * isJDrequset whether GMessage.CASE is 1, 3 or 5.
	 */
	public static boolean jdrequeat(){
		System.out.println("ka::::::"+GMain.dialog.getSimId());
		isJDrequset = ( GMessage.CASE==1 || GMessage.CASE==3 || GMessage.CASE==5 );
		return isJDrequset;
	}
	/**
	 * Title region for each pay index, 23 entries (0..22); blank entries are indices with no title
	 * art. The _jd table differs only at index 16 and replaces this one when GMessage.isMyJd is
	 * set.
	 */
	private static String[] supplyNames = new String[] {"010" , "010" , "006" , "005" , "007" , "009" , "" , "" , "" , "" , "" , "" , "012" , "011" , "011" , "011" , "030", "036","035","035","012","036","011"};
	private static String[] supplyNames_jd = new String[] {"010" , "010" , "006" , "005" , "007" , "009" , "" , "" , "" , "" , "" , "" , "012" , "011" , "011" , "011" , "030a", "036","035","035","012","036","011"};

	
	
	
	/**
	 * Body image for each pay index, used only when isBian1 is false; initSupply centres it in the
	 * group and places the price image relative to it.
	 */
	private static String[] supppyContents_29 = new String[] {"" , "015" , "017" , "018" , "016" , "019" , "" , "" , "" , "" , "" , "" , "019" , "019" , "019" , "019" , "028", "037","033","034"};
    /**
     * Price image for each pay index when GOpenScreen.price is 0; the _jd twin differs only at
     * index 16 and replaces it whenever GMessage.isMyJd is set.
     */
    private static String[] price_img = new String[] {"" , "p4yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "" , "" , "" , "" , "" , "" , "chaozhi15" , "tuhao29" , "tuhao29" , "tuhao29" , "p01yuan","p10yuan","p5yuan","","p12yuan","p8yuan","p23yuan","rebron01","rebron8","","","huoli02","changwan02","zhizun02","rebron8","chaozhi15"};
    private static String[] price_img_jd = new String[] {"" , "p4yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "" , "" , "" , "" , "" , "" , "chaozhi15" , "tuhao29" , "tuhao29" , "tuhao29" , "p001yuan","p10yuan","p5yuan","","p12yuan","p8yuan","p23yuan","rebron01","rebron8","","","huoli02","changwan02","zhizun02","rebron8","chaozhi15"};
    /**
     * Price images for GOpenScreen.price 1, drawn only in the alternate-background layout
     * (isBian1); the _jd copy has identical entries.
     */
    private static String[] price360c = new String[] {"" , "p4yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "" , "" , "" , "" , "" , "" , "chaozhi15bc" , "tuhao29bc" , "tuhao29bc" , "tuhao29bc" , "p1yuan","p10yuan","p5yuan","","p12yuan","p8yuan","p23yuan","rebron01c","rebron8c","","","huoli02","changwan02","zhizun02","rebron8","chaozhi15"};
    private static String[] price360c_jd = new String[] {"" , "p4yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "p2yuan" , "" , "" , "" , "" , "" , "" , "chaozhi15bc" , "tuhao29bc" , "tuhao29bc" , "tuhao29bc" , "p1yuan","p10yuan","p5yuan","","p12yuan","p8yuan","p23yuan","rebron01c","rebron8c","","","huoli02","changwan02","zhizun02","rebron8","chaozhi15"};
    
    
    public static final String PAYCODE_SGLT1[] = {"开启高级功能", "开启魔装机神", "必杀X5", "护盾X5", "死亡复活生命X2", "宝石X10000", "", "", "", "", "", "", "超值礼包","土豪金礼包","土豪金礼包","土豪金礼包","新手礼包", "宝石8万","补充体力x500"};
    
	/**
	 * Plane pay indices for initPurchasePlane; they index the three supplyPlane tables and pick
	 * the slot unlocked in sendSuccess (0→4, 1→5, 2→6).
	 */
	public static final int PP_PLANE_LTZN = 0;
	public static final int PP_PLANE_XWLM = 2;
	public static final int PP_PLANE_SLSG = 1;
	
	/**
	 * Cancel button of the latest supply dialog; initSupply replaces it on each call, and
	 * groupClear and the confirm handlers detach it.
	 */
	static Button cancelButton;
	
	/**
	 * Reused across calls rather than rebuilt, so each close path must clear it; libGDX
	 * Group.clear drops its children, actions and listeners, leaving it empty for the next
	 * initSupply.
	 */
	static final Group group = new Group();
	/**
	 * Holds only the text price line. It is added to the top layer beside group, so group's
	 * scale-in animation does not apply to it.
	 */
	static final Group pricegroup=new Group();
	
	//大礼包
	static Group groupBigGift=new Group();
	
	// never null: libGDX 1.x's removeListener (run by cancel) rejects null
	static ClickListener listener = new ClickListener();
	/**
	 * Countdown digits, recreated for each dialog and read through this static field by
	 * getCountAction's closure.
	 */
	static GNumSprite timeNumber;
	
	/**
	 * Fetched once when the class is initialised; handGroup draws from this handle, while the
	 * dialog builders fetch their own local atlas.
	 */
	static TextureAtlas supplyAtlas=GAssetsManager.getTextureAtlas("ui/supply.pack");
	/**
	 * Builds and shows the supply confirm dialog for a pay index, and does nothing at all when
	 * GMessage.isShield is set.
	 */
	public static void initSupply(final int payIndex) {
		System.out.println("***************************************");
		if(!GMessage.isShield){
		System.out.println("initSupply：："+payIndex);
		// On screen 7 with a living player plane, the game is paused before the dialog is built.
		if(GMain.screenId==7 && GScene.getUserPlane().isAlive()){
			GPlayUI.getUI().pauseGame();
			if( GPlayUI.getUI().pauseGroup==null || GMessage.isBuyFromShop){

			} else {
				
			}
		}
		if (!GMessage.IS_SHOWCONFIRM) {
			System.out.println("22");
			GMessage.isShowPay = false;
		}
		// Refreshes the cached isJDrequset flag through jdrequeat, which also logs the SIM id.
		isJDrequset=jdrequeat();

		GMessage.setPayIndex(payIndex);
		
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		TextureAtlas supplyAtlas1 = GAssetsManager.getTextureAtlas("ui/supply1.pack");
		Image backgroundImage;
		// setGroupPropety receives this first background, so any isBian1 replacement image below
		// is only added as an actor on a group already set up from this one.
		if(GMessage.isCaseA == 0){
		backgroundImage=new Image(supplyAtlas.findRegion("kuanxin"));
		GUITools.setGroupPropety(group, backgroundImage);
		}else{
			backgroundImage=new Image(supplyAtlas.findRegion("06b"));
			GUITools.setGroupPropety(group, backgroundImage);
		}
		// isBian covers the gift indices 12..15 and everything above 22, and only with
		// GMessage.isCT does it switch to the alternate layout. For example, index 24 with isCT
		// gives isBian1 true and the "rebron2bj" background; index 16 gives false either way.
		boolean isBian = (payIndex >= 12 && payIndex <= 15)|| payIndex > 22;
		boolean isBian1 = GMessage.isCT && isBian;
		if(isBian1){
			String bj="";
			// Picks the alternate background from ui/supply1.pack by pay index.
			switch(payIndex){
			case 12: bj="bgchaozhi"; break;
			case 15: bj="bgtuhao"; break;
			case 23: bj="rebron1bj"; break;
			case 24: bj="rebron2bj"; break;
			case 27: bj="huoli"; break;
			case 28: bj="changwan"; break;
			case 29: bj="zhizun"; break;
			case 30: bj="huangjin"; break;
			case 31: bj="zuanshi"; break;
			default : break;
			}
			System.out.println("bj::"+bj);

			backgroundImage=new Image(supplyAtlas1.findRegion(bj));
		}

		
		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.6f);
		gShapeSprite.setPosition(group.getWidth() / 2 - 240,
				group.getHeight() / 2 - GMain.screenHeight / 2);
		group.addActor(gShapeSprite);		
		// Starts collapsed; the scaleTo at the end grows it to full size over 0.2 s.
		group.setScale(0);
		group.addActor(backgroundImage);
		if(!isBian1){
			Image tiltleImage;
			// GMessage.isMyJd selects the _jd title table, which differs only at index 16.
			if (GMessage.isMyJd) tiltleImage = new Image(supplyAtlas.findRegion(supplyNames_jd[payIndex]));
			else tiltleImage = new Image(supplyAtlas.findRegion(supplyNames[payIndex]));
			tiltleImage.setPosition(group.getWidth() / 2 - tiltleImage.getWidth() / 2, 22);
			group.addActor(tiltleImage);
		}
		Image partImage = null;
		if(!isBian1){
			// supppyContents_29 has 20 entries, so when isBian1 is false payIndex must be 0..19.
			// The price tables allow 0..31, and the title tables allow 0..22.
			partImage = new Image(supplyAtlas.findRegion(supppyContents_29[payIndex]));
			partImage.setPosition(group.getWidth() / 2 - partImage.getWidth() / 2,
					group.getHeight() / 2 - partImage.getHeight() / 2);
		}
		if(isBian1){
			// The small side image appears only once, because GMessage.isChaozhizi is cleared as
			// soon as it is used.
			if(12==payIndex){ //超值礼包的边上小图
				Image chaozhi1=new Image(supplyAtlas.findRegion("chaozhi1"));
				chaozhi1.setPosition(2, 350);
				if(GMessage.isChaozhizi){
					GMessage.isChaozhizi= false;
					group.addActor(chaozhi1);
				}
			}
		}else{
			group.addActor(partImage);
		}
				//价格图片
		if (GOpenScreen.price == 0){
			// Index 16 switches to "p001yuan" only when dialog.isUC() is true and
			// GMessage.isSDKPay is 2. If isMyJd is set, the next line overwrites that choice with
			// the _jd table anyway.
			Image price=new Image(supplyAtlas.findRegion(GMain.dialog.isUC() && GMessage.isSDKPay==2 && payIndex==16 ? "p001yuan":price_img[payIndex]));
			if (GMessage.isMyJd) price=new Image(supplyAtlas.findRegion(price_img_jd[payIndex]));
			// Index 17 sits 10 units higher than other non-isBian1 indices, whose offset is -20.
			// partImage is non-null here because 17 is outside isBian1's range.
			if (17 == payIndex) {
				price.setPosition(group.getWidth() / 2 - partImage.getWidth() / 2+20, 
						group.getHeight() / 2 - partImage.getHeight() / 2-10);
			} else
			{
				if(isBian1){
					if(payIndex==23){
						price.setPosition(180, 0);
					}else if(payIndex==24){
						price.setPosition(190, 0);
					}else {
						price.setPosition(180, -10);
					}
					
					
					
				}else{
					price.setPosition(group.getWidth() / 2 - partImage.getWidth() / 2+20, 
							group.getHeight() / 2 - partImage.getHeight() / 2-20);
				}
			}
			group.addActor(price);
		} else if (GOpenScreen.price == 1 ) {
			
			Image price=new Image(supplyAtlas.findRegion(price360c[payIndex]));
			if (GMessage.isMyJd) price=new Image(supplyAtlas.findRegion(price360c_jd[payIndex]));
			if(isBian1){
				if(payIndex==24) 
					price.setPosition(200, 5);
				else price.setPosition(180, 5);
				group.addActor(price);
				
			}
		}else {
			// partImage is null in the isBian1 layout, hence the check; otherwise the body moves
			// 30 below its centred position.
			if (null != partImage){
				partImage.setPosition(group.getWidth() / 2 - partImage.getWidth() / 2,
						group.getHeight() / 2 - partImage.getHeight() / 2-30);
			}
			String[] priceString;
			if (GMessage.isMyJd)
				priceString = GMessage.BUY_PRICE_new_jd;
			else
				priceString = GMessage.BUY_PRICE_new;
			
			String goumai;
			if(GOpenScreen.button ==1) goumai="领取";
			else goumai="购买";
			System.out.println("goumai:"+goumai);
			//黄色字体
			Label priceTip = GUITools.getTexttishi( "点击" + goumai + "立即支付"+priceString[payIndex]+"元，客服电话：4000000000",Color.WHITE,0.6f);
			if (GOpenScreen.priceColor == 1) {
				priceTip.setColor(Color.YELLOW);
				}
			priceTip.addAction(Actions.alpha(0.8f));
			priceTip.setPosition(110, 780);
			// The label is built in every text-price case but added to pricegroup only when
			// GMessage.isCaseA is 1, 2 or 3.
			if (GMessage.isCaseA == 1 ||GMessage.isCaseA == 2 || GMessage.isCaseA == 3){
				pricegroup.addActor(priceTip);
			}

		}

		if (GOpenScreen.hand) {
			Group hand;
			if (isBian1) hand = handGroup(310, 440);
			else hand = handGroup(210, 380);
			group.addActor(hand);
		}
		
		// Tap-anywhere mode: a click anywhere on group tears the dialog down and sends the
		// purchase like confirm does, but without the sound or the isQtzf reset. It replaces the
		// static listener so the cancel handler can detach exactly this instance.
		if (GOpenScreen.hitAnyWhere) {
			listener=new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					System.out.println("租的监听");
					gShapeSprite.clear();
					gShapeSprite.remove();
					group.clear();
					group.remove();
					pricegroup.remove();
					pricegroup.clear();

					GMessage.send(payIndex);
					super.clicked(event, x, y);
				}
			};
			group.addListener(listener);
		}

				// Button art depends on GOpenScreen.button (0, 1 or other) and is overridden in
				// the isBian1 layout; for example, button 1 with isBian1 gives "ctlq" and "1a".
				String goumaiString, cancelImg, duigouString = "2a";
				// 这里改购买的地方
				if (GOpenScreen.button == 0) {
					goumaiString = "goumai";
					cancelImg = "01";
				} else if (GOpenScreen.button == 1) {
					goumaiString = "lingquc";
					cancelImg = "1a";
				} else {
					goumaiString = "goumaic";
					cancelImg = "1a";
				}
				if (isBian1) {
					if (GOpenScreen.button == 0) {
						goumaiString = "ctgm";
						cancelImg = "ctqx";
					}else if (GOpenScreen.button == 1) {
							goumaiString = "ctlq";
							cancelImg = "1a";
					}
					else {
						goumaiString = "ctgm";
						cancelImg = "1a";
					}
				}
				final Button sureButton = GUI.creatButton(supplyAtlas.findRegion(goumaiString));
				final Button duigouButton = GUI.creatButton(supplyAtlas.findRegion(duigouString));
				if (GOpenScreen.button == 0) {
					sureButton.setPosition(20, 277);
					if (isBian1) {
						sureButton.setPosition(20, 317);
					}
				} else if (GOpenScreen.button == 1) {
					sureButton.setPosition(92, 277);
					if (isBian1) {
						sureButton.setPosition(220, 310);
					}
				} else {
					sureButton.setPosition(92, 277);
					if (isBian1) {
						sureButton.setPosition(220, 310);
					}
				}
				// Both corner flags position the same duigouButton; if both are set, the left-top
				// position wins because it is applied last.
				if (GOpenScreen.addgetRightTop) {
					if (isBian1) {
						duigouButton.setPosition(350, 0);
					}else
					{
					duigouButton.setPosition(310, 30);
					}
				}
				if (GOpenScreen.addgetLeftTop) {
					if (isBian1) {
						duigouButton.setPosition(5, 0);
					}else
					{
					duigouButton.setPosition(20, 30);
					}
				}
				

				sureButton.addListener(new ClickListener() {
					
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						sureButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						sureButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}

				
					// Index 19 is paid in crystals here. With too few crystals, the dialog is
					// already gone, a toast appears and the method returns before super.clicked.
					// Otherwise ENERGY_PRICE is deducted and GMessage.sendSuccess runs directly.
					// Any other index goes to GMessage.send.
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("shield.ogg");
						gShapeSprite.clear();
						gShapeSprite.remove();
						group.clear();
						group.remove();
						pricegroup.remove();
						pricegroup.clear();
						if(cancelButton!=null){
							cancelButton.remove();
							cancelButton.clear();
						}
						GMessage.isQtzf =false;
						if(payIndex==19){
							if(GPlayData.lackCrystal(ENERGY_PRICE)){
								GUITools.addToast("宝石不足！");
								return;
							}
							
							GPlayData.reduceCrystal(ENERGY_PRICE);
							
							GMessage.sendSuccess();
						}else{
							System.out.println("fasong====");
							GMessage.send(payIndex);
						}
						super.clicked(event, x, y);
					}
				});
				// The corner button behaves exactly like the confirm button, including the crystal
				// path for index 19.
				duigouButton.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						duigouButton.setColor(Color.GRAY);

						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						duigouButton.setColor(Color.WHITE);

						super.touchUp(event, x, y, pointer, button);
					}

					@Override
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("shield.ogg");
						gShapeSprite.clear();
						gShapeSprite.remove();
						group.clear();
						group.remove();
						pricegroup.remove();
						pricegroup.clear();
						if(cancelButton!=null){
							cancelButton.remove();
							cancelButton.clear();
						}
						GMessage.isQtzf =false;
						if(payIndex==19){
							if(GPlayData.lackCrystal(ENERGY_PRICE)){
								GUITools.addToast("宝石不足！");
								return;
							}
							
							GPlayData.reduceCrystal(ENERGY_PRICE);
							
							GMessage.sendSuccess();
						}else{
							GMessage.send(payIndex);
						}
						super.clicked(event, x, y);
					}
				});
				group.addActor(sureButton);
		if (GOpenScreen.addgetRightTop || GOpenScreen.addgetLeftTop) {
			group.addActor(duigouButton);
		}
		// Attaches the "ui_get" particle effect to the confirm button, with group as its
		// container.
		GUITools.addActorPaticle(sureButton, "ui_get", group, 0.8f, 1);
		// Recreated on every call, together with cancelButton below, so the countdown closure
		// always works on the current dialog's pair.
		timeNumber = new GNumSprite(GMenu.publicAtlas.findRegion("002"), 6, -3);
		cancelButton = GUI.creatButton(supplyAtlas.findRegion(cancelImg));
		cancelButton.setPosition(239, 277);
		if (isBian1) {
			cancelButton.setPosition(241, 317);
		}

		// XLeftTop is applied after XRightTop, so it wins when both flags are set.
		if (GOpenScreen.XRightTop) {
			if (isBian1) {
				cancelButton.setPosition(353, 0);

			}else
			{
			cancelButton.setPosition(307, 28);
			}
		}
		if (GOpenScreen.XLeftTop) {
			if (isBian1) {
				cancelButton.setPosition(2, 0);

			}else
			{
			cancelButton.setPosition(30, 28);
			}
		}
		// Delay mode hides cancel and runs a countdown of 2 on timeNumber. timeNumber stays
		// invisible, but its action still runs because libGDX groups call act on hidden children
		// too.
		if (GOpenScreen.delay) {
			cancelButton.setVisible(false);
			timeNumber.addAction(getCountAction(2, group));

		}
		group.addActor(timeNumber);
		timeNumber.setVisible(false);
		
		
		
		cancelButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				cancelButton.setColor(Color.GRAY);
				// Detaches the tap-anywhere listener during the press, so the touch bubbling up
				// from cancel does not reach group's listener and send the purchase.
				group.removeListener(listener);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancelButton.setColor(Color.WHITE);
				// Released off the button there is no click: the dialog stays, with its
				// tap-anywhere listener back.
				if (isOver(cancelButton, x, y)) {
					// A release over the button tears the dialog down here. super.touchUp then
					// calls clicked, which repeats the teardown; removing an actor that is already
					// detached has no further effect.
					gShapeSprite.remove();
					gShapeSprite.clear();
					group.remove();
					group.clear();
					pricegroup.remove();
					pricegroup.clear();
					group.removeListener(listener);
				} else if (GOpenScreen.hitAnyWhere) {
					group.addListener(listener);
				}
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				System.out.println("quxiao==========");
				GSound.playSound("button.ogg");
				gShapeSprite.remove();
				gShapeSprite.clear();
				group.remove();
				group.clear();
				pricegroup.remove();
				pricegroup.clear();
				group.removeListener(listener);
				
				// With isCaseA 0, cancelling fails the purchase at once. Otherwise the big-gift
				// offer opens instead, but only if it has never been shown and GMessage.payIndex
				// (not the captured payIndex) equals PP_TEMPgift; in every other case it fails
				// too.
				if(GMessage.isCaseA == 0)
				{
					groupClear();
					GMessage.isTan = true;
					GMessage.sendFail();
				}else {
					if( GPlayData.isPayBigGift()==false && GMessage.payIndex == GMessage.PP_TEMPgift)
					{
						groupClear();
						initBigGift(GMessage.payIndex);
					}else {
						groupClear();
						GMessage.isTan = true;
						GMessage.sendFail();
					}
				}
				
				
				super.clicked(event, x, y);
			}
		});

		// Starts the pop-in from scale 0 before the dialog is added to the top layer together with
		// pricegroup.
		group.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
		group.addActor(cancelButton);
		GStage.addToLayer(GLayer.top, group);
		GStage.addToLayer(GLayer.top, pricegroup);
	}
	}
	/**
	 * Detaches and empties the supply dialog's groups and its cancel button; it can be called at
	 * any time, including when nothing is shown.
	 */
	public static void groupClear()
	{
		if(group != null)
		{
		System.out.println("+++++++++++++++++++group.clear();");
		group.remove();
		group.clear();
		}
		
		if(pricegroup != null)
		{
			pricegroup.remove();
			pricegroup.clear();
			
		}
		if(cancelButton != null)
		{
			cancelButton.remove();
			cancelButton.clear();
		}

	}
	/**
	 * Shows the gift offer in a fresh groupBigGift. Its confirm pays like the supply confirm:
	 * crystals for index 19, GMessage.send otherwise. Its cancel reports failure through sendFail.
	 * The gift is marked as shown and the record saved as soon as it is displayed, so initSupply's
	 * cancel will not open it again.
	 */
	static void initBigGift(final int payIndex)
	{
		groupBigGift= new Group();
		
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		Image backgroundImage=new Image(supplyAtlas.findRegion("06a"));
		GUITools.setGroupPropety(groupBigGift, backgroundImage);
		
		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.6f);
		gShapeSprite.setPosition(groupBigGift.getWidth() / 2 - 240,
				groupBigGift.getHeight() / 2 - GMain.screenHeight / 2);
		groupBigGift.addActor(gShapeSprite);		
		groupBigGift.setScale(0);
		groupBigGift.addActor(backgroundImage);
		
		Button sureButton = GUI.creatButton(supplyAtlas.findRegion("1b"));
		sureButton.setPosition(186, 285);
		sureButton.addListener(new ClickListener (){
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			
				public void clicked(InputEvent event, float x, float y) {
					gShapeSprite.clear();
					gShapeSprite.remove();
					groupBigGift.clear();
					groupBigGift.remove();
					GMessage.isQtzf =false;
					if(payIndex==19){
						if(GPlayData.lackCrystal(ENERGY_PRICE)){
							GUITools.addToast("宝石不足！");
							return;
						}
						
						GPlayData.reduceCrystal(ENERGY_PRICE);
						
						GMessage.sendSuccess();
					}else{
						System.out.println("fasong====");
						GMessage.send(payIndex);
					}
					super.clicked(event, x, y);
				}
			});
			groupBigGift.addActor(sureButton);
		
			Button cancelButton = GUI.creatButton(supplyAtlas.findRegion("001a"));
			cancelButton.setPosition(22, 287);
			cancelButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				cancelButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancelButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
				
				public void clicked(InputEvent event, float x, float y) {
					groupBigGift.remove();
					groupBigGift.clear();		
					GMessage.isTan = true;
					GMessage.sendFail();
					super.clicked(event, x, y);
				}
			});
			groupBigGift.addActor(cancelButton);
		
		groupBigGift.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
		GStage.addToLayer(GLayer.top, groupBigGift);

		GPlayData.setPayBigGift(true);
		GRecord.writeRecord(0, null);
	}


	/**
	 * A pointer image turned 180° that bobs forever: up 10 over 0.5 s, then back 10 over 0.1 s, so
	 * it returns to (x, y) on every cycle.
	 */
	public static Group handGroup(float x, float y) {
		Group hand = new Group();
		Image shou = new Image(supplyAtlas.findRegion("shou"));
		shou.setPosition(x, y);
		Action moveByAction1 = Actions.moveBy(0, 10, 0.5f);
		Action moveByAction2 = Actions.moveBy(0, -10, 0.1f);
		shou.setRotation(180);
		shou.addAction(Actions.repeat(-1, Actions.sequence(moveByAction1,
				moveByAction2)));
		hand.addActor(shou);
		return hand;

	}

	/**
	 * Counts by act calls and ignores delta: repeat starts at time*100 and drops by 2 per call.
	 * For time 2 it goes 200, 198, and so on. num is repeat/100, so it shows 1 until the 51st call
	 * reaches 98, where num becomes 0, cancelButton is revealed and the action finishes.
	 */
	public static GSimpleAction getCountAction(int time,final Group group) {
			
			return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
				int repeat = time * 100;

				@Override
				public boolean act(float delta, Actor actor) {
					boolean finished = true;
					repeat -= 2;
					int num = repeat / 100;
					timeNumber.setNum(num);
					if (num == 0) {
						cancelButton.setVisible(true);
						System.out.println("显示X");
					} else {
						finished = false;
					}
					return finished;
				}
			});			
	}

	/**
	 * Title, body and crystal price for the three planes, all indexed 0..2 by the PP_PLANE
	 * constants; for example, index 2 costs 150000 crystals.
	 */
	private static String[] supplyPlaneNames = new String[] {"026" , "032" , "038"};
	private static String[] supppyPlaneContents = new String[] {"027", "031" , "039"};

	private static int[] suppplyPlanePrice=new int[]{50000, 100000, 150000};
	/**
	 * Shows the crystal purchase dialog for plane index 0..2. isBigbg is fixed at true, so the
	 * large "001" background, the body centred at y 68, and the 92,287 and 308,20 button positions
	 * always apply.
	 */
	public static void initPurchasePlane(final int payIndex) {
		
		GMessage.setPayIndex(payIndex);	
		
		final boolean isBigbg = true;	
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		final Group group = new Group();
		Image backgroundImage = new Image(supplyAtlas.findRegion(isBigbg ? "001" : "002"));
		GUITools.setGroupPropety(group, backgroundImage);

		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.8f);
		gShapeSprite.setPosition(group.getWidth() / 2 - 240,
				group.getHeight() / 2 - GMain.screenHeight / 2);
		group.addActor(gShapeSprite);		
		group.setScale(0);
		group.addActor(backgroundImage);

		Image tiltleImage = new Image(supplyAtlas.findRegion(supplyPlaneNames[payIndex]));
		tiltleImage.setPosition(group.getWidth() / 2 - tiltleImage.getWidth() / 2, 22);
		group.addActor(tiltleImage);
		
		Image partImage = new Image(supplyAtlas.findRegion(supppyPlaneContents[payIndex]));
		if(payIndex==15){
			partImage.setPosition(30, 68);
			GParticleSystem particleSystem = GScene.getParticleSystem("ui_tuhaojinbg");
			particleSystem.create(group, group.getWidth()/2, group.getHeight()/2);
			
		}else
			if (isBigbg){
				partImage.setPosition(group.getWidth() / 2 - partImage.getWidth() / 2, 68);
			}
			else { 
				partImage.setPosition(5, 53);
			}
		System.out.println("1111111111111111111111111111111111111");
		group.addActor(partImage);
		
		Button sureButton = GUI.creatButton(supplyAtlas.findRegion("003"));
		if (isBigbg){
			sureButton.setPosition(92, 287);
		} else {
			sureButton.setPosition(76, 207);
		}
		sureButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				sureButton.setColor(Color.GRAY);				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
				// The dialog is removed before the balance check, so a short balance just closes
				// it with a toast. With enough crystals, the price is deducted, sendSuccess
				// unlocks the plane and achievement 43 is completed.
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("shield.ogg");
					group.remove();
					if (GPlayData.lackCrystal(suppplyPlanePrice[payIndex])) {
						GUITools.addToast("宝石不足！");
					} else {
						GPlayData.reduceCrystal(suppplyPlanePrice[payIndex]);
						sendSuccess(payIndex);
						GAchieveData.complete(43);
						super.clicked(event, x, y);
					}
				}
			});
			group.addActor(sureButton);
			GUITools.addButtonPaticle(sureButton, "ui_get", group);
		
		Button cancelButton = GUI.creatButton(supplyAtlas.findRegion("004"));
		if (isBigbg){
			cancelButton.setPosition(308, 20);
		} else {
			cancelButton.setPosition(279, 20);
		}
		cancelButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				cancelButton.setColor(Color.GRAY);				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancelButton.setColor(Color.WHITE);				
				super.touchUp(event, x, y, pointer, button);
			}
				
				public void clicked(InputEvent event, float x, float y) {
				
					GSound.playSound("button.ogg");
					group.remove();
					GUITools.addToast("购买失败！");
					super.clicked(event, x, y);

				}
			});
			
			group.addActor(cancelButton);
		
		group.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
		
		GStage.addToLayer(GLayer.top, group);
	}

	/**
	 * Unlocks the plane slot for the index, saves the record and shows the plane's name in a
	 * toast. An index outside the three constants unlocks nothing but still saves and shows an
	 * empty toast.
	 */
	private static void sendSuccess(int payIndex)
	{
		String infoString = "";
		switch (payIndex) {
		case PP_PLANE_LTZN:
			GPlayData.setIsLocked(4, false);
			infoString = "成功获得雷霆之怒！";
			break;
		case PP_PLANE_SLSG:
			GPlayData.setIsLocked(5, false);
			infoString = "成功获得胜利曙光！";
			break;
		case PP_PLANE_XWLM:
			GPlayData.setIsLocked(6, false);
			infoString = "成功获得希望黎明！";
			break;
		}
		GRecord.writeRecord(0, null);
		GUITools.addToast(infoString);
	}
	
}
