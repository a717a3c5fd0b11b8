package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Container for particle effects (the user plane's item effects). The sprites free themselves
 * when done.
 */
public class PEffectGroup extends Group {
}
