/*
 * Tells GPool which class to build for a kind of flyer and how many to keep.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

/**
 * A kind of pooled flyer: the class GPool builds and how many it keeps.
 */
public interface FlyerType {
	Class getClassType();

	int getPoolMaxSize();
}
