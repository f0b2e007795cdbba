package com.renleria.set.dogs.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.renleria.set.dogs.PuzzleBox;
import com.renleria.set.dogs.Resources;
import com.renleria.set.dogs.SceneManager;
import com.renleria.set.dogs.database.Preferences;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	
	public MenuScene() {
		// Space left over when the screen is taller than 628 px; title, posters and buttons each
		// take a growing share of it, so they spread apart on taller screens.
		final int residue = PuzzleBox.self.cameraHeight - 628;
		
		//attach background
		setBackground(new SpriteBackground( new Sprite(  0, 0, PuzzleBox.self.cameraWidth, PuzzleBox.self.cameraHeight,
				 Resources.backgroundTextureRegion.deepCopy() ) ) );

		//attach title
		attachChild(new Sprite( 60, 0.4f*residue, Resources.menuTitleTextureRegion));
		
		//attach posters
		attachChild(new Sprite( 60, 86+0.45f*residue, Resources.menuPostersTextureRegion));

		//attach menu buttons
		TiledSprite[] menuButtons = new TiledSprite[4];
		for(int i=0; i<4; i++) {
			final int index = i;
			menuButtons[i] = new TiledSprite(65, 256+0.6f*residue + i*75, Resources.menuButtonsTextureRegion[i])  {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
					// Down and up events only act inside the button's bounds; a touch that slides
					// off resets the pressed tile.
					if(pX>=0 && pX<=getWidth() && pY>=0 && pY<=getHeight()) {
						//if touched go down
						if(pTouchEvent.isActionDown()) {
							//set current tile index and play sound
							setCurrentTileIndex(1);
							if(Preferences.soundEnabled)
								Resources.buttonClickSound.play();
						}
						else if(pTouchEvent.isActionUp()) {
							//set current tile index and lauch corresponding action
							setCurrentTileIndex(0);
							// The action fires on release inside the button, so a press dragged
							// away never triggers it.
							onMenuButtonPressed(index);
						}
					} else {
						//if source is not on sprite set tile index to 0
						setCurrentTileIndex(0);
					}
					return true;
				}
			};
			
			menuButtons[i].setCullingEnabled(true);
			
			attachChild(menuButtons[i]);
			registerTouchArea(menuButtons[i]);
		}
		
		//bind listeners
		setTouchAreaBindingEnabled(true);
	}

	/**
	 * Index follows button order: 0 levels, 1 options, 2 rate this app, any other value opens the
	 * store page of another app.
	 */
	public void onMenuButtonPressed(final int index) {
		//if levels pressed
		if(index == 0) {
			SceneManager.setLevelsScene();
		} else
		//if options pressed
		if(index == 1) {
			SceneManager.setOptionsScene();
		} else
		//if rate pressed
		if(index == 2) {
		    Uri uri = Uri.parse("market://details?id=" + PuzzleBox.self.getPackageName());
		    Intent GoToMarket = new Intent(Intent.ACTION_VIEW, uri);
		    try {
		    	PuzzleBox.self.startActivity(GoToMarket);
		    } catch (ActivityNotFoundException e) {
		    	// no app opens store links here
		    }
		} else
		//if other game's pressed
		{
		    Uri uri = Uri.parse("market://details?id=com.android.example");
		    Intent GoToMarket = new Intent(Intent.ACTION_VIEW, uri);
		    try {
		    	PuzzleBox.self.startActivity(GoToMarket);
		    } catch (ActivityNotFoundException e) {
		    	// no app opens store links here
		    }
		}
	}
	
}
