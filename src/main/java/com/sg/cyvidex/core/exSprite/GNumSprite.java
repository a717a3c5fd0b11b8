/*
 * Actor that draws a number or short string from one strip image cut into equal cells, the ten
 * digits first and then the characters of extra. setNum counts the characters that have a cell and
 * sizes the actor from the cell size and the spacing. draw places the text box so that the point
 * chosen by the anchor lies at the actor's position. Characters without a cell are skipped and
 * take no space.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A number drawn from a strip of equal glyphs: "0123456789" then the extra characters. The
 * anchor is a 3 x 3 grid index (col = anchor % 3: left, centre, right; row = anchor / 3: top,
 * middle, bottom) telling which point of the text box sits at the actor position. Scale and
 * rotation turn around the anchor point plus the origin.
 */
public class GNumSprite extends Actor {

	/**
	 * One region per strip cell: digit d at index d, and extra character k at 10 + k.
	 */
	private final TextureRegion[] cells;
	private final String extra;
	private final int spacing;
	private int anchor;
	private String text;

	public GNumSprite(TextureRegion strip, int num, int spacing) {
		// Anchor 0, the top-left corner of the text box, sits at the position.
		this(strip, "" + num, "", spacing, 0);
	}

	public GNumSprite(TextureRegion strip, int num, int spacing, byte anchor) {
		this(strip, "" + num, "", spacing, anchor);
	}

	public GNumSprite(TextureRegion strip, int num, String extra, int spacing, int anchor) {
		this(strip, "" + num, extra, spacing, anchor);
	}

	public GNumSprite(TextureRegion strip, String text, String extra, int spacing, int anchor) {
		this.extra = extra;
		this.spacing = spacing;
		this.anchor = anchor;
		// Cells by texture coordinates, so a flipped region stays flipped
		int n = 10 + extra.length();
		cells = new TextureRegion[n];
		// With extra ".+" there are 12 cells, each one twelfth of the strip's width in texture
		// coordinates.
		float du = (strip.getU2() - strip.getU()) / n;
		for (int i = 0; i < n; i++) {
			cells[i] = new TextureRegion(strip.getTexture(), strip.getU() + du * i, strip.getV(),
					strip.getU() + du * (i + 1), strip.getV2());
		}
		setNum(text);
	}

	public void setNum(int num) {
		setNum("" + num);
	}

	public void setNum(String text) {
		this.text = text;
		int n = 0;
		for (int i = 0; i < text.length(); i++) {
			if (cellIndex(text.charAt(i)) >= 0) {
				n++;
			}
		}
		float cellW = cells[0].getRegionWidth();
		// Three cells 20 pixels wide with spacing 2 give 3*20 + 2*2 = 64; text with no drawable
		// character gives width 0.
		setSize(n == 0 ? 0 : n * cellW + (n - 1) * spacing, cells[0].getRegionHeight());
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	// -1 for a character the strip does not have
	private int cellIndex(char c) {
		if (c >= '0' && c <= '9') {
			return c - '0';
		}
		int i = extra.indexOf(c);
		return i < 0 ? -1 : 10 + i;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// Anchor 5 is column 2 and row 1, so the box's left edge is one width left of x and its
		// top is half a height above y.
		float left = getX() - anchor % 3 * getWidth() / 2;
		float top = getY() - anchor / 3 * getHeight() / 2;
		// One shared pivot for all cells, so the whole text scales and rotates as a unit.
		float pivotX = getX() + getOriginX();
		float pivotY = getY() + getOriginY();
		float x = left;
		for (int i = 0; i < text.length(); i++) {
			int index = cellIndex(text.charAt(i));
			if (index < 0) {
				continue;
			}
			TextureRegion cell = cells[index];
			// The origin is given relative to each cell's own corner, so every cell turns about
			// the same pivot.
			batch.draw(cell, x, top, pivotX - x, pivotY - top, cell.getRegionWidth(), cell.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation());
			x += cell.getRegionWidth() + spacing;
		}
	}
}
