/*
 * Builds the bar from three actors from one atlas, added as frame, mid, front so the front fill
 * draws over the mid one. Callers set the two percents independently; each is clamped to 0..100
 * and applied at draw time by trimming a copy of the region.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Boss hp bar: a frame with two fills (mid below, front above), each cut to its percent from the
 * left. The bar's position is the frame's top centre; the fills sit 55, 1 inside the frame.
 */
public class GHpBar extends Group {
	private Bar mid;
	private Bar front;

	/** Region names of ui/play.pack. */
	public void init(String frameRegion, String midRegion, String frontRegion) {
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		Image frame = new Image(atlas.findRegion(frameRegion));
		// Centres the frame on the group's x = 0.
		frame.setPosition(-frame.getWidth() / 2, 0);
		mid = new Bar(atlas.findRegion(midRegion));
		front = new Bar(atlas.findRegion(frontRegion));
		mid.setPosition(frame.getX() + 55, 1);
		front.setPosition(frame.getX() + 55, 1);
		addActor(frame);
		addActor(mid);
		addActor(front);
	}

	public void setFrontPercent(int percent) {
		front.percent = Math.max(0, Math.min(100, percent));
	}

	public void setMidPercent(int percent) {
		mid.percent = Math.max(0, Math.min(100, percent));
	}

	/** A region drawn percent/100 of its width. */
	private static class Bar extends Actor {
		TextureRegion region;
		TextureRegion part = new TextureRegion();
		int percent;

		Bar(TextureRegion region) {
			this.region = region;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Nothing is drawn at zero percent.
			if (percent <= 0)
				return;
			part.setRegion(region);
			// Integer math: a 300 px region at 40 percent draws 120 px. Only part is trimmed, so
			// the full region stays unchanged.
			part.setRegionWidth(region.getRegionWidth() * percent / 100);
			Color c = getColor();
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			batch.draw(part, getX(), getY());
		}
	}
}
