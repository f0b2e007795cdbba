/*
 * Runs one puzzle level: a square grid of puzzleSize × puzzleSize pieces, each 480/puzzleSize
 * pixels wide, laid out row by row from PUZZLE_START_POSITION. onResume(level) resets the
 * counters, rebuilds the pieces on the engine's update thread and starts a once-per-second timer
 * that advances time and redraws the clock. The scene touch listener lets the player drag a piece;
 * on release it swaps currentPosition with the piece in the drop cell and animates both, and the
 * animation's finish listener checks for completion. On completion it stops the timer and opens a
 * native results dialog on the UI thread, which saves a better result on a background thread. The
 * flags gamePaused, completed and animation, plus the selected index, decide which touches are
 * acted on.
 */
package com.renleria.set.dogs.screens;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.set.dogs.PuzzleBox;
import com.renleria.set.dogs.R;
import com.renleria.set.dogs.Resources;
import com.renleria.set.dogs.SceneManager;
import com.renleria.set.dogs.Utils;
import com.renleria.set.dogs.constants.Puzzle;
import com.renleria.set.dogs.database.DatabaseHandler;
import com.renleria.set.dogs.database.Level;
import com.renleria.set.dogs.database.Preferences;
import com.renleria.set.dogs.gui.PuzzlePiece;

import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * GameScene is a subclass of Scene and implements the game screen. 
 */
public class GameScene extends Scene {

	/*
	 *	VARIABLES 
	 */
	
	/*
	 * 	Puzzle variables
	 */
	private float difX, difY;
	/**
	 * Zero-based level index: the top bar shows level+1, and the last level is levelCount-1.
	 */
	public int level;
	/**
	 * Each piece carries a currentPosition, the row-major cell it occupies, and a tile index; the
	 * level is solved when the two match for every piece.
	 */
	private PuzzlePiece[] puzzlePieces;
	
	/*
	 * Time and moves count variables
	 */
	private ChangeableText timeText;
	/**
	 * moves rises by one per successful swap; time counts seconds and is read and advanced by the
	 * timer task.
	 */
	private ChangeableText movesText;
	private ChangeableText levelText;
	public int moves;
	public int time;
	/**
	 * Cancelled on pause and on completion, and replaced by a new Timer on resume and unpause,
	 * because a java.util.Timer cannot schedule again once cancelled.
	 */
	private Timer timer;

	/**
	 * X coordinates the three top-bar texts are centred on; each set*Text method subtracts half
	 * the text width.
	 */
	private float LEVEL_TEXT_MIDDLE_POSITION = 37;
	private float MOVES_TEXT_MIDDLE_POSITION = 131;
	private float TIME_TEXT_MIDDLE_POSITION = 267;
	/**
	 * Top edge of the grid, read from the camera height when the field is initialised, which
	 * happens before the constructor body runs.
	 */
	private float PUZZLE_START_POSITION = PuzzleBox.self.cameraHeight/2f - 237;

	/**
	 * Index 0 toggles sound and music, index 1 opens the pause overlay.
	 */
	private TiledSprite[] topBarButton;
	
	/*
	 * 	Animation variables
	 */
	private boolean animation;
	/**
	 * Set once the finished puzzle is detected; it blocks dragging and the pause button until
	 * onResume clears it.
	 */
	private boolean completed;
	/**
	 * Index into puzzlePieces of the piece being dragged, or -1 when none is held.
	 */
	private int selected;
	/**
	 * Slot 0 keeps the dragged piece's z-index and slot 1 the swap partner's, so both can be
	 * restored once the animation finishes.
	 */
	private int[] zIndex;
	
	/**
	 * While true, the scene listener and both top-bar buttons ignore input.
	 */
	public boolean gamePaused;

	/*
	 * 	Pause dialog elements
	 */
	private Sprite darkenBackground;
	private Sprite pauseDialogBackground;
	/**
	 * Button 0 resumes, button 1 leaves the pause and goes to the menu, button 2 restarts the
	 * level. They become touchable only after onPauseGame registers them.
	 */
	private TiledSprite[] pauseDialogButtons;
		
	/*
	 * Set when the pick-up sound has played, so it is not played again
	 * until the piece is dropped.
	 */
	private boolean soundPlayed;

	/**
	 * Slot 0 animates the dragged piece and slot 1 its partner. Both run for 0.2 s, so a listener
	 * on slot 0 alone marks the end of the swap.
	 */
	private MoveModifier[] modifier;

	/**
	 * GameScene constructor.
	 */
	public GameScene() {
		/*
		 * 	Set background
		 */
		this.setBackground(new SpriteBackground(new Sprite(0, 0, PuzzleBox.self.cameraWidth, PuzzleBox.self.cameraHeight, Resources.backgroundTextureRegion.deepCopy())));

		/*
		 * 	Create top bar
		 */
		attachChild(new Sprite(0, 0, Resources.topBarTextureRegion));
		
		/*
		 * 	Load application settings
		 */
		Preferences.loadSettings();
		
		/*
		 * 	PAUSE SCREEN
		 */
		darkenBackground = new Sprite(0, 0, PuzzleBox.self.cameraWidth, PuzzleBox.self.cameraHeight, Resources.darkenBackgroundTextureRegion.deepCopy());
		// Hidden until onPauseGame shows it and lifts its z-index above the pieces.
		darkenBackground.setCullingEnabled(true);
		darkenBackground.setVisible(false);
		attachChild(darkenBackground);
        
		/*
		 * 	Create level text box
		 */
		levelText = new ChangeableText(0, 0, Resources.topbarFonts[0], "0123456789");
		// In AndEngine the length of the initial string caps how many characters a ChangeableText
		// can later show, so these strings set the field capacity.
		levelText.setCullingEnabled(true);
		attachChild(levelText);
		
		/*
		 * 	Create moves text box
		 */
		movesText = new ChangeableText(0, 0, Resources.topbarFonts[1], "0123456789");
		movesText.setCullingEnabled(true);
		attachChild(movesText);
		
		/*
		 * 	Create time text box
		 */
		timeText = new ChangeableText(0, 0, Resources.topbarFonts[2], ":0123456789");
		timeText.setCullingEnabled(true);
		attachChild(timeText);

		/*
		 * 	Create dialog button, do function onTouch
		 */		
        pauseDialogBackground  = new Sprite(66, PuzzleBox.self.cameraHeight/2 - 118, Resources.pauseDialogBgTextureRegion.deepCopy());
        pauseDialogBackground.setCullingEnabled(true);
        pauseDialogBackground.setVisible(false);
        attachChild(pauseDialogBackground);
        
        // Not registered as touch areas here, so the hidden buttons get no touches until
        // onPauseGame registers them.
        pauseDialogButtons = new TiledSprite[3];
        pauseDialogButtons[0] = new TiledSprite(115, PuzzleBox.self.cameraHeight/2 - 58, Resources.pauseDialogButtonsTextureRegion[0].deepCopy()) 
        {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {       	
        		// With touch-area binding enabled, a pressed button keeps receiving events after
        		// the finger slides off, so a touch outside its bounds only resets the tile to the
        		// normal look.
        		if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth() && 
        				pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight()) {
        			// Tile 1 is the pressed look and tile 0 the normal one; the action fires only
        			// on release inside the button.
        			if (pSceneTouchEvent.isActionDown()) {
        				this.setCurrentTileIndex(1);
        				if (Preferences.soundEnabled)
        					Resources.buttonClickSound.play();
        			}
        			else
        			if (pSceneTouchEvent.isActionUp()) {
        				this.setCurrentTileIndex(0);
        				// The overlay can only be touched while paused, so this toggle unpauses:
        				// it hides the overlay and starts a fresh timer.
        				onPauseGame();
        			}
        		}
        		else this.setCurrentTileIndex(0);
        		
        		return true;
        	}
        };
        pauseDialogButtons[0].setCullingEnabled(true);
        pauseDialogButtons[0].setVisible(false);
        attachChild(pauseDialogButtons[0]);
        
        pauseDialogButtons[1] = new TiledSprite(115, PuzzleBox.self.cameraHeight/2 + 2, Resources.pauseDialogButtonsTextureRegion[1].deepCopy()) 
        {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        	
        		if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth() && 
        				pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight()) {
	    			if (pSceneTouchEvent.isActionDown()) {
	    				this.setCurrentTileIndex(1);
	    				if (Preferences.soundEnabled)
	    					Resources.buttonClickSound.play();
	    			}
	    			else
	    			if (pSceneTouchEvent.isActionUp()) {
	    				this.setCurrentTileIndex(0);
	    				// Unpauses first, which hides the overlay, unregisters its buttons and
	    				// restarts the timer, then switches to the menu scene.
	    				onPauseGame();
	    				SceneManager.setMenuScene();
	    			}
        		}
        		else this.setCurrentTileIndex(0);
        		
        		return true;
        	}
        };
        pauseDialogButtons[1].setCullingEnabled(true);
        pauseDialogButtons[1].setVisible(false);
        attachChild(pauseDialogButtons[1]);
        
        pauseDialogButtons[2] = new TiledSprite(115, PuzzleBox.self.cameraHeight/2 + 62, Resources.pauseDialogButtonsTextureRegion[2].deepCopy()) 
        {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        	
        		if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth() && 
        				pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight()) {
	    			if (pSceneTouchEvent.isActionDown()) {
	    				this.setCurrentTileIndex(1);
	    				if (Preferences.soundEnabled)
	    					Resources.buttonClickSound.play();
	    			}
	    			else
        			if (pSceneTouchEvent.isActionUp()) {
	    				this.setCurrentTileIndex(0);
	    				
	    				// Hides and unregisters the overlay directly instead of calling
	    				// onPauseGame, so no timer is started here before the level is reloaded
	    				// through SceneManager.
	    				darkenBackground.setVisible(false);
		        		pauseDialogBackground.setVisible(false);
		        		
		        		for (int i = 0; i < 3; i++) {
		        			pauseDialogButtons[i].setVisible(false);
		        			unregisterTouchArea(pauseDialogButtons[i]);
		        		}		
		        		SceneManager.setGameScene(level);
		        		return true;
        			}
        		}
        		else this.setCurrentTileIndex(0);
        		
        		return true;
        	}
        };
        pauseDialogButtons[2].setCullingEnabled(true);
        pauseDialogButtons[2].setVisible(false);
        attachChild(pauseDialogButtons[2]);        
        // END OF PAUSE SCREEN
              
        /*
         * 	Create the timer; it is scheduled when a level is started.
         */
		timer = new Timer();
		// Counts from zero until onResume starts the clock for a level.
		time = 0;
        
        /*
         *  Control animation flags
         */
        animation = false;
        completed = false;
        
		/*
		 * 	Create zIndex array which contains pieces zIndex so when
		 * 	animation is over piece is restored to it's original zIndex 
		 */
		zIndex = new int[2];

		// Keeps the pick-up sound from replaying before the piece is dropped; it is cleared on
		// release only when sound is enabled.
		soundPlayed = false;

		modifier = new MoveModifier[2];
		
		topBarButton = new TiledSprite[2];
		// Tiles: 2 is the resting look with sound on and 0 with it off; 3 and 1 are the pressed
		// looks for on and off. On press, music is paused or resumed to match the state about to
		// be chosen. On release the flag flips and is saved. The click sound plays on every press,
		// whatever the setting.
		topBarButton[0] = new TiledSprite(351, 0, Resources.topButtonsTextureRegion[0]) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        	
        		if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth() && 
        				pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight() && !gamePaused) {  			
	        			if (pSceneTouchEvent.isActionDown()) {
	        				if (Preferences.soundEnabled) {
	        					this.setCurrentTileIndex(3);
	        					if (Resources.backgroundMusic.isPlaying())
	        						Resources.backgroundMusic.pause();
	        				}
	        				else {
	        					this.setCurrentTileIndex(1);
	        					if (!Resources.backgroundMusic.isPlaying())
	        						Resources.backgroundMusic.resume();
	        				}
	        				Resources.buttonClickSound.play();
	        			}
	        			else
	        			if (pSceneTouchEvent.isActionUp()) {
	        				if (Preferences.soundEnabled)
	        					this.setCurrentTileIndex(0);
	        				else
	        					this.setCurrentTileIndex(2);
	        				
	        				// Music follows the sound flag, so one button controls both, and the
	        				// choice is saved through Preferences.
	        				Preferences.soundEnabled = Preferences.soundEnabled ? false : true;
	        				Preferences.musicEnabled = Preferences.soundEnabled;
	        				Preferences.saveSettings();
	        			}
        		}
        		else {
        			// When the touch is outside or the game is paused, the resting tile for the
        			// current setting is shown again.
        			if (Preferences.soundEnabled)
        				this.setCurrentTileIndex(2);
        			else
        				this.setCurrentTileIndex(0);
        		}
        		
        		return true;
        	}
        };
        // The resting tile comes from the settings loaded earlier in this constructor.
        if (Preferences.soundEnabled)
        	topBarButton[0].setCurrentTileIndex(2);
        else
        	topBarButton[0].setCurrentTileIndex(0);
        topBarButton[0].setCullingEnabled(true);
        attachChild(topBarButton[0]);
        registerTouchArea(topBarButton[0]);

		// Pressing during a finished puzzle or a running swap animation only changes the tile; the
		// pause overlay does not open.
		topBarButton[1] = new TiledSprite(415, 0, Resources.topButtonsTextureRegion[1]) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        	
        		if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth() && 
        				pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight() && !gamePaused) {         
	        			if (pSceneTouchEvent.isActionDown()) {
	        				this.setCurrentTileIndex(1);
	        				if (Preferences.soundEnabled)
	        					Resources.buttonClickSound.play();
	        			}
	        			else
	        			if (pSceneTouchEvent.isActionUp()) {
	        				this.setCurrentTileIndex(0);
	        				if (!completed && !animation)
	        					onPauseGame();
	        			}
        		}
        		else this.setCurrentTileIndex(0);
        		
        		return true;
        	}
        };
        topBarButton[1].setCullingEnabled(true);
        attachChild(topBarButton[1]);
        registerTouchArea(topBarButton[1]);
        
		// Drag and drop: down picks the piece under the finger, move makes it follow, up swaps it
		// into the nearest cell or snaps it back.
		this.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) {			
				boolean processed = false;
				
				// While paused, finished or animating, every event is left unprocessed and false
				// is returned.
				if (!gamePaused && !completed && !animation) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						// A second finger going down while a piece is held is ignored.
						if (selected == -1) {
							final int piece = getIndexFromPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							if (piece != -1) {
								if (Preferences.soundEnabled && !soundPlayed) {
									Resources.puzzleActionDownSound.stop();
									Resources.puzzleActionDownSound.play();
									soundPlayed = true;
								}
								
								// Lifted to z 101, above the swap partner's 100 and every other
								// piece. sortChildren is needed because AndEngine only reorders
								// drawing when children are sorted.
								zIndex[0] = puzzlePieces[piece].getZIndex();
								puzzlePieces[piece].setZIndex(101);

								pScene.sortChildren();
								
								// The grab offset keeps the same point of the piece under the
								// finger while it moves.
								difX = pSceneTouchEvent.getX() - puzzlePieces[piece].getX();
								difY = pSceneTouchEvent.getY() - puzzlePieces[piece].getY();
								selected = piece;
							}
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (selected != -1) {
							float pX = pSceneTouchEvent.getX() - difX;
							float pY = pSceneTouchEvent.getY() - difY;
							puzzlePieces[selected].setPosition(pX, pY);
						}
							
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (selected != -1) {
							
							if (Preferences.soundEnabled) {
								Resources.puzzleActionSwapSound.stop();
								Resources.puzzleActionSwapSound.play();
								soundPlayed = false;
							}
							
							// getNewPosition picks the cell nearest the piece's top-left corner,
							// and index is the piece currently in that cell.
							final int newPosition = getNewPosition(puzzlePieces[selected].getX(), puzzlePieces[selected].getY());
							final int index = getIndexFromPosition(newPosition);
	
							// A drop outside the grid (-1), or back onto the piece's own cell,
							// takes the else branch and snaps the piece back without counting a
							// move.
							if (newPosition != -1 && index != selected) {
								// Only currentPosition values are exchanged; array slots and tile
								// indices stay as they are.
								int temp = puzzlePieces[selected].getCurrentPosition();
								
								puzzlePieces[selected].setCurrentPosition(puzzlePieces[index].getCurrentPosition());
								puzzlePieces[index].setCurrentPosition(temp);
								
								zIndex[1] = puzzlePieces[index].getZIndex();
								puzzlePieces[index].setZIndex(100);

								// Target is the cell origin: x = w·(pos % size), y = start +
								// w·(pos / size), where w = 480/size. With size 4 (w 120) and pos
								// 6, x = 240 and y = start + 120.
								modifier[0] = new MoveModifier(0.2f, 
										puzzlePieces[selected].getX(), 480/Preferences.puzzleSize * 
										(puzzlePieces[selected].getCurrentPosition() % Preferences.puzzleSize),
										puzzlePieces[selected].getY(),
										PUZZLE_START_POSITION + 480/Preferences.puzzleSize * 
										(puzzlePieces[selected].getCurrentPosition()/Preferences.puzzleSize));

								puzzlePieces[selected].registerEntityModifier(modifier[0]);
								modifier[0].setRemoveWhenFinished(true);
								
								modifier[1] = new MoveModifier(0.2f, 
										puzzlePieces[index].getX(), 480/Preferences.puzzleSize *
										(puzzlePieces[index].getCurrentPosition() % Preferences.puzzleSize),
										puzzlePieces[index].getY(), 
										PUZZLE_START_POSITION + 480/Preferences.puzzleSize *
										(puzzlePieces[index].getCurrentPosition()/Preferences.puzzleSize));

								puzzlePieces[index].registerEntityModifier(modifier[1]);
								modifier[1].setRemoveWhenFinished(true);
								
								// animation stays true from the start of the swap to its end,
								// blocking touches. It is only set back to false when the puzzle
								// is not yet solved, so a finished board stays locked.
								modifier[0].addModifierListener(new IModifier.IModifierListener<IEntity>() {
						            @Override
						            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						                animation = true;
						            }

						            @Override
						            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						                puzzlePieces[selected].setZIndex(zIndex[0]);
						                puzzlePieces[index].setZIndex(zIndex[1]);
										
										selected = -1;
										
										// On completion the clock freezes and the music pauses.
										// With sound on, the results dialog waits 1400 ms on a
										// one-shot Timer, which cancels itself, so the completion
										// sound can play first.
										if (isPuzzleCompleted()) {
											completed = true;

											timer.cancel();
											if (Resources.backgroundMusic.isPlaying())
												Resources.backgroundMusic.pause();
											
											if (Preferences.soundEnabled) {
												Resources.puzzleCompletedSound.play();
												
												final Timer resultsTimer = new Timer();
												resultsTimer.schedule(new TimerTask() {
													@Override
													public void run() {
														resultsTimer.cancel();
														showResultsDialog();
													}
												}, 1400); 
											}
											else
												showResultsDialog();
										} 
										else
											animation = false;
									}
	                			});
								
								// Counted when the finger lifts, before the animation ends, so the
								// last move is already in movesText when the results dialog reads
								// it.
								setMovesText(String.valueOf(++moves));
								
}
							else
							{
								// Snap-back animation to the piece's own cell, using the same cell
								// formula as a swap.
								modifier[0] = new MoveModifier(0.2f, 
										puzzlePieces[selected].getX(), 480/Preferences.puzzleSize * 
										(puzzlePieces[selected].getCurrentPosition() % Preferences.puzzleSize),
										puzzlePieces[selected].getY(),
										PUZZLE_START_POSITION + 480/Preferences.puzzleSize * 
										(puzzlePieces[selected].getCurrentPosition()/Preferences.puzzleSize));

								puzzlePieces[selected].registerEntityModifier(modifier[0]);
								modifier[0].setRemoveWhenFinished(true);
								modifier[0].addModifierListener(new IModifier.IModifierListener<IEntity>() {
						            @Override
						            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						            	animation = true;
						            }

						            @Override
						            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
										// Restores the z-index and releases the selection and the
										// input lock only when a piece is still selected.
										if (selected >= 0 && zIndex[0] >= 0) {
											puzzlePieces[selected].setZIndex(zIndex[0]);
											selected = -1;
											animation = false;
										}
									}
	                			});
							}
						}
					}
					// Every event that reaches the active branch counts as processed, even when no
					// piece is affected.
					processed = true;
				}
				return processed;
			}
		});
		
		// Binds a touch to the area it went down on, so buttons keep getting move and up events
		// after the finger leaves them.
		this.setTouchAreaBindingEnabled(true);
	}
	
	/**
	 * Sets text for LevelText box.
	 * @param text Text to be shown.
	 */
	public void setLevelText(String text) {
		// Centred on the constant x: a 20-pixel-wide text at centre 37 is placed at x = 27, y =
		// 27.
		levelText.setText(text);
		levelText.setPosition(LEVEL_TEXT_MIDDLE_POSITION-(levelText.getWidth()/2), 27);
	}
	
	 /**
	 * Sets text for MovesText box.
	 * @param text Text to be shown.
	 */
	public void setMovesText(String text) {
		movesText.setText(text);
		movesText.setPosition(MOVES_TEXT_MIDDLE_POSITION-(movesText.getWidth()/2), 27);
	}
	
	
	/**
	 * Sets text for TimeText box.
	 * @param text Text to be shown.
	 */
	public void setTimeText(String text) {
		timeText.setText(text);
		timeText.setPosition(TIME_TEXT_MIDDLE_POSITION-(timeText.getWidth()/2), 27);
	}
	
	/**
	 * Find puzzle piece with currentPosition == pos.
	 * @param pos Value of currentPosition.
	 * @return Index of the puzzle piece with currentPosition == pos, or -1.
	 */
	public int getIndexFromPosition(int pos) {
		// Linear search over all pieces; returns the first match, or -1 when none holds that cell.
		for (int i = 0; i < puzzlePieces.length; i++)
			if (puzzlePieces[i].getCurrentPosition() == pos)
				return i;
		
		return -1;
	}
	
	/**
	 * Find puzzle piece which occupies area X, Y.
	 * @param pX X-axis.
	 * @param pY Y-axis.
	 * @return Index of the puzzle piece which occupies area X, Y, or -1.
	 */
	public int getIndexFromPosition(float pX, float pY) {
		// Strict bounds on both sides, so a touch exactly on a piece edge hits nothing. With size
		// 3 (w 160), a piece at x 160 is hit for x values from 160 to 320, both excluded.
		for (int i = 0; i < puzzlePieces.length; i++)
			if ((pX - puzzlePieces[i].getX() > 0 && pX - puzzlePieces[i].getX() < 480/Preferences.puzzleSize) &&
				(pY - puzzlePieces[i].getY() > 0 && pY - puzzlePieces[i].getY() < 480/Preferences.puzzleSize))
				return i;
		
		return -1;
	}

	/**
	 * Return new position when puzzle piece is swapped.
	 * @param pX X-axis.
	 * @param pY Y-axis.
	 * @return New position.
	 */
	public int getNewPosition(float pX, float pY) {
		// Integer division is used for both the piece width and its half.
		final int pieceWidth = 480/Preferences.puzzleSize;
		
		// Cell i matches when the point lies in (-w/2, w/2] of its origin on each axis; the
		// half-open range keeps a point from matching two neighbouring cells. With w 120, x = 180
		// matches column 1 (origin 120, offset 60), but not column 2 (offset -60). Beyond the
		// grid, -1 is returned.
		for (int i = 0; i < puzzlePieces.length; i++)	
			if ((pX - i%Preferences.puzzleSize * pieceWidth > -pieceWidth/2 && 
				 pX - i%Preferences.puzzleSize * pieceWidth <= pieceWidth/2) 
				&&
				(pY - PUZZLE_START_POSITION - i/Preferences.puzzleSize * pieceWidth > -pieceWidth/2 && 
				 pY - PUZZLE_START_POSITION - i/Preferences.puzzleSize * pieceWidth <= pieceWidth/2))
					
				return i;
		
		return -1;
	}
	
	/**
	 * Check if puzzle is completed. 
	 * @return True if puzzle is completed
	 */
	public boolean isPuzzleCompleted() {
		// Scans every piece with no early exit; any mismatch makes the result false.
		boolean completed = true;
		
		for (int i = 0; i < puzzlePieces.length; i++)
			if (puzzlePieces[i].getCurrentPosition() != puzzlePieces[i].getCurrentTileIndex())
				completed = false;
		
		return completed;
	}

	/**
	 * Saves on a new thread, away from the caller. nextLevel is taken from level at call time, and
	 * the next level is unlocked for the current puzzleSize.
	 */
	public void saveIntoDatabase(final Level lvl) {
		final DatabaseHandler dbHandler = new DatabaseHandler(PuzzleBox.self);
		final int nextLevel = level + 1;
		
        (new Thread(new Runnable() {
			public void run() {
				/*
				 * Store the result for this level and unlock the next one.
				 */
				dbHandler.updateLevel(lvl);
				dbHandler.unlockLevel(nextLevel, Preferences.puzzleSize);
			}
		})).start();
        
	}
	
	/** Resource used for Popup Window */
	private Dialog resultsDialog;
			
	/**
	 * Called from a Timer thread or the engine thread; the Android Dialog is built inside
	 * runOnUiThread because views must be created on the UI thread.
	 */
	public void showResultsDialog() {
		/*
		 * 	Popup window which displays results and options.
		 * 	Window elements as well as event listeners are
		 * 	initialized in this method.
		 */
		PuzzleBox.self.runOnUiThread(new Runnable() {			
			@Override
			public void run() {				
				resultsDialog = new Dialog(PuzzleBox.self, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				resultsDialog.setContentView(R.layout.dialog);				
				resultsDialog.setCancelable(false);
				
				((TextView)resultsDialog.findViewById(R.id.dialog_time_value)).setText(timeText.getText());
				((TextView)resultsDialog.findViewById(R.id.dialog_moves_value)).setText(movesText.getText());

				resultsDialog.show();
				
				final DatabaseHandler dbHandler = new DatabaseHandler(PuzzleBox.self);
				// Stored record for this level and grid size, compared against the new result
				// below.
				final Level old = dbHandler.getLevel(level, Preferences.puzzleSize);				
		        // time was advanced after each display, so the last time shown is time-1. If "5
		        // seconds" was displayed, time is now 6 and 5 is stored. Moves are parsed back
		        // from the on-screen text.
		        final Level lvl = new Level(level, Preferences.puzzleSize, 1, "Anonymous", Integer.parseInt(movesText.getText()), time-1);
		        
		        // An empty stored name marks a level with no saved result yet; fewer moves, or
		        // equal moves and less time, earns the trophy, and only such a result is saved.
		        final boolean best = old.getName().equals("") || 
		        	lvl.getMoves() < old.getMoves() ||
		        	(lvl.getMoves() == old.getMoves() && lvl.getTime() < old.getTime());
		        if (best) {
		        	((ImageView)resultsDialog.findViewById(R.id.dialog_trophy)).setVisibility(ImageView.VISIBLE);
		        } else
		        	((ImageView)resultsDialog.findViewById(R.id.dialog_trophy)).setVisibility(ImageView.INVISIBLE);
		        	
				// Applies a non-blank, trimmed name over "Anonymous", saves only a best result,
				// calls Utils.saveToSDCard for this level, then loads the next level.
				Button saveToSDButton = (Button)resultsDialog.findViewById(R.id.dialog_button_games);
				saveToSDButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Preferences.soundEnabled)
							Resources.buttonClickSound.play();
						
						if (!((EditText)resultsDialog.findViewById(R.id.dialog_name_value)).getText().toString().trim().equals(""))
						 	lvl.setName(((EditText)resultsDialog.findViewById(R.id.dialog_name_value)).getText().toString().trim());
						
						if (best)
							saveIntoDatabase(lvl);
						
					    Utils.saveToSDCard(level);
					    SceneManager.setGameScene(level+1);
					    
						resultsDialog.dismiss();
					}
				});
				
				// Applies the same name and best-result rule, then returns to the menu with the
				// music paused.
				Button menuButton = (Button)resultsDialog.findViewById(R.id.dialog_button_options);
				menuButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Preferences.soundEnabled)
							Resources.buttonClickSound.play();
						
						if (!((EditText)resultsDialog.findViewById(R.id.dialog_name_value)).getText().toString().trim().equals(""))
						 	lvl.setName(((EditText)resultsDialog.findViewById(R.id.dialog_name_value)).getText().toString().trim());
						
						if (best)
							saveIntoDatabase(lvl);
						
						SceneManager.setMenuScene();	
						if (Resources.backgroundMusic.isPlaying())
							Resources.backgroundMusic.pause();
						resultsDialog.dismiss();
					}
				});
				
				Button nextPuzzleButton = (Button)resultsDialog.findViewById(R.id.dialog_button_next);
				// The last level has no next puzzle, so the buttons that play it are hidden and the
				// next button gets no listener.
				if (level == PuzzleBox.self.levelCount-1) {
					nextPuzzleButton.setVisibility(Button.INVISIBLE);
					saveToSDButton.setVisibility(Button.INVISIBLE);
				} else {
					// Applies the same name and best-result rule as the other buttons, then loads
					// the next level.
					nextPuzzleButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (Preferences.soundEnabled)
								Resources.buttonClickSound.play();
							
							if (!((EditText)resultsDialog.findViewById(R.id.dialog_name_value)).getText().toString().trim().equals(""))
							 	lvl.setName(((EditText)resultsDialog.findViewById(R.id.dialog_name_value)).getText().toString().trim());
							
							if (best)
								saveIntoDatabase(lvl);
							SceneManager.setGameScene(level+1);
							resultsDialog.dismiss();
						}
					}); 
				}
			}
		});
	}
	
	/**
	 * Places tiles into their cells one after another, starting from tileIndex. It finds the piece
	 * carrying tile tileIndex and the piece sitting in cell tileIndex, swaps them with animation,
	 * and recurses with tileIndex + 1 when the animation ends. When the tile is already in place
	 * it recurses at once. A call with puzzlePieces.length finds no piece, so both indices are
	 * equal and the test fails, which ends the chain. It changes neither moves nor completed.
	 */
	public void solvePuzzle(final int tileIndex) {
		int index = -1;
		// When several pieces match, the last one found is kept.
		for (int i = 0; i < puzzlePieces.length; i++)
			if (puzzlePieces[i].getCurrentTileIndex() == tileIndex)
				 index = i;
		final int firstIndex = index;
				 
		for (int i = 0; i < puzzlePieces.length; i++)
			if (puzzlePieces[i].getCurrentPosition() == tileIndex)
				index = i;
		final int secondIndex = index;
					
		if (firstIndex != secondIndex) {
			
			int temp = puzzlePieces[firstIndex].getCurrentPosition();
			puzzlePieces[firstIndex].setCurrentPosition(puzzlePieces[secondIndex].getCurrentPosition());
			puzzlePieces[secondIndex].setCurrentPosition(temp);
			
			// The partner goes under the moving piece at z 100, as in a touch swap. It reuses the
			// shared zIndex and modifier slots.
			zIndex[1] = puzzlePieces[secondIndex].getZIndex();
			puzzlePieces[secondIndex].setZIndex(100);
			
			modifier[0] = new MoveModifier(0.2f, 
					puzzlePieces[firstIndex].getX(), 480/Preferences.puzzleSize *
					(puzzlePieces[firstIndex].getCurrentPosition() % Preferences.puzzleSize),
					puzzlePieces[firstIndex].getY(), 
					PUZZLE_START_POSITION + 480/Preferences.puzzleSize *
					(puzzlePieces[firstIndex].getCurrentPosition()/Preferences.puzzleSize));

			puzzlePieces[firstIndex].registerEntityModifier(modifier[0]);
			modifier[0].setRemoveWhenFinished(true);
			
			modifier[1] = new MoveModifier(0.2f, 
					puzzlePieces[secondIndex].getX(), 480/Preferences.puzzleSize *
					(puzzlePieces[secondIndex].getCurrentPosition() % Preferences.puzzleSize),
					puzzlePieces[secondIndex].getY(), 
					PUZZLE_START_POSITION + 480/Preferences.puzzleSize *
					(puzzlePieces[secondIndex].getCurrentPosition()/Preferences.puzzleSize));

			puzzlePieces[secondIndex].registerEntityModifier(modifier[1]);
			modifier[1].setRemoveWhenFinished(true);
			
			modifier[0].addModifierListener(new IModifier.IModifierListener<IEntity>() {

	            @Override
	            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
	                animation = true;
	            }

	            @Override
	            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
	            	
	                puzzlePieces[firstIndex].setZIndex(zIndex[0]);
	                puzzlePieces[secondIndex].setZIndex(zIndex[1]);
					
					// Each step starts only after the previous animation finishes, so the swaps
					// never overlap.
					if (tileIndex < puzzlePieces.length)
	                	solvePuzzle(tileIndex + 1);
	            }

			});
		} else if (tileIndex < puzzlePieces.length)
				solvePuzzle(tileIndex + 1);
	}	

	/**
	 * Toggles pause: shows the pause dialog and stops the timer, or
	 * hides the dialog and restarts the timer.
	 */
	public void onPauseGame() {
		// Pausing cancels and drops the timer; unpausing builds a new one.
		gamePaused = ! gamePaused;

		if (gamePaused) {
			timer.cancel();
			timer = null;
			if (Resources.backgroundMusic.isPlaying())
				Resources.backgroundMusic.pause();
			
			darkenBackground.setVisible(true);
    		// z 119 to 123 puts the overlay above every piece, whose highest z is 101 while
    		// dragged. sortChildren then applies the new order.
    		darkenBackground.setZIndex(119);
    		pauseDialogBackground.setVisible(true);
    		pauseDialogBackground.setZIndex(120);
    		
    		for (int i = 0; i < 3; i++) {
    			pauseDialogButtons[i].setVisible(true);
    			pauseDialogButtons[i].setZIndex(i + 121);
    			registerTouchArea(pauseDialogButtons[i]);
    		}
    		
    		this.sortChildren();
		} else { 
			darkenBackground.setVisible(false);
    		pauseDialogBackground.setVisible(false);
    		
    		if (!Resources.backgroundMusic.isPlaying())
    			Resources.backgroundMusic.resume();
    		
    		// Unregistering keeps the hidden buttons from taking touches after the pause ends.
    		for (int i = 0; i < 3; i++) {
    			pauseDialogButtons[i].setVisible(false);
    			unregisterTouchArea(pauseDialogButtons[i]);
    		}
    		
	        timer = new Timer();
	        // No initial delay, so the first tick redraws the clock at once from the current time
	        // and then advances it.
	        timer.schedule(new TimerTask() {
				@Override
				public void run() {
					setTimeText(Utils.convertSecondsToTime(time++));
				}
	        }, 0, 1000);
		}
	}
	
	/**
	 * Resumes game.
	 * @param level Puzzle level to be set.
	 */
	public void onResume(int level) {
		/* 
		 * 	Load application settings
		 */
		Preferences.loadSettings();
		// Settings may have changed in another scene, so they are reloaded and the sound button's
		// resting tile is refreshed.
		topBarButton[0].setCurrentTileIndex(Preferences.soundEnabled ? 2 : 0);
		
		if (Preferences.musicEnabled && !Resources.backgroundMusic.isPlaying()) {
				// Restarts the music from the beginning when music is enabled and not already
				// playing.
				Resources.backgroundMusic.seekTo(0);
			Resources.backgroundMusic.play();
		}
		
		this.level = level;
		
		setLevelText(String.valueOf(level+1));
		setMovesText("0");
		setTimeText("00:00");
		
		time = 0;
		moves = 0;
        
        /*
         *  Control animation flags
         */
        animation = false;
        completed = false;
        selected = -1;
        
		soundPlayed = false;
		
		gamePaused = false;
		
		// Runs on the engine's update thread, so the scene graph is changed between updates; the
		// old pieces are detached before new ones are built.
		PuzzleBox.self.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
            	// If puzzle is initialized, detach it from scene(clear puzzle)
        		if (puzzlePieces != null)
        			for (int i = 0; i < puzzlePieces.length; i++)
        				GameScene.this.detachChild(puzzlePieces[i]);
        		
        		TiledTextureRegion puzzleTextureRegion = Resources.getPuzzleTexture(level);
        		// One piece per cell. The shuffle table row is chosen by puzzleSize-3 and the
        		// level, and entry i is passed to piece i.
        		puzzlePieces = new PuzzlePiece[Preferences.puzzleSize * Preferences.puzzleSize];

        		
			    for (int i = 0; i < puzzlePieces.length; i++) {
		        	// Piece i starts in cell i: with size 3 (w 160), piece 4 is at x = 160, y =
		        	// start + 160.
		        	puzzlePieces[i] = new PuzzlePiece(480 / Preferences.puzzleSize * (i % Preferences.puzzleSize),
    								        	  PUZZLE_START_POSITION + 480 / Preferences.puzzleSize * (i / Preferences.puzzleSize),
    								        	  puzzleTextureRegion.deepCopy(),
    								        	  Puzzle.shuffledPieces[Preferences.puzzleSize-3][level][i],
    								        	  i);
		    		
			   	    puzzlePieces[i].setCullingEnabled(true);
			   	    attachChild(puzzlePieces[i]);
		    	}		    	
            }
		});
		
        /* NEW THREAD FOR UPDATING TIME
         * 	Create runnable for iterating time and
         * 	start runnable every second for updating time.
         */
		if (timer != null) {
	        // Drops any timer left running from a previous level before the new clock starts.
	        timer.cancel();
	        timer = null;
		}
        timer = new Timer();
        
        // Runs on the Timer's own thread every 1000 ms with no delay: it first shows the converted
        // 0, then time becomes 1.
        timer.schedule(new TimerTask() {
			@Override
			public void run() {
				setTimeText(Utils.convertSecondsToTime(time++));
			}
        }, 0, 1000);
	}
}
