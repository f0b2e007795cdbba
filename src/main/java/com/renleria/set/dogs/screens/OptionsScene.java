package com.renleria.set.dogs.screens;

import com.renleria.set.dogs.PuzzleBox;
import com.renleria.set.dogs.Resources;
import com.renleria.set.dogs.database.Preferences;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class OptionsScene extends Scene{

	int optionsItemHeightOffset;
	TiledSprite enableMusic;
	TiledSprite enableSound;
	Sprite puzzleSizeSelector;
	
	public OptionsScene() {
		// Extra height above 508 px; half of it shifts every option down so the block stays
		// centred.
		optionsItemHeightOffset = PuzzleBox.self.cameraHeight - 508;
		
		//attach background
		setBackground(new SpriteBackground( new Sprite(  0, 0, PuzzleBox.self.cameraWidth, PuzzleBox.self.cameraHeight,
				 Resources.backgroundTextureRegion ) ) );
		
		//attach options header
		attachChild(new Sprite(0,0, Resources.optionsTitleTextureRegion));

		//////////////////////////////////////////////////////////////////////////////////////////////
		// Music and Sound ////////////////////////////////////////////////////////////////////////////////
		Preferences.loadSettings();
		
		//attach music button
		enableMusic = new TiledSprite(35, 62+optionsItemHeightOffset*0.5f, Resources.optionsItemsTextureRegion[0]) {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
				if(pX>=0 && pX<=getWidth() && pY>=0 && pY<=getHeight()) {
					// The click plays on press only while sound is enabled, as on the menu and
					// size buttons.
					if(pTouchEvent.isActionDown()) {
						if(Preferences.soundEnabled)
							Resources.buttonClickSound.play();
					} else if(pTouchEvent.isActionUp()) {
						//change music state and set current tile index
						Preferences.musicEnabled = !Preferences.musicEnabled;
						// Tile 1 shows the enabled state, tile 0 the disabled one; the new state
						// is saved at once.
						setCurrentTileIndex(Preferences.musicEnabled?1:0);
						//save preferences
						Preferences.saveSettings();
					}
				}
				return true;
			}
		};
		
		//set music state
		enableMusic.setCurrentTileIndex( Preferences.musicEnabled?1:0 );
		enableMusic.setCullingEnabled(true);
		
		//attach music button
		attachChild(enableMusic);
		registerTouchArea(enableMusic);
		
		//attach sound button
		enableSound = new TiledSprite(35, 132+optionsItemHeightOffset*0.5f, Resources.optionsItemsTextureRegion[1])  {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
				if(pX>=0 && pX<=getWidth() && pY>=0 && pY<=getHeight()) {
					if(pTouchEvent.isActionDown()) {
						if(Preferences.soundEnabled)
							Resources.buttonClickSound.play();
					} else if(pTouchEvent.isActionUp()) {
						//change sound state and set current tile index
						Preferences.soundEnabled = !Preferences.soundEnabled;
						setCurrentTileIndex(Preferences.soundEnabled?1:0);
						//save preferences
						Preferences.saveSettings();
					}
				}
				return true;
			}
		};

		//set sound state
		enableSound.setCurrentTileIndex( Preferences.soundEnabled?1:0 );
		enableSound.setCullingEnabled(true);
		
		//attach sound button
		attachChild(enableSound);
		registerTouchArea(enableSound);
		
		//////////////////////////////////////////////////////////////////////////////////////////////
		// Number of pieces ////////////////////////////////////////////////////////////////////////////////
		TiledSprite puzzleSizeTitle = new TiledSprite(37, 239+optionsItemHeightOffset*0.5f, Resources.optionsItemsTextureRegion[2]);
		puzzleSizeTitle.setCullingEnabled(true);

		//attach title
		attachChild(puzzleSizeTitle);

		//attach number of pieces selector
		puzzleSizeSelector = new Sprite(0,0, Resources.optionsPuzzleSizeTextureRegion[4]);
		// Sizes 3 to 6 map to a 2x2 grid: column (size-3)%2, row (size-3)/2, e.g. size 5 gives
		// column 0, row 1. The selector sits 10 px left and 12 px above its choice.
		puzzleSizeSelector.setPosition(
				((Preferences.puzzleSize-3)%2)*188+90,
				((Preferences.puzzleSize-3)/2)*75 + 300+0.5f*optionsItemHeightOffset);
		puzzleSizeSelector.setCullingEnabled(true);
		
		//attach number of pieces selector
		attachChild(puzzleSizeSelector);
		
		//attach number of pieces choices
		for(int i=0; i<4; i++) {
			// Choice i stands for puzzle size i+3, so the grid holds sizes 3 to 6 in order.
			final int index = i+3;
			Sprite puzzleSize = new Sprite((i%2)*188+100,
					(i/2)*75 + 312+0.5f*optionsItemHeightOffset, Resources.optionsPuzzleSizeTextureRegion[i])  {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
					if(pX>=0 && pX<=getWidth() && pY>=0 && pY<=getHeight()) {
						//if touched go down
						if(pTouchEvent.isActionDown()) {
							//play sound
							if(Preferences.soundEnabled)
								Resources.buttonClickSound.play();
						} else
						if(pTouchEvent.isActionUp()) {
							//set selector 
							puzzleSizeSelector.setPosition(
									((index-3)%2)*188+90,
									((index-3)/2)*75 + 300+0.5f*optionsItemHeightOffset);
							//change puzzle size
							Preferences.puzzleSize = index;
							//save preferences
							Preferences.saveSettings();
						}
					}
					return true;
				}
			};
			
			puzzleSize.setCullingEnabled(true);

			//attach number of pieces choices
			attachChild(puzzleSize);
			registerTouchArea(puzzleSize);
		}

		//bind listeners
		setTouchAreaBindingEnabled(true);
	}
	
	/**
	 * Only the sound tile and the size selector are refreshed from preferences; the music tile
	 * keeps its last shown state.
	 */
	public void onResume() {
		enableSound.setCurrentTileIndex( Preferences.soundEnabled?1:0 );
		puzzleSizeSelector.setPosition(
				((Preferences.puzzleSize-3)%2)*188+90,
				((Preferences.puzzleSize-3)/2)*75 + 300+0.5f*optionsItemHeightOffset);
	}
}
