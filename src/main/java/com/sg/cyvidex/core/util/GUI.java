/*
 * Static factories for scene2d widgets: buttons built from texture regions, and labels drawn in
 * the shared GUITools.bitFont. Each call makes new drawables and styles, so no two widgets share a
 * style object.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.gameLogic.game.GUITools;

/** Widget factory. */
public class GUI {

	public static Button creatButton(TextureRegion up) {
		return new Button(new TextureRegionDrawable(up));
	}

	/**
	 * The ButtonStyle constructor takes the up, down and checked drawables; it has no slot for
	 * checkedDown, which is set afterwards.
	 */
	public static Button creatButton(TextureRegion up, TextureRegion down, TextureRegion checked,
			TextureRegion checkedDown) {
		Button.ButtonStyle style = new Button.ButtonStyle(new TextureRegionDrawable(up),
				new TextureRegionDrawable(down), new TextureRegionDrawable(checked));
		style.checkedDown = new TextureRegionDrawable(checkedDown);
		return new Button(style);
	}

	public static Label creatLabel(String text, Color color) {
		return new Label(text, new Label.LabelStyle(GUITools.bitFont, color));
	}
}
