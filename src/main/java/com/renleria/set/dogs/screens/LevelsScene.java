package com.renleria.set.dogs.screens;

import com.renleria.set.dogs.PuzzleBox;
import com.renleria.set.dogs.Resources;
import com.renleria.set.dogs.database.DatabaseHandler;
import com.renleria.set.dogs.database.Level;
import com.renleria.set.dogs.database.Preferences;
import com.renleria.set.dogs.gui.LevelItem;
import com.renleria.set.dogs.gui.Slider;

import java.util.List;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

/**
 * Scrollable level list. Items are laid out 160 px apart from the first item's Y, so all scrolling
 * is done by moving item 0 and re-placing the rest.
 */
public class LevelsScene extends Scene implements Scene.IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener  {

	protected static float INERTIA_DURATION = 0.5f;												//tween inertia time
	protected static float INERTIA_COEFFICIENT = 6f;											//inertia coefficient
	private SurfaceScrollDetector scrollDetector;												//scroll detector
	private float minY;																			//lowest possible Y
	private float maxY;																			//highest possible Y
	private float lastMove;																		//last scroll distance
	private boolean isSliding;																	//is slider being dragged
	private LevelItem[] levelItems;																//list items array
	private Slider slider;																		//scroll indicator
	
	public LevelsScene() {
		//attach background
		setBackground(new SpriteBackground( new Sprite(  0, 0, PuzzleBox.self.cameraWidth, PuzzleBox.self.cameraHeight,
				 Resources.backgroundTextureRegion.deepCopy() ) ) );
		
		//initialize scroll detector
		scrollDetector = new SurfaceScrollDetector(this);

		//initialize limits
		minY = PuzzleBox.self.cameraHeight - PuzzleBox.self.levelCount * 160 - 99;
		// Top limit matches the list's start Y; minY puts the bottom of the last item just above
		// the bottom edge, e.g. camera height 800 and 10 levels gives 800-1600-99 = -899.
		maxY = 72; 
		
		lastMove = 0;
		isSliding = false;
		
		//load preferences and initialize database
		Preferences.loadSettings();
		DatabaseHandler db = new DatabaseHandler(PuzzleBox.self);
		db.initLevels();
		
		//add missing levels to database
		int levels = db.getLevelCount() / 4;
		if(levels < PuzzleBox.self.levelCount) {
			for(int i=levels; i<PuzzleBox.self.levelCount; i++)
				for(int j=3; j<=6; j++)
					db.addLevel(new Level(i,j));
		}
		
		//temporary level list from database
		List<Level> levelList = db.getAllLevels(Preferences.puzzleSize);
		
		//attach list items
		levelItems = new LevelItem[PuzzleBox.self.levelCount];
		for(int i=0; i<levelItems.length; i++) {
			// levelList must hold at least levelCount entries for the chosen puzzle size, or
			// get(i) fails here.
			levelItems[i] = new LevelItem(0, i*160+maxY, levelList.get(i), this);
			attachChild(levelItems[i]);
		}

		//create scroll indicator
		slider = new Slider(465, maxY, PuzzleBox.self.cameraHeight-82-75, this);

		//attach header
		attachChild(new Sprite( 0, 0, Resources.levelsTitleTextureRegion));
		
		//bind listeners
		setOnSceneTouchListener(this);
		setOnSceneTouchListenerBindingEnabled(true);
		setTouchAreaBindingEnabled(true);
	}
	
	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		// While the slider is being dragged, surface scroll events are ignored so the two inputs
		// don't both move the list.
		if(!isSliding) {
			//scroll list
			scrollList(pDistanceY);

			//call onScrollFinished when up
			if(pTouchEvent.isActionUp())
				onScrollFinished();

			//save last move distance
			lastMove = pDistanceY;
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Every scene touch goes to the detector and is consumed; item touches rely on touch-area
		// binding enabled in the constructor.
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	public void setIsSliding(boolean sliding) {
		isSliding = sliding;
	}
	
	//called when scrolling
	public void scrollList(float distance) {
		// Distance is clamped so item 0 stays within [minY, maxY]; a clamp to zero leaves items
		// and slider unmoved.
		float position = levelItems[0].getY();
	
		//limit distance
		if(position+distance<minY)
			distance = minY - position;
		else if(position+distance>maxY)
			distance = maxY - position;

		//if list needs to be moved
		position = position + distance;
		// The slider moves opposite to the list, scaled by its own ratio, only when the list
		// actually moves.
		if(levelItems[0].getY() != position) {
			
			//move slider
			slider.setPosition(slider.getX(), slider.getY() - slider.getSliderDistance(distance) );
			
			//move items
			for(int i=0; i<levelItems.length; i++)
				levelItems[i].setPosition(0, i*160+position);
		}
	}
	
	//called when scrolling finished
	public void onScrollFinished() {
		float position = levelItems[0].getY();
		
		// Fling distance is the last drag step times 6, e.g. a final step of 20 px tweens 120 px,
		// then is clamped to the list limits.
		float inertiaDistance = lastMove * INERTIA_COEFFICIENT;
		//limit distance
		if(position+inertiaDistance<minY)
			inertiaDistance = minY - position;
		else if(position+inertiaDistance>maxY)
			inertiaDistance = maxY - position;
		
		//tween if needed
		lastMove = 0;
		// lastMove is cleared first so a later release without a drag gives no inertia.
		if(inertiaDistance != 0) {
			//tween slider
			slider.setMoveYModifier(INERTIA_DURATION, inertiaDistance);
			for(int i=0; i<levelItems.length; i++) {
				//tween level items
				MoveYModifier inertiaMoveModifier = new MoveYModifier(INERTIA_DURATION, levelItems[i].getY(), levelItems[i].getY() + inertiaDistance, EaseCubicOut.getInstance());
				// Each item gets its own modifier, removed when done so modifiers don't pile up
				// over repeated flings.
				inertiaMoveModifier.setRemoveWhenFinished(true);
				levelItems[i].registerEntityModifier(inertiaMoveModifier);
			}
		}
	}
	
	//called when resumed
	public void onResume() {
		//set variables
		lastMove = 0;
		// Puzzle size may have changed in the options scene, so items are reloaded for the current
		// size; positions and limits are kept.
		isSliding = false;
		
		//reload all level items
		Preferences.loadSettings();
		DatabaseHandler db = new DatabaseHandler(PuzzleBox.self);
		
		List<Level> levelList = db.getAllLevels(Preferences.puzzleSize);
		for(int i=0; i<levelItems.length; i++)
			levelItems[i].onResume(levelList.get(i));
	}

}
