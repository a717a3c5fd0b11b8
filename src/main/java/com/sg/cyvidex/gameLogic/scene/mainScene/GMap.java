/*
 * Runs the scrolling map of one level: it queues the level's assets, builds the background and
 * decoration actors, spawns enemies on a clock and drives the end-of-level sequence. The expected
 * order is setGameMode and setDifficult, then initRank to queue loads, then init once those loads
 * are done, then run every frame, then destroy. Most state is static and shared through the single
 * instance: rank, gameMode, map names, the spawn table planeData with its cursor dataIndex, and
 * the clock mapTime. In PK mode unloadBeforeRankRes moves to the next level without leaving the
 * screen, preloading the following boss while the current one is fought.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.GroupPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GBonusData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GExploitData;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GRankData;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GRankListScreen;
import com.sg.cyvidex.gameLogic.scene.GRankUpScreen;

/** 地图类，管理地图中的背景，贴图等数据*/
public class GMap {

    /**
     * The single instance returned by getMap(); instance fields such as mapPos and bg_bonus are
     * reached through it from the static methods.
     */
    private static GMap me = new GMap();
    /**
     * Scales spawn x from background width to play width: 680 / 520 = 1.3076923, so a map x of 260
     * lands at 340.
     */
    public static final float RATE = 1.3076923F;
    public static final int BG_WIDTH = 520;
    public static final int PLAY_WIDTH = 680;
    public static float waitTime;
    /**
     * One map position step lasts 1/60 s, so runMap turns 2 seconds of mapTime into mapPos 120.
     */
    private static float POS_TIME = 0.016666668F;
    private static GScreen screen;
    private TextureAtlas bgAtlas;
    private TextureAtlas decAtlas;
    /**
     * In rank and boss mode this is the level number; in PK mode it is a 1-based slot into ranks,
     * from 1 to 15.
     */
    private static int rank;
    private static byte difficult;
    private static byte gameMode;
    private static String mapName;
    private static String bonusMapName;
    /**
     * 0 means the cleared level gets a bonus stage built from bg_bonus and GBonusData; 1 means a
     * second spawn file, bonusMapName, is played after the clear.
     */
    private static byte bonusType;
    private static boolean isEndLess;
    private static MapBg bg;
    private static MapBg bg2;
    private Image bg_bonus;
    private int mapPos;
    private static float mapTime;
    /**
     * Spawn entries consumed in order through dataIndex; runMap stops at the first entry whose pos
     * is beyond mapPos, so the table must be in ascending pos order.
     */
    private static GMapPlaneData[] planeData;
    private static GMapPlaneData[] bonusPlaneData;
    /**
     * Created by loadDecData each time a decoration file finishes loading, so init must run after
     * that load.
     */
    private static MapDec mapDec;
    /**
     * Background id used in PK mode, drawn from 0 to 5 inclusive in initRank.
     */
    private static int mapIndex;
    private static int killNum;
    Group decGroup;

    public static final byte MODE_RANK = 0;
    public static final byte MODE_BOSS = 1;
    public static final byte MODE_PK = 2;

    public static final byte DIFF_EASY = 0;
    public static final byte DIFF_NOMAL = 1;
    public static final byte DIFF_HARD = 2;

    /**
     * Maps a PK map id from 1 to 15 to a 1-based index into GData.bossAnimation; for example, PK
     * map 2 gives 3, which is bossAnimation[2].
     */
    private static int[] pkBossIndex = {1,3,5,4,8,9,6,13,12,10,15,17,19,20,24};
    /**
     * nextBoss is the preloaded boss of the coming PK level and tempBoss the boss of the current
     * one; unloadBeforeRankRes shifts nextBoss into tempBoss.
     */
    private static String nextBoss = "";
    private static String tempBoss = "";

    /**
     * Decoration loop height for each background id from 0 to 5, indexed by the result of getMap.
     */
    int[] mapLoop = { 2400,2400,2400,800,2400,2400};
    /**
     * Running total of units spawned, summed from each entry's num; checkRankAchieve compares it
     * with killNum.
     */
    private static int maxNum;
    private static int dataIndex = 0;
    public static int emenyActorCount = 0;
    /**
     * Loader callback given to GAssetsManager: parsing the decoration JSON builds a new mapDec as
     * a side effect, and true is stored as the asset value.
     */
    private static GAssetsManager.GDataAssetLoad decAssetLoad = new GAssetsManager.GDataAssetLoad()
    {
        public Object load(String path,FileHandle file)
        {
            GMap.loadDecData(file);
            return true;
        }
    };

    /**
     * One decoration placement: the region id, the position inside one loop tile, the flip bits
     * and the rotation in degrees.
     */
    public static class DecData
    {

        TextureAtlas.AtlasRegion region;
        int id;
        int x;
        int y;
        int transMode;
        int rotation;
        String exData;


        public TextureAtlas.AtlasRegion getRegion() {
            return region;
        }
        /**
         * Looks up the region whose name is the id in decimal, so id 7 looks for "7"; a miss only
         * prints a message and leaves region null.
         */
        public void setRegion(TextureAtlas atlas){
            region = atlas.findRegion(id+"");
            if(region == null)
            {
                System.out.println("can't find region "+id);
            }

        }
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getX() {
            return x;
        }
        public void setX(int x) {
            this.x = x;
        }
        public int getY() {
            return y;
        }
        public void setY(int y) {
            this.y = y;
        }
        public int getTransMode() {
            return transMode;
        }
        public void setTransMode(int transMode) {
            this.transMode = transMode;
        }
        public int getRotation() {
            return rotation;
        }
        public void setRotation(int rotation) {
            this.rotation = rotation;
        }
        public String getExData() {
            return exData;
        }
        public void setExData(String exData) {
            this.exData = exData;
        }


    }

    /**
     * Actor that draws every decoration, repeating the whole set vertically every loopH pixels and
     * shifting the set by a scrolling offset.
     */
    public static class MapDec extends Actor
    {
        /**
         * Filled by loadDecData; regions are resolved only after setAtlas and initRegion, which
         * init calls before the actor is added to the stage.
         */
        DecData decData[];
        float decIndex;
        TextureAtlas atlas;
        /**
         * Scroll speed in pixels per second; loopH is replaced in init by mapLoop for the current
         * background.
         */
        int speed = 200;
        int loopH = 800;

        public MapDec()
        {

        }

        public void setAtlas(TextureAtlas atlas) {
            this.atlas = atlas;

        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setLoopH(int loopH) {
            this.loopH = loopH;
        }

        public void initRegion()
        {
            for(DecData data:decData)
                data.setRegion(atlas);
        }

        /**
         * Expects a root object with a "data" array whose elements carry id, x, y, transMode,
         * rotation and exDat; the array length fixes the size of decData.
         */
        private void loadDecData(FileHandle file)
        {
            JsonReader rd = new JsonReader();
            JsonValue root = rd.parse(file);
            JsonValue datas = root.get("data");
            decData = new DecData[datas.size];
            for(int i = 0;i<datas.size;++i)
            {
                decData[i] = new DecData();
                JsonValue data = datas.get(i);
                decData[i].setId(data.getInt("id"));
                decData[i].setX(data.getInt("x"));
                decData[i].setY(data.getInt("y"));
                decData[i].setTransMode(data.getInt("transMode"));
                decData[i].setRotation(data.getInt("rotation"));
                decData[i].setExData(data.getString("exDat"));
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Moves speed pixels per second and wraps at loopH, e.g. 200*0.0167 = 3.33 a frame.
            decIndex = (decIndex + delta*speed)%loopH;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
                // Starts one tile above the offset and steps by loopH until past the screen top,
                // so copies cover the whole height; with decIndex 300, loopH 800 and a height of
                // 848 it draws at -500 and 300 and stops at 1100.
                for (int sy = (int) decIndex - loopH;sy < GMain.screenHeight ;sy+=loopH) {
                    for (int i = 0; i < decData.length; ++i) {
                        DecData cd = decData[i];
                        TextureAtlas.AtlasRegion region = cd.getRegion();
                        int x = cd.getX();
                        int y = sy + cd.getY();
                        int w = region.getRegionWidth();
                        int h = region.getRegionHeight();
                        int rotation = cd.getRotation();
                        // Bit 0 of transMode mirrors horizontally and bit 1 vertically, through a
                        // negative scale about the region centre (origin w/2, h/2).
                        int scaleX = ((cd.getTransMode() & 0x01) != 0) ? -1 : 1;
                        int scaleY = ((cd.getTransMode() & 0x02) != 0) ? -1 : 1;
                        // Skips a decoration whose bounds lie fully below 0 or above the screen
                        // height.
                        if (y + h < 0 || y > GMain.screenHeight) {
                            continue;
                        }
                        batch.draw(region, x, y, w>>1, h >>1, w, h, scaleX, scaleY, rotation);
                    }
            }

            super.draw(batch, parentAlpha);
        }
    }

    /**
     * Inner (non-static) Image, so it is built from instance code such as init; it tiles its
     * single region vertically with a scrolling offset.
     */
    public class MapBg extends Image
    {

        float bgIndex;
        int speed = 100;
        int loopH;

        public MapBg(TextureRegion region)
        {
            super(region);
            // By default the loop height equals the region height, so tiles meet edge to edge.
            loopH = region.getRegionHeight();
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setLoopH(int loopH) {
            this.loopH = loopH;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            bgIndex = (bgIndex + delta*speed)%loopH;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Moves the image to each tile position, draws it, then restores the original y, so
            // the actor's stored position never changes; with height 1000, bgIndex 250 and y 0 it
            // draws at -750 and 250.
            float y = getY();
            float h = loopH;
            for(float i = y - h+bgIndex;i<848;i+=h){
                setY(i);
                super.draw(batch, parentAlpha);
            }
            setY(y);

        }
    }

    private GMap() {
    }

    public static GMap getMap(){
        return me;
    }

    /**
     * 24 values of i*30+40: 40, 70, 100, up to 730.
     */
    static final int[] replayCoin = new int[24];

    static{

        for(int i = 0;i <replayCoin.length;++i)
            replayCoin[i] = i*30+40;
    }

    /**
     * Must run after the loads that initRank queued have finished: it fetches the atlases and
     * spawn data already loaded and uses the mapDec that the decoration loader created.
     */
    public void init(GScreen screen) {//初始化地图背景，在每次改变后台时调用
        this.screen = screen;
        mapPos = 0;
        mapTime = 0;
        dataIndex = 0;
        rankPass = false;
        maxNum = 0;//记录当前总共的敌人个数
        killNum = 0;
        // Background pack number, chosen from rank or, in PK mode, from mapIndex.
        int id = getMap(rank);
        bgAtlas = GAssetsManager.getTextureAtlas("scene/bg"+id+".pack");
        decAtlas = GAssetsManager.getTextureAtlas("scene/dec"+id+".pack");
        bg = new MapBg(bgAtlas.findRegion("bg"));
        TextureAtlas bonusAtlas = GAssetsManager.getTextureAtlas("scene/bg_bonus.pack");
        bg_bonus =  new Image(bonusAtlas.findRegion("0"));
        bg_bonus.setVisible(false);
        bg_bonus.setWidth(480);
        bg_bonus.setHeight(GMain.screenHeight);
        String path = GRes.getMapPath(mapName);
        planeData = (GMapPlaneData[]) GAssetsManager.getGameData(path,GMapPlaneData.mapAssetLoad);
        // With bonusType 1 the bonus spawn table is fetched now; checkRankPass swaps it into
        // planeData when the clear countdown reaches 14 s.
        if(bonusType == 1)//直接获取地图资源
        {
            path = GRes.getMapPath(bonusMapName);
            bonusPlaneData = (GMapPlaneData[]) GAssetsManager.getGameData(path,GMapPlaneData.mapAssetLoad);
        }
        mapDec.setAtlas(decAtlas);
        mapDec.setLoopH(mapLoop[id]);
        mapDec.initRegion();
        // Actors added later draw on top, so when bg_bonus is shown it covers the scrolling
        // background and the decorations.
        GStage.addToLayer(GLayer.map, bg);
        GStage.addToLayer(GLayer.map, mapDec);
        GStage.addToLayer(GLayer.map, bg_bonus );
        // Six seconds of intro before spawning; runMap fires the tutorial prompt at 3.5 s and the
        // mission start at 3 s.
        waitTime = 6f;
    }

    /**
     * 在读取地图资源时调用

     */
    public static void initRank()
    {
        // Only queues asset loads and picks the rank and map names for the current mode; init
        // reads these results later.
        UserPlane.crystalCount = 0;
        mapName = "";
        // Reshuffles ranks on every call, whatever the mode.
        GMap.getMap().getRandomPk();
        GPlayData.resetUserScore();
        // MathUtils.random(3) is inclusive, so one of bonus0 to bonus3 is picked.
        bonusMapName = "bonus" + MathUtils.random(3)+".map";
        if(gameMode==MODE_RANK)
        {
            rank = GPlayData.getCurrentRank();
            mapName = rank+".map";

            // Rank 24 also preloads the boss animations with indices 5 to 10.
            if(rank == 24){
                for(int i = 6 ; i <= 11 ; ++ i){
                    GData.loadAnimation(GData.bossAnimation[i-1]);
                }
            }

            // One boss serves two ranks: ranks 1 and 2 use bossAnimation[0], and rank 24 uses
            // bossAnimation[11].
            GData.loadAnimation(GData.bossAnimation[(rank-1)/2]);

        }
        else if(gameMode==MODE_BOSS)
        {
            rank = GPlayData.getBossRank();
            String[] dif = {"easy","normal","hard"};
            // For example, rank 3 on normal gives "3normal.map", which the padding below turns
            // into "03normal.map".
            mapName = rank + dif[difficult]+".map";
            GData.loadAnimation(GData.bossAnimation[rank-1]);
        }else
        {
            // PK always starts at slot 1, whose map id is the shuffled ranks[0].
            rank = 1;
            // the run's own lives start from the saved ones, which stay as they are
            GPlayData.setTempLife(GPlayData.getSavedLife());
            mapIndex = MathUtils.random(5);
            int pkRankId = ranks[rank-1];
            mapName = pkRankId+"pk.map";
            // Both the current boss and the one for slot 2 are queued now, so the next PK level
            // already has its boss in memory.
            tempBoss = GData.bossAnimation[pkBossIndex[pkRankId-1]-1];
            nextBoss = GData.bossAnimation[pkBossIndex[ranks[rank]-1]-1];
            GData.loadAnimation(nextBoss);
            GData.loadAnimation(tempBoss);
        }
        if(rank<10&&gameMode!=MODE_PK)
            mapName = "0"+mapName;
        int id = getMap(rank);
        // Even ranks get the bonus stage (type 0) and odd ranks a bonus map (type 1); PK mode
        // always uses a bonus map.
        if(gameMode!=MODE_PK)
            bonusType = (byte) (rank%2);
        else
            bonusType = 1;
        GAssetsManager.loadTextureAtlas("scene/bg"+id+".pack");
        GAssetsManager.loadTextureAtlas("scene/dec"+id+".pack");

        String path = GRes.getMapPath(mapName);
        GAssetsManager.loadGameData(path,GMapPlaneData.mapAssetLoad);
        // The bonus data index is rank/2%2: rank 6 gives 3%2 = 1 and rank 4 gives 0; destroy reads
        // the same id back from GBonusData.
        if(bonusType == 0){
            path = GRes.getBonusPath("" + rank/2%2);
            GAssetsManager.loadTextureAtlas("scene/bg_bonus.pack");
            GBonusData.setCurId(rank/2%2);
            GAssetsManager.loadGameData(path,GBonusData.bonusAssetLoad);
        }
        else{//直接获取地图资源
            String path1 = GRes.getMapPath(bonusMapName);
            GAssetsManager.loadGameData(path1,GMapPlaneData.mapAssetLoad);
        }

        // Loading this path runs decAssetLoad, which creates the mapDec that init uses.
        path = GRes.getDecPath(""+id);
        System.out.println("load==========="+id);
        GAssetsManager.loadGameData(path,decAssetLoad);
        GAssetsManager.loadMusic("bgm_boss.ogg");

    }

    /**
     * Must be set before initRank, which branches on it for names and assets.
     */
    public static void setGameMode(byte mode)
    {
        gameMode = mode;

    }

    public static byte getGameMode()
    {
        return gameMode;
    }

    public static void setDifficult(byte diff)
    {
        difficult = diff;
    }

    public static byte getDifficult()
    {
        return difficult;
    }

    /**
     * Placing the image at the negated layer x puts it at the left edge of the screen even when
     * the map layer has been shifted; it then fades from alpha 0 to full over 0.6 s.
     */
    public static void toBonusBG()
    {
        float offx = -GStage.getLayer(GLayer.map).getX();
        me.bg_bonus.setPosition(offx,0);
        me.bg_bonus.setVisible(true);
        me.bg_bonus.setColor(1, 1, 1, 0);
        me.bg_bonus.addAction(Actions.fadeIn(0.6f));

    }

    /**
     * In rank and boss mode ranks 1 to 12 cycle through backgrounds 1, 2, 3, 0 (rank 1 gives 1,
     * rank 4 gives 0), ranks 13 to 18 use 4, and higher ranks use 5; PK mode ignores rank and
     * returns mapIndex.
     */
    public static int getMap(int rank)
    {
        if(gameMode==MODE_PK)
            return mapIndex;
        if(rank<=12)
            return (rank+3)%4;
        else if(rank <=18)
            return  4;
        else
            return 5;

    }

    /**
     * Called once per frame while the level is playing.
     */
    public void run(){
        runMap();
    }

    /**
     * rankPass turns true once the level is cleared; rankPassWait is then the countdown in seconds
     * that checkRankPass runs down.
     */
    static boolean rankPass;
    static float rankPassWait;
        /**
         * Clears the spawn position and bonus state and lets the player shoot again, then disposes
         * every particle system and rebuilds the scene's particles; the printed value is the heap
         * freed, in KB.
         */
        public static void resetRank()
    {
        me.mapPos = 0;
        dataIndex = 0;
        GScene.setBonusMode(false);
        me.bg_bonus.setVisible(false);
        UserPlane plane = GScene.getUserPlane();
        plane.setCanShoot(true);
        plane.startShoot();
        plane.setRushEffect(false);
        rankPass = false;
        System.gc();
        long heap = Gdx.app.getJavaHeap();
        GParticleSystem.disposeAll();
        System.gc();
        heap -= Gdx.app.getJavaHeap();
        System.out.println("________________heap : " + heap / 1024);
        GScene.initLoadingPartical();
        GScene.initParticles();
    }

    /**
     * Follows the same chain as initRank: PK slot, then map id from ranks, then pkBossIndex, then
     * the animation name.
     */
    private String getBossName(int rank)
    {
        int pkRankId = ranks[rank - 1];
        String n = GData.bossAnimation[pkBossIndex[pkRankId - 1] - 1];
        System.out.println("pkRankId::" + pkRankId + "name::" + n);
        return  n;
    }
    /**
     * Moves PK to the next slot. Pending loads are finished first so the current boss is fully
     * loaded before it is unloaded. After slot 15 the cycle count rises and play resumes at slot
     * 2, not 1. At slot 15 the ranks are reshuffled before the boss for slot 2 is named, so that
     * preload matches the map the new order gives.
     */
    public void unloadBeforeRankRes() {
        GScene.clearAllEnemyPlane();
        GAssetsManager.finishLoading();
        GAnimationManager.unload(tempBoss);
        rank++;
        if(rank>15)
        {
            pkPlayCount++;
            rank = 2;
        }

        tempBoss = nextBoss;
        loadNextRankRes();
        if (rank==15) {
            getRandomPk();
            nextBoss = getBossName(2);
        } else
            nextBoss = getBossName(rank + 1);

        GData.loadAnimation(nextBoss);
    }

    /**
     * Drops the previous map and bonus files, draws a new bonus map, names the map from the PK
     * order, switches to menu music, and fetches both spawn tables into planeData and
     * bonusPlaneData.
     */
    private void loadNextRankRes(){
        GAssetsManager.unload(GRes.getMapPath(mapName));
        GAssetsManager.unload(GRes.getMapPath(bonusMapName));
        bonusMapName = "bonus" + MathUtils.random(3)+".map";
        getMap(rank);
        int pkRankId = ranks[rank-1];
        mapName = pkRankId+"pk.map";

        GSound.initMusic("bgm_menu.ogg");
        GSound.playMusic();

        String path = GRes.getMapPath(mapName);
        planeData = (GMapPlaneData[]) GAssetsManager.getGameData(path,GMapPlaneData.mapAssetLoad);
            path = GRes.getMapPath(bonusMapName);
        bonusPlaneData = (GMapPlaneData[]) GAssetsManager.getGameData(path,GMapPlaneData.mapAssetLoad);
    }

    /**
     * Unloads what initRank queued, using the same id and names, so rank, gameMode, mapName and
     * bonusType must still hold the values initRank used.
     */
    public void destroy(){//销毁当前地图资源
        GStage.clearLayer(GLayer.map);
        GStage.getLayer(GLayer.map).setPosition(0, 0);

        int id = getMap(rank);
        GAssetsManager.unloadTextureAtlas("scene/bg"+id+".pack");
        GAssetsManager.unloadTextureAtlas("scene/dec"+id+".pack");
        String path = GRes.getMapPath(mapName);
        GAssetsManager.unload(path);

        if(bonusType == 0){
            GAssetsManager.unloadTextureAtlas("scene/bg_bonus.pack");
            GAssetsManager.unload(GRes.getBonusPath("" + GBonusData.getCurId()));
        }
        else{
            GAssetsManager.unload(GRes.getMapPath(bonusMapName));
        }
        System.out.println("destory================"+id);
        GAssetsManager.unload(GRes.getDecPath(""+id));
        // In rank mode at rank 12 the boss animation unloading is skipped; all other cases pass
        // through the block below.
        if(gameMode==MODE_RANK&&rank==12);
        else
        {
            GAssetsManager.finishLoading();
            // PK holds two boss animations at once, the current one and the preloaded next one,
            // and both are released here.
            if(gameMode==MODE_PK)
            {
                GAssetsManager.finishLoading();
                GAnimationManager.unload(tempBoss);
                GAnimationManager.unload(nextBoss);
            }

            else if(gameMode==MODE_BOSS)
                GAnimationManager.unload(GData.bossAnimation[rank-1]);
            else
                GAnimationManager.unload(GData.bossAnimation[(rank-1)/2]);
            // Rank 24 also drops the boss animations it preloaded in initRank.
            if(gameMode==MODE_RANK&&rank==24)
                for(int i = 6 ; i <= 11 ; ++ i)
                    GAnimationManager.unload(GData.bossAnimation[i-1]);
            System.out.println("destroy");
        }
        GAssetsManager.finishLoading();

        bgAtlas = null;
        planeData = null;
        bonusPlaneData = null;
        // Leaving PK drops back to rank mode, and the next PK run starts at its first cycle.
        if(gameMode==MODE_PK)
        {
            gameMode = MODE_RANK;
            tempBoss = "";
            pkPlayCount = 0;
            for(int i = 0;i<ranks.length;++i)
                ranks[i] = i+1;

        }


    }
    public static void addKillNum()
    {
        // Counts enemies killed in this level; init resets it to 0.
        killNum++;
    }
    public static int getKillNum(){
        return killNum;
    }
    /**
     * In-place exchange sort of planeData by ascending pos, followed by a printout of each
     * position.
     */
    public void sortData()
    {
        for(int i = 0;i<planeData.length;++i)
        {
            for(int j = i+1;j<planeData.length;++j)
            {
                if(planeData[i].getPos()>planeData[j].getPos())
                {
                    GMapPlaneData tmp = planeData[i];
                    planeData[i] = planeData[j];
                    planeData[j] = tmp;
                }
            }
        }

        for(int i = 0;i<planeData.length;++i)
        {
            System.out.println(planeData[i].getPos());
        }
    }

    /**
     * Prints the level score as the sum of num × enemy score over all entries, and the crystal
     * total as each entry's crytical value × 10.
     */
    private static void printScore(){
        int score = 0;
        int score2 = 0;
        for(int i = 0;i<planeData.length;++i)
        {
            score+=planeData[i].getNum()*GEnemyData.getData(planeData[i].getModel()).getScore();
            score2+=GEnemyData.getData(planeData[i].getModel()).getCrytical()*10;
        }
        System.out.println("当前关卡分数：："+score);
        System.out.println("当前宝石分数：："+score2);
    }

    /**
     * Fetches maps 01 to 48 in turn into planeData and prints each one's scores; planeData ends up
     * holding map 48.
     */
    private static void printAllScores(){

        for(int i = 0;i<48;++i)
        {
            String map = (i+1)+".map";
            if(i+1<10)
                map = "0"+map;

            String path2 = GRes.getMapPath(map);
            planeData = (GMapPlaneData[]) GAssetsManager.getGameData(path2,GMapPlaneData.mapAssetLoad);
            printScore();
        }

    }

    /**
     * In PK mode the asset manager is stepped once per frame, so the queued next boss loads during
     * play.
     */
    private void loadPkBossAnimation(){
        if(gameMode==MODE_PK)
        {
            GAssetsManager.update();
        }
    }


    /**
     * 根据当前时间加载地图数据
     */
    public void runMap()
    {
        // Runs every frame: an intro countdown first, then spawning every entry whose position has
        // been reached, then advancing the clock and checking for a clear.
        loadPkBossAnimation();
        if(waitTime>0)
        {
            float last = waitTime;
            waitTime-=Gdx.graphics.getDeltaTime();
            // Each prompt fires once, on the frame the countdown crosses its threshold; for
            // example, a step from 3.51 to 3.49 shows the tutorial prompt.
            if(last>=3.5f&waitTime<3.5f){
                if(gameMode==MODE_RANK)
                    GMenu.drawTeach(3);
            }else if(last>=3&waitTime<3)
            {
                GSound.playSound("mission_start.ogg");
                if(gameMode==MODE_RANK)
                {
                    GPlayUI.missionStart();
                    if(gameMode==GMap.MODE_RANK&&GPlayData.getCurrentRank()==2)
                        GAchieveData.complete(1);
                }
            }
            return;
        }
        // Once the player's HP is at or below 0, nothing spawns and mapTime stops advancing.
        if(GScene.getUserPlane().getHp()<=0)//游戏失败
            return;
        boolean isWait = false;
        mapPos = (int) ( mapTime/POS_TIME);
        // Several entries can spawn in one frame if their positions have all been passed.
        while(dataIndex< planeData.length && planeData[dataIndex].getPos()<=mapPos){
            GMapPlaneData data = planeData[dataIndex];
            // An entry marked waitPrev holds the map until no enemy is left; isWait also freezes
            // mapTime, so later entries cannot overtake it.
            if(data.isWaitPrev()&&GScene.getEnemyPlanes().getChildren().size>0){
                isWait = true;
                break;
            }
            int model = data.getModel();
            GEnemyData eData = GEnemyData.getData(model);
            PlaneEnum type;
            if(eData.isBoss())
                type = PlaneEnum.boss;
            else
                type = PlaneEnum.enemy;
            maxNum += data.getNum();
            if(data.getNum() > 1){//多个单位
                GroupPlane p = new GroupPlane();
                p.init(type, data);
                for(int i = 0;i<p.getNum();++i)
                {
                    Plane child = p.get(i);
                    // Units with exactly 1 HP keep it unscaled.
                    if(child.getHp()!=1)
                    {
                        if(eData.isBoss()&&gameMode!=MODE_PK)
                            child.setHpMax(child.getHpMax()*(rank-2)*10+1000000);//处理boss血量
                        else if(gameMode==MODE_RANK)//普通敌方飞机
                        {
                            // Normal enemies are scaled by their base tier using GRankData row
                            // rank-1: base 100 uses column 0, so a value of 20 gives (20+100)*50 =
                            // 6000; base 1000 uses column 1 and base 3000 column 2; anything else
                            // is multiplied by 100.
                            if(child.getHpMax()==100)
                                child.setHpMax((GRankData.rankData[rank-1][0]+100)*50);
                            else if(child.getHpMax()==1000)
                                child.setHpMax(child.getHpMax()*(GRankData.rankData[rank-1][1]+100));
                            else if(child.getHpMax()==3000)
                                child.setHpMax((GRankData.rankData[rank-1][2]+100)*1500);
                            else
                                child.setHpMax(child.getHpMax()*100);
                        }
                        else
                        {
                            // Reached in PK mode and by non-boss units in boss mode: HP is set to
                            // half the unscaled maximum, then the maximum is multiplied by
                            // temp+100, where temp = max(0, pkPlayCount*15+rank-1)*8; cycle 1 at
                            // slot 3 gives 17*8 = 136, so a factor of 236.
                            child.setHp(child.getHpMax()/2);
                            int temp =Math.max(0, (pkPlayCount*15+rank-1))*8;
                            child.setHpMax((temp+100)*child.getHpMax());
                        }
                    }
                }
            }
            else//单个单位
            {
                // A single unit is positioned here: x is scaled by RATE, and the entry's delay
                // runs before its movement action.
                Plane  child = (Plane) Flyer.createFlyer(type);
                child.init(model);
                if(eData.isBoss())
                    child.setHpMax(child.getHpMax()*(rank-2)*10+1000000);//处理boss血量
                else if(gameMode==MODE_RANK) {
                    if (child.getHpMax() == 100)
                        child.setHpMax((GRankData.rankData[rank-1][0]+100)*50);
                    else if (child.getHpMax() == 1000)
                        child.setHpMax(child.getHpMax()*(GRankData.rankData[rank-1][1]+100));
                    else if(child.getHpMax()==3000)
                        child.setHpMax((GRankData.rankData[rank-1][2]+100)*1500);
                    else
                        child.setHpMax(child.getHpMax()*100);
                }
                else
                {
                    child.setHp(child.getHpMax()/2);
                    int temp =Math.max(0, (pkPlayCount*15+rank-1))*8;
                    child.setHpMax((temp+100)*child.getHpMax());
                }
                child.setX(data.getX()*RATE);
                child.setY(data.getY());
                Action delay = Actions.delay(data.getDelay());
                Action action = GData.getAction(data.getAction());
                child.addAction(Actions.sequence(delay, action));
                GScene.addPlane(child);
            }
            // A boss entry shows the warning effect at the screen centre, switches to boss music
            // and stops the player from shooting.
            if(eData.isBoss()){
                GScene.addParticle("ui_warning", GScene.getPEffectFS(), 240, 424, false);
                GSound.playSound("warning.ogg");
                GSound.initMusic("bgm_boss.ogg");
                GSound.playMusic();
                GScene.getUserPlane().setCanShoot(false);
            }
            dataIndex++;
        }
        // The clock advances only when no waitPrev entry is holding, and the clear check runs only
        // then as well.
        if(!isWait)
        {
            mapTime += Gdx.graphics.getDeltaTime();
            checkRankPass();
        }

    }

    public static int getMapPos()
    {
        return me.mapPos;
    }

    static boolean isShowRankUpScreen() {
        // Refreshes the stored user rank from the rank list and reports whether it differs from
        // the rank the rank-up screen last showed.
        GPlayData.setUserRank(GRankListScreen.getUserRank());
        int userId = GPlayData.getUserRank();
        int lastUserId = GRankUpScreen.currentRank;
        return (userId != lastUserId);
    }

    /**
     * Called every frame from runMap. Once the map is cleared, rankPassWait counts down in seconds
     * and each step fires once, on the frame the countdown crosses its threshold (lastWait above, new
     * value at or below).
     */
    public static void checkRankPass(){
        final UserPlane user = GScene.getUserPlane();
        // While the countdown runs, at most one step fires per frame, checked in the order below;
        // a frame that crosses two thresholds fires only the first branch that matches.
        if(rankPass)
        {
            Group group = GScene.getPEffectFS();
            float x = 240;
            float y = GMain.screenHeight/2;
            float lastWait = rankPassWait;
            rankPassWait-=Gdx.graphics.getDeltaTime();
            // Countdown over: boss and rank modes save and change screen, while PK loads its next
            // slot in place.
            if(rankPassWait<=0)
            {
                GRankListScreen.isUserRankChanged = true;

                if(gameMode==MODE_BOSS) {
                    GRecord.writeRecord(0,null);
                    // When GMessage.isYingwen is set, the rank-up screen is never shown.
                    if(GMessage.isYingwen)
                    {
                        screen.setScreen(GMain.selectBossScreen());
                    }else if(!isShowRankUpScreen()){
                        screen.setScreen(GMain.selectBossScreen());
                    }else{
                        screen.setScreen(GMain.rankUpScreen());
                    }

                }
                else {
                    if(gameMode==MODE_RANK)
                    {
                        // GPlayData advances only when the cleared rank is the newest one reached,
                        // so replaying an older rank does not unlock anything.
                        if(rank == GPlayData.getRank()){
                            GPlayData.rankUp();
                            GMain.dialog.upLoadRankInfo("第"+GPlayData.getPlayCount()+"周目第"+GPlayData.getCurrentRank()+"关");
                        }
                        GRecord.writeRecord(0,null);
                        if(GMessage.isYingwen)
                        {
                            screen.setScreen(GMain.evaluationScreen(true));
                        }else if(!isShowRankUpScreen()){
                            screen.setScreen(GMain.evaluationScreen(true));
                        }else {
                            screen.setScreen(GMain.rankUpScreen());
                        }
                    }
                    else{

                        // Resets the clock, cursor and bonus state so the next PK map starts
                        // spawning from position 0 on the same screen.
                        me.mapPos=dataIndex=0;
                        mapTime = 0;
                        dataIndex = 0;
                        rankPass = false;
                        GScene.setBonusMode(false);
                        me.bg_bonus.setVisible(false);
                        user.setCanShoot(true);
                        user.startShoot();
                        me.unloadBeforeRankRes();
                    }
                }
            }else if(lastWait>3&&rankPassWait<=3){
                if(gameMode!=MODE_PK)
                    user.moveToNextRank();
                else
                    rankPassWait = 0;
            }else if(lastWait>13&&rankPassWait<=13){
                if(bonusType==0)
                    GSound.playSound("rush.ogg");
            }else if(lastWait>14&&rankPassWait<=14){

                if(bonusType==0){
                    toBonusBG();
                    GScene.initBonus();
                    GScene.addParticle("super3", group, x, y, true);
                }
                else{
                    planeData = bonusPlaneData;
                    mapTime = 0;
                    dataIndex = 0;

                    user.setCanShoot(true);
                    user.startShoot();
                }
            }else if(lastWait>17&&rankPassWait<=17){
                if(gameMode!=MODE_PK) {
                    GSound.stopMusic();
                    GScene.addParticle("victory", group, x, y, false);
                    GSound.playSound("mission_complete.ogg");
                    System.out.println("任务完成");
                    if (gameMode == MODE_RANK)
                        rankPassWait = 5;
                checkRankAchieve();
                }
            }
            else if(lastWait>17.5f&&rankPassWait<=17.5f&&gameMode==MODE_RANK){
                GMenu.drawTeach(9);
            }

        }else if(dataIndex>=planeData.length&&GScene.getEnemyPlanes().getChildren().size==0){
            rankPass = true;
            if(gameMode==MODE_RANK)
            {
                GPlayData.addExpliotExp(GExploitData.getEachRankExploit());
                if(!GPlayData.isReplayNoUse())
                    rankPassWait = (float) (20 + 1.5);
                else
                    rankPassWait = (float) (20 + 1.5);
            }
            else{
                checkRankAchieve();
            }
            // Each of the first three tree missions counts either a cleared rank or a boss kill,
            // depending on the mode.
            for(int i = 0;i<3;++i)
            {
                if (gameMode == MODE_RANK)
                    GInitTreeMission.missions.get(i).addPassRankNum();
                if (gameMode == MODE_BOSS)
                    GInitTreeMission.missions.get(i).addKillBossNum();
            }
            user.setCanShoot(false);
        }
    }

    public static void checkRankAchieve()
    {

        // Achievement 4 requires the kill count to equal every unit spawned; the milestone
        // achievements need the newest rank, since the current rank must equal
        // GPlayData.getRank().
        if (gameMode == MODE_RANK) {
            if(killNum == maxNum)
                GAchieveData.complete(4);
            switch (GPlayData.getRank()) {
                case 1:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(0);
                    break;
                case 8:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(2);
                    break;
                case 16:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(3);
                    break;
                case 18:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(42);
                    break;
                case 24:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(45);
                    break;
                case 32:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(55);
                    break;
                case 40:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(56);
                    break;
                case 48:
                    if(GPlayData.getCurrentRank() == GPlayData.getRank())
                        GAchieveData.complete(57);
                    break;
            }
        }else if(gameMode != MODE_PK){
            // Boss mode runs an 8 s countdown. The reward uses the stored best before this clear
            // updates it: 300 on a first clear (stored 0), and 900 after a hard clear (stored 3).
            // The stored best is difficult+1, and only ever kept if it is higher.
            rankPassWait = 8;
            GPlayData.addCrystal(GPlayData.getBossDiff(rank-1)*200+300);
            GPlayData.setBossDiff(rank-1, Math.max(GPlayData.getBossDiff(rank-1),difficult+1));
        }else{
            // PK counts down from 18 s, which reaches the 14 s bonus map step.
            rankPassWait = 18;
        }
    }

    public static void setMapVisible(boolean f)
    {
        me.bg.setVisible(f);
        me.mapDec.setVisible(f);
    }

    private static void loadDecData(FileHandle file)
    {
        // A fresh MapDec replaces the previous one each time a decoration file loads.
        mapDec = new MapDec();
        mapDec.loadDecData(file);
        System.out.println("load dec============"+file.file().getName());
    }

    public static boolean isPKoddRank()
    {
        // True only in PK mode on odd slots.
        return rank%2==1&&gameMode==MODE_PK;
    }

    private   void getRandomPk()
    {
        // After the first PK cycle the order is refilled with map ids 10 to 15: slot 0 gets 11 and
        // slot 5 gets 10.
        if(pkPlayCount>0)
            for(int i = 0;i<ranks.length;++i)
            {
                ranks[i] = (1+i)%6+10;
            }

        for(int i = 0;i<ranks.length;++i)
        {
            int t = ranks[i];
            // The partner index has the same parity as i and lies between 0 and 13; for i=3 a draw
            // of 9 gives 8+1 = 9, so odd and even slots only swap among themselves.
            int r  = (MathUtils.random(ranks.length-2)/2*2+i%2);
            ranks[i] = ranks[r];
            ranks[r] = t;
        }

    }
    /**
     * PK map order by slot; destroy restores 1 to 15 when leaving PK.
     */
    private static int[] ranks = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};

    /**
     * Holds the same sequence that getRandomPk writes after the first cycle.
     */
    private static int[] tempRanks = {11,12,13,14,15,10,11,12,13,14,15,10,11,12,13};

    private void printRanks()
    {
        for(int i = 0 ;i<ranks.length;++i)
        {
            System.out.println("rank:"+ranks[i]);
        }
    }
    /**
     * Completed PK cycles; each one adds 15 to the HP scaling in runMap, and any value above 0
     * makes getRandomPk refill the order with maps 10 to 15.
     */
    private int pkPlayCount  = 0;

    public static boolean isEndLess() {
        return isEndLess;
    }

    public static void setEndLess(boolean isEndLess) {
        GMap.isEndLess = isEndLess;
    }
}
