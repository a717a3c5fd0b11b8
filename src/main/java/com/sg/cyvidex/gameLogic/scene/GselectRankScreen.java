/*
 * Builds a vertically scrolling level map with three layers: a background, a decoration layer and
 * a rank layer of 49 nodes joined by rotated line images. A pan gesture moves all three layers at
 * proportional speeds, so each layer reaches its end at the same time. Tapping an unlocked node
 * stores it as the current rank, slides the map to centre it and opens a detail popup. The popup
 * shows the rank's name, its exploit count, its energy cost and, for even ranks, a boss animation.
 * The popup's start button checks and deducts energy, then hands off to the loading screen. The
 * static rankId set before init decides whether the popup opens on its own after 1.5 s, and
 * dispose resets it to 0 and unloads the atlases.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GExploitData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GMissionData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 *选择关卡界面
 *
 */
public class GselectRankScreen extends GScreen {
	/**
	 * Marker image above a rank node; both initRank and tempGroup reassign it.
	 */
	private Image					selectImage;
	private TextureAtlas		    selectRankAtlas;
	private TextureAtlas			selectFrameAtlas;
	private TextureAtlas			selectBgAtlas;
	private TextureAtlas			rankNameAtlas;

	private GParticleSprite				selectSprite;

	/**
	 * Game-mode constants; RANK_MODE is the value passed to the loading group when a non-first
	 * rank starts.
	 */
	public final static  int			RANK_MODE		= 0;
	public final static  int 			BOSS_MODE		= 1;
	public final static  int			MISSION_MODE	= 2;
	public final static  int			ENDLESS_MODE	= 3;

	private GBaseGroup			    	baseGroup;				//底层工具条

	/**
	 * Set in init to the live screen, so the rank-1 start path can hand this screen to the loading
	 * group.
	 */
	public static  GScreen  				me;

	/**
	 * Twenty-four triples; the last twelve rows repeat the first twelve.
	 */
	private float[][]          bossOffsetInfo={{40,0,0.65f},{30,-10,0.8f},{40,-3,0.65f},{30,10,0.8f},{30,-10,0.8f},
			{30,0,0.65f},{30,-10,0.65f},{30,-10,0.8f},{30,0,0.65f},{40,10,0.6f},{30,-10,0.6f},{30,0,0.65f}
			,{40,0,0.65f},{30,-10,0.8f},{40,-3,0.65f},{30,10,0.8f},{30,-10,0.8f},
	{30,0,0.65f},{30,-10,0.65f},{30,-10,0.8f},{30,0,0.65f},{40,10,0.6f},{30,-10,0.6f},{30,0,0.65f}};//BOSS 动画的偏移数据

	/**
	 * Twenty-four animation names in a repeating pattern of twelve.
	 */
	private static String[] aniName={"g_5","stand1","stand1","stand1","g_2","stand1","g_5","stand1","stand1"
			,"stand1","g_2","stand1","g_5","stand1","stand1","stand1","g_2","stand1","g_5","stand1","stand1","stand1","g_2","stand1"};

	/**
	 * Centre of each rank node in rankGroup-local coordinates; index i is rank i+1, and y falls as
	 * the rank rises.
	 */
	private int[][]		rankPos	= {
			{ 386, 3865 }, { 261, 3819 }, { 77, 3787 }, { 119, 3616 }, { 280, 3682 }, { 410, 3587 }, // 6
			{ 281, 3500 }, { 117, 3459 }, { 55, 3323 }, { 218, 3286 }, { 378, 3372 }, { 363, 3140 }, // 12
			{ 135, 3044 }, { 120, 2867 }, { 295, 2811 }, { 405, 2696 }, { 327, 2619 }, { 87, 2548 }, // 18
			{ 251, 2412 }, { 409, 2491 }, { 381, 2237 }, { 161, 2227 }, { 81, 2069 }, { 311, 1985 }, // 24
			{ 405, 1800 }, { 257, 1748 }, { 97, 1674 }, { 223, 1598 }, { 366, 1607 }, { 379, 1447 }, // 30
			{ 238, 1417 }, { 81, 1418 }, { 85, 1221 }, { 261, 1239 }, { 366, 1109 }, { 286, 987 }, // 36
			{ 95, 966 }, { 190, 825 }, { 376, 779 }, { 397, 634 }, { 223, 605 }, { 82, 589 }, // 42
			{ 117, 473 }, { 278, 450 }, { 400, 394 }, { 376, 250 }, { 234, 200 }, { 113, 170 }, // 48
			{ 300, 100 }                                };										//49

	private final int             RANK_PX=0;


	/**
	 * Paired by index with decRegion; initBg2 loops over this array's length, so decRegion must be
	 * at least as long.
	 */
	private int[][]         bgDecPositon={{215,1890},{0,330},{300,880},{60,1730},{40,1136},{120,1700},{215,620},{230,300},{400,1265}};
	private String[]        decRegion={"1","4","5","6","7","8","9","10","11"};
	private int             lastScreenId;


	/**
	 * Lowest Y each layer may reach; layers are clamped between these and 0. For example, with
	 * screenHeight 800: BG_PY=-224, BG2_PY=-1400 and RANK_PY=-3250.
	 */
	private final  int      BG_PY=GMain.screenHeight-1024;
	private final  int      BG2_PY=GMain.screenHeight-2200;
	private final  int      RANK_PY=GMain.screenHeight-4050;
	private  Group  bgGroup;
	private  Group          bg2Group;
	private  Group          rankGroup;
	private  Group          frameGroup;
	private  Label          tili;
	/**
	 * Rank preselected by a caller before init; 0 means none. Any non-zero value opens the popup
	 * automatically, and dispose sets it back to 0.
	 */
	private static int      rankId=0;	//关卡ID
	/**
	 * 1-based rank shown or selected on this screen; it indexes rankPos as rankID-1.
	 */
	private  int    rankID;
	/**
	 * Energy cost of an odd (no-boss) rank; HP2 is the cost of an even boss rank.
	 */
	private  final int   HP=8;
	private  final int   HP2=12;
	/**
	 * The popup panel is static, so each initFrame first removes and clears the previous panel
	 * before building a new one.
	 */
	private  static Group   group;
	private String[] rankState={"",""};


	/**
	 * Keeps only the caller's screen id; everything else is built in init.
	 */
	public GselectRankScreen(int id,int gameMode) {
		lastScreenId=id;
	}


    public static int getRankId(){
    	return rankId;
    }

	public static  void  setRankId(int id){
		rankId=id;
	}


	@Override
	public void init() {
		me=this;
		tili=GUI.creatLabel("", Color.WHITE);
		loadRes();
		initBg();
		initBg2();
		moveMap();
		initRank();
		// A preselected rank opens its popup 1.5 s after entry.
		if(rankId!=0)
			rankGroup.addAction(Actions.sequence(Actions.delay(1.5f),initFrameAction()));

		initBaseGroup();
		// Pans by the offset that puts the selected node at mid-screen, then panMove clamps it.
		// For example, with screenHeight 800 and rank 1, the delta is 3250-3865+400=-215; that
		// gives -3465, which is clamped back to -3250.
		panMove(-RANK_PY-rankPos[rankID-1][1] +GMain.screenHeight/2);//移动到当前的位置

		// The first-visit tutorial points at a copy of rank 1's node built by tempGroup.
		if(!GPlayData.getIsTeached(19))
			GMenu.initTeach(this,19, GStrRes.teach19.get().split("\n"),tempGroup());

	}


	/**
	 * 弹出当前关卡的详情框
	 *
	 */
	private  Action  initFrameAction(){
      // Wraps initFrame in an action so it can be sequenced after a delay.
      return GSimpleAction.simpleAction(new GSimpleAction.ActInterface()
      {
		@Override
		public boolean act(float delta, Actor actor) {
			
			initFrame();
			return true;
		}
	});
	}


	/**
	 * 新手引导时提示玩家进入第一关的 ui
	 */
	private Group tempGroup(){
		// Rebuilds rank 1's node on a separate ui group placed at RANK_PY, the same offset
		// rankGroup starts at, so it overlays the real node while the map is unscrolled.
		final  Group  group=new Group();
		selectImage = new Image(selectRankAtlas.findRegion(rankID %2==0?"27":"26"));
		selectImage.setPosition(rankPos[0][0]-selectImage.getWidth()/2, rankPos[0][1]+5);
		group.addActor(selectImage);

		group.setPosition(0,RANK_PY);
		int x=rankPos[0][0];
		int y=rankPos[0][1];
		final  Image  img=new Image(selectRankAtlas.findRegion("16"));
		GUITools.addButtonPaticle(img, "ui_huduntishi", group);

		img.setPosition(x-img.getWidth()/2, y-img.getHeight()/2);
		group.addActor(img);
		GNumSprite  numSprite=new GNumSprite(selectRankAtlas.findRegion("20"), 1, -5, (byte) 4);
		numSprite.setPosition(x, y-30);
		group.addActor(numSprite);

		img.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				rankID=1;
				GPlayData.setCurrentRank(rankID);
				// Treats the value as the absolute target Y of rankGroup, centring rank 1.
				moveToCurrent(-rankPos[rankID-1][1] +GMain.screenHeight/2,0.3f);
				initFrame();
				GSound.playSound("sure.ogg");
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, group);

		return group;
	}


	/**
	 * 关卡详情框
	 */
	private void initFrame(){

		// On a first playthrough (play count at most 1), ranks beyond the highest reached rank
		// only show a toast.
		if(rankID>GPlayData.getRank()&&GPlayData.getPlayCount()<=1)
		{
			GUITools.addToast("暂未开启！");
			return ;
		}
		
		boolean  isHaveBoss;
		// Even ranks are boss ranks; parity also picks the frame, flag and name textures below.
		if(rankID%2==0)
			isHaveBoss=true;
		else
			isHaveBoss=false;
		
		boolean isRankPass;
		// A rank counts as passed only when it is strictly below the highest reached rank.
		if(rankID<GPlayData.getRank())
			isRankPass=true;
		else
			isRankPass=false;
		
		// Drops the old dim overlay and panel so repeated taps do not stack popups.
		if(frameGroup!=null)
		{
			frameGroup.remove();
		}
		frameGroup=new Group();

		if (group != null)
		{
			group.remove();
			group.clear();
		}
		group = new Group();

		Image bgImage=new Image(selectFrameAtlas.findRegion(isHaveBoss?"8":"12"));		//底层
		GUITools.setGroupPropety(group,bgImage);

		final  GShapeSprite shapeSprite=new GShapeSprite();
		// Full-screen, half-transparent black rectangle behind the panel.
		shapeSprite.createRectangle(true,0, 0, 480, GMain.screenHeight);

		shapeSprite.setColor(0, 0, 0, 0.5f);
		frameGroup.addActor(shapeSprite);

		group.addActor(bgImage);


		//加关卡名
		Image  nameImage=new Image(rankNameAtlas.findRegion(""+(rankID+4)));
		nameImage.setPosition(group.getWidth()/2-nameImage.getWidth()/2, 18);
		group.addActor(nameImage);
		//加小怪or大boss  字样
		Image  nameChar=new Image(rankNameAtlas.findRegion(isHaveBoss?"2":"1"));
		nameChar.setPosition(nameImage.getX()-nameChar.getWidth()+5, 18);
		group.addActor(nameChar);
		//文字标号
		GNumSprite  num=new GNumSprite(rankNameAtlas.findRegion(isHaveBoss?"3":"4"), rankID, -4, (byte) 3);
		num.setPosition(nameChar.getX()+nameChar.getWidth()/2-5, 24);
		group.addActor(num);
		

		//关卡旗帜
		group.addActor(initFlagGroup(group.getWidth()-110, 10));

		// The intro text is keyed by rank, as story1, story2 and so on.
		String  introString=GStrRes.valueOf("story"+rankID).get();
		Image   statesImage=new Image(selectFrameAtlas.findRegion(isRankPass?"6":"5"));

		Label   contentLabel=GUITools.getText(introString, Color.WHITE, 0.8f);
		contentLabel.setPosition(30, 170);
		// The two layouts place text and numbers differently; text is cut to 15 characters on
		// normal ranks and 18 on boss ranks before it is set on the label.
		if(!isHaveBoss)
		{

			introString=GUITools.getSubString(introString, 15);
			statesImage.setPosition(100,66);

			group.addActor(getNumSprite(GExploitData.getEachRankExploit(),110,96));		//当前关卡立功数
			group.addActor(getNumSprite(HP,110,119));		//所需体力

			contentLabel.setPosition(50,208);
		}else  {
			introString=GUITools.getSubString(introString, 18);

			statesImage.setPosition(277,75);
			group.addActor(getNumSprite(GExploitData.getEachRankExploit(),285,108));
			group.addActor(getNumSprite(HP2,285,131));
			contentLabel.setPosition(50,220);
		}
		contentLabel.setText(introString);
		group.addActor(statesImage);
		group.addActor(contentLabel);

		
		if(isHaveBoss)
		{
			// Two ranks share one boss slot; for example, ranks 1–2 map to 0 and rank 24 maps to
			// 11.
			int bossid=(rankID-1)/2;
			GSimpleAnimation  bossAni=new GSimpleAnimation(GData.bossAnimation[bossid]+"_2", 	"g_0");
			bossAni.setScale(0.4f);
			bossAni.setPosition(110, 110);
			bossAni.setOrigin(bossAni.getWidth()/2, bossAni.getHeight()/2);

			bossAni.setTouchable(Touchable.disabled);
			group.addActor(bossAni);
		}

		final  Image  goImage=new Image(selectFrameAtlas.findRegion("4"));
		goImage.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				goImage.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,	int pointer, int button)
			{
				goImage.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Rank 1 skips the lock check, the sound and the mode setup. It only checks
				// energy, marks tutorial step 2 done and starts loading at once.
				if(rankID==1)
				{
					if(GEnergy.getEnergy()>=HP)
					{
						GEnergy.reducnEnergy(HP);
					}else if(GEnergy.getEnergy()<HP){
						GUITools.addToast("体力不足！");
						ConfirmSupply.initSupply(18);
						return ;
					}else{
						GEnergy.reducnEnergy(HP);
					}
			
					// Hidden for 0.3 s so a second tap cannot start the load again.
					goImage.setVisible(false);
					goImage.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
					GLoad.initLoadingGroup(0,me);
					
					GPlayData.setIsTeached(2, true);
					
					GRecord.writeRecord(0,null);
					
				}else {
					GSound.playSound( "sure.ogg");
					GMap.setGameMode(GMap.MODE_RANK);
					
					// The current rank is stored before the lock check, so a locked tap still
					// changes it.
					GPlayData.setCurrentRank(rankID);
					if(GPlayData.getCurrentRank()>GPlayData.getRank())
					{
						GUITools.addToast(GStrRes.locked.get());
						return;
					}

					// The cost depends on the boss flag; for example, rank 4 needs 12 energy and
					// rank 3 needs 8.
					if(GEnergy.getEnergy()<(isHaveBoss?HP2:HP))
					{
						GUITools.addToast("体力不足！");
						ConfirmSupply.initSupply(18);
						return ;	
					}
					GSound.playSound("sure.ogg");
					
					String  name;
					// The particle name embeds the cost, for example "ui_rank_start12".
					if(isHaveBoss)
						name="ui_rank_start"+HP2;
					else
						name="ui_rank_start"+HP;
					GUITools.addActorPaticle(goImage,name,group, 1, 1,false);
					// Disabled so taps during the 1.5 s delay cannot deduct energy twice.
					goImage.setTouchable(Touchable.disabled);

					GEnergy.reducnEnergy(isHaveBoss?HP2:HP);
					GMissionData.setExploit(false);

					Action action=GSimpleAction.simpleAction(new GSimpleAction.ActInterface()
						{
							@Override
							public boolean act(float delta, Actor actor) {

								GLoad.initLoadingGroup(GselectRankScreen.RANK_MODE,GselectRankScreen.this);
								GRecord.writeRecord(0,null);
								return true;
							}
						});
					// Loading waits 1.5 s so the start particle can play.
					goImage.addAction(Actions.sequence(Actions.delay(1.5f),action));
					super.clicked(event, x, y);
				}

			}
		});
		if(isHaveBoss)
		{
			System.out.println("-----有boss");
			goImage.setPosition((group.getWidth()-goImage.getWidth())/2, 255);
		}else{
			System.out.println("-----mei有boss");
			goImage.setPosition((group.getWidth()-goImage.getWidth())/2-3, 257);
		}
		group.addActor(goImage);
		
		final  Image   cancelImage =new Image(selectFrameAtlas.findRegion(isHaveBoss?"1":"9"));
		cancelImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				cancelImage.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,	int pointer, int button)
			{
				cancelImage.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Shrinks the panel and removes only the dim rectangle; frameGroup stays on the
				// stage until the next initFrame removes it.
				group.addAction(Actions.scaleTo(0, 0, 0.3f));
				frameGroup.removeActor(shapeSprite);
				GSound.playSound( "back.ogg");
				super.clicked(event, x, y);
			}
		});
		if(isHaveBoss)
			cancelImage.setPosition(group.getWidth()-cancelImage.getImageWidth()-61,13);
		else 
			cancelImage.setPosition(group.getWidth()-cancelImage.getImageWidth()-66, 15);
		group.addActor(cancelImage);
		
		// The panel starts at scale 0 and fully transparent; the two separate actions then grow
		// and fade it in together over 0.3 s.
		group.setScale(0);
		group.addAction(Actions.fadeOut(0));
		group.addAction(Actions.scaleTo(1, 1, 0.3f));
		group.addAction(Actions.fadeIn(0.3f));
		frameGroup.addActor(group);
		GStage.addToLayer(GLayer.ui, frameGroup);
	}

	/**
	 * Digit sprite for the panel's exploit and energy numbers, drawn from frame region "7".
	 */
	private GNumSprite getNumSprite(int num,float x,float y){
		GNumSprite numSprite= new GNumSprite(selectFrameAtlas.findRegion("7"), num, -4, (byte) 0);
		numSprite.setPosition(x,y );
		return  numSprite;
	}



	private Group initFlagGroup(
			float x,float y){
		Group group=new Group();
		// flag2 is added first so it draws under flag1, shifted left and up by the height of flag1
		// minus 20.
		Image  flag1=new Image(selectFrameAtlas.findRegion(rankID %2==0?"2":"10"));
		Image  flag2=new Image(selectFrameAtlas.findRegion(rankID %2==0?"3":"11"));
		flag2.setPosition(-8,flag1.getHeight()-20);
		group.addActor(flag2);
		group.addActor(flag1);
		group.setPosition(x, y);
		return group;
	}

	
	private void initBaseGroup(){
		
		// Bottom toolbar: its confirm button only prompts the player to pick a rank, and back
		// returns to plane selection.
		baseGroup=new GBaseGroup(this,selectRankAtlas.findRegion("21"),new GBaseGroup.ButtonListener(){
			@Override
			public void sure(){
				GUITools.addToast("请选择关卡");
			}
			@Override
			public void back() {
				setScreen(GMain.selectPlaneScreen());
			}
		},false);
		baseGroup.initEnergyAndMoney(360,-110);
		GStage.addToLayer(GLayer.ui, baseGroup);
	}
	
	
	
	/*背景*/
	private  void  initBg(){
		// Starts at its lowest position, BG_PY, matching rankGroup starting at RANK_PY.
		bgGroup=new Group();
		Image bgImage=new Image(selectBgAtlas.findRegion("1"));	
		GUITools.setGroupPropety(bgGroup, bgImage);
		bgGroup.setPosition(0, BG_PY);
		bgGroup.addActor(bgImage);
		GUITools.addButtonPaticle(bgImage, "ui_selectp_bg", bgGroup);
		GStage.addToLayer(GLayer.ui, bgGroup);
	}
	
	/*装饰*/
	private   void  initBg2(){
		bg2Group=new Group();
		bg2Group.setPosition(0, BG2_PY);
		for(int i=0;i<bgDecPositon.length;i++)
		{
			Image  decImage=new Image(selectRankAtlas.findRegion(decRegion[i]));
			decImage.setPosition(bgDecPositon[i][0], bgDecPositon[i][1]);
			bg2Group.addActor(decImage);
		}
		// Two particle effects on the decoration layer so they scroll with it.
		GUITools.addButtonPaticle(bg2Group, "ui_selectp_dec", bg2Group);
		GUITools.addActorPaticle("ui_selectp_dec", bg2Group, 240, 1500, 1, 1, true);
		GStage.addToLayer(GLayer.ui, bg2Group);
	}
	
   /*地图滑动操作*/
	private  void   moveMap(){
		// Invisible full-screen actor that catches pans on empty map areas. The rankGroup listener
		// below catches pans that start on nodes, and both feed deltaY to panMove.
		Actor  mapActor=new Actor();
		mapActor.setBounds(0, 0, 480, GMain.screenHeight);
		mapActor.addListener(new ActorGestureListener(){
			@Override
			public void touchDown(InputEvent event, float x, float y,int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,float deltaY) {
				panMove(deltaY);
				super.pan(event, x, y, deltaX, deltaY);
			}
		});
		GStage.addToLayer(GLayer.ui, mapActor);
		
		rankGroup.addListener(new ActorGestureListener(){
			@Override
			public void touchDown(InputEvent event, float x, float y,int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
							  float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,float deltaY) {
				panMove(deltaY);
				super.pan(event, x, y, deltaX, deltaY);
			}
		});
		
	}
	
	/**
	 *跟随手指移动 
	 * 
	 */
	private  void   panMove(float deltaY){
		// The rank layer moves by the full delta, and the others move by their own range divided
		// by the rank range. For example, with screenHeight 800, a delta of 100 moves bg about 6.9
		// and bg2 about 43.1.
		bgGroup.setY(bgGroup.getY()+BG_PY*deltaY/RANK_PY);
		bg2Group.setY(bg2Group.getY()+BG2_PY*deltaY/RANK_PY);
		rankGroup.setY(rankGroup.getY()+deltaY);
		
		// Clamps each layer into [its minimum, 0], so it cannot scroll past either end.
		bgGroup.setY(Math.min(0, bgGroup.getY()));
		bg2Group.setY(Math.min(0, bg2Group.getY()));
		rankGroup.setY(Math.min(0, rankGroup.getY()));
		
		bgGroup.setY(Math.max(BG_PY, bgGroup.getY()));
		bg2Group.setY(Math.max(BG2_PY, bg2Group.getY()));
		rankGroup.setY(Math.max(RANK_PY, rankGroup.getY()));
		
	}
   /**
    * 缓慢移到当前
    * 
    * @param deltaY
    */
	private  void  moveToCurrent(float deltaY,float dur){
		// Unlike panMove, deltaY here is the absolute target for rankGroup; the background targets
		// are scaled by the same ratios and clamped before the 0.3 s move.
		float bgY=BG_PY*deltaY/RANK_PY;
		float bg2Y=BG2_PY*deltaY/RANK_PY;
		float rankGroupY=deltaY;
		
		bgY=Math.min(0, bgY);
		bg2Y=Math.min(0, bg2Y);
		rankGroupY=Math.min(0, rankGroupY);
		
		bgY=Math.max(BG_PY, bgY);
		bg2Y=Math.max(BG2_PY, bg2Y);
		rankGroupY=Math.max(RANK_PY, rankGroupY);
		bgGroup.addAction(Actions.moveTo(0, bgY,dur));
		bg2Group.addAction(Actions.moveTo(bg2Group.getX(), bg2Y,dur));
		rankGroup.addAction(Actions.moveTo(rankGroup.getX(), rankGroupY,dur));
	}
	
	
	
	
	
	
	/*rank*/
	private   void   initRank(){
		
		// Marks the highest reached rank, 5 units above its node centre.
		selectImage = new Image(selectRankAtlas.findRegion(rankID %2==0?"27":"26"));
		selectImage.setPosition(rankPos[ GPlayData.getRank()-1][0]-selectImage.getWidth()/2, rankPos[GPlayData.getRank()-1][1]+5);
		rankGroup.addActor(selectImage);
		
		rankGroup.setPosition(0, RANK_PY);
		drawLine();

		for (int i = 0; i < rankPos.length; i++)
		{
			Image img;
			int x = rankPos[i][0];
			int y = rankPos[i][1];
			final  int rank =i;
				// A node looks locked on a first playthrough from the frontier rank on, and for
				// index 48 (rank 49) in every case.
				if((GPlayData.getPlayCount()<=1&&i>=GPlayData.getRank()-1)||i>=48){//未解锁
					img = new Image(selectRankAtlas.findRegion(i%2==0?"19":"17-2"));
				    // The frontier node (index rank-1) starts locked and animates open.
				    if(i==GPlayData.getRank()-1){
				    	 img.addAction(addCurrentAction(img,i));
				    }
				}
			    else{
		          img = new Image(selectRankAtlas.findRegion(i %2==0?"16":"17"));
			}
	      img.setPosition(x - img.getWidth() / 2, y - img.getHeight() / 2);
	    rankGroup.addActor(img);
		// Numbers appear on every node after the first playthrough; otherwise only on reached
		// ranks below index 48.
		if(GPlayData.getPlayCount()>1||(i<48&&i<GPlayData.getRank()))
		{
			GNumSprite numSprite = new GNumSprite(selectRankAtlas.findRegion("20"), i + 1, -5, (byte) 4);
			numSprite.setPosition(x, y - 30);
			rankGroup.addActor(numSprite);
		}
	  img.addListener(new ClickListener(){

          @Override
          public void clicked(InputEvent event, float x, float y) {

              // Only ranks strictly below the highest reached rank respond; rank+1 converts the
              // 0-based index to rankID.
              if(rank<GPlayData.getRank())
              {
                  rankID =rank+1;
                  GPlayData.setCurrentRank(rank+1);
                  moveToCurrent(-rankPos[rankID-1][1] +GMain.screenHeight/2,0.3f);
                  initFrame();
                  super.clicked(event, x, y);
              }
          }
      });


		}
		
		GStage.addToLayer(GLayer.ui, rankGroup);
	}
	
	/**
	 * For the frontier node only: a looping particle waits hidden. After 0.8 s the open animation
	 * plays, then the particle shows and the node swaps to its unlocked texture. For any other
	 * index it returns null.
	 */
	private  Action  addCurrentAction(final  Image  img ,final int i){
		Action action = null;
		if(i!= GPlayData.getRank()-1) return action;
		selectSprite = GScene.getParticleSystem("ui_selectp_current").create(rankGroup,rankPos[i][0], rankPos[i][1]);
		selectSprite.setLoop(true);
		selectSprite.setVisible(false);
		Action action1= GUITools.getAction("ui_open_rank", img, rankGroup, false);
		Action action2=GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){
			@Override
			public boolean act(float delta, Actor actor) {
				selectSprite.setVisible(true);
				img.setDrawable(new TextureRegionDrawable(selectRankAtlas.findRegion(i %2==0?"16":"17")));
				return true;
			}
		});
		action= Actions.sequence(Actions.delay(0.8f),action1,action2);
				return action;
	}
	
	
	
	/**
	 * Joins consecutive nodes with a line texture stretched to their distance, rotated and centred
	 * at their midpoint. For example, ranks 1 to 2: dx=125 and dy=46, so the line is about 133
	 * wide.
	 */
	private  void drawLine(){
		for (int i = 0; i < rankPos.length; i++)
		 {
			int x1 = rankPos[i][0];
			int y1 = rankPos[i][1];
			
			// The bound 48 yields 48 segments and keeps i+1 inside the 49 entries; drawn before
			// the nodes so lines sit beneath them.
			if(i<48){

				int x2 = rankPos[i + 1][0];
				int y2 = rankPos[i + 1][1];

				float dis = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
						* (y1 - y2));

				float degree = -GMath.getDegree(x1, y1, x2, y2);
                TextureRegion  lineRegion= new TextureRegion(selectRankAtlas.findRegion("15"));
                lineRegion.setRegionWidth((int) dis);
				Image img = new Image(lineRegion);
				img.setOrigin(img.getWidth()/2, img.getHeight()/2);
				img.setPosition((x1 + x2) / 2 - img.getWidth() / 2, (y1 + y2)
						/ 2 - img.getHeight() / 2);
				img.setRotation(degree);
				rankGroup.addActor(img);
			}
		}
		
	}
	
	


	private  void  loadRes(){		
		selectRankAtlas=GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		selectFrameAtlas=GAssetsManager.getTextureAtlas("ui/select_rank_frame.pack");
		selectBgAtlas=GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
		rankNameAtlas=GAssetsManager.getTextureAtlas("ui/rank_name.pack");		
		// Uses the preselected rank if there is one, otherwise the highest reached rank.
		rankID=(rankId==0?GPlayData.getRank():rankId);
	      // Created here because moveMap attaches its gesture listener before initRank fills the
	      // group.
	      rankGroup=new Group();
	}
	
	
	
	
	@Override
   public  void run() {

   }

	@Override
	public void dispose() {

		baseGroup.dispose();
		// Cleared so the next visit does not auto-open a stale popup.
		rankId=0;
		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_frame.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/rank_name.pack");
	}
	
	

}
