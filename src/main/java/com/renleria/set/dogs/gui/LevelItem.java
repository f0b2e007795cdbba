/*
 * Draws one row of the level list, with icon, frame, title, result text and play and save buttons,
 * and sets them up for one of three states: locked (unlocked is 0), unlocked but unsolved (empty
 * name), or solved. The constructor builds the row for the current Level, and onResume moves it to
 * a new state later. A button is registered as a scene touch area only while it is visible, and
 * onResume checks visibility before each toggle so no area is registered twice or left live while
 * hidden.
 */
package com.renleria.set.dogs.gui;

import com.renleria.set.dogs.PuzzleBox;
import com.renleria.set.dogs.Resources;
import com.renleria.set.dogs.SceneManager;
import com.renleria.set.dogs.Utils;
import com.renleria.set.dogs.database.Level;
import com.renleria.set.dogs.database.Preferences;
import com.renleria.set.dogs.screens.LevelsScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

public class LevelItem extends Sprite {

	private Sprite icon;
	private Sprite frame;
	private Text levelTitle;
	private ChangeableText solvedBy;
	private ChangeableText movesMade;
	private ChangeableText timeSpent;
	private Text levelLocked;	
	private TiledSprite[] levelButtons;
	private LevelsScene scene;

	public LevelItem(float pX, float pY, final Level level, LevelsScene scene) {
		super(pX, pY, Resources.levelItemTextureRegion.deepCopy());
		
		this.scene = scene;
		// Locked and unsolved levels both show the locked icon; only a solved level uses its own
		// icon, indexed by the level number, so the icon array needs an entry for each level.
		if (level.getUnlocked() == 0 || level.getName().equals("")) {
			icon = new Sprite(23, 25, Resources.levelLockedIconTextureRegion.deepCopy());
		} else { 
			icon = new Sprite(23, 25, Resources.levelIconsTextureRegion[level.getLevel()].deepCopy());
		}
		icon.setCullingEnabled(true);
		attachChild(icon);

		frame = new Sprite(15, 20, Resources.levelFrameTextureRegion.deepCopy());
		frame.setCullingEnabled(true);
		attachChild(frame);

		// Level numbers are zero-based in storage, so level 0 is titled "Level 1".
		levelTitle = new Text(0, 0, Resources.levelFonts[0], "Level " + (level.getLevel() + 1));
		levelTitle.setCullingEnabled(true);
		attachChild(levelTitle);

		// Reserves room for 64 characters, which bounds the solver's name that can be shown after
		// "Solved by: ".
		solvedBy = new ChangeableText(0, 0, Resources.levelFonts[1], "", 64);
		solvedBy.setCullingEnabled(true);
		attachChild(solvedBy);

		// The long placeholder is replaced below; in AndEngine a ChangeableText made without a
		// maximum length takes its capacity from the initial text, so this sets how long the moves
		// text may grow.
		movesMade = new ChangeableText(0, 0,	Resources.levelFonts[2], "Moves: 0123456789");
		movesMade.setCullingEnabled(true);
		attachChild(movesMade);

		timeSpent = new ChangeableText(0, 0, Resources.levelFonts[2], "Time: 0123456789");
		timeSpent.setCullingEnabled(true);
		attachChild(timeSpent);
		
		levelLocked = new Text(165, 71, Resources.levelFonts[3], "Solve previous puzzle\nto unlock this level");
		levelLocked.setCullingEnabled(true);
		attachChild(levelLocked);
			
		// Unlocked rows hide the unlock hint and move the title up to make room for the stats;
		// locked rows hide the stats and centre the title.
		if (level.getUnlocked() == 1) {
			levelTitle.setPosition(165, 20);
			levelLocked.setVisible(false);
			if (level.getName().equals("")) {
			 	solvedBy.setText("Solved by:");
			 	movesMade.setText("Moves:");
			 	timeSpent.setText("Time:");
			} else {
				solvedBy.setText("Solved by: " + level.getName());
			 	movesMade.setText("Moves: " + level.getMoves());
			 	timeSpent.setText("Time: " + Utils.convertSecondsToTime(level.getTime()));
			}
		}	
		else {
			levelTitle.setPosition(165, 40);
			solvedBy.setVisible(false);			
		 	movesMade.setVisible(false);
		 	timeSpent.setVisible(false);
		}
		// Set in every state so hidden texts are already in place when onResume makes them
		// visible.
		solvedBy.setPosition(165, 48);
		movesMade.setPosition(165, 72);
		timeSpent.setPosition(315, 72);
				
		levelButtons = new TiledSprite[2];
	 	levelButtons[0] = new TiledSprite(165, 100, Resources.levelButtonsTextureRegion[0].deepCopy()) {
	 		@Override
	    	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
	        	float pTouchAreaLocalY) {
	      		// A press inside shows the pressed tile and plays the click if sound is on; a
	      		// release inside opens the game scene for this level; a touch outside resets the
	      		// tile. Returning true consumes every touch event this button receives.
	      		if(pTouchAreaLocalX >= 0  && pTouchAreaLocalX <= getWidth() && pTouchAreaLocalY >= 0  && pTouchAreaLocalY <= getHeight()) {
	      			if (pTouchEvent.isActionDown()) {
	      				this.setCurrentTileIndex(1);
	      				if (Preferences.soundEnabled) {
	      					Resources.buttonClickSound.play();
	      				}
	      			} else if (pTouchEvent.isActionUp()) {
	      				this.setCurrentTileIndex(0);
	      				SceneManager.setGameScene(level.getLevel()); 
	         		}
	      		} else {
	      			this.setCurrentTileIndex(0);	         		
	      		}
	    		return true;
	    	}
	 	};
	 	attachChild(levelButtons[0]);
	 	// Locked rows never register the play button, so it cannot be tapped while hidden.
	 	if (level.getUnlocked() == 0) {
	 		levelButtons[0].setVisible(false);
	 	} else {
	 		scene.registerTouchArea(levelButtons[0]);
	 	}
	 	
	 	levelButtons[1] = new TiledSprite(315, 100, Resources.levelButtonsTextureRegion[1].deepCopy()) {
	 		@Override
	    	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
	        	float pTouchAreaLocalY) {
	      		if(pTouchAreaLocalX >= 0  && pTouchAreaLocalX <= getWidth() && pTouchAreaLocalY >= 0  && pTouchAreaLocalY <= getHeight()) {
	      			if (pTouchEvent.isActionDown()) {
	      				this.setCurrentTileIndex(1);
	      				if (Preferences.soundEnabled) {
	      					Resources.buttonClickSound.play();
	      				}
	      			} else if (pTouchEvent.isActionUp()) {
	      				this.setCurrentTileIndex(0);
	      				// Passes only the level index, not the puzzle size.
	      				Utils.saveToSDCard(level.getLevel()); 
	         		}
	      		} else {
	      			this.setCurrentTileIndex(0);	         		
	      		}
	    		return true;
	    	}
	 	};
	 	attachChild(levelButtons[1]);
	 	// The save button appears only for a solved level, matching the icon rule above.
	 	if (level.getUnlocked() == 0 || level.getName().equals("")) {
	 		levelButtons[1].setVisible(false);
	 	} else {
	 		scene.registerTouchArea(levelButtons[1]);
	 	}	 
	}
	
	public void onResume(final Level level) {
		// Runs on the engine's update thread so children are attached, detached and sorted between
		// frames rather than during a draw.
		PuzzleBox.self.runOnUpdateThread(new Runnable() {
        public void run() {
        	if (level.getUnlocked() == 1) {
        		if (levelLocked != null) {
        			levelLocked.setVisible(false);
        		}
    			if (level.getName().equals("")) {
					levelTitle.setPosition(165, 20);
					// show play and hide save buttons, reset level icon, solved by, moves and time
					if (!levelButtons[0].isVisible()) {
						levelButtons[0].setVisible(true);
						scene.registerTouchArea(levelButtons[0]);
					}
					if (levelButtons[1].isVisible()) {
						levelButtons[1].setVisible(false);
						scene.unregisterTouchArea(levelButtons[1]);
					}
					// The icon is replaced rather than retextured; the new sprite is attached
					// last, so the frame gets z-index 100 and the children are re-sorted to keep
					// the frame drawn over the icon.
					detachChild(icon);
					icon = new Sprite(23, 25, Resources.levelLockedIconTextureRegion.deepCopy());
					icon.setCullingEnabled(true);
					attachChild(icon);
					
					frame.setZIndex(100);
					sortChildren();
        		 	solvedBy.setText("Solved by:");
        		 	solvedBy.setVisible(true);
        		 	movesMade.setText("Moves:");
        		 	movesMade.setVisible(true);
        		 	timeSpent.setText("Time:");
        		 	timeSpent.setVisible(true);
    			} else {
    				// A hidden save button means the row was not yet showing the solved state, so
    				// it is rebuilt in full; otherwise only the texts are refreshed with the new
    				// result.
    				if (!levelButtons[1].isVisible()) {
    					// return level icon, levelTitle, moves, time, save
    					detachChild(icon);
    					icon = new Sprite(23, 25, Resources.levelIconsTextureRegion[level.getLevel()].deepCopy());
    	    			icon.setCullingEnabled(true);
    	    			attachChild(icon);
    	    			
    					frame.setZIndex(100);
    	    			sortChildren();
    	    			levelTitle.setPosition(165, 20);
						solvedBy.setText("Solved by: " + level.getName());
						solvedBy.setVisible(true);
	        		 	movesMade.setText("Moves: " + level.getMoves());
	        		 	movesMade.setVisible(true);
	        		 	timeSpent.setText("Time: " + Utils.convertSecondsToTime(level.getTime()));
	        		 	timeSpent.setVisible(true);
	        		 	if (!levelButtons[0].isVisible()) {
	        		 		levelButtons[0].setVisible(true);
	        		 		scene.registerTouchArea(levelButtons[0]);
	        		 	}
	        		 	if (!levelButtons[1].isVisible()) {
	        		 		levelButtons[1].setVisible(true);
	        		 		scene.registerTouchArea(levelButtons[1]);
	        		 	}
    				} else {
    					// update solved by, moves, time text
    					solvedBy.setText("Solved by: " + level.getName());
	        		 	movesMade.setText("Moves: " + level.getMoves());
	        		 	timeSpent.setText("Time: " + Utils.convertSecondsToTime(level.getTime()));
    				}
    			}
        	} else {
        		// Locked state: restores the locked icon, centres the title, hides the result
        		// texts and unregisters any visible button so hidden buttons take no touches.
        		detachChild(icon);
				icon = new Sprite(23, 25, Resources.levelLockedIconTextureRegion.deepCopy());
    			icon.setCullingEnabled(true);
    			attachChild(icon);
    			
				frame.setZIndex(100);
    			sortChildren();
				levelTitle.setPosition(165, 40);
    			solvedBy.setVisible(false);			
    		 	movesMade.setVisible(false);
    		 	timeSpent.setVisible(false);
        		if (levelLocked != null) {
        			levelLocked.setVisible(true);
        		}
    			if (levelButtons[0].isVisible()) {
    				levelButtons[0].setVisible(false);
    				scene.unregisterTouchArea(levelButtons[0]);
    			}
    			if (levelButtons[1].isVisible()) {
    				levelButtons[1].setVisible(false);
    				scene.unregisterTouchArea(levelButtons[1]);
    			}   
        	}
        }
		});
	}
	
}
