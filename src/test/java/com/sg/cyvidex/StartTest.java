/*
 * Calls Game.start, Game.frames(30) and Game.tap(240, 424), waits through Game.waitFor with a
 * limit of 20 until Game.screen() is a GMenu, then expects GMain.screenId to be 1.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sg.cyvidex.gameLogic.scene.GMenu;

/** The game starts as the launcher joins it, shows the title screen, and a tap opens the menu. */
public class StartTest {
	@Test
	public void titleTapOpensMenu() {
		Game.start();
		Game.frames(30);
		Game.tap(240, 424);
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		assertEquals(1, GMain.screenId);
	}
}
