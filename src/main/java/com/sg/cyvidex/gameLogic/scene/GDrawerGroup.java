/*
 * Builds a column of tappable images that starts hidden at the group origin and slides out below
 * it, or back in, with staggered timing. `init` must run before `upOut`, `upIn` or
 * `isActionFinish`, since those walk the `images` array it creates. A click on an image reports
 * its index to the `TouchListener`. While pressed, the image is tinted gray. The one image chosen
 * by `setSpecialImage` also swaps its picture on release, based on `GPlayData.isSilence()`.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.gameLogic.game.GPlayData;

public class GDrawerGroup extends Group{
	
	/**
	 * Receives the position of the tapped image within the regions passed to `init`.
	 */
	public interface TouchListener{
		public void touch(int index);
	}
	
	private Image images[];
	private TextureRegion specialRegion1;
	private TextureRegion specialRegion2;
	private TouchListener touchListener;
	/**
	 * Indices start at 0, so -1 matches no image until `setSpecialImage` is called.
	 */
	private int specialId = -1;
	private int num;
	/**
	 * Vertical step between images when they slide out in `upOut`.
	 */
	private final int eachH;
	
	public static final int DIR_UP = 0;
	public static final int DIR_DOWN = 1;
	public static final int DIR_LEFT = 2;
	public static final int DIR_RIGHT = 3; 
	
	private int direction;
	public GDrawerGroup( int eachH,int dir,TouchListener touchListener ){
		this.eachH = eachH;
		this.direction = dir;
		this.touchListener = touchListener;
	}
	public void init( final TextureRegion ...regions){
		this.num = regions.length;
		this.images = new Image[this.num];
		for (int i = 0; i < regions.length; i++) {
			images[i] = new Image(regions[i]);
			// Images start fully transparent and untouchable; upOut fades them in and lets them
			// take taps.
			images[i].setColor(1, 1, 1, 0);
			images[i].setTouchable(Touchable.disabled);
			// A final copy of `i` is needed so each anonymous listener captures its own index.
			final int index = i;
			images[i].addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					images[index].setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					images[index].setColor(Color.WHITE);
					boolean isSilence = GPlayData.isSilence();
					// The swap happens before `super.touchUp`, which is where `ClickListener`
					// fires `clicked`, so the new picture is already set when the listener runs.
					if(specialId == index){
						if(isSilence){
							images[index].setDrawable(new TextureRegionDrawable(specialRegion1));
						}else{
							images[index].setDrawable(new TextureRegionDrawable(specialRegion2));
						}
					}
					super.touchUp(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					touchListener.touch(index);
					super.clicked(event, x, y);
				}
			});
			addActor(images[i]);
		}
	}
	
	/**
	 * The click listener reads these fields at release time, so this may be called before or after
	 * `init`.
	 */
	public void setSpecialImage( int id,TextureRegion region1,TextureRegion region2){
		specialId = id;
		specialRegion1 = region1;
		specialRegion2 = region2;
	}
	
	

	public void upOut(){
		for (int i = 0; i < num; i++) {
			// Each image goes one step lower and takes longer, so they fan out in turn; with
			// `eachH` 60, image 2 reaches y=-180 in 0.18 s.
			images[i].addAction(Actions.moveTo(0, -(i+1)*eachH,0.1f+i*0.04f));
			images[i].addAction(Actions.fadeIn(0.3f+i*0.04f));
			images[i].setTouchable(Touchable.enabled);
		}
	}
	
	public boolean isActionFinish( ){
		// The last image has the longest durations in `upOut`. In `upIn` its 0.3+(num-1)*0.04 s
		// fade also outlasts image 0's 0.1+num*0.04 s move, so it finishes last either way. This
		// needs at least one region.
		return images[num-1].getActions().size <= 0;
	}
	
	public void upIn(){
		for (int i = 0; i < num; i++) {
			// The stagger is reversed, so the first image returns slowest; for num 3, image 0
			// takes 0.22 s and image 2 takes 0.14 s. Taps are blocked at once, not at the end.
			images[i].addAction(Actions.moveTo(0,0,0.1f+(num-i)*0.04f));
			images[i].addAction(Actions.fadeOut(0.3f+i*0.04f));
			images[i].setTouchable(Touchable.disabled);
		}
	}
	
}
