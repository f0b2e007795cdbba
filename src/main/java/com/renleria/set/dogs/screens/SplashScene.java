/*
 * Builds a scene holding one splash image centred on the camera, with no touch handling.
 */
package com.renleria.set.dogs.screens;

import com.renleria.set.dogs.PuzzleBox;
import com.renleria.set.dogs.Resources;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class SplashScene extends Scene {
	
	public SplashScene() {
		Sprite splash = new Sprite(0, 0, Resources.splashTextureRegion);
		// Halving the spare width and height centres the image; if the image is larger than the
		// camera, the offsets go negative and it overflows equally on both sides.
		splash.setPosition(
				(PuzzleBox.self.cameraWidth - splash.getWidth())/2, 
				(PuzzleBox.self.cameraHeight - splash.getHeight())/2);
		splash.setCullingEnabled(true);
		attachChild(splash);
	}
	
}
