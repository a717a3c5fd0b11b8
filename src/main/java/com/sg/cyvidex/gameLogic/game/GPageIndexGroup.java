/*
 * Draws a row of PAGE_NUM dot images from left to right. setIndex puts the highlighted drawable on
 * one dot and the normal drawable on the rest. Both drawables are created once and shared by all
 * dots.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Page dots under the plane select screen: one dot a plane, the current one highlighted.
 */
public class GPageIndexGroup extends Group {
	/** GSelectPlane.PLANE_NUM */
	private static final int PAGE_NUM = 7;

	private Image[] dots = new Image[PAGE_NUM];
	private TextureRegionDrawable normal;
	private TextureRegionDrawable current;

	/** space: the gap between two dots in pixels */
	public GPageIndexGroup(TextureRegion normal, TextureRegion current, int space) {
		this.normal = new TextureRegionDrawable(normal);
		this.current = new TextureRegionDrawable(current);
		float w = normal.getRegionWidth();
		for (int i = 0; i < PAGE_NUM; i++) {
			dots[i] = new Image(this.normal);
			// Each dot starts w + space after the previous one. With 10 px dots and a space of 6,
			// dots sit at 0, 16, 32 and so on.
			dots[i].setPosition(i * (w + space), 0);
			addActor(dots[i]);
		}
		// The width counts only the gaps between dots: 7 × 10 + 6 × 6 = 106.
		setSize(PAGE_NUM * w + (PAGE_NUM - 1) * space, normal.getRegionHeight());
	}

	public void setIndex(int index) {
		for (int i = 0; i < PAGE_NUM; i++) {
			// An index outside 0 to 6 leaves every dot normal.
			dots[i].setDrawable(i == index ? current : normal);
		}
	}
}
