/*
 * Spawns pooled pick-ups into the GScene goods layer and moves them with simple physics of their
 * own: a random pop velocity, horizontal drag, gravity and a capped fall. Each item is removed
 * once it is well below the screen.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A pick-up. Models: 1 power up, 2 high power, 3 shield, 4 life, 5 bomb, 6..12 crystals. It pops
 * out and falls; the user plane picks it up within 60 px (UserPlane.hitGoods).
 */
public class Goods extends Flyer {
	/** animation pack per model (action "g_0") */
	public static final String[] PACK = { null, "baoxian01", "huoli02", "huoli03", "jiaxie04",
			"zhuanhuan05", "baoshi06", "jinbi07", "jinbi08", "jinbi09", "jinbi10", "jinbi11", "zuanshi" };
	/** crystals worth of models 6..12 (credited on pick-up with GPlayData.addCrystalWithRate) */
	public static final int[] CRYSTAL = { 1, 2, 5, 1, 1, 1, 10 };

	private static final FlyerType TYPE = new FlyerType() {
		@Override
		public Class getClassType() {
			return Goods.class;
		}

		@Override
		public int getPoolMaxSize() {
			return 200;
		}
	};

	private float vx, vy;

	public Goods() {
		// An empty hit-area list means Flyer.hit never matches a goods item.
		hitArea = new int[0][];
	}

	public static Goods createGoods(int model, float x, float y) {
		Goods goods = (Goods) createFlyer(TYPE);
		goods.init(model);
		goods.setPosition(x, y);
		GScene.getGoods().addActor(goods);
		return goods;
	}

	@Override
	public void init(int model) {
		super.init(model);
		changeAnimation(PACK[model], "g_0");
		vx = MathUtils.random(-100f, 100f);
		// A negative vy is upward, since y grows downward.
		vy = MathUtils.random(-250f, -100f);
	}

	@Override
	public void run() {
		float dt = GStage.getDelta();
		// pops up and sideways, then falls at up to 150 px/s
		vx -= vx * 2 * dt;
		vy = Math.min(vy + 400 * dt, 150);
		translate(vx * dt, vy * dt);
		super.run();
		// The 50 px margin lets the item fall fully out of view before it is removed.
		if (getY() > GMain.screenHeight + 50) {
			removeFlyer();
		}
	}
}
