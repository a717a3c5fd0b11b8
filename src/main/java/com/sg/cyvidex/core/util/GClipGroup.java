/*
 * Group whose draw scissors its children to the rectangle set by setClipArea, and whose hit test
 * ignores points outside it. Until setClipArea is called it draws and hits like a plain Group.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group that draws its children only inside a clip rectangle given in local coordinates. */
public class GClipGroup extends Group {

	private boolean clip;
	private float clipX, clipY, clipW, clipH;

	public void setClipArea(float x, float y, float w, float h) {
		clip = true;
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clip) {
			super.draw(batch, parentAlpha);
			return;
		}
		// Without a transform the batch is in parent space, so the clip moves by the group's x, y.
		float ox = isTransform() ? 0 : getX();
		float oy = isTransform() ? 0 : getY();
		if (isTransform()) {
			applyTransform(batch, computeTransform());
		}
		// Flushes what was batched earlier so the scissor does not cut it.
		batch.flush();
		// clipBegin returns false for an empty area, and then no child is drawn.
		if (clipBegin(ox + clipX, oy + clipY, clipW, clipH)) {
			drawChildren(batch, parentAlpha);
			// The children's draws must reach the GPU before the scissor is removed.
			batch.flush();
			clipEnd();
		}
		if (isTransform()) {
			resetTransform(batch);
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Rows scrolled out of the clip are not clickable.
		if (clip && (x < clipX || x >= clipX + clipW || y < clipY || y >= clipY + clipH)) {
			return null;
		}
		return super.hit(x, y, touchable);
	}
}
