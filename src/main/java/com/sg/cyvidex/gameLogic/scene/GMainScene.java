/*
 * Runs gameplay: init sets up the map, scene and UI in that order, and run ticks them in the same
 * order each frame unless the scene is paused. Drags move the player's plane by the change since
 * the pointer's last recorded position. dispose tears the level down, prints the heap freed by
 * disposing particle systems, and reloads the shared particles.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen {

    /**
     * Last touch position for each pointer; pointers 10 and above are not tracked.
     */
    static private float[] downX = new float[10];
    static private float[] downY = new float[10];

    Image bg;
    Image role;
    float offX;
    float offY;

    // 节点对象
    GPlayUI ui;
    GMap map;
    // 节点显示对象
    GParticleSystem ps;

    @Override
    public void init() {

        int guanka = GPlayData.getRank();
        System.out.println("第几关：" + guanka);

        System.out.println("经入游戏");

        map = GMap.getMap();
        map.init(this);
        GScene.init(this);
        ui = GPlayUI.getUI();
        ui.init(this);
    }

    @Override
    public void run() {
        if (!GScene.isGamePause()) {
            map.run();
            GScene.run();
            ui.run();
        }
    }

    @Override
    public void dispose() {
        // 停止主角射击
        GScene.getUserPlane().stopShoot();
        // The plane's shooting is stopped before the map, scene and UI are freed.
        map.destroy();
        GScene.free();
        // 销毁UI
        ui.destroy();

        ps = null;

        System.gc();

        // The heap is measured after a first garbage collection, so the printed figure is the KB
        // freed by disposing the particle systems; e.g. a 2,048,000-byte drop prints 2000.
        long heap = Gdx.app.getJavaHeap();
        GParticleSystem.disposeAll();
        System.gc();
        heap = heap - Gdx.app.getJavaHeap();
        System.out.println("________________heap : " + heap / 1024);
        // Reloaded after the dispose so later screens still have the loading and shared particle
        // systems.
        GScene.initLoadingPartical();
        GScene.initParticles();
    }

    @Override
    public boolean gKeyDown(int keycode) {
        // Consumes every key press; key releases are not consumed.
        return true;
    }

    @Override
    public boolean gKeyUp(int keycode) {
        return false;
    }

    private void setDown(int pointer, float x, float y) {
        if (pointer < downX.length) {
            downX[pointer] = x;
            downY[pointer] = y;
        }
    }

    @Override
    public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
        // Claims the touch only while the player controls an alive plane that is not reborn and
        // the game is not paused; only then is the start point recorded.
        boolean out = false;
        // 操作场景对象
        if (GScene.isUserCtrl()) {
            if (!GScene.isGamePause() && !GScene.getUserPlane().isReborn()
                    && GScene.getUserPlane().isAlive()) {
                setDown(pointer, screenX, screenY);
                out = true;
            }
        }

        return out;
    }

    @Override
    public void gTouchUp(int screenX, int screenY, int pointer, int button) {
        // 操作场景对象
        if (GScene.isUserCtrl()) {
            if (!GScene.getUserPlane().isReborn() && GScene.getUserPlane().isAlive()) {
                // Lifting a finger stops the plane with a zero move.
                GScene.getUserPlane().move(0, 0);
            }
        }
    }

    // 场景拖动更新
    @Override
    public void gTouchDragged(int screenX, int screenY, int pointer) {
        if (pointer < downX.length) {
            // Horizontal movement is rescaled from a 480-wide screen to the play width; vertical
            // movement is passed on unscaled.
            float dx = (screenX - downX[pointer]) * GMap.PLAY_WIDTH / 480.0f;
            float dy = screenY - downY[pointer];

            // Updated before the checks, so a drag during a pause or rebirth does not make the
            // plane jump later.
            setDown(pointer, screenX, screenY);
            if (GScene.isUserCtrl()) {
                if (!GScene.isGamePause()) {
                    UserPlane userPlane = GScene.getUserPlane();
                    if (!userPlane.isReborn() && userPlane.isAlive()) {
                        userPlane.move(dx, dy);
                        // The camera follows the plane only outside bonus mode.
                        if(!GScene.isBonusMode()){
                            GScene.moveCamera(userPlane);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void pause() {
        System.out.println("--------2");
        GMessage.isWDJtwo = true;
        super.pause();
    }

    @Override
    public void resume() {
        // Resumes the base screen only while the tutorial group exists and is attached to the
        // stage.
        if(GMenu.teachGroup!=null&&GMenu.teachGroup.getParent()!=null){
            super.resume();
        }       
    }
}
