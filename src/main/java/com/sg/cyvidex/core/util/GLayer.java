/*
 * Fixed stage layers, each owning one group that lives as long as the constant.
 */
package com.sg.cyvidex.core.util;

/** The five stage layers, in draw order. */
public enum GLayer {
	bottom, map, sprite, ui, top;

	private final GLayerGroup group = new GLayerGroup();

	public GLayerGroup getGroup() {
		return group;
	}
}
