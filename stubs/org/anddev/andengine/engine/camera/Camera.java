// Stand-in for the game engine's camera (the engine is not to be had): the visible part of the
// scene, in the game's own units.
package org.anddev.andengine.engine.camera;

public class Camera {

	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** The camera fills the render view, so view pixels scale to camera units. */
	public float getSceneX(final float pViewX, final int pViewWidth) {
		return this.mX + pViewX * this.mWidth / pViewWidth;
	}

	public float getSceneY(final float pViewY, final int pViewHeight) {
		return this.mY + pViewY * this.mHeight / pViewHeight;
	}
}
