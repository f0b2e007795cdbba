/*
 * Draws a scroll bar thumb from three sprites attached to the levels scene: a top edge, a middle
 * stretched to the thumb height, and the same edge flipped for the bottom. Thumb height and travel
 * both scale by maximalHeight over a list height of levelCount * 160 + 24, so the thumb reflects
 * the share of the list in view. setPosition and the move modifiers shift all three parts by the
 * same amount so they stay joined.
 */
package com.renleria.set.dogs.gui;

import com.renleria.set.dogs.PuzzleBox;
import com.renleria.set.dogs.Resources;
import com.renleria.set.dogs.screens.LevelsScene;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

public class Slider {
	
	private Sprite topSprite;
	private Sprite middleSprite;
	private Sprite bottomSprite;
	private float maximalHeight;
	private float sliderHeight;
	private LevelsScene scene;

    public Slider(float pX, float pY, float maximalHeight,
    		LevelsScene scene) {
    	this.scene = scene;
    	this.maximalHeight = maximalHeight;
    	// Thumb height is the visible share of the list times the track height, less 12 for the
    	// edges; with maximalHeight 400 and levelCount 10 the list height is 1624, and 400 * 400 /
    	// 1624 - 12 gives about 86.5.
    	sliderHeight = maximalHeight * maximalHeight / (PuzzleBox.self.levelCount * 160 + 24) - 12;
    	
		topSprite = new Sprite(pX, pY, Resources.levelsSliderEdgeTextureRegion.deepCopy());
		topSprite.setCullingEnabled(true);
		scene.attachChild(topSprite);
		
		middleSprite = new Sprite(pX, pY + 6, 15, sliderHeight, Resources.levelsSliderMiddleTextureRegion.deepCopy());
		middleSprite.setCullingEnabled(true);
		scene.attachChild(middleSprite);
		
		// Placed right below the stretched middle, so changing sliderHeight moves the bottom edge
		// with it.
		bottomSprite = new Sprite(pX, pY + 6 + sliderHeight, Resources.levelsSliderEdgeTextureRegion.deepCopy());
		bottomSprite.setFlippedVertical(true);
		bottomSprite.setCullingEnabled(true);
		scene.attachChild(bottomSprite);
    }

    public void setPosition(float x, float y) {
    	topSprite.setPosition(x, y);
    	middleSprite.setPosition(x, y + 6);
    	bottomSprite.setPosition(x, y + 6 + sliderHeight);
    }
    
    public float getX() {
    	return topSprite.getX();
    }

    public float getY() {
    	return topSprite.getY();
    }
    
    public float getSliderDistance(float distance) {
    	// Converts a list scroll distance into thumb travel with the same ratio; with the numbers
    	// above, scrolling 160 moves the thumb about 400 * 160 / 1624 = 39.4.
    	return maximalHeight * distance / (PuzzleBox.self.levelCount * 160 + 24);
    	
    }
 
    public void setMoveYModifier(float duration, float distance) {
    	// A positive distance moves the thumb up, since it is subtracted from the current y; the
    	// start is read at call time, so a new move begins wherever the part is now.
    	MoveYModifier sliderTopMoveModifier = new MoveYModifier(duration, topSprite.getY(), topSprite.getY()
       		- getSliderDistance(distance), EaseCubicOut.getInstance());
    	sliderTopMoveModifier.setRemoveWhenFinished(true);
    	topSprite.registerEntityModifier(sliderTopMoveModifier);
    	// Only the top part's modifier reports to the scene, which is enough because all three
    	// share the same duration and easing and start and finish together.
    	sliderTopMoveModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
    		@Override
         	public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
    			scene.setIsSliding(true); 
         	}
         	@Override
         	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
         		scene.setIsSliding(false);
         	}
    	});
    	MoveYModifier sliderMiddleMoveModifier = new MoveYModifier(duration, middleSprite.getY(), middleSprite.getY()
       		- getSliderDistance(distance), EaseCubicOut.getInstance());
        sliderMiddleMoveModifier.setRemoveWhenFinished(true);
        middleSprite.registerEntityModifier(sliderMiddleMoveModifier);
        MoveYModifier sliderBottomMoveModifier = new MoveYModifier(duration, bottomSprite.getY(), bottomSprite.getY()
       		- getSliderDistance(distance), EaseCubicOut.getInstance());
        sliderBottomMoveModifier.setRemoveWhenFinished(true);
        bottomSprite.registerEntityModifier(sliderBottomMoveModifier);
    }

}
