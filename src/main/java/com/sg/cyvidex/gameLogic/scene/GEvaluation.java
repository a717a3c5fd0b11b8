/*
 * Runs the results screen after a level or an endless run. `init` works out the score, the crystal
 * reward, the high score and the mined count, with separate formulas for endless and normal play,
 * and saves a new record. It then builds an animated score panel plus, in normal play, a total
 * score panel. After that it fires tutorials and achievements and starts menu music. Last, it
 * either moves to the rank-up screen or credits crystals and writes the record. The panel's
 * rolling digits come from `getNumAction` and `changeNumAction`. `dispose` clears the UI layer and
 * unloads the atlas.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GExploitData;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

public class GEvaluation extends GScreen{
	
	/**
	 * Set to the live instance by the constructor and cleared in `dispose`.
	 */
	public static GEvaluation me;
	
	private TextureAtlas evaluateAtlas;
	private GBaseGroup baseGroup;
	
	public int evluRank;//当前关卡
	
	private int score;//得分
	private int rankHighScore;//排名得分最高记录
	private int exploitNum;//开采的个数
	private int recycal;//回收的晶体
	
	private boolean isNewRecord;//是不是新纪录
	
	private Group kuangGroup;
	
	/**
	 * When true, the numbers roll for 1.5 s instead of jumping straight to their totals. If no
	 * rank-up screen is shown, `init` also credits `recycal` crystals and writes the record.
	 */
	private boolean isRank;
	
	public GEvaluation(boolean isRank) {
		me = this;
		this.isRank = isRank;
	}

	@Override
	public void init() {
		// The atlas must load before any region lookup. The scores must be set before `initFrame`,
		// which reads `rankHighScore`, `evluRank`, and through its delayed action `score`,
		// `recycal` and `exploitNum`.
		initRes();
		initBaseGroup();
		evluRank = GPlayData.getCurrentRank();
		// Only when `GMessage.isYingwen` is false: flags the rank list as changed and refreshes
		// the stored user rank.
		if( !GMessage.isYingwen ){
			GRankListScreen.isUserRankChanged = true;
			GPlayData.setUserRank(GRankListScreen.getUserRank());	
		}
		
		
		//计算积分排名，开采个数
		if ( GMap.isEndLess() ) {
			score = GPlayData.getUserScore();
			// Crystals are score/1000 raised by the crystal rate in percent, with each division
			// truncating. A score of 25400 at rate 20 gives 25*120/100 = 30.
			recycal = GPlayData.getUserScore()/1000;
			recycal = recycal*(GPlayData.getCrystalRate()+100)/100;
			rankHighScore = GPlayData.getHighScore();
			// This is a strict comparison, so matching the old best is not a new record.
			isNewRecord = score > rankHighScore;
			if (isNewRecord) {
				rankHighScore = score;
				GPlayData.setHighScore(rankHighScore);
			}
			exploitNum = 0;
			// Each mission of type 5 has its endless count advanced once per evaluation.
			for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
				if (GInitTreeMission.missions.get(i).getType() == 5) {
					GInitTreeMission.missions.get(i).addEndLessNum();
				}
			}
		}else{
			score = GPlayData.getUserScore();
			// Per-level high scores are indexed from 0 while `evluRank` starts at 1.
			rankHighScore = GPlayData.getEachRankHighScore(evluRank-1);
			isNewRecord = score > rankHighScore;
			if (isNewRecord) {
				rankHighScore = score;
				GPlayData.setEachRankHighScore(evluRank-1,rankHighScore);
			}
			recycal = GPlayData.getRankCycal(evluRank);
			// The level's base crystals plus score/100 scaled by the crystal rate. With base 50,
			// score 1234 and rate 10, that is 50 + 12*110/100 = 63.
			recycal += (score/100)*(GPlayData.getCrystalRate()+100)/100;
			exploitNum = GExploitData.getEachRankExploit();
		}

		initFrame(0);
		
		// The total score panel appears only outside endless mode, at y 512.
		if ( !GMap.isEndLess() )	initTotalScore(512);
		
		// Tutorial 7 gets its own upgrade button group, built by `addtempActor`, to show with the
		// hint. Tutorial 14 also requires rank 3 or higher.
		if( !GPlayData.getIsTeached(7) ) {
			addtempActor();
			GMenu.initTeach(this, 7, new String[]{GStrRes.teach2.get()}, tempTeach);
		}
		if( !GPlayData.getIsTeached(14) && GPlayData.getRank()>=3 ) {
			GMenu.initTeach(this, 14, new String[]{GStrRes.teach14.get()}, null);
		}
		
		if(GPlayData.getRank()>24) {GAchieveData.complete(45);}
		
		if(GPlayData.getRank()>19) {GAchieveData.complete(42);}
		
		// The stored rank is capped at 48, after the achievement thresholds have been checked
		// against the uncapped value.
		if(GPlayData.getRank() > 48) {
			GPlayData.setRank(48);
		}
		GSound.initMusic("bgm_menu.ogg");
		GSound.playMusic();
		GMain.setScreenId(8);
		GUITools.addAchtolayer();
		
		// If the rank-up screen is taken, this method neither credits the crystals nor writes the
		// record.
		if( !GMessage.isYingwen && isShowRankUpScreen() ){
			setScreen(GMain.rankUpScreen());
		}else if( isRank ){
			GPlayData.addCrystal( recycal );
			GRecord.writeRecord(0, null);
		}
	}
	
	/**
	 * Also refreshes the stored user rank from `GRankListScreen` as a side effect. It returns true
	 * on any change relative to `GRankUpScreen.currentRank`, up or down.
	 */
	private boolean isShowRankUpScreen(){
		GPlayData.setUserRank(GRankListScreen.getUserRank());
		int userRank = GPlayData.getUserRank();
		int lastUserRank = GRankUpScreen.currentRank;
		return userRank != lastUserRank;
	}
	
	private void initBaseGroup(){
		// The confirm action opens the upgrade screen. The back action opens `GMagicalPlane` on
		// ranks 2, 7 or 11, and plane selection otherwise.
		baseGroup = new GBaseGroup( this, evaluateAtlas.findRegion( "1" ), evaluateAtlas.findRegion( "2" ), evaluateAtlas.findRegion( "go_on" ),
				new GBaseGroup.ButtonListener(){
					@Override
					public void sure() {
						GSound.playSound("sure.ogg");
						GTransition transition = GTransitionRotationScale.init(0.5f, 0);
						setScreen(GMain.upgradeScreen(true), transition);
					}
					@Override
					public void back() {
						GSound.playSound("back.ogg");
						GTransition transition = GTransitionRotationScale.init(0.5f, 0);
						 if(  (GPlayData.getRank() == 2 || GPlayData.getRank() == 7 || GPlayData.getRank() == 11))
							{
								GMagicalPlane.isShowMagic = true;
								setScreen( new GMagicalPlane(),transition );
							}
						 else if(GPlayData.getCurrentRank() == 12 && GPlayData.getPlayCount() == 1 ){
							 setScreen(GMain.selectPlaneScreen(), transition);
						}else{
							setScreen(GMain.selectPlaneScreen(), transition);
						}
					}
				}
		);
		GStage.addToLayer(GLayer.ui, baseGroup);
	}
	
	Group tempTeach;
	/**
	 * 教学添加升级按钮
	 */
	public void addtempActor(){
		// The group is passed to `GMenu.initTeach` as the tutorial's actor rather than added to a
		// layer here. Its button opens the upgrade screen just as the confirm button does.
		tempTeach = new Group();
		Button strengthenButton = GUI.creatButton(evaluateAtlas.findRegion( "2" ));
		strengthenButton.setPosition( 320, GMain.screenHeight - 84 );
		strengthenButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				setScreen(GMain.upgradeScreen(true), transition);
				super.clicked(event, x, y);
			}
		});
		tempTeach.addActor( strengthenButton);
		GUITools.addBigButtonPaticle(strengthenButton, tempTeach);
	}
	
	private void initRes(){
		evaluateAtlas = GAssetsManager.getTextureAtlas( "ui/evaluation.pack" );
	}
	
	/**
	 * 主界面，所有得分信息都在这里显示
	 * @param time
	 */
	void initFrame( float time ){
		// The panel starts at y 250 with scale 0 and fully transparent. In parallel it fades in
		// over 0.1 s, and after `time` it springs to full size with `swingOut`. One second after
		// that, `getNumAction` adds the rolling numbers.
		kuangGroup = new Group();
		Image bgImage = new Image( evaluateAtlas.findRegion("6") );
		GUITools.setGroupPropety(kuangGroup, bgImage);
		kuangGroup.addActor(bgImage);
		kuangGroup.setY(250);
		kuangGroup.setScale(0);
		kuangGroup.setColor(1,1,1,0);
		
		Image image = new Image( evaluateAtlas.findRegion("8") );
		image.setPosition( 30, -80 );
		kuangGroup.addActor( image );
		GNumSprite numSprite = new GNumSprite(evaluateAtlas.findRegion("5"), rankHighScore, -3);
		numSprite.setPosition( image.getX() + image.getWidth() + 10 , -75 );
		kuangGroup.addActor( numSprite );
		
		Action action = Actions.delay( time);
		Action action2 = Actions.sequence(action,Actions.scaleTo(1,1,0.3f,Interpolation.swingOut));
		GNumSprite rankNum = new GNumSprite( evaluateAtlas.findRegion("4"), evluRank, -3 );
		rankNum.setPosition(170, 20);
		// The level number is shown only outside endless mode.
		if ( !GMap.isEndLess() )	kuangGroup.addActor( rankNum );
		Action action3 = Actions.sequence( action, Actions.delay(1),getNumAction(isRank?1.5f:0));
		kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f),action2,action3)));
		
		if( isNewRecord ){
			// The new-record effect is anchored at the panel's top centre.
			GUITools.addActorPaticle("ui_evalu_newrecord", kuangGroup,kuangGroup.getWidth()/2,0 , 1,1,false);
		}
		
		GStage.addToLayer(GLayer.ui,kuangGroup);
	}
	
	/**
	 * 总分信息
	 * @param y
	 */
	private void initTotalScore( int y ){
		Group group = new Group();
		Image bgImage = new Image( evaluateAtlas.findRegion("10") );
		GUITools.setGroupPropety(group, bgImage);
		group.addActor(bgImage);
		
		Image totalNumImage = new Image( evaluateAtlas.findRegion("9") );
		totalNumImage.setPosition( 100, 10 );
		group.addActor( totalNumImage );
		
		GNumSprite numSprite = new GNumSprite(evaluateAtlas.findRegion("5"), GPlayData.getTotalScore(), -3);
		numSprite.setPosition( 110 + totalNumImage.getWidth(), 13 );
		group.addActor( numSprite );
		
		group.setY(y);
		// The rank list button is shown only when `GMessage.isYingwen` is false. It sets
		// `GRankListScreen.isEvaluation` first. It then uses the dialog's rank list if
		// `GMessage.RANK_WDJ` is set; otherwise it opens the rank list, or `GSetNameScreen` when
		// no name has been stored yet.
		if( !GMessage.isYingwen ){
			final Button seeRankButton = GUI.creatButton(evaluateAtlas.findRegion("3"));
			seeRankButton.setPosition(
					group.getWidth()/2 - seeRankButton.getWidth()/2,
					30 );
			seeRankButton.addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					seeRankButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				};
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					seeRankButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				};
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					GTransition transition = GTransitionRotationScale.init(0.2f, 0);
					GRankListScreen.isEvaluation = true;
					if ( GMessage.RANK_WDJ ) {
						GMain.dialog.getRankList();
					}
					else{
						if(GPlayData.isHaveName()){
							setScreen(GMain.rankListScreen(), transition);
						}else{
							setScreen(new GSetNameScreen(1), transition);
						}
					}
					super.clicked(event, x, y);
				};
			});
			group.addActor( seeRankButton );//查看排行榜
		}
		
		GStage.addToLayer(GLayer.ui,group);
	}
	
	
	/**
	 * 底部按钮组
	 */
	Group botButtonGroup;
	@SuppressWarnings("unused")
	private void drawButton(  ){
		botButtonGroup = new Group();
		botButtonGroup.setPosition(0, GMain.screenHeight-60);
		final Button goButton = GUI.creatButton(GMenu.publicAtlas.findRegion("029"));
		goButton.setPosition(300,  168);
		goButton.addListener(new ClickListener(){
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
				GSound.playSound("back.ogg");
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				if ( GMessage.is_Dx ) {
					if ( GMessage.isBuyed[0] ) {
						if(  (GPlayData.getRank() == 2 || GPlayData.getRank() == 7 || GPlayData.getRank() == 11))
						{
							setScreen( GMain.selectPlaneScreen(),transition );
						}
						 else if(GPlayData.getCurrentRank() == 24 && GPlayData.getPlayCount() == 1 ){
								setScreen( GMain.winScreen(),transition );
							}
							else{
								setScreen(GMain.selectPlaneScreen(), transition);
							}
					}
					else{
						GUITools.drawPayCG(0, 1);
					}
				}
				else{
					if(  (GPlayData.getRank() == 2 || GPlayData.getRank() == 7 || GPlayData.getRank() == 11))
					{
						setScreen( GMain.selectPlaneScreen(),transition );
						
					}
					 else if(GPlayData.getCurrentRank() == 12 && GPlayData.getPlayCount() == 1 ){
							setScreen( GMain.winScreen(),transition );
						}else{
							setScreen(GMain.selectPlaneScreen(), transition);
						}
				}
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(goButton);
		
		final Button strengthenButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		strengthenButton.setPosition( 20, 168 );
		strengthenButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				strengthenButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				strengthenButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				setScreen(GMain.upgradeScreen(true), transition);
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(strengthenButton);
		
		
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		
		GUITools.addBigButtonPaticle(strengthenButton, botButtonGroup);
		
		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}

	/**
	 * 特殊的数字滚动效果
	 */
	public Action getNumAction( final float delay ){
		// Finishes on its first frame, since returning true ends the action. It adds the score,
		// crystal and mined-count rows at `numY`, `numY+34` and `numY+68`, each rolling up from 0
		// over `delay`. The two rate labels, 100 px to the right, stay hidden until `delay` has
		// passed.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){
			@Override
			public boolean act(float delta, Actor actor) {
				GNumSprite exploit = new GNumSprite(evaluateAtlas.findRegion("5"),exploitNum, 0, (byte)0);
				exploit.setPosition(numX,  numY+eachNumH*2);
				exploit.addAction( changeNumAction( exploit,0,exploitNum,delay) );
				GNumSprite coinSprite,scoreSprite;
				coinSprite = new GNumSprite(evaluateAtlas.findRegion("5"),0, 0, (byte)0);
				coinSprite.setPosition(numX,  numY+eachNumH);
				coinSprite.addAction(changeNumAction(coinSprite, 0,recycal, delay));
				scoreSprite = new GNumSprite(evaluateAtlas.findRegion("5"),GPlayData.getTotalScore(), 0, (byte)0);
				scoreSprite.setPosition(numX,  numY);
				scoreSprite.addAction(changeNumAction(scoreSprite, 0,score, delay));
				
				GNumSprite scoreRateSprite = new GNumSprite(evaluateAtlas.findRegion("7"), "(+"+GPlayData.getScoreRate()+"%)", "+%()",-3,0);
				scoreRateSprite.setPosition( numX+100, numY);
				scoreRateSprite.setVisible(false);
				scoreRateSprite.addAction(Actions.sequence(Actions.delay(delay),Actions.visible(true)));
				GNumSprite crystalRateSprite = new GNumSprite(evaluateAtlas.findRegion("7"), "(+"+GPlayData.getCrystalRate()+"%)", "+%()",-3,0);
				crystalRateSprite.setPosition( numX+100, numY+eachNumH);
				crystalRateSprite.setVisible(false);
				crystalRateSprite.addAction(Actions.sequence(Actions.delay(delay),Actions.visible(true)));
				
				kuangGroup.addActor( scoreRateSprite );
				kuangGroup.addActor( crystalRateSprite );
				kuangGroup.addActor( exploit );
				kuangGroup.addActor( scoreSprite );
				kuangGroup.addActor( coinSprite );
				return true;
			}
		});
	}
	
	public static Action changeNumAction( final GNumSprite gNumSprite,final int startNum, final int endNum, final float time){
		// Moves the shown value linearly from `startNum` to `endNum`. With 0 to 300 over 1.5 s, it
		// shows 100 after 0.5 s. Once `time` is reached it sets exactly `endNum` and ends, so a
		// time of 0 jumps straight there on the first frame. A negative range counts down.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){
			float runTime;
			int range = endNum - startNum;
			@Override
			public boolean act(float delta, Actor actor) {
				boolean done;
				runTime += delta;
				if( runTime>=time ){
					gNumSprite.setNum(endNum);
					done =true;
				}else{
					int value = (int)(startNum+range*runTime/time);
					gNumSprite.setNum(value);
					done =false;
				}
				return done;
			}
		});
	}
	
	/**
	 * Layout of the rolling rows, in `kuangGroup` coordinates.
	 */
	private int numX=105,numY=95,eachNumH=34;
	
	@Override
	public void run() {
		
	}

	@Override
	public void dispose() {
		// Clearing the UI layer drops every panel built here before the atlas behind their regions
		// is unloaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/evaluation.pack");
		GMain.setScreenId(-1);
		baseGroup.dispose();
		me = null;
	}
	
}
