// Stand-in for the game engine's sprite (the engine is not to be had; nothing is drawn): an
// entity showing a texture region, as large as the region unless a size is given, which can be
// registered as a touch area.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {

	protected final TextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
	}

	/** Flipping only changes how the region is drawn, and nothing is drawn here. */
	public void setFlippedVertical(final boolean pFlippedVertical) {
	}

	/** Whether a point in scene coordinates lies on the sprite. */
	public boolean contains(final float pSceneX, final float pSceneY) {
		final float x = pSceneX - this.getSceneX();
		final float y = pSceneY - this.getSceneY();
		return x >= 0 && x <= this.mWidth && y >= 0 && y <= this.mHeight;
	}

	/** Called with the touch in the sprite's own coordinates; true when the touch is taken. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
