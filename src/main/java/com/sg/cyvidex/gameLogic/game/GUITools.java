/*
 * Static helpers for a libGDX scene2d interface: timed actions (particle spawns, typewriter text,
 * one-shot sounds), labels drawn with shared bitmap fonts, particle effects centred on actors, and
 * self-removing overlays such as the pay screen, toasts, the exit dialog, the hint popup, the
 * supply dialog, gift and shop icons, and the achievement banner. Most overlays keep their group
 * in a static field, replace any earlier copy, add themselves to a GStage layer, and on a button
 * press remove themselves and report the result through GMessage. Some shared state must be set up
 * first: the three fonts before any getText variant, initpulicImage before drawTishi, initAchGroup
 * before drawAch, and GMenu.publicAtlas must already be loaded.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GFileManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.scene.ConfirmSupply;
import com.sg.cyvidex.gameLogic.scene.GGameResultsScreen;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GShopGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GUITools {
   
   public static boolean isHavePay=false;
   /**
    * Holds the result of the most recent jdrequeat call; drawPayCG refreshes it on every call.
    */
   public static  boolean isJDrequset=false;

	/**
	 * Same as the full overload, with the particle's scale fixed at 1 on both axes.
	 */
	public static GSimpleAction getAction(GParticleSystem ps, float x, float y, Group group,float time) {

		return getAction(ps, x, y, 1, 1, group,time);
	}
   /**
    * Instant action: on its first act it makes the sprite visible and returns true, so it finishes
    * in that same frame.
    */
   public static GSimpleAction getAction(final GParticleSprite  ga) {
		
		return GSimpleAction.simpleAction(new ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				ga.setVisible(true);
		
				return true;
			}
		});
	}
	/**
	 * Instant action that attaches effect `name` when it runs. Inside act, the parameter `actor`
	 * shadows the method's `actor` argument, so the effect is centred on the actor that runs the
	 * action.
	 */
	public static GSimpleAction getAction(final String name,final Actor actor, final Group group,final boolean isLoop) {
		
		return GSimpleAction.simpleAction(new ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				addActorPaticle	(actor, name, group, 1, 1, isLoop);
				return true;
			}
		});
	}
	/**
	 * Spawns the effect on the first frame (repeat still 0), then keeps the action alive until the
	 * accumulated delta reaches `time`. A null group puts the effect on the ui layer. With time =
	 * 0 it finishes on the spawn frame. A frame with delta 0 leaves repeat at 0, so the next frame
	 * spawns again.
	 */
	public static GSimpleAction getAction(final GParticleSystem ps,
			final float x, final float y, final float sx, final float sy,
			final Group group,final float time) {

		return GSimpleAction.simpleAction(new ActInterface() {
			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				GParticleSprite ga;
				if (repeat == 0) {

					if(group==null){
						ga = ps.create(GStage.getLayer(GLayer.ui), x, y);
					}else{
						ga=ps.create(group, x, y);
					}
					// Both branches end with the sprite scaled to (sx, sy).
					if (sx == 1 && sy == 1) {
						ga.setScale(1f, 1f);
					} else {
						ga.setScale(sx, sy);
					}

				}

				if (repeat >= time) {
			
					return true;
				}
				
				repeat += delta;
				return false;
			}
		});
	}
	
	/**
	 * Ids for drawTishi's click handler. Only TS_OPENRANK, TS_FAILOPENRANK and TS_FAILREBORN lead
	 * to any work; TS_OPENMAGIC breaks with no effect and TS_FALIOPENRETURN falls to default.
	 */
	public static final byte TS_OPENRANK =0;
	public static final byte TS_OPENMAGIC =1;
	public static final byte TS_FAILOPENRANK =2;
	public static final byte TS_FAILREBORN =3;
	public static final byte TS_FALIOPENRETURN =4;

    /**
     * Shared fonts read when each label is built. They must be assigned before the matching
     * getText variant is called, or the LabelStyle gets a null font.
     */
    public static BitmapFont bitFont ;
	 public static BitmapFont bitFontps ;
	 public static BitmapFont bitFonttishi ;
	/**
	 * fScale scales the glyphs through Label.setFontScale, not the actor's own scale.
	 */
	public static Label getText(String name,Color color,float fScale){
		Label label=new Label(name, new Label.LabelStyle(bitFont,color));
		label.setFontScale(fScale);
		return label;	
	}
    public  static GNumSprite timeNumber;
	public static Label getTexttishi(final String name,Color color,float fScale){
		Label label=new Label(name, new Label.LabelStyle(bitFonttishi,color));
		label.setFontScale(fScale);
		return label;
	}
	public static Label getTextps(final String name,Color color,float fScale){
		Label label=new Label(name, new Label.LabelStyle(bitFontps,color));
		label.setFontScale(fScale);
		return label;
	}
	
	public Label getLabel(){
		return label;
	}
	
	/**
	 * Typewriter action: whenever the accumulated time exceeds `delay`, one more character is
	 * shown and word.ogg plays. The loop allows several reveals in one frame, so a long frame
	 * catches up. For example, with delay 0.1, a frame that starts at repeat 0.25 reveals two
	 * characters and leaves repeat at 0.05. An empty string finishes on the first frame because d
	 * (0) already equals its length.
	 */
	public static Action getWordAction(final String names,final float delay,final Label label){
		return GSimpleAction.simpleAction(new ActInterface() {
			int d;
			float repeat;
			@Override
			public boolean act(float delta, Actor actor) {
				for (int i = 0; i < names.length(); i++) {
					if (repeat>delay) {
						d++;	
						// Clamps d so the substring end never goes past the string.
						d=Math.min(d, names.length());
						label.setText(names.substring(0, d));  
						GSound.playSound("word.ogg");
						repeat -= delay;
				    }  
			    } 
				repeat+=delta;
				return d>=names.length();
			}
		});
	}
	
	/**
	 * One empty label is made for each line, placed at y + i*dis, and each line's typewriter
	 * action is queued on a single sequence. The lines therefore type out one after another rather
	 * than together.
	 */
	public static void getWordAction(String[]names,final Color color,final float delayTime,Group stage,int x,int y,int dis,float scale){
	SequenceAction sequence;
		sequence=Actions.sequence();
		for (int i = 0; i < names.length; i++) {
			final Label label=getText("", color, 1.2f);
			label.setPosition(x, y+i*dis);
			Action action=getWordAction(names[i], delayTime, label);
			sequence.addAction(action);

			stage.addActor(label);
		}
		stage.addAction(sequence);
	}
	
	/**
	 * Splits name into chunks of n characters, using ceiling division for the count: length 7 with
	 * n = 3 gives chunks [0,3), [3,6) and [6,7). Each chunk replaces the label text in turn, so
	 * the returned label shows only the last chunk.
	 */
	Label drawText(String name,final int n,Color color,float fontScale){
		Label label = new Label("", new Label.LabelStyle(bitFont, color));
	int i=(name.length()+n-1)/n;  
				   String[] str=new String[i];  
				   for(int j=0;j<str.length;j++)
				   {  
				       str[j]=name.substring(j*n,name.length()<(j+1)*n?name.length():(j+1)*n);
				       label.setText(str[j]);
				   }
		return label;
	}
	public static void addBigButtonPaticle(Button button,Group group){

		addBigButtonPaticle(button, group, 1, 1);
		
	}
	/**
	 * Uses the button's position in its own parent's coordinates, so `group` must share that
	 * coordinate space for the effect to sit on the button's centre. The effect loops.
	 */
	public static void addBigButtonPaticle(Button button,Group group,float  sx,float sy){
		
		GParticleSystem ps=GScene.getParticleSystem("ui_bigbutton");
		GParticleSprite ga=ps.create(group, button.getX()+button.getWidth()/2, button.getY()+button.getHeight()/2);
		ga.setLoop(true);
		ga.setScaleX(sx);
		ga.setScaleY(sy);
		group.addActor(ga);
	}
	public static void addButtonPaticle(Actor button,String name,Group group){

		addActorPaticle(button, name, group, 1, 1);
	}
	public static void addActorPaticle(Actor button,String name,Group group,float sx,float sy){
		addActorPaticle(button, name, group, sx, sy,true);
		
	}
	/**
	 * Same centring as addBigButtonPaticle, but the effect is named by the caller and isLoop
	 * decides whether it repeats.
	 */
	public static void addActorPaticle(Actor button,String name,Group group,float sx,float sy,boolean isLoop){
		GParticleSystem ps=GScene.getParticleSystem(name);
		GParticleSprite ga=ps.create(group, button.getX()+button.getWidth()/2, button.getY()+button.getHeight()/2);
		ga.setLoop(isLoop);
		ga.setScaleX(sx);
		ga.setScaleY(sy);
		group.addActor(ga);
	}
	/**
	 * Places the effect at an explicit point in group coordinates instead of on an actor's centre.
	 */
	public static void addActorPaticle(String name,Group group,float x,float y,float sx,float sy,boolean isLoop){
		GParticleSystem ps=GScene.getParticleSystem(name);
		GParticleSprite ga=ps.create(group,x, y);

		ga.setLoop(isLoop);
		ga.setScaleX(sx);
		ga.setScaleY(sy);
		group.addActor(ga);
	}
	/**
	 * Plays the sound once and completes immediately; drawAch uses it to start each banner entry
	 * inside a sequence.
	 */
	public static Action addMusicAction(final String name){
		return GSimpleAction.simpleAction(new ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				GSound.playSound(name);
				return true;
			}
		});
	}



	/**
	 * Builds the full-screen pay overlay. If isShield is set it returns at once. If isShowPayCg is
	 * false it reports success straight away with pay index 0 and builds no UI. The layout depends
	 * on GOpenScreen.button: 0 gives a buy button plus a cancel button, 1 a claim button plus
	 * close and a second buy button, and any other value a buy button plus close and a second buy
	 * button, subject to the position flags. Buy presses call GMessage.send(0); cancel and close
	 * call sendFail.
	 */
	public static void drawPayCG(int type,int screenId){
		if(GMessage.isShield)
			return;
		// jdrequeat both assigns and returns the flag, so this assignment only repeats what the
		// call already did.
		isJDrequset=jdrequeat();
		if(!GMessage.isShowPayCg){
			GMessage.setPayIndex((byte)0);
			GMessage.sendSuccess();
			return;
		}
		// When notAvailable is set, the pay index set by an earlier call is kept.
		if(!GMessage.notAvailable){
			GMessage.setPayIndex((byte)0);
		}
		// Keeps at most one pay overlay on screen by removing the previous one first.
		if(payGroup!=null){
			payGroup.remove();
			payGroup=null;
		}
		supplyAtlas=GAssetsManager.getTextureAtlas("ui/supply.pack");
		payAtlas=GAssetsManager.getTextureAtlas("ui/pay.pack");
		payGroup=new Group();
		GShapeSprite gShapeSprite=new GShapeSprite();
		gShapeSprite.setColor(0, 0, 0, 0.9f);
		gShapeSprite.setPosition(0, 0);
		// The dimmer starts at negative coordinates and is larger than the screen, so it still
		// covers the screen after the group's (5,17) offset and while the group scales in.
		gShapeSprite.createRectangle(true, -300, -200, 1000, 1100);
		payGroup.addActor(gShapeSprite);
		payGroup.setPosition(5, 17);
		// The origin sits at the horizontal centre of the 480-wide layout, so the scale-in grows
		// from mid-screen.
		payGroup.setOrigin(240, GMain.screenHeight/2);
		Image bImage;
		if(GOpenScreen.button==0&&GOpenScreen.price==0){
			bImage=new Image(payAtlas.findRegion("001"));
		}else{
			bImage=new Image(payAtlas.findRegion("0011"));
		}
		payGroup.addActor(bImage);
		String goumai;
		if(GOpenScreen.button==1){
			goumai="领取";
		}else{
			goumai="购买";
		}
		if(GOpenScreen.price==0){
			Image price=new Image(payAtlas.findRegion("p4yuan"));
			price.setPosition(25, 600);
			if(GOpenScreen.button==2){
				payGroup.addActor(price);
			}
		}else{
			Label priceTip=getTexttishi("点击"+goumai+"立即支付4元，客服电话：4000000000", Color.WHITE, 0.6f);
			priceTip.addAction(Actions.alpha(0.8f));
			priceTip.setPosition(110, 750);
			if(GOpenScreen.priceColor==1){
				priceTip.setColor(Color.YELLOW);
			}
			payGroup.addActor(priceTip);
		}
		Button gouButton=null;
		// `close` is created in every layout but is only added to the group when
		// GOpenScreen.button is not 0.
		close=GUI.creatButton(payAtlas.findRegion("01a"));
		final Button goButton;
		if(GOpenScreen.button==0){
			goButton=GUI.creatButton(supplyAtlas.findRegion("ctgm"));
			goButton.setPosition(55, 690);
			payGroup.addActor(goButton);
		}else if(GOpenScreen.button==1){
			goButton=GUI.creatButton(supplyAtlas.findRegion("ctlq"));
			gouButton=GUI.creatButton(supplyAtlas.findRegion("2a"));
			gouButton.setPosition(415, 26);
			goButton.setPosition(280, 690);
			close.setPosition(75, 26);
			payGroup.addActor(close);
			payGroup.addActor(gouButton);
			payGroup.addActor(goButton);
		}else{
			goButton=GUI.creatButton(supplyAtlas.findRegion("ctgm"));
			gouButton=GUI.creatButton(supplyAtlas.findRegion("2a"));
			gouButton.setPosition(415, 26);
			goButton.setPosition(280, 690);
			close.setPosition(75, 26);
			payGroup.addActor(gouButton);
			// With XRightTop the second buy button is dropped and close moves into its right-hand
			// slot at x 415.
			if(GOpenScreen.XRightTop){
				gouButton.remove();
				gouButton.clear();
				close.setPosition(415, 26);
			}
			payGroup.addActor(close);
			payGroup.addActor(goButton);
		}
		// Swaps sides: close goes to the right and the second buy button to the left edge.
		if(GOpenScreen.addgetLeftTop){
			close.setPosition(415, 29);
			gouButton.setPosition(10, 26);
		}
		if(GOpenScreen.hand){
			Group hand=ConfirmSupply.handGroup(375f, 820f);
			payGroup.addActor(hand);
		}
		Button qitaButton=GUI.creatButton(payAtlas.findRegion("qitapay"));
		if(GMessage.isCaseA==0){
			qitaButton.setPosition(goButton.getX(), 760);
		}else{
			qitaButton.setPosition(bImage.getWidth()/2, 690);
		}
		final Button exitButton=GUI.creatButton(payAtlas.findRegion("quxiao"));
		exitButton.setPosition(bImage.getWidth()/2, 690);
		// The scanning effect loops. Adding `scan` after all the buttons makes it the last child,
		// so it draws above them.
		GParticleSystem ps=GScene.getParticleSystem("ui_payscan");
		GParticleSprite scan=ps.create(payGroup, 240, GMain.screenHeight/2-90);
		scan.setLoop(true);
		// Any click inside the group counts as a buy and calls send(0). Button clicks bubble up to
		// this listener after the button's own handler, which has already nulled payGroup, so the
		// null check keeps the same click from being sent twice.
		if(GOpenScreen.hitAnyWhere){
			payGroup.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					System.out.println("dianjizu");
					if(payGroup!=null){
						payGroup.remove();
						payGroup=null;
						payAtlas=null;
						GSound.playSound("button.ogg");
						GMessage.send(0);
						super.clicked(event, x, y);
					}
				}
			});
		}
		// Greys the button while it is held and restores white on release, as press feedback.
		goButton.addListener(new ClickListener(){
		      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
			    	 goButton.setColor(Color.GRAY);
			    	 return super.touchDown(event, x, y, pointer, button);
			      }
    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
    				goButton.setColor(Color.WHITE);
    				super.touchUp(event, x, y, pointer, button);
    			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GMessage.isQtzf=false;
				System.out.println("点击高级功能购买");
				GMessage.send(0);
				payGroup.remove();
				payGroup=null;
				payAtlas=null;
				GSound.playSound("button.ogg");
				if(!GMessage.isXiaoMiWX){
					GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				}
				super.clicked(event, x, y);
			}
		});
		if(gouButton!=null){
			// Same buy handling as goButton; its press tint is applied to goButton.
			gouButton.addListener(new ClickListener(){
			      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
				    	 goButton.setColor(Color.GRAY);
				    	 return super.touchDown(event, x, y, pointer, button);
				      }
	    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
	    				goButton.setColor(Color.WHITE);
	    				super.touchUp(event, x, y, pointer, button);
	    			}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GMessage.isQtzf=false;
					System.out.println("点击高级功能购买");
					GMessage.send(0);
					payGroup.remove();
					payGroup=null;
					payAtlas=null;
					GSound.playSound("button.ogg");
					if(!GMessage.isXiaoMiWX){
						GAssetsManager.unloadTextureAtlas("ui/pay.pack");
					}
					super.clicked(event, x, y);
				}
			});
		}
		// Sets isQtzf to true before send(0) and always unloads the pay atlas.
		qitaButton.addListener(new ClickListener(){
		      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
			    	 goButton.setColor(Color.GRAY);
			    	 return super.touchDown(event, x, y, pointer, button);
			      }
    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
    				goButton.setColor(Color.WHITE);
    				super.touchUp(event, x, y, pointer, button);
    			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GMessage.isQtzf=true;
				GMessage.send(0);
				payGroup.remove();
				payGroup=null;
				payAtlas=null;
				GSound.playSound("button.ogg");
				GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				super.clicked(event, x, y);
			}
		});
		exitButton.addListener(new ClickListener(){
		      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
			    	 exitButton.setColor(Color.GRAY);
			    	 return super.touchDown(event, x, y, pointer, button);
			      }
    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
    				exitButton.setColor(Color.WHITE);
    				super.touchUp(event, x, y, pointer, button);
    			}
			// Cancel reports failure instead of a buy, then unloads the pay atlas.
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				payGroup.remove();
				payAtlas=null;
				payGroup=null;
				GMessage.sendFail();
				GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				super.clicked(event, x, y);
			}
		});
		// Hides close and lets getCountAction show it again after a fixed number of frames.
		if(GOpenScreen.delay){
			System.out.println("两秒显示X");
			close.setVisible(false);
			close.addAction(getCountAction(2, payGroup));
		}
		close.addListener(new ClickListener(){
		      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
			    	 close.setColor(Color.GRAY);
			    	 return super.touchDown(event, x, y, pointer, button);
			      }
    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
    				close.setColor(Color.WHITE);
    				super.touchUp(event, x, y, pointer, button);
    			}
			// Same teardown as cancel, but also sets GMessage.isTan before sendFail.
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				System.out.println("dianjiX");
				payGroup.remove();
				payAtlas=null;
				payGroup=null;
				GMessage.isTan=true;
				GMessage.sendFail();
				GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				super.clicked(event, x, y);
			}
		});
		// The cancel button only appears in the layout with GOpenScreen.button == 0.
		if(GOpenScreen.button==0){
			payGroup.addActor(exitButton);
		}
		payGroup.addActor(scan);
		addBigButtonPaticle(goButton, payGroup, 1, 0.9f);
		// The group starts at scale 0 and alpha 0; the scale and fade actions are added
		// separately, so they run together over 0.3 s.
		payGroup.setScale(0);
		payGroup.setColor(1, 1, 1, 0);
		payGroup.addAction(Actions.scaleTo(1, 1, 0.3f));
		payGroup.addAction(Actions.fadeIn(0.3f));
		System.out.println("isJDrequset::"+isJDrequset);
		// Adds an invisible, larger touch area around close; see addclse.
		if(GOpenScreen.extendedX){
			System.out.println("基地X扩大");
			addclse(close, close.getX(), close.getY());
			payGroup.addActor(add);
		}
		GStage.addToLayer(GLayer.ui, payGroup);
	}

	 /**
	  * The atlases and group are static so the click listeners can clear them after the method has
	  * returned. A null payGroup means no pay overlay is open.
	  */
	 private static TextureAtlas supplyAtlas;
	 private static TextureAtlas payAtlas;
	  private static byte payIndex;
	  private static Group payGroup;
	  private static int index;
	  /**
	   * Shared so that getCountAction and addclse can reach the close button of the current pay
	   * overlay.
	   */
	  static Button close;
	  
		/**
		 * True only when getSimId() is 0, isSDKPay is 1 and CASE is 1, 3 or 5; the result is also
		 * stored in isJDrequset.
		 */
		public static  boolean jdrequeat(){
			System.out.println("ka::::::"+GMain.dialog.getSimId());
			isJDrequset=(GMain.dialog.getSimId()==0&&GMessage.isSDKPay==1&&(GMessage.CASE==1||GMessage.CASE==3||GMessage.CASE==5));
				
				
			return isJDrequset;
		}
		
	  /**
	   * The enlarged touch area around close, rebuilt on each addclse call.
	   */
	  public static Group add;
	  /**
	   * Replaces any earlier area. With close at (415,26) and size 60x60, the group sits at
	   * (365,-24) with size 240x240, which covers the button. The size always comes from `close`,
	   * not from `check`. touchDown returns true to claim the touch, so touchUp is delivered. This
	   * handler removes and clears payGroup but leaves the static field set; the next drawPayCG
	   * call removes it again.
	   */
	  public static void addclse( final Button check, float x, float y){
		  if (add != null) {
			  add.remove();
				add.clear();
			}
			    add = new Group();
			    add.setPosition(x-check.getWidth()/2-20, y-check.getHeight()/2-20);
				add.setSize(close.getWidth()*4, close.getHeight()*4);
			 System.out.println("close.getX"+close.getX()+"close.getY"+close.getY());
			 System.out.println("add.getX"+add.getX()+"add.getY"+add.getY());
			 System.out.println("add.getW"+add.getWidth()+"add.getH"+add.getHeight());
			    add.addListener(new InputListener(){   
			    	public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
		    	   GSound.playSound("button.ogg");
		    	   payGroup.remove();
				   payGroup.clear();
				   GMessage.isTan=true;
				   GMessage.sendFail();
	    		   return true;
		         }         
                public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
                		super.touchUp(event, x, y, pointer, button);
                		System.out.println("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
                	}   
		    	}); 
	  }
	/**
	 * Counts frames, not seconds. With time = 2, repeat starts at 200 and drops below 100 after 51
	 * frames (about 0.85 s at 60 fps), whatever the delta. With time = 0 it finishes on the first
	 * frame, because Java integer division truncates -2/100 to 0.
	 */
	public static GSimpleAction getCountAction(final int time,Group group){
		return GSimpleAction.simpleAction(new ActInterface() {
			// 每帧减2，降到100以下时显示关闭按钮
			int repeat=time*100;
			@Override
			public boolean act(float delta, Actor actor) {
				repeat-=2;
				if(repeat/100==0){
					close.setVisible(true);
					System.out.println("显示X");
					return true;
				}
				return false;
			}
		});
	}
	  /**
	   * Built once by initpulicImage and reused by every drawTishi call.
	   */
	  static Image girlImage , weibaImage , bgKuang;
	/**
	 * Only one toast shows at a time; each new toast removes the previous one.
	 */
	private static Group toastGroup;
	public static void addToast(String string){
		addToast(string, 2);
	}
	public static void addToast(String string,float time){
		// Default height is six sevenths of the screen height.
		addToast(string, time, GMain.screenHeight*6/7);
	}
	/**
	 * The previous toast is removed even when the new string is empty and nothing else is shown.
	 * Strings longer than 10 characters stretch the background: 15 characters give scaleX 1.5, and
	 * the x offset of half the scaled width keeps it centred on x 240. The sequence fades in over
	 * 0.2 s, holds for `time`, fades out, then removes the group.
	 */
	public static void addToast(String string,float time,float y){

		if (toastGroup != null) {
			toastGroup.remove();
		}
		if (string==null||string.equals("")) {
			return;
		}
		float scaleX=1;
		if (string.length()>10) {
			scaleX=string.length()/10f;
			}
		 toastGroup = new Group();
		 toastGroup.setPosition(240, y);
		 
        Image bgImage=new Image(GMenu.publicAtlas.findRegion("7"));
        bgImage.setScaleX(scaleX);
     bgImage.setX(-bgImage.getWidth()*scaleX/2f);
		toastGroup.addActor(bgImage);
		toastGroup.setColor(1, 1, 1, 0);
		Label label=getText(string, Color.WHITE, 1);
	    label.setPosition(-label.getWidth()/2, 5);
		toastGroup.addActor(label);
		Action groupAction=Actions.sequence(Actions.fadeIn(0.2f),Actions.delay(time),Actions.fadeOut(0.2f) ,Actions.removeActor());
		toastGroup.addAction(groupAction);
		GStage.addToLayer(GLayer.ui, toastGroup);
	}
	   /**
	    * At most one exit dialog: each call removes the previous group.
	    */
	   static Group dialogGroup;
	   static Label label;
	   private static String[] bImages={"002","005","008"};
	   private static String[] nameImages={"001","006","007"};
	   private static String[] supppyPrice={"02","04","07","03"};
		/**
		 * Confirmation dialog of 262x122, centred on the 480-wide layout; id chooses the message
		 * image and what confirm does. id 1 leaves a game in progress, id 0 exits the app and sets
		 * exitState to 1, and any other id reloads the records and returns from plane selection to
		 * the menu. The left button only removes the dialog.
		 */
		public static void exitDialog(final int id){
			
			if (dialogGroup != null) {
				dialogGroup.remove();
			}
			dialogGroup = new Group();
			dialogGroup.setWidth(262);
			dialogGroup.setHeight(122);
			dialogGroup.setOrigin(dialogGroup.getWidth()/2, dialogGroup.getHeight()/2);
			dialogGroup.setPosition(240-dialogGroup.getWidth()/2, GMain.screenHeight/2-dialogGroup.getHeight()/2);
			GShapeSprite gShapeSprite=new GShapeSprite();
			gShapeSprite.setColor(0, 0, 0, 0.8f);
			// The dimmer is offset by the group's negative position, so it covers the full 480x848
			// area from the screen origin.
			gShapeSprite.createRectangle(true, -dialogGroup.getX(), -dialogGroup.getY(), 480, 848);
			dialogGroup.addActor(gShapeSprite);
			Image bImage=new Image(GMenu.publicAtlas.findRegion("6"));
			dialogGroup.addActor(bImage);
			Image image=new Image(GMenu.publicAtlas.findRegion(id==0?"4":"5"));
			image.setPosition((dialogGroup.getWidth()-image.getWidth())/2, 10);
			dialogGroup.addActor(image);
			final Button check=GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
			check.setPosition(dialogGroup.getWidth()-(check.getWidth()+10), dialogGroup.getHeight()-(check.getHeight()+10));
			check.addListener(new ClickListener(){
			      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
				    	 check.setColor(Color.GRAY);
				    	 return super.touchDown(event, x, y, pointer, button);
				      }
	    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
	    				check.setColor(Color.WHITE);
	    				super.touchUp(event, x, y, pointer, button);
	    			}
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
				
					if (id==1) {
			    		// In PK mode the record is written before leaving. Endless play goes to
			    		// the evaluation screen; otherwise the results screen opens on the last
			    		// list entry.
			    		if (GMap.getGameMode() == GMap.MODE_PK) {
							GRecord.writeRecord(0, null);
							if (GMap.isEndLess()) {
								GPlayUI.screen.setScreen(GMain.evaluationScreen(true));
							}else {
								GPlayUI.screen.setScreen(new GGameResultsScreen(GFileManager.getListSize()-1,false));
								
							}
						}else {
							// Outside PK mode, both records are read back before returning to the
							// menu.
							GRecord.readRecord(0,null);
							GRecordOne.readRecord(1,null);
							GPlayUI.screen.setScreen(GMain.menuScreen());
						}

					}else{
						if (id==0) {
							GMain.dialog.exit();
							System.out.println("LOOOOOOOOOOOOOOOOOOOOOOO");
							GMain.exitState=1;
						}else{
							GRecord.readRecord(0,null);
							GRecordOne.readRecord(1,null);
							GSelectPlane.me.setScreen(GMain.menuScreen());
						}
					}
					super.clicked(event, x, y);
				}
			});
			dialogGroup.addActor(check);
			
			Button close=GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
			close.setPosition(10, dialogGroup.getHeight()-(check.getHeight()+10));
			dialogGroup.addActor(close);
			close.addListener(new ClickListener(){
			      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
				    	 close.setColor(Color.GRAY);
				    	 return super.touchDown(event, x, y, pointer, button);
				      }
	    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
	    				close.setColor(Color.WHITE);
	    				super.touchUp(event, x, y, pointer, button);
	    			}
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
		  dialogGroup.remove();
					super.clicked(event, x, y);
				}
			});
			
			dialogGroup.setScale(0);
			// The dialog pops in from scale 0 with elasticIn over 0.2 s.
			dialogGroup.addAction(Actions.scaleTo(1, 1, 0.2f,Interpolation.elasticIn));
			GStage.addToLayer(GLayer.ui, dialogGroup);
		}
	  
	  /**
	   * Indexed by initSupply's type, so types above 14 throw. Index 0 and the empty entries have
	   * no region name.
	   */
	  private static String[] supplyNames={"","","006","005","007","009","","","","","","","012","011","030"};
	  private static String[] supppyContents={"","","017","018","016","019","","","","","","","014","013","028"};
	  /**
	   * Must run after GMenu.publicAtlas is loaded and before drawTishi uses these images.
	   */
	  public static void initpulicImage(){
		  girlImage = new Image(GMenu.publicAtlas.findRegion("003-2"));
			bgKuang = new Image(GMenu.publicAtlas.findRegion("014"));
		weibaImage = new Image(GMenu.publicAtlas .findRegion("001"));
	  }
    /**
     * Hint popup on the top layer: it slides from x 480 to x 15 over 0.3 s. The bubble and tail
     * grow from their top-right corners after 0.1 s, and the text fades in at 0.3 s. A click
     * anywhere on the group closes it and acts on id. The images are shared, so adding them here
     * takes them out of any earlier popup.
     */
    public static void drawTishi(String string,final byte id){
		if (string==null||string.equals("")) {
			return;
	}
	Group toastGroup = new Group();
	GShapeSprite shapeSprite=new GShapeSprite();
	shapeSprite.createRectangle(true, -480, -420, 1000, 1520);
	shapeSprite.setColor(0, 0, 0, 0.8f);
	toastGroup.addActor(shapeSprite);
	// An empty, screen-tall actor that widens the group's hit area so taps away from the bubble
	// also close it.
	Actor dieActor=new Actor();
	dieActor.setWidth(480);
	dieActor.setHeight(GMain.screenHeight);
	dieActor.setPosition(0, -200);
    toastGroup.addActor(dieActor);
    toastGroup.setPosition(480,GMain.screenHeight-300);
	bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
	bgKuang.setScale(0);
	bgKuang.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));
	
	weibaImage.setPosition(bgKuang.getWidth()-2,135);
	weibaImage .setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
			weibaImage.setScale(0);
			weibaImage.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));

			girlImage .setPosition(170, 0);
			toastGroup.addActor(girlImage);
			toastGroup.addActor(bgKuang);
			Label label=getText(string, Color.WHITE, 1);
		    label.setPosition(25, 48);
			label.setColor(1, 1, 1, 0);
			label.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeIn(0.1f)));
			toastGroup.addActor(label);
			toastGroup.addActor(weibaImage );
		
			toastGroup.addAction(Actions.sequence(Actions.moveTo(15, GMain.screenHeight-600,0.3f)));
			GStage.addToLayer(GLayer.top, toastGroup);
			toastGroup.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
				
               toastGroup.remove();
               GSound.playSound("button.ogg");
				switch (id) {
				case TS_OPENRANK:
					// buyID is 0 unless screenId is 5, in which case it is 1.
					if (GMain.screenId != 5) {
						 GMessage.buyID = 0;
					}else {
						GMessage.buyID = 1;
					}
					GMessage.getOpenRankSuccess();
					break;
				case TS_OPENMAGIC:
				
					break;
				case TS_FAILOPENRANK:
					// Both branches set buyID to 1.
					if (GMain.screenId != 5) {
						GMessage.buyID = 1;
					}else {
						GMessage.buyID = 1;
					}
					GMessage.getOpenRankFailure();
					break;
				case TS_FAILREBORN:
					// Same exit path as exitDialog with id 1, except that outside PK mode
					// isFailbackGift is also set when isCaseA is non-zero.
					if (GMap.getGameMode() == GMap.MODE_PK) {
						GRecord.writeRecord(0, null);
						if (GMap.isEndLess()) {
							GPlayUI.screen.setScreen(GMain.evaluationScreen(true));
						}else {
							GPlayUI.screen.setScreen(new GGameResultsScreen(GFileManager.getListSize()-1,false));
							
						}
					}else {
						GRecord.readRecord(0,null);
						GRecordOne.readRecord(1,null);
						if(GMessage.isCaseA!=0){
							GMessage.isFailbackGift=true;
						}
						System.out.println("返回主界面");
						GPlayUI.screen.setScreen(GMain.menuScreen());
					}
					
					break;	
				default:
					break;
				}
				super.clicked(event, x, y);
			
		}});
	}
	/**
	 * A looped effect at (x,y) with an invisible 120x80 actor centred on it as the tap target; the
	 * tap opens ConfirmSupply type 15. Nothing is added when isShield is set.
	 */
	public static void addTuhaojin(int x,int y,Group group){
		if(GMessage.isShield)
			return;
		System.out.println("addTuhaojin");
		final Actor actor=new Actor();
		actor.setBounds(x-60, y-40, 120, 80);
		GScene.addParticle("ui_tuhaojin", group, x, y, true);
		actor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				
			
		        ConfirmSupply.initSupply(15);
		        
				super.clicked(event, x, y);
			}
		});
		group.addActor(actor);	
	}
	
	/**
	 * Types 0, 3 and 4 show this dialog only while isShowPay is set; otherwise they send pay codes
	 * 15, 14 and 16 directly. Every other type always shows the dialog. isShowPay is cleared
	 * unless IS_SHOWCONFIRM is set, so a later call for types 0, 3 and 4 skips the dialog. For
	 * example, type 3 with isShowPay false just sends 14.
	 */
	public static void initSupply(final int type){
	
		if(GMessage.isShowPay||(type!=0&&type!=3&&type!=4)){
			
			if (!GMessage.IS_SHOWCONFIRM) {
				GMessage.isShowPay=false;
			}
			TextureAtlas supplyAtlas=GAssetsManager.getTextureAtlas("ui/supply.pack");
			final Group group=new Group();
			final GShapeSprite gShapeSprite=new GShapeSprite();
			gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
			gShapeSprite.setColor(0, 0, 0, 0.8f);
			// The dimmer goes on the ui layer itself, not into `group`, so it is not scaled by the
			// pop-in; both buttons must remove it separately.
			GStage.addToLayer(GLayer.ui, gShapeSprite);
			Image image=new Image(supplyAtlas.findRegion("001"));
			group.setHeight(image.getHeight());
			group.setWidth(image.getWidth());
			group.setPosition(240-group.getWidth()/2, GMain.screenHeight/2-group.getHeight()/2);
			group.setOrigin(group.getWidth()/2,group.getHeight()/2);
			group.setScale(0);
			group.addActor(image);
			Image image2=new Image(supplyAtlas.findRegion(supplyNames[type]));
			image2.setPosition(group.getWidth()/2-image2.getWidth()/2, 22);
			group.addActor(image2);
			Image image3=new Image(supplyAtlas.findRegion(supppyContents[type]));
			// Each type sets its own content offset; type 0 also gets a background effect in the
			// group.
			if(type==0){
				image3.setPosition(30, 68);
				GParticleSystem ps=GScene.getParticleSystem("ui_tuhaojinbg");
				ps.create(group, group.getWidth()/2, group.getHeight()/2);
			}else if(type==1){
				image3.setPosition(46, 90);
			}else{
				image3.setPosition(46, 65);
			}
			group.addActor(image3);
			final Button buy=GUI.creatButton(supplyAtlas.findRegion("003"));
			buy.setPosition(92, 287);
			buy.addListener(new ClickListener(){
			      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
				    	 buy.setColor(Color.GRAY);
				    	 return super.touchDown(event, x, y, pointer, button);
				      }
	    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
	    				buy.setColor(Color.WHITE);
	    				super.touchUp(event, x, y, pointer, button);
	    			}
				@Override
				public void clicked(InputEvent event, float x, float y) {
				
					GSound.playSound("shield.ogg");
			     
					group.remove();
					gShapeSprite.setVisible(false);
					// Type 0 sends 15, type 1 sends 1 unless isShield is set, 3 sends 14 and 4
					// sends 16. Types 2 and 5 spend 50000 or 100000 crystals to unlock slot 4 or 5
					// and save the record. On a shortfall a toast is shown, and type 5 also
					// reopens the dialog as type 3.
					switch (type) {
					case 0:
			         GMessage.send(15);
			         break;
					case 1:
						if (!GMessage.isShield) {
							GMessage.send(1);
						}
						break;
					case 2:
						if (GPlayData.getCrystal() >= 50000) {
							GPlayData.reduceCrystal(50000);
							GPlayData.setIsLocked(4, false);
							GRecord.writeRecord(0, null);
							addToast("成功获得雷霆之怒！");
									GAchieveData.complete(43);
						} else {
							addToast(GStrRes.lackcysal.get());
						}
					break;
					case 3:
						GMessage.send(14);
						break;
				    case 4:
						GMessage.send(16);
						break;
				    case 5:
						if (GPlayData.getCrystal() >= 100000) {
							GPlayData.reduceCrystal(100000);
							GPlayData.setIsLocked(5, false);
							GRecord.writeRecord(0, null);
							addToast("成功获得胜利曙光！");
							GSelectPlane.me.lockPlane.setColor(1,1,1,0);
						}else{
							addToast(GStrRes.lackcysal.get());
							initSupply(3);
							System.out.println("QQQQQQQQQQQQ");
						}
					    break;
					default:
						break;
					}
					
					// Removes only this dialog's dimmer; a dialog reopened with initSupply(3) has
					// already added its own.
					GStage.removeActor(GLayer.ui,gShapeSprite);
					super.clicked(event, x, y);
				}
			});
			group.addActor(buy);
			 addButtonPaticle(buy,"ui_get", group);
			Button close=GUI.creatButton(supplyAtlas.findRegion("004"));
			close.setPosition(308, 20);
			close.addListener(new ClickListener(){
			      public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){ 
				    	 close.setColor(Color.GRAY);
				    	 return super.touchDown(event, x, y, pointer, button);
				      }
	    			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
	    				close.setColor(Color.WHITE);
	    				super.touchUp(event, x, y, pointer, button);
	    			}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					group.remove();
					gShapeSprite.setVisible(false);
					GStage.removeActor(GLayer.ui,gShapeSprite);
				
					// On screen 7, closing type 4 with a pause group open shrinks that group and
					// then runs GPlayUI's 3-second countdown. In every other case on that screen
					// the game is unpaused and sound resumes. Other screens do nothing further.
					if(GMain.screenId==7){
						if (GPlayUI.getUI().pauseGroup!=null) {
							if (type==4) {
								GPlayUI.getUI().pauseGroup.addAction(Actions.sequence( Actions.scaleTo(0, 0, 0.3f,Interpolation.elasticOut),GPlayUI.getCountAction(3f, GPlayUI.getUI().pauseGroup)));
							}else {
								GScene.pauseGame(false);
								GSound.resume();
							}
						}else {
							GScene.pauseGame(false);
							GSound.resume();
						}
			      
					}
					super.clicked(event, x, y);
				}
			});
			
			group.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
			GStage.addToLayer(GLayer.ui, group);
		}else{
			switch (type) {
			case 0:
				GMessage.send(15);
				break;
			case 3:
				GMessage.send(14);
				break;
			case 4:
				GMessage.send(16);
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Sizes the group to the actor, centres it on the 480-wide layout, and sets its origin at the
	 * centre for scale animations.
	 */
	public static void setGroupPropety(Group group,Actor actor){
		group.setWidth(actor.getWidth());
		group.setHeight(actor.getHeight());
		group.setPosition(240-group.getWidth()/2, GMain.screenHeight/2-group.getHeight()/2);
		group.setOrigin(group.getWidth()/2,group.getHeight()/2);
	}
	
	public static void setCenterPostion(Actor actor,int x,int y){
		actor.setX(x-actor.getWidth()/2);
		actor.setY(y-actor.getHeight()/2);
	}
	
	/**
	 * Reused across calls and cleared each time, so at most one newcomer icon exists.
	 */
	private static Group newComerGroup;
	/**
	 * Returns without drawing when isShield is set, when the next flag is set while getSimId() is
	 * not 0, when there is no newcomer offer, or when isBuyed[16] is set. The override below
	 * leaves region "032" only when one of the two flags in the first check is set, getSimId() is
	 * not -1, and isSDKPay is not 2; every other case uses "030".
	 */
	public static void addNewComerGifts(float x,float y,Group group,boolean isShop){
		if(GMessage.isShield||(GMessage.isXiaoMi&&GMain.dialog.getSimId()!=0)||(!GMessage.isHaveNewcomer)||GMessage.isBuyed[16]){
			return;
		}
		if(newComerGroup==null){
			newComerGroup=new Group();
		}
		newComerGroup.clear();
		Image image;
		if(!(GMessage.isMyJd||GMessage.isJDMB)&&GMain.dialog.getSimId()!=-1){
			image=new Image(GMenu.publicAtlas.findRegion("030"));
		}else{
			image=new Image(GMenu.publicAtlas.findRegion("032"));
		}
		if(GMessage.isSDKPay==2||GMain.dialog.getSimId()==-1){
	    	image=new Image(GMenu.publicAtlas.findRegion("030"));
	    }
		
		image.setX(x-60);
		image.setY(y-50);
		GScene.addParticle("ui_xinshoulibao", newComerGroup, x, y, true);
		image.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// From the shop, the click flags isBuyFromShop and sends 16 directly. Elsewhere it
				// closes an open pause group on screen 7, restores the previous plane on screen 2,
				// and opens ConfirmSupply 16.
				if(isShop){
					GMessage.isBuyFromShop=true;
					GMessage.send(16);
				}else{
					if(GMain.screenId==7&&GPlayUI.getUI().pauseGroup!=null){
						GPlayUI.getUI().pauseGroup.remove();
					}
					
					if(GMain.screenId==2){
						GSelectPlane.planeId=GSelectPlane.prePlaneId;
					}
					GSound.playSound("button.ogg");
					 ConfirmSupply.initSupply(16);

					super.clicked(event, x, y);
				}
			}
		});
		newComerGroup.addActor(image);
		group.addActor(newComerGroup);
	}
	private static Group newjnlilbGroup;
	/**
	 * isBuyFromShop is set before the guard, so it stays true even when no icon is drawn. The
	 * guard is the same as addNewComerGifts except that isShield is not checked. A click sends 25.
	 */
	public static void addjinlilb(float x,float y,Group group,boolean isShop){
		GMessage.isBuyFromShop=true;
		if((GMessage.isXiaoMi&&GMain.dialog.getSimId()!=0)||(!GMessage.isHaveNewcomer)||GMessage.isBuyed[16]){
			return;
		}
		if(newjnlilbGroup==null){
			newjnlilbGroup=new Group();
		}
		newjnlilbGroup.clear();
		Image image=new Image(GMenu.publicAtlas.findRegion("031"));
		image.setX(x-60);
		image.setY(y-50);
		image.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GMessage.send(25);
				super.clicked(event, x, y);
			}
		});
		newjnlilbGroup.addActor(image);
		group.addActor(newjnlilbGroup);
	}
	/**
	 * Null until addNewComerGifts first gets past its guards.
	 */
	public static Group getNewComerGroup(){
		return newComerGroup;
	}
	
	/**
	 * When isJinliZhuanqu is set, the icon is raised by JinliadHeight. A click sets isPlay, opens
	 * the pause UI on screen 7, and then layers a new GShopGroup on top. The effect is added after
	 * the image, so it draws over it.
	 */
	public static void addshopGifts(float x,float y,Group group,boolean menu){
		Group shopGroup=new Group();
		Image image=new Image(GMenu.publicAtlas.findRegion(menu?"shop1":"shop2"));
		
		image.setX(x-60);
		image.setY(GMessage.isJinliZhuanqu?GMessage.JinliadHeight+(y-50):y-50);
		image.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GPlayData.isPlay=true;
				if(GMain.screenId==7){
					System.out.println("------关卡商城");
					GPlayUI.getUI().initPause();
				}
				GStage.addToLayer(GLayer.ui, new GShopGroup());
				
				super.clicked(event, x, y);
			}
		});
		shopGroup.addActor(image);
		group.addActor(shopGroup);
		GScene.addParticle("ui_shop", shopGroup, x-10, y-20,true);
	}
	/**
	 * Same as addshopGifts, but the icon goes straight onto the ui layer and its y is never
	 * shifted.
	 */
	public static void addshopGifts1(float x,float y,boolean menu){
		Group shopGroup=new Group();
		Image image=new Image(GMenu.publicAtlas.findRegion(menu?"shop1":"shop2"));
		
		image.setX(x-60);
		image.setY(y-50);
		image.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GPlayData.isPlay=true;
				if(GMain.screenId==7){
					System.out.println("------关卡商城");
					GPlayUI.getUI().initPause();
				}
				GStage.addToLayer(GLayer.ui, new GShopGroup());
				
				super.clicked(event, x, y);
			}
		});
		shopGroup.addActor(image);
		GStage.addToLayer(GLayer.ui, shopGroup);
		GScene.addParticle("ui_shop", shopGroup, x-10, y-20,true);
	}
	
	static private Image achGou;
	static private Group achGroup;
	static private Label achLabel;
	/**
	 * The banner is parked off-screen at y -90. It must be built before drawAch, which does
	 * nothing while achGroup is null, and before addAchtolayer.
	 */
	public static void initAchGroup(){
		achGroup=new Group();
		Image bgImage=new Image(GMenu.publicAtlas.findRegion("1"));
		achGou=new Image(GMenu.publicAtlas.findRegion("2"));
		achGou.setPosition(260, 24);
		achGroup.addActor(bgImage);
		achGroup.addActor(achGou);
		achGroup.setPosition(90, -90);
		achLabel=GUITools.getText("", Color.WHITE, 1);
		achLabel.setPosition(66, 30);
		achGroup.addActor(achLabel);
	}
	public static void addAchtolayer(){
		GStage.addToLayer(GLayer.top, achGroup );
	}
	static SequenceAction achAction;
	/**
	 * Achievements play back to back on one shared sequence: a new sequence starts only when the
	 * banner has no running actions; otherwise the entry is appended to the one already running.
	 * Each entry plays a sound, sets the name, slides to y 5 in 0.5 s, holds for 1 s and slides
	 * back, taking 2 s in total.
	 */
	public static void drawAch(int id){
		if(achGroup!=null){
			if (achGroup.getActions().size==0) {
				achAction=Actions.sequence();
				achGroup.addAction(achAction);
			}
			achAction.addAction(addMusicAction("planebigtosmall.ogg"));
			achAction.addAction(Actions.sequence(actionSetLabel(achLabel,id),Actions.moveTo(90, 5,0.5f),Actions.delay(1), Actions.moveTo(90, -90,0.5f)));
		}
	}
	/**
	 * The name is read when the entry starts playing, not when it is queued.
	 */
	static Action actionSetLabel(final Label label,final int id){
		return GSimpleAction.simpleAction(new ActInterface() {	
			@Override
			public boolean act(float delta, Actor actor) {
				label.setText(GAchieveData.getData(id).getName());
				return true;
			}
		});
	}

	/**
	 * Float version of setCenterPostion that ignores a null actor.
	 */
	public static void setCenterPositon(Actor actor , float x,float y){
		if (actor!=null) {
			actor.setPosition(x-actor.getWidth()/2, y-actor.getHeight()/2);
		}
	}
	/**
	 * 字符串长度达到 index 时插入换行，最多分成三行
	 */
	public static String  getSubString(String info,int index) {
		// With index 3, "abcdefgh" becomes "abc\ndef\ngh"; a string of exactly 3 characters gains
		// a trailing newline. A third part longer than index is not split again.
		if (info.length()>=index) {
			String b=info.substring(0, index);
			String c=info.substring(index);
			if (c.length()>index) {
				String d=c.substring(0, index);
				String e=c.substring(index);
				info=b+"\n"+d+"\n"+e;
			}else{
				info=b+"\n"+c;
			}
		}
		return info;
	}
	/**
	 * Loads region "junxian" + level + "_s" from the exploit_level atlas and centres it on (x,y)
	 * in the group.
	 */
	public static void 	addExpliotFlag(int x, int y, Group group,int level) {
	final Image flag=new Image(GAssetsManager.getTextureAtlas("ui/exploit_level.pack").findRegion("junxian"+level+"_s"));
	flag.setPosition(x-flag.getWidth()/2, y-flag.getHeight()/2);
	
	group.addActor(flag);
}
	

	

}
