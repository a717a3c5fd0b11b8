/*
 * Buys shop items and offers through their dialogs with DesktopPlatform set to pay. It then checks
 * the grants in GPlayData and GEnergy and rereads the save to show they were written. The tests
 * run in name order, b, d, then e, and each starts where the previous one ended. b enters the menu
 * and returns to it, d uses a menu button, and e goes on from the menu to the stage map.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GselectRankScreen;
import com.sg.cyvidex.platform.DesktopPlatform;

/**
 * The shop and the offer dialogs (ConfirmSupply) send their pay index to the billing stand-in:
 * paid in a test, GMessage's grants apply and are saved (AdvancedModesTest has a refusal).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopOffersTest {

	/** The buy button of the shop card whose frame stands at x. */
	static Actor card(float x) {
		return Game.find(a -> "3".equals(Game.regionOf(a)) && a.getParent().getX() == x);
	}

	/** Taps the offer's buy button (goumai, or ctgm on the gift layout) and lets the stand-in answer. */
	static void buy(String button, boolean pay) {
		// Paying is switched back off in finally, even when the tap fails, so no later purchase in
		// any test is paid by accident.
		DesktopPlatform.setPaying(pay);
		try {
			Game.tapRegion(button);
			Game.frames(5);
		} finally {
			DesktopPlatform.setPaying(false);
		}
	}

	@Test
	public void b_shopCardPaidGrantedAndSaved() {
		// Enters the menu the same way AdvancedModesTest does.
		AdvancedModesTest.enterMenu();
		Game.tapRegion("013-2");
		Game.frames(90);
		int crystal = GPlayData.getCrystal();
		int bomb = GPlayData.getBomb();
		// the card beside the 80000-crystal one: the super-value gift pack, pay index 12
		Game.tap(Game.find(a -> "2".equals(Game.regionOf(a)) && a.getParent().getX() == 20 && a.getParent().getY() == 99));
		buy("ctgm", true);
		assertEquals(crystal + 50000, GPlayData.getCrystal());
		assertEquals(bomb + 10, GPlayData.getBomb());
		// Zeroing the crystals before rereading slot 0 shows the grant was saved.
		Game.run(() -> {
			GPlayData.setCrystal(0);
			GRecord.readRecord(0, null);
		});
		assertEquals(crystal + 50000, GPlayData.getCrystal());
		// back to the menu
		Game.tapRegion("006");
		Game.frames(30);
	}

	@Test
	public void d_monthlyPackPaidThenDailyClaim() {
		int crystal = GPlayData.getCrystal();
		// Paying for the zs offer grants 2500 crystals and sets the zuanshi flag.
		Game.tapRegion("zs");
		Game.frames(30);
		buy("ctgm", true);
		assertEquals(crystal + 2500, GPlayData.getCrystal());
		assertTrue(GPlayData.isZuanshi());
		// both saves hold it
		Game.run(() -> {
			GPlayData.setZuanshi(false);
			GPlayData.setCrystal(0);
			GRecord.readRecord(0, null);
			GRecordOne.readRecord(1, null);
		});
		assertTrue(GPlayData.isZuanshi());
		assertEquals(crystal + 2500, GPlayData.getCrystal());
		// the subscription's daily claim replaces the button; today's is taken with the purchase
		assertTrue(Game.region("zs") == null);
		// The first claim is refused with the already-claimed label and no crystals. After the
		// flag is cleared, a claim adds another 2500, which makes 5000 over the start.
		Game.tapRegion("meirilingqu");
		assertNotNull(Game.label("今日您已领取过"));
		assertEquals(crystal + 2500, GPlayData.getCrystal());
		// the next day (a consecutive-day login clears the flag) it pays without billing
		Game.run(() -> GPlayData.setGetBaoYueDay(false));
		Game.tapRegion("meirilingqu");
		assertEquals(crystal + 5000, GPlayData.getCrystal());
		assertTrue(GPlayData.isGetBaoYueDay());
	}

	@Test
	public void e_energyOfferOnTheStageMap() {
		// to the stage map (the story screen already seen)
		Game.run(() -> GMenu.isShowCg = false);
		Game.tapRegion("btn_rank");
		Game.waitFor("plane select", () -> Game.screen() instanceof GSelectPlane, 20);
		Game.frames(90);
		Game.tapRegion("005");
		Game.waitFor("the stage map", () -> Game.screen() instanceof GselectRankScreen, 20);
		Game.frames(90);
		int energy = GEnergy.getEnergy();
		// the energy bar's upper "+": 500 energy, pay index 18
		Actor plus = Game.find(a -> "28".equals(Game.regionOf(a)) && a.getY() == 57);
		Game.tap(plus);
		Game.frames(30);
		// cancel pressed and released off it is no click: the offer stays
		Actor cancel = Game.region("01");
		Vector2 c = Game.call(() -> cancel.localToStageCoordinates(new Vector2(cancel.getWidth() / 2, cancel.getHeight() / 2)));
		// The swipe starts at cancel's centre and ends 200 away, off the button.
		Game.swipe(c.x, c.y, c.x, c.y + 200);
		assertNotNull(Game.region("goumai"));
		buy("goumai", true);
		assertEquals(energy + 500, GEnergy.getEnergy());
		// Zeroing the energy before rereading slot 0 shows the 500 were saved.
		Game.run(() -> {
			GEnergy.setEnergy(0);
			GRecord.readRecord(0, null);
		});
		assertEquals(energy + 500, GEnergy.getEnergy());
	}
}
