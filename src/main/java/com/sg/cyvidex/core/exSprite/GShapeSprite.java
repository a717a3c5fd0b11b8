/*
 * Actor that draws either an axis-aligned rectangle or a 1-pixel line by stretching one shared 1x1
 * white texture, tinted with the actor's colour. createRectangle and createLine store the corners
 * in the actor's local coordinates. draw offsets them by the actor's position, and hit takes
 * touches only inside a rectangle.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/** A filled rectangle or a 1-pixel line in the actor's color, in local coordinates. */
public class GShapeSprite extends Actor {

	/**
	 * Shared by every instance and made on first draw.
	 */
	private static TextureRegion white;

	/**
	 * Chooses between the line and the rectangle branch of draw and hit.
	 */
	private boolean line;
	private float x1, y1, x2, y2;

	/** Made on first draw (it needs GL). */
	private static TextureRegion getWhite() {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new TextureRegion(new Texture(pixmap));
			pixmap.dispose();
		}
		return white;
	}

	/** Only filled rectangles are drawn; the color is kept. */
	public void createRectangle(boolean filled, float x, float y, float w, float h) {
		line = false;
		x1 = x;
		y1 = y;
		x2 = x + w;
		y2 = y + h;
	}

	public void createLine(float x1, float y1, float x2, float y2) {
		line = true;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float x = getX() + x1;
		float y = getY() + y1;
		if (line) {
			float dx = x2 - x1;
			float dy = y2 - y1;
			// From (0, 0) to (3, 4) the length is 5 and the angle is atan2(4, 3), about 53.13
			// degrees.
			float length = (float) Math.sqrt(dx * dx + dy * dy);
			// The 1-pixel-high strip is rotated about the middle of its start edge, and the -0.5
			// centres its thickness on the line.
			batch.draw(getWhite(), x, y - 0.5f, 0, 0.5f, length, 1, 1, 1, MathUtils.atan2(dy, dx) * MathUtils.radDeg);
		} else {
			batch.draw(getWhite(), x, y, x2 - x1, y2 - y1);
		}
	}

	/** A rectangle takes the touches inside it, so a dim blocks what lies beneath. */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Lines never take touches. A rectangle takes them only while visible and, when
		// touchability is checked, only while touches are enabled.
		if (line || (touchable && getTouchable() != Touchable.enabled) || !isVisible()) {
			return null;
		}
		// The right and bottom edges are excluded; x and y are local coordinates, compared with
		// the stored corners.
		return x >= x1 && x < x2 && y >= y1 && y < y2 ? this : null;
	}
}
