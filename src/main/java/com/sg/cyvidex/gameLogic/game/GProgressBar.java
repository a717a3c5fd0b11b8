/*
 * Draws a horizontal bar actor centred on its position, filled to percent of the region's full
 * width. An optional flag marker sits at the fill edge, and an optional "cur/max" number sprite is
 * drawn on top. init must run before draw, since draw uses region and maxW.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.exSprite.GNumSprite;

public class GProgressBar extends Actor
{
	private AtlasRegion region;
	private AtlasRegion flagRegion;
	private AtlasRegion numRegion;
	private int maxNum, curNum;

	/**
	 * Full width captured in init, because draw narrows the region's own width.
	 */
	private int maxW;
	private int percent;
	private GNumSprite numSprite;

	public void init(AtlasRegion region,AtlasRegion flag){
		this.region = region;
		this.flagRegion  =flag;
		maxW = region.getRegionWidth();
		percent = 0;
	}
	public void init(AtlasRegion region){
		init(region,null);
	}

	public void addNum(int maxNum, int curNum, AtlasRegion numRegion)
	{
		this.numRegion = numRegion;
		this.curNum = curNum;
		this.maxNum = maxNum;
		initNum();
	}

	public int getMaxNum()
	{
		return maxNum;
	}

	public void setMaxNum(int maxNum)
	{
		this.maxNum = maxNum;
	}

	public int getCurNum()
	{
		return curNum;
	}

	public void setCurNum(int curNum)
	{
		this.curNum = curNum;
	}

	public int getPercent()
	{
		return percent;
	}

	public void setPercent(int percent)
	{
		this.percent = percent;
	}

	/**
	 * Turns a pixel distance into a percent of maxW. For example, a distance of 50 on a 200 wide
	 * bar gives 25.
	 */
	public void setDis(float dis)
	{
		percent =(int)(dis * 100 / maxW );
	}

	/**
	 * The text is fixed when the sprite is built, so changes through setCurNum or setMaxNum show
	 * only after initNum runs again.
	 */
	public void initNum()
	{
		numSprite = new GNumSprite(numRegion, curNum + "/" + maxNum, "/", 0, 4);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.setColor(getColor());
		float x = getX() - maxW / 2;
		batch.draw(region, x, getY() - region.getRegionHeight() / 2);
		// With percent 25 and maxW 200, w is 50. The min stops percents above 100 from widening
		// past the full region.
		int w = percent * maxW / 100 ;
		w = Math.min(maxW, w);		
		// The region is drawn above before this, so the new width takes effect on the next draw
		// call.
		region.setRegionWidth(w);		
		if( flagRegion != null)
		batch.draw(flagRegion, w + x  -flagRegion.getRegionWidth()/2, getY()-flagRegion.getRegionHeight()/2);
		if( numSprite != null )
		{
			numSprite.setPosition(getX(), getY());
			numSprite.draw(batch, parentAlpha);
		}
		
	}

	@Override
	public boolean remove()
	{
		return super.remove();
	}

	@Override
	public void clear()
	{
		super.clear();
	}

}
