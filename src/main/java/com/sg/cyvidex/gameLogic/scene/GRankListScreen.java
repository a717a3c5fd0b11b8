/*
 * Builds the rank list screen: a background panel with a title and back button, and, once the
 * player has a name, a clipped list of up to 14 rows (13 in the PK variant) around the player's
 * estimated place. The place comes from getUserRank, which maps total score to a rank through a
 * fixed top-ten table and a quadratic curve for places 10 to 5000. getListScore runs the same
 * curve the other way to invent scores for the other rows. init sets the static userId that
 * getRangeId and the row highlighting read. The row data lives in the static rankList and is
 * rebuilt only while isUserRankChanged is true.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

import java.util.ArrayList;
import java.util.List;

public class GRankListScreen extends GScreen {
	private TextureAtlas rankListAtlas;
	private TextureAtlas headAltAtlas;
	/**
	 * Vertical spacing in pixels between consecutive rows in initList.
	 */
	public static final int EACHHEGHT = 41;
	/**
	 * Number of rows built by initInfoList and the upper bound of the row loop in initList.
	 */
	public static final int RANKLISTCOUNT = 14;
	// 列表项背景框
	Image[] kuangImage ;
	GClipGroup clipListGroup;
	float groupOY;
	// 记录用户的名次ID
	private static int userId ;

	/**
	 * Shared across instances, so the names generated for the other rows stay the same between
	 * openings until isUserRankChanged is set back to true.
	 */
	private static List<RankListInfo> rankList ;
	public static GRankListScreen me ;
	private Group rankListGroup;
	private Group infoGroup;

	/**
	 * Starts true so the first init builds rankList; initInfoList clears it after building.
	 */
	public static boolean isUserRankChanged = true;
	private String userName;
	private boolean isPKRank = false;
	private boolean isGetRankAward = false;
	// 曲线回归参数
	private static final float quadraticCoeff = 0.025122928f;  // 二次项系数
    /**
     * With quadraticCoeff these give the curve score = a*d*d + b*d with d = 5000 - rank; the
     * result truncates to zero or less for d up to 204 (places 4796 to 5000), which is why
     * getListScore floors those places at 200.
     */
    private static final float linearCoeff = -5.1229267f;     // 一次项系数
    private static final float constantTerm = 0.0f;          // 常数项
	// 分数表10名玩家
	private static int[] tenRankUser = {3000000,2500000,2000000,1500000,1200000,1100000,1000000,900000,800000,600000};
	private static final int SCORE1 = 300000;
	private static final int SCORE2 = 600000;
	private static final int SCORE3 = 20000;
	
	public static boolean isEvaluation = false;

	public GRankListScreen(boolean isPKRank) {
		me = this;
		this.isPKRank = isPKRank;
	}

	/**
	 * The rank is stored in GPlayData and copied into userId before initInfoList and initList read
	 * it. initBG runs first so the list, added to rankListGroup later, draws over the background.
	 * Without a name, only the background and back button are built and GMain.dialog.setUserName
	 * is called instead.
	 */
	@Override
	public void init() {

		rankListAtlas = GAssetsManager.getTextureAtlas("ui/worldrank.pack");
		headAltAtlas = GAssetsManager.getTextureAtlas("ui/name_head.pack");
		rankListGroup = new Group();
	
		GPlayData.setUserRank(getUserRank());
		userId = GPlayData.getUserRank();
		initBG();
		userName = GPlayData.getUserName();
	
		if (userName != null && !userName.equals("")) {
			initInfoList();
			initList(40, 125);
		} else {
			GMain.dialog.setUserName();
		}
		GStage.addToLayer(GLayer.ui, rankListGroup);
	}

	/**
	 * Sizes rankListGroup to the background image and centres it on x 240 and half the screen
	 * height, so every other child is positioned in the background's coordinates.
	 */
	void initBG() {
		Image bg = new Image(rankListAtlas.findRegion("001"));
		rankListGroup.setWidth(bg.getWidth());
		rankListGroup.setHeight(bg.getHeight());
		rankListGroup.setPosition(240-bg.getWidth()/2, GMain.screenHeight/2-bg.getHeight()/2);
		rankListGroup.addActor(bg);

		Image zhiwen = new Image(rankListAtlas.findRegion("item"));
		zhiwen.setPosition(bg.getWidth() / 2 - zhiwen.getWidth() / 2-1, 85);
		rankListGroup.addActor(zhiwen);

		if(isPKRank ){
			Image title = new Image(rankListAtlas.findRegion("tiltlepk"));
			title.setPosition(bg.getWidth() / 2 - title.getWidth() / 2-1, 31);
			rankListGroup.addActor(title);
		}else {
			Image title = new Image(rankListAtlas.findRegion("title"));
			title.setPosition(bg.getWidth() / 2 - title.getWidth() / 2-1, 31);
			rankListGroup.addActor(title);
		}
		// The notice image appears only on the PK list before the award is claimed, matching the
		// 13-row limit in initList.
		if(!isGetRankAward && isPKRank){
			Image noticeImg = new Image(rankListAtlas.findRegion("009"));
			noticeImg.setPosition(rankListGroup.getWidth()/2 - noticeImg.getWidth()/2 , 660);
			rankListGroup.addActor(noticeImg);
		}
		// Region "011" is used only when both isPKRank and isGetRankAward are true, otherwise
		// "003".
		final Button backButton = GUI.creatButton(rankListAtlas.findRegion(isPKRank&&isGetRankAward?"011":"003"));
		backButton.setPosition(rankListGroup.getWidth()/2 - backButton.getWidth()/2 -3
				,705
				);
		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// PK lists return to the game room without the button sound; other lists go to the
				// evaluation screen when isEvaluation is set, else to the menu.
				if (isPKRank){
					setScreen(GMain.gameRoomScreen());
				}else {
					if(isEvaluation){
						setScreen(GMain.evaluationScreen(false));
					}else {
						setScreen(GMain.menuScreen());
					}
					GSound.playSound("button.ogg");
				}
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Gray tint while pressed, reset to white on release.
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		rankListGroup.addActor(backButton);
	}
	/**
	 * Places each row 41 pixels (EACHHEGHT) further along y than the previous one inside
	 * infoGroup, which sits in a clip group showing a 470 by 575 area at (x, y). Each row has a
	 * frame, rank at x 30, head at 82, name at 160 and score at 300. The player's own row uses
	 * frame "007" and the saved head; the others use frame "008" and a random head.
	 */
	void initList(float x,float y){
		infoGroup = new Group();
		// 屏蔽触摸事件，防止点击子对象出现点击矩形事件，此类不需要显示这样的事件。
		infoGroup.setTouchable(Touchable.disabled);
		kuangImage = new Image[RANKLISTCOUNT];
		clipListGroup = new GClipGroup();
		clipListGroup.setPosition(x,  y);
		clipListGroup.setClipArea(0, 0, 470, 575);
		for (int i = 0; i < RANKLISTCOUNT ; i++) {
			// In the PK list before the award, the loop stops after index 12, leaving 13 rows.
			if(!isGetRankAward && isPKRank && i > 12){
				break;
			}
			// 用户在5000名以内时，不显示5000名之后的条目
			if(rankList.get(i).getId()>5000 && userId <= 5000){
				// Example: userId 4995 gives ids 4995 to 5008, so the loop stops at index 6 after
				// showing 4995 to 5000.
				break;
			}
			if(rankList.get(i).getId() != userId){
				kuangImage[i] = new Image(rankListAtlas.findRegion("008"));
			}else{
				kuangImage[i] = new Image(rankListAtlas.findRegion("007"));
			}
			// The frame centre is at x 197 and 25 pixels above the row base EACHHEGHT*i, so the
			// labels at +10 and the head at +6 sit inside it.
			kuangImage[i].setPosition(197 - kuangImage[i].getWidth()/2, EACHHEGHT*i + 25- kuangImage[i].getHeight()/2);
			infoGroup.addActor(kuangImage[i]);
			
			Label name = GUITools.getText(rankList.get(i).getName(), new Color(0.54509807f,0.9254902f,0.9490196f,1f), 1);
			name.setPosition(160, EACHHEGHT*i + 10);
			infoGroup.addActor(name);
			
			Label list = GUITools.getText(rankList.get(i).getId()+"", new Color(0.54509807f,0.9254902f,0.9490196f,1f), 1);
			list.setPosition(30, EACHHEGHT*i + 10);
			infoGroup.addActor(list);
			
			Label score = GUITools.getText(rankList.get(i).getScore()+"", new Color(0.54509807f,0.9254902f,0.9490196f,1f), 1);
			score.setPosition(300, EACHHEGHT*i + 10);
			infoGroup.addActor(score);
			
			// 随机头像
			Image headImg;
			if (rankList.get(i).getId() == userId){
				headImg = new Image(headAltAtlas.findRegion("head-s"+(GPlayData.getHeadId()+1)));
			}else {
				// MathUtils.random(8) is inclusive, giving regions head-s1 to head-s9; a new head
				// is picked each time the list is built, even though the names are kept in
				// rankList.
				final int randomheadId = MathUtils.random(8);
				headImg = new Image(headAltAtlas.findRegion("head-s"+(randomheadId+1)));
			}
			headImg.setPosition(82,EACHHEGHT*i + 6);
			infoGroup.addActor(headImg);
			
			// These two adds run inside the loop, so if the loop stops on its first index neither
			// group is attached and no list is shown.
			clipListGroup.addActor(infoGroup);
			rankListGroup.addActor(clipListGroup);

		}
	}
	/**
	 * 根据分数获取排名
	 */
	private static int getRankID(int rankingsRange){
		// Solves quadraticCoeff*d*d + linearCoeff*d = totalScore for d, the distance below
		// rankingsRange, using the quadratic formula with the negated score as constant term. It
		// then returns rankingsRange - d, truncated. For a positive score the minus root is
		// negative, so the plus root in the else branch gives the answer. Example: a total of
		// 100000 gives d of about 2099, so rank 2901.
		int score = 0 - GPlayData.getTotalScore();

		// 判断用户处于哪个区间
		int rankId = 0;
		int distance = (int)((-linearCoeff - Math.sqrt(linearCoeff *linearCoeff
				-4*quadraticCoeff * score))/(2*quadraticCoeff));
		if(distance >0){
			rankId = rankingsRange - distance;
		}else {
			distance = (int)((-linearCoeff + Math.sqrt(linearCoeff *linearCoeff
					-4*quadraticCoeff * score))/(2*quadraticCoeff));
			rankId = rankingsRange - distance;
		}
		return rankId;
	}
	/**
	 * 得到对应排名的玩家分数
	 */
	public static int getListScore(int rank){
		// Precondition rank >= 1. Places 1 to 9 come from tenRankUser at index rank-1. From place
		// 10 on, the curve uses d = 5000 - rank, which at rank 10 gives about 600000, the table's
		// last entry. Results of zero or less become 200. Past 5000, d turns negative and the
		// curve gives small positive scores (5 at place 5001).
		int rankPlayerScore = 0;
		// 10名之前分数
		if(rank<10){
			rankPlayerScore = tenRankUser[rank-1];
		}else {
				// 10名之后至5000名的之间的二次曲线分数规律
				int tenToFiveTh = 5000 - rank;
				rankPlayerScore = (int)(tenToFiveTh*tenToFiveTh * quadraticCoeff
						+ linearCoeff * tenToFiveTh  + constantTerm);
				if(rankPlayerScore <= 0){
					rankPlayerScore = 200;
				}
				
		}
		
		return rankPlayerScore;
	}
	/**
	 * 获取用户排名
	 */
	public static int getUserRank(){
		// A score strictly above a tenRankUser entry takes that entry's place, so exactly 3000000
		// is place 2 and anything above 600000 lands in the top ten. Scores from 1 to 600000 go
		// through getRankID(5000), and zero or negative scores get 5001.
		int score = GPlayData.getTotalScore();
		int rank = 0;
		// 10名之前分数
		for (int i = 0; i < tenRankUser.length; i++) {
			if(score>tenRankUser[i]){
				rank = i+1;
				return rank;
			}
		}
		// 10名之后至5000名的之间的二次曲线分数规律
		if(score > 0){
			rank = getRankID(5000);
		}else {
			// 5000名之后排名
			rank = 5001;
		}
		return rank;
	}
	/**
	 * Maps a row index 0 to 13 to the rank shown in that row, picking a window of RANKLISTCOUNT
	 * places around userId. Above 5000 it shows 4987 to 5000. From 4987 to 5000 the player is the
	 * first row and the window runs past 5000. At 7 or less it shows 1 to 14. Otherwise the player
	 * sits at index 7; for example, userId 2901 gives 2894 to 2907.
	 */
	private int getRangeId(int index){
		int id = 0;
		if(userId> 5000) {
			id = index + 5001 - RANKLISTCOUNT;
		}
		else if(userId > 5000 -RANKLISTCOUNT){
			id=  userId + index ;
		}else if(userId <=7 ){
			id=  index+1;
		}else {
			id= userId -7 + index;
		}
		return id;
	}

	public static void get (){
	}

	/**
	 * The player's row keeps the real total score and name; every other row gets a curve score
	 * from getListScore and a generated name. For userId 5001 the window is 4987 to 5000, so no
	 * row is the player's.
	 */
	private void initInfoList(){
		if (isUserRankChanged){
			rankList = new ArrayList<RankListInfo>();
			for (int i = 0; i < RANKLISTCOUNT; i++) {
				if(getRangeId(i) == userId){
					rankList.add(new RankListInfo(GPlayData.getTotalScore(), GPlayData.getUserName(), userId));
				}else {
					rankList.add(new RankListInfo(getListScore(getRangeId(i)),GetName.generateName(), getRangeId(i)));
				}
			}
			isUserRankChanged=false;
		}

	}
	/**
	 * Lets a group be dragged vertically: pan shifts y by deltaY. On release, a y beyond 410 in
	 * either direction is animated back to plus or minus 410 over 0.2 seconds, which also moves x
	 * to 0.
	 */
	void setGroupListner(final Group group){

		group.addListener(new ActorGestureListener(){

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {

			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				group.setY(group.getY()+deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(group.getY() < -410)
					group.addAction(Actions.moveTo(0, -410,0.2f));
				if(group.getY() > 410)
					group.addAction(Actions.moveTo(0, 410,0.2f));
			}
		});
	}
	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Releases both atlases loaded in init and clears the static me.
		GAssetsManager.unloadTextureAtlas("ui/worldrank.pack");
		GAssetsManager.unloadTextureAtlas("ui/name_head.pack");
		me = null;
	}

}
