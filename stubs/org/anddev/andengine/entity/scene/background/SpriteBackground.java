// Stand-in for the game engine's sprite background (the engine is not to be had; nothing is
// drawn): the sprite that would fill the screen behind a scene.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {

	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}
}
