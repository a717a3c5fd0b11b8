/*
 * Sets up a friendly wing plane: init picks its attack, body and wing animations and shooter set
 * from the model and the wing upgrade level, then mirrors it for the left side and sets each
 * shooter's y to -20.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;

public class WingPlane extends Plane {
	public static final String[] ANIMATION_WINGS = { "liaoji1", "liaoji2",
			"liaoji3", "liaoji4", "liaoji4", "liaoji5","liaoji6" };

	public WingPlane() {
		hitArea = new int[1][4];
	}

	public void init(int model, boolean left) {
		init(model);
		isFriend = true;
		model += 1;
		setAttack(GPlayData.getWingAttack());
		int wingLevel = GUpgradeData.getData(GUpgradeData.T_WING).getLevel();
		// The upgrade level becomes a wing tier of half the level plus one, capped at 5. Level 7
		// gives 4, and level 12 gives 7, which is capped to 5.
		wingLevel = wingLevel / 2 + 1;
		wingLevel = Math.min(5, wingLevel);
		String wingsAnim = "liaoji"
				+ (model > 4 ? (model - 1) : (model)) + wingLevel;
		changeAnimation(ANIMATION_WINGS[model-1], wingsAnim);
		String shooterName;
		if (model == 1 || model == 5 || model == 6) {
			shooterName = "liao" + model + (left ? "zuo" : "you");
		} else {
			shooterName = "liao" + model;
		}
		GShooterData[] data = GShooterData.getShooters(shooterName);
		initShooter(data);
		flip(left, false);
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).setY(-20);
		}
	}
}
